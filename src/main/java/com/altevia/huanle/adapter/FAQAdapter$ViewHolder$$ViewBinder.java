/*
 * Binds the nine views of an FAQ row to the fields of FAQAdapter.ViewHolder, and clears those
 * fields again.
 */
package com.altevia.huanle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class FAQAdapter$ViewHolder$$ViewBinder<T extends FAQAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.about_fag_img_question, "field 'imgQuestion'");
        target.imgQuestion = finder.castView(view, R.id.about_fag_img_question, "field 'imgQuestion'");
        view = finder.findRequiredView(source, R.id.about_fag_tv_question, "field 'tvQuestion'");
        target.tvQuestion = finder.castView(view, R.id.about_fag_tv_question, "field 'tvQuestion'");
        view = finder.findRequiredView(source, R.id.about_fag_img_arrow, "field 'imgArrow'");
        target.imgArrow = finder.castView(view, R.id.about_fag_img_arrow, "field 'imgArrow'");
        view = finder.findRequiredView(source, R.id.about_fag_rl_question, "field 'rlQuestion'");
        target.rlQuestion = finder.castView(view, R.id.about_fag_rl_question, "field 'rlQuestion'");
        view = finder.findRequiredView(source, R.id.about_fag_img_answer, "field 'imgAnswer'");
        target.imgAnswer = finder.castView(view, R.id.about_fag_img_answer, "field 'imgAnswer'");
        view = finder.findRequiredView(source, R.id.about_fag_tv_answer, "field 'tvAnswer'");
        target.tvAnswer = finder.castView(view, R.id.about_fag_tv_answer, "field 'tvAnswer'");
        view = finder.findRequiredView(source, R.id.about_fag_rl_answer, "field 'rlAnswer'");
        target.rlAnswer = finder.castView(view, R.id.about_fag_rl_answer, "field 'rlAnswer'");
        // lineOne and lineTwo are declared as plain View, so the found view is assigned without a
        // cast.
        view = finder.findRequiredView(source, R.id.line_one, "field 'lineOne'");
        target.lineOne = view;
        view = finder.findRequiredView(source, R.id.line_two, "field 'lineTwo'");
        target.lineTwo = view;
    }

    @Override
    public void unbind(T target) {
        target.imgQuestion = null;
        target.tvQuestion = null;
        target.imgArrow = null;
        target.rlQuestion = null;
        target.imgAnswer = null;
        target.tvAnswer = null;
        target.rlAnswer = null;
        target.lineOne = null;
        target.lineTwo = null;
    }
}
