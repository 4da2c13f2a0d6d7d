/*
 * Collects the dynamic code sent to the user's phone and submits it, along with the phone number
 * and service password, to submitmobileauth. initView takes the number, password and PhoneAuthInfo
 * from the arguments, falling back to the number and password stored in AppState. initData starts
 * a 60 s countdown on the get-code button. A get-code tap resends with an empty code and restarts
 * that countdown. A confirm tap submits the typed code, and when the reply's operation result is
 * true, the fragment marks mobile auth status "2", clears the AppState auth fields and moves to
 * PhoneAuthWaitFragment.
 */
package com.altevia.huanle.applycreditlimit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.entities.ApplyProgressInfo;
import com.altevia.huanle.entities.PhoneAuthInfo;
import com.altevia.huanle.home.ApplyCreditLimitActivity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.view.AuthCodeCountDown;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 手机获取动态码
 */
public class PhoneCodeFragment  extends BaseFragment implements View.OnClickListener{


    @Bind(R.id.code_txt_tips)
    TextView codeTxtTips;
    @Bind(R.id.code_txt_code)
    TextView codeTxtCode;
    @Bind(R.id.code_btn_get)
    Button codeBtnGet;
    @Bind(R.id.code_edt_code)
    EditText codeEdtCode;
    @Bind(R.id.code_btn_ok)
    Button codeBtnOk;

