/*
 * Runs the bank-card authorization step of the credit-limit application: it shows a captcha, opens
 * a page where the user obtains a bank code, and submits that code with the captcha. onResume
 * fetches the captcha through refreshVCode, and a parsed response enables the get-code button.
 * That button's request returns HTML, which is passed to BankCardWebViewActivity. The next button
 * is enabled by InputWatcher only while both fields hold text, and it calls submitBankAuth. Every
 * request goes through cardService and reports to a ResponseCallback tagged with a mode constant.
 * requestPending is state shared between the two requests that set it and the callback that clears
 * it.
 */
package com.altevia.huanle.applycreditlimit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.home.ApplyCreditLimitActivity;
import com.altevia.huanle.view.VCProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银联认证（银行卡验证）
 */
@SuppressLint("InflateParams")
public class BankCardAuthFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * These fields are injected by ButterKnife.bind in onCreateView and nulled in onDestroyView,
     * so they are usable only between those two calls.
     */
    @Bind(R.id.bankCardAuth_tv_creditCard)      TextView TvCreditCard;
    @Bind(R.id.bankCardAuth_tv_debitCard)       TextView TvDebitCard;
    @Bind(R.id.bankcardauth_tv_promptLable1)    TextView TvPromptLable1;
    @Bind(R.id.bankcardauth_tv_promptLable2)    TextView TvPromptLable2;
    @Bind(R.id.bankcardauth_tv_promptLable3)    TextView TvPromptLable3;

    @Bind(R.id.bankCardAuth_btn_iKnow)          Button   IKnow;
    @Bind(R.id.bankcardauth_rl_bg)              RelativeLayout rlBg;
    @Bind(R.id.bankCardAuth_rl_floatingLayer)   RelativeLayout rlFloatingLayer;

    @Bind(R.id.bankcardauth_img_vCode)          SimpleDraweeView imgVCode;
    @Bind(R.id.bankcardauth_btn_getBankCardCode) Button          GetBankCardCode;
    @Bind(R.id.bankcardauth_btn_next)           Button  btnNext;

    @Bind(R.id.bankcardauth_edt_bankCode)       EditText edtBankCode;
    @Bind(R.id.bankcardauth_edt_vCode)          EditText edtVCode;

    /**
     * Each constant tags both an InputWatcher and a ResponseCallback. modeVCode stands for the
     * captcha field on input and the captcha request on response. modeBankInit stands for the
     * bank-code field on input and the get-code request on response.
     */
    private static final int modeVCode    = 1;  //验证码获取模式
    private static final int modeBankInit = 2;  //银联验证码请求模式
    private static final int modeSubmit   = 3;  //银联验证提交验证码模式
    private Activity hostActivity;              //碎片容纳进的活动Activity
    /**
     * Created in initView; onDestroyView cancels its requests only when it exists.
     */
    private ApiClient cardService;
    /**
     * Holds the last captcha payload from the server and stays empty until a refresh is parsed.
     */
    private String vcodeValue = "";
    /**
     * Comes from the fragment arguments and is sent unchanged with every request.
     */
    private String vcodeToken = "";
    /**
     * Set by refreshVCode and requestBankCardCode before they send. Cleared in both
     * showMessage and showError, so neither request starts while one is in flight.
     */
    private boolean requestPending = false;     //请求锁，请求结束将其恢复为false
    /**
     * Both start false, so updateNextButton in initView leaves the next button disabled until each
     * field has text.
     */
    private boolean hasVCode, hasBankCode;      //输入框的限制参数
    private Intent webIntent;
    /**
     * Keeps its earlier value when a get-code response can't be parsed, so the page then shows the
     * previous HTML, or nothing on a first attempt.
     */
    private String webContent = "";;
    /**
     * The narrow lists put three banks per line and the wide lists four. initData picks one by
     * AppState.screenWidth.
     */
    private String creditBanksNarrow = "工商银行、农业银行、中国银行、\n建设银行、交通银行、招商银行、\n光大银行、兴业银行、浦发银行、\n平安银行、上海银行、北京银行、\n华夏银行、中信银行、民生银行、\n广发银行;";
    private String creditBanksWide = "工商银行、农业银行、中国银行、建设银行、\n交通银行、招商银行、光大银行、兴业银行、\n浦发银行、平安银行、上海银行、北京银行、\n华夏银行、中信银行、民生银行、广发银行;";
    private String debitBanksNarrow = "工商银行、农业银行、中国银行、\n建设银行、交通银行、邮储银行、\n光大银行、兴业银行、浦发银行、\n平安银行、上海银行、北京银行、\n华夏银行、中信银行、广发银行。";
    private String debitBanksWide   = "工商银行、农业银行、中国银行、建设银行、\n交通银行、邮储银行、光大银行、兴业银行、\n浦发银行、平安银行、上海银行、北京银行、\n华夏银行、中信银行、广发银行。";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With a null parent, the layout_ attributes on the root element are not applied.
        View layout = inflater.inflate(R.layout.bankcardauth_frgament_layout, null);
        ButterKnife.bind(this, layout);

        // getArguments() must be non-null here, or this line throws a NullPointerException. If the
        // bundle lacks the key, vcodeToken becomes null and is sent as such.
        this.vcodeToken = getArguments().getString("vcodeToken");
        super.init(getActivity(), layout);

        return layout;
    }

    @Override
    protected void initView()
    {
        super.initView();
        // The background starts disabled. Only the I-know click enables it, and that click also
        // hides the floating layer.
        rlBg.setEnabled(false);
        hostActivity  = getActivity();
        webIntent = new Intent();
        cardService = new ApiClient(hostActivity);
        // Stays disabled until a captcha response parses in ResponseCallback.
        GetBankCardCode.setEnabled(false);
        updateNextButton();
    }

    @Override
    protected void initData()
    {
        super.initData();
        // Only a width strictly above 640 picks the four-per-line lists: 720 gives the wide text,
        // while 640 still gives the narrow text.
        if (AppState.screenWidth > 640)
        {
            TvCreditCard.setText(creditBanksWide);
            TvDebitCard.setText(debitBanksWide);

        }else {
            TvCreditCard.setText(creditBanksNarrow);
            TvDebitCard.setText(debitBanksNarrow);
        }
        // Html.fromHtml renders the font tags, so the highlighted phrases appear in #ff805e.
        TvPromptLable1.setText(Html.fromHtml("1.银行卡身份认证的相关操作在中国银联的官方网站上进行，通过验证后，将会获得一个由6位数字或字母组成的\"银联认证码\"" +
                        "（<font color=#ff805e>请牢记该认证码</font>)，获取成功后请回此页输入\"银联认证码\"。"));
        TvPromptLable2.setText(Html.fromHtml("2.银行卡认证需要在<font color=#ff805e>30分钟内完成</font>，超时需重新登录平台再次操作。"));
        // Disabled so taps do nothing until a captcha callback re-enables it.
        imgVCode.setEnabled(false);
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        IKnow.setOnClickListener(this);
        TvPromptLable3.setOnClickListener(this);
        GetBankCardCode.setOnClickListener(this);
        imgVCode.setOnClickListener(this);
        edtBankCode.addTextChangedListener(new InputWatcher(modeBankInit));
        edtVCode.addTextChangedListener(new InputWatcher(modeVCode));
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.bankcardauth_btn_getBankCardCode:
                requestBankCardCode();
                break;

            case R.id.bankcardauth_img_vCode:
                refreshVCode();
                break;

            case R.id.bankcardauth_btn_next:
                Logger.hideKeyboard(getActivity(), edtVCode);
                submitBankAuth();
                break;

            // Showing the floating layer also disables the background; the I-know case reverses
            // both.
            case R.id.bankcardauth_tv_promptLable3:
                rlFloatingLayer.setVisibility(View.VISIBLE);
                rlBg.setEnabled(false);
                break;

            case R.id.bankCardAuth_btn_iKnow:
                rlFloatingLayer.setVisibility(View.GONE);
                rlBg.setEnabled(true);
                break;

            default:
                break;
        }
    }

    /**
     * 请求刷新验证码
     * 请求结束后将requestPending恢复为false
     */
    public void refreshVCode()
    {
        // Same as !requestPending: a tap or resume is ignored while a refresh or get-code request
        // is still open.
        if (true != requestPending)
        {
            requestPending = true;
            imgVCode.setEnabled(false);
            String uri = "android.resource://" + getResources().getResourcePackageName(R.mipmap.refresh) + "/" + R.mipmap.refresh;
            imgVCode.setImageURI(Uri.parse(uri));
            Animation animation = AnimationUtils.loadAnimation(hostActivity, R.anim.security_code_loading);
            // A linear interpolator keeps the spin at a constant speed instead of easing.
            animation.setInterpolator(new LinearInterpolator());
            imgVCode.startAnimation(animation);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token"      , userInfo.getToken());
            params.put("vcodeToken" , vcodeToken);
            cardService.setShowLoading(false);
            // Posts to the same bankcardInit endpoint, with the same parameters, as
            // requestBankCardCode. Only the loading flag and the callback mode differ, and the
            // mode decides how the response is handled.
            cardService.request(cardService.getUrl("bankcardInit"), params, new ResponseCallback(modeVCode));
        }
    }

    /**
     * 获取银联验证码的网络请求
     */
    private void requestBankCardCode()
    {
        // Shares the requestPending lock with refreshVCode, so an open captcha refresh blocks this
        // request and the reverse.
        if (true != requestPending)
        {
            requestPending = true;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token"      , userInfo.getToken());
            params.put("vcodeToken" , vcodeToken);
            cardService.setShowLoading(true);
            // Dismisses any progress dialog still showing before the request goes out with its own
            // loading indicator.
            VCProgressDialog.dismiss();
            cardService.request(cardService.getUrl("bankcardInit"), params, new ResponseCallback(modeBankInit));
        }
    }

    /**
     * 更新确认按钮的状态
     */
    public void updateNextButton()
    {
        // Enabled only while both flags are true; the text color switches between font_white and
        // white_30t to match.
        if (hasBankCode && hasVCode)
        {
            btnNext.setEnabled(true);
            btnNext.setTextColor(getResources().getColor(R.color.font_white));
        }else {
            btnNext.setEnabled(false);
            btnNext.setTextColor(getResources().getColor(R.color.white_30t));
        }
    }

    /**
     * 提交银联认证
     */
    private void submitBankAuth()
    {
        // Sends the field text untrimmed. InputWatcher only ensures both fields are non-empty, so
        // a lone space is submitted as is.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token"      , userInfo.getToken());
        params.put("unionpayCode",edtBankCode.getText().toString());
        params.put("verifyCode" , edtVCode   .getText().toString());
        params.put("vcodeToken" , vcodeToken);
        cardService.setShowLoading(true);
        cardService.request(cardService.getUrl("submitUnionpayAuth"), params, new ResponseCallback(modeSubmit));
    }

    /**
     * 数据请求回调
     */
    class ResponseCallback implements MessageCallback
    {
        /**
         * Set once by the constructor and picks the branch in both showMessage and showError.
         */
        int type = -1;

        public ResponseCallback(int mode)
        {
            type = mode;
        }

        @Override
        public void showMessage(String message)
        {
            JSONObject jObj;
            switch (type)
            {
                case modeVCode:
                    try
                    {
                        jObj = new JSONObject(message);
                        // "vcode" is turned into the captcha bitmap by Logger.decodeBitmap. Only
                        // this success path unlocks the bank-code button.
                        BankCardAuthFragment.this.vcodeValue = jObj.getString("vcode");
                        GetBankCardCode.setEnabled           (true);
                        imgVCode.setImageBitmap(Logger.decodeBitmap(vcodeValue));
                        imgVCode.setEnabled(true);
                        imgVCode.clearAnimation();
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        imgVCode.setEnabled(true);
                        imgVCode.clearAnimation();
                    }
                    break;

                // The web activity starts even when parsing fails, using whatever webContent
                // already held.
                case modeBankInit:
                    try
                    {
                        jObj = new JSONObject(message);
                        BankCardAuthFragment.this.webContent = jObj.getString("webContent");
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                    webIntent.setClass(hostActivity, BankCardWebViewActivity.class);
                    webIntent.putExtra("WebContent", webContent);
                    startActivity(webIntent);
                    break;
                case modeSubmit:
                    try
                    {
                        jObj = new JSONObject(message);
                        // When operationResult is false, the server's displayInfo is shown and the
                        // fragment stays. A missing key throws JSONException, which is only
                        // printed.
                        if (jObj.getBoolean("operationResult"))
                        {
                            // applyProgressInfo is updated only when present. The host must be an
                            // ApplyCreditLimitActivity, or the casts below throw
                            // ClassCastException.
                            if (applyProgressInfo != null)
                                applyProgressInfo.getCreditVerify().setAuthStatus("2");
                            ((ApplyCreditLimitActivity)getActivity()).refreshAuthIcons();
                            // Replaces this step with the access-code waiting fragment through the
                            // host activity.
                            CreditWaitAccessCodeFragment fragment = new CreditWaitAccessCodeFragment();
                            ((ApplyCreditLimitActivity)getActivity()).switchFragment(fragment, 3003, null);
                        }else{
                            Toast.makeText(hostActivity, jObj.getString("displayInfo"), Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
            // Reached after every mode, including parse failures, so the lock is released after
            // each response.
            requestPending = false;
            }

        @Override
        public void showError(String message)
        {
            // Cleared before the switch so the refreshVCode call in the modeSubmit case is not
            // blocked by the lock.
            requestPending = false;
            switch (type)
            {
                case modeVCode:
                    BankCardAuthFragment.this.imgVCode.setEnabled(true);
                    imgVCode.clearAnimation();
                    break;

                case modeSubmit:
                    // A failed submit fetches a fresh captcha image.
                    refreshVCode();
                    break;
                    default: break;
            }
            // Every error, whatever the mode, shows the given message as a long toast.
            Toast.makeText(hostActivity, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 用户输入合法检测
     */
    class InputWatcher implements TextWatcher
    {
        /**
         * Chooses which flag afterTextChanged updates. Any other value only re-runs
         * updateNextButton.
         */
        private int mode;

        public InputWatcher(int mode)
        {
            this.mode = mode;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {}

        /**
         * TextUtils.isEmpty is true only for null or zero length, so a single space counts as
         * input and can enable the next button.
         */
        @Override
        public void afterTextChanged(Editable editable)
        {
            switch (mode)
            {
                case modeVCode:
                    if (TextUtils.isEmpty(editable.toString()))
                        hasVCode = false;
                    else
                        hasVCode = true;
                    break;

                case modeBankInit:
                    if (TextUtils.isEmpty(editable.toString()))
                        hasBankCode = false;
                    else
                        hasBankCode = true;
                    break;

                default:
                    break;
            }
            // Runs on every edit, so clearing either field disables the next button at once.
            updateNextButton();
        }
    }

    /**
     * 销毁视图时取消网络请求并解绑控件
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        //将网络请求终结掉
        if (cardService != null)
        {
            // Cancelled while the views are still bound, because ResponseCallback writes to
            // imgVCode, GetBankCardCode and other bound views.
            cardService.cancel();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Fetches a new captcha on every resume, including the return from
        // BankCardWebViewActivity, unless requestPending is still set.
        refreshVCode();
    }
}
