/*
 * Holds a list of app entries, each with a name, text, download URL and its own coupon list.
 * appListBean is a private inner class, so only code inside ResultMoreCouponBody can name its
 * type. Coupons is a non-static inner class, so creating one with new needs an enclosing
 * appListBean instance.
 */
package com.lordevan.zshysdk.bean.result;

import java.util.List;

public class ResultMoreCouponBody {
    private List<appListBean> appList;

    public List<appListBean> getAppList() {
        return appList;
    }

    public void setAppList(List<appListBean> appList) {
        this.appList = appList;
    }

    /**
     * As a non-static inner class, every appListBean also keeps a reference to the
     * ResultMoreCouponBody that created it.
     */
    private class appListBean{

        private String appName;
        private String appText;

        private String downloadUrl;

        private List<Coupons> couponList;

        public String getAppName() {
            return appName;
        }

        public String getAppText() {
            return appText;
        }

        public List<Coupons> getCouponList() {
            return couponList;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppText(String appText) {
            this.appText = appText;
        }

        public void setCouponList(List<Coupons> couponList) {
            this.couponList = couponList;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        /**
         * Holds only a coupon name string, null until set.
         */
        class Coupons{
            private String couponName;

            public String getCouponName() {
                return couponName;
            }
            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }
        }
    }
}
