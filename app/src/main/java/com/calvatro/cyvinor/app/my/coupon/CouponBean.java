/*
 * Holds one parsed coupon response. Its data groups five counts, four lists split by coupon state
 * and a separate coupons list, and all five lists share the row type CanUseCouponListEntity.
 * CouponPresenterImpl reads the four state lists when it fills the tabbed list and the coupons
 * list when it fills the choose list. In both cases it copies every row into
 * SuperCanUseCouponListEntity before handing the rows to the adapter. Every accessor plainly gets
 * or sets one field, with no checks or copies.
 */
package com.calvatro.cyvinor.app.my.coupon;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.List;

public class CouponBean extends BaseRequestBean {

    /**
     * Null until set; the presenter checks it for null before reading any list.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Payload of the response. The counts and the lists are set independently, so nothing here
     * keeps, for example, usedCount equal to the size of usedCouponList.
     */
    public static class DataEntity {
        private int canUserCount;
        private int inactiveCount;
        private int expiredCount;
        private int usedCount;
        private int count;

        /**
         * Any of these lists may be null. SelectType treats a null list and an empty one the same
         * way and skips both. The getters return the stored list itself, so changes made through
         * them show up in this bean.
         */
        private List<CanUseCouponListEntity> canUseCouponList;
        private List<CanUseCouponListEntity> inactiveCouponList;
        private List<CanUseCouponListEntity> expiredCouponList;
        private List<CanUseCouponListEntity> usedCouponList;

        public List<CanUseCouponListEntity> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CanUseCouponListEntity> coupons) {
            this.coupons = coupons;
        }

        /**
         * Only chooseCoupon reads this list, and it ignores the four state lists; SelectType reads
         * those four and ignores this one.
         */
        private List<CanUseCouponListEntity> coupons;

        public void setCanUserCount(int canUserCount) {
            this.canUserCount = canUserCount;
        }

        public void setInactiveCount(int inactiveCount) {
            this.inactiveCount = inactiveCount;
        }

        public void setExpiredCount(int expiredCount) {
            this.expiredCount = expiredCount;
        }

