/*
 * Connects the two choice rows of AccountAuthActivity's layout to its fields and clears them
 * again. bind looks up each id in source, failing if it is absent, and casts the view to the
 * field's type; unbind sets both fields back to null.
 */
package com.altevia.huanle.business;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class AccountAuthActivity$$ViewBinder<T extends com.altevia.huanle.business.AccountAuthActivity>  implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_choice_tb, "field 'rlChoiceTb'");
        target.rlChoiceTb = finder.castView(view, R.id.rl_choice_tb, "field 'rlChoiceTb'");
        view = finder.findRequiredView(source, R.id.rl_choice_jd, "field 'rlChoiceJd'");
        target.rlChoiceJd = finder.castView(view, R.id.rl_choice_jd, "field 'rlChoiceJd'");
    }

    @Override public void unbind(T target) {
        target.rlChoiceTb = null;
        target.rlChoiceJd = null;
    }
}
