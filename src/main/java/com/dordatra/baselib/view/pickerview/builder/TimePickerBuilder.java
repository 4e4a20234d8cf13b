package com.dordatra.baselib.view.pickerview.builder;

import android.content.Context;

import com.dordatra.baselib.view.pickerview.contrarywind.view.WheelView;
import com.dordatra.baselib.view.pickerview.listener.CustomListener;
import com.dordatra.baselib.view.pickerview.listener.OnTimeSelectListener;
import com.dordatra.baselib.view.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * <b>描述:</b>年月日选择器的参数，build()生成TimePickerView
 */
public class TimePickerBuilder {

    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    /**
     * Defaults to the time this builder was created.
     */
    public Calendar date = Calendar.getInstance();
    public boolean isDialog;
    public int textSizeContent = 18;
    /**
     * Colors are ARGB ints; 0xFF is the alpha, so the colour is opaque.
     */
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public float lineSpacingMultiplier = 1.6f;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    /**
     * 0 until setLayoutRes is called. TimePickerView inflates this layout, so set it before
     * build().
     */
    public int layoutRes;
    public CustomListener customListener;
    public boolean cancelable = true;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        return this;
    }

    /**
     * The Calendar is kept, not copied. cancel() resets the wheels to it, so changing it later
     * changes what cancel restores.
     */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * true：居中的对话框；false：贴在底部
     */
    public TimePickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    /**
     * 滚轮文字大小(sp)
     */
    public TimePickerBuilder setContentTextSize(int textSizeContent) {
        this.textSizeContent = textSizeContent;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        return this;
    }

    /**
     * 布局需含滚轮year、month、day；customListener拿到整个布局，自行设置按钮
     */
    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        this.layoutRes = res;
        this.customListener = customListener;
        return this;
    }

    /**
     * 点外部是否关闭
     */
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Each build reads the fields once and makes a new dialog. Later setter calls do not reach an
     * already-built view.
     */
    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
