/*
 * Attaches the eight view fields of JingdongAuthActivity to views looked up by ID in the given
 * source, casting each to the type the field declares, and sets every one of them to null on
 * unbind. Every lookup is a required one, so a layout missing any of these IDs makes binding fail
 * instead of leaving a field null. The activity relies on all eight being set before its init
 * methods attach listeners and read input.
 */
package com.altevia.huanle.business;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;

public class JingdongAuthActivity$$ViewBinder<T extends JingdongAuthActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// These IDs must match the activity's @Bind annotations and its layout; the third argument
		// is the label reported when the view is missing.
		target.edtName = finder.castView((View) finder.findRequiredView(source, R.id.jd_auth_edt_name, "field 'edtName'"), R.id.jd_auth_edt_name, "field 'edtName'");
		target.edtId = finder.castView((View) finder.findRequiredView(source, R.id.jd_auth_edt_id, "field 'edtId'"), R.id.jd_auth_edt_id, "field 'edtId'");
		target.edtAccount = finder.castView((View) finder.findRequiredView(source, R.id.jd_auth_edt_account, "field 'edtAccount'"), R.id.jd_auth_edt_account, "field 'edtAccount'");
		target.edtPassWord = finder.castView((View) finder.findRequiredView(source, R.id.jd_auth_edt_password, "field 'edtPassWord'"), R.id.jd_auth_edt_password, "field 'edtPassWord'");
		target.edtVertificationCode = finder.castView((View) finder.findRequiredView(source, R.id.jd_auth_edt_vertification_code, "field 'edtVertificationCode'"), R.id.jd_auth_edt_vertification_code, "field 'edtVertificationCode'");
		target.rlVertificationCode = finder.castView((View) finder.findRequiredView(source, R.id.jd_auth_rl_vertification_code, "field 'rlVertificationCode'"), R.id.jd_auth_rl_vertification_code, "field 'rlVertificationCode'");
		target.btnSubmit = finder.castView((View) finder.findRequiredView(source, R.id.jd_auth_btn_submit, "field 'btnSubmit'"), R.id.jd_auth_btn_submit, "field 'btnSubmit'");
		// The captcha image uses the ID img_vertificationCode, without the jd_auth_ prefix the
		// other seven IDs carry, and is cast to SimpleDraweeView.
		target.imgVertificationCode = finder.castView((View) finder.findRequiredView(source, R.id.img_vertificationCode, "field 'imgVertificationCode'"), R.id.img_vertificationCode, "field 'imgVertificationCode'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields drops the activity's references to the view hierarchy once it is
		// unbound.
		target.edtName = null;
		target.edtId = null;
		target.edtAccount = null;
		target.edtPassWord = null;
		target.edtVertificationCode = null;
		target.rlVertificationCode = null;
		target.btnSubmit = null;
		target.imgVertificationCode = null;
	}
}
