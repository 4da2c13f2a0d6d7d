/*
 * Shows the screen after phone authorization has succeeded and sends the user on to the credit
 * choice step. onCreateView inflates the layout, binds the button, then hands the root view to
 * BaseFragment.init. initView reads the credit-verify auth status and asks the host
 * ApplyCreditLimitActivity to redraw its auth icons. initListener wires the next button, and a tap
 * asks the activity to switch to a new CreditChooseFragment, passing 3003 and a null bundle.
 */
package com.altevia.huanle.applycreditlimit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.home.ApplyCreditLimitActivity;

/**
 * 手机认证成功
 */
public class PhoneAuthSuccessFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.phoneAuthSuccess_btn_next)
    Button BtnNext;

    private String authStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewroot = inflater.inflate(R.layout.phoneauthsuccess_fragment_layout, null);
        ButterKnife.bind(this, viewroot);
        super.init(getActivity(), viewroot);
        return viewroot;
    }

    @Override
    protected void initView() {
        super.initView();
        // applyProgressInfo comes from BaseFragment and must be set by now. The cast below means
        // this fragment only works inside an ApplyCreditLimitActivity; any other host throws
        // ClassCastException.
        authStatus = applyProgressInfo.getCreditVerify().getAuthStatus();
        ((ApplyCreditLimitActivity) getActivity()).refreshAuthIcons();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        BtnNext.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, BtnNext is null until onCreateView binds again, so nothing may touch it in
        // between.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = null;
        switch (view.getId()){
            case R.id.phoneAuthSuccess_btn_next:
                fragment = new CreditChooseFragment();
                if( fragment != null ){
                    ((ApplyCreditLimitActivity)getActivity()).switchFragment(fragment, 3003, null);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
