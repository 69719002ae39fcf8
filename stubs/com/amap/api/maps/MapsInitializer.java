// Part of the plain stand-in for AMap's map SDK (com.amap.api.maps), a renderer not to be had here:
// the map's global settings, which a map that draws nothing has no use for.
package com.amap.api.maps;

public final class MapsInitializer {

    public static void loadWorldGridMap(boolean enabled) {
    }
}
