package com.altevia.huanle.view.xlistview;

/**
 * Callbacks of XSwipeListView; every method does nothing, so users override only what they need.
 * Positions are adapter positions.
 */
public class BaseSwipeListViewListener {

    /**
     * A tap on the front view of a closed row.
     */
    public void onClickFrontView(int position) {
    }

    /**
     * A tap on the back view of an opened row.
     */
    public void onClickBackView(int position) {
    }
}
