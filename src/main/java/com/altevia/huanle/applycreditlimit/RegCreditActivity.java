/*
 * Runs a credit-account registration form made of a user name, a password and its confirmation, a
 * mobile number and a verification code. Text watchers keep one filled flag per field, and
 * updateNextButton enables Next only when every field is non-empty and a code request has
 * succeeded. The code button checks the mobile number and calls the sendvcode endpoint with the
 * token taken from the launching intent. The Next button runs validateForm and, if it passes,
 * posts the form to creditaccount and opens RegCreditResultActivity on success. Replies arrive
 * through MessageCallback; showMessage parses a JSON body that carries operationResult and
 * displayInfo.
 */
package com.altevia.huanle.applycreditlimit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ValidateUtils;
import com.altevia.huanle.view.AuthCodeCountDown;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegCreditActivity extends BaseActicity implements View.OnClickListener {

    @Bind(R.id.titlebar_rl_back)
    RelativeLayout titlebarRlBack;
    @Bind(R.id.registerCredit_edt_userName)
    EditText EdtUserName;
    @Bind(R.id.registerCredit_edt_pwd)
    EditText EdtPwd;
    @Bind(R.id.registerCredit_edt_confirmPwd)
    EditText EdtConfirmPwd;
    @Bind(R.id.registerCredit_edt_mobilePhone)
    EditText EdtMobilePhone;
    @Bind(R.id.registerCredit_edt_vCode)
    EditText EdtVCode;
    @Bind(R.id.registerCredit_btn_vCode)
    Button BtnVCode;
    @Bind(R.id.registerCredit_btn_Next)
    Button BtnNext;

    private Intent launchIntent;
    private ApiClient httpService;
    /**
     * Read from the launching intent's "vcodeToken" extra; the same value goes into the
     * code-request URL and into the submitted form, which ties the two requests together.
     */
    private String vCodeToken;
    /**
     * A single countdown is made in initView and reused for every code request; it is started only
     * when the server accepts a request, and it is cancelled in onDestroy.
     */
    private AuthCodeCountDown vCodeCountDown;

    /**
     * Each flag records only whether its field is non-empty; the real format checks happen later
     * in validateForm.
     */
    private boolean usernameFilled, passwordFilled, confirmPwdFilled;
    // vCodeSent is set once the server has accepted a verification code request
    private boolean mobileFilled, vCodeFilled, vCodeSent;

    // Identifies which input field an InputWatcher observes
    private final int usernameStep = 1, passwordStep = 2, confirmPwdStep = 3,
            spareStep = 4, mobileStep = 5, vCodeStep = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to follow setContentView, because the views are looked up in the layout it
        // inflates.
        setContentView(R.layout.regcredit_activity_layout);
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();

        launchIntent = getIntent();
        vCodeToken = launchIntent.getStringExtra("vcodeToken");

        httpService = new ApiClient(this);
        vCodeCountDown = new AuthCodeCountDown(60000L, BtnVCode, this,null);
    }

    @Override
    protected void initData() {
        super.initData();
        super.initTitleBar(this, "注册征信");
    }

    @Override
    protected void initListener() {
        super.initListener();
        titlebarRlBack.setOnClickListener(this);

        BtnVCode.setOnClickListener(this);
        BtnNext.setOnClickListener(this);

        // Each watcher gets its own step constant, so the one InputWatcher class can tell which
        // flag to update.
        EdtUserName.addTextChangedListener(new InputWatcher(usernameStep));
        EdtPwd.addTextChangedListener(new InputWatcher(passwordStep));
        EdtConfirmPwd.addTextChangedListener(new InputWatcher(confirmPwdStep));
        EdtMobilePhone.addTextChangedListener(new InputWatcher(mobileStep));
        EdtVCode.addTextChangedListener(new InputWatcher(vCodeStep));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_rl_back:
                finish();
                break;

            case R.id.registerCredit_btn_vCode:
                // No request is sent for an empty or malformed number; validateMobile has already
                // shown its own message in that case.
                if (validateMobile()) {
                    requestVCode();
                }
                break;

            case R.id.registerCredit_btn_Next:
                if (validateForm()) {
                    submitRegistration();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Enabled only when all six flags are true. vCodeSent is never cleared in this class, so after
     * one accepted code request only whether the fields are empty decides the state. The text
     * colour is switched together with the enabled state.
     */
    public void updateNextButton() {
        if (usernameFilled && passwordFilled && confirmPwdFilled && mobileFilled && vCodeFilled && vCodeSent) {
            BtnNext.setEnabled(true);
            BtnNext.setTextColor(getResources().getColor(R.color.font_white));
        } else {
            BtnNext.setEnabled(false);
            BtnNext.setTextColor(getResources().getColor(R.color.white_30t));
        }
    }

    private void requestVCode() {
        // The button is disabled before the call so repeated taps can't send several requests
        // while one is pending. Every failure path below turns it back on, while success leaves it
        // off.
        setVCodeButtonEnabled(false);
        String url = httpService.getUrl("sendvcode/5/" + EdtMobilePhone.getText().toString() + "/" + vCodeToken);
        httpService.get(url, new MessageCallback() {

            @Override
            public void showMessage(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if(json.getBoolean("operationResult")) {
                        vCodeSent = true;
                        vCodeCountDown.start();
                    } else {
                        setVCodeButtonEnabled(true);
                    }
                    // displayInfo is shown whether the server accepted the request or not.
                    Toast.makeText(RegCreditActivity.this, json.getString("displayInfo"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparsable JSON or a missing operationResult ends up here, and makes the
                    // code button usable again.
                    setVCodeButtonEnabled(true);
                }
            }

            @Override
            public void showError(String msg) {
                Toast.makeText(RegCreditActivity.this, msg, Toast.LENGTH_LONG).show();
                setVCodeButtonEnabled(true);
            }
        });
    }

    private void setVCodeButtonEnabled(boolean enabled) {
        BtnVCode.setEnabled(enabled);
        BtnVCode.setBackgroundResource(enabled ? R.drawable.btn_blue_selector : R.drawable.bg_corner3_gray_disable);
        BtnVCode.setTextColor(getResources().getColor(enabled ? R.color.bg_white : R.color.font_light_gray));
    }

    private void submitRegistration() {
        // The email is sent as an empty string; the token from the intent and the typed code go
        // out as vcodeToken and dynamicCode.
        Map<String, Object> paramMap = new HashMap<String,Object>();
        paramMap.put("loginName", EdtUserName.getText().toString());
        paramMap.put("password", EdtPwd.getText().toString());
        paramMap.put("email", "");
        paramMap.put("mobileNo", EdtMobilePhone.getText().toString());
        paramMap.put("vcodeToken", vCodeToken);
        paramMap.put("dynamicCode", EdtVCode.getText().toString());

        httpService.setShowLoading(true);
        String url = httpService.getUrl("creditaccount");
        httpService.request(url, paramMap, new MessageCallback() {
            @Override
            public void showMessage(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if(json.getBoolean("operationResult")) {
                        Intent intent = new Intent(RegCreditActivity.this, RegCreditResultActivity.class);
                        // This activity is not finished here when the result screen is opened.
                        startActivity(intent);
                    }
                    Toast.makeText(RegCreditActivity.this, json.getString("displayInfo"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    // A parse failure is only printed; no message is shown and nothing is retried.
                    e.printStackTrace();
                }
            }

            @Override
            public void showError(String msg) {
                Toast.makeText(RegCreditActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks the mobile number first and then that a code was typed. Each failure shows its own
     * message, and only one message appears per call.
     */
    private boolean validateVCode() {
        boolean result = false;
        if(validateMobile()) {
            if (TextUtils.isEmpty(EdtVCode.getText().toString())) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * An empty number and a malformed number get different messages; the format rule lives in
     * ValidateUtils.isMobile.
     */
    private boolean validateMobile() {
        boolean result = false;
        if (TextUtils.isEmpty(EdtMobilePhone.getText().toString())) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
        } else if (!ValidateUtils.isMobile(EdtMobilePhone.getText().toString())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so one click shows at most one
     * message. For example, the user name "abc" is non-empty but its length 3 is below 6, so the
     * length message appears and the password, mobile and code are not examined. Only the minimum
     * length is enforced here.
     */
    private boolean validateForm() {
        boolean result = false;
        if (TextUtils.isEmpty(EdtUserName.getText().toString())) {
            Toast.makeText(this, "请输入登录名", Toast.LENGTH_LONG).show();
        } else if (EdtUserName.getText().toString().length() < 6) {
            Toast.makeText(this, "登录名长度为6-16位", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(EdtPwd.getText().toString())) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
        } else if (!ValidateUtils.isPassword(EdtPwd.getText().toString())) {
            Toast.makeText(this, "密码格式不正确", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(EdtConfirmPwd.getText().toString())) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_LONG).show();
        } else if (!EdtPwd.getText().toString().equals(EdtConfirmPwd.getText().toString())) {
            Toast.makeText(this, "2次密码不一致", Toast.LENGTH_LONG).show();

        } else if(validateVCode()){
            result = true;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls every bound view field, so nothing after this point may touch them.
        ButterKnife.unbind(this);
        // The null check covers the case where initView never created the client.
        if (httpService != null) {
            httpService.cancel();
        }
        // The countdown is cancelled and then dropped, so the activity no longer refers to it.
        vCodeCountDown.cancel();
        vCodeCountDown=null;
    }

    /**
     * Shared watcher for the five inputs. Only afterTextChanged does any work: it sets the flag
     * chosen by inputType to whether the text is now non-empty, then refreshes the Next button.
     */
    class InputWatcher implements TextWatcher {

        /**
         * The constructor overwrites this with a step constant; a value that matches no step falls
         * to default and changes no flag.
         */
        private int inputType = -1;

        public InputWatcher(int inputType) {
            this.inputType = inputType;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The activity's step fields work as case labels because they are final ints
            // initialised with constants.
            switch (inputType) {

                case usernameStep:
                    if (TextUtils.isEmpty(s.toString())) {
                        usernameFilled = false;
                    } else {
                        usernameFilled = true;
                    }
                    break;

                case passwordStep:
                    if (TextUtils.isEmpty(s.toString())) {
                        passwordFilled = false;
                    } else {
                        passwordFilled = true;
                    }
                    break;

                case confirmPwdStep:
                    if (TextUtils.isEmpty(s.toString())) {
                        confirmPwdFilled = false;
                    } else {
                        confirmPwdFilled = true;
                    }
                    break;

                case mobileStep:
                    if (TextUtils.isEmpty(s.toString())) {
                        mobileFilled = false;
                    } else {
                        mobileFilled = true;
                    }
                    break;

                case vCodeStep:
                    if (TextUtils.isEmpty(s.toString())) {
                        vCodeFilled = false;
                    } else {
                        vCodeFilled = true;
                    }
                    break;
                default:
                    break;
            }
            // Runs after every edit of any watched field, so clearing one field disables Next at
            // once.
            updateNextButton();
        }
    }
}
