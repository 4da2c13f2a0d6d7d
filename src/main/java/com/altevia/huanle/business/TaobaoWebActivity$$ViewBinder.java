/*
 * Binds the frame that holds the WebView and the title bar back area of TaobaoWebActivity by
 * resource id, failing if either is missing. unbind nulls both fields.
 */
package com.altevia.huanle.business;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class TaobaoWebActivity$$ViewBinder<T extends TaobaoWebActivity> implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source)
	{
		target.webViewContainer = finder.castView(finder.findRequiredView(source, R.id.webviewContainer, "field 'webViewContainer'"), R.id.webviewContainer, "field 'webViewContainer'");
		target.titlebarRlBack = finder.castView(finder.findRequiredView(source, R.id.titlebar_rl_back, "field 'titlebarRlBack'"), R.id.titlebar_rl_back, "field 'titlebarRlBack'");
	}

	@Override
	public void unbind(T target)
	{
		target.webViewContainer = null;
		target.titlebarRlBack = null;
	}
}
