/*
 * Shows the debit authorization agreement in a web view, built from intent extras and the
 * signed-in user's data. initView keeps the launch intent and enables JavaScript, then initData
 * assembles the query string and loads the page. Leaving through the back key or through the title
 * bar back area sets result code 100 before finishing.
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;

import java.text.SimpleDateFormat;

public class PaymentAgreementActivity extends BaseActicity implements View.OnClickListener{

	@Bind(R.id.reg_webview)
	WebView regWebview;
	@Bind(R.id.titlebar_rl_back)
	RelativeLayout titlebarRlBack;

	private Intent intent;

	private SimpleDateFormat dateFormat;


	/* (non-Javadoc)  
	 * @see android.app.Activity#onCreate(android.os.Bundle)  
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_agreement_activity_layout);
		ButterKnife.bind(this);
		super.init(this);
	}
	
	@Override
	protected void initView() {
		super.initView();
		initTitleBar(this, "个人服务扣款授权书");
		// Kept in a field because initData reads the name, card and bank extras from it.
		intent = getIntent();
		regWebview.getSettings().setJavaScriptEnabled(true);
		regWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	}
	
	@Override
	protected void initData() {
		super.initData();


		StringBuffer stringBuffer = new StringBuffer();
		// Only the real name and bank name pass through Uri.encode; the ID number, mobile, card
		// number and server time are appended as they are.
		stringBuffer.append("https://contract.lender.example/resource/contract/#/specialCardPrototalApp?")
				.append("realName=").append(Uri.encode(intent.getStringExtra("name")))
				.append("&identityNo=").append(userInfo.getIdCardNo())
				.append("&mobile=").append(userInfo.getMobileNo())
				.append("&debitCardNo=").append(intent.getStringExtra("card"))
				.append("&debitCardBankName=").append(Uri.encode(intent.getStringExtra("bank")))
				.append("&agreeDate=").append(userInfo.getServerTime());
		regWebview.loadUrl(stringBuffer.toString());
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		titlebarRlBack.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same result code as the title bar back path, so the caller receives 100 however the
			// page is closed.
			setResult(100);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.titlebar_rl_back:
				setResult(100);
				finish();
				break;
		}
	}
}
