package com.altevia.huanle.view.xexpandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.altevia.huanle.view.xlistview.XListView;
import com.altevia.huanle.view.xlistview.XListViewPull;

/**
 * ExpandableListView with pull-down-to-refresh and pull-up-to-load-more, like XListView. Pulling the header past its
 * height and letting go calls onRefresh; pulling the footer up (or tapping it) calls onLoadMore.
 * The owner ends each with stopRefresh / stopLoadMore. The work is XListViewPull's, as for XListView.
 */
public class XExpandableListView extends ExpandableListView {
    private XListViewPull pull;

    public XExpandableListView(Context context) {
        super(context);
        init();
    }

    public XExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        pull = new XListViewPull(this);
        super.setOnScrollListener(pull);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        pull.addFooter();
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pull.setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        pull.setPullLoadEnable(enable);
    }

    public void stopRefresh() {
        pull.stopRefresh();
    }

    public void stopLoadMore() {
        pull.stopLoadMore();
    }

    public void setExpandableListViewListener(IXExpandableListViewListener listener) {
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
     * Told when the user asks for a refresh or the next page (onRefresh, onLoadMore).
     */
    public interface IXExpandableListViewListener extends XListView.IXListViewListener {
    }
}
