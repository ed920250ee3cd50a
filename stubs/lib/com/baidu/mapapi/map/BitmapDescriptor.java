// Stand-in for a Baidu map marker image (com.baidu.mapapi.map.BitmapDescriptor); not the vendor SDK.
// Nothing is drawn, so it only remembers where the image came from.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
