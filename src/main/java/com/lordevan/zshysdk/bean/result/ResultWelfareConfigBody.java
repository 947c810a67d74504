/*
 * Holds the welfare configuration for a user: a club card time string, a list of coupons, and four
 * int flags covering coupons, the welfare screen and VIP state. Every field is passed through
 * accessors unchanged. Both this class and its coupon rows implement Serializable, so an instance
 * can go through Java serialization as long as the List placed in couponList is itself
 * serializable.
 */
package com.lordevan.zshysdk.bean.result;

import java.io.Serializable;
import java.util.List;

public class ResultWelfareConfigBody implements Serializable  {

    /**
     * The club card time is kept as text and is not parsed into a date here.
     */
    private String clubCardTime;
    /**
     * couponList is set independently of isHaveCoupon. Nothing here checks that the flag agrees
     * with whether the list is null or empty, so callers should not rely on one to infer the
     * other.
     */
    private List<CouponListBean> couponList;
    private int isHaveCoupon; //是否有券
    private int isOpenMoreCoupon; //判断是否跳转到礼券大厅
    /**
     * Each int flag reads 0 until set. This class defines no meaning for any value.
     */
    private int isOpenWelfare;
    private int vipStatus; //判断是否展示领取


    public String getClubCardTime() {
        return clubCardTime;
    }

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public int getIsHaveCoupon() {
        return isHaveCoupon;
    }

    public int getIsOpenMoreCoupon() {
        return isOpenMoreCoupon;
    }

    public int getIsOpenWelfare() {
        return isOpenWelfare;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setClubCardTime(String clubCardTime) {
        this.clubCardTime = clubCardTime;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    public void setIsHaveCoupon(int isHaveCoupon) {
        this.isHaveCoupon = isHaveCoupon;
    }

    public void setIsOpenMoreCoupon(int isOpenMoreCoupon) {
        this.isOpenMoreCoupon = isOpenMoreCoupon;
    }

    public void setIsOpenWelfare(int isOpenWelfare) {
        this.isOpenWelfare = isOpenWelfare;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public static class CouponListBean implements Serializable {
        /**
         * Describes one coupon. conditionMoney and couponMoney are strings, and there is no
         * comparison between them here.
         */
        private String conditionMoney;
        /**
         * couponId is an int and defaults to 0 when unset.
         */
        private int couponId;
        private String couponMoney;
        /**
         * startTime and endTime are plain strings. The class does not check that the start comes
         * before the end or that the current time falls inside the range.
         */
        private String endTime;
        private String startTime;
        private int status;

        public String getConditionMoney() {
            return conditionMoney;
        }

        public int getCouponId() {
            return couponId;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setConditionMoney(String conditionMoney) {
            this.conditionMoney = conditionMoney;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public void setCouponMoney(String couponMoney) {
            this.couponMoney = couponMoney;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
