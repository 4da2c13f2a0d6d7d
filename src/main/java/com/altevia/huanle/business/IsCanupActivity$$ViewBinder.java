/*
 * Attaches IsCanupActivity's three view fields to views looked up by ID in the given source,
 * casting each to its declared type, and sets them back to null on unbind so the activity no
 * longer holds the views.
 */
package com.altevia.huanle.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class IsCanupActivity$$ViewBinder<T extends IsCanupActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The quoted field label is what the required lookup reports if the layout has no view
		// with that ID.
		target.ivAuthWay = finder.castView((View) finder.findRequiredView(source, R.id.iv_auth_way, "field 'ivAuthWay'"), R.id.iv_auth_way, "field 'ivAuthWay'");
		target.tvAuthWay = finder.castView((View) finder.findRequiredView(source, R.id.tv_auth_way, "field 'tvAuthWay'"), R.id.tv_auth_way, "field 'tvAuthWay'");
		target.ivAnimation = finder.castView((View) finder.findRequiredView(source, R.id.iv_animation, "field 'ivAnimation'"), R.id.iv_animation, "field 'ivAnimation'");
	}

	@Override
	public void unbind(T target) {
		target.ivAuthWay = null;
		target.tvAuthWay = null;
		target.ivAnimation = null;
	}
}
