/*
 * Turns vertical finger movement into header and footer size changes and back-animations, and
 * decides when to call onRefresh and onLoadMore. The list forwards its touches and computeScroll
 * here and registers this as its scroll listener; onScroll records the item count and passes every
 * scroll on. pullRefreshing and pullLoading stay true from the start of a refresh or load until
 * stopRefresh or stopLoadMore, and they block a second start. A single Scroller animates whichever
 * view scrollBack names.
 */
package com.altevia.huanle.view.xlistview;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * Pull-down-to-refresh and pull-up-to-load-more for a list, shared by XListView and XExpandableListView.
 * Pulling the header past its height and letting go calls onRefresh; pulling the footer up (or tapping it)
 * calls onLoadMore. The list hands its touches, computeScroll and scroll listener to this; public only
 * because XExpandableListView lives in another package.
 */
public class XListViewPull implements AbsListView.OnScrollListener {
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    // Pull resistance: the header/footer move 1/1.8 of the finger's distance.
    private static final float OFFSET_RADIO = 1.8f;

    private final ListView list;
    /**
     * The value -1 means no gesture is being tracked; the next event then sets the starting point.
     */
    private float lastY = -1;
    private final Scroller scroller;
    private AbsListView.OnScrollListener scrollListener;
    private XListView.IXListViewListener listViewListener;
    private final XListViewHeader header;
    private final XListViewFooter footer;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;
    private boolean enablePullLoad;
    private boolean pullLoading;
    private boolean footerReady = false;
    private int totalItemCount;
    private int scrollBack;
    private final int pullLoadMoreDelta;

    /**
     * Adds the header to the list; the list still sets this as its own scroll listener (super.setOnScrollListener).
     */
    public XListViewPull(ListView list) {
        this.list = list;
        scroller = new Scroller(list.getContext(), new DecelerateInterpolator());
        // The footer must be pulled up by more than 50dp (100 px at density 2) before letting go
        // loads more.
        pullLoadMoreDelta = (int) (50 * list.getResources().getDisplayMetrics().density);
        header = new XListViewHeader(list.getContext());
        list.addHeaderView(header);
        footer = new XListViewFooter(list.getContext());
        // The footer is hidden before it is added, so a list that never enables loading shows no
        // footer row.
        footer.hide();
    }

    /**
     * Called before the list's setAdapter: the footer goes in once, as the last footer view.
     */
    public void addFooter() {
        // The flag stops a second setAdapter call from adding the footer twice.
        if (!footerReady) {
            footerReady = true;
            list.addFooterView(footer);
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enable) {
            footer.hide();
            footer.setOnClickListener(null);
        } else {
            // Enabling clears pullLoading, so a load that was never stopped does not block the
            // next one.
            pullLoading = false;
            footer.show();
            footer.setState(XListViewFooter.STATE_NORMAL);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            header.setState(XListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footer.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setListener(XListView.IXListViewListener listener) {
        listViewListener = listener;
    }

    private void updateHeaderHeight(float delta) {
        // delta is already divided by OFFSET_RADIO, so a 90 px move down adds 50 px;
        // setVisiableHeight clamps the sum at 0.
        header.setVisiableHeight((int) delta + header.getVisiableHeight());
        if (!pullRefreshing) {
            header.setState(header.getVisiableHeight() > header.getContentHeight()
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        // Pinning the selection to the first item keeps the list at its top, so the move shows as
        // the header growing rather than the list scrolling.
        list.setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = header.getVisiableHeight();
        if (height == 0) {
            return;
        }
        // While refreshing the header stays open at its full height.
        if (pullRefreshing && height <= header.getContentHeight()) {
            return;
        }
        // For example, while refreshing with content height 120 and visible height 200, the header
        // animates from 200 by -80 to 120; when not refreshing, it animates to 0.
        int finalHeight = pullRefreshing ? header.getContentHeight() : 0;
        scrollBack = SCROLLBACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        list.invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = footer.getBottomMargin() + (int) delta;
        if (!pullLoading) {
            // The footer shows ready only while its new margin is above pullLoadMoreDelta, which
            // is the same test onTouchEvent applies on release.
            footer.setState(height > pullLoadMoreDelta
                    ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        }
        footer.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollBack = SCROLLBACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            list.invalidate();
        }
    }

    private void startLoadMore() {
        if (pullLoading) {
            return;
        }
        pullLoading = true;
        footer.setState(XListViewFooter.STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    /**
     * Called from the list's onTouchEvent before it hands the event to its superclass.
     */
    public void onTouchEvent(MotionEvent ev) {
        // This covers a gesture whose ACTION_DOWN never reached this list, so the first delta is 0
        // instead of a jump from a stale point.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header branch wins. The footer branch applies only when the last item, the
                // footer, is visible and the footer is either lifted or the finger moves up.
                if (enablePullRefresh && list.getFirstVisiblePosition() == 0
                        && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (enablePullLoad && list.getLastVisiblePosition() == totalItemCount - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // deltaY is negated because moving up gives a negative deltaY, but it should
                    // lift the footer.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Up, cancel and any other action end the gesture. A refresh or load starts if its
            // threshold was passed, and the header and footer animate back.
            default:
                lastY = -1;
                if (list.getFirstVisiblePosition() == 0) {
                    if (enablePullRefresh && !pullRefreshing
                            && header.getVisiableHeight() > header.getContentHeight()) {
                        pullRefreshing = true;
                        header.setState(XListViewHeader.STATE_REFRESHING);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    // This runs whether or not a refresh began. It collapses a short pull to 0 or
                    // trims an open header to the content height.
                    resetHeaderHeight();
                }
                // totalItemCount counts the header and footer, so this holds when the footer row
                // is on screen.
                if (list.getLastVisiblePosition() == totalItemCount - 1) {
                    if (enablePullLoad && footer.getBottomMargin() > pullLoadMoreDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
    }

    /**
     * Called from the list's computeScroll before its superclass's.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLLBACK_HEADER) {
                // scrollBack picks which view the shared Scroller drives. Each startScroll
                // replaces any animation still running, so only the latest reset plays.
                header.setVisiableHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            list.postInvalidate();
        }
    }

    /**
     * The listener the list's owner set with setOnScrollListener; told of every scroll.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Includes the header and footer views.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
