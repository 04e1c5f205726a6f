/*
 * Full-size error overlay that stays hidden until a request reports a failure. It then shows the
 * failure message and a retry control wired to the attached RequestTask. Once a parse succeeds it
 * hides and latches a flag, so any later failure callback is ignored and the content underneath
 * stays on screen. Clicking the retry view only restarts the request; the overlay stays visible
 * until a parse success hides it.
 */
package com.obletix.sanshi.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.request.ParseSuccessListener;
import com.obletix.sanshi.request.RequestTask;
import com.obletix.sanshi.request.SimpleErrorListener;

public class FailLayout<T> extends FrameLayout implements View.OnClickListener,
        SimpleErrorListener, ParseSuccessListener<T> {

    /**
     * Set to true by onParseSuccess and never reset, so once content has parsed the overlay cannot
     * reappear.
     */
    private boolean parsed;
    private RequestTask request;

    public FailLayout(Context context) {
        super(context);
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_loading_id:
                if (null != this.request) this.request.startRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailSession(String msg, int httpStatusCode) {
        // Returning while already visible keeps the first failure's text, so a second failure
        // after a retry does not change the message.
        if (parsed || getVisibility() == View.VISIBLE) return;

        setVisibility(View.VISIBLE);
        findViewById(R.id.common_loading_id).setOnClickListener(this);
        final TextView content = (TextView) findViewById(R.id.common_content_id);
        final TextView hint = (TextView) findViewById(R.id.common_hint);
        hint.setText(msg);
        switch (httpStatusCode) {
            // -1: the connection could not be established
            case -1:
                content.setText(R.string.fail_connect);
                break;
            default:
                content.setText(R.string.fail_init);
                break;
        }
    }

    @Override
    public void onParseSuccess(T t) {
        if (getVisibility() != GONE) setVisibility(GONE);
        parsed = true;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.fail_layout, this);
        setId(R.id.common_fail);
        setVisibility(GONE);
    }

    public void setRequest(RequestTask request) {
        this.request = request;
    }
}
