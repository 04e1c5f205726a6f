/*
 * A frameless dialog that collects one comment. newInstance stores an optional name that becomes
 * the input hint, and the keyboard is requested 300 ms after the view is created. Tapping send
 * trims the text and shows a toast if the result is empty. Otherwise it passes the text to the
 * attached host through CommentListener and dismisses. Tapping the outer layout only dismisses.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.fragment.BaseDialogFragment;
import com.obletix.sanshi.task.ShowKeyboardTask;

import java.util.Locale;

public class CommentDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Implemented by the host activity to receive a trimmed, non-empty comment.
     */
    public interface CommentListener {
        void onCommentSubmitted(String comment);
    }

    /**
     * Set only when the attached context implements CommentListener; if it stays null, send does
     * nothing after validation and the dialog stays open.
     */
    private CommentListener listener;
    private EditText editText;

    /**
     * The name is stored under "name" in a one-entry argument bundle, so it survives fragment
     * re-creation.
     */
    public static CommentDialogFragment newInstance(String parentName) {
        Bundle args = new Bundle(1);
        args.putString("name", parentName);
        CommentDialogFragment fragment = new CommentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CommentListener) {
            listener = (CommentListener) context;
        }
    }

    @Override
    protected void applyStyle() {
        setStyle(STYLE_NO_FRAME, R.style.comment_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A missing argument bundle and a missing key both give "", which leads to an empty hint.
        String parentName = args == null ? "" : args.getString("name", "");
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        View root = inflater.inflate(R.layout.patient_comment_dialog_layout, null);
        root.findViewById(R.id.common_comment_layout).setOnClickListener(this);
        root.findViewById(R.id.common_send).setOnClickListener(this);
        editText = (EditText) root.findViewById(R.id.common_edit_text_view);
        // A name is formatted into the reply prefix; for example, "abc" gives the hint "回复: abc".
        String hint = TextUtils.isEmpty(parentName) ? "" : String.format(Locale.CHINA, "回复: %s",
                parentName);
        editText.setHint(hint);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keyboard task runs 300 ms later on the EditText's message queue rather than
        // immediately.
        editText.postDelayed(new ShowKeyboardTask(editText), 300L);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_comment_layout:
                dismiss();
                break;
            case R.id.common_send:
                // Trimming means whitespace-only input counts as empty, shows the toast, and keeps
                // the dialog open.
                String comment = editText.getText() == null ? "" : editText.getText().toString()
                        .trim();
                if (TextUtils.isEmpty(comment)) {
                    showToast("请输入评论内容");
                    break;
                }
                // The dialog is dismissed only when a listener received the comment.
                if (listener != null) {
                    listener.onCommentSubmitted(comment);
                    dismiss();
                }
                break;
        }
    }
}
