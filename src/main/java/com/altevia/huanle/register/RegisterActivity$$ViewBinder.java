/*
 * Connects RegisterActivity's view fields to the views in its layout and releases them again. bind
 * looks up each required view by id in the source, casts it to the field's type and stores it on
 * the target. unbind nulls the same twelve fields so that the activity no longer holds the views.
 * The description string passed with each lookup names the field, and the finder uses it when it
 * reports a missing view.
 */
package com.altevia.huanle.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

/**
 * The binder is generic over T, so the same binder serves RegisterActivity and any subclass. It
 * writes the activity's package-private fields directly, so it must stay in the same package as
 * the activity.
 */
public class RegisterActivity$$ViewBinder<T extends com.altevia.huanle.register.RegisterActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; only the cast result is kept on the target.
        View view;
        // castView converts the found view to the declared field type, so a layout view of another
        // type under this id fails here at bind time.
        view = finder.findRequiredView(source, R.id.register_edit_verificationCode, "field 'registerEditVerificationCode'");
        target.registerEditVerificationCode = finder.castView(view, R.id.register_edit_verificationCode, "field 'registerEditVerificationCode'");
        view = finder.findRequiredView(source, R.id.register_btn_getVerificationCode, "field 'registerBtnGetVerificationCode'");
        target.registerBtnGetVerificationCode = finder.castView(view, R.id.register_btn_getVerificationCode, "field 'registerBtnGetVerificationCode'");
        view = finder.findRequiredView(source, R.id.register_edit_password, "field 'registerEditPassword'");
        target.registerEditPassword = finder.castView(view, R.id.register_edit_password, "field 'registerEditPassword'");
        view = finder.findRequiredView(source, R.id.register_btn_register, "field 'registerBtnRegister'");
        target.registerBtnRegister = finder.castView(view, R.id.register_btn_register, "field 'registerBtnRegister'");
        view = finder.findRequiredView(source, R.id.register_tv_login, "field 'registerTvLogin'");
        target.registerTvLogin = finder.castView(view, R.id.register_tv_login, "field 'registerTvLogin'");
        view = finder.findRequiredView(source, R.id.register_edt_username, "field 'registerEdtUsername'");
        target.registerEdtUsername = finder.castView(view, R.id.register_edt_username, "field 'registerEdtUsername'");
        view = finder.findRequiredView(source, R.id.register_cb_agreement, "field 'registerCbAgreement'");
        target.registerCbAgreement = finder.castView(view, R.id.register_cb_agreement, "field 'registerCbAgreement'");
        view = finder.findRequiredView(source, R.id.register_txt_agreementLabel, "field 'registerTxtAgreementLabel'");
        target.registerTxtAgreementLabel = finder.castView(view, R.id.register_txt_agreementLabel, "field 'registerTxtAgreementLabel'");
        view = finder.findRequiredView(source, R.id.register_txt_agreement, "field 'registerTxtAgreement'");
        target.registerTxtAgreement = finder.castView(view, R.id.register_txt_agreement, "field 'registerTxtAgreement'");
        view = finder.findRequiredView(source, R.id.register_img_eye, "field 'registerImgEye'");
        target.registerImgEye = finder.castView(view, R.id.register_img_eye, "field 'registerImgEye'");
        view = finder.findRequiredView(source, R.id.register_ll_eye, "field 'registerLlEye'");
        target.registerLlEye = finder.castView(view, R.id.register_ll_eye, "field 'registerLlEye'");
        // This id comes from the shared title bar rather than the register_ ids, but it is bound
        // the same way; the name rlBack must match the activity field.
        view = finder.findRequiredView(source, R.id.titlebar_rl_back, "field 'rlBack'");
        target.rlBack = finder.castView(view, R.id.titlebar_rl_back, "field 'rlBack'");
    }

    /**
     * Clears exactly the fields set in bind. A field added to bind without a matching null here
     * stays referenced after unbind.
     */
    @Override
    public void unbind(T target) {
        target.registerEditVerificationCode = null;
        target.registerBtnGetVerificationCode = null;
        target.registerEditPassword = null;
        target.registerBtnRegister = null;
        target.registerTvLogin = null;
        target.registerEdtUsername = null;
        target.registerCbAgreement = null;
        target.registerTxtAgreementLabel = null;
        target.registerTxtAgreement = null;
        target.registerImgEye = null;
        target.registerLlEye = null;
        target.rlBack = null;
    }
}
