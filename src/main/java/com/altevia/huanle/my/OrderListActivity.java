/*
 * Shows the user's orders in an expandable list that can be pulled to refresh. initView hands the
 * shared contentList to the adapter, and initData loads page 1 with the loading view shown. Later
 * pulls reload page 1 or ask for the next page. Each response is parsed from JSON, filtered, and
 * then replaces or extends contentList before the adapter redraws. A refresh that leaves no usable
 * entries swaps the list for the no-order layout.
 */
package com.altevia.huanle.my;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.altevia.huanle.R;
import com.altevia.huanle.adapter.OrderListExpandableAdapter;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.entities.OrderDetailEntity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.RequestCallback;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.view.xexpandablelistview.XExpandableListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends BaseActicity {

    private Context context;
    private ApiClient apiClient;
    /**
     * This is the page most recently requested: loadOrders resets it to 1 on refresh and adds one
     * for load more.
     */
    private int pageIndex = 1;
    /**
     * This one list is shared with the adapter, which gets it in its constructor and again through
     * setOrders after each response.
     */
    private List<OrderDetailEntity.ContentBean> contentList;
    private OrderListExpandableAdapter adapter;

    @Bind(R.id.lv)
    XExpandableListView lv;
    @Bind(R.id.rl_hint)
    RelativeLayout rlHint;
    @Bind(R.id.rl_noBill)
    LinearLayout rlNoBill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderlist_activity_layout);
        // Views are bound before super.init(this), so lv and the layouts are set for any hook that
        // touches them afterwards.
        ButterKnife.bind(this);
        context = this;
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        apiClient = new ApiClient(this);
        contentList = new ArrayList<>();
        adapter = new OrderListExpandableAdapter(this, contentList);
        lv.setAdapter(adapter);
        // This removes the default group arrow; pull to refresh is on, while pull to load more
        // starts off.
        lv.setGroupIndicator(null);
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(false);
    }

    @Override
    protected void initData() {
        super.initData();
        super.initTitleBar(null, getResources().getString(R.string.orderlist_my_bill));
        expandFirstGroup();
        // The first load shows the loading view and counts as a refresh, so it starts at page 1.
        loadOrders(true, true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        XExpandableListView.IXExpandableListViewListener l = new XExpandableListView.IXExpandableListViewListener() {

            @Override
            public void onRefresh() {
                expandFirstGroup();
                Logger.log(getClass(),"xc123请求数据");
                loadOrders(false, true);
            }

            @Override
            public void onLoadMore() {
                Logger.log(getClass(),"xc123加载更多数据");
                loadOrders(false, false);
            }
        };
        lv.setExpandableListViewListener(l);
    }

    /**
     * 加载订单数据
     *
     * @param flag    是否显示加载视图
     * @param refresh 是否是刷新
     */
    private void loadOrders(boolean flag, final boolean refresh) {
        // Example: after a refresh pageIndex is 1, so the next load more sends 2 and the one after
        // that sends 3.
        pageIndex = refresh ? 1 : pageIndex + 1;
        Logger.log(getClass(),"xc2进来请求");
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", Integer.MAX_VALUE);
        params.put("pageIndex", pageIndex);
        params.put("token", userInfo.getToken());
        apiClient.setShowLoading(flag);
        apiClient.request(apiClient.getUrl("getmyorder"), params, new RequestCallback() {

            @Override
            public void showMessage(String info) {
                Logger.log(getClass(),"xc2请求成功"+info);
                // Both pull states end before the data is parsed, whichever gesture started the
                // request.
                stopLoading();
                Type type = new TypeToken<ArrayList<OrderDetailEntity.ContentBean>>() {
                }.getType();
                // The text is read as a JSON array of ContentBean; Gson returns null for empty
                // input, and both replaceOrders and appendOrders allow for null.
                List<OrderDetailEntity.ContentBean> list = new Gson().fromJson(info, type);
                if (refresh) {
                    replaceOrders(list);
                } else {
                    appendOrders(list);
                }
                if (adapter != null) {
                    adapter.setOrders(contentList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void showError(String errorInfo) {
                // On error the pull states stop and the message is logged; contentList and the
                // views are left as they are.
                stopLoading();
                Logger.log(getClass(), "printMe=" + errorInfo);
            }
        });
    }

    /**
     * 替换订单集合数据
     */
    private void replaceOrders(List<OrderDetailEntity.ContentBean> list) {
        // The list is cleared first so a refresh keeps no stale orders; entries whose bill list
        // Logger.isEmpty reports as empty are dropped.
        if (!contentList.isEmpty()) {
            contentList.clear();
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!Logger.isEmpty(list.get(i).getListQueryBillListResult())) {
                    contentList.add(list.get(i));
                }
            }
        }
        // Visibility follows the filtered list, so a response holding only empty bill lists still
        // shows the no-order view.
        if (!contentList.isEmpty()) {
            showContent(true);
        } else {
            showContent(false);
        }
    }


    /**
     * 加载更多订单数据
     */
    private void appendOrders(List<OrderDetailEntity.ContentBean> list) {
        // A null or empty page only shows a toast; contentList and the visible views stay as they
        // were.
        if (list == null || list.size() == 0) {
            Toast.makeText(context, "没有更多记录", Toast.LENGTH_LONG).show();
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (!Logger.isEmpty(list.get(i).getListQueryBillListResult())) {
                    contentList.add(list.get(i));
                }
            }
        }
    }

    /**
     * 设置是否显示内容
     */
    private void showContent(boolean show) {
        // INVISIBLE keeps the hidden views' space in the layout; rlNoBill is always in the
        // opposite state to the other two.
        rlHint.setVisibility(true == show ? View.VISIBLE : View.INVISIBLE);
        lv.setVisibility(true == show ? View.VISIBLE : View.INVISIBLE);
        rlNoBill.setVisibility(true != show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 停止加载视图
     */
    private void stopLoading() {
        lv.stopLoadMore();
        lv.stopRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bound views are set to null, then cancel is called on the client if initView created
        // one.
        ButterKnife.unbind(this);
        if (apiClient != null)
            apiClient.cancel();
    }

    /**
     * 展开第一个
     */
    public void expandFirstGroup() {
        // Expands group 0 and collapses every other group the adapter reports; with 3 groups,
        // groups 1 and 2 are collapsed.
        lv.expandGroup(0);
        for (int i = 1; i < adapter.getGroupCount(); i++) {
            lv.collapseGroup(i);
        }
    }
}
