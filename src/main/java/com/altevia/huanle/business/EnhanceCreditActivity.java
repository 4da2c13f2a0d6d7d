/*
 * Shows the screen for raising the user's credit limit. It animates a progress bar and a balloon
 * marker toward the share of a 50000 cap that the total limit reaches. It also lists the channels
 * for raising the limit, fetched from the server each time the activity starts. onStart reads the
 * award credit from userInfo and waits for the bar's first layout to learn its width before
 * animating; meanwhile loadChannels fills llAddContent with one row per channel. Tapping an
 * enabled row routes by its gotoPage, directly or after a server query (card precheck or apply
 * progress) whose reply picks the target.
 */
package com.altevia.huanle.business;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.AmountFormatter;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.util.ValidateUtils;
import com.altevia.huanle.entities.ApplyProgressInfo;
import com.altevia.huanle.entities.AwardCreditEntity;
import com.altevia.huanle.entities.CardPreCheckInfo;
import com.altevia.huanle.entities.ChannelEntity;
import com.altevia.huanle.home.ApplyCreditLimitActivity;
import com.altevia.huanle.my.BankCardListActivity;
import com.altevia.huanle.myservice.KKcreditGiftsActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提升额度
 */
public class EnhanceCreditActivity extends BaseActicity {

    private static Map<String, Integer> statusColors = new HashMap<>();

    static {
        statusColors.put("1", Color.parseColor("#7ece22"));
        statusColors.put("2", Color.parseColor("#999999"));
        statusColors.put("3", Color.parseColor("#999999"));

    }

    /**
     * These fields are filled by the generated binder during ButterKnife.bind and nulled by its
     * unbind. They need package access because the binder assigns them directly.
     */
    @Bind(R.id.tv_enhance_amount)
    TextView tvEnhanceAmount;
    @Bind(R.id.tv_enhance_total)
    TextView tvEnhanceTotal;
    @Bind(R.id.rl_promotecredit_already)
    RelativeLayout rlPromotecreditAlready;
    @Bind(R.id.rl_promotecredit)
    RelativeLayout rlPromotecredit;
    @Bind(R.id.tv_promotecredit_not_yet)
    TextView tvPromotecreditNotYet;
    @Bind(R.id.progressbar_enhancecredit)
    ProgressBar progressbarEnhancecredit;
    @Bind(R.id.ll_amount_one)
    LinearLayout llAmountOne;
    @Bind(R.id.ll_amount)
    LinearLayout llAmount;
    @Bind(R.id.img_ballon_enhancecredit)
    ImageView imgBallonEnhancecredit;
    @Bind(R.id.ll_tip_enhancecredit)
    LinearLayout llTipEnhancecredit;
    @Bind(R.id.ll_addcontent)
    LinearLayout llAddContent;

