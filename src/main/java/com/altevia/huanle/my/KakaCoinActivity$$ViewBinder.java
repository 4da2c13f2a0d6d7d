/*
 * Binds the twelve views KakaCoinActivity uses and releases them again on unbind. The first five
 * are title bar parts that the activity recolours and shows. The next three hold the coin amount
 * and its two parts. The last four are the game list plus the empty-state image, text and
 * container that stand in for the list when there are no games.
 */
package com.altevia.huanle.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class KakaCoinActivity$$ViewBinder<T extends KakaCoinActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, so a layout lacking any of these ids fails the bind
   * with the quoted field name instead of leaving a null field. castView then converts the view to
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_ll, "field 'llTitleAll'");
    target.llTitleAll = finder.castView(view, R.id.titlebar_ll, "field 'llTitleAll'");
    view = finder.findRequiredView(source, R.id.titlebar_iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.titlebar_iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.titlebar_txt_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titlebar_txt_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view = finder.findRequiredView(source, R.id.titlebar_iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.titlebar_iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.kakacoin_tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.kakacoin_tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.kakacoin_tv_gold_count, "field 'tvGoldCount'");
    target.tvGoldCount = finder.castView(view, R.id.kakacoin_tv_gold_count, "field 'tvGoldCount'");
    view = finder.findRequiredView(source, R.id.kakacoin_tv_silver_count, "field 'tvSilverCount'");
    target.tvSilverCount = finder.castView(view, R.id.kakacoin_tv_silver_count, "field 'tvSilverCount'");
    // updateCoinView shows either this list or the three empty-state views below, never both.
    view = finder.findRequiredView(source, R.id.kakacoin_lv_game, "field 'lvGame'");
    target.lvGame = finder.castView(view, R.id.kakacoin_lv_game, "field 'lvGame'");
    view = finder.findRequiredView(source, R.id.kakacoin_iv_no_game, "field 'ivNoGame'");
    target.ivNoGame = finder.castView(view, R.id.kakacoin_iv_no_game, "field 'ivNoGame'");
    view = finder.findRequiredView(source, R.id.kakacoin_tv_no_game, "field 'tvNoGame'");
    target.tvNoGame = finder.castView(view, R.id.kakacoin_tv_no_game, "field 'tvNoGame'");
    view = finder.findRequiredView(source, R.id.kakacoin_rl_game, "field 'rlGame'");
    target.rlGame = finder.castView(view, R.id.kakacoin_rl_game, "field 'rlGame'");
  }

  /**
   * Sets every field bound above back to null, dropping the target's references to this view tree.
   */
  @Override public void unbind(T target) {
    target.llTitleAll = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlRight = null;
    target.ivRight = null;
    target.tvAmount = null;
    target.tvGoldCount = null;
    target.tvSilverCount = null;
    target.lvGame = null;
    target.ivNoGame = null;
    target.tvNoGame = null;
    target.rlGame = null;
  }
}
