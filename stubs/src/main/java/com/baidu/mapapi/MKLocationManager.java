// Stand-in for Baidu Map SDK 1.x location manager. The fix it reports comes from the system properties
// gk.location.lat / gk.location.lng (sent once after requestLocationUpdates when both are set) or from the
// test hook deliver(Location). Listeners are called on the main looper.
package com.baidu.mapapi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {
    private static final List<LocationListener> LISTENERS = new ArrayList<LocationListener>();

    public void requestLocationUpdates(LocationListener listener) {
        synchronized (LISTENERS) {
            if (!LISTENERS.contains(listener)) LISTENERS.add(listener);
        }
        String lat = System.getProperty("gk.location.lat"), lng = System.getProperty("gk.location.lng");
        if (lat != null && lng != null) {
            Location loc = new Location("baidu");
            loc.setLatitude(Double.parseDouble(lat));
            loc.setLongitude(Double.parseDouble(lng));
            deliver(loc);
        }
    }

    public void removeUpdates(LocationListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.remove(listener);
        }
    }

    /** Test hook: reports loc to every registered listener on the main looper. */
    public static void deliver(final Location loc) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                List<LocationListener> now;
                synchronized (LISTENERS) {
                    now = new ArrayList<LocationListener>(LISTENERS);
                }
                for (LocationListener l : now) l.onLocationChanged(loc);
            }
        });
    }

    public static void resetForTests() {
        synchronized (LISTENERS) {
            LISTENERS.clear();
        }
    }
}
