/*
 * Shows the user's credit cards and debit (deposit) cards in two sections. Each section shows an
 * add placeholder in place of an empty list. Taps go to card-entry screens, to an ActionSheet for
 * picking a credit card, or to a confirmation popup before the debit card is changed. onResume
 * reads both card lists from userInfo and redraws both sections each time the fragment comes back.
 * For users whose kind is "2", only one credit card is shown, held in selectedCard: the experience
 * card if there is one, otherwise the first card. Other users see the whole list. Several actions
 * are allowed only when the award status is "2" and otherwise show a toast.
 */
package com.altevia.huanle.fragments;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.adapter.BankCardAdapter;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.business.AddCreditCardActivity;
import com.altevia.huanle.business.AddDebitCardActivity;
import com.altevia.huanle.entities.BankCardEntity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.start.MainActivity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.view.ActionSheet;
import com.altevia.huanle.view.CustomListview;

import java.util.ArrayList;
import java.util.List;

public class AddCreditFragment extends BaseFragment implements OnClickListener {
    @Bind(R.id.bt_creditrepay_change_creditcard)
    Button btCreditrepayChangeCreditcard;

    @Bind(R.id.lv_creditcard)
    CustomListview lvCreditcard;

    @Bind(R.id.rl_creditCard_add_symbol)
    RelativeLayout rlCreditCardAddSymbol;

    @Bind(R.id.bt_creditrepay_change_depositscard)
    Button btCreditrepayChangeDepositscard;

    @Bind(R.id.lv_depositsCard)
    CustomListview lvDepositsCard;

    @Bind(R.id.rl_depositsCard_add_symbol)
    RelativeLayout rlDepositsCardAddSymbol;

    @Bind(R.id.sv_content)
    ScrollView svContent;

    /**
     * Created in onCreateView and cancelled in onDestroyView.
     */
    private ApiClient cardHelper;
    /**
     * Both adapters are rebuilt on each redraw or card pick and kept as fields so onDestroyView
     * can cancel their requests.
     */
    private BankCardAdapter creditCardAdapter;
    private BankCardAdapter depositsCardAdapter;
    /**
     * Replaced in onResume by the lists from userInfo, so these initial empty lists only matter
     * before the first resume.
     */
    private List<BankCardEntity> creditCards = new ArrayList<BankCardEntity>();
    private List<BankCardEntity> depositsCards = new ArrayList<BankCardEntity>();
    // 选中的信用卡
    private List<BankCardEntity> selectedCard = new ArrayList<BankCardEntity>();

