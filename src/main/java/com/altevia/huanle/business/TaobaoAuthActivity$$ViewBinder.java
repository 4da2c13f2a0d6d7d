/*
 * Binds the name field, the ID number field and the submit button of TaobaoAuthActivity by
 * resource id, failing if any of them is missing from the layout. unbind clears the same three
 * fields.
 */
package com.altevia.huanle.business;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class TaobaoAuthActivity$$ViewBinder<T extends TaobaoAuthActivity> implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source)
	{
		target.etName = finder.castView(finder.findRequiredView(source, R.id.tb_auth_edt_name, "field 'etName'"), R.id.tb_auth_edt_name, "field 'etName'");
		target.etId = finder.castView(finder.findRequiredView(source, R.id.tb_auth_edt_id, "field 'etId'"), R.id.tb_auth_edt_id, "field 'etId'");
		target.btnSubmit = finder.castView(finder.findRequiredView(source, R.id.tb_auth_btn_submit, "field 'btnSubmit'"), R.id.tb_auth_btn_submit, "field 'btnSubmit'");
	}

	@Override
	public void unbind(T target)
	{
		target.etName = null;
		target.etId = null;
		target.btnSubmit = null;
	}
}
