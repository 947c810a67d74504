/*
 * Splits gift bags into two lists: bags not yet received, which carry an id, limits and counts,
 * and received bags, which carry a code. Each list reference is stored as given, and a list that
 * was never set returns null, so callers that iterate need a null check. The two lists are
 * independent, and nothing here moves an entry from one to the other.
 */
package com.lordevan.zshysdk.bean.result;

import java.util.List;

public class ResultGiftBagBody {

    private List<NotReceivedListBean> notReceivedList;

    private List<ReceivedListBean> receivedList;

    public List<NotReceivedListBean> getNotReceivedList() {
        return notReceivedList;
    }

    public List<ReceivedListBean> getReceivedList() {
        return receivedList;
    }

    public void setNotReceivedList(List<NotReceivedListBean> notReceivedList) {
        this.notReceivedList = notReceivedList;
    }

    public void setReceivedList(List<ReceivedListBean> receivedList) {
        this.receivedList = receivedList;
    }


    /**
     * A received bag keeps only its name and code string, the same field name that
     * ResultReceiveGiftBagBody holds for a single bag.
     */
    public static class ReceivedListBean {
        private String giftBagCode;
        private String giftBagName;

        public String getGiftBagCode() {
            return giftBagCode;
        }

        public String getGiftBagName() {
            return giftBagName;
        }

        public void setGiftBagCode(String giftBagCode) {
            this.giftBagCode = giftBagCode;
        }

        public void setGiftBagName(String giftBagName) {
            this.giftBagName = giftBagName;
        }
    }

    /**
     * A bag not yet received. Its fields are declared after the accessors, which Java allows,
     * because field position in a class body does not limit access from its methods.
     */
    public static class NotReceivedListBean {

        public int getCodeType() {
            return codeType;
        }

        public String getGiftBagId() {
            return giftBagId;
        }

        public String getGiftBagName() {
            return giftBagName;
        }

        public int getLimitLv() {
            return limitLv;
        }

        public String getLimitPay() {
            return limitPay;
        }

        public int getResidueNum() {
            return residueNum;
        }

        public int getStatus() {
            return status;
        }

        public int getSumNum() {
            return sumNum;
        }

        public int getType() {
            return type;
        }

        public void setCodeType(int codeType) {
            this.codeType = codeType;
        }

        public void setGiftBagId(String giftBagId) {
            this.giftBagId = giftBagId;
        }

        public void setGiftBagName(String giftBagName) {
            this.giftBagName = giftBagName;
        }

        public void setLimitLv(int limitLv) {
            this.limitLv = limitLv;
        }

        public void setLimitPay(String limitPay) {
            this.limitPay = limitPay;
        }

        public void setResidueNum(int residueNum) {
            this.residueNum = residueNum;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSumNum(int sumNum) {
            this.sumNum = sumNum;
        }

        public void setType(int type) {
            this.type = type;
        }

        private int codeType;
        private String giftBagId;
        private String giftBagName;
        private int limitLv;
        /**
         * limitPay is a string while limitLv is an int, so the two limits are read differently.
         */
        private String limitPay;
        /**
         * residueNum and sumNum are independent. Nothing keeps residueNum at or below sumNum, so
         * setting residueNum to 5 and sumNum to 3 stores both unchanged.
         */
        private int residueNum;
        private int status;
        private int sumNum;
        private int type;
    }

}
