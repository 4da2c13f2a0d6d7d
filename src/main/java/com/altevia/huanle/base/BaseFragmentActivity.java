/*
 * Base FragmentActivity with the same lifecycle contract as the plain activity base. A subclass
 * calls init(this) to cache its intent and the UserInfo and ApplyProgressInfo singletons, register
 * with App and run initView, initData and initListener in that order. On recreation, onCreate
 * copies the Bundle contents written by onSaveInstanceState back into the live singletons.
 * onResume refreshes the singleton fields and reports to MobclickAgent, onPause reports and closes
 * any VCProgressDialog, and onDestroy removes the activity registered in init from App.
 */
package com.altevia.huanle.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.altevia.huanle.R;
import com.altevia.huanle.application.App;
import com.altevia.huanle.entities.ApplyProgressInfo;
import com.altevia.huanle.entities.UserInfo;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.view.VCProgressDialog;

public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Assigned in init and passed to App both when registering and, in onDestroy, when
     * unregistering.
     */
    private Activity activity;

    private Intent intent;
    protected RelativeLayout titleBarBack;
    protected TextView titleText;
    // 用户信息（全局单例）
    protected UserInfo userInfo;
    protected ApplyProgressInfo applyProgressInfo;

    /**
     * Not called from onCreate; subclasses invoke it themselves. Hooks run last, after the
     * singletons are cached and the activity is registered with App.
     */
    protected void init(Activity activity) {
        this.activity = activity;
        this.intent = this.activity.getIntent();

        this.userInfo = UserInfo.getInstance();
        this.applyProgressInfo = ApplyProgressInfo.getInstance();

        App.getInstance().addActivity(this.activity);

        initView();
        initData();
        initListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated activity gets a Bundle. The singleton fields are filled before
        // restoreState because it updates these objects in place.
        if (savedInstanceState != null) {
            this.userInfo = UserInfo.getInstance();
            this.applyProgressInfo = ApplyProgressInfo.getInstance();
            restoreState(savedInstanceState);
            Logger.log(getClass(), "xcqw BaseFragmentActivity数据" + userInfo.getUserName());
        }
    }

    /**
     * Finds the system status_bar_height dimension by name; if the id lookup returns 0 the method
     * returns 0 pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 初始化标题栏
     */
    protected void initTitleBar(View.OnClickListener l, String title) {
        titleBarBack = (RelativeLayout) findViewById(R.id.titlebar_rl_back);
        titleText = (TextView) findViewById(R.id.titlebar_txt_title);
        // 透明状态栏，标题栏顶部留出状态栏高度
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout padding = (LinearLayout) findViewById(R.id.titlebar_ll_paddingTop);
            if (null != padding) {
                padding.setVisibility(View.VISIBLE);
                Logger.log(getClass(), "" + getStatusBarHeight());
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) padding.getLayoutParams();
                linearParams.height = getStatusBarHeight();

                padding.setLayoutParams(linearParams);
            }
        }
        // When no listener is supplied, the back area closes this activity.
        if (l == null) {
            l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };
        }
        // Each title view is looked up by id and may be absent from the layout.
        if (null != titleBarBack) {
            titleBarBack.setOnClickListener(l);
        }
        if (null != titleText) {
            titleText.setText(title);
        }

    }

    /**
     * 设置标题文字
     */
    protected void setTitle(String title) {
        // Uses the default back behaviour of finishing the activity.
        initTitleBar(null, title);
    }

    /**
     * 初始化视图
     */
    protected void initView() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 初始化事件
     */
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().removeActivity(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so the fields point at the singletons' current instances.
        this.userInfo = UserInfo.getInstance();
        this.applyProgressInfo = ApplyProgressInfo.getInstance();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Closes a progress dialog left open when the screen goes to the background.
        VCProgressDialog.dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // restoreState reads these same two keys back.
        outState.putSerializable("UserInfo", userInfo);
        outState.putSerializable("ApplyProgressInfo", applyProgressInfo);
    }

    /**
     * 从bundle中解析数据
     */
    private void restoreState(Bundle savedInstanceState) {
        // Values found in the Bundle are copied into the current singletons via their setters
        // instead of replacing the references, so every holder sees them. A key that is absent
        // leaves that singleton as it was.
        UserInfo _user = null;
        ApplyProgressInfo _applyProgressInfo = null;
        if (savedInstanceState != null) {
            _user = (UserInfo) savedInstanceState.getSerializable("UserInfo");
            _applyProgressInfo = (ApplyProgressInfo) savedInstanceState.getSerializable("ApplyProgressInfo");
        }
        if (_user != null) {
            userInfo.setUserInfo(_user);
        }
        if (_applyProgressInfo != null) {
            applyProgressInfo.setApplyProgressInfo(_applyProgressInfo);
        }
    }
}
