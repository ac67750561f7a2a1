/*
 * Models the response of the bind-records request: a data object wrapping a list of records. Each
 * record carries a card id, title, type, validity window, bind time, amount, balance and an
 * availability flag. CzPresenterImpl passes this class to ODYHttpClient for parsing, reads
 * getData().getGiftCartBindRecords(), and hands the list to CzRecordsAdapter.
 */
package com.calvatro.cyvinor.app.my.czrecords;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.List;

public class GiftCardBindRecordBean extends BaseRequestBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
    /**
     * Wrapper around the record list. The presenter takes the list from it and branches on whether
     * it is empty.
     */
    class Data{
        List<GiftCartBindRecords> giftCartBindRecords;

        public List<GiftCartBindRecords> getGiftCartBindRecords() {
            return giftCartBindRecords;
        }

        public void setGiftCartBindRecords(List<GiftCartBindRecords> giftCartBindRecords) {
            this.giftCartBindRecords = giftCartBindRecords;
        }
    }
    /**
     * One bind record, which is also the adapter's item type. The adapter's row fills four text
     * views from its amount, title and times.
     */
    class GiftCartBindRecords{
        int giftCardId;
        String themeTitle;
        int cardType;
        /**
         * effStartDate, effEndDate and bindTime are longs, and the adapter formats each with
         * OdyUtil.getTiem for display.
         */
        long effStartDate;
        long effEndDate;
        long bindTime;
        /**
         * cardAmount is passed to OdyUtil.getDoubleForCard for the row's amount text. cardBalance
         * is held alongside it.
         */
        double cardAmount;
        double cardBalance;
        /**
         * Availability flag with a plain boolean getter and setter.
         */
        boolean available;

        public int getGiftCardId() {
            return giftCardId;
        }

        public void setGiftCardId(int giftCardId) {
            this.giftCardId = giftCardId;
        }

        public String getThemeTitle() {
            return themeTitle;
        }

        public void setThemeTitle(String themeTitle) {
            this.themeTitle = themeTitle;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public long getEffStartDate() {
            return effStartDate;
        }

        public void setEffStartDate(long effStartDate) {
            this.effStartDate = effStartDate;
        }

        public long getEffEndDate() {
            return effEndDate;
        }

        public void setEffEndDate(long effEndDate) {
            this.effEndDate = effEndDate;
        }

        public long getBindTime() {
            return bindTime;
        }

        public void setBindTime(long bindTime) {
            this.bindTime = bindTime;
        }

        public double getCardAmount() {
            return cardAmount;
        }

        public void setCardAmount(double cardAmount) {
            this.cardAmount = cardAmount;
        }

        public double getCardBalance() {
            return cardBalance;
        }

        public void setCardBalance(double cardBalance) {
            this.cardBalance = cardBalance;
        }

        public boolean isAvailable() {
            return available;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }
    }
}
