/*
 * Shows security questions passed in through the fragment arguments as rows of up to five radio
 * options, tracks the chosen option for each question, and submits the choices for verification.
 * loadAnswers parses each question's answer string into a list. It stores that list in answerMap
 * under the question's position and tags the row view with the same position, so the row's radio
 * listener can find the list again through selectAnswer. On submit, buildAnswerString joins one
 * selected option per question. AnswerCallback then routes the server reply to handleVerifyResult,
 * which moves the host ApplyCreditLimitActivity on to the next fragment or offers bank card
 * verification.
 */
package com.altevia.huanle.applycreditlimit;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.AnswersEntity;
import com.altevia.huanle.entities.QuestionAnswers;
import com.altevia.huanle.entities.ResultInfo;
import com.altevia.huanle.home.ApplyCreditLimitActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问答验证
 */
public class CreditAskAuthorizeFragment extends BaseFragment implements
        View.OnClickListener {
    @Bind(R.id.btn_credit_ask_authorize_submit)
    Button btnCreditAskSubmit;

    @Bind(R.id.ll_credit_quastion_answer_add_item)
    LinearLayout llCreditAddItem;

    private Activity activity;
    private ApiClient apiClient;

    @Bind(R.id.btn_goto_bankcard_auth)
    Button btGotoBankcardAuth;
    /**
     * Questions as read from the arguments; stays null when the arguments carry none, and then no
     * rows are added.
     */
    private List<QuestionAnswers> questionAnswers;

    /**
     * Both start empty and are replaced from the arguments, becoming null if a key is missing.
     * They are sent back unchanged with the answers, and vcodeToken is also handed to the bank
     * card fragment.
     */
    private String vcodeToken = "";
    private String content = "";

    /**
     * Maps a question's position as a string ("0", "1", ...) to its parsed options; each option
     * carries its own selected flag, which selectAnswer and buildAnswerString read and write.
     */
    private Map<String, ArrayList<AnswersEntity>> answerMap = new HashMap<>();

    private LayoutInflater layoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife fills the three bound fields from this view; every later use of
        // btnCreditAskSubmit, llCreditAddItem and btGotoBankcardAuth depends on this call.
        View view = inflater.inflate(R.layout.credit_ask_authorize_fragment_layout, null);
        ButterKnife.bind(this, view);
        super.init(getActivity(), view);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        activity = getActivity();
        // Requests made through this client show a loading indicator. loadAnswers comes after
        // activity is set because it builds its row inflater from activity.
        apiClient = new ApiClient(activity);
        apiClient.setShowLoading(true);
        loadAnswers();
    }

    //从上一个界面拿到问题回答的数据
    private void loadAnswers() {

        // Without arguments no rows are shown and answerMap stays empty, so a submit finds no
        // answers and only shows the toast.
        if (getArguments() != null) {
            // The cast needs the arguments to hold an ArrayList under this key; any other
            // Serializable type throws ClassCastException here.
            questionAnswers = (ArrayList<QuestionAnswers>) getArguments().getSerializable("QuestiomAnswerInfo");
            vcodeToken = getArguments().getString("vcodeToken");
            content = getArguments().getString("content");

            layoutInflater = LayoutInflater.from(activity);
            if (questionAnswers != null) {
                // Each question gets its own row; i serves both as the answerMap key and as the
                // row's tag.
                for (int i = 0; i < questionAnswers.size(); i++) {
                    final View itemView = layoutInflater.inflate(R.layout.credit_question_answer_item, null);

                    final TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_credit_ask_add_title);
                    final RadioGroup rgContainer = (RadioGroup) itemView.findViewById(R.id.rg_credit_ask_add_item_all);


                    final RadioButton rbOption1 = (RadioButton) itemView.findViewById(R.id.rb_credit_ask_add_item_1);
                    final RadioButton rbOption2 = (RadioButton) itemView.findViewById(R.id.rb_credit_ask_add_item_2);
                    final RadioButton rbOption3 = (RadioButton) itemView.findViewById(R.id.rb_credit_ask_add_item_3);
                    final RadioButton rbOption4 = (RadioButton) itemView.findViewById(R.id.rb_credit_ask_add_item_4);
                    final RadioButton rbOption5 = (RadioButton) itemView.findViewById(R.id.rb_credit_ask_add_item_5);

                    // Example: question 0 with answer "A:Yes&&B:No" stores two entities under "0",
                    // so only the first two radio buttons get text and the other three are hidden.
                    answerMap.put(Integer.toString(i), parseAnswers
                            (questionAnswers.get(i).getAnswer(),questionAnswers.get(i).getQuestionNo()));

                    tvTitle.setText(questionAnswers.get(i).getQuestion());

                    // Each of the five buttons shows the option at its index, or is hidden when
                    // the list is shorter or holds null there; only the first five options get a
                    // button.
                    if (answerMap.get(String.valueOf(i)).size() > 0 &&
                            answerMap.get(String.valueOf(i)).get(0) != null) {
                        rbOption1.setText(answerMap.get(String.valueOf(i)).get(0).getAnswerOptions());
                    } else {
                        rbOption1.setVisibility(View.GONE);
                    }

                    if (answerMap.get(String.valueOf(i)).size() > 1 &&
                            answerMap.get(String.valueOf(i)).get(1) != null) {
                        rbOption2.setText(answerMap.get(String.valueOf(i)).get(1).getAnswerOptions());
                    } else {
                        rbOption2.setVisibility(View.GONE);
                    }
                    if (answerMap.get(String.valueOf(i)).size() > 2 &&
                            answerMap.get(String.valueOf(i)).get(2) != null) {
                        rbOption3.setText(answerMap.get(String.valueOf(i)).get(2).getAnswerOptions());
                    } else {
                        rbOption3.setVisibility(View.GONE);
                    }
                    if (answerMap.get(String.valueOf(i)).size() > 3 &&
                            answerMap.get(String.valueOf(i)).get(3) != null) {
                        rbOption4.setText(answerMap.get(String.valueOf(i)).get(3).getAnswerOptions());
                    } else {
                        rbOption4.setVisibility(View.GONE);
                    }
                    if (answerMap.get(String.valueOf(i)).size() > 4 &&
                            answerMap.get(String.valueOf(i)).get(4) != null) {
                        rbOption5.setText(answerMap.get(String.valueOf(i)).get(4).getAnswerOptions());
                    } else {
                        rbOption5.setVisibility(View.GONE);
                    }

                    // The listener reads the row's tag only when a choice is made, by which time
                    // the tag set below is in place. It maps the checked button to index 0 to 4
                    // and records that choice in answerMap.
                    rgContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            String tag = String.valueOf(itemView.getTag());

                            if (rbOption1.getId() == checkedId) {
                                selectAnswer(tag, 0);
                            }
                            if (rbOption2.getId() == checkedId) {
                                selectAnswer(tag, 1);
                            }
                            if (rbOption3.getId() == checkedId) {
                                selectAnswer(tag, 2);
                            }
                            if (rbOption4.getId() == checkedId) {
                                selectAnswer(tag, 3);
                            }
                            if (rbOption5.getId() == checkedId) {
                                selectAnswer(tag, 4);
                            }
                        }
                    });
                    itemView.setTag(Integer.toString(i));
                    // The top margin of 20 is in pixels, since LayoutParams margins are pixel
                    // values.
                    ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((LinearLayout.LayoutParams) params).setMargins(0, 20, 0, 0);
                    llCreditAddItem.addView(itemView, params);
                }
            }
        }
    }

    /**
     * Marks the option at index as selected and every other option of the same question as
     * unselected, so after a choice exactly one option of that question is set. A tag that is not
     * a key of answerMap changes nothing.
     */
    private void selectAnswer(String tag, int index) {

        if (answerMap != null) {
            for (String key : answerMap.keySet()) {

                if (tag.equals(key)) {
                    if (answerMap.get(key) != null) {
                        for (int i = 0; i < answerMap.get(key).size(); i++) {

                            answerMap.get(key).get(i).setIsSelect(index == i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the submitted text as questionNumber:serialNumber pairs joined by commas, or returns
     * null when a question that has options has none selected. Each new pair goes in front, and
     * keys come in HashMap order, so pair order need not follow question order. Example: with Q1
     * answered B and Q2 answered A, visiting Q1 first gives "Q1:B", then "Q2:A,Q1:B". An empty
     * answerMap yields "", and a question with an empty list is skipped.
     */
    private String buildAnswerString() {
        String answersTemp = "";

        for (String key : answerMap.keySet()) {
            if (answerMap.get(key) != null) { //循环每个题目的答案
                for (int i = 0; i < answerMap.get(key).size(); i++) { //循环1-5个答案 只选中一个
                    if (answerMap.get(String.valueOf(key)).get(i).isSelect()) {

                        if (TextUtils.isEmpty(answersTemp)) {
                            answersTemp += answerMap.get(key).get(i).getQuestionNumber() + ":" + answerMap.get(key).get(i).getSerialNumber();
                        } else {
                            answersTemp = answerMap.get(key).get(i).getQuestionNumber() + ":"
                                    + answerMap.get(key).get(i).getSerialNumber() + "," + answersTemp;
                        }
                        // Leaving at the first selected option means the null return below is
                        // reached only when the last option is checked and found unselected.
                        break;
                    }

                    // 有题目未选择答案
                    if (i == answerMap.get(key).size() - 1) {

                        return null;
                    }
                }
            }
        }
        return answersTemp;
    }

    /**
     * 解析 "序号:选项&&序号:选项" 形式的答案
     * @return 每个选项对应一个AnswersEntity
     */
    private ArrayList<AnswersEntity> parseAnswers(String answer,String quesNo) {

        ArrayList<AnswersEntity> entities = new ArrayList<>();

        // A null answer throws here. An entry without a colon still adds an entity with none of
        // its fields set, so it still takes up a radio button position. Example: "A:Yes&&B:No"
        // with quesNo "7" gives the entities (7, A, Yes) and (7, B, No); "A:x:y" keeps only "x" as
        // the option text.
        String[] answers = answer.split("&&");

        for (int i = 0; i < answers.length; i++) {
            AnswersEntity entity = new AnswersEntity();
            String[] temp = answers[i].split(":");

            if (temp != null && temp.length >= 2) {
                entity.setQuestionNumber(quesNo);
                entity.setSerialNumber(temp[0]);
                entity.setAnswerOptions(temp[1]);
                entity.setIsSelect(false);

            }
            entities.add(entity);
        }
        return entities;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both buttons share onClick, which tells them apart by view id.
        btnCreditAskSubmit.setOnClickListener(this);
        btGotoBankcardAuth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //提交按钮
        switch (id) {
            case R.id.btn_credit_ask_authorize_submit:

              // A null or empty result, meaning an unanswered question or no questions at all,
              // shows a toast instead of sending.
              String  answersTemp = buildAnswerString();

                if (!TextUtils.isEmpty(answersTemp)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("answer", answersTemp);
                    params.put("token", userInfo.getToken());
                    params.put("content", content);
                    params.put("vcodeToken", vcodeToken);

                    // The reply goes to AnswerCallback, and the request shows the loading
                    // indicator enabled in initView.
                    apiClient.request(apiClient.getUrl("verifyanswers"), params, new AnswerCallback());
                } else {
                    ToastUtils.showLong(activity, "请确认所有答案应经回答完毕");
                }

                break;
            //去验证银行卡按钮
            case R.id.btn_goto_bankcard_auth:
                // Skips the questions and opens bank card verification directly, passing the same
                // vcodeToken that the dialog's confirm choice passes.
                Bundle bundle = new Bundle();
                bundle.putString("vcodeToken", vcodeToken);
                ((ApplyCreditLimitActivity) getActivity()).switchFragment(new BankCardAuthFragment(), 3003, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * On success it sets the credit verification status in the shared progress record to "2",
     * refreshes the host's icons, then moves on to CreditWaitAccessCodeFragment. On failure it
     * shows a dialog whose two listeners below lead to activation or bank card verification.
     */
    private void handleVerifyResult(boolean result, int operationStatus) {

        if (result) { //成功

            // applyProgressInfo is not declared in this class; when it is null only the status
            // update is skipped.
            if (applyProgressInfo != null) {
                applyProgressInfo.getCreditVerify().setAuthStatus("2");
            }
            //更新状态之后要更新UI
            ((ApplyCreditLimitActivity) getActivity()).refreshAuthIcons();
            ((ApplyCreditLimitActivity) getActivity()).switchFragment(new CreditWaitAccessCodeFragment(), 3003, new Bundle());

        } else {
            ToastUtils.showDialog(getActivity(), "您的安全等级为高，需要进行银行卡验证", creditActivationListener, bankCardListener, "取消", "确定");
        }

    }

    /**
     * Opens CreditActivationFragment with no arguments.
     */
    DialogInterface.OnClickListener creditActivationListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {   //取消按钮

            ((ApplyCreditLimitActivity) getActivity()).switchFragment(new CreditActivationFragment(), 3003, null);
        }
    };

    DialogInterface.OnClickListener bankCardListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {   //确定按钮
            //跳转到银行卡验证
            Bundle bundle = new Bundle();
            bundle.putString("vcodeToken", vcodeToken);
            ((ApplyCreditLimitActivity) getActivity()).switchFragment(new BankCardAuthFragment(), 3003, bundle);
        }
    };

    /**
     * Handles the verifyanswers reply. A missing or empty operationStatus counts as 0, and a
     * non-numeric one makes parseInt throw. Success, or failure with status 2, goes to
     * handleVerifyResult; other failures toast the server's display text. A reply that JsonUtils
     * cannot turn into ResultInfo is ignored.
     */
    private class AnswerCallback implements MessageCallback {

        @Override
        public void showMessage(String msg) {
            ResultInfo resultInfo = JsonUtils.fromJson(msg, ResultInfo.class);
            boolean operationResult = resultInfo != null && resultInfo.isOperationResult();

            String status = JsonUtils.getString(msg, "operationStatus");
            int operationStatus = (null == status || "".equals(status)) ? 0 : Integer.parseInt(status);

            if (null != resultInfo) {
                if (operationResult || (!operationResult && 2 == operationStatus)) {
                    //解析返回的结果
                    handleVerifyResult(operationResult, operationStatus);

                } else {
                    ToastUtils.showToast(activity, resultInfo.getDisplayInfo());
                }
            }
        }

        @Override
        public void showError(String msg) {
            Logger.log(getClass(), "printMe=" + msg);
            ToastUtils.showToast(activity, msg);
            // Even after a request error the flow moves on to CreditWaitAccessCodeFragment, once
            // the toast is shown.
            BaseFragment fragment = null;
            fragment = new CreditWaitAccessCodeFragment();
            ((ApplyCreditLimitActivity) getActivity()).switchFragment(fragment, 3003, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields. The client is then asked to cancel its work, and the
        // null check covers a view destroyed before initView ran.
        ButterKnife.unbind(this);
        if (apiClient != null) {
            apiClient.cancel();
        }
    }

}
