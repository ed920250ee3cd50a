// Stand-in for a Baidu location result (com.baidu.location.BDLocation); not the vendor SDK.
// A new instance is a result without a fix: latitude and longitude are Double.MIN_VALUE (the
// app treats "4.9E-324" as "no position"), radius 0, no city or address.
package com.baidu.location;

public class BDLocation {
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private String city;
    private String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
