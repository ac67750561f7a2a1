/*
 * Base callback for request events whose methods all do nothing, so a subclass overrides only the
 * events it needs.
 */
package com.calvatro.cyvinor.app.request;

public class RequsetBackListener {
    public void onStart() {
    }


    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean onRedirect(String result) {
        return true;
    }


    public void onSuccess(BaseRequestBean entity) {
    }

    public void onSuccess(String result) {
    }

    public void onError(String errorCode, String errorMessage) {
    }

    public void onError(String result) {
    }

    public void onFill() {
    }

    public void onNetworkError() {
    }

    public void finish() {

    }
}
