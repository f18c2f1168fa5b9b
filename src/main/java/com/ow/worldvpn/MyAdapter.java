/*
 * Binds a list of Server objects to VPN rows in a RecyclerView. Each row has a flag image, a
 * server name, a Free or Premium badge and a connect button. Flag images are read from the app's
 * assets as raw bytes and decoded by Glide. The connect button's look follows each server's
 * connected code, and a tap is passed to the one listener set through setOnItemClickListner. The
 * adapter keeps the caller's list itself, so changes to that list appear only after the usual
 * notify calls.
 */
package com.ow.worldvpn;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ow.worldvpn.utils.SessionManager;
import com.ow.worldvpn.vpn.Server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

    public OnItemClickListner onItemClickListner;
    /**
     * The list passed to the constructor is stored as is, and getItemCount and every bind read it
     * directly.
     */
    private ArrayList<Server> mDataset;
    private final AssetManager assetManager ;
    private SessionManager sm;

    public MyAdapter(ArrayList<Server> myDataset, Context cont) {
        mDataset = myDataset;
        assetManager = cont.getAssets();
        sm = new SessionManager(cont);
    }

    /**
     * Looks up the four row views once per inflated row, so binds don't repeat findViewById.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView tvLatency;
        public TextView tvConnect;
        public ImageView flag;

        public MyViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_country_name);
            tvLatency = v.findViewById(R.id.tv_latency);
            tvConnect = v.findViewById(R.id.tv_connect);
            flag = v.findViewById(R.id.iv_flag);

       }
    }




    @Override
    public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vpn , parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
             // The flag is read from the asset path "flag/" plus the server's flag file name. It
             // is copied into memory in 1024-byte chunks until read returns -1.
             InputStream inputStream = assetManager.open("flag/"+mDataset.get(position).getFlag());
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            inputStream.close();

            // Glide decodes the byte array. RESOURCE caching stores the decoded result on disk,
            // not the source bytes.
            Glide.with(holder.itemView.getContext())
                    .load(byteBuffer.toByteArray())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(holder.flag);
        } catch (IOException e) {
            // A missing or unreadable flag is only logged, and the row's name, badge and button
            // are still bound below.
            Log.e("","" + e.getMessage());
        }




        holder.title.setText(mDataset.get(position).getServerName());

        // Positions 100 to 111 are the premium servers
        if(position == 100 || position == 101 || position == 102 || position == 103 || position == 104 || position == 105
                ||  position == 106 || position == 107 ||  position == 108 || position == 109 || position == 110 || position == 111)
        {
            // The badge depends on the row's position, not on the server, so moving a server in
            // the list changes its badge. For example, position 99 shows Free and 105 shows
            // Premium, and a list of 100 rows or fewer shows no Premium badge.
            holder.tvLatency.setText("Premium");
            holder.tvLatency.setBackgroundResource(R.drawable.ch_sub_premium);
        }
        else
        {
            holder.tvLatency.setText("Free");
            holder.tvLatency.setBackgroundResource(R.drawable.ch_sub_free);
        }

        // 2 = connected, 0 = not connected, 1 = connecting
        if (mDataset.get(position).getConnected() == 2)
        {
            // A code other than 0, 1 or 2 matches none of these branches, so the button keeps
            // whatever a recycled holder last showed.
            holder.tvConnect.setText("Connected");
            holder.tvConnect.setTextColor(Color.parseColor("#ffffff"));
            holder.tvConnect.setBackgroundResource(R.drawable.ch_btnconnected);
        }
        else if (mDataset.get(position).getConnected() == 0)
        {
            holder.tvConnect.setText("Connect");
            holder.tvConnect.setTextColor(Color.parseColor("#7b7979"));
            holder.tvConnect.setBackgroundResource(R.drawable.ch_btnconnect);
        }
        else if (mDataset.get(position).getConnected() == 1)
        {
            holder.tvConnect.setText("Connecting...");
            holder.tvConnect.setTextColor(Color.parseColor("#ffffff"));
            holder.tvConnect.setBackgroundResource(R.drawable.ch_btnconnecting);
        }

        // The listener is set again on every bind, so a recycled holder reports the server at the
        // position it was last bound for. With no listener set, taps do nothing.
        holder.tvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListner != null)
                    onItemClickListner.onItemClick(mDataset.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner)
    {
        this.onItemClickListner = onItemClickListner;
    }

    public interface OnItemClickListner
    {
        void onItemClick(Server server);
    }

}
