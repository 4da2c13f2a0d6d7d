package com.altevia.huanle.accounts;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.altevia.huanle.host.Host;
import com.altevia.huanle.view.LockPatternView;

/**
 * Input for the accounts tests: draws a pattern on a LockPatternView with the finger (cells numbered
 * row * 3 + column), types into a field, names the screen an intent starts.
 */
final class Draw {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The class name of the screen the intent starts, or null for none. */
    static String started(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void pattern(LockPatternView view, int... cells) {
        float w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        float size = Math.min(w, h) / 3f;
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = view.getPaddingLeft() + (w - size * 3) / 2 + size * (cells[i] % 3) + size / 2;
            y = view.getPaddingTop() + (h - size * 3) / 2 + size * (cells[i] / 3) + size / 2;
            send(view, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        send(view, t, MotionEvent.ACTION_UP, x, y);
        Host.waitFor(() -> true);
    }

    private static void send(LockPatternView view, long t, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private Draw() {
    }
}
