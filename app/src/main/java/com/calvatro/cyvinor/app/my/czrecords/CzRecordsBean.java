/*
 * Request bean extending BaseRequestBean that holds three string fields, title, prise and time,
 * each with a getter and setter.
 */
package com.calvatro.cyvinor.app.my.czrecords;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

public class CzRecordsBean extends BaseRequestBean {
    private String title;
    private String prise;
    private String time;

    /**
     * The package-private no-argument constructor leaves all three fields null.
     */
    CzRecordsBean() {

    }

    public CzRecordsBean(String title, String prise, String time) {
        this.title = title;
        this.prise = prise;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrise() {
        return prise;
    }

    public void setPrise(String prise) {
        this.prise = prise;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
