/*
 * Shows the user's debit card and credit cards for repayment, and opens screens to add a credit
 * card, change the debit card or enter repayment details. onResume re-reads both card lists from
 * the shared userInfo and rebuilds the list adapters. Tapping a credit card sends a "precheck"
 * request, then "initOrderInfo", then starts CreditRepaymentInfoInputActivity with the chosen
 * credit card and the first debit card. A failed precheck triggers a silent re-login with the
 * stored login name. On success that re-login saves the returned user info and may request
 * "initAmount". The navigationIntent field is shared by the login-failure and WeChat-binding
 * redirects, which both finish the host activity.
 */
package com.altevia.huanle.fragments;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.adapter.BankCardAdapter;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.business.AddCreditCardActivity;
import com.altevia.huanle.business.AddDebitCardActivity;
import com.altevia.huanle.business.CreditRepaymentInfoInputActivity;
import com.altevia.huanle.entities.ApplyProgressInfo;
import com.altevia.huanle.entities.AwardCreditEntity;
import com.altevia.huanle.entities.BankCardEntity;
import com.altevia.huanle.entities.CouponEntity;
import com.altevia.huanle.entities.ResultInfo;
import com.altevia.huanle.entities.UserInfo;
import com.altevia.huanle.login.LoginActivity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.register.WeiXinBindActivity;
import com.altevia.huanle.start.MainActivity;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.PrefsUtil;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.view.ActionSheet;
import com.altevia.huanle.view.CustomListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in initView and cancelled in onDestroyView; every network call in this fragment goes
     * through it.
     */
    private ApiClient requestManager;

    @Bind(R.id.lv_debitcard)
    CustomListview lvDebitcard;
    @Bind(R.id.lv_creditcard)
    CustomListview lvCreditcard;
    @Bind(R.id.bt_change_debitcard)
    Button btChangeDebitcard;
    @Bind(R.id.bt_add_creditcard)
    Button btAddCreditcard;

    /**
     * Adapter for the credit list built by refreshCreditCards; selectedCardAdapter replaces it on
     * the list when a card is picked from the action sheet.
     */
    private BankCardAdapter cardListAdapter;
    private BankCardAdapter selectedCardAdapter;
    private BankCardAdapter debitCardAdapter;
    private ArrayList<BankCardEntity> creditCards = new ArrayList<>();
    private ArrayList<BankCardEntity> depositCards = new ArrayList<>();
    /**
     * Holds at most one card, because setSelectedCard clears it before adding. In experience mode
     * it is both the list's data and the credit card sent to the repayment screen.
     */
    private List<BankCardEntity> selectedCardList = new ArrayList<>();
    private boolean experienceMode = false;//是否是体验模式
    private Intent navigationIntent;
    private String loginName; // 登录名
    /**
     * Set true when the experience-mode action sheet opens and back to false in its onDismiss
     * callback.
     */
    public boolean actionSheetShowing = false; // 体验用户添加信用卡底部弹窗是否显示

    // 登录全局参数
    private String token = "";
    private String awardStatus = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it.
        View convertView = inflater.inflate(R.layout.creditlist_fragment_layout, container, false);
        // Fields must be bound before any later code touches them; initListener, for example, sets
        // listeners on the bound buttons.
        ButterKnife.bind(this, convertView);
        super.init(getActivity(), convertView);
        return convertView;
    }

    @Override
    protected void initView() {
        super.initView();

        // 初始化标题栏
        initTitleBar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selectTab(1);
            }
        }, "代还信用卡");

        requestManager = new ApiClient(getActivity());

        userInfo.getAwardCredit();

        // One Intent is reused by goToLogin and handleLoginStatus; each call to setClass replaces
        // the earlier target.
        navigationIntent = new Intent();
    }

    @Override
    protected void initData() {
        super.initData();
        // The stored login name, or an empty string if none is saved, is what login() sends on a
        // re-login.
        loginName = PrefsUtil.getInstance(getActivity()).getString("loginName", "");
    }

    @Override
    protected void initListener() {
        super.initListener();
        btChangeDebitcard.setOnClickListener(this);
        btAddCreditcard.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.bt_change_debitcard:
                // Award status "2" is required both here and in startAddCreditCardActivity; any
                // other value, null included, only shows a toast.
                if ("2".equals(userInfo.getAwardStatus())) {
                    showChangeDebitCardPopup();
                } else {
                    ToastUtils.showToast(getActivity(), "请先完成获取额度");
                }
                break;
            case R.id.bt_add_creditcard:

                // The action sheet appears only in experience mode with at least one credit card.
                // getCardNames appends an extra "add" entry, so the sheet has creditCards.size() +
                // 1 buttons.
                if (experienceMode && creditCards.size() != 0) { //体验模式，弹窗提示选择信用卡
                    actionSheetShowing = true;
                    ActionSheet
                            .createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles(Logger.toArray(getCardNames(creditCards)))
                            .setCancelableOnTouchOutside(true)
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                    actionSheetShowing = false;
                                }

                                @Override
                                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                    // The index equal to the list size is the appended last entry.
                                    // With 2 cards, indexes 0 and 1 select a card and index 2
                                    // opens the add screen.
                                    if (index == creditCards.size()) { //添加代还信用卡
                                        startAddCreditCardActivity(intent);
                                    } else { //选择指定信用卡
                                        // Picking a card replaces the list's adapter with one over
                                        // the single-card selectedCardList.
                                        BankCardEntity card = creditCards.get(index);
                                        lvCreditcard.setVisibility(View.VISIBLE);
                                        setSelectedCard(card);
                                        selectedCardAdapter = new BankCardAdapter(getActivity(), selectedCardList);
                                        lvCreditcard.setAdapter(selectedCardAdapter);
                                    }
                                }
                            }).show();
                } else {//正常模式
                    startAddCreditCardActivity(intent);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Receives the fresh Intent from onClick and launches AddCreditCardActivity only when award
     * status is "2".
     */
    public void startAddCreditCardActivity(Intent intent) {
        if ("2".equals(userInfo.getAwardStatus())) {
            intent.setClass(getActivity(), AddCreditCardActivity.class);
            startActivity(intent);
        } else {
            ToastUtils.showToast(getActivity(), "请先完成获取额度");
        }
    }

    // 获取信用卡名称
    public ArrayList<String> getCardNames(List<BankCardEntity> cardList) {
        ArrayList<String> cardNames = new ArrayList<>();
        // A null list still yields a one-item result holding only the add entry.
        if (cardList != null) {
            for (int i = 0; i < cardList.size(); i++) {
                // Each label is the bank name plus the last four digits in parentheses, e.g.
                // "Bank(1234)".
                cardNames.add(cardList.get(i).getBankName() + "(" + cardList.get(i).getBankCardNoEnd4() + ")");
            }
        }
        cardNames.add("添加代还信用卡");
        return cardNames;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // requestManager exists only once initView has run, hence the null check.
        if (requestManager != null) {
            requestManager.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so the lists show what userInfo holds after returning from
        // other screens. The casts throw ClassCastException if userInfo returns a List that is not
        // an ArrayList.
        creditCards = (ArrayList<BankCardEntity>) userInfo.getCreditCards();
        depositCards = (ArrayList<BankCardEntity>) userInfo.getDepositsCards();

        if ("2".equals(userInfo.getUserKind())) {
            experienceMode = false;
            btAddCreditcard.setText("添加");
        } else {
            experienceMode = false;
            btAddCreditcard.setText("添加");
        }

        // Refreshing both lists passes the fields just loaded; refreshDebitCards also reads the
        // depositCards field directly.
        refreshCreditCards(creditCards, experienceMode);
        refreshDebitCards(depositCards);

        // The listener is set again on every resume, replacing the previous one.
        lvCreditcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AwardCreditEntity awardCredit = userInfo.getAwardCredit();
                // A request goes out only if award credit exists with freeLimit above zero;
                // freeLimit 0 shows the "no quota" toast instead.
                if (awardCredit != null && awardCredit.getFreeLimit() > 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("token", userInfo.getToken());
                    requestManager.request(requestManager.getUrl("precheck"), params, new MessageCallback() {
                        @Override
                        public void showMessage(String result) {
                            Logger.log(this.getClass(), result);

                            ResultInfo ri = JsonUtils.fromJson(result, ResultInfo.class);
                            // A true operationResult continues with the clicked position.
                            // Otherwise the server's displayInfo is shown and a background
                            // re-login starts, and the user must tap again afterwards.
                            if (ri.isOperationResult()) {

                                // The position indexes userInfo.getCreditCards(), the same list
                                // the non-experience adapter was built from in onResume.
                                openRepaymentInput(position);

                            } else {
                                ToastUtils.showToast(getActivity(), ri.getDisplayInfo());

                                // 重新登录
                                login();
                            }
                        }

                        @Override
                        public void showError(String result) {
                            ToastUtils.showToast(getActivity(), result);
                            Logger.log(this.getClass(), "printMe=" + result);
                        }
                    });
                } else {
                    ToastUtils.showToast(getActivity(), "暂无额度，无法代还该信用卡");
                }
            }
        });
    }

    // 重新登录
    private void login() {

        // Re-logs in with the saved loginName, this device's number and loginMode 2.
        Map<String, Object> param = new HashMap<>();
        param.put("loginName", loginName);
        param.put("deviceNo", Logger.getDeviceNo(getActivity()));
        param.put("loginPwd", "");
        param.put("loginMode", 2);
        requestManager.request(requestManager.getUrl("login"), param, new MessageCallback() {
            @Override
            public void showMessage(String result) {
                String status = JsonUtils.getString(result, "loginStatus");
                String statusInfo = JsonUtils.getString(result, "displayInfo");

                // Only status "1" counts as success. The app is then marked logged in, the user
                // info and login prefs are saved, and initAmount is requested.
                if (handleLoginStatus(status, statusInfo)) {
                    AppState.userLoggedIn = true;
                    saveUserInfo(result); // 保存用户信息
                    PrefsUtil.getInstance(getActivity()).putString("loginName", loginName);
                    PrefsUtil.getInstance(getActivity()).putString("loginWay",
                            "1");

                    // This must follow saveUserInfo, because requestInitAmount reads the token and
                    // awardStatus fields that saveUserInfo just set.
                    requestInitAmount(); // 初始化授信额度
                }
            }

            @Override
            public void showError(String error) {
                ToastUtils.showToast(getActivity(), error);
                Logger.log(this.getClass(), "printMe=" + error);
                // A network error during re-login sends the user to LoginActivity and closes the
                // host activity.
                goToLogin();
            }
        });
    }

    /**
     * navigationIntent is shared, so setClass replaces whatever target an earlier call set.
     */
    private void goToLogin() {
        navigationIntent.setClass(getActivity(), LoginActivity.class);
        startActivity(navigationIntent);
        // Finishing the host activity removes this screen from the back stack, so Back from
        // LoginActivity does not return to it.
        getActivity().finish();
    }

    private void saveUserInfo(String result) {
        // The parsed response gets the current loginName, the current time as login time and
        // isSigning false, and then replaces the shared user info.
        UserInfo userinfo = JsonUtils.fromJson(result, UserInfo.class);
        userinfo.setLoginName(loginName);
        userinfo.setLoginTime(System.currentTimeMillis());
        userinfo.setIsSigning(false);
        // 保存全局 便于使用
        this.token = userinfo.getToken();
        this.awardStatus = userinfo.getAwardStatus();

        userInfo.setUserInfo(userinfo);
    }

    private boolean handleLoginStatus(String status, String statusInfo) {
        boolean bRet = false;
        // Only "1" returns true. "3" opens WeiXinBindActivity and finishes the host activity, and
        // "2", "4" or any other value returns false with no action.
        if ("1".equals(status)) {
            bRet = true;
        } else if ("3".equals(status)) {// 跳转绑定微信界面
            navigationIntent.setClass(getActivity(), WeiXinBindActivity.class);
            startActivity(navigationIntent);
            getActivity().finish();
        } else if ("2".equals(status)) {
        } else if ("4".equals(status)) {
        }
        return bRet;
    }

    private void requestInitAmount() {
        // initAmount is requested only when the re-login response reported award status "1".
        if ("1".equals(awardStatus)) {
            Map<String, Object> param = new HashMap<>();
            param.put("token", token);

            requestManager.request(requestManager.getUrl("initAmount"), param,
                    new MessageCallback() {
                        @Override
                        public void showMessage(String result) {

                            ApplyProgressInfo info = JsonUtils.fromJson(result,
                                    ApplyProgressInfo.class);
                            // A response that parses to null is ignored, leaving the stored apply
                            // progress unchanged.
                            if (info != null) {
                                saveApplyProgress(info);
                            }
                        }

                        @Override
                        public void showError(String error) {
                            ToastUtils.showToast(getActivity(), error);
                            Logger.log(this.getClass(), "printMe=" + error);
                            goToLogin();
                        }
                    });
        }
    }

    private void saveApplyProgress(ApplyProgressInfo info) {
        applyProgressInfo.setApplyProgressInfo(info);
    }

    /**
     * 开启填写代还信息界面
     *
     * @param position
     */
    private void openRepaymentInput(final int position) {
        Map<String, Object> params = new HashMap<>();
        // Asks for the first page of 20 items with ticketStatus 0, authenticated by the current
        // token.
        params.put("ticketStatus", 0);
        params.put("pageSize", 20);
        params.put("pageIndex", 1);
        params.put("token", userInfo.getToken());

        requestManager.request(requestManager.getUrl("initOrderInfo"), params, new MessageCallback() {
            @Override
            public void showMessage(String result) {
                Logger.log(this.getClass(), result);
                final String availableTicket = JsonUtils.getString(result, "availableTicket"); //可使用的优惠券
                final String promptMsg = JsonUtils.getString(result, "promptMsg"); //弹窗提示
                final String feeType = JsonUtils.getString(result, "feeType");
                final String rebate = JsonUtils.getString(result, "rebate");

                userInfo.setCreditScore(JsonUtils.getString(result, "creditScore"));
                userInfo.setShowSelect18(JsonUtils.getString(result, "showSelect18"));
                userInfo.setShowSelect24(JsonUtils.getString(result, "showSelect24"));

                // availableTicket is itself a JSON string. It is parsed into a CouponEntity only
                // when non-empty, otherwise the extra is null.
                CouponEntity coupon = !TextUtils.isEmpty(availableTicket) ? JsonUtils.fromJson(availableTicket, CouponEntity.class) : null;
                Intent intent = new Intent(getActivity(), CreditRepaymentInfoInputActivity.class);
                // In experience mode the card comes from selectedCardList regardless of the tapped
                // position; otherwise the card at that position in userInfo's list is used.
                if (experienceMode) {
                    intent.putExtra("creditBankCard", selectedCardList.get(0));
                } else {
                    intent.putExtra("creditBankCard", userInfo.getCreditCards().get(position));
                }

                // The first deposit card is used as the debit card; get(0) throws if that list is
                // empty.
                intent.putExtra("debitBankCard", userInfo.getDepositsCards().get(0));
                intent.putExtra("couponEntity", coupon);
                intent.putExtra("warnMsg", promptMsg);
                intent.putExtra("feeType", feeType);
                intent.putExtra("rebate", rebate);
                startActivity(intent);

            }

            @Override
            public void showError(String error) {
                ToastUtils.showToast(getActivity(), error);
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names, so this method reads only what onResume
     * passes in.
     */
    private void refreshCreditCards(List<BankCardEntity> creditCards, boolean experienceMode) {
        boolean visible = false;
        boolean hasExperienceCard = false;

        if (creditCards != null && !creditCards.isEmpty()) {
            // 刷新到ListView总
            visible = true;
        }

        // 如果没有信用卡，或者是体验模式下,没有体验代还信用卡
        BankCardEntity experienceCard = findExperienceCard(creditCards);
        if (experienceCard != null) hasExperienceCard = true;

        // The add button shows only when there are credit cards and not in experience mode with an
        // experience card. An empty list, or experience mode with an experience card, makes it
        // INVISIBLE, which keeps its layout space.
        btAddCreditcard.setVisibility(!experienceMode || !hasExperienceCard ? (visible ? View.VISIBLE : View.INVISIBLE) : View.INVISIBLE);
        lvCreditcard.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        if (visible) {
            // Experience mode lists one card: the experience card if one exists, otherwise the
            // first card.
            if (experienceMode) {
                if (hasExperienceCard) { //有体验代还信用卡
                    setSelectedCard(experienceCard);
                } else {
                    setSelectedCard(creditCards.get(0));
                }
                cardListAdapter = new BankCardAdapter(getActivity(), selectedCardList);
            } else {
                cardListAdapter = new BankCardAdapter(getActivity(), creditCards);
            }
            lvCreditcard.setAdapter(cardListAdapter);
        }
    }

    //寻找体验卡
    public BankCardEntity findExperienceCard(List<BankCardEntity> cards) {
        // Returns the first card flagged as an experience card, or null for a null list or when
        // none is flagged.
        if (cards != null) {
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).isExperienceCard()) {
                    return cards.get(i);
                }
            }
        } else {
            return null;
        }
        return null;
    }

    public void setSelectedCard(BankCardEntity card) {
        selectedCardList.clear();
        selectedCardList.add(card);
    }

    private void refreshDebitCards(List<BankCardEntity> debitCards) {

        boolean visible = false;
        if (debitCards != null && !debitCards.isEmpty()) {
            // 刷新到ListView总
            visible = true;
        }
        // The debit views use GONE, unlike the credit list's INVISIBLE, so they take no space when
        // there is no deposit card.
        btChangeDebitcard.setVisibility(visible ? View.VISIBLE : View.GONE);
        lvDebitcard.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (visible) {
            // The adapter uses the depositCards field; onResume passes that same field as
            // debitCards, so both refer to one list.
            debitCardAdapter = new BankCardAdapter(getActivity(), depositCards);
            lvDebitcard.setAdapter(debitCardAdapter);
        }
    }

    private void showChangeDebitCardPopup() {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        View clickPw = inflater.inflate(R.layout.popwindowforconfirm, null);
        ((TextView) clickPw.findViewById(R.id.tv_msg_popupwindowconfirm)).setText("请确认是否需要变更还款借记卡？\n变更成功后将用于每月自动还款");
        ((TextView) clickPw.findViewById(R.id.tv_title_popupwindowconfirm)).setText("变更借记卡确认");
        Button cancel = (Button) clickPw.findViewById(R.id.btn_cancel_popupwindowconfirm);
        Button confirm = (Button) clickPw.findViewById(R.id.btn_confirm_popupwindow);

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and true makes the popup
        // focusable.
        final PopupWindow popupWindow = new PopupWindow(clickPw, -1, -2, true);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // 变更借记卡
                startAddDebitCardActivity();
            }
        });

        // Giving the popup a background drawable lets setOutsideTouchable dismiss it on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams params = getActivity().getWindow()
                .getAttributes();
        // Dims the activity window to 0.4 while the popup shows. The dismiss listener restores 1.0
        // for every way of closing it: cancel, confirm or an outside touch.
        params.alpha = 0.4f;
        getActivity().getWindow().setAttributes(params);
        popupWindow.setAnimationStyle(R.style.popwindow);
        popupWindow
                .setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = getActivity()
                                .getWindow().getAttributes();
                        params.alpha = 1f;
                        getActivity().getWindow().setAttributes(params);
                    }
                });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View parent = inflater.inflate(
                R.layout.bankcardlist_activity_layout, null);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void startAddDebitCardActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddDebitCardActivity.class);
        // The title text "更换借记卡" is passed to AddDebitCardActivity as the "titleName" extra.
        intent.putExtra("titleName", "更换借记卡");
        startActivity(intent);
    }
}
