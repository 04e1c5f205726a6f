/*
 * Binds a fixed list of sports entries into the same calorimetry item layout the food adapter
 * uses, showing each activity's name, unit and calorie consumption. The base adapter receives the
 * list and passes each item to bindItem. The holder finds its three text views once for each
 * created row.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.HealthSports;

import java.util.List;

public class HealthSportsAdapter extends BaseRecycleAdapter<HealthSports, HealthSportsAdapter.SportsViewHolder> {

    private List<HealthSports> sports;
    private Context context;

    public HealthSportsAdapter(Context context, List<HealthSports> sports) {
        super(sports);
        this.sports = sports;
        this.context = context;
    }

    @Override
    public SportsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context and attachToRoot false, leaving attachment to the
        // RecyclerView.
        return new SportsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_calorimetry, parent, false));
    }

    @Override
    public void bindItem(SportsViewHolder holder, int position, HealthSports item) {
        holder.nameView.setText(item.getSportsName());
        holder.unitView.setText(item.getUnit());
        holder.consumeView.setText(item.getSportsConsume());
    }

    static class SportsViewHolder extends BaseHolder {

        TextView nameView, unitView, consumeView;

        public SportsViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            unitView = (TextView) itemView.findViewById(R.id.tv_unit);
            // The consumption value reuses the tv_df view, the column in which the food adapter
            // shows energy.
            consumeView = (TextView) itemView.findViewById(R.id.tv_df);

        }
    }
}
