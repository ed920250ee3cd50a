// Stand-in for the Baidu map controller (com.baidu.mapapi.map.BaiduMap); not the vendor SDK.
// A map that draws nothing but its info window's view (over the map, as a map shows it): it keeps
// its overlays, info window, "my location" data and camera state, and reports camera changes to
// the status listener (posted to the main thread, as a map does once it has settled). It never
// reports marker taps, since no marker is on screen.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    // Initial camera: Beijing city centre at city zoom.
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private InfoWindow infoWindow;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusListener;

    private final MapView view;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /** Removes all overlays and the info window. */
    public void clear() {
        overlays.clear();
        infoWindow = null;
        view.removeAllViews();
    }

    public void setMapStatus(MapStatusUpdate update) {
        moveCamera(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        moveCamera(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        view.removeAllViews();
        view.addView(window.view);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /** Called by MapView when the map is first shown: the map has settled on its status. */
    void onFirstShown() {
        reportChange(status);
    }

    private void moveCamera(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        status = update.applyTo(status);
        reportChange(status);
    }

    private void reportChange(final MapStatus s) {
        main.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusListener;
                if (l == null) {
                    return;
                }
                l.onMapStatusChangeStart(s);
                l.onMapStatusChange(s);
                l.onMapStatusChangeFinish(s);
            }
        });
    }
}
