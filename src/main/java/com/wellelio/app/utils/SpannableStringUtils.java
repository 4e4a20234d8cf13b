/*
 * Builds a SpannableString in which every occurrence of each given tag becomes a touchable span,
 * and all spans forward their clicks to one shared listener. generateSpDynamicTxt is a preset that
 * calls generateSp with fixed colours. generateSp scans the text for each tag in turn and attaches
 * a QMUITouchableSpan to every match it finds.
 */
package com.wellelio.app.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.qmuiteam.qmui.span.QMUITouchableSpan;

public class SpannableStringUtils {
    /**
     * 返回带点击样式的SpannableString
     *
     * @param mListener 监听
     * @param des       描述
     * @param tags      标签
     * @return SpannableString
     */
    public static SpannableString generateSpDynamicTxt(View.OnClickListener mListener, String des, String... tags) {
        // Normal and pressed text use the same colour, and the normal background is fully
        // transparent. Only the background changes on press.
        return generateSp(Color.parseColor("#A493FF"), Color.parseColor("#A493FF"), Color.parseColor("#00000000"), Color.parseColor("#f2f2f2"), mListener, des, tags);
    }


    /**
     * 生成可点击SpannableString
     *
     * @param normalTextColor       正常字体颜色
     * @param pressedTextColor      按下字体颜色
     * @param normalBackgroundColor 正常背景颜色
     * @param pressedBackgroundColor 按下背景颜色
     * @param mListener             监听
     * @param des                   描述
     * @param tags                  标签
     */
    public static SpannableString generateSp(int normalTextColor, int pressedTextColor, int normalBackgroundColor, int pressedBackgroundColor, View.OnClickListener mListener, String des, String... tags) {
        SpannableString spannableString = new SpannableString(des);
        for (String tag : tags) {
            int index = 0;
            // Each search resumes at the end of the previous match, so matches of one tag never
            // overlap. For example, in "aaaa" the tag "aa" gets spans at 0–2 and 2–4; different
            // tags that cover the same text each add their own span.
            while (index > -1) {
                index = des.indexOf(tag, index);
                if (index > -1) {
                    int start = index;
                    int end = start + tag.length();
                    // A new span object is created for every match, and each one calls the same
                    // mListener with only the clicked widget. The listener therefore receives no
                    // direct argument saying which tag was tapped. SPAN_INCLUSIVE_EXCLUSIVE lets
                    // text inserted at a span's start join the span, while text inserted at its
                    // end does not.
                    spannableString.setSpan(new QMUITouchableSpan(normalTextColor, pressedTextColor, normalBackgroundColor, pressedBackgroundColor) {
                        @Override
                        public void onSpanClick(View widget) {
                            mListener.onClick(widget);
                        }
                    }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    index = end;
                }
            }
        }
        return spannableString;
    }

}
