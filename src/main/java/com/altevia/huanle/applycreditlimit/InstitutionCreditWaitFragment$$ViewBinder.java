/*
 * Binds the three views of the waiting screen (press area, its icon and the container) into an
 * InstitutionCreditWaitFragment by id, failing at once on a missing id.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class InstitutionCreditWaitFragment$$ViewBinder<T extends InstitutionCreditWaitFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.llPress = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_press, "field 'llPress'"), R.id.ll_press, "field 'llPress'");
        target.ivPress = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_press, "field 'ivPress'"), R.id.iv_press, "field 'ivPress'");
        target.rlContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'"), R.id.rl_container, "field 'rlContainer'");
    }

    @Override
    public void unbind(T target) {
        // Cleared on unbind so the fragment releases its views; later reads see null.
        target.llPress = null;
        target.ivPress = null;
        target.rlContainer = null;
    }
}
