/*
 * Shows a questionnaire one question per page in a ViewPager with swiping turned off, so pages
 * change only through the previous/next buttons or an "action_index_click" local broadcast.
 * initViews starts the list request; its 31 response builds the adapter and announces the question
 * count with ACTION_SHOW_INDEX. Next checks that the current question has an answer and broadcasts
 * ACTION_SET_ANSWERED before advancing. On the last page, Next validates every question, packs the
 * answers into AnswerBean objects and starts PhoneToGroupRequest. Its 36 response sends the stored
 * answers with QuestionnaireAnswerRequest, and the 32 response shows a dialog that finishes the
 * activity.
 */
package com.obletix.sanshi.fragment.workbench;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.InvestigationAdapter;
import com.obletix.sanshi.bean.AnswerBean;
import com.obletix.sanshi.bean.QuestionBean;
import com.obletix.sanshi.bean.SelectedChoiceBean;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ErrorListener;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.PhoneToGroupRequest;
import com.obletix.sanshi.request.QuestionnaireAnswerRequest;
import com.obletix.sanshi.request.QuestionnaireListRequest;
import com.obletix.sanshi.fragment.LoadingFragment;
import com.obletix.sanshi.util.DensityUtil;
import com.obletix.sanshi.widget.ScrollableViewPager;
import com.obletix.sanshi.widget.transformer.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

/**  
 * @Description: 调查问卷
 */

public class InvestigationFragment extends LoadingFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, ErrorListener, ResponseListener<Object> {
    /**
     * Broadcast carrying, under KEY_INDEX, the number of questions once they load.
     */
    public static final String ACTION_SHOW_INDEX = "action_show_index";
    public static final String ACTION_SET_ANSWERED = "action_set_answered";// 设置已回答
    public static final String KEY_INDEX = "key_index";
    /**
     * Extra of ACTION_SET_ANSWERED: the position of the page just confirmed as answered.
     */
    public static final String KEY_ANSWERED_POS = "key_answered_pos";

    private ScrollableViewPager viewPager;
    private Button btnPrevious;
    private Button btnNext;
    private InvestigationAdapter investigationAdapter;
    /**
     * Starts empty so size-based checks work before the list arrives; the 31 response replaces it
     * wholesale.
     */
    private List<QuestionBean> questions = new ArrayList<>();
    private int patientId;
    private String icPhone;
    private String sporn;
    /**
     * Built on the last page's next click and read when the 36 response arrives, so it is filled
     * before PhoneToGroupRequest is started.
     */
    private List<AnswerBean> answers;

