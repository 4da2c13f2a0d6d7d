/*
 * Shows an agreement page whose title and HTML body come from the fragment arguments, enables the
 * confirm button only while a checkbox is ticked, and submits a handwritten signature image for
 * institution credit. Tapping the clause text or the agreement area opens
 * InstitutionClauseActivity, and its OK result either switches to CreditActivationFragment or
 * stores the signature path and marks it signed. onResume then ticks the box only when that file
 * exists and the flag is set, and the box's listener enables the button through updateSureButton.
 * submitCredit depends on the ApiClient and countdown created in initView, and on success moves to
 * InstitutionCreditWaitFragment.
 */
package com.altevia.huanle.applycreditlimit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.InstitutionCreditSubmitInfo;
import com.altevia.huanle.home.ApplyCreditLimitActivity;
import com.altevia.huanle.view.TextViewCountDown;

import java.util.HashMap;
import java.util.Map;

public class InstitutionCreditNextFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_institution_clause)
    TextView tvInstitutionClause;//协议条款
    @Bind(R.id.btn_sure)
    Button btnSure;//确定按钮
    @Bind(R.id.ll_institution_agrement)
    LinearLayout llInstitutionAgrement; //勾选协议区
    @Bind(R.id.cb_institution_agrement)
    CheckBox cbInstitutionAgrement;//勾选同意协议
    @Bind(R.id.webView)
    WebView webView;

    /**
     * Filled from the "title" and "content" arguments; both stay null when the fragment has no
     * arguments.
     */
    private String title;
    private String content;
    /**
     * Signature image path returned by InstitutionClauseActivity; null until a successful result,
     * and passed back to that activity each time it opens.
     */
    private String handWritePicPath;
    /**
     * Set to true only by a successful result and never cleared here.
     */
    private boolean isSigned;
    /**
     * 15秒倒计时
     */
    private TextViewCountDown countDownTimer;

    private Activity hostActivity;
    private ApiClient apiRequester;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_institution_credit_next, null);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            content = bundle.getString("content");
        }
        super.init(getActivity(), view);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        hostActivity = getActivity();
        apiRequester = new ApiClient(hostActivity);
        // 15000 ms matches the "15s" label the button shows while a submission runs.
        countDownTimer = new TextViewCountDown(15000L);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText(title);
        // A null base URL with explicit text/html and utf-8 renders the argument string as the
        // page.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvInstitutionClause.setOnClickListener(this);
        llInstitutionAgrement.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        /*同意是复选框*/
        cbInstitutionAgrement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSureButton(isChecked);
            }
        });
        // Needed because setChecked(false) on a box that is already unchecked does not fire the
        // listener, so the button would otherwise keep its default enabled state.
        updateSureButton(false);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return, including after InstitutionClauseActivity closes, so the box
        // follows the state saved in onActivityResult; a missing file unchecks it even though
        // isSigned stays true.
        if (Logger.fileExists(handWritePicPath) && isSigned) {
            cbInstitutionAgrement.setChecked(true);
        } else {
            cbInstitutionAgrement.setChecked(false);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (apiRequester != null) {
            apiRequester.cancel();
            apiRequester = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_institution_clause:
            // The clause text and the whole agreement area open the same activity, with request
            // code 1, and pass the current signature path and signed flag.
            case R.id.ll_institution_agrement:
                Intent intent = new Intent(getActivity(), InstitutionClauseActivity.class);
                intent.putExtra("mHandWritePicPath", handWritePicPath);
                intent.putExtra("isSign", isSigned);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_sure:
                submitCredit();
                break;
        }
    }

    /**
     * true enables the button with white text; false disables it with R.color.white_30t text. The
     * background is the same in both cases, so only the enabled state and text colour differ.
     */
    private void updateSureButton(boolean action) {
        if (action) {
            btnSure.setEnabled(true);
            btnSure.setTextColor(getResources().getColor(R.color.font_white));
            btnSure.setBackgroundResource(R.drawable.btn_green_selector);
        } else {
            btnSure.setEnabled(false);
            btnSure.setTextColor(getResources().getColor(R.color.white_30t));
            btnSure.setBackgroundResource(R.drawable.btn_green_selector);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled activity or a result without data leaves the signature state as it was.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        boolean isChangeIn = data.getBooleanExtra("isChangeIn", false);
        // When the clause screen reports isChangeIn, this screen is replaced by
        // CreditActivationFragment with the flag passed on, and no signature is recorded.
        if (isChangeIn) {
            CreditActivationFragment fragment = new CreditActivationFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isChangeIn", true);
            ((ApplyCreditLimitActivity) getActivity()).switchFragment(fragment, 3003, bundle);
            return;
        }
        handWritePicPath=data.getStringExtra("handWritePicPath");
        isSigned = true;
    }

    /**
     * 提交手写签名图片
     */
    public void submitCredit() {
        // The request carries the user token and the signature file encoded by Logger.encodeImage.
        Map<String, Object> params = new HashMap<>();
        params.put("token", userInfo.getToken());
        params.put("image", Logger.encodeImage(handWritePicPath));
        // The finish listener is set again on each submit; when 15 s pass it restores the 确定 label
        // and makes the loading dialog cancellable, even if the request is still running.
        countDownTimer.setOnCountDownFinish(new TextViewCountDown.OnCountDownFinishListener() {
            @Override
            public void onFinish() {
                btnSure.setText("确定");
                apiRequester.progressDialog.setCancelable(true);
            }
        });
        countDownTimer.start();
        btnSure.setText("15s内处理完成");
        // The loading dialog cannot be dismissed until a response, an error or the end of the
        // countdown makes it cancellable again.
        apiRequester.setLoadingCancelable(false);
        apiRequester.request(apiRequester.getUrl("orgCredit/queryCreditSubmit"), params, new MessageCallback() {
            @Override
            public void showMessage(String reponseMsg) {
                btnSure.setText("确定");
                apiRequester.progressDialog.setCancelable(true);
                // On success the locally held credit verify status becomes "5" before the switch
                // to the waiting screen; any display text is toasted whether or not the operation
                // succeeded.
                InstitutionCreditSubmitInfo info = JsonUtils.fromJson(reponseMsg, InstitutionCreditSubmitInfo.class);
                if (info.isOperationResult()) {
                    if (applyProgressInfo != null && applyProgressInfo.getCreditVerify() != null) {
                        applyProgressInfo.getCreditVerify().setAuthStatus("5");//修改本地的状态
                    }
                    ((ApplyCreditLimitActivity) getActivity()).switchFragment(new InstitutionCreditWaitFragment(), 3003, null);
                }
                if (!TextUtils.isEmpty(info.getDisplayInfo())){
                    ToastUtils.showToast(hostActivity,info.getDisplayInfo());
                }
            }

            @Override
            public void showError(String errorMsg) {
                // The error path restores the label and dialog just as a response does, then
                // toasts the message.
                btnSure.setText("确定");
                apiRequester.progressDialog.setCancelable(true);
                ToastUtils.showToast(hostActivity, errorMsg);
            }
        });
    }
}
