/*
 * Shows the signed-in user's account details and an exit button. initView binds the views.
 * initData copies the name, mobile number, ID card number, mobile authentication and credit status
 * from the inherited userInfo into the labels. initListener attaches the exit handler. Both later
 * steps need the binding done first.
 */
package com.altevia.huanle.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;

public class AccountInfoActivity extends BaseActicity implements View.OnClickListener {
	
	@Bind(R.id.accountInfo_tv_userName)
	TextView tvUserName;
	@Bind(R.id.accountInfo_tv_mobileNo)
	TextView tvMobileNo;
	@Bind(R.id.accountInfo_tv_idCardNo)
	TextView tvIdCardNo;
	@Bind(R.id.accountInfo_tv_mobileAuth)
	TextView tvMobileAuth;
	@Bind(R.id.accountInfo_tv_netCreditStatus)
	TextView tvNetCreditStatus;
	@Bind(R.id.accountInfo_btn_exit)
	Button btnExit;
	
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountinfo_activity_layout);
		super.init(this);
	}
	
	@Override
	protected void initView() {
		super.initView();
		intent = getIntent();
		ButterKnife.bind(this);
	}
	@Override
	protected void initData() {
		super.initData();
			// userInfo comes from the base class and must be set before this runs, or the first
			// getter call throws.
			tvUserName.setText(userInfo.getUserName());;
			tvMobileNo.setText(userInfo.getMobileNo());
			tvIdCardNo.setText(userInfo.getIdCardNo());
			tvMobileAuth.setText(userInfo.isAuthMobile());
			tvNetCreditStatus.setText(userInfo.getCreditStatus());
		
	}
	@Override
	protected void initListener() {
		super.initListener();
		btnExit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.accountInfo_btn_exit:
			// The exit button only shows a short toast here.
			Toast.makeText(this, "退出登录", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding clears all six view fields, so no handler may touch them after this.
		ButterKnife.unbind(this);
	}


}
