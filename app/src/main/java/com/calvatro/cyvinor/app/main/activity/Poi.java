package com.calvatro.cyvinor.app.main.activity;

import java.io.Serializable;

/**
 * A place: an AMap search result (read by Gson), a history entry or a picked address.
 * location is "longitude,latitude". AMap sends an empty address as [], so address is kept as
 * whatever came.
 */
public class Poi implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String location;
    private Object address;
    private String cityname;
    private String pname;
    private String adname;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }
}
