package com.altevia.huanle.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Fee preview from the rates the server sends (RateEntity). The handling fee (poundage) is
 * charged once on the amount at handingRate. A term of n months is repaid in n equal periods:
 * amount / n plus the monthly service fee and the monthly interest, both on the whole amount.
 * With months 0 the term is counted in days and repaid at once: the amount plus service and
 * interest for days / 30 of a month. Results are plain "0.00" strings, no separators.
 */
public class FeeCalculator {

    private static final int DAYS_OF_MONTH = 30;

    /** 手续费率 */
    private final double handingRate;
    /** 按月收取服务费率 */
    private final double monthServiceRate;
    /** 分期利率（月） */
    private final double monthInterestRate;

    private double amount;
    private int months;
    private int days;

    private String poundage = "0.00";
    private String periodFee = "0.00";

    public FeeCalculator(double handingRate, double monthServiceRate, double monthInterestRate) {
        this.handingRate = handingRate;
        this.monthServiceRate = monthServiceRate;
        this.monthInterestRate = monthInterestRate;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Number of monthly periods. 0 prices the term by days (setDays).
     */
    public void setMonths(int months) {
        this.months = months;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void calculate() {
        BigDecimal principal = BigDecimal.valueOf(amount);
        BigDecimal monthRate = BigDecimal.valueOf(monthServiceRate).add(BigDecimal.valueOf(monthInterestRate));

        poundage = format(principal.multiply(BigDecimal.valueOf(handingRate)));

        BigDecimal repay;
        if (months > 0) {
            repay = principal.divide(BigDecimal.valueOf(months), 10, RoundingMode.HALF_UP)
                    .add(principal.multiply(monthRate));
        } else {
            repay = principal.add(principal.multiply(monthRate)
                    .multiply(BigDecimal.valueOf(days))
                    .divide(BigDecimal.valueOf(DAYS_OF_MONTH), 10, RoundingMode.HALF_UP));
        }
        periodFee = format(repay);
    }

    /**
     * 手续费，如 "120.00"
     */
    public String getPoundage() {
        return poundage;
    }

    /**
     * 每期还款额，如 "1050.00"
     */
    public String getPeriodFee() {
        return periodFee;
    }

    private static String format(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
