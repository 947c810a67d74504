/*
 * Holds the response body for the share red-pack screen: an invite code, a page URL, the invite
 * count as text, an invite flag and a list of share task rows. All fields are private and pass
 * through setters and getters unchanged. The list getter returns the stored List itself, so
 * changes made through it show up in the bean.
 */
package com.lordevan.zshysdk.bean.result;

import java.util.List;

public class ResultShareRedPackTaskListInfoBody {
    private String code;
    private String htmlUrl;
    /**
     * The invite count is a String. Callers that compare counts must parse it and must handle
     * null, which it holds before it is set.
     */
    private String inviteNum;
    /**
     * isInvite is a primitive int and reads 0 until set. This class defines no meaning for its
     * values.
     */
    private int isInvite;
    /**
     * Unlike the task lists in ResultRedPackTaskListInfoBody, this list is private, so it can only
     * be replaced through setShareTaskDetailList. It is null until that call.
     */
    private List<ShareTaskDetailList> shareTaskDetailList;

    public String getCode() {
        return code;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getInviteNum() {
        return inviteNum;
    }

    public int getIsInvite() {
        return isInvite;
    }

    public List<ShareTaskDetailList> getShareTaskDetailList() {
        return shareTaskDetailList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public void setInviteNum(String inviteNum) {
        this.inviteNum = inviteNum;
    }

    public void setIsInvite(int isInvite) {
        this.isInvite = isInvite;
    }

    public void setShareTaskDetailList(List<ShareTaskDetailList> shareTaskDetailList) {
        this.shareTaskDetailList = shareTaskDetailList;
    }

    /**
     * The row layout matches the pay and level rows elsewhere, with two differences. This class
     * does not implement Serializable, and taskDetailId is an int.
     */
    public static class ShareTaskDetailList {
        private int isHaveTitle;
        private int isRandom;
        private int packNum;
        private int receiveNum;
        private int receiveServer;
        private int receiveStatus;
        private String rewardAmount;
        private String showText;
        /**
         * An int id defaults to 0 when never set, whereas the String ids in the other row types
         * default to null. Code that checks for a missing id must test for the right one.
         */
        private int taskDetailId;
        private String titleText;

        public int getIsHaveTitle() {
            return isHaveTitle;
        }

        public int getIsRandom() {
            return isRandom;
        }

        public int getPackNum() {
            return packNum;
        }

        public int getReceiveNum() {
            return receiveNum;
        }

        public int getReceiveServer() {
            return receiveServer;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }

        public String getShowText() {
            return showText;
        }

        public int getTaskDetailId() {
            return taskDetailId;
        }

        public String getTitleText() {
            return titleText;
        }

        public void setIsHaveTitle(int isHaveTitle) {
            this.isHaveTitle = isHaveTitle;
        }

        public void setIsRandom(int isRandom) {
            this.isRandom = isRandom;
        }

        public void setPackNum(int packNum) {
            this.packNum = packNum;
        }

        public void setReceiveNum(int receiveNum) {
            this.receiveNum = receiveNum;
        }

        public void setReceiveServer(int receiveServer) {
            this.receiveServer = receiveServer;
        }

        public void setReceiveStatus(int receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

        public void setRewardAmount(String rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public void setTaskDetailId(int taskDetailId) {
            this.taskDetailId = taskDetailId;
        }

        public void setTitleText(String titleText) {
            this.titleText = titleText;
        }
    }
}
