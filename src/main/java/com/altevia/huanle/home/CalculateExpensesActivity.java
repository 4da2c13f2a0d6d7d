/*
 * A loan fee estimator: the user enters an amount and picks a term of 7 days or 6, 12, 18 or 24
 * months. Text edits, term clicks and onResume all lead to updatePoundage. It feeds the amount and
 * term into two FeeCalculator instances, one at the default handling rate and one at the lower of
 * the default and the user's own rate. It shows the period fee and the handling fee, with
 * struck-through earlier prices when a frequent-customer rate or a coupon lowers the fee.
 * selectedPeriodText is the shared state holding the chosen term, and its text is read back as the
 * term. Users of kind "2", decision type "02" or a zero monthly service rate get a fixed amount of
 * 1,000 and only the 7-day term.
 */
package com.altevia.huanle.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.FeeCalculator;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.NumberUtils;
import com.altevia.huanle.util.AmountFormatter;
import com.altevia.huanle.entities.CouponEntity;
import com.altevia.huanle.entities.RateEntity;
import com.altevia.huanle.view.DivisionEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 算算费用
 */
public class CalculateExpensesActivity extends BaseActicity implements View.OnClickListener {

    /**
     * Built in initView with whichever handling rate is lower, the default or the user's own; its
     * poundage is the fee actually charged before any coupon.
     */
    private FeeCalculator handlingCalculator;

    @Bind(R.id.calculateExpenses_edt_amount)
    DivisionEditText edtAmount;
    @Bind(R.id.calculateExpenses_tv_periodFee)
    TextView tvPeriodFee;
    @Bind(R.id.home_calculate_rl_6m)
    RelativeLayout rl6m;
    @Bind(R.id.calculateExpenses_tv_6)
    TextView tv6m;
    @Bind(R.id.calculateExpenses_img_6m)
    ImageView img6m;
    @Bind(R.id.home_calculate_rl_12m)
    RelativeLayout rl12m;
    @Bind(R.id.calculateExpenses_tv_12)
    TextView tv12m;
    @Bind(R.id.calculateExpenses_img_12m)
    ImageView img12m;
    @Bind(R.id.home_calculate_rl_18m)
    RelativeLayout rl18m;
    @Bind(R.id.calculateExpenses_tv_18)
    TextView tv18m;
    @Bind(R.id.calculateExpenses_img_18m)
    ImageView img18m;
    @Bind(R.id.home_calculate_rl_24m)
    RelativeLayout rl24m;
    @Bind(R.id.calculateExpenses_tv_24)
    TextView tv24m;
    @Bind(R.id.calculateExpenses_img_24m)
    ImageView img24m;
    @Bind(R.id.calculateExpenses_tv_explain)
    TextView tvExplain;
    @Bind(R.id.calculateExpenses_img_7)
    ImageView img7d;
    @Bind(R.id.calculateExpenses_tv_7)
    TextView tv7d;
    @Bind(R.id.home_calculate_rl_7d)
    RelativeLayout rl7d;

    @Bind(R.id.tv_no_discount_poundage)
    TextView tvNoDiscountPoundage;
    @Bind(R.id.rl_frequentcus_or_coupon_discount_container)
    RelativeLayout rlFrequentcusDiscountContainer;
    @Bind(R.id.tv_primary_poundage)
    TextView tvPrimaryPoundage;
    @Bind(R.id.tv_discount_poundage)
    TextView tvDiscountPoundage;
    @Bind(R.id.iv_frequentcus_or_coupon)
    ImageView ivFrequentcusOrCounpon;
    @Bind(R.id.rl_frequent_coupon_discount_container)
    RelativeLayout rlFrequentCouponDiscountContianer;
    @Bind(R.id.tv_before_frequent_discount_poundage)
    TextView tvBeforeFrequentDiscountPrimaryPoundage;
    @Bind(R.id.tv_before_coupon_discount_poundage)
    TextView tvBeforeCouponDiscountPoundage;
    @Bind(R.id.tv_double_discount_poundage)
    TextView tvDoubleDiscountPoundage;
    /**
     * Always uses the default handling rate; its poundage is shown struck through as the price
     * before the frequent-customer discount.
     */
    private FeeCalculator defaultCalculator;

    /**
     * Taken from userInfo in initView; both calculators and defaultRateHigher are derived from it
     * once and are not refreshed afterwards.
     */
    private RateEntity rate;
    /**
     * The text view of the chosen term; updatePoundage parses its text as the number of days when
     * it reads "7" and as months otherwise, so these labels must hold just the number.
     */
    private TextView selectedPeriodText;
    /**
     * Kept in the same order as periodTexts (7d, 6m, 12m, 18m, 24m); selectPeriod walks both lists
     * to deselect every option except the chosen one.
     */
    private List<ImageView> periodImages;
    private List<TextView> periodTexts;
    /**
     * Upper limit for the amount; a larger input is replaced with this value, formatted.
     */
    private final Integer maxAmount = 50000;
    /**
     * Coupon passed in under the "couponEntity" extra; stays null when the extra is absent, which
     * updatePoundage treats as having no coupon.
     */
    private CouponEntity coupon;

