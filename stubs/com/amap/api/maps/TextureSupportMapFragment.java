// Plain stand-in for AMap's TextureSupportMapFragment (com.amap.api.maps), a renderer not to be had
// here: a fragment whose view is a MapView (see MapView and AMap).
package com.amap.api.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TextureSupportMapFragment extends Fragment {

    private MapView mapView;

    private MapView mapView() {
        if (mapView == null) {
            mapView = new MapView(getActivity());
        }
        return mapView;
    }

    public AMap getMap() {
        return mapView().getMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView().onCreate(savedInstanceState);
        return mapView;
    }
}
