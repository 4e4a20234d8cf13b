package com.dordatra.baselib.view.recyclerviewadapter;

/**
 * <b>描述:</b>列表的一种条目类型：布局、是否匹配、绑定数据
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    /**
     * Delegates are asked in registration order, and the first one that returns true handles the
     * item.
     */
    boolean isForViewType(T item, int position);

    void onBindViewHolder(ViewHolder holder, T t, int position);
}
