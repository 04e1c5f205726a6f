/*
 * Reuses BaseNameAdapter's rows and click handling and only appends a fixed label to each shown
 * name.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.view.View;

import com.obletix.sanshi.bean.Biochemistry;
import com.obletix.sanshi.request.BiochemistryListRequest;

import java.util.Locale;

public class BiochemistryAdapter extends BaseNameAdapter<Biochemistry, BiochemistryListRequest>
        implements View.OnClickListener {
    public BiochemistryAdapter(Context context, BiochemistryListRequest request) {
        super(context, request);
    }

    @Override
    public void bindName(NameHolder holder, Biochemistry biochemistry, int position) {
        super.bindName(holder, biochemistry, position);
        holder.nameView.setText(String.format(Locale.CHINA, "%s 生化指标数据",
                holder.nameView.getText()));
    }
}
