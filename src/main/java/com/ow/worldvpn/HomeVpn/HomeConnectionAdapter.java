/*
 * A RecyclerView adapter whose row count is the size of the server list handed to its constructor.
 * Each row inflates the item_upgrade layout, and its holder looks up two text views in that row.
 * The adapter keeps the caller's list reference and reads its size on each getItemCount call.
 */
package com.ow.worldvpn.HomeVpn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ow.worldvpn.R;
import com.ow.worldvpn.vpn.Server;

import java.util.ArrayList;

class HomeConnectionAdapter extends RecyclerView.Adapter<HomeConnectionAdapter.RecyclerViewHolder> {

    private ArrayList<Server> serverArrayList;

    HomeConnectionAdapter(ArrayList<Server> serverArrayList) {
        this.serverArrayList = serverArrayList;
    }


    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // leaving RecyclerView to attach the row itself.
        View view = inflater.inflate(R.layout.item_upgrade, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The constructor does not check the list, so a null list makes this call throw.
        return serverArrayList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPrice;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_planname);
            tvPrice = itemView.findViewById(R.id.tv_planprice);

        }
    }
}
