/*
 * Binds the single retry text view of the carrier authentication failure screen into a
 * PhoneAuthFailFragment by id and nulls it on unbind.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class PhoneAuthFailFragment$$ViewBinder<T extends PhoneAuthFailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Fails at once when the layout has no fail_txt_next view.
        target.failTxtNext = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fail_txt_next, "field 'failTxtNext'"), R.id.fail_txt_next, "field 'failTxtNext'");
    }

    @Override
    public void unbind(T target) {
        target.failTxtNext = null;
    }
}
