/*
 * Holds the plain gift card balance response: a DataEntity with the user's total gift card balance
 * and the list of bound cards. GoldCardActivity shows the total in its balance label and passes
 * the list as-is to a new GiftCardListAdapter. Each GiftCardList entry carries the id, title,
 * type, validity bounds, bind time, face value, balance and availability of one card.
 */
package com.calvatro.cyvinor.app.my.card;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.List;

public class GoldBalance extends BaseRequestBean {

    /**
     * May be null; the activity's callback checks it and skips the update in that case.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Static nested class, so it can be created without an enclosing GoldBalance, unlike
     * GiftCardList.
     */
    public static class DataEntity {
        /**
         * The activity formats this total with OdyUtil.getDouble for its balance label.
         */
        private double giftCardBalance;
        /**
         * Handed straight to GiftCardListAdapter.setData; the adapter keeps this same list
         * reference as its rows.
         */
        private List<GiftCardList> giftCardList;

        public void setGiftCardBalance(double giftCardBalance) {
            this.giftCardBalance = giftCardBalance;
        }

        public double getGiftCardBalance() {
            return giftCardBalance;
        }

        public List<GiftCardList> getGiftCardList() {
            return giftCardList;
        }

        public void setGiftCardList(List<GiftCardList> giftCardList) {
            this.giftCardList = giftCardList;
        }
    }

    /**
     * Non-static inner class: each instance belongs to an enclosing GoldBalance, and manual
     * construction needs balance.new GiftCardList().
     */
    public class GiftCardList {
        private int giftCardId;
        private String themeTitle;//礼品卡标题
        private int cardType;//	卡类型
        /**
         * The start and end times are longs rendered by OdyUtil.getTiem in the adapter.
         */
        private long effStartDate;//有效时间起始
        private long effEndDate;//有效时间截止
        private long bindTime;	//绑定时间
        private double cardAmount;//面额
        /**
         * The adapter displays this value and compares it with 100 to choose between two
         * backgrounds.
         */
        private double cardBalance;//余额
        /**
         * A false value overrides the balance check and selects the me_pic_bg2_flase background.
         */
        private boolean available;//是否可用

        public void setGiftCardId(int giftCardId) {
            this.giftCardId = giftCardId;
        }

        public int getGiftCardId() {
            return giftCardId;
        }

        public void setThemeTitle(String themeTitle) {
            this.themeTitle = themeTitle;
        }


        public String getThemeTitle() {
            return themeTitle;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public int getCardType() {
            return cardType;
        }

        public void setEffStartDate(long effStartDate) {
            this.effStartDate = effStartDate;
        }

        public long getEffStartDate() {
            return effStartDate;
        }

        public void setEffEndDate(long effEndDate) {
            this.effEndDate = effEndDate;
        }

        public long getEffEndDate() {
            return effEndDate;
        }

        public void setBindTime(long bindTime) {
            this.bindTime = bindTime;
        }

        public long getBindTime() {
            return bindTime;
        }

        public void setCardAmount(double cardAmount) {
            this.cardAmount = cardAmount;
        }

        public double getCardAmount() {
            return cardAmount;
        }

        public void setCardBalance(double cardBalance) {
            this.cardBalance = cardBalance;
        }

        public double getCardBalance() {
            return cardBalance;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }

        public boolean getAvailable() {
            return available;
        }
    }
}
