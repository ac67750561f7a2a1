/*
 * Holds the details of one order as plain mutable objects: an outer wrapper that extends
 * BaseRequestBean and carries a single DataEntity, which in turn holds order-level values, one
 * ReceiverEntity and a list of ProductListEntity items. Every accessor only stores or returns a
 * field, with no validation, copying or derived values. Any agreement between fields, such as
 * between the various amounts or between the numeric and string forms of the creation time, is
 * left to whoever fills and reads the object. None of the classes declares a constructor, so each
 * starts with Java defaults: zero for numbers and null for references until setters are called.
 */
package com.calvatro.cyvinor.app.my.orderlistinfo;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.List;

/**
 * Wrapper whose only own state is the data reference; whatever BaseRequestBean provides is
 * inherited unchanged.
 */
public class OrderInfo extends BaseRequestBean {
    /**
     * Null until setData is called; getData returns it as is, so callers reading nested fields
     * must handle a null value.
     */
    private DataEntity data;


    /**
     * Stores the reference itself, so later changes made through the passed DataEntity are visible
     * through getData.
     */
    public void setData(DataEntity data) {
        this.data = data;
    }


    public DataEntity getData() {
        return data;
    }

    /**
     * Static nested class, so it can be created without an OrderInfo instance; numeric flags such
     * as canCancel and isBankTransfer are plain ints with no range check, and any value passed in
     * is kept.
     */
    public static class DataEntity {
        private int userId;
        private String orderCode;
        /**
         * Kept separately from orderCreateTimeStr; the two fields are set independently and
         * nothing here keeps them in agreement.
         */
        private long orderCreateTime;
        private int orderStatus;
        /**
         * Fields typed Object (here and for merchantType, shopId and payGateway) accept any value,
         * and their getters return it as Object, so readers must check the runtime type before
         * casting.
         */
        private Object orderCanceOperateType;
        private Object orderCanceOperateTypeContext;
        private String payMethod;
        /**
         * Money values use mixed types: amount is float, productAmount and orderPaidByCard are
         * double, and promotionAmount, taxAmount and orderPaidByCoupon are int, so those int
         * fields cannot hold a fractional part.
         */
        private float amount;
        private int totalCount;
        private int canCancel;
        private int isBankTransfer;
        private int isWritedBankTransferInfo;
        private int merchantId;
        private String merchantName;
        private Object merchantType;
        private Object shopId;
        /**
         * Null unless setReceiver is called; the getter hands back the same ReceiverEntity object,
         * not a copy.
         */
        private ReceiverEntity receiver;
        private Object payGateway;
        private int orderDeliveryFeeAccounting;
        private String deliveryModeName;
        private int promotionAmount;
        private int taxAmount;
        private double productAmount;
        private double orderPaidByCard;
        private int orderPaidByCoupon;
        private int cancelTime;
        private String deliverCode;
        private String remark;
        private String deliveryTimeStr;
        private String orderStatusName;
        private String orderCreateTimeStr;
        /**
         * Stored and returned as the same List reference, so changes made through the setter's
         * argument or the getter's result affect this order; it stays null when never set, which
         * is distinct from an empty list.
         */
        private List<ProductListEntity> productList;

