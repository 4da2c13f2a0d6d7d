/*
 * Collects a credit card to add, sends it to the server and, on success, appends it to the user's
 * card list in userInfo and returns it to the caller. Bank and city are picked in separate screens
 * started for a result, and onActivityResult stores the choice in selectedBank and bankKey, or in
 * openingBankCity. Submitting reads the holder name, card number and bank name from the form,
 * validates them, then posts all fields with the user's token to addcreditcard; onDestroy unbinds
 * the views and cancels the API client.
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.applycreditlimit.CitySelectedActivity;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.entities.BankCardEntity;
import com.altevia.huanle.entities.BankInfo;
import com.altevia.huanle.entities.ResultInfo;
import com.altevia.huanle.entities.UserInfo;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.AmountFormatter;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.util.ValidateUtils;
import com.altevia.huanle.view.CardNoEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加信用卡页面
 */
public class AddCreditCardActivity extends BaseActicity implements View.OnClickListener {

    @Bind(R.id.credit_img_info)
    ImageView creditImgInfo;

    @Bind(R.id.credit_txt_name)
    TextView creditTxtName;

    @Bind(R.id.credit_edt_name)
    TextView creditEdtName;

    @Bind(R.id.credit_txt_bank)
    TextView creditTxtBank;

    @Bind(R.id.credit_img_bankArrow)
    ImageView creditImgBankArrow;

    @Bind(R.id.credit_edt_bank)
    TextView creditEdtBank;

    @Bind(R.id.credit_ll_bank)
    RelativeLayout creditLlBank;

    @Bind(R.id.credit_txt_card)
    TextView creditTxtCard;

    @Bind(R.id.credit_edt_card)
    CardNoEditText creditEdtCard;

    @Bind(R.id.credit_btn_submit)
    Button creditBtnSubmit;

    @Bind(R.id.credit_edt_bankname) EditText creditEdtBankname;
    @Bind(R.id.credit_rl_bankname) RelativeLayout creditRlBankname;
    @Bind(R.id.credit_edt_cityname)EditText creditEdtCityName;
    @Bind(R.id.credit_ll_bankcity)RelativeLayout rlLLBankCity;
    @Bind(R.id.credit_edt_bankcity)TextView crediEdtBankCity;

    private String cardHolder;
    private String creditCardNo;
    private String openingBank;
    /**
     * Key of the chosen bank. It stays null until a bank with a non-empty value is picked, and
     * while it is null validateInput rejects the form.
     */
    private String bankKey;
    private ApiClient apiClient;

    /**
     * Request code for the bank picker. The city picker uses the literal 300, and onActivityResult
     * tells the two apart by these values.
     */
    private final int bankRequestCode = 1000;

    private String openingBankCity;//开户所在地