    /**
     * 默认手续费率高于实际手续费率（常客优惠）
     */
    private boolean defaultRateHigher = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the title bar and super.init(this) are called.
        super.setContentView(R.layout.calculateexpenses_activity_layout);
        initTitleBar(null, "算算费用");
        super.init(this);
    }

    @Override
    protected void initView() {
        // ButterKnife.bind runs first because every later line of this method reads a bound view
        // or builds on one.
        super.initView();
        ButterKnife.bind(this);
        rate = userInfo.getRate();
        defaultCalculator = new FeeCalculator(rate.getDefHandingRate(), rate.getMServiceRate(), rate.getMInterestRate());
        // Chooses the lower rate for the charged fee. For example, default 0.03 and own 0.02 gives
        // handlingCalculator 0.02 and sets defaultRateHigher. Equal rates, or an own rate above
        // the default, keep the default rate and leave the flag false.
        if (rate.getDefHandingRate() <= rate.getHandingRate()) {
            handlingCalculator = new FeeCalculator(rate.getDefHandingRate(), rate.getMServiceRate(), rate.getMInterestRate());
        } else {
            handlingCalculator = new FeeCalculator(rate.getHandingRate(), rate.getMServiceRate(), rate.getMInterestRate());
        }
        // Must come after rate is assigned; it compares the same two rates as the branch above.
        updateDefaultRateFlag();
        Intent intent = getIntent();
        if (intent != null) {
            // The cast throws if the extra holds a Serializable of another type; a missing extra
            // leaves coupon null.
            coupon = (CouponEntity) intent.getSerializableExtra("couponEntity");
        }
        // Built after binding so the lists hold the bound views, not nulls.
        periodImages=createImageList();
        periodTexts=createTextList();
        edtAmount.clearFocus();
        // The explanation text is shown while the amount field has focus or holds any text, and is
        // hidden only when it is both empty and unfocused.
        edtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (edtAmount.length() > 0 || v.hasFocus()) {
                    tvExplain.setVisibility(View.VISIBLE);
                } else {
                    tvExplain.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log(getClass(), "onConfigurationChanged");
        // Dropping focus after a configuration change keeps the amount field from staying in edit
        // mode.
        edtAmount.clearFocus();
    }

    @Override
    protected void initData() {
        super.initData();
        // Same restricted-user test as in onResume; the zero check is an exact double comparison,
        // so only a rate of exactly 0.0 matches. onResume selects the term again through
        // selectPeriod, which also updates the images and colours.
        if ("2".equals(userInfo.getUserKind()) || "02".equals(userInfo.getDecisionType()) || 0.0 == userInfo.getRate().getMServiceRate()) {
            selectedPeriodText = tv7d;
        }else {
            selectedPeriodText = tv12m ;
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Every text change, including programmatic setText calls in onResume and in the cap in
        // updatePoundage, recomputes the fees.
        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePoundage();
            }
        });
        // All five term rows share onClick, which tells them apart by view id.
        rl7d.setOnClickListener(this);
        rl6m.setOnClickListener(this);
        rl12m.setOnClickListener(this);
        rl18m.setOnClickListener(this);
        rl24m.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //这部分需要负责费用年限选择
        if ("2".equals(userInfo.getUserKind()) || "02".equals(userInfo.getDecisionType())||0.0 == userInfo.getRate().getMServiceRate()) {
            // setText already fires the watcher, but at that point the term still holds the
            // earlier selection, so the explicit updatePoundage below is needed to compute with
            // the term chosen here.
            edtAmount.setText("1,000");
            edtAmount.setFocusableInTouchMode(false);
            selectPeriod(img7d, tv7d);
            setPeriodVisibility(false);
        } else {
            edtAmount.setFocusableInTouchMode(true);
            selectPeriod(img12m, tv12m);
            setPeriodVisibility(true);
        }

        updatePoundage();

    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden month rows keep their layout space; the 7-day
     * row is not touched here, since updatePoundage shows or hides it by amount.
     */
    public void setPeriodVisibility(boolean isShow){
        rl6m.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        rl12m.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        rl18m.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        rl24m.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void updateDefaultRateFlag() {
        // True only when the default rate is strictly above the user's rate, which matches the
        // case where handlingCalculator was built with the user's rate.
        defaultRateHigher = rate.getDefHandingRate() > rate.getHandingRate() ;
    }

    @Override
    public void onClick(View v) {
        // An id outside the five rows leaves the selection unchanged but still recomputes below.
        switch (v.getId()) {
            case R.id.home_calculate_rl_7d:
                selectPeriod(img7d, tv7d);
                break;
            case R.id.home_calculate_rl_6m:
                selectPeriod(img6m, tv6m);
                break;
            case R.id.home_calculate_rl_12m:
                selectPeriod(img12m, tv12m);
                break;
            case R.id.home_calculate_rl_18m:
                selectPeriod(img18m, tv18m);
                break;
            case R.id.home_calculate_rl_24m:
                selectPeriod(img24m, tv24m);
                break;
            default:
                break;

        }
        updatePoundage();
    }

    /**
     * 按输入金额和所选期限刷新费用显示
     */
    private void updatePoundage() {
        String strAmount = edtAmount.getText().toString();

        // Empty input shows both fees as "0", shows the plain fee line and hides both discount
        // blocks.
        if (strAmount.length() == 0) {
            tvPeriodFee.setText("0");
            tvNoDiscountPoundage.setText("0");
            tvNoDiscountPoundage.setVisibility(View.VISIBLE);
            rlFrequentcusDiscountContainer.setVisibility(View.GONE);
            rlFrequentCouponDiscountContianer.setVisibility(View.GONE);
        } else {
            // Thousands separators are removed before parsing, e.g. "12,345.6" becomes 12345.6,
            // passed to NumberUtils.parseDouble with 2 as the second argument.
            double amount = NumberUtils.parseDouble(strAmount.replaceAll(",", ""), 2);

            // Over 50000 the field is rewritten with the formatted cap. That setText fires the
            // watcher, which re-enters this method with 50000, so this call itself computes
            // nothing.
            if (amount > maxAmount) {
                edtAmount.setText(AmountFormatter.format(maxAmount));
            } else {
                String strPeriod = selectedPeriodText.getText().toString();
                // 超过5000，只显示6个月，12个月，18个月，24个月
                //这个是当用户借款金额超过5000的时候出现的处理，借款最高是5万
                if (amount > 5000) {
                    // Above 5000 the 7-day row is hidden, and a 7-day selection is moved to 6
                    // months and read again. For example, 6000 with "7" selected continues as
                    // period "6" in months. Exactly 5000 keeps the 7-day option.
                    rl7d.setVisibility(View.GONE);
                    if (strPeriod.equals("7")) {
                        selectPeriod(img6m, tv6m);
                        strPeriod = selectedPeriodText.getText().toString();
                    }
                } else {
                    rl7d.setVisibility(View.VISIBLE);
                }

                Integer period = NumberUtils.parseInt(strPeriod);
                // "7" means days: days is set and months is forced to 0. Any other value sets
                // months only, on both calculators with the same inputs so their fees can be
                // compared.
                if (strPeriod.equals("7")) {
                    //说明借款天数为7
                    handlingCalculator.setDays(period);
                    handlingCalculator.setMonths(0);
                    handlingCalculator.setAmount(amount);
                    handlingCalculator.calculate();
                    defaultCalculator.setDays(period);
                    defaultCalculator.setMonths(0);
                    defaultCalculator.setAmount(amount);
                    defaultCalculator.calculate();
                } else {
                    handlingCalculator.setAmount(amount);
                    handlingCalculator.setMonths(period);
                    handlingCalculator.calculate();
                    defaultCalculator.setMonths(period);
                    defaultCalculator.setAmount(amount);
                    defaultCalculator.calculate();
                }



                // A calculator result of "0.00" is shown as "0" here and in the fee lines below.
                tvPeriodFee.setText("0.00".equals(handlingCalculator.getPeriodFee())?"0":handlingCalculator.getPeriodFee());
                // With no coupon and no frequent-customer discount, only the plain fee line is
                // shown.
                if (coupon == null && !defaultRateHigher) {
                    rlFrequentcusDiscountContainer.setVisibility(View.GONE);
                    rlFrequentCouponDiscountContianer.setVisibility(View.GONE);
                    tvNoDiscountPoundage.setText(handlingCalculator.getPoundage().equals("0.00")?"0":handlingCalculator.getPoundage());

                } else {
                    tvNoDiscountPoundage.setVisibility(View.GONE);
                    // Coupon and frequent-customer discount together, except for 7 days: the
                    // default fee and the frequent fee are both struck through, and the coupon
                    // amount is taken off the frequent fee. For example, 120.00 default, 100.00
                    // frequent and a coupon of 30 shows 70.00; a coupon of 150 is floored to 0,
                    // shown as 0.00.
                    if (coupon != null && defaultRateHigher &&(7 != period)) {
                        rlFrequentcusDiscountContainer.setVisibility(View.GONE);
                        rlFrequentCouponDiscountContianer.setVisibility(View.VISIBLE);
                        // setFlags replaces the paint's whole flag set with strike-through and
                        // anti-aliasing.
                        tvBeforeFrequentDiscountPrimaryPoundage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线
                        tvBeforeCouponDiscountPoundage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线
                        tvBeforeFrequentDiscountPrimaryPoundage.setText((handlingCalculator.getPoundage().equals("0.00")?"0":defaultCalculator.getPoundage()));
                        tvBeforeCouponDiscountPoundage.setText((handlingCalculator.getPoundage().equals("0.00")?"0":handlingCalculator.getPoundage()));

                        // The coupon is taken off the text just set on the view, which is "0" when
                        // the handling fee is zero.
                        String doubleDiscountPoundage = String.valueOf(Double.valueOf(tvBeforeCouponDiscountPoundage.getText().toString()) - coupon.getAmount());
                        doubleDiscountPoundage=(Double.valueOf(doubleDiscountPoundage)<0)?("0"):doubleDiscountPoundage;
                        tvDoubleDiscountPoundage.setText(formatMoney(doubleDiscountPoundage));

                    } else {
                        // Reached when exactly one discount applies, or when both apply with a
                        // 7-day term; the default fee is shown struck through.
                        rlFrequentcusDiscountContainer.setVisibility(View.VISIBLE);
                        rlFrequentCouponDiscountContianer.setVisibility(View.GONE);
                        tvPrimaryPoundage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线
                        tvPrimaryPoundage.setText((handlingCalculator.getPoundage().equals("0.00")?"0":defaultCalculator.getPoundage()));

                        // Frequent-customer rate: the discounted fee is the handling calculator's
                        // fee. A coupon held for a 7-day term lands here too and is not applied.
                        if(defaultRateHigher){
                            tvDiscountPoundage.setText((handlingCalculator.getPoundage().equals("0.00")?"0":handlingCalculator.getPoundage()));
                            ivFrequentcusOrCounpon.setBackgroundResource(R.mipmap.frequent_customer_discount);
                        }else {
                            // Coupon only: both calculators use the default rate here, so the
                            // coupon is taken off the default fee and the result floored at 0.
                            if((7 != period)) {
                                String discountPoundage = String.valueOf(Double.valueOf(tvPrimaryPoundage.getText().toString()) - coupon.getAmount());
                                discountPoundage=(Double.valueOf(discountPoundage)<0)?("0"):discountPoundage;
                                tvDiscountPoundage.setText(formatMoney(discountPoundage));
                                ivFrequentcusOrCounpon.setBackgroundResource(R.mipmap.coupon_discount);

                            }else {

                                // Coupon only with a 7-day term: the coupon is not used, and the
                                // plain fee line is shown instead of the discount blocks.
                                rlFrequentcusDiscountContainer.setVisibility(View.GONE);
                                rlFrequentCouponDiscountContianer.setVisibility(View.GONE);
                                tvNoDiscountPoundage.setVisibility(View.VISIBLE);
                                tvNoDiscountPoundage.setText((handlingCalculator.getPoundage().equals("0.00")?"0":handlingCalculator.getPoundage()));

                            }


                        }




                    }


                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields.
        ButterKnife.unbind(this);
    }

    /**
     * The order must match createTextList; selectPeriod compares entries by reference, so only the
     * set of views matters to it.
     */
    private List<ImageView> createImageList() {
        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(img7d);
        imageViews.add(img6m);
        imageViews.add(img12m);
        imageViews.add(img18m);
        imageViews.add(img24m);
        return imageViews;
    }

    private List<TextView> createTextList() {
        List<TextView> textViews = new ArrayList<>();
        textViews.add(tv7d);
        textViews.add(tv6m);
        textViews.add(tv12m);
        textViews.add(tv18m);
        textViews.add(tv24m);
        return textViews;
    }

    /**
     * 选择还款期限
     *
     * @param img       还款期限左侧的选择标识图片
     * @param periodTex 还款期限数字
     */
    private void selectPeriod(ImageView img, TextView periodTex) {
        // Clearing focus first hides the explanation when the field is empty.
        edtAmount.clearFocus();
        img.setVisibility(View.VISIBLE);
        selectedPeriodText = periodTex;
        periodTex.setTextColor(getResources().getColor(R.color.font_green));
        // Every other image is set to GONE and every other text to light gray, so exactly one term
        // looks selected afterwards.
        for (ImageView imageView : periodImages) {
            if (imageView != img) {
                imageView.setVisibility(View.GONE);
            }
        }
        for (TextView textView : periodTexts) {
            if (textView != periodTex) {
                textView.setTextColor(getResources().getColor(R.color.font_light_gray));
            }
        }
    }


    private String formatMoney(String s) {
        // Formats to two decimals, e.g. "70.0" becomes "70.00" and "0" becomes "0.00"; the string
        // must parse as a double or Double.valueOf throws.
        return String.format("%.2f", Double.valueOf(s));
    }

}
