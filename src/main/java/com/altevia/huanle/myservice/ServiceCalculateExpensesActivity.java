/*
 * Estimates the per-period fee and the handling charge for an entered amount over a term of 7 days
 * or 6, 12, 18 or 24 months. Two FeeCalculator instances are built from the user's RateEntity: one
 * always uses the default handling rate, and the other uses the lower of the default and the
 * user's own handling rate. Each edit of the amount, each tap on a period row and each onResume
 * ends in refreshFee. refreshFee feeds the amount, and the period read from selectedTextView, into
 * both calculators, then picks which charge views to show from feeType, isOldFeeRule and rebate.
 * selectPeriod keeps one period marker shown and highlighted.
 */
package com.altevia.huanle.myservice;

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
import com.altevia.huanle.entities.RateEntity;
import com.altevia.huanle.util.AmountFormatter;
import com.altevia.huanle.util.FeeCalculator;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.NumberUtils;
import com.altevia.huanle.view.DivisionEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 算算费用Activity
 */
public class ServiceCalculateExpensesActivity extends BaseActicity implements View.OnClickListener {

    /**
     * Each period has a container that takes clicks, a text whose content refreshFee parses as the
     * period number, and an image that marks the selection.
     */
    @Bind(R.id.home_calculate_rl_7d)
    RelativeLayout rl7d;
    @Bind(R.id.calculateExpenses_tv_7)
    TextView tv7d;
    @Bind(R.id.calculateExpenses_img_7)
    ImageView img7d;
    @Bind(R.id.home_calculate_rl_12m)
    RelativeLayout rl12m;
    @Bind(R.id.calculateExpenses_tv_12)
    TextView tv12m;
    @Bind(R.id.calculateExpenses_img_12m)
    ImageView img12m;
    @Bind(R.id.home_calculate_rl_24m)
    RelativeLayout rl24m;
    @Bind(R.id.calculateExpenses_tv_24)
    TextView tv24m;
    @Bind(R.id.calculateExpenses_img_24m)
    ImageView img24m;
    @Bind(R.id.home_calculate_rl_18m)
    RelativeLayout rl18m;
    @Bind(R.id.calculateExpenses_tv_18)
    TextView tv18m;
    @Bind(R.id.calculateExpenses_img_18m)
    ImageView img18m;
    @Bind(R.id.home_calculate_rl_6m)
    RelativeLayout rl6m;
    @Bind(R.id.calculateExpenses_img_6m)
    ImageView img6m;
    @Bind(R.id.calculateExpenses_tv_6)
    TextView tv6m;

    /**
     * The amount text can contain thousands separators, which refreshFee strips before parsing.
     */
    @Bind(R.id.calculateExpenses_edt_amount)
    DivisionEditText edtAmount;
    @Bind(R.id.calculateExpenses_tv_periodFee)
    TextView tvPeriodFee;
    @Bind(R.id.calculateExpenses_tv_explain)
    TextView tvExplain;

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

