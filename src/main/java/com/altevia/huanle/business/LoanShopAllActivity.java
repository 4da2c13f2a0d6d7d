/*
 * Shows a list of loan apps fetched from the server and opens the chosen one in an in-app web
 * screen. initView reads the type name from the launch intent, and onResume reloads the list with
 * it each time the screen comes back. Each response replaces both loanList and the adapter. A tap
 * reads loanList at the tapped position, launches KKcreditGiftsActivity with the item's open URL
 * plus channel and user id parameters, and sends a background request to the item's sub URL with
 * the loading indicator off.
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.adapter.AllAppShopAdapter;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.entities.LoanAppInfo;
import com.altevia.huanle.myservice.KKcreditGiftsActivity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贷款超市列表
 */
public class LoanShopAllActivity extends BaseActicity{

    @Bind(R.id.lv_loan_shop)
    ListView lvLoanShop;

    /**
     * Created in initView, then cancelled and cleared in onDestroy; shared by the list load and
     * the sub-URL requests.
     */
    private ApiClient requester;

    private Intent launchIntent;
    private AllAppShopAdapter adapter;
    /**
     * Null until the first successful load, which is why the click handler checks it before
     * indexing.
     */
    private List<LoanAppInfo> loanList;
    private String typeName;

    /* (non-Javadoc)
* @see android.app.Activity#onCreate(android.os.Bundle)
*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_shop_all);
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("贷款超市");
        requester = new ApiClient(this);
        launchIntent = getIntent();
        if (launchIntent != null) {
            // Stays null if the extra is absent, and is put into the request parameters as is.
            typeName = launchIntent.getStringExtra("typename");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        //ListView监听事件
        lvLoanShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards taps made before any response has arrived; position can index loanList
                // directly because the adapter is built from this same list.
                if (loanList != null) {
                    LoanAppInfo loanAppInfo = loanList.get(position);
                    openUrl(loanAppInfo.getOpenurl());
                    requestSubUrl(loanAppInfo.getOpensuburl());
                }

			}
		});

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list every time the activity returns
        // to the foreground.
        loadLoanList();
    }

    private void loadLoanList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("typename", typeName);

        String url="";
        // The user's award status picks the endpoint: "3" and "4" select two variants that differ
        // only in their f query value.
        if ("3".equals(userInfo.getAwardStatus())) {
            url = "http://life.lender.example/KKLifeService/app/loanlistv2fromtype.do?cl=KKD&f=0";
        } else if ("4".equals(userInfo.getAwardStatus())) {
            url = "http://life.lender.example/KKLifeService/app/loanlistv2fromtype.do?cl=KKD&f=1";
        }
        requester.request(url, params, new MessageCallback(){

            @Override
            public void showMessage(String message) {
                String loanlist = JsonUtils.getString(message, "loanlist");

                loanList = JsonUtils.parseList(loanlist, LoanAppInfo.class);

                // A new adapter is built for each response, so the adapter's data and loanList
                // stay the same list that the click handler reads.
                adapter = new AllAppShopAdapter(LoanShopAllActivity.this,loanList);
                lvLoanShop.setAdapter(adapter);
            }

            @Override
            public void showError(String error) {
                ToastUtils.showToast(LoanShopAllActivity.this, error);
            }});
    }

    private void openUrl(String url) {
        Intent intent = new Intent();
        // Adds cl and cid after & when the URL already has a query, otherwise starts one with ?;
        // e.g. "/a?x=1" becomes "/a?x=1&cl=KKD&cid=" followed by the user id. The url passed in
        // must not be null.
        if (url.contains("?")) {
            url += "&cl=KKD&cid=" + userInfo.getUserId();
        } else {
            url += "?cl=KKD&cid=" + userInfo.getUserId();
        }
        intent.putExtra("url", url);
        intent.setClass(LoanShopAllActivity.this, KKcreditGiftsActivity.class);
        startActivity(intent);
    }

    private void requestSubUrl(String url){
        // Loading is turned off for this background call and turned back on in both callbacks, so
        // later requests on the shared requester show it again.
        requester.setShowLoading(false);
        requester.get(url, new MessageCallback(){
            @Override
            public void showMessage(String message) {
                requester.setShowLoading(true);
            }

            @Override
            public void showError(String error) {
                requester.setShowLoading(true);
            }});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Stops the requester and drops it after the views are unbound; the null check covers a
        // destroy before initView created it.
        if(requester != null){
            requester.cancel();
            requester = null;
        }
    }
}
