/*
 * Collects the server endpoint paths used by the request action classes as string constants. Each
 * value is a relative path of the form "api/<Controller>/<Method>", with no leading slash. Action
 * classes pass one of these paths to the AbsAction constructor, for example FIND_USER_ACTION in
 * FindUserAction and GET_DYNAMIC_DETAIL_ACTION in GetDynamicDetailAction. The values are sent as
 * route paths, so they must match the server's routes character for character. The Javadoc above
 * each constant gives a short Chinese label for the endpoint.
 */
package com.wellelio.app.api;

import com.dordatra.baselib.api.ApiUtils;

/**
 * Holds no instance state, only public static final String fields. Because these are compile-time
 * constants, javac copies their values into every class that uses them. If a path changes here,
 * those classes must be recompiled too, or they keep sending the old path. Extending ApiUtils also
 * makes that class's static members reachable through this name.
 */
public class OWuApiUtils extends ApiUtils {
    
    /**
     * 登录Url
     */
    public static final String LOGIN_ACTION = "api/Account/PwdLogin";
    
    /**
     * 登录Url 登录 验证码的
     */
    public static final String LOGIN_SMS_ACTION = "api/Account/Login";
    
    /**
     * 发送短信验证码
     */
    public static final String SEND_SMS_CODE_ACTION = "api/Account/SendSmsCode";
    
    /**
     * 精准匹配:GPS
     */
    public static final String MATCH_ACTION = "api/User/Matching";
    
    /**
     * 获取好友列表:
     */
    public static final String GET_FRIEND_LIST_ACTION = "api/User/GetSearchPageList";
    
    /**
     * 喜欢:
     */
    public static final String LIKE_ACTION = "api/User/Like";
    
    /**
     * 不喜欢:
     */
    public static final String DISLIKE_ACTION = "api/User/Dislike";
    
    /**
     * 我给谁喜欢过：
     */
    public static final String TAKE_OFF_ACTION = "api/User/TakeOff";
    
    /**
     * 我喜欢的人:
     */
    public static final String MY_FOCUS_ACTION = "api/User/MyFocus";
    
    /**
     * 喜欢我的人：
     */
    public static final String FOCUS_ME_ACTION = "api/User/FocusMe";
    
    /**
     * 浏览过我：
     */
    public static final String LOOK_ME_LIST_ACTION = "api/User/VisitorList";
    
    /**
     * 获取附近的人列表:
     */
    public static final String NEAR_PAGE_LIST_ACTION = "api/User/GetNearbyPageList";
    
    /**
     * 设置 提醒消息推送
     */
    public static final String NOTICE_SET_ACTION = "api/User/NoticeSet";
    
    
    /**
     * 获取 提醒消息推送 状态
     */
    public static final String GET_NOTICE_SET_ACTION = "api/User/GetNoticeSet";
    
    /**
     * 修改密码
     */
    public static final String PWD_CHANGE_ACTION = "api/User/PwdChangge";
    
    /**
     * 分享链接
     */
    public static final String GET_SHARE_URL_ACTION = "api/User/GetShareUrl";
    
    /**
     * 上传 图片Base 64
     */
    public static final String UPLOAD_BASE64_ACTION = "api/Upload/UploadBase64";
    
    /**
     * 获取 用户 信息
     */
    public static final String GET_USER_INFO_ACTION = "api/User/GetUserInfo";
    
    /**
     * 更新 个人信息
     */
    public static final String UPDATE_BASE_INFO_ACTION = "api/User/UpdateBaseInfo";
    
    /**
     * 更新 个人信息
     */
    public static final String UPDATE_DETAIL_ACTION = "api/User/UpdateDetail";
    
    /**
     * 实名认证
     */
    public static final String REAL_NAME_AUTH_ACTION = "api/User/RealNameAuthentication";
    /**
     * 获取小秘书的，私信。
     */
    public static final String GET_HOT_SPOT_ACTION = "api/HotSpot/GetHotSpotPage";
    
