/*
 * Waits for the phone authorization result by polling the server. Each query sends the user token
 * to initAmount, merges the reply into the shared applyProgressInfo and redraws the host's auth
 * icons. Mobile status "3" switches to PhoneAuthSuccessFragment and "4" to PhoneAuthFailFragment;
 * any other status, or a failed request, starts a 60-second AuthCodeCountDown. When that timer
 * posts MSG_TIME_OUT to the handler, the handler queries again and restarts the timer, so polling
 * goes on until navigation or view teardown. The countDown field is the shared switch: the timer
 * runs only while it is non-null, and cancelCountDown nulls it.
 */
package com.altevia.huanle.applycreditlimit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.entities.ApplyProgressInfo;
import com.altevia.huanle.home.ApplyCreditLimitActivity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.view.AuthCodeCountDown;
import com.altevia.huanle.view.VCProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机等待认证结果
 */
public class PhoneAuthWaitFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.wait_btn_next)
    Button waitBtnNext;
    @Bind(R.id.wait_txt_refresh)
    TextView waitTxtNext;

    /**
     * Created in initView and used by every query. onResume and the refresh click use it with no
     * null check, so it must exist before they run.
     */
    private ApiClient apiClient;

    private boolean loading = false;
    /**
     * 1000 * 60 = 60,000 ms, the pause between automatic progress queries.
     */
    private final int countDownMillis = 1000 * 60 ;
    /**
     * startCountDown makes a new timer only while this is null, so extra start calls while one is
     * running do nothing.
     */
    private AuthCodeCountDown countDown;
    private String authStatus;
    /**
     * This handler is passed only to AuthCodeCountDown. On MSG_TIME_OUT it re-queries progress and
     * starts a fresh countdown, so the wait page keeps polling.
     */
    private  Handler handler =new  Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AuthCodeCountDown.MSG_TIME_OUT:
                    // Automatic polls run with loading display turned off. The query reply turns
                    // it back on afterwards.
                    apiClient.setShowLoading(false);
                    if( countDown == null ){
                        Logger.log(this.getClass(), "xcqw phoneAuth停止计时");
                        return;
                    }
                    // Cancel then start swaps the expired timer for a fresh 60 s one. If the reply
                    // comes in later and calls startCountDown, the live timer turns that call into
                    // a no-op.
                    queryApplyProgress(false);
                    cancelCountDown();
                    startCountDown();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewroot = inflater.inflate(R.layout.phoneauthwait_fragment_layout, null);
        ButterKnife.bind(this, viewroot);
        super.init(getActivity(), viewroot);
        Logger.log(this.getClass(), "xcqw  phoneauthwait onCreateView");
        return viewroot;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        apiClient = new ApiClient(getActivity());
        authStatus = applyProgressInfo.getCreditVerify().getAuthStatus();
        ((ApplyCreditLimitActivity) getActivity()).refreshAuthIcons();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume runs one silent query with loading off and no toast. If the status is still
        // pending, the reply starts the poll timer.
        apiClient.setShowLoading(false);
        queryApplyProgress(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        waitBtnNext.setOnClickListener(this);
        waitTxtNext.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Drops any pending MSG_TIME_OUT messages and cancels the countdown, so nothing re-queries after
        // the view is gone.
        if( handler != null ){
            handler.removeCallbacksAndMessages(null);
        }
        if( apiClient != null ){
            apiClient.cancel();
        }
        cancelCountDown();
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = null;
        switch (view.getId()){
            case R.id.wait_btn_next:
                fragment = new CreditChooseFragment();
                if( fragment != null ){
                    ((ApplyCreditLimitActivity)getActivity()).switchFragment(fragment, 3003, null);
                }
                break;
            case R.id.wait_txt_refresh:
                // Manual refresh closes any open progress dialog and shows loading for this
                // request. It also stops the timer, so the reply alone decides whether a new one
                // starts, and showToast true adds a success toast.
                VCProgressDialog.dismiss();
                apiClient.setShowLoading(true);
                cancelCountDown();
                queryApplyProgress(true);
                break;
        }
    }


    /**
     * showToast only controls the success toast. If the reply parses to null, nothing is updated
     * and no timer starts, so automatic polling stops until the next resume or refresh.
     */
    public void queryApplyProgress(final boolean showToast) {
        Map< String, Object> params = new HashMap<>();
        params.put("token", userInfo.getToken());
        apiClient.request(apiClient.getUrl("initAmount"), params, new MessageCallback() {
            @Override
            public void showMessage(String msg) {
                if( showToast){
                    ToastUtils.showLong(PhoneAuthWaitFragment.this.getActivity(), "刷新成功");
                }
                // The checks below read the status back from applyProgressInfo after
                // setApplyProgressInfo, not from pInfo directly. "3".equals and "4".equals are
                // false for a null status, which then starts the timer.
                ApplyProgressInfo pInfo = JsonUtils.fromJson(msg, ApplyProgressInfo.class);
                if (pInfo != null) {
                    applyProgressInfo.setApplyProgressInfo(pInfo);
                    ((ApplyCreditLimitActivity) getActivity()).refreshAuthIcons();
                    if("3".equals(applyProgressInfo.getMobileAuth().getAuthStatus())){  //授权成功
                        navigateTo(new PhoneAuthSuccessFragment());
                    }else if("4".equals(applyProgressInfo.getMobileAuth().getAuthStatus())){  //授权失败
                        navigateTo(new PhoneAuthFailFragment());
                    }else{
                        startCountDown();
                    }

                }
                // Loading display is turned on again after every successful reply. The timer
                // handler and onResume switch it off before their own silent queries.
                apiClient.setShowLoading(true);
            }

            @Override
            public void showError(String code) {
                // Starts a countdown so polling goes on after a failed query.
                ToastUtils.showLong(PhoneAuthWaitFragment.this.getActivity(), code);
                startCountDown();
            }
        });

    }

    /**
     * Passes 3002 and a null bundle to the activity, then stops the timer so no further query
     * follows the switch.
     */
    public void navigateTo(Fragment fragment) {
        ((ApplyCreditLimitActivity) getActivity()).switchFragment(fragment, 3002, null);
        cancelCountDown();
    }

    /**
     * The timer gets null as its second argument and this fragment's handler, so its expiry
     * reaches handleMessage as MSG_TIME_OUT.
     */
    public void startCountDown(){
        if( countDown == null ){
            countDown = new AuthCodeCountDown(countDownMillis, null, getActivity(), handler);
            countDown.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Nulling countDown is also what makes the handler ignore MSG_TIME_OUT.
     */
    public void cancelCountDown(){
        if( countDown != null ){
            countDown.cancel();
            countDown = null;
        }
    }
}
