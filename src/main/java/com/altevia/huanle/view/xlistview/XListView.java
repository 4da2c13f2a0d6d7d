package com.altevia.huanle.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with pull-down-to-refresh and pull-up-to-load-more. Pulling the header past its
 * height and letting go calls onRefresh; pulling the footer up (or tapping it) calls onLoadMore.
 * The owner ends each with stopRefresh / stopLoadMore. The work is XListViewPull's.
 */
public class XListView extends ListView {
    private XListViewPull pull;

    public XListView(Context context) {
        super(context);
        init();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        pull = new XListViewPull(this);
        super.setOnScrollListener(pull);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pull.addFooter();
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pull.setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        pull.setPullLoadEnable(enable);
    }

    /**
     * Shows or hides the divider drawn above the footer.
     */
    public void setFootDividerVisibale(boolean visible) {
        setFooterDividersEnabled(visible);
    }

    public void stopRefresh() {
        pull.stopRefresh();
    }

    public void stopLoadMore() {
        pull.stopLoadMore();
    }

    public void setXListViewListener(IXListViewListener listener) {
        pull.setListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pull.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        pull.computeScroll();
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        pull.setOnScrollListener(l);
    }

    /**
     * Told when the user asks for a refresh or the next page.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
