/*
 * Holds the wallet figures returned after a receive action: the received amount and three
 * balances, all kept as strings and returned unchanged.
 */
package com.lordevan.zshysdk.bean.result;

public class ResultUserWalletBody {

    /**
     * receiveMoney is independent of the balance fields. This class does not add it to any of
     * them.
     */
    private String receiveMoney;
    private String userLvWallet; //用户当前等级钱包余额
    /**
     * userPayWallet has the same name and type as the field in ResultRedPackTaskListInfoBody, but
     * the two beans hold separate copies.
     */
    private String userPayWallet;
    private String userWallet; //用户当前钱包余额

    public String getReceiveMoney() {
        return receiveMoney;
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

    public void setReceiveMoney(String receiveMoney) {
        this.receiveMoney = receiveMoney;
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
}
