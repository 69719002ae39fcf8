// Plain stand-in for AMap's place search (com.amap.api.services.poisearch), a server not to be had
// here: with no place directory, a search is answered, after the caller returns, from what it asks:
// its first page holds one place named by the keyword, in the city asked, at the phone's last known
// location (or 0,0 when it knows none); later pages are empty.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int resultCode);

        void onPoiItemSearched(PoiItem item, int resultCode);
    }

    public static class Query {

        private final String keyword;
        private final String city;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> pois = new ArrayList<>();
        if (query.pageNum == 0 && !query.keyword.trim().isEmpty()) {
            pois.add(new PoiItem(lastKnownPoint(), query.keyword, query.keyword, query.city == null ? "" : query.city));
        }
        PoiResult result = new PoiResult(query, pois);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private LatLonPoint lastKnownPoint() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    return new LatLonPoint(location.getLatitude(), location.getLongitude());
                }
            }
        } catch (SecurityException e) {
            // no location permission: the place stays at 0,0
        }
        return new LatLonPoint(0, 0);
    }
}
