/*
 * Models the order data that the settle-accounts screen is filled from: a BaseRequestBean whose
 * single data field holds a Data object, which nests the receiver, payment options, per-merchant
 * products and delivery modes, totals, invoice options, delivery time, gift card and coupons.
 * Within these types nothing is computed; every value goes in and out of a private field through
 * plain accessors, so totals such as amount are never rebuilt from the product lists here. Every
 * nested type is a non-static inner class, so each instance keeps an implicit reference to an
 * enclosing ShowOrderBean and can only be built through one.
 */
package com.calvatro.cyvinor.app.SettleAccounts;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data payload to what BaseRequestBean provides.
 */
public class ShowOrderBean extends BaseRequestBean {

    /**
     * Null until setData is called, and getData returns it as is, so readers must handle a missing
     * payload.
     */
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Fields that are never set keep Java defaults: numbers read 0, oversea reads false, and lists
     * and strings read null rather than empty.
     */
    public class Data {
        private int userId;

        /**
         * The order's single delivery address, the value the view's initAddress takes.
         */
        private Receiver receiver;

        /**
         * Each payment entry carries its own selected and availability flags.
         */
        private List<Payments> payments;

        /**
         * Products come grouped per merchant; SettleProductListAdapter takes a List of the same
         * ProductList element type.
         */
        private List<MerchantList> merchantList;

        /**
         * Kept apart from merchantList; the two lists share merchantId as their only common key,
         * so pairing a merchant's products with its delivery options means matching on that id.
         */
        private List<MerchantDeliveryModeList> merchantDeliveryModeList;
        /**
         * Order-wide count; each MerchantList holds its own totalNum as well.
         */
        private int totalNum;
        /**
         * amount, productAmount, promotionSavedAmount and giftCardAmount are separate stored
         * figures, and none is derived from another inside this class.
         */
        private double amount;
        private double totalWeight;
        /**
         * An int, unlike the double money fields beside it, so it holds whole units only.
         */
        private int totalDeliveryFee;
        private double promotionSavedAmount;
        private double productAmount;
        private double giftCardAmount;
        /**
         * Read through getOversea rather than an is-prefixed getter.
         */
        private boolean oversea;

        private OrderInvoice orderInvoice;
        /**
         * Free text; null when never set.
         */
        private String remark;

        private DeliveryTime deliveryTime;

        private GiftCard giftCard;

        /**
         * Order-level coupon list, separate from the per-payment availableCouponNum count.
         */
        private List<Coupons> coupons;

