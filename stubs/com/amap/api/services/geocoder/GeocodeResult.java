// Part of the plain stand-in for AMap's search SDK (com.amap.api.services), a server not to be had
// here: the answer to a geocode (of an address to points), which the app never asks for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
