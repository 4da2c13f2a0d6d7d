/*
 * Filters money input so that it holds only digits and one point, with at most two decimals and a
 * value no higher than MAX_VALUE. A leading point or zero in an empty field is refused. Returning
 * "" drops the typed text; returning the replaced range of dest keeps the field unchanged.
 */
package com.altevia.huanle.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义最大输入
 */
public class CashierInputFilter implements InputFilter {
	/** 最大为100000000 */
	private final static int MAX_VALUE = 100000000;
	private static final String POINTER = ".";
	private static final String ZERO = "0";
	private static final int POINTER_LENGTH = 2;
	Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

	public CashierInputFilter() {

	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		String sourceStr = source.toString();
		String destStr = dest.toString();
		// 验证删除等按键
		if (TextUtils.isEmpty(sourceStr)) {
			return "";
		}
		// 验证非数字或小数点的情况
		Matcher matcher = mPattern.matcher(source);
		// 已经存在小数点的情况下
		if (destStr.contains(POINTER)) {
			if (!matcher.matches()) {
				return "";
			} else {
				if (POINTER.equals(source)) { // 只能输入一个小数点
					return "";
				}
			}
			// 验证小数位精度是否正确
			if ((dend - destStr.indexOf(POINTER)) > POINTER_LENGTH) {
				// Measured from the edit end, so typing at the end of "12.34" (dend 5, point at 2,
				// 5-2=3) is refused, while digits before the point still go in.
				return dest.subSequence(dstart, dend);
			}
		} else {
			if (!matcher.matches()) {
				return "";
			} else {

				if ((POINTER.equals(source) || ZERO.equals(source))
						&& TextUtils.isEmpty(destStr)) {
					return "";
				}
			}
		}
		// 验证输入金额的大小
		// 注意：如果前面是预输入字符串，再最前面输入“0”的情况忽略不计。两个字符串相加
		double value;
		try {
			// Joins dest and source regardless of the insertion point, so the limit is checked
			// against the text with the input appended; e.g. "99999999" plus "9" gives 999999999
			// and is refused.
			value = Double.parseDouble(destStr + sourceStr);
		} catch (NumberFormatException e) {
			// More than one point in total: reject the edit.
			return dest.subSequence(dstart, dend);
		}
		if (value > MAX_VALUE) {
			return dest.subSequence(dstart, dend);
		} else {
			// For a plain insert dstart equals dend, so this returns just the typed text.
			return dest.subSequence(dstart, dend) + sourceStr;
		}


	}

}
