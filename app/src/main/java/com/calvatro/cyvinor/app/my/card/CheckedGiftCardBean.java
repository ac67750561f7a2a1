/*
 * Holds the checkout gift card response: a Data block with the total and selected balances, an
 * availability code and reason, and a list of OrderGiftCardVOs. Each list entry pairs a 0/1
 * selected flag with a GiftCartVO card record. GoldCardActivity reads the two balances for its
 * labels and hands the list to CheckedGiftCardListAdapter, which reads each entry's flag,
 * availability, balance, title and validity dates.
 */
package com.calvatro.cyvinor.app.my.card;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.List;

public class CheckedGiftCardBean extends BaseRequestBean {
    /**
     * Package-private and possibly null; GoldCardActivity checks it before reading either balance
     * or the list.
     */
    Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so every instance needs an enclosing CheckedGiftCardBean; building
     * one by hand takes bean.new Data().
     */
    public class Data {
        private double balance;//用户还有的礼品卡余额
        private double selectedBalance;//已选择的礼品卡总额(元)
        private int isAvailable;// 结算订单无可用礼品卡的原因,只有结算的时候返回0-用户没有礼品卡，1-有礼品卡，但是不可用, 显示不可用的原因,2-有可用的礼品卡
        private String unavailableReason;//不可用的原因描述
        private List<OrderGiftCardVOs> orderGiftCardVOs;//礼品卡信息列表


        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getBalance() {
            return balance;
        }

        public void setSelectedBalance(double selectedBalance) {
            this.selectedBalance = selectedBalance;
        }

        public double getSelectedBalance() {
            return selectedBalance;
        }

        public void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        public int getIsAvailable() {
            return isAvailable;
        }

        public void setUnavailableReason(String unavailableReason) {
            this.unavailableReason = unavailableReason;
        }

        public String getUnavailableReason() {
            return unavailableReason;
        }

        public void setOrderGiftCardVOs(List<OrderGiftCardVOs> orderGiftCardVOs) {
            this.orderGiftCardVOs = orderGiftCardVOs;
        }

        public List<OrderGiftCardVOs> getOrderGiftCardVOs() {
            return orderGiftCardVOs;
        }
    }

    /**
     * The adapter treats selected == 0 as unchecked and any other value as checked; the activity
     * sends the current value, unchanged, with the card id when a row is tapped.
     */
    public class OrderGiftCardVOs {
        private int selected;//[0|1 1表示选中,0表示未选中]
        private GiftCartVO giftCartVO;//卡信息

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public int getSelected() {
            return selected;
        }

        public void setGiftCartVO(GiftCartVO giftCartVO) {
            this.giftCartVO = giftCartVO;
        }

        public GiftCartVO getGiftCartVO() {
            return giftCartVO;
        }
    }

    /**
     * Carries the same fields as GoldBalance.GiftCardList but is a separate type, so
     * CheckedGiftCardListAdapter and GiftCardListAdapter each accept only their own row class.
     */
    public class GiftCartVO {
        /**
         * Stored as int and widened to long when the activity passes it to
         * GoldCardPresenter.useGiftCardItem.
         */
        private int giftCardId;
        private String themeTitle;//礼品卡标题
        private int cardType;//	卡类型
        /**
         * Both validity bounds are longs that the adapter passes to OdyUtil.getTiem and joins with
         * "-".
         */
        private long effStartDate;//有效时间起始
        private long effEndDate;//有效时间截止
        private long bindTime;	//绑定时间
        private double cardAmount;//面额
        /**
         * The adapter shows this balance, not cardAmount, and compares it against 100 to pick the
         * row background.
         */
        private double cardBalance;//余额
        /**
         * When false the row gets the me_pic_bg2_flase background whatever the balance is.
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
