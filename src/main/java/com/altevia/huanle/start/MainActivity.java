/*
 * Hosts a bottom tab bar where each tab's layout id maps to a TabHolder that holds an icon, its
 * off and on images and a fragment. switchTab puts that fragment in the content container and
 * moves the selected icon. The credit tab's fragment is chosen by createCreditFragment from the
 * shared UserInfo's orders and cards. onClick, initialize, onReapply and refreshCreditTab swap in
 * a new instance when the chosen class differs. A broadcast receiver refetches financial data into
 * UserInfo and raises a flag so the next selectTab(1) rebuilds the home tab. tabHolders and
 * currentTab are created in initView, and the other methods read them.
 */
package com.altevia.huanle.start;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.application.App;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.base.BaseFragmentActivity;
import com.altevia.huanle.entities.OrdersEntity;
import com.altevia.huanle.entities.RefreshFinancialInfo;
import com.altevia.huanle.entities.UserInfo;
import com.altevia.huanle.fragments.AddCreditFragment;
import com.altevia.huanle.fragments.CreditListFragment;
import com.altevia.huanle.fragments.HomeFragment;
import com.altevia.huanle.fragments.LoanFragment;
import com.altevia.huanle.fragments.MyBillFragment;
import com.altevia.huanle.fragments.MyFragment;
import com.altevia.huanle.fragments.OverdueFragment;
import com.altevia.huanle.fragments.RepaymentFragment;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, BaseFragment.Initializer, LoanFragment.ReapplyListener {
    RefreshReceiver refreshReceiver;

    @Bind(R.id.main_tabHome)
    RelativeLayout homeTabReLayout;
    @Bind(R.id.main_tabCredit)
    RelativeLayout creditTabReLayout;
    @Bind(R.id.main_tabDiscount)
    RelativeLayout discountTabReLayout;
    @Bind(R.id.main_tabService)
    RelativeLayout serviceTabReLayout;
    @Bind(R.id.main_tabMine)
    RelativeLayout mineTabReLayout;
    @Bind(R.id.main_layout_bottom)
    LinearLayout mainLayoutBottom;

    /**
     * Keyed by the tab layout's view id so onClick can look up a holder straight from the clicked
     * view; only home, credit, mine and service get entries.
     */
    private HashMap<Integer, TabHolder> tabHolders;
    /**
     * Holder whose fragment is showing; switchTab deselects its icon, so it has to be non-null
     * before the first switch.
     */
    private TabHolder currentTab;
    private UserInfo userInfo2;
    /**
     * Set from the "refreshSelf" extra in onNewIntent; makes refreshCreditTab rebuild the credit
     * fragment even when its class is unchanged, then it is cleared.
     */
    private boolean shouldRefreshCredit = false;
    /**
     * Set by RefreshReceiver after a successful fetch; lets selectTab(1) switch again even when
     * home is already current, then it is cleared.
     */
    private boolean financialInfoRefreshed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_layout);
        ButterKnife.bind(this);
        super.init(this);

        refreshReceiver = new RefreshReceiver();
        // Listens for the "RefreshHomeFragment" action until onDestroy unregisters it.
        registerReceiver(refreshReceiver, new IntentFilter("RefreshHomeFragment"));
    }

    @Override
    protected void initView() {
        super.initView();

        // Must be assigned before createCreditFragment runs two lines below, since that method
        // reads it.
        this.userInfo2 = UserInfo.getInstance();

        tabHolders = new HashMap<>();
        // Each Integer array is {off image, on image}; setSelected uses index 1 when selected. The
        // credit tab reuses the home images.
        tabHolders.put(R.id.main_tabHome, new TabHolder((ImageView) findViewById(R.id.main_imgHome), new Integer[]{R.mipmap.home_index_off, R.mipmap.home_index_on}, new HomeFragment()));
        tabHolders.put(R.id.main_tabCredit, new TabHolder((ImageView) findViewById(R.id.main_imgCredit), new Integer[]{R.mipmap.home_index_off, R.mipmap.home_index_on}, createCreditFragment()));
        tabHolders.put(R.id.main_tabMine, new TabHolder((ImageView) findViewById(R.id.main_imgMine), new Integer[]{R.mipmap.home_my_off, R.mipmap.home_my_on}, new MyFragment()));
        tabHolders.put(R.id.main_tabService, new TabHolder((ImageView) findViewById(R.id.main_imgService), new Integer[]{R.mipmap.service_off, R.mipmap.service_on}, new MyBillFragment()));

        // currentTab is set to home before the first switch, so switchTab's deselect and select
        // both act on home and its icon ends selected.
        currentTab = tabHolders.get(R.id.main_tabHome);
        switchTab(currentTab);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        homeTabReLayout.setOnClickListener(this);
        creditTabReLayout.setOnClickListener(this);
        serviceTabReLayout.setOnClickListener(this);
        mineTabReLayout.setOnClickListener(this);
    }

    /**
     * Replaces the container's fragment, pushes an unnamed back-stack entry on every call, then
     * moves the highlight from the old holder to the new one.
     */
    private void switchTab(TabHolder tab) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.main_fragment_container, tab.fragment);
        transaction.addToBackStack((String) null);
        transaction.commit();

        currentTab.setSelected(false);
        tab.setSelected(true);
        currentTab = tab;
    }

    /**
     * choose tab
     *
     * @param index if value is 1,selects home;2,selects credit;
     */
    public void selectTab(int index) {
        // Index 1 shows the bottom bar and index 2 hides it, which onKeyDown later checks through
        // isShown; any other index does nothing.
        TabHolder tab;
        switch (index) {
            case 1:
                mainLayoutBottom.setVisibility(View.VISIBLE);
                homeTabReLayout.setVisibility(View.VISIBLE);
                creditTabReLayout.setVisibility(View.GONE);

                tab = tabHolders.get(R.id.main_tabHome);
                //TODO switchTab就算是同一个tab也要刷新
                if (currentTab != tab || financialInfoRefreshed) {
                    // Example: home is current and the receiver has set the flag, so the same
                    // HomeFragment instance is put in again and the flag drops to false.
                    switchTab(tab);
                    financialInfoRefreshed = false;
                }
                break;
            case 2:
                mainLayoutBottom.setVisibility(View.GONE);
                homeTabReLayout.setVisibility(View.GONE);
                creditTabReLayout.setVisibility(View.VISIBLE);

                tab = tabHolders.get(R.id.main_tabCredit);
                // Only switches when credit isn't current and doesn't rebuild its fragment here.
                if (currentTab != tab)
                    switchTab(tab);
                break;
        }
    }

    @Override
    public void onReapply() {
        // Always targets CreditListFragment. Classes are compared by simple name, so a credit tab
        // already showing that class is left alone. Otherwise the holder gets the new instance and
        // the credit tab is shown.
        Fragment fragment = new CreditListFragment();
        Fragment currentFragment = tabHolders.get(R.id.main_tabCredit).fragment;
        if (currentFragment == null) {
            return;
        }
        if (fragment.getClass().getSimpleName().equals(currentFragment.getClass().getSimpleName())) {
            return;
        }
        tabHolders.get(R.id.main_tabCredit).fragment = fragment;
        switchTab(tabHolders.get(R.id.main_tabCredit));
    }

    @Override
    public void initialize() {
        // Same as onReapply, except the target class comes from createCreditFragment.
        final Fragment fragment = createCreditFragment();
        final Fragment currentFragment = tabHolders.get(R.id.main_tabCredit).fragment;
        if (currentFragment == null) {
            return;
        }
        if (fragment.getClass().getSimpleName().equals(currentFragment.getClass().getSimpleName())) {
            return;
        }
        tabHolders.get(R.id.main_tabCredit).fragment = fragment;
        switchTab(tabHolders.get(R.id.main_tabCredit));
    }

    @Override
    public void onClick(View v) {
        // For the credit tab the holder's fragment is replaced when the class differs, but the
        // switch below runs only if credit isn't current. When credit is already current, the new
        // instance is stored and shown on a later switch.
        if (R.id.main_tabCredit == v.getId()) {
            final Fragment fragment = createCreditFragment();
            final Fragment currentFragment = tabHolders.get(R.id.main_tabCredit).fragment;
            if (currentFragment != null
                    && !fragment.getClass().getSimpleName().equals(currentFragment.getClass().getSimpleName())) {
                tabHolders.get(R.id.main_tabCredit).fragment = fragment;
            }
        }
        TabHolder tab = tabHolders.get(v.getId());
        if (currentTab != tab)
            switchTab(tab);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is handled here; other keys go to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // While either credit fragment has its action sheet open, back goes to the default
        // handling; otherwise it returns to home.
        if (currentTab.fragment instanceof AddCreditFragment) {
            if (((AddCreditFragment) currentTab.fragment).isActionSheetShowing) {
                return super.onKeyDown(keyCode, event);
            } else {
                // On the two credit fragments back returns to home.
                selectTab(1);
            }
        } else if (currentTab.fragment instanceof CreditListFragment) {
            if (((CreditListFragment) currentTab.fragment).actionSheetShowing) {
                return super.onKeyDown(keyCode, event);
            } else {
                selectTab(1);
            }
        } else {
            // The bar is hidden only after selectTab(2); then back goes home, and with the bar
            // visible it goes to the app's back-exit handling.
            if (mainLayoutBottom.isShown()) {
                App.getInstance().handleBackExit(MainActivity.this);
            } else {
                selectTab(1);
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The credit tab is recognised by its icon view's id.
        if (currentTab.icon.getId() == R.id.main_imgCredit) {
            refreshCreditTab();
        }
    }

    /**
     * 刷新信用界面
     * <p/>
     * 当前订单状态改变,刷新现实的信用fragment
     */
    private void refreshCreditTab() {
        final Fragment fragment = createCreditFragment();
        final Fragment currentFragment = tabHolders.get(R.id.main_tabCredit).fragment;
        // Example: the holder has RepaymentFragment but the first order's status is now "1", so
        // LoanFragment differs and is shown. If the class matches, only shouldRefreshCredit forces
        // a rebuild.
        if ((currentFragment != null
                && !fragment.getClass().getSimpleName().equals(currentFragment.getClass().getSimpleName()))
                || shouldRefreshCredit) {
            tabHolders.get(R.id.main_tabCredit).fragment = fragment;
            switchTab(tabHolders.get(R.id.main_tabCredit));
            shouldRefreshCredit = false;
        }
    }

    /**
     * 创建信用tab的Fragment
     *
     * @return
     */
    private Fragment createCreditFragment() {
        // Only the first order is read. Null user gives AddCreditFragment. Status "1" gives
        // LoanFragment. Status "2" or "3" gives OverdueFragment when lateDays is above 0, else
        // RepaymentFragment. Any other status gives AddCreditFragment. With no orders,
        // CreditListFragment needs both credit and deposit cards non-empty.
        Fragment fragment;
        if (userInfo2 == null) {
            fragment = new AddCreditFragment();
        } else {
            if (userInfo2.getOrders() != null && !userInfo2.getOrders().isEmpty()) {
                String status = userInfo2.getOrders().get(0).getOrderStatus();
                if ("1".equals(status)) {
                    fragment = new LoanFragment();
                } else if ("2".equals(status) || "3".equals(status)) {
                    if (userInfo2.getOrders().get(0).getOverdueInfo() != null
                            && userInfo2.getOrders().get(0).getOverdueInfo().getLateDays() > 0) {
                        fragment = new OverdueFragment();
                    } else {
                        fragment = new RepaymentFragment();
                    }
                } else {
                    fragment = new AddCreditFragment();
                }
            } else {
                if (userInfo2.getCreditCards() != null && !userInfo2.getCreditCards().isEmpty() && userInfo2.getDepositsCards() != null && !userInfo2.getDepositsCards().isEmpty()) {
                    fragment = new CreditListFragment();
                } else {
                    fragment = new AddCreditFragment();
                }

            }
        }
        return fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any fragmentNum other than the -1 default selects credit. goToHome is checked last, so
        // with both extras set the activity ends on home. The refreshSelf flag is applied in
        // onResume, which Android calls after onNewIntent.
        if (-1 != intent.getIntExtra("fragmentNum", -1)) {
            selectTab(2);
        }
        shouldRefreshCredit = intent.getBooleanExtra("refreshSelf", false);

        if (intent.getBooleanExtra("goToHome", false)) {
            selectTab(1);
        }
    }

    /**
     * fragment is public because the credit-tab methods replace it in place.
     */
    private class TabHolder {
        private ImageView icon;
        private Integer[] iconIds;
        public Fragment fragment;

        public TabHolder(ImageView icon, Integer[] iconIds, Fragment fragment) {
            this.icon = icon;
            this.iconIds = iconIds;
            this.fragment = fragment;
        }

        /**
         * 设置此Tab为选中状态
         *
         * @param isSelected
         */
        public void setSelected(boolean isSelected) {
            int resID = isSelected ? iconIds[1] : iconIds[0];
            icon.setImageResource(resID);
        }
    }

    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Sends the user's token to the refreshFinancialInfo endpoint without a loading
            // indicator. Errors leave all state unchanged.
            ApiClient client = new ApiClient(getApplicationContext());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", userInfo2.getToken());
            client.setShowLoading(false);
            client.request(client.getUrl("refreshFinancialInfo"), params, new MessageCallback() {

                @Override
                public void showMessage(String result) {
                    //TODO 更新首页的数据
                    RefreshFinancialInfo info = JsonUtils.fromJson(result, RefreshFinancialInfo.class);
                    // Replacing the orders changes what createCreditFragment picks next. The home
                    // tab is only redrawn on the next selectTab(1), through
                    // financialInfoRefreshed.
                    List<OrdersEntity> orders = info.getOrders();
                    userInfo2.setOrders(orders);
                    userInfo2.setRate(info.getRate());
                    userInfo2.setAwardCredit(info.getAwardCredit());
                    userInfo2.setAwardStatus(info.getAwardStatus());
                    financialInfoRefreshed = true;
                }

                @Override
                public void showError(String error) {
                    // TODO 更新首页失败
                }
            });
        }

    }


}
