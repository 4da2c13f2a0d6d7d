/*
 * Base Activity for shared screen setup. A subclass calls init(this), which caches its intent and
 * the global UserInfo and ApplyProgressInfo singletons, registers the activity with App, then runs
 * the initView, initData and initListener hooks in that order. The two singletons are written to
 * the saved-state Bundle in onSaveInstanceState and copied back into the live singletons in
 * onCreate when the activity is recreated. onResume re-reads both singletons and reports to
 * MobclickAgent; onPause reports the pause and closes any VCProgressDialog, and onDestroy
 * unregisters the activity from App.
 */
package com.altevia.huanle.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

public class BaseActicity extends Activity {
    /**
     * Set only by init; the same reference is registered with App there and removed from it in
     * onDestroy.
     */
    private Activity activity;

    private Intent intent;
    protected RelativeLayout titleBarBack;
    protected TextView titleText;
    // 用户信息（全局单例）
    protected UserInfo userInfo;
    protected ApplyProgressInfo applyProgressInfo;


    /**
     * onCreate does not call this, so the subclass must. The hooks run after the singletons are
     * cached and the activity is registered, so overrides can already use userInfo and
     * applyProgressInfo.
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
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // A non-null Bundle means the system is recreating the activity. The fields are loaded
        // first because restoreState writes into these instances rather than replacing them.
        if (arg0 != null) {
            this.userInfo = UserInfo.getInstance();
            this.applyProgressInfo = ApplyProgressInfo.getInstance();
            restoreState(arg0);
            Logger.log(getClass(), "xcqw BaseFragmentActivity数据" + userInfo.getUserName());
        }
    }

    /**
     * Looks up the platform dimension named status_bar_height and returns its size in pixels;
     * getIdentifier gives 0 when the name is not found, so the result then stays 0.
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
        // With no listener given, tapping the back area finishes this activity.
        if (l == null) {
            l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };
        }
        // Both title views are optional; a layout without them simply skips that step.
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
        // Passing null keeps the default back action of finishing the activity.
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

    /**
     * 隐藏标题栏
     */
    protected void hideTitleBar() {
        // Only the back area is hidden; the title text keeps its visibility.
        titleBarBack = (RelativeLayout) findViewById(R.id.titlebar_rl_back);
        if (null != titleBarBack) {
            titleBarBack.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().removeActivity(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetched on each resume so the fields refer to whatever instances the singletons hold
        // now.
        this.userInfo = UserInfo.getInstance();
        this.applyProgressInfo = ApplyProgressInfo.getInstance();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Any progress dialog still open is closed when the activity leaves the foreground.
        VCProgressDialog.dismiss();
    }

    /**
     * 从bundle中解析数据
     */
    private void restoreState(Bundle savedInstanceState) {
        // Saved objects are copied into the existing singletons through their setters, so other
        // holders of the same instance see the restored values. A missing key leaves that
        // singleton unchanged.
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in restoreState.
        outState.putSerializable("UserInfo", userInfo);
        outState.putSerializable("ApplyProgressInfo", applyProgressInfo);
    }
}
