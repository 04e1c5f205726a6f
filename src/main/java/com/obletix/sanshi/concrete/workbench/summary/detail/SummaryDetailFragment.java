/*
 * A form for reviewing or editing a summary record. createContentView finds the inputs and wires
 * three single-choice groups (yes/no, left/middle/right, four menu options) plus the edit and
 * commit buttons to onClick, then sets defaults. onClick keeps exactly one view selected in each
 * group, and toggles the edit button from read-only mode into a save button. submit reads the
 * inputs, checks them in a fixed order and hands the values to an OnSubmitListener; a failed check
 * is shown as a toast. The listener comes from the host context in onAttach or from setListener.
 */
package com.obletix.sanshi.concrete.workbench.summary.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.fragment.LoadingFragment;

public class SummaryDetailFragment extends LoadingFragment implements View.OnClickListener {
    /**
     * 上级医执业
     */
    public static final String SUPERIOR = "SUPERIOR";
    /**
     * 专科医生执业
     */
    public static final String PROFESSIONAL_BUSINESS = "PROFESSIONAL_BUSINESS";
    /**
     * 主治医生执业
     */
    public static final String DOCTOR = "DOCTOR";
    /**
     * getSelectedMenu maps menuView0 to menuView3 onto SYMBOL_1 to SYMBOL_4 in order.
     */
    public static final String SYMBOL_1 = "+";
    public static final String SYMBOL_2 = "++";
    public static final String SYMBOL_3 = "+++";
    public static final String SYMBOL_4 = "++++";
    /**
     * 异常
     */
    protected View yesView;
    /**
     * 正常
     */
    protected View noView;
    /**
     * The three views form one single-choice group, and getSelectedLevel maps them to SUPERIOR,
     * PROFESSIONAL_BUSINESS and DOCTOR.
     */
    protected View leftView, middleView, rightView;
    protected View menuView0, menuView1, menuView2, menuView3;
    /**
     * 体重
     */
    protected EditText weightInput;
    /**
     * 腰围
     */
    protected EditText waistlineInput;
    /**
     * 问题描述
     */
    protected EditText descriptionInput;
    /**
     * 总结
     */
    protected EditText summaryIdInput;
    /**
     * 问题描述部分
     */
    private View problemContainer;
    /**
     * 编辑按钮
     */
    protected TextView editView;
    /**
     * 提交按钮
     */
    protected View commitView;
    /**
     * When this is null, submit still validates and toasts errors but passes the values to no one.
     */
    private OnSubmitListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host context that does not implement the interface leaves any listener given through
        // setListener in place, while a host that does implement it replaces one set earlier.
        if (context instanceof OnSubmitListener) {
            this.listener = (OnSubmitListener) context;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.summary_detail_fragment, null);
        yesView = rootView.findViewById(R.id.common_yes);
        noView = rootView.findViewById(R.id.common_no);
        leftView = rootView.findViewById(R.id.common_left);
        middleView = rootView.findViewById(R.id.common_middle);
        rightView = rootView.findViewById(R.id.common_right);
        menuView0 = rootView.findViewById(R.id.menu_id0);
        menuView1 = rootView.findViewById(R.id.menu_id1);
        menuView2 = rootView.findViewById(R.id.menu_id2);
        menuView3 = rootView.findViewById(R.id.menu_id3);
        weightInput = (EditText) rootView.findViewById(R.id.common_weight);
        waistlineInput = (EditText) rootView.findViewById(R.id.waistline);
        descriptionInput = (EditText) rootView.findViewById(R.id.description);
        summaryIdInput = (EditText) rootView.findViewById(R.id.summary_id);
        problemContainer = rootView.findViewById(R.id.problem_container);
        editView = (TextView) rootView.findViewById(R.id.common_edit);
        commitView = rootView.findViewById(R.id.common_commit);
        commitView.setOnClickListener(this);
        editView.setOnClickListener(this);
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
        leftView.setOnClickListener(this);
        middleView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        menuView0.setOnClickListener(this);
        menuView1.setOnClickListener(this);
        menuView2.setOnClickListener(this);
        menuView3.setOnClickListener(this);
        // The fields are disabled before the default clicks. performClick still calls onClick on a
        // disabled view, so the defaults apply: "no" (which hides the problem container), the
        // middle level and the first menu option.
        setFieldsEnabled(false);
        noView.performClick();
        middleView.performClick();
        menuView0.performClick();
        // Unselected means read-only mode, so the first tap on the edit button enables editing
        // rather than saving.
        editView.setSelected(false);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_yes:
            case R.id.common_no:
                // Choosing "yes" shows the problem container, which also makes the description
                // required in submit.
                yesView.setSelected(v.getId() == R.id.common_yes);
                noView.setSelected(v.getId() == R.id.common_no);
                problemContainer.setVisibility(yesView.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.common_left:
            case R.id.common_middle:
            case R.id.common_right:
                leftView.setSelected(v.getId() == R.id.common_left);
                middleView.setSelected(v.getId() == R.id.common_middle);
                rightView.setSelected(v.getId() == R.id.common_right);
                break;
            case R.id.menu_id0:
            case R.id.menu_id1:
            case R.id.menu_id2:
            case R.id.menu_id3:
                menuView0.setSelected(v.getId() == R.id.menu_id0);
                menuView1.setSelected(v.getId() == R.id.menu_id1);
                menuView2.setSelected(v.getId() == R.id.menu_id2);
                menuView3.setSelected(v.getId() == R.id.menu_id3);
                break;
            case R.id.common_edit:
                // A second tap saves, using the Integer tag stored under R.id.common_id. For
                // example, a tag of 12 calls submit(12), while a missing or non-Integer tag gives
                // 0 and nothing is submitted.
                if (editView.isSelected()) {
                    int id = editView.getTag(R.id.common_id) instanceof Integer
                            ? (Integer) editView.getTag(R.id.common_id)
                            : 0;
                    if (id > 0) {
                        submit(id);
                    }
                } else {
                    // The button stays selected after this, so the next tap takes the save branch
                    // above.
                    editView.setSelected(true);
                    setFieldsEnabled(true);
                    editView.setText(R.string.common_save);
                    editView.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.red_color));
                }
                break;
            case R.id.common_commit:
                // The commit button always submits with id 0, which lets the listener tell it
                // apart from an edit-save carrying a positive id.
                submit(0);
                break;
        }
    }

    private String getSelectedLevel() {
        // With nothing selected this falls back to SUPERIOR, the same value as the left view.
        return leftView.isSelected() ? SUPERIOR : middleView.isSelected() ? PROFESSIONAL_BUSINESS : rightView.isSelected() ? DOCTOR : SUPERIOR;
    }

    private String getSelectedMenu() {
        // With nothing selected this falls back to SYMBOL_1, although submit rejects that case
        // before this is called.
        return menuView0.isSelected() ? SYMBOL_1 : menuView1.isSelected() ? SYMBOL_2 : menuView2.isSelected() ? SYMBOL_3 : menuView3.isSelected() ? SYMBOL_4 : SYMBOL_1;
    }

    /**
     * 设置可不可用
     */
    protected void setFieldsEnabled(boolean enabled) {
        weightInput.setEnabled(enabled);
        waistlineInput.setEnabled(enabled);
        descriptionInput.setEnabled(enabled);
        summaryIdInput.setEnabled(enabled);
        yesView.setEnabled(enabled);
        noView.setEnabled(enabled);
        leftView.setEnabled(enabled);
        middleView.setEnabled(enabled);
        rightView.setEnabled(enabled);
        menuView0.setEnabled(enabled);
        menuView1.setEnabled(enabled);
        menuView2.setEnabled(enabled);
        menuView3.setEnabled(enabled);
    }

    private boolean hasMenuSelected() {
        return menuView0.isSelected() || menuView1.isSelected() || menuView2.isSelected() || menuView3.isSelected();
    }

    /**
     * The checks run in order: description (only while the problem container is visible), then
     * weight, then the menu selection. Only the first failure is shown; for example, "yes" with
     * both description and weight blank toasts the description message. Waistline and summaryId
     * may be empty.
     */
    private void submit(int id) {
        try {
            // Trimming makes whitespace-only input count as empty in the checks below.
            String weight = weightInput.getText() == null ? "" : weightInput.getText().toString().trim();
            String waistline = waistlineInput.getText() == null ? "" : waistlineInput.getText().toString().trim();
            String description = descriptionInput.getText() == null ? "" : descriptionInput.getText().toString().trim();
            String summaryId = summaryIdInput.getText() == null ? "" : summaryIdInput.getText().toString().trim();
            if (problemContainer.getVisibility() == View.VISIBLE && TextUtils.isEmpty(description)) {
                throw new RuntimeException("请填写问题描述");
            }
            if (TextUtils.isEmpty(weight)) {
                throw new RuntimeException("请填写体重数据");
            }
            if (!hasMenuSelected()) {
                throw new RuntimeException("请选择尿酮水平");
            }
            if (listener != null) {
                listener.onSubmit(id, yesView.isSelected(), getSelectedLevel(), getSelectedMenu(),
                        weight, waistline, description, summaryId);
            }
        } catch (RuntimeException e) {
            // The catch also covers any RuntimeException thrown by the listener's onSubmit, so
            // that failure appears as a toast too.
            showToast(e.getMessage());
        }
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public static interface OnSubmitListener {
        /**
         * checked reports whether "yes" is selected, and id is 0 from the commit button or the
         * tagged id from the edit button.
         */
        void onSubmit(int id, boolean checked, String level, String menu,
                      String weight, String waistline, String description, String summaryId);
    }
}
