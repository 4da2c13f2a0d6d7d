/*
 * Collects a name and an ID card number, checks them against the logged-in userInfo, and asks the
 * server to start an authorization. The reply supplies nftoken, redirectUrl and serverHost, from
 * which a login URL is built and handed to TaobaoWebActivity, which then watches for the callback.
 * Clicking submit runs validateInput, which copies the input into userName and idCardNumber.
 * submitAuthorization then sends those stored values, so it must run only after validation.
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**************************************************************************
 * <pre>
 * 淘宝授权页面
 * </pre>
 **************************************************************
 */


public class TaobaoAuthActivity extends BaseActicity implements
		View.OnClickListener
{

	/**
	 * 请求网络接口
	 */
	private ApiClient apiClient;

	private Intent launchIntent;

	/**
	 * 姓名
	 */
	@Bind(R.id.tb_auth_edt_name)
	EditText etName;
	/**
	 * 身份证号
	 */
	@Bind(R.id.tb_auth_edt_id)
	EditText etId;
	/**
	 * 提交
	 */
	@Bind(R.id.tb_auth_btn_submit)
	Button btnSubmit;


	/**
	 * 姓名
	 */
	private String userName;
	/**
	 * 身份证号
	 */
	private String idCardNumber;
	/**
	 * 后台返回的NFToken
	 */
	private String nfToken;
	/**
	 * 后台返回的跳转链接
	 */
	private String redirectUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taobao_auth);
		// Views are bound right after the layout is set and before super.init runs.
		ButterKnife.bind(this);
		super.init(this);
	}

	@Override
	protected void initView()
	{
		super.initView();
		setTitle("账号授权");
		apiClient = new ApiClient(this);

		launchIntent = getIntent();
	}

	@Override
	protected void initData()
	{
		super.initData();
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.tb_auth_btn_submit)
		{
			if (validateInput())
			{
				submitAuthorization();
			}
		}
	}

	/**
	 * 校验输入框
	 * <p>1.不能为空</p>
	 * <p>2.和userInfo里面的姓名跟身份证号匹配</p>
	 */
	private boolean validateInput()
	{
		// The checks run in order and only the first failure shows a toast. For example, an empty
		// name with a wrong ID number reports only the empty name.
		boolean valid = false;

		// Stores the typed text in the fields that submitAuthorization later sends, so the values
		// sent are exactly the ones checked here.
		readInputFields();

		if (TextUtils.isEmpty(userName))
		{
			ToastUtils.showToast(this, "姓名不能为空");
		} else if (TextUtils.isEmpty(idCardNumber))
		{
			ToastUtils.showToast(this, "身份证号不能为空");
		} else if (!userName.equals(userInfo.getUserName()) || !idCardNumber.equals(userInfo.getIdCardNo()))
		{
			ToastUtils.showToast(this, "姓名，身份证号不符");
		} else
		{
			// Reached only when both values are non-empty and exactly equal to the name and ID
			// number in userInfo. The comparison is case-sensitive and does not trim spaces.
			valid = true;
		}

		return valid;
	}

	private void submitAuthorization()
	{
		// This local variable shadows the inherited userInfo field within this method and is used
		// only for the token.
		UserInfo userInfo = UserInfo.getInstance();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Token", userInfo.getToken());
		params.put("Name", userName);
		params.put("IdentityCard", idCardNumber);

		apiClient.request(apiClient.getUrl("AuthorityTB"), params, new MessageCallback()
		{
			@Override
			public void showMessage(String result)
			{

				// The reply values are kept in fields. The built URL carries the token, the
				// entered name and ID number, a fixed callback address and a fixed bustype.
				nfToken = JsonUtils.getString(result, "nftoken");
				redirectUrl = JsonUtils.getString(result, "redirectUrl");
				String serverHost = JsonUtils.getString(result, "serverHost");


				// The redirecturl here must match the prefix checked in TaobaoWebActivity's
				// shouldOverrideUrlLoading, or the web page never hands its result back.
				String targetUrl = "https://" + serverHost + "/taobao/login?token=" + nfToken
						+ "&name=" + userName + "&identitycard=" + idCardNumber + "&redirecturl=http://rekkd/bck&bustype=KAKADAI";

				Intent intent = new Intent(TaobaoAuthActivity.this, TaobaoWebActivity.class);
				intent.putExtra("url", targetUrl);
				startActivity(intent);
				// This form closes once the web page opens, so leaving the web page does not
				// return to it.
				finish();
			}

			@Override
			public void showError(String errorMessage)
			{
				// On error the form stays open with the typed values, so the user can try again.
				ToastUtils.showToast(TaobaoAuthActivity.this, errorMessage);
			}
		});
	}

	private void readInputFields()
	{
		userName = etName.getText().toString();
		idCardNumber = etId.getText().toString();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// apiClient is only created in initView, so the null check keeps cancel from being called
		// when it was never set.
		if (apiClient != null)
		{
			apiClient.cancel();
		}
	}
}
