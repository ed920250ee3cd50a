// Stand-in for the Baidu map view (com.baidu.mapapi.map.MapView); not the vendor SDK.
// A view that draws nothing but its map's info window; its BaiduMap keeps the map state (see
// BaiduMap).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private boolean shown;
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /** Follows the activity's onResume; the first call counts as the map being shown. */
    public void onResume() {
        if (!shown) {
            shown = true;
            map.onFirstShown();
        }
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
