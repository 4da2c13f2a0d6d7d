/*
 * Shows the about screen. It sets the layout and title, binds views in initView, fills the version
 * label in initData and hooks the expense-rule and FAQ rows to onClick, which opens the matching
 * screen. The bound fields are set only by ButterKnife.bind in initView, so initData and
 * initListener must run after it.
 */
package com.altevia.huanle.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.Logger;

public class AboutActivity extends BaseActicity implements View.OnClickListener {

	@Bind(R.id.about_rl_FQA)
	RelativeLayout rlFQA;
	@Bind(R.id.about_tv_version)
	TextView tvVersion;
	@Bind(R.id.about_us_ll)
	LinearLayout about_us;
	@Bind(R.id.about_rl_expensesRule)
	RelativeLayout rlExpensesRule;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity_layout);
		super.init(this);
		initTitleBar(null, "关于还乐");
	}
	@Override
	protected void initView() {
		super.initView();
		ButterKnife.bind(this);
	}
	@Override
	protected void initData() {
		super.initData();
		String versionName = Logger.getVersionName(this);
		String versionCode = String.valueOf(Logger.getVersionCode(this));
		// Joins the version name and code, e.g. name "1.2" with code 15 gives "V1.2.15".
		tvVersion.setText("V"+ versionName + "." + versionCode);
	}
	@Override
	protected void initListener() {
		super.initListener();
		rlExpensesRule.setOnClickListener(this);
		rlFQA.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.about_rl_expensesRule:
				Intent intt=new Intent(this, ExpensesRuleActivity.class);
				startActivity(intt);
				break;
		case R.id.about_rl_FQA:
			Intent intent = new Intent(this, FAQActivity.class);
			// Only the FAQ row passes data: the page address travels under the "url" extra key.
			intent.putExtra("url", "http://beta.lender.example/knowledge/knowledge.html");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
