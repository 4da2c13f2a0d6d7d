/*
 * Shows the user's credit cards and deposit cards in two lists, and handles the taps on them:
 * adding or picking a credit card, changing the debit card, and starting a repayment. On each
 * resume it rereads both card lists from the shared user info, sets the credit button's text and
 * visibility from the user kind, and rebinds the adapters. Tapping a credit card needs a positive
 * free limit and then calls precheck. If precheck passes, initOrderInfo runs and the repayment
 * input screen opens with the card, the first debit card and any coupon. If precheck fails, a
 * re-login request replaces the stored user info and can reload the application progress.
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
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.business.AddCreditCardActivity;
import com.altevia.huanle.business.AddDebitCardActivity;
import com.altevia.huanle.business.CreditRepaymentInfoInputActivity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.PrefsUtil;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.ApplyProgressInfo;
import com.altevia.huanle.entities.AwardCreditEntity;
import com.altevia.huanle.entities.BankCardEntity;
import com.altevia.huanle.entities.CouponEntity;
import com.altevia.huanle.entities.ResultInfo;
import com.altevia.huanle.entities.UserInfo;
import com.altevia.huanle.login.LoginActivity;
import com.altevia.huanle.register.WeiXinBindActivity;
import com.altevia.huanle.view.ActionSheet;
import com.altevia.huanle.view.CustomListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CashLoanCreditListFragment extends BaseFragment implements
        View.OnClickListener {
    @Bind(R.id.lv_debitcard)
    CustomListview lvDebitcard;
    @Bind(R.id.lv_creditcard)
    CustomListview lvCreditcard;
    @Bind(R.id.bt_change_debitcard)
    Button btChangeDebitcard;
    @Bind(R.id.bt_add_creditcard)
    Button btAddCreditcard;


    /**
     * Replaced on every resume by the list held in user info, not refilled. Both the action-sheet
     * rows and the index lookup in onOtherButtonClick read it.
     */
    private ArrayList<BankCardEntity> creditCards = new ArrayList<>();        //贷记卡
    /**
     * Also replaced on resume. refreshDebitCards binds this field rather than its parameter, so
     * the two must refer to the same list.
     */
    private ArrayList<BankCardEntity> depositCards = new ArrayList<>();       //储蓄卡
    private BankCardAdapter creditCardAdapter;
    private BankCardAdapter selectedCardAdapter;
    private BankCardAdapter debitCardAdapter;
    /**
     * Shared by navigateToLogin and checkLoginStatus. Each sets the target class just before
     * starting it, and no extras are ever put on it.
     */
    private Intent navigationIntent;
    private String loginName;
    private ApiClient apiClient;
    /**
     * Holds at most one card, because addExperienceCard clears it before adding. For credit users
     * it backs the credit list and supplies the card at index 0 that goes to the repayment screen.
     */
    private List<BankCardEntity> experienceCards = new ArrayList<BankCardEntity>(); //体验信用卡
    private boolean isCreditUser = false;
    /**
     * True only while the card picker sheet is open. It is set when the sheet is shown and reset
     * in its onDismiss.
     */
    public boolean isActionSheetShowing = false;
    /**
     * Only saveUserInfo fills these two, after a re-login, and loadInitAmount reads them. They
     * describe that fresh login, not the shared user info. While they are still empty,
     * loadInitAmount does nothing.
     */
    private String token = "";
    private String awardStatus = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bind fills the four view fields from this view before the base init receives the same
        // view.
        View view = inflater.inflate(R.layout.cashloan_credit_list_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        super.init(getActivity(), view);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        // Cancelled in onDestroyView. Every request in this fragment goes through this one client.
        apiClient = new ApiClient(getActivity());
        userInfo.getAwardCredit();
        navigationIntent = new Intent();
    }

    @Override
    protected void initData() {
        super.initData();
        // Empty when nothing is stored. reLogin sends this value, and it is written back after a
        // successful re-login.
        loginName = PrefsUtil.getInstance(getActivity()).getString("loginName", "");
    }

    @Override
    protected void initListener() {
        super.initListener();
        btChangeDebitcard.setOnClickListener(this);
        btAddCreditcard.setOnClickListener(this);
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        // The intent is created per click. In the add-credit case the sheet listener captures it,
        // so the trailing add row can pass it to goToAddCreditCard.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.bt_add_creditcard:
                // Only credit users with at least one credit card get the picker. Everyone else
                // goes straight to the add path, which has its own award-status gate.
                if (isCreditUser && creditCards.size() != 0) {
                    isActionSheetShowing = true;
                    // The rows are the card names in list order followed by one add row. Three
                    // cards, for example, give rows 0 to 2 for cards and row 3 for adding.
                    ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager()).setCancelButtonTitle("取消").
                            setOtherButtonTitles(Logger.toArray(buildCardNames(creditCards))).
                            setCancelableOnTouchOutside(true).
                            setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean dismissed) {
                                    isActionSheetShowing = false;
                                }

                                @Override
                                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                    // An index equal to the card count is the trailing add row.
                                    // With 2 cards, index 2 adds a card, while 0 or 1 selects that
                                    // card.
                                    if (index != creditCards.size()) {
                                        BankCardEntity selectedCard = creditCards.get(index);
                                        lvCreditcard.setVisibility(View.VISIBLE);
                                        // The picked card replaces the single entry in
                                        // experienceCards, and a new adapter is bound. The list
                                        // then shows only that card, and a later repayment sends
                                        // it.
                                        addExperienceCard(selectedCard);
                                        selectedCardAdapter = new BankCardAdapter(getActivity(), experienceCards);
                                        lvCreditcard.setAdapter(selectedCardAdapter);
                                    } else {
                                        goToAddCreditCard(intent);
                                    }
                                }
                            }).show();
                } else {
                    goToAddCreditCard(intent);
                }
                break;
            case R.id.bt_change_debitcard:
                // Award status 2 is the only value that allows changing the debit card. Any other
                // value, null included, shows a prompt to finish getting a credit limit first.
                if ("2".equals(userInfo.getAwardStatus())) {
                    showChangeDebitCardPopup();
                } else ToastUtils.showToast(getActivity(), "请先完成获取额度");
                break;
        }
    }

    /**
     * 跳转到添加信用卡页面
     *
     * @param intent
     */
    public void goToAddCreditCard(Intent intent) {
        // The same award-status-2 gate as the debit change. A caller can pass an intent that
        // already has extras, because only the target class is set here.
        if ("2".equals(userInfo.getAwardStatus())) {
            intent.setClass(getActivity(), AddCreditCardActivity.class);
            startActivity(intent);
        } else {
            ToastUtils.showToast(getActivity(), "请先完成获取额度");
        }
    }

    /**
     * 构造生成信用卡名称集合的方法
     *
     * @return ArrayList<String> 信用卡列表
     */
    public ArrayList<String> buildCardNames(List<BankCardEntity> creditCardEntities) {
        // Each entry is the bank name followed by the last four card digits in parentheses. A null
        // list still yields the add row, so the result always has at least one entry.
        ArrayList<String> temp = new ArrayList<>();
        if (creditCardEntities != null) {
            for (int i = 0; i < creditCardEntities.size(); i++) {
                temp.add(creditCardEntities.get(i).getBankName() + "(" + creditCardEntities.get(i).getBankCardNoEnd4() + ")");
            }
        }
        // This row must stay last, because onOtherButtonClick treats the index equal to the card
        // count as this row.
        temp.add("添加代还信用卡");
        return temp;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the four view fields. The null check covers a client that initView never
        // assigned.
        ButterKnife.unbind(this);
        if (apiClient != null) {
            apiClient.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //更新信用卡和储蓄卡信息
        creditCards = (ArrayList<BankCardEntity>) userInfo.getCreditCards();
        depositCards = (ArrayList<BankCardEntity>) userInfo.getDepositsCards();

        //根据用户类型，设置添加信用卡按钮状态
        if ("2".equals(userInfo.getUserKind())) {
            isCreditUser = true;
            btAddCreditcard.setText("更换");
        } else {
            isCreditUser = false;
            btAddCreditcard.setText("添加");
        }

        // isCreditUser must be set before this call, because the credit refresh chooses between
        // one card and all cards from it.
        refreshCreditCards(creditCards, isCreditUser);
        refreshDebitCards(depositCards);

        // Rebuilt on every resume. The clicked position reaches openRepaymentInput through the
        // final parameter.
        lvCreditcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    final int position, long id) {
                AwardCreditEntity entity = userInfo.getAwardCredit();
                // A missing award entity, or a free limit of zero or less, stops here with a
                // no-limit prompt. Only a positive limit sends the precheck request.
                if (entity != null && entity.getFreeLimit() > 0) {

                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("token", userInfo.getToken());
                    apiClient.request(apiClient.getUrl("precheck"), hashMap, new MessageCallback() {

                        @Override
                        public void showMessage(String printMe) {
                            Logger.log(this.getClass(), printMe);
                            ResultInfo resultInfo = JsonUtils.fromJson(printMe, ResultInfo.class);
                            boolean operationResult = resultInfo.isOperationResult();

                            // A passing precheck goes straight to loading order info. A failing
                            // one shows the server's message and then tries a re-login, which does
                            // not reopen the repayment screen.
                            if (operationResult) {
                                openRepaymentInput(position);
                            } else {
                                ToastUtils.showLong(getActivity(), resultInfo.getDisplayInfo());
                                //重新登录
                                reLogin();
                            }

                        }

                        @Override
                        public void showError(String printMe) {
                            // A request error only toasts and logs here, with no re-login.
                            ToastUtils.showLong(getActivity(), printMe);
                            Logger.log(this.getClass(), "printMe=" + printMe);
                        }
                    });
                } else {
                    ToastUtils.showLong(getActivity(), "暂无额度，无法代还该信用卡");
                }
            }
        });
    }

    //重新登录，刷新token
    private void reLogin() {
        // The request reuses the stored login name and the device number with login mode 2, not a
        // typed password.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("loginName", loginName);
        hashMap.put("deviceNo", Logger.getDeviceNo(getActivity()));
        hashMap.put("loginPwd", "");
        hashMap.put("loginMode", 2);
        apiClient.request(apiClient.getUrl("login"), hashMap, new MessageCallback() {

            @Override
            public void showMessage(String printMe) {
                String loginStatus = JsonUtils.getString(printMe, "loginStatus");
                String displayInfo = JsonUtils.getString(printMe, "displayInfo");
                // checkLoginStatus can leave the screen itself, when the status is 3.
                boolean isLogined = checkLoginStatus(loginStatus, displayInfo);

                if (isLogined) {
                    // saveUserInfo must run before loadInitAmount, because loadInitAmount reads
                    // the token and award status that saveUserInfo stores.
                    AppState.userLoggedIn = true;
                    saveUserInfo(printMe);
                    PrefsUtil.getInstance(getActivity()).putString("loginName", loginName);
                    PrefsUtil.getInstance(getActivity()).putString("loginWay", "1");
                    loadInitAmount();
                }
            }

            @Override
            public void showError(String printMe) {
                ToastUtils.showLong(getActivity(), printMe);
                Logger.log(this.getClass(), "printMe=" + printMe);
                // When the re-login request fails, the user is sent to the full login screen.
                navigateToLogin();
            }
        });

    }

    //转向登录页
    private void navigateToLogin() {
        navigationIntent.setClass(getActivity(), LoginActivity.class);
        startActivity(navigationIntent);
        // Finishing the host after starting login takes the card screen off the back stack.
        getActivity().finish();
    }

    //保存用户信息
    private void saveUserInfo(String jsonString) {
        // The parsed user gets the login name, the current time and a signing flag of false before
        // it replaces the shared user info.
        UserInfo userInfo = JsonUtils.fromJson(jsonString,
                UserInfo.class);
        userInfo.setLoginName(loginName);
        userInfo.setLoginTime(System.currentTimeMillis());
        userInfo.setIsSigning(false);

        token = userInfo.getToken();
        awardStatus = userInfo.getAwardStatus();
        this.userInfo.setUserInfo(userInfo);
    }

    //检查登录状态
    private boolean checkLoginStatus(String loginStatus, String displayInfo) {
        boolean isLogined = false;
        // Only status 1 returns true. Status 3 opens the phone-binding screen and finishes the
        // host. Every other value returns false without acting.
        if ("1".equals(loginStatus)) {
            //登录成功
            isLogined = true;
        } else if ("3".equals(loginStatus)) {
            //微信登录，且之前未绑定手机号，跳转到绑定手机号页
            navigationIntent.setClass(getActivity(), WeiXinBindActivity.class);
            startActivity(navigationIntent);
            getActivity().finish();
        } else if ("2".equals(loginStatus)) {
        } else if ("4".equals(loginStatus)) {
        }
        return isLogined;
    }

    /**
     * 获取初始额度
     */
    private void loadInitAmount() {
        // Runs only when the re-login reported award status 1. A parseable response is stored, and
        // an error sends the user to login.
        if ("1".equals(awardStatus)) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("token", token);
            apiClient.request(apiClient.getUrl("initAmount"), hashMap, new MessageCallback() {

                @Override
                public void showMessage(String printMe) {
                    ApplyProgressInfo applyProgressInfo = JsonUtils
                            .fromJson(printMe, ApplyProgressInfo.class);
                    if (applyProgressInfo != null) {
                        saveApplyProgress(applyProgressInfo);
                    }
                }

                @Override
                public void showError(String printMe) {
                    ToastUtils.showLong(getActivity(), printMe);
                    Logger.log(this.getClass(), "printMe=" + printMe);
                    navigateToLogin();
                }
            });
        }
    }

    //存储进度状态
    private void saveApplyProgress(ApplyProgressInfo applyProgressInfo) {
        // Copies the values into the progress object inherited from the base fragment, instead of
        // keeping a local reference.
        this.applyProgressInfo.setApplyProgressInfo(applyProgressInfo);
    }

    //初始化代还信息
    private void openRepaymentInput(final int position) {

        HashMap<String, Object> hashMap = new HashMap<>();
        // Asks for the first page of 20 items, with ticket status 0, under the current token.
        hashMap.put("ticketStatus", 0);
        hashMap.put("pageSize", 20);
        hashMap.put("pageIndex", 1);
        hashMap.put("token", userInfo.getToken());

        apiClient.request(apiClient.getUrl("initOrderInfo"),
                hashMap, new MessageCallback() {
                    @Override
                    public void showMessage(String printMe) {
                        Logger.log(this.getClass(), printMe);
                        String availableTicket = JsonUtils.getString(printMe, "availableTicket");
                        String promptMsg = JsonUtils.getString(printMe, "promptMsg");
                        String feeType = JsonUtils.getString(printMe, "feeType");
                        String rebate = JsonUtils.getString(printMe, "rebate");
                        // These three user-info values are updated before the intent is built, so
                        // they change even when the debit check below aborts.
                        userInfo.setCreditScore(JsonUtils.getString(printMe, "creditScore"));
                        userInfo.setShowSelect18(JsonUtils.getString(printMe, "showSelect18"));
                        userInfo.setShowSelect24(JsonUtils.getString(printMe, "showSelect24"));

                        CouponEntity couponEntity = null;
                        // An empty ticket string leaves the coupon extra null.
                        if (!TextUtils.isEmpty(availableTicket)) {
                            couponEntity = JsonUtils.fromJson(availableTicket, CouponEntity.class);
                        }

                        Intent intent = new Intent(getActivity(), CreditRepaymentInfoInputActivity.class);

                        // Credit users send their single displayed card. Others send the card at
                        // the clicked position of the user-info list, which matches the list rows
                        // only while that list is the one bound at resume.
                        if (isCreditUser) {
                            intent.putExtra("creditBankCard", experienceCards.get(0));          //信用卡实体
                        } else {
                            intent.putExtra("creditBankCard", userInfo.getCreditCards().get(position));//选中的信用卡实体
                        }
                        // The first deposit card is always the repayment card. An empty deposit
                        // list stops here with a prompt.
                        List<BankCardEntity> debitCards = userInfo.getDepositsCards();
                        if (debitCards == null || debitCards.isEmpty()) {
                            ToastUtils.showToast(getActivity(), "请先添加借记卡");
                            return;
                        }
                        intent.putExtra("debitBankCard", debitCards.get(0)); //储蓄卡实体
                        intent.putExtra("couponEntity", couponEntity);                  //优惠券实体
                        intent.putExtra("warnMsg", promptMsg);
                        intent.putExtra("feeType", feeType);
                        intent.putExtra("rebate", rebate);
                        startActivity(intent);
                    }

                    @Override
                    public void showError(String printMe) {
                        // Errors only toast, with no re-login.
                        ToastUtils.showToast(getActivity(), printMe);
                    }
                });
    }

    /**
     * 刷新信用卡界面
     *
     * @param creditCards
     */
    private void refreshCreditCards(List<BankCardEntity> creditCards, boolean isCreditUser) {
        // The add button shows only when there are cards and the user is not a credit user or has
        // no experience card. A credit user holding an experience card sees no button, and an
        // empty list hides both the button and the list. INVISIBLE keeps their space.
        boolean hasData = creditCards != null && !creditCards.isEmpty();
        BankCardEntity experience = findExperienceCard(creditCards);
        boolean hasExperience = experience != null;

        btAddCreditcard.setVisibility((!isCreditUser || !hasExperience) ? (hasData ? View.VISIBLE : View.INVISIBLE) : View.INVISIBLE);
        lvCreditcard.setVisibility(hasData ? View.VISIBLE : View.INVISIBLE);

        if (hasData) {
            // Credit users see one card: the flagged experience card if one exists, otherwise the
            // first credit card.
            if (isCreditUser) {
                if (hasExperience) {
                    addExperienceCard(experience);
                } else {
                    addExperienceCard(creditCards.get(0));         //使用第一张贷记卡
                }
                //更新界面
                creditCardAdapter = new BankCardAdapter(getActivity(), experienceCards);
            } else {
                // Non-credit users see the whole list, and the click handler's position indexes
                // this same list.
                creditCardAdapter = new BankCardAdapter(getActivity(), creditCards);
            }
            lvCreditcard.setAdapter(creditCardAdapter);
        }
    }

    /**
     * 返回信用卡中已经存在的体验信用卡
     */
    public BankCardEntity findExperienceCard(List<BankCardEntity> list) {
        // Returns the first card flagged as an experience card. A null list or a list with no
        // flagged card gives null.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isExperienceCard()) {
                    return list.get(i);
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 添加体验信用卡
     *
     * @param experienceCard
     */
    public void addExperienceCard(BankCardEntity experienceCard) {
        // Clearing first keeps the list at exactly one card, which index 0 in openRepaymentInput
        // relies on.
        this.experienceCards.clear();
        this.experienceCards.add(experienceCard);
    }

    /**
     * 刷新储蓄卡界面
     *
     * @param depositCards
     */
    private void refreshDebitCards(List<BankCardEntity> depositCards) {
        boolean hasData = depositCards != null && !depositCards.isEmpty();

        // Unlike the credit section, an empty list uses GONE, so the debit section gives up its
        // space.
        btChangeDebitcard.setVisibility(hasData ? View.VISIBLE : View.GONE);
        lvDebitcard.setVisibility(hasData ? View.VISIBLE : View.GONE);

        if (hasData) {
            // Binds the field rather than the parameter. onResume sets both to the same list.
            debitCardAdapter = new BankCardAdapter(getActivity(), this.depositCards);
            lvDebitcard.setAdapter(debitCardAdapter);
        }
    }

    /**
     * 展示更换储蓄卡
     */
    private void showChangeDebitCardPopup() {
        // 加载popupWindow的布局文件
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View contentView = layoutInflater.inflate(R.layout.popwindowforconfirm, null);
        TextView tvMsg = (TextView) contentView.findViewById(R.id.tv_msg_popupwindowconfirm);
        tvMsg.setText("请确认是否需要变更还款借记卡？\n变更成功后将用于每月自动还款");
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title_popupwindowconfirm);
        tvTitle.setText("变更借记卡确认");
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel_popupwindowconfirm);
        Button btnConfirm = (Button) contentView.findViewById(R.id.btn_confirm_popupwindow);

        // The popup is focusable and spans the full width.
        final PopupWindow popUp = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 注册取消按钮点击事件
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popUp.dismiss();
            }
        });
        // 注册确认按钮点击事件
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissing first restores the window alpha before the add-debit screen opens.
                popUp.dismiss();
                goToAddDebitCard();
            }
        });
        // 点击其他地方消失
        popUp.setBackgroundDrawable(new BitmapDrawable());
        popUp.setOutsideTouchable(true);

        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        // Dims the host window to 0.4 while the popup shows. The dismiss listener restores 1.0
        // whichever way it closes: cancel, confirm or an outside tap.
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        popUp.setAnimationStyle(R.style.popwindow);

        // 设置悬浮框关闭的监听器，给它一个监听器，然后让它消失的时候，主界面又恢复成原来的样子
        popUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow()
                        .getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        popUp.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popUp.showAtLocation(layoutInflater.inflate(R.layout.bankcardlist_activity_layout, null), Gravity.BOTTOM, 0, 0);
    }

    //转向用户填写银行卡信息的页面
    private void goToAddDebitCard() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddDebitCardActivity.class);
        // The title extra lets the add-card screen present itself as a debit card change.
        intent.putExtra("titleName", "更换借记卡");
        startActivity(intent);
    }
}
