/*
 * Binds IntroduceActivity's views for ButterKnife: bind looks up each required view by id in the
 * source and stores it in the target's matching field, and unbind sets the same seven fields back
 * to null.
 */
package com.altevia.huanle.start;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class IntroduceActivity$$ViewBinder<T extends IntroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and its error names the quoted
    // field; castView also checks the view against the field's declared type.
    view = finder.findRequiredView(source, R.id.intr_viewpager, "field 'intrViewpager'");
    target.intrViewpager = finder.castView(view, R.id.intr_viewpager, "field 'intrViewpager'");
    view = finder.findRequiredView(source, R.id.intr_view1, "field 'intrView1'");
    target.intrView1 = view;
    view = finder.findRequiredView(source, R.id.intr_view2, "field 'intrView2'");
    target.intrView2 = view;
    view = finder.findRequiredView(source, R.id.intr_view3, "field 'intrView3'");
    target.intrView3 = view;
    view = finder.findRequiredView(source, R.id.intr_skip, "field 'btSkip'");
    target.btSkip = finder.castView(view, R.id.intr_skip, "field 'btSkip'");
    view = finder.findRequiredView(source, R.id.iv_introduce, "field 'ivIntroduce'");
    target.ivIntroduce = finder.castView(view, R.id.iv_introduce, "field 'ivIntroduce'");
    view = finder.findRequiredView(source, R.id.rl_viewpager_container, "field 'rlViewpagerContainer'");
    target.rlViewpagerContainer = finder.castView(view, R.id.rl_viewpager_container, "field 'rlViewpagerContainer'");
  }

  @Override public void unbind(T target) {
    target.intrViewpager = null;
    target.intrView1 = null;
    target.intrView2 = null;
    target.intrView3 = null;
    target.btSkip = null;
    target.ivIntroduce = null;
    target.rlViewpagerContainer = null;
  }
}