        /**
         * Returns the stored list itself, so edits made through it change this Data.
         */
        public List<Coupons> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<Coupons> coupons) {
            this.coupons = coupons;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserId() {
            return userId;
        }

        public void setReceiver(Receiver receiver) {
            this.receiver = receiver;
        }

        public Receiver getReceiver() {
            return receiver;
        }

        public void setPayments(List<Payments> payments) {
            this.payments = payments;
        }

        public List<Payments> getPayments() {
            return payments;
        }

        public void setMerchantList(List<MerchantList> merchantList) {
            this.merchantList = merchantList;
        }

        public List<MerchantList> getMerchantList() {
            return merchantList;
        }

        public void setMerchantDeliveryModeList(List<MerchantDeliveryModeList> merchantDeliveryModeList) {
            this.merchantDeliveryModeList = merchantDeliveryModeList;
        }

        public List<MerchantDeliveryModeList> getMerchantDeliveryModeList() {
            return merchantDeliveryModeList;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getAmount() {
            return amount;
        }

        public void setTotalWeight(double totalWeight) {
            this.totalWeight = totalWeight;
        }

        public double getTotalWeight() {
            return totalWeight;
        }


        public void setTotalDeliveryFee(int totalDeliveryFee) {
            this.totalDeliveryFee = totalDeliveryFee;
        }

        public int getTotalDeliveryFee() {
            return totalDeliveryFee;
        }

        public void setPromotionSavedAmount(double promotionSavedAmount) {
            this.promotionSavedAmount = promotionSavedAmount;
        }

        public double getPromotionSavedAmount() {
            return promotionSavedAmount;
        }

        public void setProductAmount(double productAmount) {
            this.productAmount = productAmount;
        }

        public double getProductAmount() {
            return productAmount;
        }

        public void setGiftCardAmount( double giftCardAmount) {
            this.giftCardAmount = giftCardAmount;
        }

        public double getGiftCardAmount() {
            return giftCardAmount;
        }

        public void setOversea(boolean oversea) {
            this.oversea = oversea;
        }

        public boolean getOversea() {
            return oversea;
        }

        public void setOrderInvoice(OrderInvoice orderInvoice) {
            this.orderInvoice = orderInvoice;
        }

        public OrderInvoice getOrderInvoice() {
            return orderInvoice;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        public void setDeliveryTime(DeliveryTime deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public DeliveryTime getDeliveryTime() {
            return deliveryTime;
        }

        public void setGiftCard(GiftCard giftCard) {
            this.giftCard = giftCard;
        }

        public GiftCard getGiftCard() {
            return giftCard;
        }
    }

    /**
     * Implements Serializable, as do OrderInvoice, InvoiceContentList and DeliveryTime; being an
     * inner class, its serialized form also takes in its hidden reference to the enclosing
     * ShowOrderBean.
     */
    public class Receiver implements Serializable {
        private int receiverId;
        private String name;
        /**
         * Kept as a String, so leading zeros and a plus sign survive.
         */
        private String mobile;
        private String provinceName;
        /**
         * cityId is the only numeric location key; province and area are carried by name only.
         */
        private int cityId;
        private String cityName;
        private String areaName;
        private String detailAddress;
        private String exactAddress;
        /**
         * Stored as an int code whose values are not defined in this class.
         */
        private int sex;

        public void setReceiverId(int receiverId) {
            this.receiverId = receiverId;
        }

        public int getReceiverId() {
            return receiverId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setExactAddress(String exactAddress) {
            this.exactAddress = exactAddress;
        }

        public String getExactAddress() {
            return exactAddress;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getSex() {
            return sex;
        }
    }

    /**
     * One payment option; selected and isAvailable are int flags rather than booleans, and
     * unavailableReason is the text kept alongside isAvailable.
     */
    public class Payments {
        private int paymentId;
        private String name;
        private int selected;
        private int isAvailable;
        private String unavailableReason;
        /**
         * A per-payment count, separate from the length of Data.coupons.
         */
        private int availableCouponNum;

        public void setPaymentId(int paymentId) {
            this.paymentId = paymentId;
        }

        public int getPaymentId() {
            return paymentId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public int getSelected() {
            return selected;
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

        public void setAvailableCouponNum(int availableCouponNum) {
            this.availableCouponNum = availableCouponNum;
        }

        public int getAvailableCouponNum() {
            return availableCouponNum;
        }
    }

    /**
     * Per-merchant subtotal block holding that merchant's products and its own count, weight,
     * amount, fee and tax.
     */
    public class MerchantList {
        private int merchantId;
        private String merchantName;
        private int totalNum;

        private double totalWeight;
        private double amount;
        /**
         * deliveryFee and tax are ints here, while ProductList.tax is a double, so the merchant
         * figures hold whole units only.
         */
        private int deliveryFee;
        private int tax;

        private List<ProductList> productList;

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setProductList(List<ProductList> productList) {
            this.productList = productList;
        }

        public List<ProductList> getProductList() {
            return productList;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalWeight(double totalWeight) {
            this.totalWeight = totalWeight;
        }

        public double getTotalWeight() {
            return totalWeight;
        }


        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getAmount() {
            return amount;
        }

        public void setTax(int tax) {
            this.tax = tax;
        }

        public int getTax() {
            return tax;
        }

        public void setDeliveryFee(int deliveryFee) {
            this.deliveryFee = deliveryFee;
        }

        public int getDeliveryFee() {
            return deliveryFee;
        }
    }

    /**
     * One product line; SettleProductListAdapter reads name, num and price to fill a row, so num 2
     * shows as X2.
     */
    public class ProductList {
        private int mpId;
        private String name;
        private String picUrl;
        /**
         * num is an int quantity and stock a long; nothing here checks num against stock.
         */
        private int num;
        private double weight;
        /**
         * Passed to OdyUtil.getDouble before the adapter displays it.
         */
        private double price;
        private double tax;
        private long stock;
        /**
         * Int type code whose values are not defined here.
         */
        private int mpType;
        private double grossWeight;  //毛重
        private double netWeight;//净重
        private int freightAttribute;//请求运费属性
        private double merchantProdVolume;//商品体积

        public void setMpId(int mpId) {
            this.mpId = mpId;
        }

        public int getMpId() {
            return mpId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getNum() {
            return num;
        }

        public void setWeight( double weight) {
            this.weight = weight;
        }

        public double getWeight() {
            return weight;
        }

        public void setPrice( double price) {
            this.price = price;
        }

        public double getPrice() {
            return price;
        }

        public void setTax(double tax) {
            this.tax = tax;
        }

        public double getTax() {
            return tax;
        }

        public void setStock(long stock) {
            this.stock = stock;
        }

        public long getStock() {
            return stock;
        }

        public void setMpType(int mpType) {
            this.mpType = mpType;
        }

        public int getMpType() {
            return mpType;
        }

        public void setGrossWeight(double grossWeight) {
            this.grossWeight = grossWeight;
        }

        public double getGrossWeight() {
            return grossWeight;
        }

        public void setNetWeight(double netWeight) {
            this.netWeight = netWeight;
        }

        public double getNetWeight() {
            return netWeight;
        }

        public void setFreightAttribute(int freightAttribute) {
            this.freightAttribute = freightAttribute;
        }

        public int getFreightAttribute() {
            return freightAttribute;
        }

        public void setMerchantProdVolume(double merchantProdVolume) {
            this.merchantProdVolume = merchantProdVolume;
        }

        public double getMerchantProdVolume() {
            return merchantProdVolume;
        }
    }


    /**
     * Delivery options for one merchant, with that merchant's fee stored as an int.
     */
    public class MerchantDeliveryModeList {
        private int merchantId;
        private String merchantName;

        private int deliveryFee;

        /**
         * Each entry may be flagged through isDefault; nothing here limits a list to a single
         * default.
         */
        private List<DeliveryModeList> deliveryModeList;

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setDeliveryModeList(List<DeliveryModeList> deliveryModeList) {
            this.deliveryModeList = deliveryModeList;
        }

        public List<DeliveryModeList> getDeliveryModeList() {
            return deliveryModeList;
        }

        public void setDeliveryFee(int deliveryFee) {
            this.deliveryFee = deliveryFee;
        }

        public int getDeliveryFee() {
            return deliveryFee;
        }
    }

    public class DeliveryModeList {
        private int isDefault;
        /**
         * code and name are separate strings, and the bean does not tie one to the other.
         */
        private String code;
        private String name;

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Invoice options for the order, as an int type plus a list of content choices.
     */
    public class OrderInvoice implements Serializable {
        private int merchantSupportInvoiceType;
        private List<InvoiceContentList> invoiceContentList;

        public void setMerchantSupportInvoiceType(int merchantSupportInvoiceType) {
            this.merchantSupportInvoiceType = merchantSupportInvoiceType;
        }

        public int getMerchantSupportInvoiceType() {
            return merchantSupportInvoiceType;
        }

        public void setInvoiceContentList(List<InvoiceContentList> invoiceContentList) {
            this.invoiceContentList = invoiceContentList;
        }

        public List<InvoiceContentList> getInvoiceContentList() {
            return invoiceContentList;
        }
    }

    /**
     * One selectable invoice content: an id with its text value.
     */
    public class InvoiceContentList implements Serializable{
        private int invoiceContentId;
        private String invoiceContentValue;

        public void setInvoiceContentId(int invoiceContentId) {
            this.invoiceContentId = invoiceContentId;
        }

        public int getInvoiceContentId() {
            return invoiceContentId;
        }

        public void setInvoiceContentValue(String invoiceContentValue) {
            this.invoiceContentValue = invoiceContentValue;
        }

        public String getInvoiceContentValue() {
            return invoiceContentValue;
        }
    }

    /**
     * Wraps a single int delivery time type whose values are not defined here.
     */
    public class DeliveryTime implements Serializable{
        private int deliveryTimeType;

        public void setDeliveryTimeType(int deliveryTimeType) {
            this.deliveryTimeType = deliveryTimeType;
        }

        public int getDeliveryTimeType() {
            return deliveryTimeType;
        }
    }

    /**
     * balance is the card's own figure, kept apart from Data.giftCardAmount; like Payments it
     * pairs int isAvailable and selected flags with an unavailableReason text.
     */
    public class GiftCard {
        private double balance;
        private int isAvailable;
        private int selected;
        private String unavailableReason;

        public void setBalance( double balance) {
            this.balance = balance;
        }

        public double getBalance() {
            return balance;
        }

        public void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        public int getIsAvailable() {
            return isAvailable;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public int getSelected() {
            return selected;
        }

        public void setUnavailableReason(String unavailableReason) {
            this.unavailableReason = unavailableReason;
        }

        public String getUnavailableReason() {
            return unavailableReason;
        }
    }

    /**
     * Has no id field, so within Data.coupons an entry is told apart only by its position in the
     * list.
     */
    public class Coupons {
        private double couponValue;
        private int selected;
        private int isAvailable;

        public void setCouponValue(double couponValue) {
            this.couponValue = couponValue;
        }

        public double getCouponValue() {
            return couponValue;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public int getSelected() {
            return selected;
        }

        public void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        public int getIsAvailable() {
            return isAvailable;
        }
    }
}
