/*
 * Reports each horizontal scroll of this view to one optional listener, passing the view itself
 * with the new and old offsets so that a listener shared by several views can tell them apart.
 */
package com.altevia.huanle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that passes every scroll change on to a HorizontalScrollViewListener.
 */
public class MyHorizontalScollView extends HorizontalScrollView {
    private HorizontalScrollViewListener scrollViewListener;

    public MyHorizontalScollView(Context context) {
        super(context);
    }

    public MyHorizontalScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(HorizontalScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first, so its own scroll handling is done before the listener hears
        // of it.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
