/*
 * Binds a fixed list of food entries into rows of the shared calorimetry item layout, showing each
 * food's name, unit and energy. The list is handed to the base adapter, which supplies each item
 * to bindItem. The holder looks up its three text views once, when a row is created, so binding
 * only sets text.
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
import com.obletix.sanshi.bean.HealthFood;

import java.util.List;

public class HealthFoodAdapter extends BaseRecycleAdapter<HealthFood, HealthFoodAdapter.FoodViewHolder> {

    private List<HealthFood> foods;
    private Context context;

    public HealthFoodAdapter(Context context, List<HealthFood> foods) {
        super(foods);
        this.foods = foods;
        this.context = context;
    }

    @Override
    public FoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context and attachToRoot false, so the RecyclerView attaches
        // the row itself.
        return new FoodViewHolder(LayoutInflater.from(context).inflate(R.layout.item_calorimetry, parent, false));
    }

    @Override
    public void bindItem(FoodViewHolder holder, int position, HealthFood item) {
        holder.nameView.setText(item.getFoodName());
        holder.unitView.setText(item.getUnit());
        holder.energyView.setText(item.getEnergy());
    }

    static class FoodViewHolder extends BaseHolder {

        TextView nameView, unitView, energyView;

        public FoodViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            unitView = (TextView) itemView.findViewById(R.id.tv_unit);
            // The energy value goes into the tv_df view, which is the same column the sports
            // adapter fills with consumption.
            energyView = (TextView) itemView.findViewById(R.id.tv_df);
        }
    }
}