    /**
     * Read once in initView; both calculators and isOldFeeRule derive from it, so later rate
     * changes are not picked up.
     */
    private RateEntity rateEntity;
    /** 基本费率计算器 */
    private FeeCalculator baseFeeCalculator;
    /** 优惠费率计算器 */
    private FeeCalculator feeCalculator;
    /**
     * Both lists hold the five period views in the same order, 7d, 6m, 12m, 18m, 24m, and
     * selectPeriod walks them to reset the unselected ones.
     */
    private List<ImageView> imageViews;
    private List<TextView> textViews;
    /**
     * A text of "7" is treated as days; any other text is treated as a number of months.
     */
    private TextView selectedTextView;
    /**
     * Larger amounts are not calculated; refreshFee rewrites the field to this value instead.
     */
    private final Integer maxAmount = 50000;
    /**
     * True when the default handling rate exceeds the user's rate, meaning feeCalculator runs on a
     * lower rate than baseFeeCalculator.
     */
    private boolean isOldFeeRule = false;
    /**
     * Taken from the intent. For feeType other than 1, 1000 means full price; otherwise the
     * reduced charge is primary*rebate/1000.
     */
    private int rebate;
    private int feeType=1;//费用类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.calculateexpenses_activity_layout);
        initTitleBar(null,"算算费用");
        super.init(this);

    }

    @Override
    protected void initView() {
        super.initView();
        // Binding must come before everything below, because the calculators, the lists and the
        // focus listener all touch the bound views.
        ButterKnife.bind(this);
        rateEntity = userInfo.getRate();
        baseFeeCalculator = new FeeCalculator(rateEntity.getDefHandingRate(), rateEntity.getMServiceRate(), rateEntity.getMInterestRate());
        // feeCalculator takes the lower handling rate; with a default rate of 0.6 and a user rate
        // of 0.5 it uses 0.5, and updateOldFeeFlag then sets isOldFeeRule to true.
        if (rateEntity.getDefHandingRate() <= rateEntity.getHandingRate()) {
            feeCalculator = new FeeCalculator(rateEntity.getDefHandingRate(), rateEntity.getMServiceRate(), rateEntity.getMInterestRate());
        } else {
            feeCalculator = new FeeCalculator(rateEntity.getHandingRate(), rateEntity.getMServiceRate(), rateEntity.getMInterestRate());
        }

        // Called only after rateEntity is assigned, since it reads both rates from it.
        updateOldFeeFlag();

        Intent it=getIntent();
        if(it!=null){
            // Both extras arrive as strings and are parsed with NumberUtils.parseInt; feeType
            // keeps its default of 1 only when there is no intent.
            feeType= NumberUtils.parseInt(it.getStringExtra("feeType"));
            rebate= NumberUtils.parseInt(it.getStringExtra("rebate"));
        }
        imageViews = getImageViews();
        textViews = getTextViews();

        //EditText有内容或获得焦点时显示说明文字，否则隐藏
        edtAmount.clearFocus();
        edtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The explanation stays visible while the field is focused or holds any text, and
                // hides only when both are false.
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
        // Dropping focus on a configuration change lets the focus listener hide the explanation
        // when the field is empty.
        edtAmount.clearFocus();
    }

    @Override
    protected void initData() {
        super.initData();
        // This picks the initial selection; onResume applies the same test and reselects through
        // selectPeriod anyway.
        if ("2".equals(userInfo.getUserKind())
                || "02".equals(userInfo.getDecisionType())
                || 0.0 == userInfo.getRate().getMServiceRate()) {
            selectedTextView = tv7d;
        } else {
            selectedTextView = tv12m;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires for programmatic setText calls, such as the fixed amount in
                // onResume and the clamp in refreshFee.
                refreshFee();
            }
        });

        rl7d.setOnClickListener(this);
        rl6m.setOnClickListener(this);
        rl12m.setOnClickListener(this);
        rl18m.setOnClickListener(this);
        rl24m.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Users of kind "2", decision type "02", or with a zero monthly service rate get a fixed
        // 1,000 amount that cannot be edited by touch, on the 7-day term only.
        if("2".equals(userInfo.getUserKind())
                || "02".equals(userInfo.getDecisionType())
                || 0.0 == userInfo.getRate().getMServiceRate()){
            edtAmount.setText("1,000");
            edtAmount.setFocusableInTouchMode(false);
            selectPeriod(img7d,tv7d);
            updatePeriodVisibility(false);
        }else{
            edtAmount.setFocusableInTouchMode(true);
            selectPeriod(img12m,tv12m);
            updatePeriodVisibility(true);
        }
        // setText above already triggered refreshFee before the period was switched, so this call
        // recomputes with the period that is now selected.
        refreshFee();
    }

    /**显示或隐藏 6、12、18、24 期的view*/
    public void updatePeriodVisibility(boolean isShow){
        // INVISIBLE rather than GONE keeps the hidden rows' space in the layout.
        rl6m.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
        rl12m.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
        rl18m.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
        rl24m.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
    }

    public void updateOldFeeFlag() {
        isOldFeeRule = rateEntity.getDefHandingRate() > rateEntity.getHandingRate();
    }


    @Override
    public void onClick(View v) {
        // Any id not listed still falls through to the refresh below.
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
        }
        refreshFee();
    }

    private void refreshFee() {
        String amountStr = edtAmount.getText().toString();

        // An empty field shows zeros and only the plain charge text, and returns before any
        // parsing or calculation.
        if (amountStr.length() == 0) {
            tvPeriodFee.setText("0");
            tvNoDiscountPoundage.setText("0");
            tvNoDiscountPoundage.setVisibility(View.VISIBLE);
            rlFrequentcusDiscountContainer.setVisibility(View.GONE);
            return;
        }

        // "12,345.6" becomes 12345.6 once the commas are removed.
        double amount = NumberUtils.parseDouble(amountStr.replaceAll(",", ""), 2);

        // For 60,000 the text is replaced with the formatted 50000; the watcher then calls
        // refreshFee again, and that pass does the calculation.
        if (amount > maxAmount) {
            edtAmount.setText(AmountFormatter.format(maxAmount));
        } else {
            String periodStr = selectedTextView.getText().toString();
            Integer period = NumberUtils.parseInt(periodStr);
            if (periodStr.equals("7")) {
                feeCalculator.setDays(period);
                feeCalculator.setMonths(0);
                feeCalculator.setAmount(amount);
                feeCalculator.calculate();

                baseFeeCalculator.setDays(period);
                baseFeeCalculator.setMonths(0);
                baseFeeCalculator.setAmount(amount);
                baseFeeCalculator.calculate();
            } else {
                feeCalculator.setAmount(amount);
                feeCalculator.setMonths(period);
                feeCalculator.calculate();

                baseFeeCalculator.setMonths(period);
                baseFeeCalculator.setAmount(amount);
                baseFeeCalculator.calculate();
            }
            // A fee of "0.00" is shown as "0".
            tvPeriodFee.setText("0.00".equals(feeCalculator.getPeriodFee()) ? "0" : feeCalculator.getPeriodFee());
            if(feeType==1){
                // With no lower user rate there is no discount to show, so only the single charge
                // is displayed.
                if (!isOldFeeRule) {
                    Logger.log(getClass(), "老版本的计算方法");
                    rlFrequentcusDiscountContainer.setVisibility(View.GONE);
                    tvNoDiscountPoundage.setText(feeCalculator.getPoundage().equals("0.00") ? "0" : feeCalculator.getPoundage());
                } else {
                    tvNoDiscountPoundage.setVisibility(View.GONE);
                    rlFrequentcusDiscountContainer.setVisibility(View.VISIBLE);
                /*字体加上中划线*/
                    tvPrimaryPoundage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    tvPrimaryPoundage.setText(feeCalculator.getPoundage().equals("0.00") ? "0" : baseFeeCalculator.getPoundage());
                    tvDiscountPoundage.setText(feeCalculator.getPoundage().equals("0.00") ? "0" : feeCalculator.getPoundage());
                    ivFrequentcusOrCounpon.setBackgroundResource(R.mipmap.frequent_customer_discount);
                }
            }else{
                // For feeType other than 1, a rebate of 1000 shows the base charge alone.
                if(rebate==1000){
                    Logger.log(getClass(), "2017版");
                    rlFrequentcusDiscountContainer.setVisibility(View.GONE);
                    tvNoDiscountPoundage.setText(baseFeeCalculator.getPoundage());
                }else{
                    tvNoDiscountPoundage.setVisibility(View.GONE);
                    rlFrequentcusDiscountContainer.setVisibility(View.VISIBLE);
                /*字体加上中划线*/
                    tvPrimaryPoundage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    // The primary charge is at least 100.00; a base of 85.30 shows "100.00". The
                    // reduced charge is computed from this displayed text, so rebate 900 gives
                    // 100.0*900/1000, shown as "90.0".
                    tvPrimaryPoundage.setText(Double.parseDouble(baseFeeCalculator.getPoundage())<100 ? "100.00" : baseFeeCalculator.getPoundage());
                    tvDiscountPoundage.setText(Double.valueOf(tvPrimaryPoundage.getText().toString())*rebate/1000+"");
                    ivFrequentcusOrCounpon.setBackgroundResource(R.mipmap.frequent_customer_discount);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every view field, so nothing may call refreshFee after this.
        ButterKnife.unbind(this);
    }

    /**
     * The order must match getTextViews, although selectPeriod only relies on membership.
     */
    private List<ImageView> getImageViews() {
        List<ImageView> arrays = new ArrayList<>();
        arrays.add(img7d);
        arrays.add(img6m);
        arrays.add(img12m);
        arrays.add(img18m);
        arrays.add(img24m);
        return arrays;
    }

    private List<TextView> getTextViews() {
        List<TextView> arrays = new ArrayList<>();
        arrays.add(tv7d);
        arrays.add(tv6m);
        arrays.add(tv12m);
        arrays.add(tv18m);
        arrays.add(tv24m);
        return arrays;
    }

    private void selectPeriod(ImageView img, TextView tv) {
        // Clearing focus first lets the focus listener hide the explanation when the field is
        // empty.
        edtAmount.clearFocus();
        img.setVisibility(View.VISIBLE);
        selectedTextView = tv;
        tv.setTextColor(getResources().getColor(R.color.normal_green));

        for (ImageView imageView : imageViews) {
            // Views are compared by identity, so each view other than the chosen one is hidden or
            // greyed.
            if (imageView != img) {
                imageView.setVisibility(View.GONE);
            }
        }

        for (TextView textView : textViews) {
            if (textView != tv) {
                textView.setTextColor(getResources().getColor(R.color.font_light_gray));
            }
        }
    }

}
