package com.dordatra.baselib.utils.share;

/**
 * <b>描述:</b>分享面板上额外的按钮：显示文字和点击后回传的关键字
 */
public class ShareButton {
    public final String showWord;
    /**
     * Key registered with the board for this button; showWord is its label.
     */
    public final String keyword;

    public ShareButton(String showWord, String keyword) {
        this.showWord = showWord;
        this.keyword = keyword;
    }
}
