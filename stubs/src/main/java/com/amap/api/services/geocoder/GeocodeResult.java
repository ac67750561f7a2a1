package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's forward geocoding result (not asked for by the callers).
 */
public class GeocodeResult {
}
