/*
 * Stand-in for the NIM UIKit's MoonUtil (the UIKit is not served by any registry): the stand-in
 * has no emoji set, so the text is shown as it is.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class MoonUtil {

    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value);
        }
    }
}
