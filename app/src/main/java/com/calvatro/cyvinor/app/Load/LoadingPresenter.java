/*
 * Looks up the service area for a longitude and latitude.
 */
package com.calvatro.cyvinor.app.Load;

public interface LoadingPresenter {
    void getAreaInfo(double lon, double lat);
}
