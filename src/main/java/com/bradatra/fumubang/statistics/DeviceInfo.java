/*
 * Holds twelve text properties of a device: several identifiers, model, operating system and
 * version, screen resolution, density and locale. Each is a String with a plain getter and setter
 * and no checks, and any field left unset stays null. The getter names keep the fields'
 * underscores, so a serializer that derives property names from getters writes keys such as
 * device_id and os_version exactly as spelled here.
 */
package com.bradatra.fumubang.statistics;

/**
 * Device header of a statistics upload (DataBlock.deviceinfo); filled once by HeadInfo.getDeviceInfo.
 */
public class DeviceInfo {

    private String device_id;
    private String imei;
    private String android_id;
    private String idfa;
    private String mac;
    private String model;
    private String os;
    private String os_version;
    private String openudid;
    private String resolution;
    /**
     * Density is kept as text, so whoever fills it decides how a numeric value is formatted.
     */
    private String density;
    private String locale;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getOpenudid() {
        return openudid;
    }

    public void setOpenudid(String openudid) {
        this.openudid = openudid;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getDensity() {
        return density;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
