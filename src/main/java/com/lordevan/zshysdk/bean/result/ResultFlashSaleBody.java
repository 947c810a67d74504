/*
 * Models a flash sale result: a countdown string, an int flag, and two optional nested offers, one
 * of currency packs and one of coupons. Every class here implements Serializable, because
 * serializing the outer object walks into both offers and their list items. Any member that cannot
 * be serialized makes writing fail with NotSerializableException, and that includes the List
 * instances assigned, which must themselves be serializable (ArrayList is). Lists are stored by
 * reference, and all fields start at null or 0 until a setter runs.
 */
package com.lordevan.zshysdk.bean.result;

import java.io.Serializable;
import java.util.List;

public class ResultFlashSaleBody implements Serializable{

    /**
     * The countdown is a string, so no parsing or range check happens here; callers parse it
     * themselves.
     */
    private String flashSaleCountdown;
    /**
     * This flag is an int, not a boolean, and the class places no limit on its values.
     */
    private int isHaveFlashSale;
    /**
     * Either offer may be absent, and its getter returns null until the matching setter runs.
     */
    private UserCouponFlashSale userCouponFlashSale;
    private UserCurrencyFlashSale userCurrencyFlashSale;

    public String getFlashSaleCountdown() {
        return flashSaleCountdown;
    }

    public int getIsHaveFlashSale() {
        return isHaveFlashSale;
    }

    public UserCouponFlashSale getUserCouponFlashSale() {
        return userCouponFlashSale;
    }

    public UserCurrencyFlashSale getUserCurrencyFlashSale() {
        return userCurrencyFlashSale;
    }

    public void setFlashSaleCountdown(String flashSaleCountdown) {
        this.flashSaleCountdown = flashSaleCountdown;
    }

    public void setIsHaveFlashSale(int isHaveFlashSale) {
        this.isHaveFlashSale = isHaveFlashSale;
    }

    public void setUserCouponFlashSale(UserCouponFlashSale userCouponFlashSale) {
        this.userCouponFlashSale = userCouponFlashSale;
    }

    public void setUserCurrencyFlashSale(UserCurrencyFlashSale userCurrencyFlashSale) {
        this.userCurrencyFlashSale = userCurrencyFlashSale;
    }


    /**
     * Describes a currency flash sale: an id, a list of currency options and several display
     * strings. endTime and giftProportion are strings, so their format is whatever the setter
     * received.
     */
    public static class UserCurrencyFlashSale implements Serializable{

        private int currencyFlashSaleId;
        /**
         * The list reference is stored and returned as is, without copying.
         */
        private List<currencyListBean> currencyList;
        private String descText;
        private String endTime;
        private String giftProportion;
        private String gongxiText;
        private String title;
        private String zhongdianText;

        public int getCurrencyFlashSaleId() {
            return currencyFlashSaleId;
        }

        public List<currencyListBean> getCurrencyList() {
            return currencyList;
        }

        public String getDescText() {
            return descText;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGiftProportion() {
            return giftProportion;
        }

        public String getGongxiText() {
            return gongxiText;
        }

        public String getTitle() {
            return title;
        }

        public String getZhongdianText() {
            return zhongdianText;
        }

        public void setCurrencyFlashSaleId(int currencyFlashSaleId) {
            this.currencyFlashSaleId = currencyFlashSaleId;
        }

        public void setCurrencyList(List<currencyListBean> currencyList) {
            this.currencyList = currencyList;
        }

        public void setDescText(String descText) {
            this.descText = descText;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setGiftProportion(String giftProportion) {
            this.giftProportion = giftProportion;
        }

        public void setGongxiText(String gongxiText) {
            this.gongxiText = gongxiText;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setZhongdianText(String zhongdianText) {
            this.zhongdianText = zhongdianText;
        }


        /**
         * One currency option: a base count currencyNum, a bonus giftCurrencyNum, a price held as
         * the string money, and an isSelect int. Nothing here ties giftCurrencyNum to the parent's
         * giftProportion, so any relation between them depends on whoever fills the fields.
         */
        public static class currencyListBean implements Serializable{

            private int currencyId;
            private int currencyNum;
            private int giftCurrencyNum;
            /**
             * isSelect is kept per item, and nothing limits how many items in the list hold the
             * same value.
             */
            private int isSelect;
            private String money;

            public int getCurrencyId() {
                return currencyId;
            }

            public int getCurrencyNum() {
                return currencyNum;
            }

            public int getGiftCurrencyNum() {
                return giftCurrencyNum;
            }

            public int getIsSelect() {
                return isSelect;
            }

            public String getMoney() {
                return money;
            }

            public void setCurrencyId(int currencyId) {
                this.currencyId = currencyId;
            }

            public void setCurrencyNum(int currencyNum) {
                this.currencyNum = currencyNum;
            }

            public void setGiftCurrencyNum(int giftCurrencyNum) {
                this.giftCurrencyNum = giftCurrencyNum;
            }

            public void setIsSelect(int isSelect) {
                this.isSelect = isSelect;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }


    /**
     * Describes a coupon flash sale: an id, a list of coupons, a price held as the string money,
     * an end time string and several display text strings.
     */
    public static class UserCouponFlashSale implements Serializable{

        private int couponFlashSaleId;
        /**
         * The coupon list is stored by reference, and getCouponList returns null until
         * setCouponList runs.
         */
        private List<couponListBean> couponList;
        private String endTime;
        private String gongxiText;
        private String jiazhiText;
        private String money;
        private String shouchongText;
        private String title;
        private String zhongdianText;

        public int getCouponFlashSaleId() {
            return couponFlashSaleId;
        }

        public List<couponListBean> getCouponList() {
            return couponList;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGongxiText() {
            return gongxiText;
        }

        public String getJiazhiText() {
            return jiazhiText;
        }

        public String getMoney() {
            return money;
        }

        public String getShouchongText() {
            return shouchongText;
        }

        public String getTitle() {
            return title;
        }

        public String getZhongdianText() {
            return zhongdianText;
        }

        public void setCouponFlashSaleId(int couponFlashSaleId) {
            this.couponFlashSaleId = couponFlashSaleId;
        }

        public void setCouponList(List<couponListBean> couponList) {
            this.couponList = couponList;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setGongxiText(String gongxiText) {
            this.gongxiText = gongxiText;
        }

        public void setJiazhiText(String jiazhiText) {
            this.jiazhiText = jiazhiText;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setShouchongText(String shouchongText) {
            this.shouchongText = shouchongText;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setZhongdianText(String zhongdianText) {
            this.zhongdianText = zhongdianText;
        }


        /**
         * Each coupon keeps its condition and amount as strings, so a caller that needs to check
         * whether a condition is met must parse both first.
         */
        public static class couponListBean implements Serializable{

            private String couponCondition;
            private String couponMoney;

            public String getCouponCondition() {
                return couponCondition;
            }

            public String getCouponMoney() {
                return couponMoney;
            }

            public void setCouponCondition(String couponCondition) {
                this.couponCondition = couponCondition;
            }

            public void setCouponMoney(String couponMoney) {
                this.couponMoney = couponMoney;
            }
        }


    }

}
