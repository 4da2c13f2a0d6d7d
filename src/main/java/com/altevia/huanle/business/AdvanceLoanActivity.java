/*
 * Shows the bill for paying off one order early and passes its figures on to the next payoff step.
 * initView reads orderId from the launching intent, creates the request client and registers this
 * activity in AppState.activities, from which the result screen later finishes it. initData then
 * posts orderId and the user token to the getadvredemptionbill endpoint. Its success callback
 * fills the five amount views and caches the total and bank details. Tapping the advance button
 * sends those cached values, with orderId, to AdvanceFirstActivity.
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.entities.AdcanceLoanInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述: 提前赎回时显示的账单信息
 */
public class AdvanceLoanActivity extends BaseActicity implements View.OnClickListener {

    @Bind(R.id.titlebar_rl_back)
    RelativeLayout titlebarRlBack;

    /**
     * Defaults to -1 and stays -1 when the launching intent has no orderId extra; that value is
     * still sent in the bill request and passed on.
     */
    private int orderId = -1;
    private Intent intent;
    private ApiClient requestManager;

    @Bind(R.id.AdvanceLoan_tv_oddCorpus)
    TextView TvOddCorpus;   //尾期本金
    @Bind(R.id.AdvanceLoan_tv_demurrage)
    TextView TvDemurrage;   //滞纳金
    @Bind(R.id.AdvanceLoan_tv_monthlyInterest)
    TextView TvMonthlyInterest; //贷后管理费
    @Bind(R.id.AdvanceLoan_tv_handlingcharge)
    TextView TvHandlingcharge; //提前清贷手续费
    @Bind(R.id.advaneloan_tv_total)
    TextView TvTotal;       //总金额
    @Bind(R.id.AdvanceLoan_btn_Advance)
    Button BtnAdvance;  //提前还款
    /**
     * Filled only by the bill response. Until that arrives these keep 0 and empty strings, and a
     * tap on the advance button forwards those defaults.
     */
    private double totaling = 0;
    private String bankName = "";
    private String bankCard = "";
    private String bankKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advanceloan_activity_layout);
        // Views are bound before super.init, so the bound fields are already set when any init
        // hook touches them.
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(this, "提前清贷");
        intent = getIntent();
        orderId = intent.getIntExtra("orderId", -1);
        requestManager = new ApiClient(this);
        // Registered here so that AdvanceLoanResultActivity can finish this screen when it shows
        // the payoff outcome.
        AppState.activities.add(this);

    }

    @Override
    protected void initData() {
        super.initData();
        requestBillInfo();
    }

    @Override
    protected void initListener() {
        super.initListener();
        titlebarRlBack.setOnClickListener(this);
        BtnAdvance.setOnClickListener(this);
    }

    /**
     * 查询显示账单需要的数据
     */
    private void requestBillInfo(){
        Map<String,Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("token", userInfo.getToken());
        String url = requestManager.getUrl("getadvredemptionbill");
        requestManager.request(url, params, new MessageCallback() {
            @Override
            public void showMessage(String message) {
                AdcanceLoanInfo mAdcanceLoanInfo = JsonUtils.fromJson(message, AdcanceLoanInfo.class);
                // Each amount becomes text by appending an empty string, so it shows in its
                // default string form; for example, a double 1200.5 becomes "1200.5" with no fixed
                // decimals.
                TvOddCorpus.setText(mAdcanceLoanInfo.getOddCorpus()+"");
                TvDemurrage.setText(mAdcanceLoanInfo.getDemurrage()+"");
                TvMonthlyInterest.setText(mAdcanceLoanInfo.getLeviticusAmt()+"");
                TvHandlingcharge.setText(mAdcanceLoanInfo.getAdvServiceFee()+"");
                TvTotal.setText(mAdcanceLoanInfo.getTotaling()+"");
                // Cached because onClick needs these values after this callback has returned.
                totaling = mAdcanceLoanInfo.getTotaling();
                bankName = mAdcanceLoanInfo.getBankName();
                bankCard = mAdcanceLoanInfo.getBankCard();
                bankKey = mAdcanceLoanInfo.getBankKey();
            }

            @Override
            public void showError(String error) {
                Toast.makeText(AdvanceLoanActivity.this,error,Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.AdvanceLoan_btn_Advance:
                Intent mIntent = new Intent(this, AdvanceFirstActivity.class);
                mIntent.putExtra("bankName", bankName);
                mIntent.putExtra("bankCard", bankCard);
                mIntent.putExtra("orderId", orderId);
                // Sent under the key "Totaling" with a capital T, unlike the other extras, so the
                // receiving activity must read that exact key.
                mIntent.putExtra("Totaling", totaling);
                mIntent.putExtra("bankKey", bankKey);
                startActivity(mIntent);
                break;
            case R.id.titlebar_rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the views and asks the client to cancel its requests when the screen goes away.
        ButterKnife.unbind(this);
        if (requestManager != null){
            requestManager.cancel();
        }
    }

}