    /**
     * Pixel width of the progress bar, taken after the bar has been laid out; it is 0 until then.
     */
    private float progressBarWidth = 0;
    /**
     * Total limit as a percentage of 50000, for example 40 for a total of 20000. It keeps its last
     * value when userInfo has no award credit.
     */
    private float creditRatio = 0;
    private AwardCreditEntity awardCredit;
    private ApiClient apiClient;//网络请求
    private Intent intent;//Intent跳转
    private List<ChannelEntity> channelList;//渠道列表Entity
    /**
     * True once a highlighted row in the current list has shown its divider line. onStart resets
     * it before the list is rebuilt.
     */
    private boolean lineShown = false;
    //提前查询认证的Entity
    private CardPreCheckInfo cardPreCheckInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enhance_credit_layout);
        // Binding must come after setContentView, because the lookups search the layout just
        // inflated. It must come before init so the bound fields are already set when init runs.
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // A title passed in the intent replaces the default title.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        } else {
            setTitle("提升额度");
        }
        apiClient = new ApiClient(this);
        intent = new Intent();
        // Only user kind "2" hides the tip block; every other value, null included, shows it.
        if ("2".equals(userInfo.getUserKind())) {
            llTipEnhancecredit.setVisibility(View.GONE);
        } else {
            llTipEnhancecredit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset here so that the first highlighted row of the list rebuilt below shows its divider
        // again.
        lineShown = false;
        awardCredit = userInfo.getAwardCredit();
        if (awardCredit != null) {
            // The cast makes the division floating point: 20000f / 50000 * 100 = 40. A total above
            // 50000 gives more than 100.
            creditRatio = (float) awardCredit.getTotalLimit() / 50000 * 100;
            // With no increase yet, only the plain block with the current total is shown.
            // Otherwise the congratulation block shows both the increase and the new total.
            if (awardCredit.getIncreaseLimit() == 0) {
                rlPromotecreditAlready.setVisibility(View.GONE);
                rlPromotecredit.setVisibility(View.VISIBLE);
                tvPromotecreditNotYet.setText(AmountFormatter.format(awardCredit.getTotalLimit()));
            } else {
                rlPromotecreditAlready.setVisibility(View.VISIBLE);
                rlPromotecredit.setVisibility(View.GONE);
                tvEnhanceAmount.setText(Html.fromHtml("恭喜！成功提升额度<font color=#ff805e>" + AmountFormatter.format(awardCredit.getIncreaseLimit()) + "元"));
                tvEnhanceTotal.setText(Html
                        .fromHtml("您总共获得<font color=#ffffff size=38sp>" + AmountFormatter.format(awardCredit.getTotalLimit()) + "</font>元总额度"));
            }
        }
        // The bar's width is 0 until layout, so the animation waits for the first global layout.
        // The listener removes itself, so it fires once per onStart, and each start adds a new
        // listener.
        progressbarEnhancecredit.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @TargetApi(16)
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener requires API 16, hence the annotation.
                        progressbarEnhancecredit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        progressBarWidth = progressbarEnhancecredit.getWidth();
                        animateProgress();
                    }
                });
        // Runs on every start or restart, so the channel list is fetched and rebuilt each time.
        loadChannels();
    }

    private void animateProgress() {
        // The bar is split into five cells, and equal side margins leave six cell widths of screen
        // between them. Example: a 750 px bar on a 1080 px screen gives cells of 150 and margins
        // of (1080 - 900) / 2 = 90 px.
        float cellWidth = progressBarWidth / 5;
        Logger.log(getClass(), "xxxxxxx===" + cellWidth);
        // 计算左右空出来的宽度
        int blankWidthx = (int) ((getResources().getDisplayMetrics().widthPixels - cellWidth * 6) / 2);
        LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) llAmount.getLayoutParams();
        // The top margin is 3 dp, converted to pixels for this display.
        pp.setMargins(blankWidthx, Logger.dpToPx(this, 3), blankWidthx, 0);
        llAmount.setLayoutParams(pp);

        // The animator only supplies a fraction from 0 to 1. The duration grows with the ratio, so
        // the bar moves at one speed for any limit: a ratio of 40 runs 2000 ms, 100 runs 5000 ms
        // and 0 runs no time at all.
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration((int) (creditRatio / 100 * 5000));
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(12)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedFraction requires API 12. Progress rises linearly to the ratio
                // itself; a ratio of 40 at fraction 0.5 sets 20.
                float fraction = animation.getAnimatedFraction();
                progressbarEnhancecredit.setProgress((int) (creditRatio * fraction));
                // The balloon moves across the same share of the bar's width: a ratio of 40 on a
                // 750 px bar ends 300 px right of its start.
                imgBallonEnhancecredit.setTranslationX(fraction
                        * (progressBarWidth * creditRatio / 100));

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 提升额度的channels
     */
    private void loadChannels() {
        // 获取渠道列表
        Map<String, Object> map = new HashMap<String, Object>();
        // The token is the only parameter; the server decides the channels from it.
        map.put("token", userInfo.getToken());
        apiClient.request(apiClient.getUrl("getIncreaseLimitChannel"), map, new MessageCallback() {

            @Override
            public void showMessage(String strResult) {
                // The channel list arrives as a JSON string and is parsed on its own. An empty
                // string or an empty parsed list leaves the rows already shown as they are.
                String channelList1 = JsonUtils.getString(strResult, "channelList");
                Log.e("channelList11", channelList1);
                if (!TextUtils.isEmpty(channelList1)) {
                    channelList = JsonUtils.parseList(channelList1, ChannelEntity.class);
                    if ((channelList != null) && (channelList.size() > 0)) {
                        showChannelList();
                    }
                }
            }

            @Override
            public void showError(String message) {
                ToastUtils.showToast(EnhanceCreditActivity.this, message);
            }
        });
    }

    private void showChannelList() {
        // Old rows are removed first, so each response replaces the list instead of adding to it.
        llAddContent.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        for (final ChannelEntity channel : channelList) {
            View view = inflater.inflate(R.layout.enhancecredit_add_layout, null);
            llAddContent.addView(view);
            SimpleDraweeView img_iconurl = (SimpleDraweeView) view.findViewById(R.id.img_icon_enhancecredit_add);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_channelname_enhancecredit_add);
            TextView tv_tip = (TextView) view.findViewById(R.id.tv_discrip_enhancecredit_add);
            RatingBar bar = (RatingBar) view.findViewById(R.id.rb_level_enhancecreidt_add);
            final TextView button = (TextView) view.findViewById(R.id.tv_status_enhancecredit_add);
            final ImageView iv_corner_mark = (ImageView) view.findViewById(R.id.iv_corner_mark);
            final View line = view.findViewById(R.id.line);
            String iconurl = channel.getIconUrl();
            // Without an icon URL, the row shows a local image set as its background instead.
            if (ValidateUtils.isNotEmpty(iconurl)) {
                img_iconurl.setImageURI(Uri.parse(iconurl));
                Log.i("getIconUrl", iconurl);
            } else {
                img_iconurl.setBackgroundResource(R.mipmap.loan_enhance);
            }
            tv_name.setText(channel.getChannelName());
            String content = channel.getDescription();
            // A missing description becomes empty text, so the colour handling below never runs on
            // null.
            if (content == null) {
                content = "";
            }
            // Expects a colour such as "#1A2B3C" after the first '#'. The six characters after it
            // are swapped for 01C0FF. Every occurrence of those six characters in the text is
            // replaced, not only the colour. Text without room for a colour is left as it is.
            int jinwuhao = content.indexOf("#");
            if (jinwuhao >= 0 && content.length() >= jinwuhao + 7) {
                String substring = content.substring(jinwuhao + 1, jinwuhao + 7);
                content = content.replace(substring, "01C0FF");
            }
            Log.e("des111", content);
            tv_tip.setText(Html.fromHtml(content));
            // The description text colour matches the 01C0FF written into the inline colour above.
            tv_tip.setTextColor(Color.parseColor("#FF01C0FF"));
            bar.setRating(channel.getRecLevel());
            // Default button style. The branches below change it by status; any status other than
            // 1, 2 or 3 keeps this style and the label from the layout.
            button.setBackgroundResource(R.drawable.shape_corner15_blue);
            button.setTextColor(getResources().getColor(R.color.bg_white));
            // 可提升
            if ("1".equalsIgnoreCase(channel.getChannelStatus())) {
                if ("贷款超市".equals(channel.getChannelName())) {
                    button.setText("去试试");
                    iv_corner_mark.setVisibility(View.VISIBLE);
                } else {
                    button.setText("可提升");
                    iv_corner_mark.setVisibility(View.INVISIBLE);
                }
                // The two special channels get a green button and their own description colour
                // through highlightChannel. Statuses 2 and 3 also highlight them but keep the gray
                // button.
                if ("按时还款".equals(channel.getChannelName()) || "账号授权".equals(channel.getChannelName())) {
                    button.setBackgroundResource(R.drawable.shape_corner15_green);
                    highlightChannel(tv_tip, content, line, channel);
                }
            }
            // 已提升
            else if ("2".equalsIgnoreCase(channel.getChannelStatus())) {
                button.setText("已提升");
                button.setBackgroundResource(R.drawable.shape_corner15_gray);
                if ("按时还款".equals(channel.getChannelName()) || "账号授权".equals(channel.getChannelName())) {
                    highlightChannel(tv_tip, content, line, channel);
                }
            }
            // 即将开通
            else if ("3".equalsIgnoreCase(channel.getChannelStatus())) {
                button.setText("即将开通");
                button.setBackgroundResource(R.drawable.shape_corner15_gray);
                if ("按时还款".equals(channel.getChannelName()) || "账号授权".equals(channel.getChannelName())) {
                    highlightChannel(tv_tip, content, line, channel);
                }
            }
            // Only rows whose channel is not marked used and whose status is "1" react to taps.
            // Each listener captures its own channel and routes by that channel's gotoPage.
            if (!channel.isUsedStatus()) {
                if ("1".equalsIgnoreCase(channel.getChannelStatus())) {
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onChannelClick(channel.getGotoPage());
                        }
                    });
                }
            }
        }
    }

    /**
     * 改变“按时还款”和“账号授权”两个特殊项的描述文字颜色
     */
    private void highlightChannel(TextView tv_tip, String content, View line, ChannelEntity channel) {
        // Above, the description's inline colour was already set to 01C0FF, so this replace turns
        // it into 50E3C2. The plain text colour is changed to match.
        tv_tip.setText(Html.fromHtml(content.replace("01C0FF", "50E3C2")));
        tv_tip.setTextColor(Color.parseColor("#FF50E3C2"));
        // Only the first highlighted row after a reset shows its divider; later highlighted rows
        // hide it. Rows that are not highlighted keep the visibility from their layout.
        if (lineShown) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            lineShown = true;
        }
    }

    /**
     * 点击item
     */
    private void onChannelClick(String gotoPage) {
        // Matching ignores case. Any value not listed here, null included, opens the gifts page
        // with the fixed URL.
        if ("home".equalsIgnoreCase(gotoPage)) {
            // Closes this screen, returning to the one below it in the back stack.
            finish();
        } else if ("housingFund".equalsIgnoreCase(gotoPage)) {
            // Housing fund and social security both go through the same card precheck; the page
            // type only picks the flag passed on afterwards.
            loadPrecheck(gotoPage);
        } else if ("socialSecurity".equalsIgnoreCase(gotoPage)) {
            loadPrecheck(gotoPage);
        } else if ("credit".equalsIgnoreCase(gotoPage)) {
            // The credit channel may need the apply progress from the server before it can choose
            // a page.
            checkCreditEntry();
        } else if ("JDTBPage".equalsIgnoreCase(gotoPage)) {
            // Opens the account authorisation screen directly, with no server check first.
            intent = new Intent(this, AccountAuthActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(this, KKcreditGiftsActivity.class);
            intent.putExtra("url", "http://app.example/resource/contract/#/zhimaCreditAdv");
            startActivity(intent);
        }
    }

    /**
     * 提额前检查是否需要绑卡
     */
    public void loadPrecheck(final String pageType) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The decision type is fixed for both page types; only the token changes.
        map.put("amountDecisionType", "socialDecision");
        map.put("token", userInfo.getToken());
        apiClient.request(apiClient.getUrl("decision/cardprecheck"), map, new MessageCallback() {

            @Override
            public void showMessage(String strResult) {
                // Stored in a field because showBindCardDialog reads it later, including from its
                // confirm listener.
                cardPreCheckInfo = JsonUtils.fromJson(strResult, CardPreCheckInfo.class);
                // 没有储蓄卡和信用卡，引导页面提示
                if ("1".equals(cardPreCheckInfo.getNeedBindCardFlag())) {
                    // A flag of "1" asks the user to bind cards first; any other value goes on to
                    // the promotion screen.
                    showBindCardDialog();
                } else {
                    // Both branches open the same screen with page 1. They differ only in
                    // toSocailSecur: false for the housing fund, true for social security.
                    if ("housingFund".equalsIgnoreCase(pageType)) {
                        intent = new Intent(EnhanceCreditActivity.this, PromotionCreditActivity.class);
                        intent.putExtra("toSocailSecur", false);
                        intent.putExtra("showWhichPage", 1);
                        // Limits are read from userInfo when the response arrives; without an
                        // awardCredit they are not sent.
                        AwardCreditEntity credit = userInfo.getAwardCredit();
                        if (credit != null) {
                            intent.putExtra("increaseLimit", credit.getIncreaseLimit());
                            intent.putExtra("totalLimit", credit.getTotalLimit());
                        }
                        // Marks the opened screen as reached from raising the limit.
                        intent.putExtra("IncreaseMode", true);
                        startActivity(intent);
                    } else if ("socialSecurity".equalsIgnoreCase(pageType)) {
                        intent = new Intent(EnhanceCreditActivity.this, PromotionCreditActivity.class);
                        intent.putExtra("toSocailSecur", true);
                        intent.putExtra("showWhichPage", 1);
                        AwardCreditEntity credit = userInfo.getAwardCredit();
                        if (credit != null) {
                            intent.putExtra("increaseLimit", credit.getIncreaseLimit());
                            intent.putExtra("totalLimit", credit.getTotalLimit());
                        }
                        intent.putExtra("IncreaseMode", true);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void showError(String message) {
                ToastUtils.showToast(EnhanceCreditActivity.this, message);
            }
        });
    }

    /**
     * 绑定储蓄卡信用卡的弹窗
     */
    private void showBindCardDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.card_precheck_dialog, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        Button btnYes = (Button) contentView.findViewById(R.id.btn_sure);
        Button btnNo = (Button) contentView.findViewById(R.id.btn_cancel);
        // The dialog body is the message text from the precheck reply.
        tvContent.setText(cardPreCheckInfo.getDisplayInfo());
        tvTitle.setText("系统提示");
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(contentView);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the user stays on this screen.
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // This local intent shadows the field, which keeps its previous value.
                Intent intent = new Intent(EnhanceCreditActivity.this, BankCardListActivity.class);
                // The two skip flags from the precheck reply are passed unchanged to the card
                // list.
                intent.putExtra("skipBandCCard", cardPreCheckInfo.getSkipBandCCard());
                intent.putExtra("skipBandDCard", cardPreCheckInfo.getSkipBandDCard());
                startActivity(intent);
            }
        });
        // Tapping outside does not close the dialog; both buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 点击信用通道进入额度申请
     */
    private void checkCreditEntry() {
        // applyProgressInfo is inherited. If it already holds identity info, the auth check runs
        // at once; otherwise the progress is fetched first and the check runs from the response.
        if (applyProgressInfo != null && applyProgressInfo.getIdentityInfo() != null) {
            checkAuthStatus();
        } else {
            requestInitAmount();
        }

    }

    /**
     * 进入提额申请页面
     */
    private void checkAuthStatus() {
        // Picks the apply page from three auth statuses, where "3" counts as done. Example:
        // identity "3" with mobile "1" gives 3002; identity and mobile both "3" give 3003 whatever
        // the credit status; identity not "3" gives 3001.
        if (applyProgressInfo != null && applyProgressInfo.getIdentityInfo() != null) {
            if ("3".equals(applyProgressInfo.getIdentityInfo().getAuthStatus()) && "3".equals(applyProgressInfo.getMobileAuth().getAuthStatus())
                    && "3".equals(applyProgressInfo.getCreditVerify().getAuthStatus())) {

                openApplyCredit(3003);
                return;
            }

            if ("3".equals(applyProgressInfo.getIdentityInfo().getAuthStatus()) && !"3".equals(applyProgressInfo.getMobileAuth().getAuthStatus())) {

                openApplyCredit(3002);
                return;
            }

            // Together with the first case, this covers every credit status once identity and
            // mobile are both "3", so both lead to 3003.
            if ("3".equals(applyProgressInfo.getIdentityInfo().getAuthStatus()) && "3".equals(applyProgressInfo.getMobileAuth().getAuthStatus())
                    && !"3".equals(applyProgressInfo.getCreditVerify().getAuthStatus())) {
                openApplyCredit(3003);
                return;
            }

            openApplyCredit(3001);

        } else {
            openApplyCredit(3001);
        }

    }

    /**
     * 跳转到额度申请页面
     */
    private void openApplyCredit(int type) {
        // Each known code opens the same apply screen and passes the code as TYPE; any other value
        // does nothing.
        switch (type) {
            case 3001:
                intent = new Intent(this, ApplyCreditLimitActivity.class);
                intent.putExtra("TYPE", 3001);
                startActivity(intent);
                break;
            case 3002:
                intent = new Intent(this, ApplyCreditLimitActivity.class);
                intent.putExtra("TYPE", 3002);
                startActivity(intent);
                break;
            case 3003:
                intent = new Intent(this, ApplyCreditLimitActivity.class);
                intent.putExtra("TYPE", 3003);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * 请求额度申请进度
     */
    private void requestInitAmount() {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("token", userInfo.getToken());
        apiClient.request(apiClient.getUrl("initAmount"), parameters, new MessageCallback() {

            @Override
            public void showMessage(String strResult) {
                // A reply that does not parse ends here quietly, with no toast and no navigation.
                ApplyProgressInfo info = JsonUtils.fromJson(strResult, ApplyProgressInfo.class);
                if (info == null) {
                    return;
                }
                // 保存提额申请进度的entity
                saveApplyProgress(info);
                // 检查提额申请页面授权状态
                checkAuthStatus();

            }

            @Override
            public void showError(String message) {
                ToastUtils.showToast(EnhanceCreditActivity.this, message);
                // The error is logged as well as shown, so failures can be traced.
                Logger.log(getClass(), "printMe=" + message);
            }

        });

    }

    /**
     * 保存提额申请进度的entity
     */
    private void saveApplyProgress(ApplyProgressInfo info) {
        // Hands the reply to the inherited applyProgressInfo object through its setter.
        // checkAuthStatus then reads that same object.
        applyProgressInfo.setApplyProgressInfo(info);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // apiClient is created in initView; the null check covers a destroy that happens before it
        // exists.
        if (apiClient != null) {
            apiClient.cancel();
        }
    }

}
