package com.calvatro.cyvinor.app.bean;

/**
 * One cached response body, keyed by method, URL and the caller's parameters.
 */
public class HttpCache {

    private String id;
    private String response;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
