/*
 * Shows visit records as name rows through BaseNameAdapter, with a fixed suffix added to each
 * displayed name.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.view.View;

import com.obletix.sanshi.bean.Record;
import com.obletix.sanshi.request.RecordDateListRequest;

import java.util.Locale;

public class RecordAdapter extends BaseNameAdapter<Record, RecordDateListRequest>
        implements View.OnClickListener {


    public RecordAdapter(Context context, RecordDateListRequest request) {
        super(context, request);
    }

    @Override
    public void bindName(BaseNameAdapter.NameHolder nameHolder, Record item, int position) {
        // The base bind has to run first: the suffix is appended to the text it leaves in
        // nameView. Reading first would pick up the text of whatever row this holder showed
        // before.
        super.bindName(nameHolder, item, position);
        // Example: a name shown as "X" becomes "X 回访记录".
        nameHolder.nameView.setText(String.format(Locale.CHINA, "%s 回访记录", nameHolder.nameView.getText()));
    }
}
