/*
 * A QMUI tab indicator whose two constructors forward their arguments unchanged to the superclass.
 * updateInfo is overridden to pass on the position and width as received, but supplies a fixed
 * parsed color value as its third argument.
 */
package com.wellelio.app.main.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;

public class TTabIndicator extends QMUITabIndicator {

    public TTabIndicator(int height, boolean restrictWidth, boolean justifyText) {
        super(height, restrictWidth, justifyText);
    }

    public TTabIndicator(Drawable defaultNormalIndicator, boolean restrictWidth, boolean justifyText) {
        super(defaultNormalIndicator, restrictWidth, justifyText);
    }

    @Override
    protected void updateInfo(int position, int tabWidth, int tabHeight) {
        super.updateInfo(position, tabWidth, Color.parseColor("#A493FF"));
    }
}
