/*
 * Hosts a two-tab screen titled 申请贷款 in which a ToggleView switches between two fragments. The
 * fragments are kept in a map under keys 1 and 2. initView fills the map and shows the fragment
 * under key 1. The activity listens for toggle changes and shows key 2 when the toggle is on and
 * key 1 when it is off. Each switch replaces whatever is in fragment_container.
 */
package com.altevia.huanle.business;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseFragmentActivity;
import com.altevia.huanle.fragments.CashLoanCreditListFragment;
import com.altevia.huanle.view.ToggleView;

import java.util.HashMap;

/**
 * 申请贷款
 */
public class CashLoanActivity extends BaseFragmentActivity implements ToggleView.OnToggleChangeListener {

    @Bind(R.id.tvTab)
    ToggleView tvTab;

    private HashMap<Integer, Fragment> fragments;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_loan);
        // tvTab is set only by this bind call, so binding must come before anything that uses
        // tvTab, such as initListener attaching the toggle listener.
        ButterKnife.bind(this);
        init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("申请贷款");
        fragments = new HashMap<>();
        // Both keys hold separate instances of the same fragment class, so the two tabs show the
        // same kind of list.
        fragments.put(1, new CashLoanCreditListFragment());
        fragments.put(2, new CashLoanCreditListFragment());
        currentFragment = fragments.get(1);
        showFragment(currentFragment);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvTab.setOnToggleChangeListener(this);
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in fragment_container and adds the given one;
        // commit schedules the change rather than running it at once.
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
        currentFragment = fragment;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onToggleChange(boolean on) {
        if (on) {
            showFragment(fragments.get(2));
        } else {
            showFragment(fragments.get(1));
        }
    }
}
