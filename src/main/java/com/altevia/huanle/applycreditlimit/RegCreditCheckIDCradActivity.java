/*
 * Screen where the user enters a real name, an ID-card number and an image captcha to register a
 * credit account. A captcha is fetched when data is initialized, and again whenever the image is
 * tapped or a submission fails. Its vcodeToken is sent with the registration and passed on to
 * RegCreditActivity on success. Three filled flags, each kept by a TextWatcher on its field,
 * enable Next only when all three fields are non-empty. submitRegistration then checks the name
 * and ID format before calling the server, and name and ID are prefilled from the stored user info
 * when present.
 */
package com.altevia.huanle.applycreditlimit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.IdCardUtils;
import com.altevia.huanle.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册-验证身份证
 */

public class RegCreditCheckIDCradActivity extends BaseActicity implements View.OnClickListener {

    @Bind(R.id.titlebar_rl_back)
    RelativeLayout titlebarRlBack;

    @Bind(R.id.checkIdCard_edt_relName)
    EditText edtRelName;
    @Bind(R.id.checkIdCard_edt_ID)
    EditText edtID;
    @Bind(R.id.checkIdCard_edt_vCode)
    EditText edtVCode;
    @Bind(R.id.checkIdCard_btn_next)
    Button btnNext;
    @Bind(R.id.checkIdCard_img_vCode)
    SimpleDraweeView imgVCode;

    /**
     * Both values come from the latest successful getcode response; a failed refresh keeps the
     * previous values.
     */
    private String vcodeUrl = "";
    private String vcodeToken = "";

    private String userName;

    private String idCardNo;

    private String verifyCode;

    /**
     * Each flag mirrors whether its field is non-empty, and updateNextButtonState reads all three.
     */
    private boolean nameFilled;
    private boolean idFilled;
    private boolean codeFilled;
    /**
     * These are constant variables, which lets FieldTextWatcher use them as case labels.
     */
    private final int nameKind = 1;
    private final int idKind = 2;
    private final int codeKind = 3;

    private ApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be initialized before setContentView inflates the SimpleDraweeView in this
        // layout.
        Fresco.initialize(this);
        setContentView(R.layout.regcredit_checkidcard_activity_layout);
        // Binding comes before super.init so the view fields are already set when the base setup
        // runs.
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        apiClient = new ApiClient(this);
        btnNext.setTextColor(getResources().getColor(R.color.white_30t));
        // Next starts disabled and dimmed; only updateNextButtonState enables it.
        btnNext.setEnabled(false);

        if (!TextUtils.isEmpty(userInfo.getUserName())) {
            edtRelName.setText(userInfo.getUserName());
            // The flag is set directly, so a prefilled field counts as filled even if no watcher
            // is attached yet.
            nameFilled = true;
        }
        if (!TextUtils.isEmpty(userInfo.getIdCardNo())) {
            edtID.setText(userInfo.getIdCardNo());
            idFilled = true;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        super.initTitleBar(this, "注册征信");
        // The image cannot be clicked until the first captcha request finishes.
        imgVCode.setEnabled(false);
        loadVerifyCode();
    }

