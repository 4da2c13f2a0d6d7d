// Stand-in for the Baidu location SDK's BDLocationListener, which can't be had; written from
// applycreditlimit/CitySelectedActivity, not from the SDK's code.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
