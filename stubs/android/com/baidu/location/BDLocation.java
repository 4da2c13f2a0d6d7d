// Stand-in for the Baidu location SDK's BDLocation, which can't be had; written from
// applycreditlimit/CitySelectedActivity, not from the SDK's code. It carries only the city name.
package com.baidu.location;

public class BDLocation {

    private final String city;

    BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
