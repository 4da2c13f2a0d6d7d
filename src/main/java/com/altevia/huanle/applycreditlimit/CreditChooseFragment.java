/*
 * Decides which step of the credit-authorization flow to show inside ApplyCreditLimitActivity, and
 * hands control to it by swapping in a new fragment. initView derives authStatus from the
 * inherited applyProgressInfo, and onResume reads that status on every resume. Status "1" asks the
 * server which credit type applies, while "2", "5" and any other value, null included, jump
 * straight to a waiting or result fragment. Every switch passes the code 3003 to the host's
 * switchFragment, so this fragment must be hosted by ApplyCreditLimitActivity or the cast fails.
 * The ApiClient lives from initView until onDestroyView, which cancels and clears it.
 */
package com.altevia.huanle.applycreditlimit;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.home.ApplyCreditLimitActivity;

import java.util.HashMap;
import java.util.Map;

public class CreditChooseFragment extends BaseFragment {
	private String authStatus;//认证状态

	private Activity hostActivity;

	private Fragment currentFragment;

	private ApiClient apiClient;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_credit_choose, null);
		ButterKnife.bind(this, rootView);
		super.init(getActivity(), rootView);
		return rootView;
	}

	@Override
	protected void initView() {
		super.initView();
		hostActivity = getActivity();
		apiClient = new ApiClient(hostActivity);

		if (applyProgressInfo.getIdentityInfo() != null) {
			// The status is read from the credit-verify record only when identity info exists;
			// without it the flow starts at status "1", the credit-type query.
			authStatus = applyProgressInfo.getCreditVerify().getAuthStatus();

		} else {
			authStatus = "1";
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// This runs on every resume, not once, so coming back to this fragment dispatches again on
		// the same authStatus; for example, status "5" lands on InstitutionCreditWaitFragment each
		// time.
		if ("1".equals(authStatus)) {
			loadCreditType();
		} else if ("2".equals(authStatus)) {
			currentFragment = new CreditWaitAccessCodeFragment();
			((ApplyCreditLimitActivity) getActivity()).switchFragment(currentFragment, 3003, null);
		} else if ("5".equals(authStatus)) {//机构待授权
			currentFragment = new InstitutionCreditWaitFragment();
			((ApplyCreditLimitActivity) getActivity()).switchFragment(currentFragment, 3003, null);
		} else {
			currentFragment = new CreditResultFragment();
			((ApplyCreditLimitActivity) getActivity()).switchFragment(currentFragment, 3003, null);
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		if (apiClient != null) {
			apiClient.cancel();
			// With the client nulled, loadCreditType must not run after the view is destroyed,
			// because it uses apiClient without a check.
			apiClient = null;
		}
	}


	public void loadCreditType() {
		Map<String, Object> params = new HashMap<>();
		params.put("token", userInfo.getToken());
		params.put("appname", "KKCredit");
		// The response's queryCreditType picks the next screen: "1" opens
		// InstitutionCreditNextFragment with the server's title and content as arguments, "2"
		// opens CreditActivationFragment, and any other value leaves this fragment in place.
		apiClient.request(apiClient.getUrl("orgCredit/queryCreditType"), params, new MessageCallback() {
			@Override
			public void showMessage(String message) {
				String queryType = JsonUtils.getString(message, "queryCreditType");
				String displayInfo = JsonUtils.getString(message, "displayInfo");
				String title = JsonUtils.getString(message, "title");
				String content = JsonUtils.getString(message, "content");
				if ("1".equals(queryType)) {
					currentFragment = new InstitutionCreditNextFragment();
					Bundle bundle = new Bundle();
					bundle.putString("title", title);
					bundle.putString("content", content);
					((ApplyCreditLimitActivity) getActivity()).switchFragment(currentFragment, 3003, bundle);
				} else if ("2".equals(queryType)) {
					currentFragment = new CreditActivationFragment();
					((ApplyCreditLimitActivity) getActivity()).
							switchFragment(currentFragment, 3003, null);
				}
				// displayInfo is toasted whenever it is non-empty, whichever branch above ran.
				if (!TextUtils.isEmpty(displayInfo)) {
					ToastUtils.showToast(hostActivity, displayInfo);
				}
			}

			@Override
			public void showError(String errorMsg) {
				ToastUtils.showToast(hostActivity, errorMsg);
			}
		});
	}


}
