/*
 * Builds one ViewPager page per survey question and creates the answer widgets at runtime
 * according to the question's order type. Each widget is wired to a SelectedChoiceBean that is
 * appended to that question's selected list, and the widget's listeners keep writing into that
 * bean as the user taps or types. The question list itself therefore becomes the answer store.
 * getAnswers later prunes unchecked multi-choice entries and returns the same list, so it gives
 * answers only for pages that have been instantiated. Pages are plain views that the pager adds
 * and removes.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.QuestionBean;
import com.obletix.sanshi.bean.QuestionItemBean;
import com.obletix.sanshi.bean.SelectedChoiceBean;
import com.obletix.sanshi.util.DensityUtil;
import com.obletix.sanshi.util.ScreenUtils;
import com.obletix.sanshi.widget.itemView.NewLineInputView;
import com.obletix.sanshi.widget.itemView.SquareInputView;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class InvestigationAdapter extends PagerAdapter {
    /**
     * Question list shown by the pager; it also holds the answers, since instantiateItem appends
     * beans to each question's selected list.
     */
    private List<QuestionBean> questions;
    private LayoutInflater inflater;
    private Context context;

    public InvestigationAdapter(Context context, List<QuestionBean> questions) {
        this.context = context;
        this.questions = questions;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Leaves the list null; getCount then reports zero pages until setQuestions supplies one.
     */
    public InvestigationAdapter(Context context) {
        this(context, null);
    }

    /**
     * Swaps the list reference only; the pager sees the new count after notifyDataSetChanged is
     * called on this adapter.
     */
    public void setQuestions(List<QuestionBean> questions) {
        this.questions = questions;
    }

    /**
     * Mutates the questions in place and returns the same list that getQuestions returns.
     */
    public List<QuestionBean> getAnswers() {
        for (QuestionBean questionBean : questions) {
            // Only multiple-choice questions are pruned, because each checkbox adds a bean up
            // front and unchecking writes 0 into it. Example: options have ids 5, 7 and 9; the
            // user checks 5 and 9, then checks and unchecks 7. The list holds choice ids 5, 0, 9
            // and leaves here as 5, 9. Single-choice and text beans are kept as they are.
            if (questionBean.getOrderType().equals("MULTI_CHOICE")) {
                Iterator<SelectedChoiceBean> it = questionBean.getSelectedList().iterator();
                while (it.hasNext()) {
                    SelectedChoiceBean next = it.next();
                    if (next.getChoiceId() < 1) {
                        // Iterator.remove lets the list shrink during the walk without a
                        // ConcurrentModificationException.
                        it.remove();
                    }
                }
            }
        }
        return questions;
    }

    public List<QuestionBean> getQuestions() {
        return questions;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RadioGroup radioGroup;
        CheckBox checkBox;
        // Inflated without attaching, so the view can be filled first and then added to the
        // container at the end of this method.
        View view = inflater.inflate(R.layout.layout_investigation_item, container, false);
        final TextView tvOrder = (TextView) view.findViewById(R.id.tvOrder);
        final TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        final LinearLayout container_id = (LinearLayout) view.findViewById(R.id.container_id);
        QuestionBean questionBean = questions.get(position);
        // The question-number prefix gets a type suffix appended in each branch below.
        tvOrder.setText(String.format(Locale.CHINA, "问题%d:", questionBean.getOrderNum()));
        tvTitle.setText(questionBean.getQuestion());
        String type = questionBean.getOrderType();
        // MULTI_CHOICE, SINGLE_CHOICE, FIX and MULTI_TEXT get their own widgets; TEXT and any
        // unrecognised type fall to the free-text branch.
        switch (type) {
            case "MULTI_CHOICE"://多选
                tvOrder.setText(tvOrder.getText().toString().concat("（多选）"));
                if (questionBean.getChoice() != null) {
                    for (final QuestionItemBean option : questionBean.getChoice()) {
                        checkBox = new CheckBox(context);
                        checkBox.setText(option.getChoiceText());
                        // Each checkbox owns a separate bean, so several choices can be recorded
                        // for one question.
                        final SelectedChoiceBean selected = new SelectedChoiceBean();
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Unchecking writes 0 instead of removing the bean; getAnswers
                                // filters it out later.
                                selected.setChoiceId(isChecked ? option.getId() : 0);
                            }
                        });

                        container_id.addView(checkBox);
                        // The bean is added once, when the page is built, whether or not the box
                        // is ever checked.
                        questions.get(position).getSelectedList().add(selected);
                    }
                }
                break;
            case "SINGLE_CHOICE"://单选
                tvOrder.setText(tvOrder.getText().toString().concat("（单选）"));
                if (questionBean.getChoice() != null) {
                    radioGroup = new RadioGroup(context);
                    RadioButton radioButton;
                    // One bean is shared by the whole group, so the latest checked option wins.
                    final SelectedChoiceBean selected = new SelectedChoiceBean();
                    for (final QuestionItemBean option : questionBean.getChoice()) {
                        radioButton = new RadioButton(context);
                        radioButton.setText(option.getChoiceText());
                        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The RadioGroup unchecks the previous button when a new one is
                                // checked; that false callback is ignored so it cannot overwrite
                                // the newly stored id.
                                if (isChecked) {
                                    selected.setChoiceId(option.getId());
                                }
                            }
                        });
                        radioGroup.addView(radioButton);
                    }
                    container_id.addView(radioGroup);
                    questions.get(position).getSelectedList().add(selected);
                }
                break;
            // A single choice where the last option also unlocks a text box; the choice id and the
            // typed text go into one shared bean.
            case "FIX":
                tvOrder.setText(tvOrder.getText().toString().concat("（单选）"));
                if (questionBean.getChoice() != null) {
                    radioGroup = new RadioGroup(context);
                    final EditText editText = new EditText(context);
                    final SelectedChoiceBean selected = new SelectedChoiceBean();
                    for (int i = 0; i < questionBean.getChoice().size(); i++) {
                        final QuestionItemBean option = questionBean.getChoice().get(i);
                        RadioButton radioButton = new RadioButton(context);
                        radioButton.setText(option.getChoiceText());
                        // Only the last option controls the text box: it starts not editable and
                        // is editable only while that option is checked.
                        if (i == questionBean.getChoice().size() - 1) {
                            ScreenUtils.setEditTextEditable(editText, false, -1);
                            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        selected.setChoiceId(option.getId());
                                        ScreenUtils.setEditTextEditable(editText, true, 1);
                                    } else {
                                        // Focus is cleared before locking, so the box doesn't keep
                                        // the cursor after the user picks another option.
                                        editText.clearFocus();
                                        ScreenUtils.setEditTextEditable(editText, false, -1);
                                    }
                                }
                            });
                        } else {
                            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        selected.setChoiceId(option.getId());
                                    }
                                }
                            });
                        }
                        radioGroup.addView(radioButton);
                    }
                    // The height is 150 dp converted to pixels for the device density; the width
                    // fills the page.
                    editText.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtil.dp2px(context, 150.0F)));
                    editText.setBackgroundResource(R.drawable.bg_square_stroke_gray_corner);
                    editText.setHint("请在此输入");
                    // setPadding takes pixels, so this is 5 px on each side with no density
                    // scaling.
                    editText.setPadding(5, 5, 5, 5);
                    editText.setGravity(Gravity.START);
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Text is recorded whichever option is checked, because the watcher is
                            // not tied to the last option.
                            selected.setAnswerText(s.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    container_id.addView(radioGroup);
                    container_id.addView(editText);
                    // Added once per page build; it holds both the checked id and any typed text.
                    questions.get(position).getSelectedList().add(selected);
                }
                break;
            case "TEXT":
            default:
                tvOrder.setText(tvOrder.getText().toString().concat("（填空）"));
                EditText editText = new EditText(context);
                editText.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dp2px(context, 150.0F)));
                editText.setBackgroundResource(R.drawable.bg_square_stroke_gray_corner);
                editText.setPadding(5, 5, 5, 5);
                editText.setGravity(Gravity.START);
                final SelectedChoiceBean selected = new SelectedChoiceBean();
                // When a first choice exists, it supplies the hint and the choice id the typed
                // answer is tied to; without one, the bean carries only text.
                if (questionBean.getChoice() != null && !questionBean.getChoice().isEmpty()) {
                    QuestionItemBean questionItemBean = questionBean.getChoice().get(0);
                    editText.setHint(questionItemBean.getChoiceText());
                    selected.setChoiceId(questionItemBean.getId());
                }
                // Added before the watcher is attached, so the bean is in the list even if nothing
                // is typed.
                questions.get(position).getSelectedList().add(selected);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        selected.setAnswerText(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                container_id.addView(editText);
                break;
            // One labelled input line per choice, each with its own bean whose choice id is
            // preset, so every answer stays paired with its choice.
            case "MULTI_TEXT":
                tvOrder.setText(tvOrder.getText().toString().concat("（填空）"));
                SquareInputView input;
                for (final QuestionItemBean option : questionBean.getChoice()) {
                    input = new NewLineInputView(context, null);
                    input.setTitle(option.getChoiceText().concat("："));
                    LinearLayout.LayoutParams layoutParams =
                            (LinearLayout.LayoutParams) input.getLayoutParams();
                    // A freshly built view may have no layout params yet; the fallback fills the
                    // width and wraps the height.
                    if (layoutParams == null)
                        layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins in pixels, in left, top, right, bottom order.
                    layoutParams.setMargins(20, 10, 10, 20);
                    input.setLayoutParams(layoutParams);
                    final SelectedChoiceBean selected1 = new SelectedChoiceBean();
                    selected1.setChoiceId(option.getId());
                    input.getEditText().addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            selected1.setAnswerText(s.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    questions.get(position).getSelectedList().add(selected1);
                    container_id.addView(input);
                }
                break;
        }
        // The pager expects instantiateItem to add the page to the container itself; the returned
        // view doubles as the page key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so removing it is all the cleanup needed.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
