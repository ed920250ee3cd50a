// Stand-in for a Baidu map marker (com.baidu.mapapi.map.Marker); not the vendor SDK.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final int zIndex;

    Marker(LatLng position, String title, BitmapDescriptor icon, int zIndex) {
        this.position = position;
        this.title = title;
        this.icon = icon;
        this.zIndex = zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
