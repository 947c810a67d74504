/*
 * Holds the string result codes that server responses carry in their head, which the observers
 * compare with equals. Top-level constants cover success and the SDK's own failure codes, and
 * nested classes group the codes expected from particular requests. Several groups reuse one
 * value, so one code string can appear under several names. For example, 30010 appears under
 * Login, Register and CheckUserPhone.
 */
package com.lordevan.zshysdk.listener;

public class ResponseCode {
    /**
     * Only this value counts as success in BaseLoginObserver. BaseObserver also treats the two
     * SignCheck codes as success.
     */
    public final static String SUCCESS = "00000";
    /**
     * Both observers pass this code from onError, so it marks a failed request or stream rather
     * than a reply from the server.
     */
    public final static String NetWorkError = "40000";
    public final static String Init_error = "50000";
    /**
     * Login_error and Pay_error share the value 60000, so the code alone does not say which flow
     * failed.
     */
    public final static String Login_error = "60000";
    public final static String Pay_error = "60000";

    public final static String RedPack_error = "30087";
    public final static String RedPack_disable = "30114";


    public static final class Login{
        public final static String ACCOUNT_OR_PWD_ERROR = "30001";
        public final static String ACCOUNT_CLOSED = "30002";
        public final static String ACCOUNT_NOT_EXIST = "30003";
        public final static String REQUEST_PARAMS_ERROR = "30010";
        public final static String SIGNATURE_ERROR = "30013";
        public final static String LOGIN_TYPE_EXCEPTION = "30021";
        public final static String VERIFICATION_CODE_ERROR = "30017";
        public final static String VERIFICATION_CODE_EXPIRED = "30018";
        public final static String PHONE_NUM_NO_EXIST = "30045";
    }
    public static final class Init{
        public final static String GAME_CONFIGURATION_IS_EMPTY = "30035";
        public final static String PLAYER_IS_BANNED = "30046";
    }

    public static final class Register{
        public final static String REQUEST_PARAMS_ERROR = "30010";
        public final static String ACCOUNT_EXIST = "30005";
        public final static String REGISTER_EXCEPTION = "30022";
    }

    public static final class CheckUserPhone{
        public final static String REQUEST_PARAMS_ERROR = "30010";
    }

    public static final class SendMsg{
        public final static String SMS_TYPE_ERROR = "30014";
        public final static String SMS_SEND_ERROR = "30015";
        public final static String VERIFICATION_CODE_EXIST = "30016";
    }

    public static final class Recover{
        public final static String ALTER_PWD_FAIL = "30020";
        public final static String VERIFICATION_CODE_ERROR = "30017";
        public final static String VERIFICATION_CODE_EXPIRED = "30018";

        public final static String PHONE_NO_EXIST = "30045";
    }

    public static final class CheckToken{
        /**
         * BaseObserver handles this code itself with a toast, floating ball removal and an account
         * switch or TOKEN_INVALID event, and it does not call onFailure.
         */
        public final static String TOKEN_INVALID = "30011";
        public final static String ACCOUNT_CLOSED = "30002";
        public final static String PWD_MODIFIED = "30059";
    }

    public static final class BindPhone{
        public final static String BIND_PHONE_FAIL = "30019";
        public final static String VERIFICATION_CODE_ERROR = "30017";
        public final static String VERIFICATION_CODE_EXPIRED = "30018";

        public final static String PHONE_EXIST = "30044";
    }

    /**
     * BaseObserver sends both of these codes to onSuccess with the response body instead of to
     * onFailure.
     */
    public static final class SignCheck{
        public static final String SHOW_LEVEL = "30118";
        public static final String SHOW_LONG_SIGN_ERROR = "30125";
    }

    public static final class CashOut{
        public final static String NO_BIND_WX = "30112";
        public final static String NO_BIND_ALI = "30113";
        public static final String NO_REAL_NAME = "30122";
    }

    public static final class AlipayInit{
        public final static String EXCEPTION = "30036";
    }

    /**
     * Has the same value, 30036, as AlipayInit.EXCEPTION, so a 30036 reply matches both names.
     */
    public static final class HeepayInit{
        public final static String EXCEPTION = "30036";
    }

    public static final class DeductPlatformCurrency{
        public static final String INSUFFICIENT_BALANCE = "30064";
        public static final String FAIL = "30067";
    }

    public static final class UserActionReported{
        public static final String USER_TIMEOUT = "30120";
        public static final String USER_TIMEOUT_ALL = "30121";
        public static final String VERY_NO_YOUNG = "30128";
        public static final String VERY_YES_YOUNG = "30127";
        public static final String NO_ENTER_GAME = "30126";
        public static final String VERY_ID_ERROR = "30042";

    }

}
