/*
 * Holds the reply that lists shipping addresses: the BaseRequestBean envelope plus a list of
 * DataEntity rows. DataEntity is the row type that ShippingAddressActivity and
 * ShippingAddressAdapter display. Its id is compared with the chosen id, set as each row's click
 * tag, sent to getAddressById and posted as receiverId. Unlike AddressInfoBean, it does not
 * implement Serializable, so its rows cannot be passed as Serializable Intent extras.
 */
package com.calvatro.cyvinor.app.my.shippingaddress;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.List;

public class ShippingAddressBean extends BaseRequestBean {

    /**
     * Null until setData is called.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Has the same fields as AddressInfoBean.DataEntity, but provinceName, cityId, cityName and
     * regionName are Object here.
     */
    public static class DataEntity {

        /**
         * The adapter compares this with reciverid to tick the chosen row, and the activity posts
         * it as receiverId when a row is picked.
         */
        private int id;
        private String userName;
        private Object provinceCode;
        private Object provinceName;
        /**
         * Object here but int in AddressInfoBean, so a value cannot be copied between the two
         * without a conversion.
         */
        private Object cityId;
        private Object cityCode;
        /**
         * Because the names are Object, the adapter null-checks them and appends "" to turn them
         * into text; a plain String cast would throw if the value were some other type.
         */
        private Object cityName;
        private Object regionId;
        private Object regionName;
        private String detailAddress;
        private String mobile;
        private Object defaultIs;
        private int userId;
        private int sex;
        /**
         * Longitude and latitude read 0.0 when never set.
         */
        private double longitude;
        private double latitude;
        /**
         * The adapter joins this after regionName with two spaces to build the address line, and
         * hides that line only when both are empty.
         */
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

        public void setProvinceName(Object provinceName) {
            this.provinceName = provinceName;
        }

        public void setCityId(Object cityId) {
            this.cityId = cityId;
        }

        public void setCityCode(Object cityCode) {
            this.cityCode = cityCode;
        }

        public void setCityName(Object cityName) {
            this.cityName = cityName;
        }

        public void setRegionId(Object regionId) {
            this.regionId = regionId;
        }

        public void setRegionName(Object regionName) {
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

        public Object getProvinceName() {
            return provinceName;
        }

        public Object getCityId() {
            return cityId;
        }

        public Object getCityCode() {
            return cityCode;
        }

        public Object getCityName() {
            return cityName;
        }

        public Object getRegionId() {
            return regionId;
        }

        public Object getRegionName() {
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
