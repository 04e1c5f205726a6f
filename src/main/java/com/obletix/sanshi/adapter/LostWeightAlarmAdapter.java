/*
 * Lists reminder records for a chosen date, fetched through a MonthAlarmRequest. The adapter
 * registers itself as the request's parse observer. search sets the date and starts a request, and
 * onParseSuccess replaces the rows with the parsed records. showRemindType maps each record's
 * status to a label and a background colour.
 */
package com.obletix.sanshi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.LostWeightAlarmBean;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.MonthAlarmRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;

public class LostWeightAlarmAdapter extends BaseRecycleAdapter<LostWeightAlarmBean.AryBean, LostWeightAlarmAdapter.AlarmViewHolder> implements ResponseListener<Object> {

    private MonthAlarmRequest requester;

    private String keyword;

    public LostWeightAlarmAdapter(MonthAlarmRequest requester) {
        this.requester = requester;
        // Registering here means results reach onParseSuccess whenever this requester parses a
        // response, including requests started outside search.
        requester.registerParserObserver(this);
    }

    @Override
    public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlarmViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lost_weight_alarm, parent, false));
    }

    @Override
    public void bindItem(AlarmViewHolder holder, int position, LostWeightAlarmBean.AryBean item) {
        // A null item binds nothing, so the row keeps whatever a recycled holder last showed.
        if (item != null) {
            holder.dateView.setText(item.getTime());
            holder.contentView.setText(item.getRemark());
            holder.showRemindType(item.getStatus());
            ImageLoader2.getInstance().displayImage(item.getPng(), holder.imageView);
        }
    }

    public void search(String keyword) {
        // A repeat search for the same value is skipped. The first call always requests, because
        // the stored keyword starts null and equals(null) is false. The argument itself must be
        // non-null.
        if (!keyword.equals(this.keyword)) {
            this.keyword = keyword;
            requester.setDate(keyword);
            requester.startRequest();
        }
    }

    @Override
    public void onParseSuccess(Object data, int commandId, ParseResult parseResult) {
        // Only responses for command id 130 are handled; any others delivered to this observer are
        // ignored.
        if (commandId == 130) {
            LostWeightAlarmBean bean = (LostWeightAlarmBean) data;
            // A null bean or null list leaves the current rows in place rather than clearing them.
            if (bean != null && bean.getAry() != null) {
                setItems(bean.getAry());
            }
        }
    }


    static class AlarmViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView;
        private TextView typeView;
        private TextView contentView;
        private ImageView imageView;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
        }

        public void showRemindType(int remindType) {
            // Statuses 2 and 7 share one label, 3 and 8 share another, and any other value falls
            // to the third. Text and colour are set on every path, so recycled rows never keep an
            // old style.
            switch (remindType) {
                case 2:
                case 7:
                    typeView.setText("营养师饮食提醒");
                    typeView.setBackgroundColor(0xFF3AAEFF);
                    break;
                case 3:
                case 8:
                    typeView.setText("健康管理师运动指导");
                    typeView.setBackgroundColor(0xFFFDD21F);
                    break;
                default:
                    typeView.setText("自定义闹钟");
                    typeView.setBackgroundColor(0xFF4BDFBE);
                    break;
            }
        }

    }
}
