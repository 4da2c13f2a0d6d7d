// Stand-in for the Baidu location SDK's LocationClient, which can't be had; written from
// applycreditlimit/CitySelectedActivity, not from the SDK's code. There is no positioning: the
// city comes from the Java system property "stub.location.city" (default "上海市"); set it to ""
// for a failed fix (getCity() gives null). start() reports once, requestLocation() reports again
// while started; reports reach the listeners on the main thread. Periodic reports are not made.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String CITY_PROPERTY = "stub.location.city";
    private static final String DEFAULT_CITY = "上海市";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        if (!started) {
            started = true;
            report();
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void requestLocation() {
        if (started) {
            report();
        }
    }

    private void report() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                String city = System.getProperty(CITY_PROPERTY, DEFAULT_CITY);
                BDLocation location = new BDLocation(city.isEmpty() ? null : city);
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
