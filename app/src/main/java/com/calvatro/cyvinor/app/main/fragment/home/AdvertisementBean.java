/*
 * Models a response that carries a list of DataEntity items. Each item describes one entry by a
 * template code, a data type, an ordered list of StaticDataEntity fields and an untyped dynamic
 * list. Every member is a plain field with a setter and a getter, and nothing is validated, so any
 * list or string may be null. Getters return the stored list objects themselves, so changes a
 * caller makes to them show up in the bean. AdvertisementAdapter reads only getStaticData and,
 * from that list's second element, getValue.
 */
package com.calvatro.cyvinor.app.main.fragment.home;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.List;

public class AdvertisementBean extends BaseRequestBean {

    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without an AdvertisementBean instance.
     */
    public static class DataEntity {
        private String templateCode;
        private int dataType;
        /**
         * Order matters. AdvertisementAdapter takes the image address from index 1, so a list with
         * fewer than two entries, or a null second entry, gives the placeholder image.
         */
        private List<StaticDataEntity> staticData;
        /**
         * Declared with a wildcard, so elements can only be read as Object, and nothing but null
         * can be added through this reference.
         */
        private List<?> dynamicData;

        public void setTemplateCode(String templateCode) {
            this.templateCode = templateCode;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public void setStaticData(List<StaticDataEntity> staticData) {
            this.staticData = staticData;
        }

        public void setDynamicData(List<?> dynamicData) {
            this.dynamicData = dynamicData;
        }

        public String getTemplateCode() {
            return templateCode;
        }

        public int getDataType() {
            return dataType;
        }

        public List<StaticDataEntity> getStaticData() {
            return staticData;
        }

        public List<?> getDynamicData() {
            return dynamicData;
        }

        public static class StaticDataEntity {
            private String name;
            private String labelName;
            /**
             * Separate from DataEntity.dataType; each level keeps its own value.
             */
            private int dataType;
            private boolean canNull;
            private int sortValue;
            private String description;
            private String defaultVal;
            /**
             * For the entry at index 1 of an advertisement, this string is what the adapter passes
             * to the image loader as the picture address.
             */
            private String value;
            private String checkmethod;

            public void setName(String name) {
                this.name = name;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public void setDataType(int dataType) {
                this.dataType = dataType;
            }

            public void setCanNull(boolean canNull) {
                this.canNull = canNull;
            }

            public void setSortValue(int sortValue) {
                this.sortValue = sortValue;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setDefaultVal(String defaultVal) {
                this.defaultVal = defaultVal;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setCheckmethod(String checkmethod) {
                this.checkmethod = checkmethod;
            }

            public String getName() {
                return name;
            }

            public String getLabelName() {
                return labelName;
            }

            public int getDataType() {
                return dataType;
            }

            public boolean isCanNull() {
                return canNull;
            }

            public int getSortValue() {
                return sortValue;
            }

            public String getDescription() {
                return description;
            }

            public String getDefaultVal() {
                return defaultVal;
            }

            public String getValue() {
                return value;
            }

            public String getCheckmethod() {
                return checkmethod;
            }
        }
    }
}
