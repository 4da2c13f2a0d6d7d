/*
 * Lists the supported banks under a title taken from the launching intent. initView keeps the
 * intent. initData then reads the titleName extra for the title bar, builds a BankListAdapter from
 * this activity and that same intent, and sets the adapter on the list.
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.adapter.BankListAdapter;
import com.altevia.huanle.base.BaseActicity;

/**
 * 支持的银行列表
 */
public class BankListActivity extends BaseActicity {
    @Bind(R.id.bankList_lv_creditCard)
    ListView bankListLvCreditCard;

    private Intent launchIntent;
    private BankListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banklist_activity_layout);
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        launchIntent = getIntent();
    }

    @Override
    protected void initData() {
        super.initData();
        String titleName = (String) launchIntent.getSerializableExtra("titleName");
        // A missing or empty titleName gives an empty title. The null check must come before
        // isEmpty to avoid calling it on null.
        initTitleBar(null, titleName == null || titleName.isEmpty() ? "" : titleName);
        adapter = new BankListAdapter(this, launchIntent);
        bankListLvCreditCard.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        ButterKnife.unbind(this);
    }
}