    /**
     * 聊天次数统计
     */
    public static final String CHAT_SENT_COUNT_ACTION = "api/Chat/Sent";
    
    
    /**
     * 聊天次数消息
     */
    public static final String CHAT_AUTHORITY_ACTION = "api/Chat/Authority";
    
    /**
     * 送礼物
     */
    public static final String GIFT_PRESENT_ACTION = "api/Gift/Present";
    
    
    /**
     * 上传 通讯录
     */
    public static final String UPDATE_PHONE_CONTACTS_ACTION = "api/User/UpdatePhoneContacts";
    
    
    /**
     * 屏蔽,拉黑 接口：
     */
    public static final String BLACK_LIST_ADD_ACTION = "api/BlackList/Add";
    
    
    /**
     * 黑名单 列表 接口：
     */
    public static final String GET_BLACK_LIST_ACTION = "api/BlackList/GetBlackList";
    
    /**
     * 取消 屏蔽 接口：
     */
    public static final String DELETE_BLACK_LIST_ACTION = "api/BlackList/Remove";
    
    
    /**
     * 设置 友盟 设备 Token:
     */
    public static final String SET_UMENG_DEVICE_TOKEN_ACTION = "api/User/SetUMengDeviceToken";
    
    
    /**
     * 登出
     */
    public static final String LOGIN_QUIT_ACTION = "api/User/LoginQuit";
    
    /**
     * 提现  管理账户
     */
    public static final String MANAGE_WITH_DRAWAL_ACCOUNT_ACTION = "api/Wallet/ManageWithdrawalAccount";
    
    /**
     * 礼豆 排行榜 列表
     */
    public static final String GET_USER_GIFT_LEADERBOARD_ACTION = "api/Gift/GetUserGiftLeaderboard";
    
    /**
     * 获取 秘密 列表
     */
    public static final String GET_SECRET_LIST_ACTION = "api/Secret/GetGather";
    
    /**
     * 获取 秘密 详情
     */
    public static final String SECRET_DETAIL_ACTION = "api/Secret/SecretDetail";
    
    /**
     * 秘密 发布
     */
    public static final String SECRET_PUBLISH_ACTION = "api/Secret/Publish";
    
    /**
     * 动态 消息 列表
     */
    public static final String DYNAMIC_POST_MSG_LIST_ACTION = "api/Post/GetPostMsgPageList";
    
    /**
     * 删除 动态
     */
    public static final String POST_DELETE_ACTION = "api/Post/Delete";
    
    
    /**
     * 绑定手机号
     */
    public static final String BIND_MOBILE_ACTION = "api/User/BindMobile";
    
    /**
     * 绑定第三方 接口
     */
    public static final String BIND_THIRD_ACTION = "api/User/BindThird";
    
    /**
     * 取消绑定第三方 接口
     */
    public static final String UN_BIND_THIRD_ACTION = "api/User/UnbundlingThird";
    
    /**
     * 获取绑定的第三方 接口
     */
    public static final String GET_BIND_THIRD_ACTION = "api/User/GetBindThirdList";
    
    /**
     * 重置密码
     */
    public static final String LOGIN_UPDATE_PWD = "api/Account/PwdForget";
    
    /**
     * 注册
     */
    public static final String REGISTER_ACTION = "api/Account/Register";
    
    /**
     * 第三方 登录
     */
    public static final String THIRD_PARTY_LOGIN_ACTION = "api/Account/ThirdPartyLogin";
    
    /**
     * 用户 举报类型
     */
    public static final String REPORT_TYPE_LIST_ACTION = "api/ReportUser/GetReportUserList";
    
    /**
     * 用户 举报
     */
    public static final String REPORT_USER_ADD_ACTION = "api/ReportUser/ReportUserAdd";
    
