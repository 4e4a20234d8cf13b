package com.dordatra.baselib.view.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dordatra.baselib.view.pickerview.builder.TimePickerBuilder;
import com.dordatra.baselib.view.pickerview.contrarywind.adapter.WheelAdapter;
import com.dordatra.baselib.view.pickerview.contrarywind.view.WheelView;
import com.owu.owu.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * <b>描述:</b>年月日选择器(1900-2100年)，在对话框中显示；
 * 年或月改变时日的范围随之改为当月天数
 */
public class TimePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final TimePickerBuilder mBuilder;
    private final Dialog mDialog;
    private final WheelView mYear;
    private final WheelView mMonth;
    private final WheelView mDay;
    private View mClickView;

    public TimePickerView(TimePickerBuilder builder) {
        mBuilder = builder;
        // The layout must contain WheelViews with ids year, month and day, or initWheel fails on a
        // null view.
        View content = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        mYear = initWheel(content, R.id.year, "年");
        mMonth = initWheel(content, R.id.month, "月");
        mDay = initWheel(content, R.id.day, "日");
        // Year index = year - 1900, giving 201 items.
        mYear.setAdapter(new NumericAdapter(START_YEAR, END_YEAR));
        // Index 0..11 matches the zero-based Calendar.MONTH.
        mMonth.setAdapter(new NumericAdapter(1, 12));
        // Runs after a wheel snaps, so the day range tracks the chosen month.
        mYear.setOnItemSelectedListener(index -> updateDays());
        mMonth.setOnItemSelectedListener(index -> updateDays());
        setDate(builder.date);
        if (builder.customListener != null) {
            builder.customListener.customLayout(content);
        }
        mDialog = new Dialog(builder.context, R.style.WmDialog_Window_Center);
        mDialog.setContentView(content);
        mDialog.setCanceledOnTouchOutside(builder.cancelable);
        Window window = mDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(builder.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
    }

    private WheelView initWheel(View content, int id, String label) {
        WheelView wheel = content.findViewById(id);
        wheel.setLabel(label);
        wheel.setTextSize(mBuilder.textSizeContent);
        wheel.setDividerType(mBuilder.dividerType);
        wheel.setDividerColor(mBuilder.dividerColor);
        wheel.setTextColorCenter(mBuilder.textColorCenter);
        wheel.setTextColorOut(mBuilder.textColorOut);
        wheel.setLineSpacingMultiplier(mBuilder.lineSpacingMultiplier);
        return wheel;
    }

    private void setDate(Calendar date) {
        // Years outside 1900..2100 are pinned to the nearest end.
        int year = Math.max(START_YEAR, Math.min(END_YEAR, date.get(Calendar.YEAR)));
        mYear.setCurrentItem(year - START_YEAR);
        mMonth.setCurrentItem(date.get(Calendar.MONTH));
        // Must run before setting the day, so mDay has the right count. On the first call it has
        // no adapter yet, so it starts at day index 0.
        updateDays();
        // A day past the month's end is moved to the last day, e.g. 31 in a 28-day February gives
        // index 27.
        mDay.setCurrentItem(Math.min(date.get(Calendar.DAY_OF_MONTH), mDay.getItemsCount()) - 1);
    }

    private void updateDays() {
        // Days in the selected month, e.g. February 2024 has 29 and February 2100 has 28.
        Calendar month = new GregorianCalendar(START_YEAR + mYear.getCurrentItem(), mMonth.getCurrentItem(), 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Keeps the chosen day but shrinks it to fit, e.g. index 30 (the 31st) moving to April
        // gives 29.
        int day = mDay.getItemsCount() == 0 ? 0 : Math.min(mDay.getCurrentItem(), days - 1);
        mDay.setAdapter(new NumericAdapter(1, days));
        mDay.setCurrentItem(day);
    }

    /**
     * 把滚轮上的日期交给OnTimeSelectListener
     */
    public void returnData() {
        if (mBuilder.timeSelectListener != null) {
            // Day index + 1 because days start at 1. The time of day is 00:00.
            mBuilder.timeSelectListener.onTimeSelect(new GregorianCalendar(START_YEAR + mYear.getCurrentItem(),
                    mMonth.getCurrentItem(), mDay.getCurrentItem() + 1).getTime(), mClickView);
        }
    }

    /**
     * 取消：滚轮回到打开时的日期
     */
    public void cancel(View v) {
        // Only resets the wheels; the dialog stays open.
        setDate(mBuilder.date);
    }

    /**
     * v会随选中结果交给OnTimeSelectListener；withAnim时从底部滑入
     */
    public void show(View v, boolean withAnim) {
        mClickView = v;
        if (withAnim) {
            // Once set, the animation stays for all later shows, including those without withAnim.
            mDialog.getWindow().setWindowAnimations(R.style.WmDialog_BottomTranslateAnimation);
        }
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Inclusive range: items are min..max, so 1..12 gives 12 items.
     */
    private static class NumericAdapter implements WheelAdapter<Integer> {
        private final int mMin;
        private final int mMax;

        NumericAdapter(int min, int max) {
            mMin = min;
            mMax = max;
        }

        @Override
        public int getItemsCount() {
            return mMax - mMin + 1;
        }

        @Override
        public Integer getItem(int index) {
            return mMin + index;
        }

        @Override
        public int indexOf(Integer o) {
            return o - mMin;
        }
    }
}
