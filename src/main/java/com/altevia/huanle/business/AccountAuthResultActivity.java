/*
 * Shows the outcome of an account authorization, taken from the isSuccess intent extra, and on
 * success raises the user's stored credit limit by a fixed amount capped at a ceiling. initView
 * reads the flag, initData picks the success or error block and fills the amounts from userInfo's
 * award credit, and initListener wires the two buttons. mCreditApplied and mAppliedAddAmount
 * survive recreation through the saved-state bundle, so a rebuilt screen shows the same figures
 * instead of adding the raise a second time.
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.entities.AwardCreditEntity;
import com.altevia.huanle.start.MainActivity;
import com.altevia.huanle.util.AmountFormatter;

/**
 * Module:   AccountAuthResultActivity. <br>
 */

public class AccountAuthResultActivity extends BaseActicity implements View.OnClickListener{

    @Bind(R.id.ll_success)LinearLayout mLlSuccess;
    @Bind(R.id.tv_increaseLimit_info) TextView tvIncreaseLimitInfo;
    @Bind(R.id.tv_totalLimit_info) TextView tvTotalLimitInfo;
    @Bind(R.id.btn_payback_immediately) Button btnPaybackImmediately;
    @Bind(R.id.ll_error)LinearLayout mLlError;
    @Bind(R.id.tv_totalLimit) TextView tvTotalLimitError;
    @Bind(R.id.btn_auth_again) Button btnAuthAgain;

    private boolean isSuccess;
    /**
     * True once the raise has been written into userInfo; it keeps initData from applying the
     * raise again when it runs after recreation.
     */
    private boolean mCreditApplied;
    private double mAppliedAddAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before init runs so initData can see whether the raise was already applied; the
        // keys must match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            mCreditApplied = savedInstanceState.getBoolean("creditApplied", false);
            mAppliedAddAmount = savedInstanceState.getDouble("appliedAddAmount", 0);
        }
        setContentView(R.layout.activity_account_auth_result);
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("creditApplied", mCreditApplied);
        outState.putDouble("appliedAddAmount", mAppliedAddAmount);
    }


    @Override
    protected void initView() {
        super.initView();
        setTitle("提升额度");

        isSuccess = getIntent().getBooleanExtra("isSuccess",false);
    }

    @Override
    protected void initData() {
        super.initData();

        AwardCreditEntity awardCredit = userInfo.getAwardCredit();
        if (isSuccess) {
            mLlSuccess.setVisibility(View.VISIBLE);
            mLlError.setVisibility(View.GONE);

            if (awardCredit != null) {
                //更新UI
                double currentFreeLimit = awardCredit.getTotalLimit();
                // After the raise is applied, the stored total already includes it, so it is taken
                // back out to recover the base. Example: a base of 1000 is stored as 1300; on
                // rebuild 1300 - 300 = 1000, and the result is 1300 again, not 1600.
                if (mCreditApplied) {
                    currentFreeLimit -= mAppliedAddAmount;
                }
                double addAmount = 300;//电商信用增加的金额
                double finalCreditAmount = currentFreeLimit + addAmount;

                double expectPerson = 50000.0; //电商可以提升的额度上限

                // Caps the total and shrinks the raise to whatever fits. Example: a base of 49900
                // gives 50200, which is capped to 50000 with a raise of 50000 - 49900 = 100.
                if (finalCreditAmount >= expectPerson) {
                    finalCreditAmount = expectPerson;
                    addAmount = expectPerson - currentFreeLimit;
                }

                tvTotalLimitInfo.setText(finalCreditAmount >expectPerson ? AmountFormatter.format(expectPerson)+"元": AmountFormatter.format(finalCreditAmount)+"元");
                //更新本地用户信息
                if (!mCreditApplied) {
                awardCredit.setTotalLimit(finalCreditAmount);
                awardCredit.setFreeLimit(awardCredit.getFreeLimit() + addAmount);
                awardCredit.setIncreaseLimit(addAmount);
                userInfo.setAwardCredit(awardCredit);
                    mCreditApplied = true;
                    mAppliedAddAmount = addAmount;
                }
                tvIncreaseLimitInfo.setText("+"+AmountFormatter.format(addAmount)+"元");
            }else{
                tvTotalLimitInfo.setText("0元");
            }
            btnPaybackImmediately.setVisibility(View.VISIBLE);


        }else{
            mLlSuccess.setVisibility(View.GONE);
            mLlError.setVisibility(View.VISIBLE);

            if (awardCredit != null) {
                tvTotalLimitError.setText(AmountFormatter.format(awardCredit.getTotalLimit())+"元");
            }else{
                tvTotalLimitError.setText("0元");
            }

        }

    }

    @Override
    protected void initListener() {
        super.initListener();

        btnPaybackImmediately.setOnClickListener(this);
        btnAuthAgain.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId())
        {
            case R.id.btn_payback_immediately:
                intent.setClass(AccountAuthResultActivity.this, MainActivity.class);
                intent.putExtra("fragmentNum",2);
                startActivity(intent);
                // finish removes this result screen, so pressing back does not return to it.
                finish();
                break;
            case R.id.btn_auth_again:
                intent.setClass(AccountAuthResultActivity.this, AccountAuthActivity.class);
                startActivity(intent);
                finish();
                break;

        }
    }
}
