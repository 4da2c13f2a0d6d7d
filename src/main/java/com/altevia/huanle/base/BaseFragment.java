/*
 * Base support Fragment with the same setup pattern as the activity bases. The subclass calls init
 * with its host activity and its root view, which caches the intent and the UserInfo and
 * ApplyProgressInfo singletons and then runs initView, initData and initListener in that order.
 * The title bar methods search the stored root view for their views and set the translucent status
 * flag on the host activity's window. onResume re-reads the singletons and onPause closes any
 * VCProgressDialog; this class neither registers with App nor saves state.
 */
package com.altevia.huanle.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altevia.huanle.R;
import com.altevia.huanle.entities.ApplyProgressInfo;
import com.altevia.huanle.entities.UserInfo;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.view.VCProgressDialog;

public class BaseFragment extends Fragment {

    /**
     * Given to init; both title bar methods do nothing while it is null.
     */
    private View rootView;
    private Activity activity;

    private Intent intent;
    protected RelativeLayout titleBarBack;
    protected TextView titleText;
    // 用户信息（全局单例）
    protected UserInfo userInfo;
    protected ApplyProgressInfo applyProgressInfo;


    /**
     * Must run before initTitleBar or initMineTitleBar, since both rely on the root view and
     * activity stored here.
     */
    protected void init(Activity activity, View rootView) {
        this.rootView = rootView;
        this.activity = activity;
        intent = this.activity.getIntent();

        this.userInfo = UserInfo.getInstance();
        this.applyProgressInfo = ApplyProgressInfo.getInstance();

        initView();
        initData();
        initListener();

    }


    public int getStatusBarHeight() {
        int result = 0;
        // Returns the platform status_bar_height dimension in pixels, or 0 when that resource id
        // cannot be found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the fields track the current singleton instances.
        this.userInfo = UserInfo.getInstance();
        this.applyProgressInfo = ApplyProgressInfo.getInstance();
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
     * 初始化标题栏
     */
    protected void initTitleBar(View.OnClickListener l, String title) {
        // Without a root view from init, no title setup happens.
        if (rootView != null) {
            titleBarBack = (RelativeLayout) rootView.findViewById(R.id.titlebar_rl_back);
            titleText = (TextView) rootView.findViewById(R.id.titlebar_txt_title);

            // 透明状态栏，标题栏顶部留出状态栏高度
            if (Build.VERSION.SDK_INT >= 19) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                LinearLayout padding = (LinearLayout) rootView.findViewById(R.id.titlebar_ll_paddingTop);
                padding.setVisibility(View.VISIBLE);
                Logger.log(getClass(), "" + getStatusBarHeight());
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) padding.getLayoutParams();
                linearParams.height = getStatusBarHeight();

                padding.setLayoutParams(linearParams);
            }

            if (null != titleText) {
                titleText.setText(title);
            }

            // The default back action finishes the host activity.
            if (l == null) {
                l = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                };
            }
            if (null != titleBarBack) {
                titleBarBack.setOnClickListener(l);
            }
        }
    }

    /**
     * Sizes the titlebar_ll_paddingTop_mine spacer for layouts that use it, and returns at once
     * when init has not supplied a root view.
     */
    protected void initMineTitleBar(View.OnClickListener l, boolean isLogin) {
        if (null == rootView)
            return;

        // 透明状态栏，标题栏顶部留出状态栏高度
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // On API 19 and above this view must exist in the root view, as it is used directly.
            LinearLayout padding = (LinearLayout) rootView.findViewById(R.id.titlebar_ll_paddingTop_mine);
            padding.setVisibility(View.VISIBLE);
            Logger.log(getClass(), "" + getStatusBarHeight());
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) padding.getLayoutParams();
            linearParams.height = getStatusBarHeight();

            padding.setLayoutParams(linearParams);
        }

        if (l == null) {
            l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            };
        }
    }

    /**
     * 设置标题文字
     */
    protected void setTitle(String title) {
        // A null listener selects the default back action.
        initTitleBar(null, title);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open progress dialog when the fragment pauses.
        VCProgressDialog.dismiss();
    }

    public interface Initializer {
        void initialize();
    }
}
