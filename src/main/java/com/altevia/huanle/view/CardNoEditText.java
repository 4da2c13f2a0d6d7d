/*
 * An EditText for card numbers. It regroups whatever is typed into blocks joined by a space and
 * keeps the cursor after the same characters. It also shows a clear icon at the right edge while
 * it holds text. The constructors read the icon and a card kind from styled attributes, then call
 * init, which registers the text watcher and focus listener. The watcher strips spaces, rebuilds
 * the grouped string into the shared text field and writes it back with setText; tapping the icon
 * empties the field; getValue hands back text with the delimiter removed.
 */
package com.altevia.huanle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.altevia.huanle.R;
import com.altevia.huanle.util.Logger;

public class CardNoEditText extends EditText {

	/**
	 * 拼接字符
	 */
	private String delimiter = " ";
	/**
	 * 分隔的长度
	 */
	private Integer eachLength = 4;
	/**
	 * 该EditText中的值
	 */
	private String text = "";
	private Context mContext;

	public CardNoEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				com.altevia.huanle.R.styleable.CardNoEditText);
		// drawable
		drawable = typedArray.getDrawable(0);
		cardKind = typedArray.getInt(1, 0);
		typedArray.recycle();
		init();
	}

	// 防止循环调用
	private boolean isChanged = false;
	private Drawable drawable;
	/**
	 * Attribute index 1, default 0. Kind 0 caps the cursor at 19 characters and kind 1 at 23; any
	 * other value leaves the cursor wherever setText put it.
	 */
	private int cardKind;

	public void init() {
		// Used when the icon attribute is missing and by the one-argument constructor, which never
		// reads attributes.
		if (drawable == null) {
			drawable = mContext.getResources().getDrawable(
					R.mipmap.edt_delete_all);
		}
		DivisionTextWatcher dtw = new DivisionTextWatcher();
		this.addTextChangedListener(dtw);
		DivisionFocusChangeListener focusChangeListener = new DivisionFocusChangeListener();
		this.setOnFocusChangeListener(focusChangeListener);
		setDrawable();
	}

	// 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	private void setDrawable() {
		// The icon is drawn at 14dp square and only while there is text; afterTextChanged calls
		// this without checking focus.
		if (length() <= 0) {
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			drawable.setBounds(0, 0, Logger.dpToPx(mContext, 14),
					Logger.dpToPx(mContext, 14));
			setCompoundDrawables(null, null, drawable, null);
		}
	}

	public CardNoEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				com.altevia.huanle.R.styleable.CardNoEditText);
		// drawable
		drawable = typedArray.getDrawable(0);
		cardKind = typedArray.getInt(1, 0);
		typedArray.recycle();
		init();
	}

	public CardNoEditText(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	private class DivisionFocusChangeListener implements
			android.view.View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// On focus the cursor jumps to the end, and the icon is shown only when the field is
			// both focused and non-empty.
			if (hasFocus) {
				CardNoEditText.this.setSelection(CardNoEditText.this.getText()
						.toString().length());
			}
			if (CardNoEditText.this.length() > 0 && hasFocus) {
				drawable.setBounds(0, 0, Logger.dpToPx(mContext, 14),
						Logger.dpToPx(mContext, 14));
				CardNoEditText.this.setCompoundDrawables(null, null, drawable,
						null);
			} else {
				CardNoEditText.this.setCompoundDrawablesWithIntrinsicBounds(
						null, null, null, null);
			}
		}
	}

	private class DivisionTextWatcher implements TextWatcher {
		private int spaceNumBeforeModified;
		private int spaceNumAfterModified;

		@Override
		public void afterTextChanged(Editable s) {
			setDrawable();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// 记录删除或输入字符前空格个数
			spaceNumBeforeModified = 0;
			// Counts spaces before the edit so that onTextChanged can tell whether regrouping
			// added a space.
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ')
					spaceNumBeforeModified++;
			}
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int before,
				int cursor, int count) {

			// Read before setText, because setText moves the cursor.
			int selection = getSelectionEnd(); // 获取edittext中的光标位置
			charSequence.length();

			if (!isChanged) {
				String newCharSequence = charSequence.toString().replace(" ",
						"");
				char[] newCharSequenceArray = newCharSequence.toCharArray();

				int newCharSequenceArrayLength = newCharSequenceArray.length;
				// 记录删除或输入字符后空格个数
				StringBuffer stringBuffer = new StringBuffer();
				spaceNumAfterModified = 0;
				for (int i = 0; i < newCharSequenceArrayLength; i++) {
					// A space goes before every eachLength-th character, so eachLength must be
					// positive or the modulo throws; e.g. "12345678" becomes "1234 5678" with
					// spaceNumAfterModified 1.
					if (i % eachLength == 0 && i != 0) {
						stringBuffer.append(" ");
						stringBuffer.append(newCharSequenceArray[i]);
						spaceNumAfterModified++;
					} else {
						stringBuffer.append(newCharSequenceArray[i]);
					}
				}

				text = stringBuffer.toString();

				// Counts the non-space characters left of the old cursor; e.g. after typing a
				// fifth digit this is 5, and when a space was added the cursor becomes 5 + (5-1)/4
				// = 6, just after "1234 5".
				int charsBeforeCursor = 0;
				for (int i = 0; i < selection && i < charSequence.length(); i++) {
					if (charSequence.charAt(i) != ' ')
						charsBeforeCursor++;
				}

				// setText fires this watcher again; isChanged makes that nested call skip
				// regrouping, so the text is not rebuilt in a loop.
				isChanged = true;
				setText(text);
				isChanged = false;

				// The cursor was read before setText. When spaces were added, it is placed after
				// the same number of non-space characters in the regrouped text.
				if (spaceNumAfterModified > spaceNumBeforeModified) {
					// 判断字符串长度变长，光标右移
					selection = charsBeforeCursor + (charsBeforeCursor - 1) / eachLength;
				} 
				// The new position cannot pass the end of the rebuilt text.
				if (selection > text.length()) {
					selection = text.length();
				}

				// Position i*(eachLength+1) sits just after the i-th space; e.g. with groups of
				// four, 5 in "1234 5678" moves back to 4, before the space, unless it is at the
				// end.
				for (int i = spaceNumAfterModified; i > 0; i--) {
					// 判断光标在空格后，且光标还没到达字符串末尾
					if (selection == i + i * eachLength
							&& selection < text.length()) {
						selection--;
					}
				}
				// 设置光标位置
				 if (cardKind == 0 ) {
					 // With groups of four, 19 characters is 16 non-space characters and 3 spaces,
					 // and 23 is 19 non-space characters and 4 spaces.
					 if(selection > 19){
						 setSelection(19); 
					 } else {
						 setSelection(selection); 
					 }
				 } else if ( cardKind == 1) {
					 if(selection > 23){
						 setSelection(23); 
					 } else {
						 setSelection(selection); 
					 }
				 }
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			// getTotalPaddingRight includes the drawable and its padding, so this x range is the
			// icon's column.
			boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight()))
					&& (x < (getWidth() - getPaddingRight()));

			int drawableHeight = drawable.getBounds().height();

			int y = (int) event.getY();
			// Assumes the icon is centred vertically; the tap must fall within its height around
			// the middle.
			int leftY = (getHeight() - drawableHeight) / 2; // 确定高度
			boolean isInnerHeight = (y > leftY)
					&& (y < (leftY + drawableHeight)); // 判断是否在高度内

			if (isInnerWidth && isInnerHeight) {
				// Emptying the text runs the watcher, which resets text to "" and hides the icon.
				setText(""); // 隐藏叉叉 情况text
			}
		}
		// The event still reaches EditText, so normal focus and cursor handling happen after a
		// clear.
		return super.onTouchEvent(event);
	}

	public Integer getEachLength() {
		return eachLength;
	}

	public void setEachLength(Integer eachLength) {
		this.eachLength = eachLength;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public String getValue() {
		if (text == null || text.length() == 0) {
			return "";
		}
		// text is only updated by the watcher, e.g. "1234 5678" gives "12345678"; replaceAll
		// treats the delimiter as a regular expression.
		return text.replaceAll(delimiter, "");
	}
}
