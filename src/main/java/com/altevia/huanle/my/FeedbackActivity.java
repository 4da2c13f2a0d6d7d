/*
 * Collects a free-text feedback message and posts it to the server together with the user's token.
 * The submit button starts disabled, and a text watcher enables it whenever the box is non-empty.
 * A click sends the text and hides the keyboard. The server's reply is toasted, and the screen
 * closes only on success. onDestroy unbinds the views and cancels the request client.
 */
package com.altevia.huanle.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.ResultInfo;
import com.altevia.huanle.entities.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActicity implements View.OnClickListener {
    @Bind(R.id.about_feedback_edt_describe)
    EditText edtDescribe;
    @Bind(R.id.about_feedback_btn_submit)
    Button btnSubmit;

    ApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_feedback_activity_layout);
        super.init(FeedbackActivity.this);

    }

    @Override
    protected void initView() {
        super.initView();
        // Views are bound here rather than in onCreate, so this call must stay ahead of every
        // bound-field use in this method and in initListener.
        ButterKnife.bind(this);
        initTitleBar(null, "意见与反馈");
        apiClient = new ApiClient(this);
        // Start disabled; afterTextChanged enables the button once there is text.
        setSubmitEnabled(false);
        edtDescribe.clearFocus();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnSubmit.setOnClickListener(this);

        edtDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any length above zero enables submit, so whitespace-only text can be sent;
                // emptying the box disables it again.
                FeedbackActivity.this.setSubmitEnabled(s.length() > 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_feedback_btn_submit:

                submitComment(edtDescribe.getText().toString());

                // The keyboard is hidden right after the request is started, before any reply.
                Logger.hideKeyboard(this, edtDescribe);
                break;
        }
    }

    private void setSubmitEnabled(boolean enabled) {
        // Text colour and enabled state are always set together, so the button's look matches
        // whether it can be clicked.
        int textColorId = enabled ? R.color.font_white : R.color.white_30t;
        btnSubmit.setTextColor(getResources().getColor(textColorId));
        btnSubmit.setEnabled(enabled);
    }

    private void submitComment(String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment", msg);
        params.put("token", UserInfo.getInstance().getToken());
        apiClient.request(apiClient.getUrl("addcomment"), params, new MessageCallback() {
            @Override
            public void showMessage(String msg) {
                ResultInfo result = JsonUtils.fromJson(msg, ResultInfo.class);
                ToastUtils.showToast(FeedbackActivity.this, result.getDisplayInfo());
                // Only a successful operation closes the screen; on failure the typed text stays
                // for another try.
                if (result.isOperationResult()) {

                    FeedbackActivity.this.finish();
                }
            }


            @Override
            public void showError(String errorMsg) {
                ToastUtils.showToast(FeedbackActivity.this, errorMsg);
                Logger.log(getClass(), "printMe=" + errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbind after super.onDestroy. The null check covers a destroy that happens before
        // initView created the client.
        ButterKnife.unbind(this);
        if (apiClient != null)
            apiClient.cancel();
    }
}
