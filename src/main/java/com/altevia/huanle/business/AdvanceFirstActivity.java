/*
 * Shows a repayment amount and a bank card's name, last digits and icon, then lets the user cancel
 * or continue. The values are read from the launching intent in initView and written to the views
 * in initData. Cancel finishes the screen. Confirm opens AdvanceSecondActivity with only the
 * orderId and leaves this screen on the back stack.
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.base.BaseActicity;

public class AdvanceFirstActivity extends BaseActicity implements View.OnClickListener {

	@Bind(R.id.AdvanceFirst_btn_Cancel)
	Button BtnCancel;
	@Bind(R.id.AdvanceFirst_btn_Confirm)
	Button BtnConfirm;
	@Bind(R.id.AdvanceFirst_tv_RepaymentMoney)
	TextView TvRepaymentMoney;
	@Bind(R.id.AdvanceFirst_img_bankIcon)
	SimpleDraweeView ImgBankIcon;
	@Bind(R.id.AdvanceFirst_tv_bankName)
	TextView TvBankName;
	@Bind(R.id.AdvanceFirst_tv_bankCard)
	TextView TvBankCard;
	private Intent intent;
	/**
	 * Stays -1 when the launching intent has no orderId, and is passed on unchanged.
	 */
	private int orderId = -1;
	private double totalAmount = 0.00;
	private String bankName = "";
	private String bankCard = "";
	private String bankKey = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advancefirst_activity_layout);
		ButterKnife.bind(this);
		super.init(this);
		
	}

	@Override
	protected void initView() {
		super.initView();
		intent = getIntent();
		orderId = intent.getIntExtra("orderId", -1);
		totalAmount = intent.getDoubleExtra("Totaling", 0.00);
		bankName = intent.getStringExtra("bankName");
		bankCard = intent.getStringExtra("bankCard");
		bankKey =  intent.getStringExtra("bankKey");
		// Adds this screen to the shared AppState.activities list.
		AppState.activities.add(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// The double is shown through string concatenation, so 1200.5 appears as "1200.5" and 100
		// as "100.0", with no currency formatting.
		TvRepaymentMoney.setText(totalAmount + "");
		TvBankName.setText(bankName);
		// Only the last four characters follow the tail label, so "1234567890" shows with "7890";
		// a null or empty number leaves the view unchanged.
		if (!TextUtils.isEmpty(bankCard)) {
			TvBankCard.setText("尾号"
					+ this.bankCard.substring(this.bankCard.length() - 4,
							this.bankCard.length()));
		}
		// The icon address is a fixed image path plus bankKey and ".png"; a missing bankKey is
		// concatenated as "null".
		Uri uri = Uri.parse("http://app.example/resource/images/bank/"
				+ this.bankKey + ".png");
		ImgBankIcon.setImageURI(uri);
	}

	@Override
	protected void initListener() {
		super.initListener();
		BtnCancel.setOnClickListener(this);
		BtnConfirm.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.AdvanceFirst_btn_Cancel:
			finish();
			break;
		case R.id.AdvanceFirst_btn_Confirm:
			// This local intent hides the field of the same name.
			Intent intent = new Intent(AdvanceFirstActivity.this,
					AdvanceSecondActivity.class);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
