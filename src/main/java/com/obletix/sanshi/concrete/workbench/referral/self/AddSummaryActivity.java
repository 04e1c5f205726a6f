/*
 * Abstract final step of the referral flow, where the user writes a summary and sets an option
 * before sending. The layout is expected to contain the step bar, shown at index 2 of the same
 * three labels used in the earlier steps. The send button validates the trimmed text and passes it
 * with the toggle state to `submitSummary`, which subclasses implement. `onParseSuccess` is empty,
 * so subclasses override it to react to their request.
 */
package com.obletix.sanshi.concrete.workbench.referral.self;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.widget.NavigationStepLayout;

public abstract class AddSummaryActivity extends LoadingActivity implements View.OnClickListener,
        ResponseListener<Object> {

    private EditText summaryEdit;
    private View selectedToggle;

    @Override
    protected void initView(Bundle saveInstance) {
        super.initView(saveInstance);
        // The step bar is looked up and cast, so this layout must contain a `NavigationStepLayout`
        // with id `common_navigation_id`.
        setContentView(R.layout.add_summary_layout);
        ((NavigationStepLayout) findViewById(R.id.common_navigation_id)).updateSteps(2, getString(R.string.hint_referral37),
                getString(R.string.hint_referral38), getString(R.string.hint_referral39));

        findViewById(R.id.common_send).setOnClickListener(this);
        selectedToggle = findViewById(R.id.common_selected);
        selectedToggle.setOnClickListener(this);
        // The toggle starts selected, so `submitSummary` gets `true` unless the user taps it off.
        selectedToggle.setSelected(true);
        summaryEdit = (EditText) findViewById(R.id.common_edit_text_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_selected:
                selectedToggle.setSelected(!selectedToggle.isSelected());
                break;
            case R.id.common_send: {
                // The text is trimmed, so a summary of only spaces counts as empty and shows a
                // toast instead of being submitted.
                String summary = summaryEdit.getText() == null ? "" : summaryEdit.getText().toString().trim();
                if (TextUtils.isEmpty(summary)) {
                    displayToast(R.string.hint_referral32);
                } else {
                    submitSummary(summary, selectedToggle.isSelected());
                }
            }
            break;
        }
    }

    /**
     * The second argument is the toggle's selected state when the send button is pressed.
     */
    protected abstract void submitSummary(String summary, boolean onlyOutpatient);

    @Override
    public void onParseSuccess(Object data, int requestId, ParseResult parseResult) {
    }
}
