// Stand-in for Baidu map overlay options (com.baidu.mapapi.map.OverlayOptions); not the vendor SDK.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    /** The overlay BaiduMap.addOverlay adds for these options. */
    abstract Overlay createOverlay();
}
