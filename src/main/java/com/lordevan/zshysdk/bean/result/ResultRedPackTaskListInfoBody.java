/*
 * Holds one response body for a role's red-pack task screen: the role and server details, wallet
 * balances kept as text, withdraw settings, and two groups of task rows, one in payTaskDetailList
 * with paySectionList and one in lvTaskDetailList with lvSectionList, plus a shared sectionList.
 * Nothing is computed here. Each getter returns whatever the matching setter, or a direct write to
 * a public field, stored last. The list getters return the stored List object itself, so a change
 * made through a returned list is visible in the bean and to any other holder of it.
 */
package com.lordevan.zshysdk.bean.result;

import java.io.Serializable;
import java.util.List;

/**
 * Only the two nested row classes implement Serializable. This outer class does not, so Java
 * serialization can handle a row on its own but not a whole instance of this class.
 */
public class ResultRedPackTaskListInfoBody {
    private String createRoleTime;
    /**
     * This count is kept as a String, not a number. A caller that needs to compare or count must
     * parse it and must handle null, which is what it holds until it is set.
     */
    private String everydayWithdrawNum; //每日提现次数
    private String htmlUrl;
    /**
     * These four list fields are public while every other field is private, so code may assign
     * them directly and skip the setters. Both paths write the same field, and the getter returns
     * whichever value was written last.
     */
    public List<LvTaskDetailList> lvTaskDetailList;
    /**
     * Section lists hold plain strings next to the task lists. Nothing here ties a section entry
     * to a task row by index or by id, so any pairing between them is left to the code that reads
     * them.
     */
    public List<String> lvSectionList;
    public List<PayTaskDetailList> payTaskDetailList;
    public List<String> paySectionList;
    /**
     * The residue money and time values are Strings and start as null, not "0". Any arithmetic or
     * formatting is done by callers after a null check.
     */
    private String residueTotalMoney;
    private String residueTotalTime;
    private String roleLv;
    private String roleName;
    public List<String> sectionList;
    private String serverName;
    /**
     * All four wallet balances are stored as text. The bean does no parsing, rounding or summing,
     * so the value read back is exactly the value that was set.
     */
    private String userAliAmount; //用户当前支付宝余额
    private String userLvWallet; //用户当前等级钱包余额
    private String userPayWallet;
    private String userWallet; //用户当前钱包余额
    /**
     * This flag is a primitive int, so it reads 0 until setIsBindWechat is called. The shown code
     * gives no meaning to particular values.
     */
    private int isBindWechat;
    private String withdrawText; //提现提示输入框


    public String getCreateRoleTime() {
        return createRoleTime;
    }

    public String getEverydayWithdrawNum() {
        return everydayWithdrawNum;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public int getIsBindWechat() {
        return isBindWechat;
    }

    /**
     * The list is returned without copying and may be null if it was never set. Callers iterating
     * over it should check for null first.
     */
    public List<String> getLvSectionList() {
        return lvSectionList;
    }

    public List<LvTaskDetailList> getLvTaskDetailList() {
        return lvTaskDetailList;
    }

    public List<String> getPaySectionList() {
        return paySectionList;
    }

    public List<PayTaskDetailList> getPayTaskDetailList() {
        return payTaskDetailList;
    }

    public String getResidueTotalMoney() {
        return residueTotalMoney;
    }

    public String getResidueTotalTime() {
        return residueTotalTime;
    }

    public String getRoleLv() {
        return roleLv;
    }

    public String getRoleName() {
        return roleName;
    }

    public List<String> getSectionList() {
        return sectionList;
    }

    public String getServerName() {
        return serverName;
    }

    public String getUserAliAmount() {
        return userAliAmount;
    }

    public String getUserLvWallet() {
        return userLvWallet;
    }

    public String getUserPayWallet() {
        return userPayWallet;
    }

    public String getUserWallet() {
        return userWallet;
    }

    public String getWithdrawText() {
        return withdrawText;
    }

    public void setCreateRoleTime(String createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public void setEverydayWithdrawNum(String everydayWithdrawNum) {
        this.everydayWithdrawNum = everydayWithdrawNum;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public void setIsBindWechat(int isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    public void setLvSectionList(List<String> lvSectionList) {
        this.lvSectionList = lvSectionList;
    }

    public void setLvTaskDetailList(List<LvTaskDetailList> lvTaskDetailList) {
        this.lvTaskDetailList = lvTaskDetailList;
    }

    public void setPaySectionList(List<String> paySectionList) {
        this.paySectionList = paySectionList;
    }

    public void setPayTaskDetailList(List<PayTaskDetailList> payTaskDetailList) {
        this.payTaskDetailList = payTaskDetailList;
    }

    public void setResidueTotalMoney(String residueTotalMoney) {
        this.residueTotalMoney = residueTotalMoney;
    }

    public void setResidueTotalTime(String residueTotalTime) {
        this.residueTotalTime = residueTotalTime;
    }

    public void setRoleLv(String roleLv) {
        this.roleLv = roleLv;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSectionList(List<String> sectionList) {
        this.sectionList = sectionList;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUserAliAmount(String userAliAmount) {
        this.userAliAmount = userAliAmount;
    }

    public void setUserLvWallet(String userLvWallet) {
        this.userLvWallet = userLvWallet;
    }

    public void setUserPayWallet(String userPayWallet) {
        this.userPayWallet = userPayWallet;
    }

    public void setUserWallet(String userWallet) {
        this.userWallet = userWallet;
    }

    public void setWithdrawText(String withdrawText) {
        this.withdrawText = withdrawText;
    }

    /**
     * 充值红包
     */
    public static class PayTaskDetailList implements Serializable {
        /**
         * Describes one row of the pay task list. The int fields start at 0 and the String fields
         * at null until set. Field for field it matches LvTaskDetailList, but the two are separate
         * types, so a List of one cannot be used where a List of the other is expected, and an
         * edit to one class is not carried over to the other.
         */
        private int isHaveTitle;
        private int isRandom;
        /**
         * packNum and receiveNum are independent ints. Nothing here checks that receiveNum stays
         * at or below packNum.
         */
        private int packNum;
        private int receiveNum;
        private int receiveServer;
        private int receiveStatus;
        /**
         * rewardAmount is text, and no numeric conversion happens in this class.
         */
        private String rewardAmount;
        private String showText;
        /**
         * The task id is a String in this row type. ShareTaskDetailList in the share bean stores
         * it as an int, so matching ids across the two needs a conversion.
         */
        private String taskDetailId;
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

        public String getTaskDetailId() {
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

        public void setTaskDetailId(String taskDetailId) {
            this.taskDetailId = taskDetailId;
        }

        public void setTitleText(String titleText) {
            this.titleText = titleText;
        }
    }

    /**
     * 等级红包
     */
    public static class LvTaskDetailList implements Serializable {
        /**
         * Describes one row of the level task list, with the same fields, types and default values
         * as PayTaskDetailList. Changes to either row class must be made in both places to keep
         * them alike.
         */
        private int isHaveTitle;
        private int isRandom;
        private int packNum;
        private int receiveNum;
        private int receiveServer;
        private int receiveStatus;
        private String rewardAmount;
        private String showText;
        /**
         * The task id is a String here as well, the same type as in PayTaskDetailList.
         */
        private String taskDetailId;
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

        public String getTaskDetailId() {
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

        public void setTaskDetailId(String taskDetailId) {
            this.taskDetailId = taskDetailId;
        }

        public void setTitleText(String titleText) {
            this.titleText = titleText;
        }
    }

}
