/*
 * Lets the user add a debit card: a bank is chosen on BankListActivity, the number is typed into a
 * CardNoEditText, and a payment agreement can be opened on PaymentAgreementActivity, whose return
 * ticks the agreement checkbox. Picker results arrive in onActivityResult, which fills bankCode
 * and selectedBank. The submit click reads the holder name and card number into fields, checkInput
 * validates everything, and submitCard posts it through the ApiClient created in initView. On a
 * successful reply saveDepositCard makes the new card the user's only deposit card and the screen
 * finishes. Whether the agreement is required, and whether the contact row shows, both depend on
 * the user having any orders.
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.AmountFormatter;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.util.ValidateUtils;
import com.altevia.huanle.entities.BankCardEntity;
import com.altevia.huanle.entities.BankInfo;
import com.altevia.huanle.entities.ResultInfo;
import com.altevia.huanle.entities.UserInfo;
import com.altevia.huanle.view.CardNoEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加借记卡
 * 
 */

public class AddDebitCardActivity extends BaseActicity implements View.OnClickListener{

    @Bind(R.id.addDebit_img_info)
    ImageView imgInfo;
    @Bind(R.id.addDebit_txt_name)
    TextView txtName;
    @Bind(R.id.addDebit_txt_userName)
    TextView txtUserName;
    @Bind(R.id.addDebit_txt_bank)
    TextView txtBank;
    @Bind(R.id.addDebit_img_bankArrow)
    ImageView imgBankArrow;
    @Bind(R.id.addDebit_edt_bank)
    TextView edtBank;
    @Bind(R.id.addDebit_ll_bank)
    RelativeLayout llBank;
    @Bind(R.id.addDebit_txt_card)
    TextView txtCard;
    /**
     * Submit reads the number with getValue, while the agreement screen is sent the text as
     * displayed by getText.
     */
    @Bind(R.id.addDebit_edt_card)
    CardNoEditText edtCard;
    @Bind(R.id.addDebit_cb_agreement)
    CheckBox cbAgreement;
    @Bind(R.id.addDebit_txt_agreementLabel)
    TextView txtAgreementLabel;
    @Bind(R.id.addDebit_txt_agreement)
    TextView txtAgreement;
    @Bind(R.id.addDebit_btn_submit)
    Button btnSubmit;
    @Bind(R.id.rl_contact_adddebit)
    RelativeLayout rlContactAddDebit;

    private String titleName;
    private String holderName;
    /**
     * Set only from a bank picked in onActivityResult; while it is null, checkInput rejects the
     * submit with the choose-bank toast.
     */
    private String bankCode;
    private String cardNo;

    private ApiClient requestManager;

