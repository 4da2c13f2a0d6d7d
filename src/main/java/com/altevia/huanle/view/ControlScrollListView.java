/*
 * An XListView that can be switched, through setScrollType(false), to ignore drags while still
 * passing taps to items. Move events are then swallowed, and a release goes through only if it
 * lands on the same item as the press.
 */
package com.altevia.huanle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.altevia.huanle.view.xlistview.XListView;

public class ControlScrollListView extends XListView {

	private boolean isScroll = true;
	private int mPosition;

	public ControlScrollListView(Context context) {
		super(context);
	}

	public ControlScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ControlScrollListView(Context context, AttributeSet attrs,
								 int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!isScroll) { // 不滚动
			final int action = ev.getActionMasked();
			switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// Remembers the item under the finger so the release can be compared with it.
					mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
					return super.dispatchTouchEvent(ev);
				case MotionEvent.ACTION_MOVE:
					// Consuming the move means the list never sees a drag, so it does not scroll.
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					int x = (int) ev.getX();
					int y = (int) ev.getY();
					int itemnum = pointToPosition(x, y);
					if (itemnum == mPosition) {
						return super.dispatchTouchEvent(ev);
					} else { //手指已离开该item
						// The release is not dispatched, so the pressed highlight is cleared by
						// hand.
						setPressed(false);
						invalidate();
						return true;
					}
			}
		}
		// Used when scrolling is enabled and for any other action, such as extra pointers.
		return super.dispatchTouchEvent(ev);
	}
	/** 设置滚动类型 */
	public void setScrollType(boolean scrollType) {
		isScroll = scrollType;
	}
}
