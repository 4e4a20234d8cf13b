package com.dordatra.baselib.view.convenientbanner.holder;

/**
 * <b>描述:</b>为每一页创建一个Holder
 */
public interface CBViewHolderCreator<H> {
    /**
     * Called for every page instantiation, so each call must return a new Holder.
     */
    H createHolder();
}
