package com.dordatra.baselib.view.convenientbanner.listener;

/**
 * <b>描述:</b>点击第position页
 */
public interface OnItemClickListener {
    /**
     * position is both the page index and the data index.
     */
    void onItemClick(int position);
}