    // 是否是信用卡分期用户，默认不是
    private boolean isCreditCardUser = false;
     /**
     * ActionSheet是否正在显示
     */
    public boolean isActionSheetShowing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.addcredit_fragment_layout,
                container, false);
        // Fills the @Bind fields from the inflated view; they stay set until ButterKnife.unbind in
        // onDestroyView.
        ButterKnife.bind(this, view);

        cardHelper = new ApiClient(getActivity());
        super.init(getActivity(), view);

        return view;
    }


    @Override
    protected void initView() {
        super.initView();
        // The title-bar click casts the host to MainActivity and selects tab 1, so this fragment
        // must be hosted by MainActivity.
        initTitleBar(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selectTab(1);
            }
        }, "代还信用卡");
        svContent.smoothScrollTo(0, 0);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initListener() {
        super.initListener();
        // All four clickable views share onClick, which dispatches on the view ID.
        rlCreditCardAddSymbol.setOnClickListener(this);
        rlDepositsCardAddSymbol.setOnClickListener(this);
        btCreditrepayChangeCreditcard.setOnClickListener(this);
        btCreditrepayChangeDepositscard.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        // A user kind of "2" marks a credit-card repayment user: the credit button reads 更换 and
        // only one card is shown. Any other value, including null, gives the 添加 label and the full
        // list.
        if ("2".equals(userInfo.getUserKind())) {
            isCreditCardUser = true;
            btCreditrepayChangeCreditcard.setText("更换");
        } else {
            isCreditCardUser = false;
            btCreditrepayChangeCreditcard.setText("添加");
        }

        // Read on every resume rather than once, so cards added in the card-entry activities
        // appear when the user returns.
        creditCards = userInfo.getCreditCards();
        depositsCards = userInfo.getDepositsCards();

        updateCreditCards(creditCards, isCreditCardUser);
        updateDepositsCards(depositsCards);

    }

    /**
     * 更新信用卡
     *
     * @param list            信用卡列表
     * @param isCreditCardUser 是否是信用卡还款用户
     */
    private void updateCreditCards(List<BankCardEntity> list, boolean isCreditCardUser) {
        // A non-empty list gives VISIBLE; a null or empty list gives GONE. The add placeholder
        // always takes the opposite state, so exactly one of list and placeholder shows.
        int isVisibility = (list != null && !list.isEmpty()) ? View.VISIBLE : View.GONE;
        BankCardEntity bankCardEntity = findExperienceCard(list);

        boolean isExperience = (bankCardEntity != null) ? true : false;
        // For a repayment user whose list holds an experience card, the change button is hidden;
        // otherwise it follows the list's visibility. Example: kind "2" and list [experience card,
        // card B] gives button GONE, and the list shows only the experience card.
        btCreditrepayChangeCreditcard.setVisibility((isCreditCardUser && isExperience) ? View.GONE : isVisibility);
        lvCreditcard.setVisibility(isVisibility);
        rlCreditCardAddSymbol.setVisibility((isVisibility == View.GONE) ? View.VISIBLE : View.GONE);
        if (isVisibility == View.VISIBLE) {
            // selectedCard is one list object reused across calls, and the adapter is handed that
            // same object.
            if (isCreditCardUser) {// 信用卡还款用户展示唯一的信用卡
                if (isExperience) {// 是体验卡
                    setSelectedCard(bankCardEntity);
                } else {// 不是体验卡
                    setSelectedCard(list.get(0));
                }
                creditCardAdapter = new BankCardAdapter(getActivity(), selectedCard);
            } else {// 非信用卡还款用户展示整个列表
                creditCardAdapter = new BankCardAdapter(getActivity(), list);
            }

            lvCreditcard.setAdapter(creditCardAdapter);
        }

    }

    /**
     * 更新储蓄卡列表
     */
    private void updateDepositsCards(List<BankCardEntity> list) {
        // Uses the same visibility rule as the credit section. The debit change button has no
        // experience-card exception, and the whole list is always shown.
        int isVisibility = (list != null && !list.isEmpty()) ? View.VISIBLE : View.GONE;

        btCreditrepayChangeDepositscard.setVisibility(isVisibility);
        lvDepositsCard.setVisibility(isVisibility);
        rlDepositsCardAddSymbol.setVisibility((isVisibility == View.GONE) ? View.VISIBLE : View.GONE);
        if (isVisibility == View.VISIBLE) {
            depositsCardAdapter = new BankCardAdapter(getActivity(), list);
            lvDepositsCard.setAdapter(depositsCardAdapter);
        }

    }

    /**
     * description:设置信用卡列表展示
     */
    public List<BankCardEntity> setSelectedCard(BankCardEntity bankCardEntity) {

        // Clearing first keeps selectedCard at one card. The returned list is the one the credit
        // adapter displays, so callers rebuild the adapter afterwards.
        selectedCard.clear();
        selectedCard.add(bankCardEntity);
        return selectedCard;
    }


    @Override
    public void onClick(View v) {
        // The credit-button path may hand this Intent to startAddCreditCard later, from inside the
        // ActionSheet callback.
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.bt_creditrepay_change_creditcard:
                // Non-repayment users, or repayment users with no cards, go straight to the add
                // screen. Otherwise an ActionSheet lists the cards plus a trailing add entry.
                if (!isCreditCardUser || creditCards.size() == 0) {
                    startAddCreditCard(intent);
                } else {
                    // Set just before the sheet is shown and cleared in onDismiss, so it is true
                    // while the sheet is open.
                    isActionSheetShowing = true;
                    ActionSheet.createBuilder(getActivity(),
                            getActivity().getSupportFragmentManager())
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles(toArray(buildCardNames(creditCards)))
                            .setCancelableOnTouchOutside(true)
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onOtherButtonClick(
                                        ActionSheet actionSheet, int index) {
                                    // buildCardNames appends one add entry after the cards, so an
                                    // index equal to the card count picks it. Example: two cards
                                    // give entries 0, 1 and 2; index 2 opens the add screen, and
                                    // index 1 shows creditCards.get(1) alone.
                                    if (index != creditCards.size()) {
                                        BankCardEntity bankCardEntity = creditCards.get(index);
                                        rlCreditCardAddSymbol.setVisibility(View.GONE);
                                        lvCreditcard.setVisibility(View.VISIBLE);
                                        // The pick lives only in selectedCard; the next onResume
                                        // redraw replaces it with the experience card or the first
                                        // card.
                                        setSelectedCard(bankCardEntity);

                                        creditCardAdapter = new BankCardAdapter(getActivity(), selectedCard);
                                        lvCreditcard.setAdapter(creditCardAdapter);
                                    } else {
                                        startAddCreditCard(intent);
                                    }
                                }

                                @Override
                                public void onDismiss(ActionSheet actionSheet,
                                                      boolean isCancle) {
                                    Logger.log(getClass(), "xcqw onDismiss");
                                    isActionSheetShowing = false;
                                }

                            })
                            .show();
                }

                break;
            case R.id.rl_creditCard_add_symbol:
                // Credit-card repayment users may open the entry screen without the award check;
                // other users need award status "2".
                if (!isCreditCardUser && !"2".equals(userInfo.getAwardStatus())) {
                    ToastUtils.showToast(getActivity(), "请先完成获取额度");
                } else {
                    startActivity(new Intent(getActivity(), AddCreditCardActivity.class));
                }
                break;
            // Changing the debit card goes through a confirmation popup, while the placeholder
            // opens the entry screen directly; both need award status "2".
            case R.id.bt_creditrepay_change_depositscard:
                if ("2".equals(userInfo.getAwardStatus())) {
                    showConfirmPopup();
                } else {
                    ToastUtils.showToast(getActivity(), "请先完成获取额度");
                }
                break;
            case R.id.rl_depositsCard_add_symbol:
                if ("2".equals(userInfo.getAwardStatus())) {
                    startActivity(new Intent(getActivity(), AddDebitCardActivity.class));
                } else {
                    ToastUtils.showToast(getActivity(), "请先完成获取额度");
                }
                break;

            default:
                break;
        }

    }

    /**
     * 展示弹出框
     */
    private void showConfirmPopup() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
        View contentView = mLayoutInflater.inflate(R.layout.popwindowforconfirm, null);

        ((TextView) contentView.findViewById(R.id.tv_msg_popupwindowconfirm)).setText("请确认是否需要变更还款借记卡？\n变更成功后将用于每月自动还款");
        ((TextView) contentView.findViewById(R.id.tv_title_popupwindowconfirm)).setText("变更借记卡确认");

        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel_popupwindowconfirm);
        Button btnConfirm = (Button) contentView.findViewById(R.id.btn_confirm_popupwindow);
        // The last argument makes the popup focusable, so it takes input ahead of the window
        // behind it.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // 取消
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 确认
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs the dismiss listener, which restores the window's alpha,
                // before the change screen opens.
                popupWindow.dismiss();
                openDepositsCardChange();
            }
        });

        // Together with setOutsideTouchable, the background lets a touch outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        // 设置popupwindow外部半透明
        final android.view.WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the activity window to 0.4 alpha while the popup is open. The dismiss listener sets
        // it back to 1, so every way of closing restores it through dismiss.
        params.alpha = 0.4f;
        getActivity().getWindow().setAttributes(params);
        popupWindow.setAnimationStyle(R.style.popwindow);
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                android.view.WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View parentView = mLayoutInflater.inflate(R.layout.bankcardlist_activity_layout, null);
        // The popup is placed at the bottom of the screen with no offset.
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 进入储蓄卡添加页并变更
     */
    private void openDepositsCardChange() {
        Intent intent = new Intent();
        // Passes 更换借记卡 as titleName; the placeholder path starts the same activity without this
        // extra.
        intent.setClass(getActivity(), AddDebitCardActivity.class);
        intent.putExtra("titleName", "更换借记卡");
        startActivity(intent);
    }


    /**
     * 开启代还信用卡银行卡录入页
     */
    public void startAddCreditCard(Intent intent) {
        // Only sets the target class on the caller's Intent; with any award status other than "2",
        // nothing starts and a toast is shown.
        if ("2".equals(userInfo.getAwardStatus())) {
            intent.setClass(getActivity(), AddCreditCardActivity.class);
            startActivity(intent);
        } else {
            ToastUtils.showToast(getActivity(), "请先完成获取额度");
        }
    }

    /**
     * 在信用卡列表中寻找体验卡
     */
    public BankCardEntity findExperienceCard(List<BankCardEntity> list) {

        // Returns the first card marked as an experience card, in list order. It returns null for
        // a null list, an empty list or no match.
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
     * description: 集合转换为数组
     */
    public String[] toArray(List<String> list) {
        // Copies the entries in order; an empty list gives an empty array. The list must not be
        // null.
        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    /**
     * description: 构建声明列表ActionSheet的UI展示列表
     */
    public ArrayList<String> buildCardNames(List<BankCardEntity> list) {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Each entry is the bank name followed by the last four digits in parentheses, for
                // example a card ending 1234 gives name(1234).
                arrayList.add(list.get(i).getBankName() + "(" + list.get(i).getBankCardNoEnd4() + ")");
            }
        }
        // Always appended last, even for a null or empty list, so sheet indexes below the card
        // count match creditCards indexes.
        arrayList.add("添加代还信用卡");
        return arrayList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the views are unbound, both adapters and the ApiClient are told to cancel requests
        // started through them.
        ButterKnife.unbind(this);
        if (creditCardAdapter != null)
            creditCardAdapter.cancelRequests();
        if (depositsCardAdapter != null)
            depositsCardAdapter.cancelRequests();
        if (cardHelper != null) {
            cardHelper.cancel();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
