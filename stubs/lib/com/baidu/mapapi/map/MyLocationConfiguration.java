// Stand-in for the Baidu map "my location" layer settings (com.baidu.mapapi.map.MyLocationConfiguration); not the vendor SDK.
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    private MyLocationConfiguration() {
    }
}
