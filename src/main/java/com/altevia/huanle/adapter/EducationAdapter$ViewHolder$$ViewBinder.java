/*
 * Binds the three views of an education list row to the fields of EducationAdapter.ViewHolder, and
 * clears those fields again.
 */
package com.altevia.huanle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class EducationAdapter$ViewHolder$$ViewBinder<T extends EducationAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.education_tv_name, "field 'TvName'");
        target.TvName = finder.castView(view, R.id.education_tv_name, "field 'TvName'");
        view = finder.findRequiredView(source, R.id.education_Img_tick, "field 'ImgTick'");
        target.ImgTick = finder.castView(view, R.id.education_Img_tick, "field 'ImgTick'");
        view = finder.findRequiredView(source, R.id.education_rv, "field 'item'");
        target.item = finder.castView(view, R.id.education_rv, "field 'item'");
    }

    @Override
    public void unbind(T target) {
        target.TvName = null;
        target.ImgTick = null;
        target.item = null;
    }
}