    /**
     * Stores patientId, phone and sporn under the keys createContentView reads; patientId becomes
     * the pmuserId of each answer.
     */
    public static InvestigationFragment newInstance(int patientId, String phone, String sporn){
        InvestigationFragment fragment = new InvestigationFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("patientId", patientId);
        bundle.putString("ic_phone", phone);
        bundle.putString("sporn", sporn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getArguments() != null){
            patientId = getArguments().getInt("patientId", 0);
            icPhone = getArguments().getString("ic_phone", "");
            sporn = getArguments().getString("sporn", "");
        }

        View rootView = inflater.inflate(R.layout.fragment_investigation, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnPreview:
                int position = 0;
                // Moves back one page, clamping at 0 so the first page stays put.
                viewPager.setCurrentItem(viewPager.getCurrentItem() > 0 ? viewPager.getCurrentItem() - 1 : position);
                break;
            case R.id.btnNext:
                // Any page but the last only advances, while the last page submits. With no
                // questions loaded, size()-1 is -1, so the submit branch runs and does nothing
                // because the adapter is still null.
                if(viewPager.getCurrentItem() < (questions.size() - 1)) {
                    // 检查是否已填写完毕
                    if(investigationAdapter != null &&
                            investigationAdapter.getQuestions() != null &&
                            viewPager.getCurrentItem() <= investigationAdapter.getQuestions().size()){
                        // Only the current question is checked here, and isAnswered accepts it if
                        // any selected choice has an id or text.
                        boolean answered = isAnswered(((QuestionBean) investigationAdapter.getQuestions()
                                .get(viewPager.getCurrentItem())).getSelectedList());
                        if(answered){
                            // 选中状态
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                                    new Intent(ACTION_SET_ANSWERED).putExtra(KEY_ANSWERED_POS,
                                            (viewPager.getCurrentItem()>  0 ? viewPager.getCurrentItem(): 0)));
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        } else {
                            showToast("请完成调查问卷");
                        }
                    }

                } else {
                    // 提交
                    if(investigationAdapter != null) {
                        // Submission is stricter than isAnswered: every question needs at least
                        // one selection, and every selected choice needs text or a choice id of at
                        // least 1. The first failure shows a toast and aborts, leaving answers
                        // partly built.
                        List<QuestionBean> listAnswers = investigationAdapter.getAnswers();
                        if(listAnswers != null){
                            answers = new ArrayList<>();
                            for(QuestionBean answer : listAnswers){
                                List<SelectedChoiceBean> tmp = answer.getSelectedList();
                                if(tmp.isEmpty()){
                                    showToast("请填写完整信息");
                                    return;
                                }
                                for(SelectedChoiceBean selectedChoice : tmp){
                                    if(!TextUtils.isEmpty(selectedChoice.getAnswerText()) ||
                                            selectedChoice.getChoiceId() >= 1) {
                                        continue;
                                    } else {
                                        showToast("请填写完整信息");
                                        return;
                                    }
                                }
                                // Each question becomes one AnswerBean carrying its selected
                                // choices, its question id and patientId.
                                AnswerBean answerBean = new AnswerBean();
                                answerBean.setChoice(answer.getSelectedList());
                                answerBean.setQuestionId(answer.getId());
                                answerBean.setPmuserId(patientId);
                                answers.add(answerBean);
                            }

                            // Group entry is checked first; the answers are sent only after this
                            // request's 36 response.
                            new PhoneToGroupRequest(icPhone, sporn, patientId, this, null, this).startRequest();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Lets another view jump straight to a question by index. A negative or missing index (default
     * -1) is ignored, and nothing happens before viewPager is bound.
     */
    BroadcastReceiver indexReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()){
                case "action_index_click":
                    int index = intent.getIntExtra("key_index_click", -1);
                    if(viewPager != null && index >= 0)
                        viewPager.setCurrentItem(index);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before the content view is built and removed in onDestroyView, so it listens
        // only while the view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(indexReceiver, new IntentFilter("action_index_click"));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(indexReceiver);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Previous is hidden on the first page, and next reads as submit on the last. Before
        // questions load, size()-1 is -1, so page 0 shows the plain next label.
        btnPrevious.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        btnPrevious.setText(R.string.previous_question);
        btnNext.setText(position  == (questions.size() - 1) ? R.string.submit_and_next_step : R.string.next_question);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onParseSuccess(Object response, int requestType, ParseResult result) {
        switch (requestType){
            case 31:
                questions = (List<QuestionBean>) response;

                if(getActivity() != null && questions != null){

                    investigationAdapter = new InvestigationAdapter(getActivity(), questions);
                    viewPager.setAdapter(investigationAdapter);
                    // A limit equal to the question count keeps every page's views alive while the
                    // user moves between questions.
                    viewPager.setOffscreenPageLimit(questions.size());

                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(ACTION_SHOW_INDEX).putExtra(KEY_INDEX, questions.size()));
                }


                break;
            case 32:
                // 回答
                if(getContext() == null)
                    break;
                new AlertDialog.Builder(getContext()).setTitle("操作成功")
                        .setMessage("入组成功，可去【我的患者】-【新的患者】中查看。\n请尽快前往后台为该患者完善资料")
                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming the dialog ends the hosting activity; the null check
                                // covers the fragment being detached by then.
                                if(getActivity() != null)
                                    getActivity().finish();
                            }
                        }).create().show();
                break;
            case 36: // 验证入组
                // Sends the answers built on the last next click, which is why they are kept in a
                // field rather than a local.
                new QuestionnaireAnswerRequest(answers, this, getLoadListener(), this)
                        .startRequest();
                break;
        }
    }

    @Override
    public void onFailSession(String errorMsg, int errorCode, int requestType, ParseResult resultEntity) {
        // A failure to load the questionnaire gets a fixed message, and other failures show the
        // server's message.
        switch (requestType){
            case 31:
                showToast("获取问卷数据失败");
                break;
            default:
                showToast(errorMsg);
                break;
        }
    }

    public void initViews(View view){
        viewPager = (ScrollableViewPager)view.findViewById(R.id.common_view_pager_id);
        viewPager.setPagingEnabled(false);// 禁用滑动
        btnPrevious = (Button)view.findViewById(R.id.btnPreview);
        btnNext = (Button)view.findViewById(R.id.btnNext);
        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // The pager is three quarters of the screen width wide, e.g. 810 px on a 1080 px screen,
        // and 300 dp tall.
        params.width = (int) (DensityUtil.getScreenWidth(getActivity(), 0) * .75);
        params.height = DensityUtil.dpToPx(getActivity(), 300f);
        viewPager.setLayoutParams(params);

        // 获取数据
        new QuestionnaireListRequest(this, null, this).startRequest();

        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setPageTransformer(false,
                new ZoomOutPageTransformer());
        viewPager.addOnPageChangeListener(this);

        // Sets the buttons for the starting page at once, since the listener fires only on later
        // page changes.
        onPageSelected(viewPager.getCurrentItem());
    }

    /**
     * 判断选中或其它选择是否有填写
     */
    private boolean isAnswered(List<SelectedChoiceBean> list){
        // Returns true on the first choice with a positive id or non-empty text; an empty list, or
        // one where no choice has either, gives false.
        if(list.size() > 0){
            for(SelectedChoiceBean bean : list){
                if(bean.getChoiceId() > 0 || !TextUtils.isEmpty(bean.getAnswerText())){
                    return true;
                }
            }
        } else {
            return false;
        }

        return false;
    }
}
