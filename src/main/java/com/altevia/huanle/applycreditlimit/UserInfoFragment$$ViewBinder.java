/*
 * Connects the user-information fragment's view fields to the views of its inflated layout, and
 * later clears them. bind receives the fragment and its root view. For each field it looks the
 * view up by resource ID and casts it to the field's declared type, so every field is set before
 * the fragment's own setup code reads it. unbind sets the same fields back to null. After that,
 * code in the fragment that touches a view has to expect null, as updateSubmitButton does for the
 * submit button.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

/**
 * The type bound T lets this binder serve UserInfoFragment or a subclass, assigning straight to
 * the fragment's package-visible fields without reflection.
 */
public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // source is the root view passed to ButterKnife.bind in onCreateView, and finder decides how
    // IDs are looked up inside it. One local variable is reused for every lookup because each
    // result is stored into its field at once.
    View view;
    // findRequiredView fails with an error naming the quoted field when the ID is absent from the
    // layout. Renaming an ID in the layout without changing it here therefore stops the whole
    // fragment from binding.
    view = finder.findRequiredView(source, R.id.userinfo_ll_cardPositive, "field 'llCardPositive'");
    // castView returns the view typed as the field. A layout element of a different class than the
    // field declares makes binding fail here rather than at first use.
    target.llCardPositive = finder.castView(view, R.id.userinfo_ll_cardPositive, "field 'llCardPositive'");
    view = finder.findRequiredView(source, R.id.tv_positive, "field 'tvPositive'");
    target.tvPositive = finder.castView(view, R.id.tv_positive, "field 'tvPositive'");
    view = finder.findRequiredView(source, R.id.userinfo_ll_cardCon, "field 'llCardCon'");
    target.llCardCon = finder.castView(view, R.id.userinfo_ll_cardCon, "field 'llCardCon'");
    view = finder.findRequiredView(source, R.id.tv_negative, "field 'tvNegative'");
    target.tvNegative = finder.castView(view, R.id.tv_negative, "field 'tvNegative'");
    view = finder.findRequiredView(source, R.id.userinfo_img_positive_success, "field 'imgPositiveSuccess'");
    target.imgPositiveSuccess = finder.castView(view, R.id.userinfo_img_positive_success, "field 'imgPositiveSuccess'");
    view = finder.findRequiredView(source, R.id.userinfo_rl_positive_success, "field 'rlPositiveSuccess'");
    target.rlPositiveSuccess = finder.castView(view, R.id.userinfo_rl_positive_success, "field 'rlPositiveSuccess'");
    view = finder.findRequiredView(source, R.id.userinfo_rl_positive_again, "field 'rlPositiveAgain'");
    target.rlPositiveAgain = finder.castView(view, R.id.userinfo_rl_positive_again, "field 'rlPositiveAgain'");
    view = finder.findRequiredView(source, R.id.userinfo_img_con_success, "field 'imgConSuccess'");
    target.imgConSuccess = finder.castView(view, R.id.userinfo_img_con_success, "field 'imgConSuccess'");
    view = finder.findRequiredView(source, R.id.userinfo_rl_con_success, "field 'rlConSuccess'");
    target.rlConSuccess = finder.castView(view, R.id.userinfo_rl_con_success, "field 'rlConSuccess'");
    view = finder.findRequiredView(source, R.id.userinfo_rl_con_again, "field 'rlConAgain'");
    target.rlConAgain = finder.castView(view, R.id.userinfo_rl_con_again, "field 'rlConAgain'");
    // These three rows get click listeners in initListener and are enabled or disabled together by
    // refreshUserInfo, depending on whether the form is locked.
    view = finder.findRequiredView(source, R.id.userinfo_rv_marriageStatus, "field 'RvMarriageStatus'");
    target.RvMarriageStatus = finder.castView(view, R.id.userinfo_rv_marriageStatus, "field 'RvMarriageStatus'");
    view = finder.findRequiredView(source, R.id.userInfo_rv_education, "field 'RvEducation'");
    target.RvEducation = finder.castView(view, R.id.userInfo_rv_education, "field 'RvEducation'");
    view = finder.findRequiredView(source, R.id.userinfo_rv_cityChoice, "field 'RvCityChoice'");
    target.RvCityChoice = finder.castView(view, R.id.userinfo_rv_cityChoice, "field 'RvCityChoice'");
    view = finder.findRequiredView(source, R.id.userInfo_tv_education, "field 'TvEducation'");
    target.TvEducation = finder.castView(view, R.id.userInfo_tv_education, "field 'TvEducation'");
    view = finder.findRequiredView(source, R.id.userinfo_tv_marriageStatus, "field 'TVmarriageStatus'");
    target.TVmarriageStatus = finder.castView(view, R.id.userinfo_tv_marriageStatus, "field 'TVmarriageStatus'");
    view = finder.findRequiredView(source, R.id.userinfo_tv_cityChoice, "field 'TvcityChoice'");
    target.TvcityChoice = finder.castView(view, R.id.userinfo_tv_cityChoice, "field 'TvcityChoice'");
    view = finder.findRequiredView(source, R.id.userinfo_tv_cardNumber, "field 'TvCardNumber'");
    target.TvCardNumber = finder.castView(view, R.id.userinfo_tv_cardNumber, "field 'TvCardNumber'");
    view = finder.findRequiredView(source, R.id.userInfo_btn_submit, "field 'BtnSubmit'");
    target.BtnSubmit = finder.castView(view, R.id.userInfo_btn_submit, "field 'BtnSubmit'");
    view = finder.findRequiredView(source, R.id.userinfo_tv_relName, "field 'TvRelName'");
    target.TvRelName = finder.castView(view, R.id.userinfo_tv_relName, "field 'TvRelName'");
    // The invite-code field is read by updateSubmitButton after every text change and is sent as
    // invitationCode on submit.
    view = finder.findRequiredView(source, R.id.userInfo_edt_inviteCode, "field 'edtInviteCode'");
    target.edtInviteCode = finder.castView(view, R.id.userInfo_edt_inviteCode, "field 'edtInviteCode'");
    view = finder.findRequiredView(source, R.id.userinfo_img_cityChoice, "field 'ImgCityChoice'");
    target.ImgCityChoice = finder.castView(view, R.id.userinfo_img_cityChoice, "field 'ImgCityChoice'");
    view = finder.findRequiredView(source, R.id.userinfo_img_marriageStatus, "field 'ImgMarriageStatus'");
    target.ImgMarriageStatus = finder.castView(view, R.id.userinfo_img_marriageStatus, "field 'ImgMarriageStatus'");
    view = finder.findRequiredView(source, R.id.userInfo_img_education, "field 'ImgEducation'");
    target.ImgEducation = finder.castView(view, R.id.userInfo_img_education, "field 'ImgEducation'");
    view = finder.findRequiredView(source, R.id.userinfo_btn_edit, "field 'BtnEdit'");
    target.BtnEdit = finder.castView(view, R.id.userinfo_btn_edit, "field 'BtnEdit'");
    view = finder.findRequiredView(source, R.id.userinfo_btn_takePhoto, "field 'BtnTakePhoto'");
    target.BtnTakePhoto = finder.castView(view, R.id.userinfo_btn_takePhoto, "field 'BtnTakePhoto'");
    // The toggle's state is sent as housingFund on submit; its surrounding row is hidden when the
    // form is locked.
    view = finder.findRequiredView(source, R.id.userInfo_toggle_accuFund, "field 'toggleAccuFund'");
    target.toggleAccuFund = finder.castView(view, R.id.userInfo_toggle_accuFund, "field 'toggleAccuFund'");
    view = finder.findRequiredView(source, R.id.userInfo_rv_accuFund, "field 'rvAccuFund'");
    target.rvAccuFund = finder.castView(view, R.id.userInfo_rv_accuFund, "field 'rvAccuFund'");
  }

  @Override
  public void unbind(T target) {
    // Called through ButterKnife.unbind in onDestroyView. Each field cleared here is one that bind
    // assigned, so the fragment object stops referring to a view hierarchy it no longer shows.
    target.llCardPositive = null;
    target.tvPositive = null;
    target.llCardCon = null;
    target.tvNegative = null;
    target.imgPositiveSuccess = null;
    target.rlPositiveSuccess = null;
    target.rlPositiveAgain = null;
    target.imgConSuccess = null;
    target.rlConSuccess = null;
    target.rlConAgain = null;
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