    /**
     * phoneNum, authInfo and pwd come from the arguments in initView. onResume fills them again
     * only when all three are still null.
     */
    private String phoneNum;
    private PhoneAuthInfo authInfo;
    private String pwd;
    private AuthCodeCountDown countDown;
    private ApiClient apiClient;
    private String dynamicCode = "";  //点击确定为用户输入的动态码，点击重新获取，为空字符

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewroot = inflater.inflate(R.layout.phonecode_fragment_layout, null);
        ButterKnife.bind(this, viewroot);
        super.init(getActivity(), viewroot);
        return viewroot;
    }

    @Override
    protected void initView() {
        super.initView();
        apiClient = new ApiClient(getActivity());
        Bundle b = getArguments();
        // The host is handed the auth info, number and password only when it implements
        // AuthSubmitListener and all three arguments are non-null.
        if( b != null ){
             phoneNum = b.getString("phoneNum");
             pwd = b.getString("pwd");
             authInfo = (PhoneAuthInfo) b.getSerializable("phoneAuthInfo");
             if( getActivity() instanceof AuthSubmitListener && phoneNum != null && authInfo != null && pwd != null){
                 ((AuthSubmitListener) getActivity()).submitAuthInfo(authInfo, phoneNum, pwd);
             }
        }

        // With no phone number argument, AppState.operatorMobile takes its place, both in the hint and as
        // mobileNo on submit.
        if(TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(AppState.operatorMobile)){
            phoneNum =  AppState.operatorMobile;
        }
        // If neither the arguments nor AppState supplied a number, phoneNum is still null or empty
        // when it reaches maskPhone.
        codeTxtTips.setText("请输入" + Logger.maskPhone(phoneNum) + "收到的动态码");
    }

    @Override
    protected void initData() {
        super.initData();
        //重新获取默认60s倒计时
        codeBtnGet.setEnabled(false);
        codeBtnGet.setBackgroundResource(R.drawable.bg_corner3_gray_disable);
        codeBtnGet.setTextColor(getResources().getColor(R.color.font_light_gray));
        // Unlike the wait page's timer, this one gets the button and a null handler.
        countDown = new AuthCodeCountDown( 1000 * 60, codeBtnGet, getActivity(), null);
        countDown.start();
    }

    @Override
    protected void initListener() {
        super.initListener();

        codeBtnGet.setOnClickListener(this);
        codeBtnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.code_btn_get:
                // The empty string marks this request as a resend. The reply handler checks its
                // captured copy to choose between restarting the countdown and judging the result.
                dynamicCode = "";
                submitCode();
                break;
            case R.id.code_btn_ok:
                // Only an empty value is rejected. Spaces count as input because the text is not
                // trimmed.
                dynamicCode = codeEdtCode.getText().toString();
                if(isCodeValid()){
                    submitCode();
                }
                break;
        }
    }
    /**
     * Shows a toast and returns false for an empty code. There is no length or digit check.
     */
    private boolean isCodeValid(){
        if (TextUtils.isEmpty(dynamicCode)) {
            ToastUtils.showToast(getActivity(), "请输入验证码");
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if( apiClient != null ){
            apiClient.cancel();
        }
        if( countDown != null ){
            countDown.cancel();
        }
    }

    private void submitCode(){
        // Falls back to AppState.servicePwd only when no pwd argument was given.
        if(TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(AppState.servicePwd)){
            pwd = AppState.servicePwd; //AppState.servicePwd存的是服务密码
        }
        // Every request carries the number, password, code, token, and website and mobileToken
        // from authInfo. authInfo must be non-null here, or this throws NullPointerException.
        Map<String, Object> params = new WeakHashMap<>();
        params.put("mobileNo", phoneNum);
        params.put("servicePwd", pwd);
        params.put("dynamicCode", dynamicCode);
        // A final copy lets the callback see the code this request sent, even if a later tap
        // changes dynamicCode before the reply arrives.
        final String sentCode = dynamicCode;
        params.put("token", userInfo.getToken());
        params.put("website", authInfo.getWebsite());
        params.put("mobileToken", authInfo.getMobileToken());

        apiClient.request(apiClient.getUrl("submitmobileauth"), params, new MessageCallback() {
            @Override
            public void showMessage(String msg) {
                Logger.log(getClass(), msg);
                PhoneAuthInfo info = JsonUtils.fromJson(msg, PhoneAuthInfo.class);
                // An empty sent code means a resend: the old countdown is cancelled and a new 60 s
                // one starts on the get-code button. Otherwise the reply is the result of a
                // confirm.
                if (TextUtils.isEmpty(sentCode)) {
                    //重新获取按钮倒计时
                    countDown.cancel();
                    countDown = null;
                    countDown = new AuthCodeCountDown( 1000 * 60, codeBtnGet, getActivity(), null);
                    countDown.start();
                }else {
                    //授权成功跳转等待页面
                    if (info.getOperationResult()) {
                        // On success the shared progress is set to mobile status "2", which the
                        // wait page treats as pending and polls on. The AppState number, password
                        // and auth info are cleared, so the fallbacks in initView and submitCode
                        // find them empty afterwards. A false result changes nothing here.
                        applyProgressInfo = ApplyProgressInfo.getInstance();
                        applyProgressInfo.getMobileAuth().setAuthStatus("2");
                        AppState.loggedIn = false;
                        AppState.operatorMobile = "";
                        AppState.servicePwd = "";
                        AppState.phoneAuthInfo = null;
                        navigateToWait();
                    }
                }
            }

            @Override
            public void showError(String code) {
                ToastUtils.showToast(getActivity(), code);
            }
        });
    }

    /**
     * 跳转到等待页面
     */
    private void navigateToWait() {
        // The bundle stays empty, and PhoneAuthWaitFragment never reads its arguments. It goes to
        // switchFragment together with 3002.
        PhoneAuthWaitFragment fragment = new PhoneAuthWaitFragment();
        Bundle b = new Bundle();
        ((ApplyCreditLimitActivity) getActivity()).switchFragment(
                fragment, 3002, b);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(this.getClass(), "xcqw onResume");
        // Refills only when all three are null, so values set earlier, including the AppState
        // fallbacks, are left untouched.
        if( phoneNum == null && authInfo == null && pwd == null){
            Bundle b = getArguments();
            if( b != null ){
                phoneNum = b.getString("phoneNum");
                pwd = b.getString("pwd");
                authInfo = (PhoneAuthInfo) b.getSerializable("phoneAuthInfo");
            }
        }
    }

    /**
     * Receives the auth info, phone number and password that this fragment was created with.
     * initView calls it at most once per view creation.
     */
    public interface AuthSubmitListener{
        void submitAuthInfo(PhoneAuthInfo phoneAuthInfo, String phoneNum, String password);
    }
}
