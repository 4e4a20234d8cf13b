/*
 * Carries an event type code plus optional values, for posting update and refresh events between
 * screens. Receivers pick the case by comparing eventType with the constants below, which are all
 * distinct, and read any values by position.
 */
package com.dordatra.baselib.comm;

/**
 * 消息event，用于更新刷新的一些事件整理.
 */

public class MessageEvent {

    public int eventType;
    /**
     * Stays null when the one-argument constructor is used, so a receiver should check it before
     * reading values.
     */
    public Object[] values;

    /**
     * Each constant is a separate event code; a new one must not reuse any value below, or
     * receivers could not tell the events apart.
     */
    public static final int APP_WX_PAY_RESULT_EVENT = 0x1001;
    public static final int APP_LOGIN_SUCCED_EVENT = 0x28;
    public static final int APP_USERINFO_UPDATE_EVENT = 0x29;
    public static final int APP_LOGIN_EXIT_EVENT = 0x31;
    public static final int APP_MINE_BODY_INFO = 0x38;
    public static final int APP_LOCATION_EVENT = 0x39;
    public static final int APP_NICK_NAME_EVENT = 0x41;
    public static final int APP_SIGN_NAME_EVENT = 0x42;
    public static final int APP_PROFESSION_EVENT = 0x43;
    public static final int APP_INTEREST_EVENT = 0x45;
    public static final int APP_PUBLISH_SECRECT_EVENT = 0x46;
    public static final int APP_SELECT_CITY_EVENT = 0x47;
    public static final int APP_FILTERS_REFRESH_REFRESH = 0x48;
    public static final int APP_DYNAMIC_DELETE_EVENT = 0x53;
    public static final int APP_PUSH_SECRET_MSG_EVENT = 0x51;
    public static final int APP_RE_DY_PRAISE_EVENT = 0x52;
    public static final int APP_SELECT_PRODUCT_REFRESH = 0x50;
    public static final int APP_DEVICE_TOKEN_EVENT = 0x54;
    public static final int APP_DYNAMIC_UNREAD_EVENT = 0x55;
    public static final int APP_UMENG_PUSH_EVENT = 0x56;

    /**
     * Java picks this constructor over the varargs one for a call with only a type, for example
     * new MessageEvent(APP_LOGIN_EXIT_EVENT), so values is left null.
     */
    public MessageEvent(int eventType) {
        this.eventType = eventType;
    }

    /**
     * A call such as new MessageEvent(APP_LOCATION_EVENT, lat, lng) stores the arguments as
     * values[0] and values[1].
     */
    public MessageEvent(int eventType, Object... values) {
        this.eventType = eventType;
        this.values = values;
    }

}