        public void setUsedCount(int usedCount) {
            this.usedCount = usedCount;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCanUseCouponList(List<CanUseCouponListEntity> canUseCouponList) {
            this.canUseCouponList = canUseCouponList;
        }

        public void setInactiveCouponList(List<CanUseCouponListEntity> inactiveCouponList) {
            this.inactiveCouponList = inactiveCouponList;
        }

        public void setExpiredCouponList(List<CanUseCouponListEntity> expiredCouponList) {
            this.expiredCouponList = expiredCouponList;
        }

        public void setUsedCouponList(List<CanUseCouponListEntity> usedCouponList) {
            this.usedCouponList = usedCouponList;
        }

        public int getCanUserCount() {
            return canUserCount;
        }

        public int getInactiveCount() {
            return inactiveCount;
        }

        public int getExpiredCount() {
            return expiredCount;
        }

        public int getUsedCount() {
            return usedCount;
        }

        public int getCount() {
            return count;
        }

        public List<CanUseCouponListEntity> getCanUseCouponList() {
            return canUseCouponList;
        }

        public List<CanUseCouponListEntity> getInactiveCouponList() {
            return inactiveCouponList;
        }

        public List<CanUseCouponListEntity> getExpiredCouponList() {
            return expiredCouponList;
        }

        public List<CanUseCouponListEntity> getUsedCouponList() {
            return usedCouponList;
        }

        /**
         * One coupon row, reused for every list above. It has only the all-argument constructor
         * below, which SuperCanUseCouponListEntity calls with the same sixteen values plus its own
         * tag.
         */
        public static class CanUseCouponListEntity {

            private int couponId;
            private String couponCode;
            private String themeTitle;
            /**
             * startTime and endTime are longs, while startTimeStr and endTimeStr are typed Object.
             * The presenter copies all four through without reading them, so any caller that uses
             * the Object fields must check their runtime type before casting.
             */
            private long startTime;
            private Object startTimeStr;
            private long endTime;
            private Object endTimeStr;
            /**
             * couponValue, useLimit, individualLimit and limitExplain are likewise passed on
             * unchanged by the presenter; nothing in the shown code computes with them.
             */
            private double couponValue;
            private double useLimit;
            private int individualLimit;
            private Object limitExplain;
            private String refDescription;
            private String moneyRule;
            /**
             * Stored as the reference it was given, possibly null, so a row copied by the
             * presenter shares this same list object with its source row.
             */
            private List<Integer>  userPayLimit;


            public int getIsAvailable() {
                return isAvailable;
            }

            public void setIsAvailable(int isAvailable) {
                this.isAvailable = isAvailable;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }

            /**
             * chooseCoupon copies both values from each server row into the rows it shows.
             * SelectType builds its rows with 0 for both, so rows in the tab list always carry 0
             * here.
             */
            private int isAvailable;
            private int selected;

            /**
             * Assigns each argument to the field of the same name. Several neighbouring parameters
             * share a type (startTime and endTime, couponValue and useLimit, the three Object
             * values, isAvailable and selected), so passing two of them in swapped order still
             * compiles and silently stores the wrong values.
             */
            public CanUseCouponListEntity(int couponId, String couponCode, String themeTitle, long startTime, Object startTimeStr, long endTime, Object endTimeStr, double couponValue, double useLimit, int individualLimit, Object limitExplain, String refDescription, String moneyRule, List<Integer> userPayLimit,int isAvailable,int selected) {
                this.couponId = couponId;
                this.couponCode = couponCode;
                this.themeTitle = themeTitle;
                this.startTime = startTime;
                this.startTimeStr = startTimeStr;
                this.endTime = endTime;
                this.endTimeStr = endTimeStr;
                this.couponValue = couponValue;
                this.useLimit = useLimit;
                this.individualLimit = individualLimit;
                this.limitExplain = limitExplain;
                this.refDescription = refDescription;
                this.moneyRule = moneyRule;
                this.userPayLimit = userPayLimit;
                this.isAvailable = isAvailable;
                this.selected = selected;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public void setCouponCode(String couponCode) {
                this.couponCode = couponCode;
            }

            public void setThemeTitle(String themeTitle) {
                this.themeTitle = themeTitle;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setStartTimeStr(Object startTimeStr) {
                this.startTimeStr = startTimeStr;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setEndTimeStr(Object endTimeStr) {
                this.endTimeStr = endTimeStr;
            }

            public void setCouponValue(double couponValue) {
                this.couponValue = couponValue;
            }

            public void setUseLimit(double useLimit) {
                this.useLimit = useLimit;
            }

            public void setIndividualLimit(int individualLimit) {
                this.individualLimit = individualLimit;
            }

            public void setLimitExplain(Object limitExplain) {
                this.limitExplain = limitExplain;
            }

            public void setRefDescription(String refDescription) {
                this.refDescription = refDescription;
            }

            public void setMoneyRule(String moneyRule) {
                this.moneyRule = moneyRule;
            }

            public void setUserPayLimit(List<Integer> userPayLimit) {
                this.userPayLimit = userPayLimit;
            }

            public int getCouponId() {
                return couponId;
            }

            public String getCouponCode() {
                return couponCode;
            }

            public String getThemeTitle() {
                return themeTitle;
            }

            public long getStartTime() {
                return startTime;
            }

            public Object getStartTimeStr() {
                return startTimeStr;
            }

            public long getEndTime() {
                return endTime;
            }

            public Object getEndTimeStr() {
                return endTimeStr;
            }

            public double getCouponValue() {
                return couponValue;
            }

            public double getUseLimit() {
                return useLimit;
            }

            public int getIndividualLimit() {
                return individualLimit;
            }

            public Object getLimitExplain() {
                return limitExplain;
            }

            public String getRefDescription() {
                return refDescription;
            }

            public String getMoneyRule() {
                return moneyRule;
            }

            public List<Integer> getUserPayLimit() {
                return userPayLimit;
            }
        }
    }
}
