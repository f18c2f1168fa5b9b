/*
 * Shows a list of Plan objects as RecyclerView rows, here used as the pages of a ViewPager2. Each
 * row is inflated from item_upgrade, and the plan's name and price are written into its two text
 * views.
 */
package com.ow.worldvpn.subscription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ow.worldvpn.R;

import java.util.ArrayList;

class SubscriptionPlanAdapter extends RecyclerView.Adapter<SubscriptionPlanAdapter.RecyclerViewHolder> {

    /**
     * The list is held by reference, not copied. Every bind and every item count reads the
     * caller's list, so entries added later show only once the adapter sees the new count.
     */
    private ArrayList<Plan> planArrayList;

    SubscriptionPlanAdapter(ArrayList<Plan> planArrayList) {
        this.planArrayList = planArrayList;
    }

    @NonNull
    @Override
    public SubscriptionPlanAdapter.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the root's layout params from item_upgrade apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upgrade, parent, false);
        return new SubscriptionPlanAdapter.RecyclerViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull SubscriptionPlanAdapter.RecyclerViewHolder holder, int position) {

        holder.tvName.setText(planArrayList.get(position).getName());
        holder.tvPrice.setText(planArrayList.get(position).getPrice());
    }

    @Override
    public int getItemCount() {
        return planArrayList.size();
    }

    /**
     * Looks up the two text views once per inflated row, so binding a recycled row does not search
     * its view tree again.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPrice;


        public RecyclerViewHolder(@NonNull View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_planname);
            tvPrice = view.findViewById(R.id.tv_planprice);

        }
    }
}
