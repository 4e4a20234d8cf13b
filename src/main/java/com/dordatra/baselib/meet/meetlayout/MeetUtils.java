/*
 * Static helpers for the meet screens. Some build view animations lazily and cache them in static
 * fields shared by every caller. Others turn profile values (sex, a yyyy-MM-dd birthday, a status
 * byte) into display strings or resource ids. Because the cached animations are shared objects, a
 * setting one caller makes on them applies wherever they are used.
 */
package com.dordatra.baselib.meet.meetlayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.owu.owu.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class MeetUtils {

    private static Animation sFadeOutAnim;
    private static Animation sSlideAnim;
    private static AnimationSet sLikeAnimSet;
    /**
     * Index i is the sign that begins in month i (0 is January) on day CONSTELLATION_DAYS[i].
     */
    public static final String[] CONSTELLATIONS = new String[]{"水瓶座",
            "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座",
            "魔羯座"};
    public static final int[] CONSTELLATION_DAYS = {20, 19, 21, 20, 21, 22,
            23, 23, 23, 24, 23, 22};

    public static Animation fadeOutAnimation() {
        // Built once; later calls return the same instance.
        if (sFadeOutAnim == null) {
            sFadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
            sFadeOutAnim.setDuration(350);
            sFadeOutAnim.setFillAfter(true);
        }
        return sFadeOutAnim;
    }

    /**
     * h takes effect only on the first call; later calls return the cached animation whatever h
     * is.
     */
    public static Animation slideDownAnimation(final int h) {
        if (sSlideAnim == null) {
            sSlideAnim = new TranslateAnimation(0,0,0,h);
            sSlideAnim.setDuration(500);
            sSlideAnim.setFillAfter(true);
            sSlideAnim.setInterpolator(new DecelerateInterpolator());
        }
        return sSlideAnim;
    }

    public static String getSexText(Context context,int sex) {
        // 1 selects the male string; any other value selects the female one.
        return sex == 1 ? context.getString(R.string.self_profile_sex_male):context.getString(R.string.self_profile_sex_female);
    }

    public static int getGenderIconRes(int sex) {
        // 1 selects the first id; any other value selects the second.
        return sex == 1?2130838441:2130838440;
    }

    /**
     * Subtracts target from the first slot in place and reports whether nothing is left. Example:
     * {5} with 3 leaves {2} and returns false; a second call leaves {-1} and returns true.
     */
    private static boolean consumeAndCheck(int target, int[] available) {
        available[0] -= target;
        return available[0] <= 0;
    }

    /**
     * Scales to double size over 700 ms. From 400 ms it also rises by a quarter of the parent
     * height, rotates by -60 degrees and fades out over 300 ms, all with one decelerating
     * interpolator. Scale and rotation both pivot on the view's centre.
     */
    public static AnimationSet getLikeAnimationSet() {
        // Built on the first call and then shared; AnimationSet(true) makes every part use the
        // set's interpolator.
        if (sLikeAnimSet == null) {
            sLikeAnimSet = new AnimationSet(true);
            Animation localAnimation = new ScaleAnimation(1.0F, 2.0F, 1.0F,
                    2.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            localAnimation.setDuration(700L);
            sLikeAnimSet.addAnimation(localAnimation);
            localAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                    Animation.RELATIVE_TO_PARENT, -0.25F);
            localAnimation.setDuration(300L);
            localAnimation.setStartOffset(400L);
            sLikeAnimSet.addAnimation(localAnimation);
            localAnimation = new RotateAnimation(0.0F, -60.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            localAnimation.setDuration(300L);
            localAnimation.setStartOffset(400L);
            sLikeAnimSet.addAnimation(localAnimation);
            localAnimation = new AlphaAnimation(1.0F, 0.0F);
            localAnimation.setDuration(300L);
            localAnimation.setStartOffset(400L);
            sLikeAnimSet.addAnimation(localAnimation);
            sLikeAnimSet.setInterpolator(new DecelerateInterpolator(2));
        }
        return sLikeAnimSet;
    }

    public static String getAgeFromBirthday(String bir) {
        if (TextUtils.isEmpty(bir)) {
            return "";
        }
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = GregorianCalendar.getInstance();
        try {
            calendar.setTime(date);
            int y = calendar.get(Calendar.YEAR);
            calendar.setTime(format.parse(bir));
            // Only calendar years are compared, so a birthday later in the current year still
            // counts a full year. Any parse failure returns "".
            int age = y - calendar.get(Calendar.YEAR);
            return age + "";
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 通过生日计算星座
     *
     */
    public static String getConstellationFromBirthday(String bir) {
        if (TextUtils.isEmpty(bir)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = GregorianCalendar.getInstance();
        try {
            calendar.setTime(format.parse(bir));
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Days before the month's cutoff belong to the previous month's sign. Example: month
            // 0, day 10 is below 20 and gives -1, which falls back to index 11; day 25 gives index
            // 0.
            int idx = day < CONSTELLATION_DAYS[month] ? month - 1 : month;
            return idx >= 0 ? CONSTELLATIONS[idx] : CONSTELLATIONS[11];
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取婚姻状态
     *
     */
    public static String getRelationStatus(byte status) {
        // Maps 1, 2 and 3 to fixed labels and any other value to "".
        return status == 1 ? "单身" : status == 2 ? "恋爱中" : status == 3 ? "保密"
                : "";
    }
}
