/*
 * Binds the seven views of SupplyIdCardPhotoActivity. bind looks up each view in source by its
 * resource id and assigns it to the matching field of target, and unbind sets the same seven
 * fields back to null. The activity calls ButterKnife.bind in initView, so these fields are only
 * usable after that call.
 */
package com.altevia.huanle.business;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class SupplyIdCardPhotoActivity$$ViewBinder<T extends SupplyIdCardPhotoActivity> implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source)
	{
		// findRequiredView fails with the given field description when the id is not in the
		// layout, and castView converts the found view to the field's type. The seven assignments
		// do not depend on each other's order.
		target.tvCardPositive = finder.castView(finder.findRequiredView(source, R.id.updateinfo_tv_cardPositive, "field 'tvCardPositive'"), R.id.updateinfo_tv_cardPositive, "field 'tvCardPositive'");
		target.ivCardPositive = finder.castView(finder.findRequiredView(source, R.id.updateinfo_img_cardPositive, "field 'ivCardPositive'"), R.id.updateinfo_img_cardPositive, "field 'ivCardPositive'");
		target.tvValidityPeriod = finder.castView(finder.findRequiredView(source, R.id.updateinfo_tv_validityPeriod, "field 'tvValidityPeriod'"), R.id.updateinfo_tv_validityPeriod, "field 'tvValidityPeriod'");
		target.ivCardCon = finder.castView(finder.findRequiredView(source, R.id.updateinfo_img_cardCon, "field 'ivCardCon'"), R.id.updateinfo_img_cardCon, "field 'ivCardCon'");
		target.tvHoldCard = finder.castView(finder.findRequiredView(source, R.id.updateinfo_tv_holdCard, "field 'tvHoldCard'"), R.id.updateinfo_tv_holdCard, "field 'tvHoldCard'");
		target.ivHoldCard = finder.castView(finder.findRequiredView(source, R.id.updateinfo_img_holdCard, "field 'ivHoldCard'"), R.id.updateinfo_img_holdCard, "field 'ivHoldCard'");
		target.btnSubmit = finder.castView(finder.findRequiredView(source, R.id.updateinfo_btn_submit, "field 'btnSubmit'"), R.id.updateinfo_btn_submit, "field 'btnSubmit'");
	}

	@Override
	public void unbind(T target)
	{
		// Clearing the fields drops the references to the views, so the activity must not touch
		// them again until bind runs.
		target.tvCardPositive = null;
		target.ivCardPositive = null;
		target.tvValidityPeriod = null;
		target.ivCardCon = null;
		target.tvHoldCard = null;
		target.ivHoldCard = null;
		target.btnSubmit = null;
	}
}
