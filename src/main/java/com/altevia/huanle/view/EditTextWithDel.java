package com.altevia.huanle.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.altevia.huanle.R;

/**
 * EditText with a clear icon at the right while it is focused and holds text. Tapping the icon
 * clears this field and the linked field set with setTmpEditText (e.g. the password).
 */
public class EditTextWithDel extends EditText {
    private Drawable drawable;
    private EditText tmpEditText;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        drawable = getResources().getDrawable(R.mipmap.edt_delete_all);
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDrawable();
            }
        });
        setDrawable();
    }

    /**
     * The linked field is cleared together with this one.
     */
    public void setTmpEditText(EditText tmpEditText) {
        this.tmpEditText = tmpEditText;
    }

    // 设置清除图标的显示与隐藏
    private void setDrawable() {
        if (length() > 0 && isFocused()) {
            setCompoundDrawables(null, null, drawable, null);
        } else {
            setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setDrawable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int x = (int) event.getX();
            // The icon column lies between the right compound area start and the right padding.
            boolean inIcon = x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight();
            if (inIcon) {
                setText("");
                if (tmpEditText != null) {
                    tmpEditText.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
