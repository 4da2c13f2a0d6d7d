/*
 * Shows a waiting screen for the JD or Taobao flow: it plays a frame animation while asking the
 * server whether the account can proceed, then opens AccountAuthResultActivity and closes itself.
 * initView creates the API client, keeps the launching intent and starts the animation. initData
 * reads authWay from that intent and fires the matching check, so initData relies on initView
 * having run first. Both checks post the user ID and the NFToken extra. Their callbacks stop the
 * animation and pass a success or failure flag to the result screen. onDestroy stops the animation
 * again and cancels the client's requests.
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class IsCanupActivity extends BaseActicity {
    @Bind(R.id.iv_auth_way)
    ImageView ivAuthWay;

    @Bind(R.id.tv_auth_way)
    TextView tvAuthWay;

    @Bind(R.id.iv_animation)
    ImageView ivAnimation;

    /**
     * Created in initView, shared by both check calls and cancelled in onDestroy.
     */
    private ApiClient requestManager;
    private String authWay;
    /**
     * The launching intent, kept so initData and the check calls can read its authWay and NFToken
     * extras.
     */
    private Intent intent;
    /**
     * Re-read from ivAnimation before each stop, so the stop acts on the drawable actually shown.
     */
    private AnimationDrawable animationDrawable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_is_canup);
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("账号授权");
        intent = getIntent();
        requestManager = new ApiClient(IsCanupActivity.this);
        // The cast on the next line holds only while animation_jdtb_canup is an animation-list,
        // since getDrawable returns the drawable set here.
        ivAnimation.setImageResource(R.drawable.animation_jdtb_canup);
        animationDrawable = (AnimationDrawable) ivAnimation.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected void initData() {
        super.initData();
        // Only "jd" and "tb" are handled; any other or missing value sets no icon or label and
        // sends no request, leaving the animation running until onDestroy.
        authWay = intent.getStringExtra("authWay");
        if ("jd".equals(authWay)) {
            ivAuthWay.setBackgroundResource(R.mipmap.jd);
            tvAuthWay.setText("京东授权");
            checkJdCanup();

        } else if ("tb".equals(authWay)) {
            ivAuthWay.setBackgroundResource(R.mipmap.tb);
            tvAuthWay.setText("淘宝授权");
            checkTbCanup();
        }

    }

    private void checkJdCanup() {
        UserInfo userInfo = UserInfo.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userInfo.getUserId());
        map.put("NFToken", intent.getStringExtra("NFToken"));
        // The client's own loading display is turned off for this call because the animation
        // already shows progress; both callbacks turn it back on so later requests through the
        // shared client show it again.
        requestManager.setShowLoading(false);
        requestManager.request(requestManager.getUrl("jd/canup"), map, new MessageCallback() {
            @Override
            public void showMessage(String data) {
                requestManager.setShowLoading(true);
                // An empty or absent isCan leaves the animation running and this screen open; a
                // non-empty value goes to navigateToResult.
                String isCan = JsonUtils.getString(data, "isCan");
                if (!TextUtils.isEmpty(isCan)) {
                    animationDrawable = (AnimationDrawable) ivAnimation.getDrawable();
                    animationDrawable.stop();
                    navigateToResult(isCan);
                }
            }

            @Override
            public void showError(String msg) {
                requestManager.setShowLoading(true);
                // A failed request counts as a failed authorization: the message is toasted, then
                // the result screen opens with isSuccess false and this screen finishes so it is
                // not returned to.
                ToastUtils.showToast(IsCanupActivity.this, msg);
                animationDrawable = (AnimationDrawable) ivAnimation.getDrawable();
                animationDrawable.stop();
                //授权失败页
                Intent nintent = new Intent(IsCanupActivity.this, AccountAuthResultActivity.class);
                nintent.putExtra("isSuccess", false);
                startActivity(nintent);
                finish();
            }
        });
    }

    /**
     * Same flow as checkJdCanup, differing only in the tb/canup endpoint.
     */
    private void checkTbCanup() {
        UserInfo userInfo = UserInfo.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userInfo.getUserId());
        map.put("NFToken", intent.getStringExtra("NFToken"));
        requestManager.setShowLoading(false);
        requestManager.request(requestManager.getUrl("tb/canup"), map, new MessageCallback() {
            @Override
            public void showMessage(String data) {
                requestManager.setShowLoading(true);
                String isCan = JsonUtils.getString(data, "isCan");
                if (!TextUtils.isEmpty(isCan)) {
                    animationDrawable = (AnimationDrawable) ivAnimation.getDrawable();
                    animationDrawable.stop();
                    navigateToResult(isCan);
                }
            }

            @Override
            public void showError(String msg) {
                requestManager.setShowLoading(true);
                ToastUtils.showToast(IsCanupActivity.this, msg);
                animationDrawable = (AnimationDrawable) ivAnimation.getDrawable();
                animationDrawable.stop();
                //授权失败页
                Intent nintent = new Intent(IsCanupActivity.this, AccountAuthResultActivity.class);
                nintent.putExtra("isSuccess", false);
                startActivity(nintent);
                finish();
            }
        });
    }

    /**
     * "can" opens the result screen with isSuccess true and "fail" with false; any other non-empty
     * value opens nothing and leaves this screen and its stopped animation in place.
     */
    private void navigateToResult(String isCan) {
        if ("can".equals(isCan)) {
            Intent intent = new Intent(IsCanupActivity.this, AccountAuthResultActivity.class);
            intent.putExtra("isSuccess", true);
            startActivity(intent);
            finish();

        } else if ("fail".equals(isCan)) {
            Intent intent = new Intent(IsCanupActivity.this, AccountAuthResultActivity.class);
            intent.putExtra("isSuccess", false);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here also covers screens where no callback ever stopped the animation, such as
        // an unhandled authWay or a response without isCan.
        animationDrawable = (AnimationDrawable) ivAnimation.getDrawable();
        animationDrawable.stop();
        if (requestManager != null) {
            requestManager.cancel();
        }
    }
}
