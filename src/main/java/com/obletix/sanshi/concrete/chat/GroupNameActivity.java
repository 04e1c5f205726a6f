/*
 * Edits a group name and returns it. The current name arrives under "content", and on button tap
 * the trimmed text is returned under "name" with RESULT_OK, while blank input shows a toast and
 * keeps the screen open.
 */
package com.obletix.sanshi.concrete.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.annotation.InitTitle;

@InitTitle(b = R.string.group_chat_name)
public class GroupNameActivity extends CustomTitleBarActivity implements View.OnClickListener {

    private EditText nameEdit;

    public static Intent newIntent(Context context, String name) {
        Intent i = new Intent(context, GroupNameActivity.class);
        // The input key is "content" but the result key is "name"; the caller reads "name".
        i.putExtra("content", name);
        return i;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_group_name);
        nameEdit = (EditText) findViewById(R.id.common_edit_text_view);
        findViewById(R.id.common_button_id).setOnClickListener(this);
        String name = getIntent().getStringExtra("content");
        nameEdit.setText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_button_id:
                // A null Editable becomes an empty string, so it is caught by the emptiness check
                // below; e.g. "   " trims to "" and is refused.
                String name = nameEdit.getText() == null ? "" :
                        nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    displayToast("请输入群名称");
                    break;
                }
                setResult(RESULT_OK, new Intent().putExtra("name", name));
                finish();
                break;
        }
    }
}
