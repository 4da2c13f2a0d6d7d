/*
 * Connects the fragment's 29 view fields to views in an inflated layout and later clears them.
 * bind looks up each id in source through the Finder, casts the view to the field's declared type
 * and stores it on target. unbind sets the same 29 fields back to null. Both methods must stay in
 * step with the @Bind fields of UserInfoWithHoldFragment: a new field there needs a lookup here
 * and a null assignment in unbind. ButterKnife.bind(this, view) in the fragment leads here for
 * binding, and ButterKnife.unbind(this) in onDestroyView leads here for clearing.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

/**
 * The bound T lets this binder serve the fragment or any subclass of it. It writes the fields
 * directly, so they must stay visible from this package; the fragment declares them with no access
 * modifier.
 */
public class UserInfoWithHoldFragment$$ViewBinder<T extends UserInfoWithHoldFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. If an id is absent from source, findRequiredView throws instead of
     * returning null, and the quoted "field '...'" text names the field in that error. A layout
     * missing any one of these ids therefore fails here, at the first missing id, rather than
     * later through a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; it only holds the raw view between the find and
        // the cast.
        View view;
        // Worked pair: the view with id userinfo_ll_cardPositive is found in source, then castView
        // turns it into the LinearLayout type of llCardPositive. If the layout used another widget
        // type for that id, the cast fails at this point with the same field text in its message.
        view = (View)finder.findRequiredView(source, R.id.userinfo_ll_cardPositive, "field 'llCardPositive'");
        target.llCardPositive = finder.castView(view, R.id.userinfo_ll_cardPositive, "field 'llCardPositive'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_ll_cardCon, "field 'llCardCon'");
        target.llCardCon = finder.castView(view, R.id.userinfo_ll_cardCon, "field 'llCardCon'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_ll_cardHold, "field 'llCardHold'");
        target.llCardHold = finder.castView(view, R.id.userinfo_ll_cardHold, "field 'llCardHold'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_img_positive_success, "field 'imgPositiveSuccess'");
        target.imgPositiveSuccess = finder.castView(view, R.id.userinfo_img_positive_success, "field 'imgPositiveSuccess'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_rl_positive_success, "field 'rlPositiveSuccess'");
        target.rlPositiveSuccess = finder.castView(view, R.id.userinfo_rl_positive_success, "field 'rlPositiveSuccess'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_rl_positive_again, "field 'rlPositiveAgain'");
        target.rlPositiveAgain = finder.castView(view, R.id.userinfo_rl_positive_again, "field 'rlPositiveAgain'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_img_con_success, "field 'imgConSuccess'");
        target.imgConSuccess = finder.castView(view, R.id.userinfo_img_con_success, "field 'imgConSuccess'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_rl_con_success, "field 'rlConSuccess'");
        target.rlConSuccess = finder.castView(view, R.id.userinfo_rl_con_success, "field 'rlConSuccess'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_rl_con_again, "field 'rlConAgain'");
        target.rlConAgain = finder.castView(view, R.id.userinfo_rl_con_again, "field 'rlConAgain'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_img_hold_success, "field 'imgHoldSuccess'");
        target.imgHoldSuccess = finder.castView(view, R.id.userinfo_img_hold_success, "field 'imgHoldSuccess'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_rl_hold_success, "field 'rlHoldSuccess'");
        target.rlHoldSuccess = finder.castView(view, R.id.userinfo_rl_hold_success, "field 'rlHoldSuccess'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_rl_hold_again, "field 'rlHoldAgain'");
        target.rlHoldAgain = finder.castView(view, R.id.userinfo_rl_hold_again, "field 'rlHoldAgain'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_rv_marriageStatus, "field 'RvMarriageStatus'");
        target.RvMarriageStatus = finder.castView(view, R.id.userinfo_rv_marriageStatus, "field 'RvMarriageStatus'");
        // Ids are matched by their exact names, so the mixed userInfo_ and userinfo_ prefixes here
        // must follow the layout's spelling. userInfo_rv_education and userinfo_rv_education would
        // be two different ids.
        view = (View)finder.findRequiredView(source, R.id.userInfo_rv_education, "field 'RvEducation'");
        target.RvEducation = finder.castView(view, R.id.userInfo_rv_education, "field 'RvEducation'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_rv_cityChoice, "field 'RvCityChoice'");
        target.RvCityChoice = finder.castView(view, R.id.userinfo_rv_cityChoice, "field 'RvCityChoice'");
        view = (View)finder.findRequiredView(source, R.id.userInfo_tv_education, "field 'TvEducation'");
        target.TvEducation = finder.castView(view, R.id.userInfo_tv_education, "field 'TvEducation'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_tv_marriageStatus, "field 'TVmarriageStatus'");
        target.TVmarriageStatus = finder.castView(view, R.id.userinfo_tv_marriageStatus, "field 'TVmarriageStatus'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_tv_cityChoice, "field 'TvcityChoice'");
        target.TvcityChoice = finder.castView(view, R.id.userinfo_tv_cityChoice, "field 'TvcityChoice'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_tv_cardNumber, "field 'TvCardNumber'");
        target.TvCardNumber = finder.castView(view, R.id.userinfo_tv_cardNumber, "field 'TvCardNumber'");
        view = (View)finder.findRequiredView(source, R.id.userInfo_btn_submit, "field 'BtnSubmit'");
        target.BtnSubmit = finder.castView(view, R.id.userInfo_btn_submit, "field 'BtnSubmit'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_tv_relName, "field 'TvRelName'");
        target.TvRelName = finder.castView(view, R.id.userinfo_tv_relName, "field 'TvRelName'");
        view = (View)finder.findRequiredView(source, R.id.userInfo_edt_inviteCode, "field 'edtInviteCode'");
        target.edtInviteCode = finder.castView(view, R.id.userInfo_edt_inviteCode, "field 'edtInviteCode'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_img_cityChoice, "field 'ImgCityChoice'");
        target.ImgCityChoice = finder.castView(view, R.id.userinfo_img_cityChoice, "field 'ImgCityChoice'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_img_marriageStatus, "field 'ImgMarriageStatus'");
        target.ImgMarriageStatus = finder.castView(view, R.id.userinfo_img_marriageStatus, "field 'ImgMarriageStatus'");
        view = (View)finder.findRequiredView(source, R.id.userInfo_img_education, "field 'ImgEducation'");
        target.ImgEducation = finder.castView(view, R.id.userInfo_img_education, "field 'ImgEducation'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_btn_edit, "field 'BtnEdit'");
        target.BtnEdit = finder.castView(view, R.id.userinfo_btn_edit, "field 'BtnEdit'");
        view = (View)finder.findRequiredView(source, R.id.userinfo_btn_takePhoto, "field 'BtnTakePhoto'");
        target.BtnTakePhoto = finder.castView(view, R.id.userinfo_btn_takePhoto, "field 'BtnTakePhoto'");
        view = (View)finder.findRequiredView(source, R.id.userInfo_toggle_accuFund, "field 'toggleAccuFund'");
        target.toggleAccuFund = finder.castView(view, R.id.userInfo_toggle_accuFund, "field 'toggleAccuFund'");
        view = (View)finder.findRequiredView(source, R.id.userInfo_rv_accuFund, "field 'rvAccuFund'");
        target.rvAccuFund = finder.castView(view, R.id.userInfo_rv_accuFund, "field 'rvAccuFund'");
    }

    /**
     * Clears every field set in bind, so the fragment keeps no reference to destroyed views. Until
     * bind runs again, any code that touches these fields gets null.
     */
    @Override
    public void unbind(T target) {
        target.llCardPositive = null;
        target.llCardCon = null;
        target.llCardHold = null;
        target.imgPositiveSuccess = null;
        target.rlPositiveSuccess = null;
        target.rlPositiveAgain = null;
        target.imgConSuccess = null;
        target.rlConSuccess = null;
        target.rlConAgain = null;
        target.imgHoldSuccess = null;
        target.rlHoldSuccess = null;
        target.rlHoldAgain = null;
        target.RvMarriageStatus = null;
        target.RvEducation = null;
        target.RvCityChoice = null;
        target.TvEducation = null;
        target.TVmarriageStatus = null;
        target.TvcityChoice = null;
        target.TvCardNumber = null;
        target.BtnSubmit = null;
        target.TvRelName = null;
        target.edtInviteCode = null;
        target.ImgCityChoice = null;
        target.ImgMarriageStatus = null;
        target.ImgEducation = null;
        target.BtnEdit = null;
        target.BtnTakePhoto = null;
        target.toggleAccuFund = null;
        target.rvAccuFund = null;
    }
}
