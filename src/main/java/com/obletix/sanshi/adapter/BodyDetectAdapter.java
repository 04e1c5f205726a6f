/*
 * Reuses BaseNameAdapter's rows and click handling and only appends a fixed label to each shown
 * name.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.view.View;

import com.obletix.sanshi.bean.BodyDetect;
import com.obletix.sanshi.request.BodyDetectListRequest;

import java.util.Locale;

public class BodyDetectAdapter extends BaseNameAdapter<BodyDetect, BodyDetectListRequest> implements View.OnClickListener {
    public BodyDetectAdapter(Context context, BodyDetectListRequest request) {
        super(context, request);
    }

    @Override
    public void bindName(NameHolder holder, BodyDetect detect, int position) {
        super.bindName(holder, detect, position);
        holder.nameView.setText(String.format(Locale.CHINA, "%s 人体成分分析数据",
                holder.nameView.getText()));
    }
}
