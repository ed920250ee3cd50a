// Stand-in for the Baidu location listener (com.baidu.location.BDLocationListener); not the vendor SDK.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
