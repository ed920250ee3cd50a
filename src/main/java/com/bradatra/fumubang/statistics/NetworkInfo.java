package com.bradatra.fumubang.statistics;

/**
 * Network header of a statistics upload (DataBlock.networkinfo); filled once by HeadInfo.getNetworkInfo.
 */
public class NetworkInfo {

    private String ipAddress;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
