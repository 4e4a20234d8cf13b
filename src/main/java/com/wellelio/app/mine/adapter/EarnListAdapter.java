/*
 * Renders earnings as sticky sections: each section header shows a month label, and each row shows
 * one entry's day, remark, signed amount and balance. The diff callback built for each data update
 * adds a custom index of -1 before all sections. It also adds an index of -4 after the rows of
 * each section that has no more data to load. getCustomItemViewType turns these indexes into view
 * types 1 and 4, and onCreateCustomItemViewHolder backs every custom type with an empty View.
 */
package com.wellelio.app.mine.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellelio.app.mine.response.EarnDateResponse;
import com.wellelio.app.mine.response.EarnItemResponse;
import com.owu.owu.R;
import com.qmuiteam.qmui.widget.section.QMUISection;
import com.qmuiteam.qmui.widget.section.QMUISectionDiffCallback;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class EarnListAdapter extends QMUIStickySectionAdapter<EarnDateHead, EarnItemSection, QMUIStickySectionAdapter.ViewHolder> {
    private static final int ITEM_TYPE_LIST_HEADER = 1;
    /**
     * Appended once, before the whole section list, by the diff callback.
     */
    private static final int ITEM_INDEX_LIST_HEADER = -1;

    private static final int ITEM_TYPE_SECTION_TIP_END = 4;
    /**
     * Appended after a section's rows only when that section reports no further data to load.
     */
    private static final int ITEM_INDEX_SECTION_TIP_END = -4;
    private ArrayList<QMUISection<EarnDateHead, EarnItemSection>> dataList;

    public EarnListAdapter(ArrayList<QMUISection<EarnDateHead, EarnItemSection>> sectionList) {
        dataList = sectionList;
    }

    @Override
    protected ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_earn_header, null);
        return new ViewHolder(rootView);
    }

    @Override
    protected ViewHolder onCreateSectionItemViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_earn_item, null);
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindSectionHeader(ViewHolder holder, int position, QMUISection<EarnDateHead, EarnItemSection> section) {
        // Only yearMonth from the header's response is shown; the other fields are not used here.
        EarnDateResponse header = section.getHeader().item;
        TextView tvDate = holder.itemView.findViewById(R.id.tv_date);
        tvDate.setText(header.yearMonth);

    }

    @Override
    protected void onBindSectionItem(ViewHolder holder, int position, QMUISection<EarnDateHead, EarnItemSection> section, int itemIndex) {
        TextView tvDate = holder.itemView.findViewById(R.id.tv_date);
        TextView tvMoney = holder.itemView.findViewById(R.id.tv_Money);
        TextView tvBalanceMoney = holder.itemView.findViewById(R.id.tv_balanceMoney);
        TextView tvRemark = holder.itemView.findViewById(R.id.tv_remark);
        // itemIndex is the row's position within this section, not its adapter position.
        EarnItemResponse item = section.getItemAt(itemIndex).item;
        // For dateStr "12" the label reads "12日"; a null dateStr prints as "null日".
        tvDate.setText(String.format("%s日", item.dateStr));
        tvRemark.setText(item.remark);
        // A code of -1 gets green and a minus sign; any other code, including 0, gets red and a
        // plus sign.
        if (item.code == -1) {// 支出
            tvMoney.setTextColor(Color.parseColor("#08A321"));
            // %s prints the double as Java renders it, so money 12.5 shows "-12.5" and 10 shows
            // "-10.0".
            tvMoney.setText(String.format("-%s", item.money));
        } else {
            tvMoney.setTextColor(Color.parseColor("#FF0000"));
            tvMoney.setText(String.format("+%s", item.money));
        }
        // A balanceMoney of 88 is shown as "¥88.0".
        tvBalanceMoney.setText(String.format("¥%s", item.balanceMoney));
    }

    @Override
    protected ViewHolder onCreateSectionLoadingViewHolder(ViewGroup parent) {
        // The loading row is a bare TextView with no text set.
        TextView textView = new TextView(parent.getContext());
        return new ViewHolder(textView);
    }

    @Override
    protected ViewHolder onCreateCustomItemViewHolder(ViewGroup parent, int viewType) {
        // Every custom view type, list header and section end alike, gets an empty View with
        // nothing bound.
        return new ViewHolder(new View(parent.getContext()));
    }

    @Override
    protected int getCustomItemViewType(int section, int index) {
        if (section == ITEM_INDEX_LIST_HEADER) {
            return ITEM_TYPE_LIST_HEADER;
        } else if (section == ITEM_INDEX_SECTION_TIP_END) {
            return ITEM_TYPE_SECTION_TIP_END;
        }
        // Any other index falls back to the base adapter's own mapping.
        return super.getCustomItemViewType(section, index);
    }

    @Override
    protected QMUISectionDiffCallback<EarnDateHead, EarnItemSection> createDiffCallback(List<QMUISection<EarnDateHead, EarnItemSection>> newList, List<QMUISection<EarnDateHead, EarnItemSection>> oldList) {
        return new QMUISectionDiffCallback<EarnDateHead, EarnItemSection>(newList, oldList) {
            @Override
            protected void onGenerateCustomIndexBeforeSectionList(IndexGenerationInfo indexGenerationInfo, List<QMUISection<EarnDateHead, EarnItemSection>> newSectionList) {
                indexGenerationInfo.appendWholeListCustomIndex(ITEM_INDEX_LIST_HEADER);
            }

            @Override
            protected void onGenerateCustomIndexAfterItemList(IndexGenerationInfo indexGenerationInfo, QMUISection<EarnDateHead, EarnItemSection> section, int sectionIndex) {
                // Sections that can still load more data get no end row.
                if (!section.isExistAfterDataToLoad()) {
                    indexGenerationInfo.appendCustomIndex(sectionIndex, ITEM_INDEX_SECTION_TIP_END);
                }
            }
        };
    }
}
