package com.britenor.jjx.component;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.britenor.jjx.R;

/**
 * EditText with a clear icon at the right, shown while it has text and focus; tapping the icon
 * empties the field.
 */
public class ClearEditText extends EditText {
	private Drawable clearIcon;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		clearIcon = getResources().getDrawable(R.drawable.clear_edit_icon);
		// setCompoundDrawables draws with the bounds given, so they must be set here.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		updateClearIcon();
	}

	private void updateClearIcon() {
		// Called from the super constructor too, before clearIcon is set.
		if (clearIcon == null) {
			return;
		}
		boolean show = isFocused() && length() > 0;
		Drawable[] d = getCompoundDrawables();
		// Changes drawables only when the shown state differs, keeping the left, top and bottom
		// drawables.
		if ((d[2] == clearIcon) != show) {
			setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateClearIcon();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Handled on release, and only while the icon is shown.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearIcon) {
			// The icon sits between the right padding and the text area.
			float x = event.getX();
			// Example: width 400, total right padding 60, right padding 10: a release at x from
			// 340 to 390 clears the text.
			if (x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight()) {
				setText("");
				// Returning true skips the EditText's own handling of this release.
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
