/*
 * A footer row holding a progress bar and a hint text; its three states change the hint and show
 * the bar only while loading. XListViewPull drives it: it lifts the row by raising the inner
 * layout's bottom margin as the finger pulls up, and it animates that margin back to 0. It also
 * calls hide or show as loading more is switched off or on. The outer layout stays in the list
 * even when hidden; only the inner content collapses.
 */
package com.altevia.huanle.view.xlistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more footer shared by the X lists. Pulling the list up past its end lifts the footer
 * (bottom margin); hide() collapses it while loading more is switched off.
 */
public class XListViewFooter extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private final LinearLayout content;
    private final ProgressBar progressBar;
    private final TextView hintView;

    public XListViewFooter(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setOrientation(HORIZONTAL);
        int pad = (int) (10 * density);
        content.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        int bar = (int) (24 * density);
        LayoutParams barParams = new LayoutParams(bar, bar);
        barParams.rightMargin = (int) (8 * density);
        content.addView(progressBar, barParams);
        hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintView.setTextColor(0xff999999);
        content.addView(hintView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The footer starts in the normal state, so the hint is set before the first draw.
        setState(STATE_NORMAL);
    }

    /**
     * Any value other than STATE_READY or STATE_LOADING gives the normal hint with the bar hidden.
     */
    public void setState(int state) {
        switch (state) {
            case STATE_READY:
                progressBar.setVisibility(View.GONE);
                hintView.setText("松开载入更多");
                break;
            case STATE_LOADING:
                progressBar.setVisibility(View.VISIBLE);
                hintView.setText("正在加载...");
                break;
            default:
                progressBar.setVisibility(View.GONE);
                hintView.setText("查看更多");
                break;
        }
    }

    public void setBottomMargin(int height) {
        // A negative margin, from pulling back down past zero, is clamped, so the footer never
        // sinks below its resting place.
        if (height < 0) {
            height = 0;
        }
        // The cast holds because content was added with LinearLayout parameters in the
        // constructor.
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.bottomMargin = height;
        content.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) content.getLayoutParams()).bottomMargin;
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        // Height 0 together with GONE makes the footer take no space, so no empty row shows at the
        // end of the list.
        lp.height = 0;
        content.setLayoutParams(lp);
        content.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(lp);
        content.setVisibility(View.VISIBLE);
    }
}
