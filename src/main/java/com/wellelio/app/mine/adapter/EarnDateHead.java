/*
 * Wraps one EarnDateResponse as a section header model for the sticky section adapter; its diff
 * hooks report any two headers as different items that have equal content.
 */
package com.wellelio.app.mine.adapter;

import com.wellelio.app.mine.response.EarnDateResponse;
import com.qmuiteam.qmui.widget.section.QMUISection;

public class EarnDateHead implements QMUISection.Model<EarnDateHead> {

    public final EarnDateResponse item;

    public EarnDateHead(EarnDateResponse item) {
        this.item = item;
    }

    @Override
    public EarnDateHead cloneForDiff() {
        // Makes a new wrapper around the same response reference.
        return new EarnDateHead(item);
    }

    @Override
    public boolean isSameItem(EarnDateHead other) {
        return false;
    }

    @Override
    public boolean isSameContent(EarnDateHead other) {
        return true;
    }
}
