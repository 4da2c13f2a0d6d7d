/*
 * Shows the result screen after a credit decision: the user's award status picks between a "credit
 * can be raised" layout and a "wait N days" countdown layout, and a list of partner loan shops is
 * fetched over HTTP into a ListView. Views are bound in onCreateView, and BaseFragment's initView,
 * initData and initListener hooks set up the title bar, start the shop list request and wire the
 * clicks. The shared userInfo from BaseFragment drives the status checks, the request token and
 * the intent extras. Tapping the raise-credit image runs a card pre-check that either opens a
 * bind-card dialog or goes straight to the credit-raising screen.
 */
package com.altevia.huanle.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.altevia.huanle.R;
import com.altevia.huanle.adapter.LoanShopAdapter;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.business.PromotionCreditActivity;
import com.altevia.huanle.entities.CardPreCheckInfo;
import com.altevia.huanle.entities.LoanShopInfo;
import com.altevia.huanle.my.BankCardListActivity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.start.MainActivity;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.view.MyClickText;

import java.util.HashMap;
import java.util.Map;

/**
 * 被拒的Fragment
 */
public class RejectFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Cached in initView and used by the network callbacks to build toasts, dialogs and intents.
     */
    private Activity activity;
    @Bind(R.id.rl_reject_explain_cannot_retrieve)
    RelativeLayout rlExplainCannotRetrieve;//不能重新获取额度的时候显示
    @Bind(R.id.lv_loan_shop)
    ListView lvLoanShop;//贷款商店的展览
    @Bind(R.id.tv_reject_explain_day_count)
    TextView tvExplainDayCount;//重新获取额度的剩余天数
    private LoanShopAdapter loanShopAdapter;
    /**
     * Holds the last parsed shop list response, which the adapter is built from.
     */
    private LoanShopInfo loanShopInfo;
    /**
     * Created in initView and cancelled and set to null in onDestroyView, so requests can only be
     * made while the view exists.
     */
    private ApiClient apiClient;
    @Bind(R.id.iv_raise_credit)
    ImageView ivRaiseCredit;//一键提额
    @Bind(R.id.titlebar_rl_back)
    RelativeLayout rlTitleBack;
    @Bind(R.id.titlebar_ll)
    LinearLayout llTitleAll;
    @Bind(R.id.titlebar_txt_title)
    TextView tvTitle;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.titlebar_iv_right)
    ImageView mIvRight;
    @Bind(R.id.iv_reject_explain_can_retrieve)
    ImageView ivExplainCanRetrieve;
    @Bind(R.id.tv_reject_no_credit)
    TextView tvRejectNoCredit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reject_fragment_layout, container, false);
        // Views are bound before super.init so the bound fields are already set when
        // BaseFragment's setup runs against this view.
        ButterKnife.bind(this, view);
        super.init(getActivity(), view);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        activity = getActivity();
        // Both loadLoanShopList and checkCardPrecheck use this client, so they depend on initView
        // having run first.
        apiClient = new ApiClient(activity);
        // The back button is hidden and the right-hand icon is shown; tapping it opens a
        // MainActivity tab.
        rlTitleBack.setVisibility(View.GONE);
        llTitleAll.setBackgroundResource(R.color.bg_white);
        setTitle(getResources().getString(R.string.home_title_name));
        mRlRight.setVisibility(View.VISIBLE);
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setBackgroundResource(R.mipmap.new_mine_1);
        tvTitle.setTextColor(activity.getResources().getColor(R.color.normal_green));
    }

    @Override
    protected void initData() {
        super.initData();
        //刷新贷款商店显示
        loadLoanShopList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivRaiseCredit.setOnClickListener(this);
        mRlRight.setOnClickListener(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume so that a status change made on another screen shows when the user
        // comes back.
        updateRejectView();
    }
    /**
     * 被拒updateRejectView:更新审批页面. <br/>
     * 根据审批的结果更新不同的页面
     */
    private void updateRejectView() {
        // Only status "3" (raise-credit layout) and "4" (countdown layout) change the views; any
        // other status leaves the visibilities defined by the layout.
        if (userInfo != null) {
            if ("3".equals(userInfo.getAwardStatus())) {
                ivExplainCanRetrieve.setVisibility(View.VISIBLE);
                ivRaiseCredit.setVisibility(View.VISIBLE);
                rlExplainCannotRetrieve.setVisibility(View.GONE);
                tvRejectNoCredit.setVisibility(View.GONE);
            } else if ("4".equals(userInfo.getAwardStatus())) {
                ivExplainCanRetrieve.setVisibility(View.GONE);
                ivRaiseCredit.setVisibility(View.GONE);
                rlExplainCannotRetrieve.setVisibility(View.VISIBLE);
                tvRejectNoCredit.setVisibility(View.VISIBLE);
                // With a countdown of 7 the text reads "您可7天后重新获取额度", and only the "7天" part
                // carries the click span in #fbb77e.
                SpannableString ss = new SpannableString(userInfo.getCountdown() + "天");
                MyClickText myClickText = new MyClickText(getActivity(), Color.parseColor("#fbb77e"));
                ss.setSpan(myClickText, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // setText replaces the earlier contents, so repeated resumes don't pile up copies
                // of the sentence.
                tvExplainDayCount.setText("您可");
                tvExplainDayCount.append(ss);
                tvExplainDayCount.append("后重新获取额度");
            }
        }
    }
    /**
     * loadLoanShopList:加载合作商. <br/>
     */
    private void loadLoanShopList() {
        String url = "";
        // The two statuses differ only in the f query value: 0 for status "3" and 1 for status
        // "4".
        if ("3".equals(userInfo.getAwardStatus())) {
            url = "https://life.lender.example/LifeService/app/loanlistv2.do?cl=KKD&f=0";
        } else if ("4".equals(userInfo.getAwardStatus())) {
            url = "https://life.lender.example/LifeService/app/loanlistv2.do?cl=KKD&f=1";
        }
        // The loading indicator is turned off for this background load and turned back on in both
        // callbacks, so later requests from the same client show it again.
        apiClient.setShowLoading(false);
        apiClient.get(url, new MessageCallback() {

            @Override
            public void showMessage(String message) {
                apiClient.setShowLoading(true);
                Gson gson = new Gson();
                loanShopInfo = gson.fromJson(message, LoanShopInfo.class);

                // The adapter gets the index and list from the response plus the user id.
                loanShopAdapter = new LoanShopAdapter(activity, loanShopInfo.getLoanindex(), loanShopInfo.getLoanlist(), userInfo.getUserId());
                lvLoanShop.setAdapter(loanShopAdapter);
            }

            @Override
            public void showError(String error) {
                apiClient.setShowLoading(true);
                ToastUtils.showLong(activity, error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are cleared first, and then this client's requests are cancelled and the
        // client is dropped, because their callbacks write to those views.
        ButterKnife.unbind(this);
        if (apiClient != null) {
            apiClient.cancel();
            apiClient = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches the host to tab 3; the cast requires this fragment to be hosted by
            // MainActivity.
            case R.id.rl_right:
                ((MainActivity) getActivity()).selectTab(3);
                break;
            //一键提额
            case R.id.iv_raise_credit:
                checkCardPrecheck();
                break;

        }
    }
    private CardPreCheckInfo cardPreCheckInfo;
    /**
     * 绑卡预校验接口数据回调
     */
    public void checkCardPrecheck() {
        final Map<String, Object> params = new HashMap<String, Object>();
        // The decision type is fixed to "socialDecision", and the user's token is sent with it.
        params.put("amountDecisionType", "socialDecision");
        params.put("token", userInfo.getToken());
        apiClient.request(apiClient.getUrl("decision/cardprecheck"), params,
                new MessageCallback() {

                    @Override
                    public void showMessage(String message) {
                        // Stored in a field because showBindCardDialog reads the display text and
                        // skip flags from it later.
                        cardPreCheckInfo = JsonUtils.fromJson(message, CardPreCheckInfo.class);
                        //显示绑卡对话框
                        if ("1".equals(cardPreCheckInfo.getNeedBindCardFlag())) {
                            showBindCardDialog();
                        } else {
                            //直接跳到提额页面
                            Intent intent = new Intent(activity, PromotionCreditActivity.class);
                            intent.putExtra("toSocailSecur", false);
                            intent.putExtra("showWhichPage", 1);
                            intent.putExtra("increaseLimit", userInfo.getAwardCredit().getIncreaseLimit());
                            intent.putExtra("totalLimit", userInfo.getAwardCredit().getTotalLimit());
                            intent.putExtra("IncreaseMode", false);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void showError(String error) {
                        ToastUtils.showToast(activity, error);
                    }
                });
    }
    /**
     * 显示绑卡对话框
     */
    private void showBindCardDialog() {
        // Inflated with no parent because the view becomes the dialog's content through setView.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.card_precheck_dialog, null);
        // This local tvTitle hides the bound title-bar field of the same name inside this method.
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        tvContent.setText(cardPreCheckInfo.getDisplayInfo());
        tvTitle.setText("系统提示");
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setView(view);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(activity, BankCardListActivity.class);
                // The two skip flags from the pre-check response are passed through unchanged to
                // the card list screen.
                intent.putExtra("skipBandCCard", cardPreCheckInfo.getSkipBandCCard());
                intent.putExtra("skipBandDCard", cardPreCheckInfo.getSkipBandDCard());
                startActivity(intent);
            }
        });
        // A touch outside the dialog does not close it, so the user has to answer through one of
        // the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
