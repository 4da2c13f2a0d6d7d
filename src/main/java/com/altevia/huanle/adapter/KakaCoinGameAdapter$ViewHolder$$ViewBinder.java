/*
 * Binds the title text, date text and image view of a game row to the fields of
 * KakaCoinGameAdapter.ViewHolder, and clears those fields again.
 */
package com.altevia.huanle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;

public class KakaCoinGameAdapter$ViewHolder$$ViewBinder<T extends KakaCoinGameAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_game_title, "field 'tvGameTitle'");
        target.tvGameTitle = finder.castView(view, R.id.tv_game_title, "field 'tvGameTitle'");
        view = finder.findRequiredView(source, R.id.tv_game_date, "field 'tvGameDate'");
        target.tvGameDate = finder.castView(view, R.id.tv_game_date, "field 'tvGameDate'");
        view = finder.findRequiredView(source, R.id.sdv_image, "field 'sdvImage'");
        target.sdvImage = finder.castView(view, R.id.sdv_image, "field 'sdvImage'");
    }

    @Override
    public void unbind(T target) {
        target.tvGameTitle = null;
        target.tvGameDate = null;
        target.sdvImage = null;
    }
}
