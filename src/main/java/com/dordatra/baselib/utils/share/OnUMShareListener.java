package com.dordatra.baselib.utils.share;

import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>描述:</b>分享面板的回调：面板上要加的按钮，以及这些按钮的点击
 */
public abstract class OnUMShareListener {

    /**
     * No extra buttons by default; override to add them to the share board.
     */
    public List<ShareButton> getShareButtonList() {
        return new ArrayList<>();
    }

    public abstract void onclick(SnsPlatform snsPlatform);
}
