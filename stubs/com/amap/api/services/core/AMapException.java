// Part of the plain stand-in for AMap's search SDK (com.amap.api.services), a server not to be had
// here: the result codes of a search.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
