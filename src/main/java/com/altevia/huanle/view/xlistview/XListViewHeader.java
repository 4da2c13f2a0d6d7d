/*
 * The inner container starts at height 0. XListViewPull sets that height directly as the user
 * pulls, so the list shows only as much header as has been pulled. The outer layout keeps the
 * container at its bottom edge. The container centres a progress bar and a hint text, and the bar
 * is shown only while refreshing.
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
 * Pull-to-refresh header shared by XListView, XSwipeListView and XExpandableListView. Its
 * visible height follows the finger; the hint tells whether letting go will refresh.
 */
public class XListViewHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final LinearLayout container;
    private final ProgressBar progressBar;
    private final TextView hintView;
    private final int contentHeight;
    private int state = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // This is 60dp in pixels, so 120 px at density 2. XListViewPull compares the visible
        // height against it.
        contentHeight = (int) (60 * density);
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(HORIZONTAL);
        progressBar = new ProgressBar(context);
        int bar = (int) (24 * density);
        LayoutParams barParams = new LayoutParams(bar, bar);
        barParams.rightMargin = (int) (8 * density);
        container.addView(progressBar, barParams);
        hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintView.setTextColor(0xff999999);
        container.addView(hintView);
        setGravity(Gravity.BOTTOM);
        // The container starts collapsed; setVisiableHeight opens it.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    /**
     * Any value other than STATE_READY or STATE_REFRESHING gives the normal hint with the bar
     * hidden, and the value is still stored for getState.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_READY:
                progressBar.setVisibility(View.GONE);
                hintView.setText("松开刷新数据");
                break;
            case STATE_REFRESHING:
                progressBar.setVisibility(View.VISIBLE);
                hintView.setText("正在加载...");
                break;
            default:
                progressBar.setVisibility(View.GONE);
                hintView.setText("下拉刷新");
                break;
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Height at which letting go starts a refresh.
     */
    public int getContentHeight() {
        return contentHeight;
    }

    public void setVisiableHeight(int height) {
        // Clamping keeps the height at 0 or above, so getVisiableHeight never returns a
        // LayoutParams constant such as WRAP_CONTENT.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Reads the height last set rather than the measured height, so the value is current
        // before the next layout pass.
        return container.getLayoutParams().height;
    }
}
