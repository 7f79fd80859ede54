// Stand-in for Baidu Map SDK 1.x LocationListener.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
