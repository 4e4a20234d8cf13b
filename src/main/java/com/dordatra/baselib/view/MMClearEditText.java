/*
 * Edit text that shows a clear icon as its right compound drawable while it is focused and holds
 * text; tapping the icon area empties the field. A text watcher and an internal focus listener
 * keep the icon in sync, while an outside focus listener is stored and called from the internal
 * one instead of replacing it.
 */
package com.dordatra.baselib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.owu.owu.R;

public class MMClearEditText extends AppCompatEditText {

	private OnFocusChangeListener mOnFocusChangeListener = null;

	final Drawable mClearDrawable;
	private boolean isUserClearDrawable = false;

	private OnTouchListener mTouchListener = new OnTouchListener() {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Index 2 is the right drawable, so taps count only while the icon is showing.
			if (getCompoundDrawables()[2] != null) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Hit test on the icon area: with width 400, right padding 20 and a 40-wide
					// icon, a release at x above 340 clears.
					if (event.getX() > (getWidth() - getPaddingRight() - mClearDrawable
							.getIntrinsicWidth())) {

						// Clearing also fires onTextChanged, which hides the icon through
						// setClearIcon.
						MMClearEditText.this.setText("");
						noClearIcon();
					}
				}
			}
			// Returns false so the field still handles the touch for cursor placement and focus.
			return false;
		}
	};

	public MMClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mClearDrawable = getResources().getDrawable(R.mipmap.ic_clear_txt);
		init();

	}

	public MMClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mClearDrawable = getResources().getDrawable(R.mipmap.ic_clear_txt);
		init();
	}

	private void init() {
		// setCompoundDrawables draws only with set bounds, so the icon's intrinsic size is used.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		setClearIcon();
		setOnTouchListener(mTouchListener);

		addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				setClearIcon();
			}
		});

		// super is called because this class's override only stores the listener.
		super.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (mOnFocusChangeListener != null) {
					mOnFocusChangeListener.onFocusChange(v, hasFocus);
				}
				setClearIcon();
			}
		});

	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		mOnFocusChangeListener = l;
	}

	private void setClearIcon() {
		// Shown only when the field has text and focus; otherwise the right drawable is removed
		// and the other three are kept.
		if (!"".equals(this.getText().toString())
				&& this.isFocused()) {
			if (!isUserClearDrawable) {
				setCompoundDrawables(getCompoundDrawables()[0],
						getCompoundDrawables()[1],
						mClearDrawable,
						getCompoundDrawables()[3]);
			}
		} else {
			noClearIcon();
		}

	}

	private void noClearIcon() {
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
	}


}
