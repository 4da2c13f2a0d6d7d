/*
 * Wires RegCreditActivity's view fields to the widgets in its inflated layout, and clears them
 * again later. bind looks up each id in source through the finder, which requires the view to
 * exist and casts it to the field's type, then stores it on the target. unbind sets the same eight
 * fields back to null so the activity stops holding its views. bind must run after the layout is
 * set, and unbind once the views are no longer used.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class RegCreditActivity$$ViewBinder<T extends RegCreditActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The field-name text passed with each lookup means a missing view or a wrong widget type
        // is reported against that field, not just the numeric id.
        target.titlebarRlBack = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.titlebar_rl_back, "field 'titlebarRlBack'"), R.id.titlebar_rl_back, "field 'titlebarRlBack'");
        target.EdtUserName = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.registerCredit_edt_userName, "field 'EdtUserName'"), R.id.registerCredit_edt_userName, "field 'EdtUserName'");
        target.EdtPwd = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.registerCredit_edt_pwd, "field 'EdtPwd'"), R.id.registerCredit_edt_pwd, "field 'EdtPwd'");
        target.EdtConfirmPwd = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.registerCredit_edt_confirmPwd, "field 'EdtConfirmPwd'"), R.id.registerCredit_edt_confirmPwd, "field 'EdtConfirmPwd'");
        target.EdtMobilePhone = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.registerCredit_edt_mobilePhone, "field 'EdtMobilePhone'"), R.id.registerCredit_edt_mobilePhone, "field 'EdtMobilePhone'");
        target.EdtVCode = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.registerCredit_edt_vCode, "field 'EdtVCode'"), R.id.registerCredit_edt_vCode, "field 'EdtVCode'");
        target.BtnVCode = (Button)finder.castView((View)finder.findRequiredView(source, R.id.registerCredit_btn_vCode, "field 'BtnVCode'"), R.id.registerCredit_btn_vCode, "field 'BtnVCode'");
        target.BtnNext = (Button)finder.castView((View)finder.findRequiredView(source, R.id.registerCredit_btn_Next, "field 'BtnNext'"), R.id.registerCredit_btn_Next, "field 'BtnNext'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind assigned, so any field added to bind needs a matching
        // line here.
        target.titlebarRlBack = null;
        target.EdtUserName = null;
        target.EdtPwd = null;
        target.EdtConfirmPwd = null;
        target.EdtMobilePhone = null;
        target.EdtVCode = null;
        target.BtnVCode = null;
        target.BtnNext = null;
    }
}
