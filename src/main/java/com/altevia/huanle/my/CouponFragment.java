/*
 * Loads and pages the coupons of one status for a coupon tab. newInstance stores the status in the
 * arguments, onViewCreated binds the views and reads the status back, and initData attaches the
 * adapter and requests page one. requestTickets sends the status, page size, page index and token
 * to the ticket list endpoint. onTicketsLoaded parses the "list" field, replaces or extends the
 * coupon list and toggles the empty view. Pull to refresh restarts at page one, and load more asks
 * for the next page only while the last page was full.
 */
package com.altevia.huanle.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.adapter.CouponAdapter;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.entities.CouponEntity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponFragment extends BaseFragment {
	
	@Bind(R.id.listview_coupon_fragment)
	XListView mListView;
	@Bind(R.id.ticket_layout_nodata)
	LinearLayout llNoData;
	
	private List<CouponEntity> coupons = new ArrayList<>();
	private CouponAdapter adapter;
	/**
	 * A 1-based page number sent to the server: refresh resets it to 1 and load more increments
	 * it.
	 */
	private int pageIndex = 1;
	/**
	 * True when the last page came back full (6 items), which is the only hint that another page
	 * may exist.
	 */
	private boolean hasMore = false;
	/**
	 * Stays 0 for the first page, so onTicketsLoaded replaces the list instead of appending to it;
	 * load more increments it.
	 */
	private int pageOffset = 0;
	
	private String ticketStatus;
	private ApiClient httpClient;
	
	public static CouponFragment newInstance(String ticketStatus) {
		CouponFragment fragment = new CouponFragment();
		Bundle bundle = new Bundle();
		bundle.putString("ticketStatus", ticketStatus);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coupon_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
			this.ticketStatus = bundle.getString("ticketStatus");
		}
        super.init(getActivity(), view);
    }

	@Override
	protected void initView() {
		super.initView();
		httpClient = new ApiClient(getActivity());
		mListView.setPullRefreshEnable(true);//开启下拉刷新
		mListView.setPullLoadEnable(false);//先关闭上拉加载
		
		mListView.setFootDividerVisibale(false);
	}
	
	@Override
	protected void initData() {
		super.initData();
		adapter = new CouponAdapter(getActivity(), coupons );
		mListView.setAdapter(adapter);
		requestTickets(true, true);
	}
	
	private void requestTickets(boolean isRefresh, final boolean resetPage) {
		if (resetPage) {
			pageIndex = 1;
		} else {
			pageIndex++;
		}

		Map<String, Object> params = new HashMap<>();
		params.put("ticketStatus", ticketStatus);
		params.put("pageSize", 6);
		params.put("pageIndex", pageIndex);
		params.put("token", userInfo.getToken());
		String url = httpClient.getUrl("kkgifts/ticketlist");
		httpClient.request(url, params, new MessageCallback() {
			@Override
			public void showMessage(String msg) {
				Logger.log(this.getClass(), msg);
				onTicketsLoaded(msg);
			}

			@Override
			public void showError(String error) {
				ToastUtils.showToast(getActivity(), error);
				// Undoes the increment from a failed load more, so a retry asks for the same page
				// again.
				if (!resetPage) {
					pageIndex--;
				}
				mListView.stopLoadMore();
				mListView.stopRefresh();
			}
		});
	}
	
	private void onTicketsLoaded(String msg) {
		String ticketJson = JsonUtils.getString(msg,"list");
		Logger.log(this.getClass(),ticketJson);
		if (!TextUtils.isEmpty(ticketJson)) {
			List<CouponEntity> newCoupons = JsonUtils.parseList(ticketJson, CouponEntity.class);
			if (newCoupons != null && !newCoupons.isEmpty()) {
				// A full page of 6 suggests more. For example, 14 coupons come back as 6, 6 and 2,
				// so hasMore is true after pages 1 and 2 and false after page 3.
				if (newCoupons.size() == 6) {
					this.hasMore = true;
				} else {
					this.hasMore = false;
				}
				if (pageOffset == 0) {
					coupons.clear();
				}
				coupons.addAll(newCoupons);
			} else {
				this.hasMore =false;
				if (pageOffset == 0) {
					coupons.clear();
				}
			}
			
			adapter.notifyDataSetChanged();
			mListView.stopLoadMore();
			mListView.stopRefresh();
			// Load more is enabled again here because onRefresh switches it off until the response
			// arrives.
			mListView.setPullLoadEnable(true);
			mListView.setPullRefreshEnable(true);
			if ("USABLE".equals(ticketStatus)) {
				// Counts only the coupons loaded so far, e.g. 6 after the first page even if more
				// exist.
				userInfo.setNumKKTicket(coupons.size());
			}
			if (Logger.isEmpty(coupons)) {// 显示缺省图
				mListView.setVisibility(View.GONE);
				llNoData.setVisibility(View.VISIBLE);
			} else {
				mListView.setVisibility(View.VISIBLE);
				llNoData.setVisibility(View.GONE);
			}
		}else{
			// With no "list" field, the current list and the empty view stay as they were; only
			// the refresh and load spinners stop.
			mListView.stopLoadMore();
			mListView.stopRefresh();
			this.hasMore =false;
		}
	}
	
	@Override
    protected void initListener() {
        super.initListener();
        
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            
        	@Override
            public void onRefresh() {
            	pageOffset = 0;
            	requestTickets(false, true);
            	mListView.setPullLoadEnable(false);
            }
            
        	@Override
            public void onLoadMore() {
        		if (hasMore) {
        			pageOffset++;
        			requestTickets(false, false);
        		} else {
        			mListView.stopLoadMore();
        			ToastUtils.showToast(getActivity(), "没有更多卡卡券");
        		}
            }
        });
        
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		if (httpClient != null)  {
			httpClient.cancel();
		}
	}
}
