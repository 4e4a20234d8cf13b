package com.wellelio.app.nim.session.action;

import com.wellelio.app.gift.response.GiftResponse;

/**
 * 礼物操作
 */
public interface GiftActionListener {
    /**
     * 点击关闭按钮
     */
    void onClose();

    /**
     * 赠送礼物成功
     *
     * @param response 赠送礼物的接口返回结果
     */
    void onGiftSuccess(GiftResponse response);
}