    /**
     * 版本号
     */
    public static final String VERSION_ACTION = "api/Version/GetNewVersion";
    
    
    /**
     *  我的礼物
     */
    public static final String GIFT_FROM_ME_ACTION = "api/Gift/GiftFromMe";
    
    
    /**
     * VIP 列表 产品 接口
     */
    public static final String GET_VIP_PRODUCT_ACTION = "api/Product/GetVipProduct";
    
    
    /**
     * 创建 订单
     */
    public static final String CREATE_PRODUCT_ORDER_ACTION = "api/Order/CreateProductOrder";
    
    
    /**
     * 支付 产品订单
     */
    public static final String PAY_PRODUCT_ORDER_ACTION = "api/Order/PayProductOrder";
    
    /**极速查找**/
    public static final String  GET_FIND_MORE_USER_LIST =  "api/User/FindMoreUser";
    
    
    /**
     * 提现
     */
    public static final String WALLET_TACK_MONEY_ACTION = "api/Wallet/TackMoney";
    
    /**
     * 收入 明细
     */
    public static final String GET_INCOME_PAGE_LIST_ACTION = "api/Wallet/GetIncomePageList";
    
    /**
     * 礼物 收入 支出明细
     */
    public static final String GET_GIFT_CHANGE_DETAIL_PAGE_LIST_ACTION = "api/Wallet/GetGiftChangeDetailPageList";
    
    /**
     * 余额
     */
    public static final String GET_BALANCE_ACTION = "api/Wallet/GetBalance";
    
    /**
     * 获取礼物 分类 列表
     */
    public static final String GET_GIFT_CATEGORY_LIST_ACTION = "api/Gift/GetCategoryList";
    
    
    /**
     * 获取礼物 列表
     */
    public static final String GET_GIFT_LIST_ACTION = "api/Gift/GetGiftList";
    
    /**
     * DISCOVER 首页 + 更多 获取热门动态数据
     */
    public static final String GET_HOT_POST_PAGE_LIST = "api/Post/GetHotPostPageList";
    
    /**
     * DISCOVER 首页 获取同城动态数据
     */
    public static final String GET_CITY_POST_PAGE_LIST = "api/Post/GetCityPostPageList";
    
    /**
     * 获取动态用户列表
     */
    public static final String GET_POST_USER_PAGE_LIST = "api/Post/GetPostUserPageList";
    
    /**
     * 获取用户动态列表
     */
    public static final String GET_USER_POST_PAGE_LIST = "api/Post/GetUserPostPageList";
    /**
     * 获取 动态点赞 列表
     **/
    public static final String GET_MY_PRAISE_POSTS_LIST = "api/Post/GetMyPraisePosts";
    
    /**
     * 发布动态
     */
    public static final String PUBLISH_DYNAMIC_ACTION = "api/Post/Publish";
    
    
    /** 动态点赞 **/
    public static final String GET_POST_PRAISE_LIST = "api/Post/Praise";
    
    /**
     *
     * 动态评论
     */
    public static final String GET_POST_COMMENT_ACTION = "api/Post/Comment";
    
    /** 获取关注动态列表 **/
    public static final String GET_MY_FOCUS_POST_PAGE_LIST = "api/Post/GetMyFocusPostPageList";
    
    /**
     * 获取产品
     */
    public static final String GET_PRODUCT_ACTION = "api/Product/GetProduct";
    
    /**
     *
     * 获取动态详情
     */
    public static final String GET_DYNAMIC_DETAIL_ACTION = "api/Post/GetDetail";
    
    /**DISCOVER 获取 未读 消息通知**/
    public static final String GET_UNREAD_COUNT_ACTION = "api/Post/GetUnreadCount";
    
    
    /**
     * 获取 用户信息
     */
    public static final String FIND_USER_ACTION = "api/User/FindUser";
    
    
    /**
     * 获取 用户基础信息
     */
    public static final String FIND_USER_BASE_ACTION = "api/User/FindUserBasic";
    
    
    /**
     * 获取 用户列表基础信息
     */
    public static final String FIND_USER_LIST_BASE_ACTION = "api/User/UserListBasic";
    
}
