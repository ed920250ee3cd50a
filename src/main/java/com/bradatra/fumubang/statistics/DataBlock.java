/*
 * Holds one upload batch. It carries the queued events plus app, device and network headers, and
 * the uploader serializes the whole batch to JSON.
 */
package com.bradatra.fumubang.statistics;

import java.util.ArrayList;

public class DataBlock {

    private NetworkInfo networkinfo;
    private DeviceInfo deviceinfo;
    private AppInfo appinfo;
    /**
     * Filled from the statistics table by getDataBlock. Upload sends nothing when this list is
     * empty.
     */
    private ArrayList<Event> event;
    /** The highest row id read into this block; not sent (no getter). */
    long lastId;

    public NetworkInfo getNetworkinfo() {
        return networkinfo;
    }

    public void setNetworkinfo(NetworkInfo networkinfo) {
        this.networkinfo = networkinfo;
    }

    public DeviceInfo getDeviceinfo() {
        return deviceinfo;
    }

    public void setDeviceinfo(DeviceInfo deviceinfo) {
        this.deviceinfo = deviceinfo;
    }

    public AppInfo getAppinfo() {
        return appinfo;
    }

    public void setAppinfo(AppInfo appinfo) {
        this.appinfo = appinfo;
    }

    public ArrayList<Event> getEvent() {
        return event;
    }

    public void setEvent(ArrayList<Event> event) {
        this.event = event;
    }

}
