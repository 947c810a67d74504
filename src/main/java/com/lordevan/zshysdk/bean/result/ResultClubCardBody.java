/*
 * Holds a list of ClubCardBean entries, each a plain group of club card fields read and written
 * through getters and setters. setClubCareList stores the reference it receives without copying,
 * so later changes to that list show through getClubCareList. Until it is set, the getter returns
 * null.
 */
package com.lordevan.zshysdk.bean.result;

import java.util.List;

public class ResultClubCardBody {

    private List<ClubCardBean> clubCareList;

    public List<ClubCardBean> getClubCareList() {
        return clubCareList;
    }

    public void setClubCareList(List<ClubCardBean> clubCareList) {
        this.clubCareList = clubCareList;
    }

    /**
     * Money amounts are kept as strings, so this class does no parsing. Days, id and the two flag
     * fields are ints that read 0 until set.
     */
    public static class ClubCardBean {

        private int clubCardDays;
        private int clubCardId;
        private String clubCardMoney;
        private String clubCardName;
        private String clubCardOriginalMoney;
        /**
         * isLimitNew and isPitch are ints rather than booleans, and any value stored passes
         * through unchecked.
         */
        private int isLimitNew;
        private int isPitch;

        public int getClubCardDays() {
            return clubCardDays;
        }

        public int getClubCardId() {
            return clubCardId;
        }

        public String getClubCardMoney() {
            return clubCardMoney;
        }

        public String getClubCardName() {
            return clubCardName;
        }

        public String getClubCardOriginalMoney() {
            return clubCardOriginalMoney;
        }

        public int getIsLimitNew() {
            return isLimitNew;
        }

        public int getIsPitch() {
            return isPitch;
        }

        public void setClubCardDays(int clubCardDays) {
            this.clubCardDays = clubCardDays;
        }

        public void setClubCardId(int clubCardId) {
            this.clubCardId = clubCardId;
        }

        public void setClubCardMoney(String clubCardMoney) {
            this.clubCardMoney = clubCardMoney;
        }

        public void setClubCardName(String clubCardName) {
            this.clubCardName = clubCardName;
        }

        public void setClubCardOriginalMoney(String clubCardOriginalMoney) {
            this.clubCardOriginalMoney = clubCardOriginalMoney;
        }

        public void setIsLimitNew(int isLimitNew) {
            this.isLimitNew = isLimitNew;
        }

        public void setIsPitch(int isPitch) {
            this.isPitch = isPitch;
        }
    }
}
