/*
 * Collects an SMS code and submits the early payoff for one order. Tapping get-code disables the
 * button and asks the sendvcode endpoint to send a code to the user's mobile number; a positive
 * operationResult sets codeSent and starts the countdown. Confirm runs validateCode and, if that
 * passes, posts orderId, the typed code and the token to payoffloan. A successful reply is held
 * while refreshFinancialInfo reloads the user's orders, rate and award data. Only then is the
 * reply's operationResult passed to AdvanceLoanResultActivity together with orderId.
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.RefreshFinancialInfo;
import com.altevia.huanle.view.AuthCodeCountDown;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入验证码界面
 */
public class AdvanceSecondActivity extends BaseActicity implements View.OnClickListener {

    @Bind(R.id.AdvanceSecond_tv_phoneNum)
    TextView TvPhoneNum;
    @Bind(R.id.AdvanceSecond_edt_code)
    EditText EdtCode;
    @Bind(R.id.AdvanceSecond_btn_getCode)
    Button BtnGetCode;
    @Bind(R.id.AdvanceSecond_tv_Cancel)
    TextView TvCancel;
    @Bind(R.id.AdvanceSecond_tv_Confirm)
    TextView TvConfirm;
    private ApiClient requestManager;
    private AuthCodeCountDown countDown;
    /**
     * Read from the intent in initData, with -1 when absent, and sent both to payoffloan and on to
     * the result screen.
     */
    private int orderId;
    /**
     * Set once the server confirms a code was sent; until then validateCode asks for one.
     */
    private boolean codeSent = false;//已发送验证码，可以进行下一步操作
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advancesecond_activity_layout);
        ButterKnife.bind(this);
        super.init(this);
    }


    @Override
    protected void initView() {
        super.initView();
        requestManager = new ApiClient(this);
        // Created here but started only after the server confirms that a code was sent, so a
        // failed send never starts a countdown.
        countDown = new AuthCodeCountDown(60 * 1000, BtnGetCode, this, null);

    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        orderId = intent.getIntExtra("orderId", -1);

        TvPhoneNum.setText("输入" + Logger.maskPhone(userInfo.getMobileNo()) + "收到的验证码");
    }

    @Override
    protected void initListener() {
        super.initListener();
        BtnGetCode.setOnClickListener(this);
        TvCancel.setOnClickListener(this);
        TvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.AdvanceSecond_btn_getCode:
                //获取验证码并倒计时
                sendVerifyCode();
                break;
            case R.id.AdvanceSecond_tv_Cancel:
                finish();
                break;
            case R.id.AdvanceSecond_tv_Confirm:
                //进行提前清贷操作
                if (validateCode()) {
                    submitPayoff();
                }
                break;
        }

    }

    /**
     * 根据发送验证码返回结果修改显示
     */
    private void sendVerifyCode(){
        // Disabled before the request so repeated taps do not send again while one is pending. An
        // error or a negative result re-enables it; on success it stays disabled and the countdown
        // starts.
        setGetCodeButtonState(false);
        // The path is built as sendvcode/4/<mobile>/1, with the two numeric segments sent exactly
        // as written.
        String url = requestManager.getUrl("sendvcode/4/" + userInfo.getMobileNo() +"/"+"1");
        requestManager.get(url, new MessageCallback() {
            @Override
            public void showMessage(String message) {
                try {
                    JSONObject object = new JSONObject(message);
                    if (object.getBoolean("operationResult")) {
                        codeSent = true;
                        countDown.start();
                    } else {
                        setGetCodeButtonState(true);
                    }
                    Toast.makeText(AdvanceSecondActivity.this, object.getString("displayInfo"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void showError(String error) {
                Toast.makeText(AdvanceSecondActivity.this, error, Toast.LENGTH_LONG).show();
                setGetCodeButtonState(true);
            }
        });

    }

    /**
     * 设置获取验证码按钮状态
     * @param state 是否可以点击
     */
    private void setGetCodeButtonState(boolean state){
        BtnGetCode.setEnabled(state);
        // Enabled state, background and text color change together, so the button looks disabled
        // whenever it cannot be tapped.
        BtnGetCode.setBackgroundResource(state ? R.drawable.btn_blue_selector : R.drawable.bg_corner3_gray_disable);
        BtnGetCode.setTextColor(getResources().getColor(state ? R.color.bg_white : R.color.font_light_gray));
    }
    /**
     * 进行提前清贷
     */
    private void submitPayoff() {
        Map<String, Object> params = new WeakHashMap<>();
        params.put("orderId", orderId);
        // The code is sent exactly as typed; validateCode has already rejected an empty field.
        params.put("verifyCode", EdtCode.getText().toString());
        params.put("token", userInfo.getToken());
        String url = requestManager.getUrl("payoffloan");
        requestManager.request(url, params, new MessageCallback() {
            @Override
            public void showMessage(String message) {
                // The payoff reply is not inspected here. It is carried into refreshFinancialInfo,
                // which reads its result after the user data has been reloaded.
                refreshFinancialInfo(message);
            }

            @Override
            public void showError(String error) {
                Toast.makeText(AdvanceSecondActivity.this, error, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * 判断是否已获取验证码且验证码不为空
     *
     * @return 可以提交时为true
     */
    private boolean validateCode() {
        boolean result = false;
        // The codeSent check comes first, so with no code sent the user is told to request one
        // even if the field holds text. codeSent is never reset, so after one successful send only
        // the empty-field check remains.
        if (!codeSent){
            Toast.makeText(this, "请获取动态码", Toast.LENGTH_LONG).show();
        }
        else if (TextUtils.isEmpty(EdtCode.getText().toString())) {
            Toast.makeText(this, "请输入动态码", Toast.LENGTH_LONG).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 刷新用户的数据
     * @param json 支付结果
     */
    private void refreshFinancialInfo(final String json) {
        final Map<String,Object> params = new HashMap<>();
        params.put("token",userInfo.getToken());
        String url = requestManager.getUrl("refreshFinancialInfo");
        requestManager.request(url, params,new MessageCallback() {
            @Override
            public void showMessage(String message) {
                RefreshFinancialInfo info = JsonUtils.fromJson(message,RefreshFinancialInfo.class);
                // The user's orders, rate and award fields are replaced before the result screen
                // opens, so that screen and later ones read the refreshed data.
                userInfo.setOrders(info.getOrders());
                userInfo.setRate(info.getRate());
                userInfo.setAwardCredit(info.getAwardCredit());
                userInfo.setAwardStatus(info.getAwardStatus());
                Intent intent = new Intent(AdvanceSecondActivity.this,AdvanceLoanResultActivity.class);
                intent.putExtra("orderId", orderId);
                try {
                    JSONObject object = new JSONObject(json);
                    // The operationResult of the payoff reply, not of this refresh reply, decides
                    // which outcome the result screen shows. If that JSON cannot be parsed, this
                    // screen stays open.
                    intent.putExtra("result",object.getBoolean("operationResult"));
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showError(String error) {
                // A failed refresh only shows and logs the error, so the result screen is not
                // opened even if the payoff itself went through.
                ToastUtils.showToast(AdvanceSecondActivity.this, error);
                Logger.log(getClass(), "printMe=" + error);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (requestManager != null){
            requestManager.cancel();
        }
        countDown.cancel();
        countDown = null;
    }

}
