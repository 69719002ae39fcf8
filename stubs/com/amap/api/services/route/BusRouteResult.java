// Part of the plain stand-in for AMap's search SDK (com.amap.api.services), a server not to be had
// here: a kind of route the app never asks for.
package com.amap.api.services.route;

public class BusRouteResult {
}