    @Override
    protected void initListener() {
        super.initListener();
        imgVCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        edtRelName.addTextChangedListener(new FieldTextWatcher(nameKind));
        edtID.addTextChangedListener(new FieldTextWatcher(idKind));
        edtVCode.addTextChangedListener(new FieldTextWatcher(codeKind));
        titlebarRlBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_rl_back:
                finish();
                break;
            case R.id.checkIdCard_img_vCode:
                loadVerifyCode();
                break;
            case R.id.checkIdCard_btn_next:
                submitRegistration();
                break;
            default:
                break;
        }
    }

    class FieldTextWatcher implements TextWatcher {

        /**
         * One of nameKind, idKind or codeKind; any other value updates no flag but still refreshes
         * the button.
         */
        private int fieldId;

        public FieldTextWatcher(int fieldId) {
            this.fieldId = fieldId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (fieldId) {
                case nameKind:
                    if (TextUtils.isEmpty(s.toString())) {
                        nameFilled = false;
                    } else {
                        nameFilled = true;
                    }
                    break;
                case idKind:
                    if (TextUtils.isEmpty(s.toString())) {
                        idFilled = false;
                    } else {
                        idFilled = true;
                    }
                    break;
                case codeKind:
                    if (TextUtils.isEmpty(s.toString())) {
                        codeFilled = false;
                    } else {
                        codeFilled = true;
                    }
                    break;
            }

            updateNextButtonState();
        }
    }

    public void loadVerifyCode() {
        // Disabling the image blocks repeated taps while a request is in flight; every response
        // path below re-enables it and stops the animation.
        imgVCode.setEnabled(false);
        // Shows the bundled refresh icon, spinning, as a placeholder until the new captcha URL
        // arrives.
        String uri = "android.resource://" + getResources().getResourcePackageName(R.mipmap.refresh) + "/" + R.mipmap.refresh;
        imgVCode.setImageURI(Uri.parse(uri));
        Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.security_code_loading);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        imgVCode.startAnimation(loadingAnimation);

        Map<String, Object> params = new HashMap<>();
        // setShowLoading(false) keeps this request from showing the loading indicator, since the
        // spinning icon already shows progress.
        params.put("vcodeKind", 6);
        apiClient.setShowLoading(false);
        apiClient.request(apiClient.getUrl("getcode"), params, new MessageCallback() {
            @Override
            public void showMessage(String message) {
                try {
                    JSONObject reObject = new JSONObject(message);
                    // operationResult decides success; a missing key or a malformed body falls to
                    // the JSONException branch, which re-enables the image without a message.
                    boolean success = reObject.getBoolean("operationResult");
                    if (success) {
                        vcodeUrl = reObject.getString("vcodeUrl");
                        vcodeToken = reObject.getString("vcodeToken");
                        imgVCode.setImageURI(Uri.parse(vcodeUrl));
                        imgVCode.setEnabled(true);
                        imgVCode.clearAnimation();
                    } else {
                        imgVCode.setEnabled(true);
                        imgVCode.clearAnimation();
                        Toast.makeText(RegCreditCheckIDCradActivity.this, reObject.getString("displayInfo"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    imgVCode.setEnabled(true);
                    imgVCode.clearAnimation();
                }
            }

            @Override
            public void showError(String errorMsg) {
                imgVCode.setEnabled(true);
                imgVCode.clearAnimation();
                Toast.makeText(RegCreditCheckIDCradActivity.this, errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }


    public void submitRegistration() {
        // Field values are copied into members here because validateInput checks the members, not
        // the views.
        userName = edtRelName.getText().toString();
        idCardNo = edtID.getText().toString();
        verifyCode = edtVCode.getText().toString();
        if (validateInput()) {
            Map<String, Object> params = new HashMap<>();
            params.put("userName", userName);
            params.put("idCardNo", idCardNo);
            params.put("verifyCode", verifyCode);
            // The vcodeToken from the latest loadVerifyCode response is sent along with the typed
            // code.
            params.put("vcodeToken", vcodeToken);
            apiClient.setShowLoading(true);
            apiClient.request(apiClient.getUrl("regcreditaccount"),
                    params, new MessageCallback() {
                        @Override
                        public void showMessage(String message) {
                            try {
                                JSONObject reObject = new JSONObject(message);
                                boolean success = reObject.getBoolean("operationResult");
                                // On success the next screen opens with the same vcodeToken; this
                                // activity is not finished, so Back returns here.
                                if (success) {
                                    Intent intent = new Intent(RegCreditCheckIDCradActivity.this, RegCreditActivity.class);
                                    intent.putExtra("vcodeToken", vcodeToken);
                                    RegCreditCheckIDCradActivity.this.startActivity(intent);
                                } else {
                                    // On a rejected submission a new captcha is fetched and the
                                    // code field cleared. Resetting codeFilled and refreshing the
                                    // button keeps Next disabled until a new code is typed.
                                    loadVerifyCode();
                                    edtVCode.setText("");
                                    codeFilled = false;
                                    updateNextButtonState();
                                }
                                // displayInfo is shown for both outcomes.
                                Toast.makeText(RegCreditCheckIDCradActivity.this, reObject.getString("displayInfo"), Toast.LENGTH_LONG).show();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed response still fetches a fresh captcha, but leaves
                                // the typed code and the button as they were.
                                loadVerifyCode();
                            }
                        }

                        @Override
                        public void showError(String errorMsg) {
                            loadVerifyCode();
                            Toast.makeText(RegCreditCheckIDCradActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                        }
                    }
            );
        }

    }


    /**
     * Checks run in order and only the first failure is reported; for example, a bad name shows
     * the name toast even if the ID is also invalid. The captcha code is only required to be
     * non-empty, through the Next button.
     */
    public boolean validateInput() {
        boolean isLeagal = false;
        if (!Logger.isLegalName(userName)) {
            Toast.makeText(this, "请输入正确的身份信息", Toast.LENGTH_LONG).show();
        } else if (!IdCardUtils.isValidIdCard(idCardNo)) {
            Toast.makeText(this, "请输入合法身份证号", Toast.LENGTH_LONG).show();
        } else {
            isLeagal = true;
        }
        return isLeagal;
    }

    public void updateNextButtonState() {
        // Example: with name and ID prefilled and the code empty, the flags are true, true, false,
        // so Next stays disabled and dimmed.
        if (nameFilled && idFilled && codeFilled) {
            btnNext.setEnabled(true);
            btnNext.setTextColor(getResources().getColor(R.color.font_white));
        } else {
            btnNext.setEnabled(false);
            btnNext.setTextColor(getResources().getColor(R.color.white_30t));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (apiClient != null) {
            // Cancelling pending requests keeps callbacks from touching views after ButterKnife
            // has nulled them.
            apiClient.cancel();
        }
    }


}
