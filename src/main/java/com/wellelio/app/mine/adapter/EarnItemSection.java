/*
 * Wraps one EarnItemResponse as a row model inside an earnings section; like the header model, its
 * diff hooks treat every pair as different items with equal content.
 */
package com.wellelio.app.mine.adapter;

import com.wellelio.app.mine.response.EarnItemResponse;
import com.qmuiteam.qmui.widget.section.QMUISection;

public class EarnItemSection implements QMUISection.Model<EarnItemSection> {

    public final EarnItemResponse item;

    public EarnItemSection(EarnItemResponse item) {
        this.item = item;
    }

    @Override
    public EarnItemSection cloneForDiff() {
        return new EarnItemSection(item);
    }

    @Override
    public boolean isSameItem(EarnItemSection other) {
        // Returns false for any other row, so no row is matched to another across a diff.
        return false;
    }

    @Override
    public boolean isSameContent(EarnItemSection other) {
        return true;
    }
}
