package com.amap.api.services.poisearch;

/**
 * Stand-in for the AMap search SDK's POI detail (never asked for by the callers).
 */
public class PoiItemDetail {
}
