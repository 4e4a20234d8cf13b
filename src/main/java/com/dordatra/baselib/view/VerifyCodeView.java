package com.dordatra.baselib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.owu.owu.R;

/**
 * <b>描述:</b>验证码输入框：最多6位数字，每位画在一个格子里，下一位要输入的格子高亮
 */
public class VerifyCodeView extends AppCompatEditText {

    private static final int COUNT = 6;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At most 6 characters, one per box.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The EditText's own cursor and background are hidden; onDraw does not call super, so the
        // boxes replace the normal text.
        setCursorVisible(false);
        setBackground(null);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 已输入的验证码
     */
    public String getEditContent() {
        return getText() == null ? "" : getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String content = getEditContent();
        float density = getResources().getDisplayMetrics().density;
        float cell = getWidth() / (float) COUNT;
        // Boxes are the smaller of cell and height minus 8 dp: a 360×60 px view at density 2 has
        // 60 px cells and 44 px boxes.
        float size = Math.min(cell, getHeight()) - 8 * density;
        float top = (getHeight() - size) / 2;
        for (int i = 0; i < COUNT; i++) {
            float left = i * cell + (cell - size) / 2;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(density);
            // The box at index content.length() takes the next digit; it is highlighted only while
            // focused, and none is once all 6 are filled.
            mPaint.setColor(i == content.length() && isFocused()
                    ? ContextCompat.getColor(getContext(), R.color.main_color) : Color.LTGRAY);
            canvas.drawRect(left, top, left + size, top + size, mPaint);
            if (i < content.length()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(getCurrentTextColor());
                mPaint.setTextSize(getTextSize());
                // Subtracting half of descent plus ascent centres the glyph vertically in the box.
                canvas.drawText(content.substring(i, i + 1), left + size / 2,
                        top + size / 2 - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
            }
        }
    }
}
