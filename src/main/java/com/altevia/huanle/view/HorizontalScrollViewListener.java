package com.altevia.huanle.view;

/**
 * Gets the new and previous scroll offsets after each change.
 */
public interface HorizontalScrollViewListener {
    /**
     *
     * @param scrollView 实现监听该事件的视图
     * @param x          视图当前x坐标
     * @param y          视图当前y坐标
     * @param oldx       视图之前位置的x坐标
     * @param oldy       视图之前位置的y坐标
     */
    void onScrollChanged(MyHorizontalScollView scrollView,
                         int x, int y, int oldx, int oldy);
}