    private BankInfo selectedBank = null;//选择信用卡还款银行

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcredit_activity_layout);
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The client is created here, before any click can reach submitCreditCard, and it is
        // cancelled in onDestroy.
        apiClient = new ApiClient(this);
        creditEdtName.setText(userInfo.getUserName());
    }

    @Override
    protected void initListener() {
        super.initListener();
        initTitleBar(null, "代还信用卡");
    }

    @Override
    protected void initData() {
        super.initData();
        // All three views route to onClick, which switches on their ids.
        creditBtnSubmit.setOnClickListener(this);
        creditLlBank.setOnClickListener(this);
        rlLLBankCity.setOnClickListener(this);

    }

    private void submitCreditCard() {
        // This local UserInfo instance shadows the inherited userInfo field and is used only to
        // get the token.
        UserInfo userInfo = UserInfo.getInstance();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cardHolder", cardHolder);
        map.put("creditCardBank", bankKey);
        map.put("creditCardNo", creditCardNo);
        map.put("openingBank", openingBank);
        // cardKind is always 1 on this screen; openingBankCity is sent as null if no city was
        // picked.
        map.put("cardKind", 1);
        map.put("token", userInfo.getToken());
        map.put("openingBankCity",openingBankCity);//开户所在地

        apiClient.request(apiClient.getUrl("addcreditcard"), map, new MessageCallback() {
            @Override
            public void showMessage(String result) {
                Logger.log(getClass(), result);
                ResultInfo info = JsonUtils.fromJson(result, ResultInfo.class);
                // On success the card is stored locally and the screen closes. The server's
                // displayInfo toast is shown whether or not the operation succeeded.
                if (info.isOperationResult()) {
                    saveCreditCard();
                    finish();
                }
                ToastUtils.showToast(AddCreditCardActivity.this, info.getDisplayInfo());
            }

            @Override
            public void showError(String result) {
                Logger.log(getClass(), "printMe=" + result);
                ToastUtils.showToast(AddCreditCardActivity.this, result);
            }
        });
    }

    // 保存信用卡至本地
    private void saveCreditCard() {
        BankCardEntity creditCard = new BankCardEntity();
        // Names the card from the picked bank's value and keys it with bankKey; both are set
        // together in onActivityResult.
        creditCard.setBankName(selectedBank.getValue());
        creditCard.setBankKey(bankKey);
        creditCard.setBankCardNo(creditCardNo);
        // Appends to the existing list when there is one; otherwise starts a new list with this
        // card as its only entry.
        if (userInfo.getCreditCards() != null) {
            userInfo.getCreditCards().add(creditCard);
        } else {
            List<BankCardEntity> list = new ArrayList<BankCardEntity>();
            list.add(creditCard);
            userInfo.setCreditCards(list);
        }
        Intent intent = new Intent();
        intent.putExtra("addCreditCard", creditCard);
        // RESULT_CANCELED + 1 is 0 + 1 = 1, the first user-defined result code. The caller must
        // check for 1, not RESULT_OK, to read the addCreditCard extra.
        setResult(RESULT_CANCELED + 1, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.credit_ll_bank:
                //选择开户行
                Intent intent = new Intent(AddCreditCardActivity.this, BankListActivity.class);
                intent.putExtra("banks",(Serializable)AmountFormatter.getSysEnumInfo().geteCreditBank());
                intent.putExtra("titleName","信用卡支持列表");
                // The previous choice is passed along under the same key that the picker's result
                // is read from.
                if(selectedBank!=null) {
                    intent.putExtra("selected", selectedBank);
                }
                startActivityForResult(intent,bankRequestCode);
                break;
            case R.id.credit_ll_bankcity:
                //选择开户城市
                Intent cityIntent = new Intent(AddCreditCardActivity.this, CitySelectedActivity.class);
                startActivityForResult(cityIntent,300);
                break;
            case R.id.credit_btn_submit:
                // The three form values are copied into fields first because validateInput and
                // submitCreditCard read the fields, not the views. The bank name is trimmed but
                // the holder name is not.
                cardHolder = creditEdtName.getText().toString();
                creditCardNo = creditEdtCard.getValue();
                openingBank = creditEdtBankname.getText().toString().trim();
                if (validateInput()) {
                    submitCreditCard();
                }
                break;
            default:
                break;
        }
    }

    private boolean validateInput() {
        // Checks run in order and only the first failure is shown. For example, with an empty name
        // and no bank chosen, only the name message appears.
        if (TextUtils.isEmpty(cardHolder)) {
            ToastUtils.showToast(this, "持卡人姓名不能为空");
        } else if(TextUtils.isEmpty(bankKey)){
            ToastUtils.showToast(this,"请选择开卡行");
        }else if (TextUtils.isEmpty(creditCardNo)) {
            ToastUtils.showToast(this, "银行卡号不能为空");
        } else if (!ValidateUtils.isBankCardNo(creditCardNo)) {
            ToastUtils.showToast(this, "银行卡号不合法");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so any return that carries a data intent is applied.
        if(requestCode == bankRequestCode){//选择开卡银行
            if(data!=null){
                selectedBank = (BankInfo)data.getSerializableExtra("selected");
                // selectedBank is still replaced, but a returned bank with an empty value leaves
                // the display text and bankKey at their earlier values.
                if(selectedBank!=null && !TextUtils.isEmpty(selectedBank.getValue())){
                    creditEdtBank.setText(selectedBank.getValue());
                    bankKey = selectedBank.getKey();
                }
            }
        } else if(requestCode == 300){//选择开户所在地
            if(data!=null){
                openingBankCity = data.getStringExtra("cityName");
                crediEdtBankCity.setText(openingBankCity);
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields once the activity is torn down. apiClient is
        // null-checked because it exists only after initView has run.
        ButterKnife.unbind(this);
        if (apiClient != null) {
            apiClient.cancel();
        }
    }

}
