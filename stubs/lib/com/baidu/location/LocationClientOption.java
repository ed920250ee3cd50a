// Stand-in for the Baidu location request options (com.baidu.location.LocationClientOption); not the vendor SDK.
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps;
    private String coorType;
    private int scanSpan;
    private boolean needAddress;
    private boolean cacheDisabled;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * LocationClient here never reads its option, so each start() reports once whatever the scan
     * span, unlike Baidu's repeated updates.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void disableCache(boolean disable) {
        this.cacheDisabled = disable;
    }
}
