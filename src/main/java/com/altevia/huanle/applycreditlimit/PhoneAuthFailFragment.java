/*
 * Shows the carrier authentication failure screen and offers a retry. When its views are set up it
 * asks the host ApplyCreditLimitActivity to refresh its auth icons. Tapping the retry text reuses
 * the fragment tagged "PhoneAuthFragment" if the fragment manager still holds one, otherwise
 * creates a new PhoneAuthFragment, and hands it to the activity's switchFragment with 3002.
 */
package com.altevia.huanle.applycreditlimit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.home.ApplyCreditLimitActivity;

/**
 * 运营商认证失败
 */
public class PhoneAuthFailFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.fail_txt_next)
    TextView failTxtNext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.phoneauthfail_fragment_layout, null);
        ButterKnife.bind(this, view);
        super.init(getActivity(), view);
        return view;
    }

    @Override
    protected void initView() {
        // The host must be an ApplyCreditLimitActivity; any other activity makes this cast fail.
        super.initView();
        ((ApplyCreditLimitActivity) getActivity()).refreshAuthIcons();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        failTxtNext.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fail_txt_next://重新认证
                // Looking the fragment up by tag reuses an existing instance instead of creating a
                // second one.
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("PhoneAuthFragment");
                if (fragment == null) {
                    fragment = new PhoneAuthFragment();
                }
                ((ApplyCreditLimitActivity) getActivity()).switchFragment(fragment, 3002, null);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