    private final int bankRequestCode = 1000;
    private final int agreementRequestCode = 1001;
    /**
     * Kept so that reopening the bank list can pass the current choice back as the "selected"
     * extra.
     */
    private BankInfo selectedBank = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adddebit_activity_layout);
        // Must run after setContentView, since binding looks up each @Bind view in the inflated
        // layout and fails on a missing one.
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        requestManager = new ApiClient(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnSubmit.setOnClickListener(this);
        llBank.setOnClickListener(this);
        txtAgreement.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleName = (String) getIntent().getSerializableExtra("titleName");
        
        // A user with at least one order sees the contact row; checkInput also enforces the
        // agreement checkbox only for such users.
        if (userInfo.getOrders() != null && userInfo.getOrders().size() > 0) {
            rlContactAddDebit.setVisibility(View.VISIBLE);
        } else {
            rlContactAddDebit.setVisibility(View.GONE);
        }
        
        // Falls back to the fixed "Add debit card" title when no titleName extra was passed.
        initTitleBar(null, titleName==null?"添加借记卡":titleName);
        txtUserName.setText(userInfo.getUserName());
    }

    @Override
    public void onClick(View arg0) {
        Intent intent;
        switch (arg0.getId()) {
            case R.id.addDebit_ll_bank:
                intent = new Intent(this, BankListActivity.class);
                intent.putExtra("titleName", "借记卡支持列表");
                // The cast picks the Serializable overload of putExtra for the deposit bank list.
                intent.putExtra("banks", (Serializable) AmountFormatter.getSysEnumInfo().geteDepositsBank());
                if(selectedBank!=null){
                    intent.putExtra("selected", selectedBank);
                }
                startActivityForResult(intent, bankRequestCode);
                break;
            case R.id.addDebit_txt_agreement:
                intent = new Intent(this, PaymentAgreementActivity.class);
                intent.putExtra("name", txtUserName.getText().toString());
                intent.putExtra("card", edtCard.getText().toString());
                intent.putExtra("bank", edtBank.getText().toString());
                startActivityForResult(intent, agreementRequestCode);
                break;
            case R.id.addDebit_btn_submit:
                holderName = txtUserName.getText().toString();
                // Holder name and card number are re-read on each submit; the bank comes from
                // bankCode, set earlier by the picker.
                cardNo = edtCard.getValue();
                edtBank.getText().toString();
                Logger.log(getClass(), Logger.formatTail("尾号", cardNo, 4));
                if (checkInput()) {
                    submitCard();
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own toast: holder name,
     * bank, empty card number, card number validity, then the agreement. For a user with no orders
     * it returns true before the agreement check, so an unticked box still passes.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(holderName)) {
            ToastUtils.showToast(this, "持卡人姓名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(bankCode)) {//bankKey
            ToastUtils.showToast(this, "请选择开卡行");
            return false;
        }
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.showToast(this, "银行卡号不能为空");
            return false;
        }
        if (!ValidateUtils.isBankCardNo(cardNo)) {
            ToastUtils.showToast(this, "银行卡号不合法");
            return false;
        }
        if (userInfo.getOrders() == null || userInfo.getOrders().size() == 0) {
            return true;
        }
        if (!cbAgreement.isChecked()) {
            ToastUtils.showToast(this, "请勾选协议");
            return false;
        }
        return true;
    }

    private void submitCard() {
        UserInfo instance = UserInfo.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("cardHolder", holderName);
        params.put("creditCardBank", bankCode);
        params.put("creditCardNo", cardNo);
        params.put("cardKind", 2);
        // The token is read from the UserInfo singleton, not from the userInfo field used by the
        // rest of this class.
        params.put("token", instance.getToken());

        requestManager.request(requestManager.getUrl("addcreditcard"), params, new MessageCallback() {
            @Override
            public void showMessage(String result) {
                // Inside the anonymous callback, this.getClass() is the callback's class, not the
                // activity's.
                Logger.log(this.getClass(), result);
                ResultInfo resultInfo = JsonUtils.fromJson(result, ResultInfo.class);
                if (resultInfo.isOperationResult()) {
                    saveDepositCard();
                    finish();
                }
                // The server's display text is toasted in both outcomes, after finish() on
                // success.
                ToastUtils.showLong(AddDebitCardActivity.this, resultInfo.getDisplayInfo());
            }

            @Override
            public void showError(String error) {
                Logger.log(this.getClass(), "printMe=" + error);
                ToastUtils.showLong(AddDebitCardActivity.this, error);
            }
        });
    }

    /**
     * Finds the display name for bankCode in the deposit bank list, leaving it empty when no key
     * matches, then makes the new card the only entry. An existing list is cleared and reused, and
     * a missing one is created. For example, a user with two saved deposit cards ends up with just
     * this one.
     */
    private void saveDepositCard() {
        String bankName = "";
        List<BankInfo> banks = AmountFormatter.getSysEnumInfo().geteDepositsBank();
        for (BankInfo temp : banks) {
            if (temp.getKey().equals(bankCode)) {
                bankName = temp.getValue();
                break;
            }
        }
        BankCardEntity card = new BankCardEntity();
        card.setBankName(bankName);
        card.setBankKey(bankCode);
        card.setBankCardNo(cardNo);
        
        List<BankCardEntity> depositsCards = userInfo.getDepositsCards();
        if (depositsCards != null) {
            depositsCards.clear();
        } else {
            depositsCards = new ArrayList<BankCardEntity>();
        }
        depositsCards.add(card);
        userInfo.setDepositsCards(depositsCards);
    }

    /**
     * For the bank request, selectedBank is overwritten with whatever came back, even null.
     * edtBank and bankCode change only when the returned bank has a non-empty name; otherwise the
     * previous choice stays on screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == bankRequestCode) {
            if (data != null) {
                selectedBank = (BankInfo) data.getSerializableExtra("selected");
                if (selectedBank != null && !TextUtils.isEmpty(selectedBank.getValue())) {
                    edtBank.setText(selectedBank.getValue());
                    bankCode = selectedBank.getKey();
                }
            }
        } else if (requestCode == agreementRequestCode) {
            // Any return from the agreement screen ticks the box, whatever its result code.
            cbAgreement.setChecked(true);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The null check covers a destroy that happens before initView created the client.
        if (requestManager != null) {
            requestManager.cancel();
        }
    }

}
