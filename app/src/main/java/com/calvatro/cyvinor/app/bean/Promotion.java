package com.calvatro.cyvinor.app.bean;

/**
 * A promotion on a product; lists show its icon.
 */
public class Promotion {

    public String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }
}
