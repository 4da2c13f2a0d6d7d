/*
 * A GridView that measures itself to the height of all its rows.
 */
package com.altevia.huanle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 自定义GridView用于排除
 * ScrollView嵌套GridView,只显示第一行数据问题*/
public class CustomGridView extends GridView {

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 still fits the size bits of a MeasureSpec; AT_MOST with that
        // bound lets the grid report its full content height instead of scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
