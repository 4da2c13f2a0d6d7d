/*
 * Order submission screen whose submit button posts an order request through ApiClient. initView
 * creates the requester, and initListener routes the button click to submitOrder. submitOrder
 * builds the parameters from the user's first credit card and token and sends them to the endpoint
 * named submitorder. A success only logs the response; an error is logged and shown as a toast,
 * and the back key finishes with a slide-down exit animation.
 */
package com.altevia.huanle.business;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.Logger;

import java.util.Map;
import java.util.WeakHashMap;

public class SubmitOrderActivity extends BaseActicity implements View.OnClickListener{
	
	@Bind(R.id.titlebar_txt_title)
	TextView titlebarTxtTitle;
	@Bind(R.id.submit_btn)
	Button submitBtn;

	private ApiClient requester;
	
	/* (non-Javadoc)  
	 * @see android.app.Activity#onCreate(android.os.Bundle)  
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submitorder_activity_layout);
		ButterKnife.bind(this);
		super.init(this);
	}

	@Override
	protected void initView() {
		super.initView();
		super.setTitle("提交订单");
		requester = new ApiClient(this);
	}

	@Override
	protected void initData() {
		super.initData();
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		submitBtn.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		// Stops the requester when the screen is destroyed; the null check covers a destroy before
		// initView created it.
		if(requester != null){
			requester.cancel();
		}
	}

	private void submitOrder() {
		// Precondition: the user has at least one credit card, because the first entry of
		// getCreditCards is read; an empty list throws here.
		Map<String, Object> params = new WeakHashMap<String, Object>();
		//credit card id
		params.put("creditCardNo", userInfo.getCreditCards().get(0).getBankCardNo());
		
		//测试参数
		params.put("loanAmt", 3000.22);
		params.put("repaymentPeriod", 6);
		params.put("makeLoanDay", "2015-08-22");
		params.put("depositsCardNo", "222222222222222");
		params.put("verifyCode", "1234");
		params.put("token", userInfo.getToken());
		String uploadUrl = requester.getUrl("submitorder");
		
		requester.request(uploadUrl, params, new MessageCallback() {
			@Override
			public void showMessage(String message) {
				Logger.log(getClass(), "result=" + message);
			}
			
			@Override
			public void showError(String error) {
				Logger.log(getClass(), "error=" + error);
				Toast.makeText(SubmitOrderActivity.this, error, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit_btn:
			submitOrder();
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Called right after finish, so the exit plays out_to_down with no enter animation for
			// the screen below.
			overridePendingTransition(0, R.anim.out_to_down);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
