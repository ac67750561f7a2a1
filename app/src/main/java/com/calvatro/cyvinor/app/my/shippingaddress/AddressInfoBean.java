/*
 * Holds the reply for one shipping address looked up by id: the BaseRequestBean envelope plus a
 * single DataEntity in data. ShippingAddressAdapter.modifAddress casts the reply to this type.
 * When data is present, it puts the whole bean into an Intent extra for
 * AddShippingAddressActivity, which is why both the outer class and DataEntity implement
 * Serializable. DataEntity has the same fields as ShippingAddressBean.DataEntity, but types cityId
 * as int and the province, city and region names as String.
 */
package com.calvatro.cyvinor.app.my.shippingaddress;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.io.Serializable;

public class AddressInfoBean extends BaseRequestBean implements Serializable {

    /**
     * Null until setData is called; modifAddress treats a null data as no result and opens
     * nothing.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Because the bean travels as a Serializable extra, every value held in its Object fields must
     * also be serializable at run time, or writing the Intent fails.
     */
    public static class DataEntity implements Serializable {

        /**
         * Primitive fields read 0 when never set, so a missing id shows up as 0 rather than null.
         */
        private int id;
        private String userName;
        /**
         * Typed Object, so the value keeps whatever runtime type it was given; check that type
         * before using it as a number or as text.
         */
        private Object provinceCode;
        private String provinceName;
        private int cityId;
        private Object cityCode;
        private String cityName;
        private Object regionId;
        private String regionName;
        private String detailAddress;
        private String mobile;
        /**
         * Also Object; read it with a type check, not a plain cast.
         */
        private Object defaultIs;
        private int userId;
        private int sex;
        /**
         * Longitude and latitude read 0.0 when never set, which cannot be told apart from a real
         * coordinate of zero.
         */
        private double longitude;
        private double latitude;
        private String exactAddress;
        private int companyId;

        public void setId(int id) {
            this.id = id;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setProvinceCode(Object provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCityCode(Object cityCode) {
            this.cityCode = cityCode;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setRegionId(Object regionId) {
            this.regionId = regionId;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setDefaultIs(Object defaultIs) {
            this.defaultIs = defaultIs;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setExactAddress(String exactAddress) {
            this.exactAddress = exactAddress;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public int getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public Object getProvinceCode() {
            return provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public int getCityId() {
            return cityId;
        }

        public Object getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public Object getRegionId() {
            return regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getMobile() {
            return mobile;
        }

        public Object getDefaultIs() {
            return defaultIs;
        }

        public int getUserId() {
            return userId;
        }

        public int getSex() {
            return sex;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getExactAddress() {
            return exactAddress;
        }

        public int getCompanyId() {
            return companyId;
        }
    }
}
