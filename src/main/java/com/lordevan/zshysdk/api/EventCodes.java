package com.lordevan.zshysdk.api;

/**
 * EventBus 事件码。订阅方用 == 比较，所以是 Integer 对象，值在 -128..127 之间（Integer 缓存）。
 */
public class EventCodes {
    /** 令牌失效 */
    public static final Integer TOKEN_INVALID = 1;
    /** 登录成功 */
    public static final Integer LOGIN_SUCCESS = 2;
    /** 支付结果 */
    public static final Integer PAY_RESULT = 3;
    /** 没有限时折扣 */
    public static final Integer NO_FLASH_SALE = 4;
    /** 限时折扣全部结束（悬浮球倒计时随之复位） */
    public static final Integer FLASH_SALE_OVER = 5;
    /** 密码已修改 */
    public static final Integer PASSWORD_CHANGED = 6;
    /** 切换账号 */
    public static final Integer SWITCH_ACCOUNT = 7;
    /** 关闭支付界面 */
    public static final Integer CLOSE_PAY = 8;
}
