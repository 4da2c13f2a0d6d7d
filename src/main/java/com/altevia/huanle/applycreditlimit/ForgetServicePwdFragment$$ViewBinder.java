/*
 * Binds the fragment's three hint text views and two action buttons to the views with matching ids
 * in the given source. Each lookup is required, so a layout missing any id fails during bind.
 * Unbind sets all six fields back to null, so the fragment keeps no reference to the views once
 * its layout is released.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class ForgetServicePwdFragment$$ViewBinder<T extends ForgetServicePwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_way_one, "field 'tv_way_one'");
    target.tv_way_one = (TextView) finder.castView(view, R.id.tv_way_one, "field 'tv_way_one'");
    view = (View) finder.findRequiredView(source, R.id.tv_way_two_line1, "field 'tv_way_two_line1'");
    target.tv_way_two_line1 = (TextView) finder.castView(view, R.id.tv_way_two_line1, "field 'tv_way_two_line1'");
    view = (View) finder.findRequiredView(source, R.id.tv_way_two_line2, "field 'tv_way_two_line2'");
    target.tv_way_two_line2 = (TextView) finder.castView(view, R.id.tv_way_two_line2, "field 'tv_way_two_line2'");
    view = (View) finder.findRequiredView(source, R.id.tv_way_two_line3, "field 'tv_way_two_line3'");
    target.tv_way_two_line3 = (TextView) finder.castView(view, R.id.tv_way_two_line3, "field 'tv_way_two_line3'");
    view = (View) finder.findRequiredView(source, R.id.btn_way_one, "field 'btn_way_one'");
    target.btn_way_one = (Button) finder.castView(view, R.id.btn_way_one, "field 'btn_way_one'");
    view = (View) finder.findRequiredView(source, R.id.btn_way_two, "field 'btn_way_two'");
    target.btn_way_two = (Button) finder.castView(view, R.id.btn_way_two, "field 'btn_way_two'");
  }

  @Override public void unbind(T target) {
    target.tv_way_one = null;
    target.tv_way_two_line1 = null;
    target.tv_way_two_line2 = null;
    target.tv_way_two_line3 = null;
    target.btn_way_one = null;
    target.btn_way_two = null;
  }
}
