/*
 * Shows the credit card and amount of a submitted repayment under the title 代还信用卡. It reads only
 * the creditCard and loanAmt extras that the confirm screen puts on its Intent. The card row and
 * amount are filled once, in initView. onDestroy unbinds the views and cancels requestManager.
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.entities.BankCardEntity;
import com.altevia.huanle.net.ApiClient;

/**
 * 业务流程--信用卡还款
 *
 */
public class CreditRepaymentResultWait extends BaseActicity implements View.OnClickListener {

    @Bind(R.id.sdv_credit_repayment_wait_credit_card)
    SimpleDraweeView sdvCreditRepaymentWaitCreditCard;
    @Bind(R.id.tv_credit_repayment_wait_credit_card_name)
    TextView tvCreditRepaymentWaitCreditCardName;
    @Bind(R.id.tv_credit_repayment_wait_credit_card_number)
    TextView tvCreditRepaymentWaitCreditCardNumber;
    @Bind(R.id.tv_credit_repayment_wait_amount)
    TextView tvCreditRepaymentWaitAmount;
    private ApiClient requestManager;
    private BankCardEntity bankCard;
    private double loanAmount = 0;//信用卡还款金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_repayment_result_wait);
        ButterKnife.bind(this);
        init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("代还信用卡");
        requestManager = new ApiClient(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves bankCard null and, through the default, loanAmount at 0.
            bankCard = (BankCardEntity) intent.getSerializableExtra("creditCard");
            loanAmount = intent.getDoubleExtra("loanAmt",0);
        }
        // Without a card, the name and number are blanked and the logo keeps whatever the layout
        // gives it.
        if (bankCard != null) {
            sdvCreditRepaymentWaitCreditCard.setImageURI(Uri.parse(bankCard.getBankLogoUrl()));
            tvCreditRepaymentWaitCreditCardName.setText(bankCard.getBankName());
            // The last four digits are wrapped in brackets; for example, 1234 is shown as
            // "(1234)".
            tvCreditRepaymentWaitCreditCardNumber.setText("("+bankCard.getBankCardNoEnd4()+")");
        } else {
            tvCreditRepaymentWaitCreditCardName.setText("");
            tvCreditRepaymentWaitCreditCardNumber.setText("");
        }
        // Example: a loanAmt of 1000 is shown as "1000.0", and a missing extra as "0.0".
        tvCreditRepaymentWaitAmount.setText(String.valueOf(loanAmount));
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the four view fields before any pending request is cancelled.
        ButterKnife.unbind(this);
        if (requestManager != null) {
            requestManager.cancel();
        }
    }
}
