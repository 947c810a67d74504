/*
 * Describes the state before a payment: balance and gift currency as strings, a list of coupons, a
 * URL for changing payment, and int flags for limited pay and welfare. Each coupon carries an
 * amount, a condition, a name, a validity window as start and end strings, an id and an isChoose
 * flag. All values are held as given, and no coupon is chosen, filtered by date or checked against
 * its condition here.
 */
package com.lordevan.zshysdk.bean.result;

import java.util.List;

public class ResultPayCheckBody {

    private String balance;
    private String changePayUrl;
    private List<couponListBean> couponList;
    private String giftCurrency;
    /**
     * isOpenWelfare shares its name with the switch in ResultInitBody, but the two classes hold
     * separate values.
     */
    private int isLimitPay;
    private int isOpenWelfare;

    public String getBalance() {
        return balance;
    }

    public String getChangePayUrl() {
        return changePayUrl;
    }

    public List<couponListBean> getCouponList() {
        return couponList;
    }

    public String getGiftCurrency() {
        return giftCurrency;
    }

    public int getIsLimitPay() {
        return isLimitPay;
    }

    public int getIsOpenWelfare() {
        return isOpenWelfare;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setChangePayUrl(String changePayUrl) {
        this.changePayUrl = changePayUrl;
    }

    public void setCouponList(List<couponListBean> couponList) {
        this.couponList = couponList;
    }

    public void setGiftCurrency(String giftCurrency) {
        this.giftCurrency = giftCurrency;
    }

    public void setIsLimitPay(int isLimitPay) {
        this.isLimitPay = isLimitPay;
    }

    public void setIsOpenWelfare(int isOpenWelfare) {
        this.isOpenWelfare = isOpenWelfare;
    }

    /**
     * Coupon fields use snake_case names while the times and isChoose use camelCase. Accessor
     * names copy each field name, as in getCoupon_money, so renaming a field means renaming its
     * getter and setter too.
     */
    public static class couponListBean {

        private String coupon_condition;
        private String coupon_money;
        private String coupon_name;
        /**
         * startTime and endTime are unparsed strings, so the caller must work out whether the
         * current moment lies inside the window.
         */
        private String endTime;
        private int id;
        /**
         * isChoose is kept per coupon, and nothing stops two entries in the list from both holding
         * the same value.
         */
        private int isChoose;
        private String startTime;

        public String getCoupon_condition() {
            return coupon_condition;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getId() {
            return id;
        }

        public int getIsChoose() {
            return isChoose;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setCoupon_condition(String coupon_condition) {
            this.coupon_condition = coupon_condition;
        }

        public void setCoupon_money(String coupon_money) {
            this.coupon_money = coupon_money;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsChoose(int isChoose) {
            this.isChoose = isChoose;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
