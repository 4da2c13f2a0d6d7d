/*
 * Shows the user's bills as an expandable list with pull-to-refresh. The view is inflated and
 * bound, then the list, adapter and listeners are set up, and a first request loads the orders.
 * Each server reply is parsed from JSON into bill groups. Groups with an empty bill list are
 * dropped, and the kept ones go into one shared list that the adapter reads. The reply then
 * decides between the list and a no-bill panel, and the list ends with only the first group
 * expanded.
 */
package com.altevia.huanle.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.altevia.huanle.R;
import com.altevia.huanle.adapter.OrderListExpandableAdapter;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.entities.OrderDetailEntity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.start.MainActivity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.view.xexpandablelistview.XExpandableListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBillFragment extends BaseFragment {

    @Bind(R.id.rl_hint)
    RelativeLayout rlHint;
    @Bind(R.id.lv)
    XExpandableListView lv;
    @Bind(R.id.rl_noBill)
    LinearLayout rlNoBill;

    /**
     * Sends requests and shows the loading dialog. It is cancelled when the fragment is destroyed.
     */
    private ApiClient dataLoader;
    private OrderListExpandableAdapter adapter;
    /**
     * Page number sent with each request. A refresh resets it to 1 and a load-more raises it
     * first.
     */
    private int pageIndex = 1;
    /**
     * The one list that both the adapter and the refresh/append steps use. It is filled in place,
     * never replaced.
     */
    private List<OrderDetailEntity.ContentBean> orders;

    /**
     * 初始化布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.orderlist_activity_layout, null);
        ButterKnife.bind(this, view);
        init(getActivity(), view);
        return view;
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        super.initView();
        dataLoader = new ApiClient(getActivity());

        orders = new ArrayList<>();
        adapter = new OrderListExpandableAdapter(getActivity(), orders);
        lv.setAdapter(adapter);

        // A null indicator hides the default expand arrow. Pull-to-refresh is on and pull-to-load
        // is off, so only refresh gestures reach the listener by default.
        lv.setGroupIndicator(null);
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(false);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        super.initTitleBar(null, "账单");
        if (titleBarBack != null) {
            titleBarBack.setVisibility(View.GONE);
        }
        // First load shows the loading dialog and replaces the list.
        requestOrders(true, true);
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListener() {
        super.initListener();

        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).selectTab(1);
            }
        });

        XExpandableListView.IXExpandableListViewListener listener = new XExpandableListView.IXExpandableListViewListener() {
            @Override
            public void onRefresh() {
                // Expands the first group before the reload, and the success callback expands it
                // again once data arrives.
                expandFirstGroup();
                Logger.log(getClass(), "xc123请求数据");
                requestOrders(false, true);
            }

            @Override
            public void onLoadMore() {
                Logger.log(getClass(), "xc123加载更多数据");
                requestOrders(false, false);
            }
        };

        lv.setExpandableListViewListener(listener);
    }

    /**
     * 获取数据
     */
    private void requestOrders(boolean isShowDialog, final boolean isRefresh) {
        // Refresh sends 1. Otherwise the field is incremented first, so after a refresh the next
        // two load-mores send 2, then 3.
        pageIndex = isRefresh ? 1 : ++pageIndex;
        Logger.log(getClass(), "xc2进来请求");
        Map<String, Object> params = new HashMap<>();
        // A page size of Integer.MAX_VALUE asks for every record in one page.
        params.put("pageSize", Integer.MAX_VALUE);
        params.put("pageIndex", pageIndex);
        params.put("token", userInfo.getToken());
        dataLoader.setShowLoading(isShowDialog);
        dataLoader.request(dataLoader.getUrl("getmyorder"), params, new MessageCallback() {
            @Override
            public void showMessage(String mesage) {
                Logger.log(getClass(), "xc2请求成功" + mesage);
                stopLoading();
                Type type = new TypeToken<ArrayList<OrderDetailEntity.ContentBean>>() {
                }.getType();
                // Parses the raw message into bill groups. A null result is treated as no data by
                // both refreshOrders and appendOrders.
                List<OrderDetailEntity.ContentBean> mList = new Gson().fromJson(mesage, type);
                if (isRefresh) {
                    refreshOrders(mList);
                } else {
                    appendOrders(mList);
                }
                // Passes the same shared list back to the adapter. updateEmptyView then sets the
                // final visibility, overriding what refreshOrders chose.
                if (adapter != null) {
                    adapter.setOrders(orders);
                    updateEmptyView();
                }
                expandFirstGroup();
            }

            @Override
            public void showError(String message) {
                stopLoading();
                Logger.log(getClass(), "printMe=" + message);
            }
        });
    }

    /**
     * 刷新界面
     */
    private void refreshOrders(List<OrderDetailEntity.ContentBean> mList) {

        // Clearing first makes a refresh replace the list instead of adding to it. For example, if
        // 3 groups arrive and 1 has an empty bill list, orders ends with 2.
        if (!orders.isEmpty()) {
            orders.clear();
        }
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (!Logger.isEmpty(mList.get(i).getListQueryBillListResult())) {
                    orders.add(mList.get(i));
                }
            }
        }
        if (!orders.isEmpty()) {
            setContentVisible(true);
        } else {
            setContentVisible(false);
        }
    }

    /**
     * 追加数据
     */
    private void appendOrders(List<OrderDetailEntity.ContentBean> mList) {
        // An empty page means there is nothing more to load. The list stays unchanged and the user
        // sees a "no more records" toast.
        if (mList == null || mList.size() == 0) {
            Toast.makeText(getContext(), "没有更多记录", Toast.LENGTH_LONG).show();
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            if (!Logger.isEmpty(mList.get(i).getListQueryBillListResult())) {
                orders.add(mList.get(i));
            }
        }
    }

    /**
     * 是否显示内容
     */
    private void setContentVisible(boolean isVisible) {
        // INVISIBLE hides the views but keeps their layout space.
        rlHint.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        lv.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        rlNoBill.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 停止动画
     */
    private void stopLoading() {
        // Both animations are stopped because one callback serves both the refresh gesture and the
        // load-more gesture.
        lv.stopLoadMore();
        lv.stopRefresh();
    }

    /**
     * 销毁数据
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, then cancels any pending request on the loader.
        ButterKnife.unbind(this);
        if (dataLoader != null) {
            dataLoader.cancel();
        }
    }

    /**
     * 展开第一项
     */
    public void expandFirstGroup() {
        // Leaves only group 0 expanded by collapsing groups 1 through count−1.
        lv.expandGroup(0);
        for (int i = 1; i < adapter.getGroupCount(); i++) {
            lv.collapseGroup(i);
        }
    }

    /**
     * Uses GONE, not INVISIBLE, for the hidden hint and list, so the no-bill panel can take their
     * space.
     */
    public void updateEmptyView() {
        if (Logger.isEmpty(orders)) {
            rlHint.setVisibility(View.GONE);
            rlNoBill.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        } else {
            rlHint.setVisibility(View.VISIBLE);
            rlNoBill.setVisibility(View.INVISIBLE);
            lv.setVisibility(View.VISIBLE);
        }
    }

}