        /**
         * Setters assign directly with no validation, so they can be called in any order and any
         * number of times, with the last call winning.
         */
        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public void setOrderCreateTime(long orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderCanceOperateType(Object orderCanceOperateType) {
            this.orderCanceOperateType = orderCanceOperateType;
        }

        public void setOrderCanceOperateTypeContext(Object orderCanceOperateTypeContext) {
            this.orderCanceOperateTypeContext = orderCanceOperateTypeContext;
        }

        public void setPayMethod(String payMethod) {
            this.payMethod = payMethod;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setCanCancel(int canCancel) {
            this.canCancel = canCancel;
        }

        public void setIsBankTransfer(int isBankTransfer) {
            this.isBankTransfer = isBankTransfer;
        }

        public void setIsWritedBankTransferInfo(int isWritedBankTransferInfo) {
            this.isWritedBankTransferInfo = isWritedBankTransferInfo;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public void setMerchantType(Object merchantType) {
            this.merchantType = merchantType;
        }

        public void setShopId(Object shopId) {
            this.shopId = shopId;
        }

        public void setReceiver(ReceiverEntity receiver) {
            this.receiver = receiver;
        }

        public void setPayGateway(Object payGateway) {
            this.payGateway = payGateway;
        }

        public void setOrderDeliveryFeeAccounting(int orderDeliveryFeeAccounting) {
            this.orderDeliveryFeeAccounting = orderDeliveryFeeAccounting;
        }

        public void setDeliveryModeName(String deliveryModeName) {
            this.deliveryModeName = deliveryModeName;
        }

        public void setPromotionAmount(int promotionAmount) {
            this.promotionAmount = promotionAmount;
        }

        public void setTaxAmount(int taxAmount) {
            this.taxAmount = taxAmount;
        }

        public void setProductAmount(double productAmount) {
            this.productAmount = productAmount;
        }

        public void setOrderPaidByCard(double orderPaidByCard) {
            this.orderPaidByCard = orderPaidByCard;
        }

        public void setOrderPaidByCoupon(int orderPaidByCoupon) {
            this.orderPaidByCoupon = orderPaidByCoupon;
        }

        public void setCancelTime(int cancelTime) {
            this.cancelTime = cancelTime;
        }

        public void setDeliverCode(String deliverCode) {
            this.deliverCode = deliverCode;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setDeliveryTimeStr(String deliveryTimeStr) {
            this.deliveryTimeStr = deliveryTimeStr;
        }

        public void setOrderStatusName(String orderStatusName) {
            this.orderStatusName = orderStatusName;
        }

        public void setOrderCreateTimeStr(String orderCreateTimeStr) {
            this.orderCreateTimeStr = orderCreateTimeStr;
        }

        public void setProductList(List<ProductListEntity> productList) {
            this.productList = productList;
        }

        public int getUserId() {
            return userId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public long getOrderCreateTime() {
            return orderCreateTime;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public Object getOrderCanceOperateType() {
            return orderCanceOperateType;
        }

        public Object getOrderCanceOperateTypeContext() {
            return orderCanceOperateTypeContext;
        }

        public String getPayMethod() {
            return payMethod;
        }

        /**
         * Returned as float; combining it with the double amounts widens it, and a float keeps
         * only about seven significant decimal digits.
         */
        public float getAmount() {
            return amount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getCanCancel() {
            return canCancel;
        }

        public int getIsBankTransfer() {
            return isBankTransfer;
        }

        public int getIsWritedBankTransferInfo() {
            return isWritedBankTransferInfo;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public Object getMerchantType() {
            return merchantType;
        }

        public Object getShopId() {
            return shopId;
        }

        public ReceiverEntity getReceiver() {
            return receiver;
        }

        public Object getPayGateway() {
            return payGateway;
        }

        public int getOrderDeliveryFeeAccounting() {
            return orderDeliveryFeeAccounting;
        }

        public String getDeliveryModeName() {
            return deliveryModeName;
        }

        public int getPromotionAmount() {
            return promotionAmount;
        }

        public int getTaxAmount() {
            return taxAmount;
        }

        public double getProductAmount() {
            return productAmount;
        }

        public double getOrderPaidByCard() {
            return orderPaidByCard;
        }

        /**
         * Declared to return double although the field and setter use int, so the stored whole
         * number comes back widened, for example a stored 5 reads as 5.0.
         */
        public double getOrderPaidByCoupon() {
            return orderPaidByCoupon;
        }

        public int getCancelTime() {
            return cancelTime;
        }

        /**
         * Return type is Object while the field is a String, so callers need a cast such as
         * (String) getDeliverCode() to use string methods; an unset field returns null.
         */
        public Object getDeliverCode() {
            return deliverCode;
        }

        public String getRemark() {
            return remark;
        }

        public String getDeliveryTimeStr() {
            return deliveryTimeStr;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public String getOrderCreateTimeStr() {
            return orderCreateTimeStr;
        }

        public List<ProductListEntity> getProductList() {
            return productList;
        }

        /**
         * Receiver record nested in DataEntity; some location parts are typed Object (countryId,
         * countryName, provinceId, areaId) while others are String or int, so each level has to be
         * read according to its own type.
         */
        public static class ReceiverEntity {
            private int receiverId;
            private String receiverName;
            private Object countryId;
            private Object countryName;
            private Object provinceId;
            private String provinceName;
            /**
             * cityId is an int, so a never-set id reads as 0 rather than null, unlike the
             * Object-typed ids beside it.
             */
            private int cityId;
            private String cityName;
            private Object areaId;
            private String areaName;
            private String detailAddress;
            /**
             * receiverMobile is a String while receiverPhone is an Object; each is set and
             * returned independently of the other.
             */
            private String receiverMobile;
            private Object receiverPhone;
            private String exactAddress;
            /**
             * Plain int with no range check; any integer passed to setSex is kept as is.
             */
            private int sex;

            public void setReceiverId(int receiverId) {
                this.receiverId = receiverId;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public void setCountryId(Object countryId) {
                this.countryId = countryId;
            }

            public void setCountryName(Object countryName) {
                this.countryName = countryName;
            }

            public void setProvinceId(Object provinceId) {
                this.provinceId = provinceId;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public void setAreaId(Object areaId) {
                this.areaId = areaId;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public void setDetailAddress(String detailAddress) {
                this.detailAddress = detailAddress;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public void setReceiverPhone(Object receiverPhone) {
                this.receiverPhone = receiverPhone;
            }

            public void setExactAddress(String exactAddress) {
                this.exactAddress = exactAddress;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getReceiverId() {
                return receiverId;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public Object getCountryId() {
                return countryId;
            }

            public Object getCountryName() {
                return countryName;
            }

            public Object getProvinceId() {
                return provinceId;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public int getCityId() {
                return cityId;
            }

            public String getCityName() {
                return cityName;
            }

            public Object getAreaId() {
                return areaId;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getDetailAddress() {
                return detailAddress;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public Object getReceiverPhone() {
                return receiverPhone;
            }

            public String getExactAddress() {
                return exactAddress;
            }

            public int getSex() {
                return sex;
            }
        }

        /**
         * One entry of the order's productList; merchantId here is a separate field from
         * DataEntity's merchantId, and nothing in this code links the two.
         */
        public static class ProductListEntity {
            private int merchantId;
            /**
             * productId is an Object and may be null, whereas mpId is an int that reads 0 when
             * never set.
             */
            private Object productId;
            private int mpId;
            private String name;
            private String picUrl;
            /**
             * price and num are stored separately with no line total; a caller computing one
             * multiplies them, for example price 2.5 with num 3 gives 7.5.
             */
            private double price;
            private Object attrs;
            /**
             * num is 0 until setNum is called and accepts negative values, since the setter does
             * no check.
             */
            private int num;

            public void setMerchantId(int merchantId) {
                this.merchantId = merchantId;
            }

            public void setProductId(Object productId) {
                this.productId = productId;
            }

            public void setMpId(int mpId) {
                this.mpId = mpId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setAttrs(Object attrs) {
                this.attrs = attrs;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getMerchantId() {
                return merchantId;
            }

            public Object getProductId() {
                return productId;
            }

            public int getMpId() {
                return mpId;
            }

            public String getName() {
                return name;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public double getPrice() {
                return price;
            }

            public Object getAttrs() {
                return attrs;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
