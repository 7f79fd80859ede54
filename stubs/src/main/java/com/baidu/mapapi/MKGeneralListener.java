// Stand-in for Baidu Map SDK 1.x MKGeneralListener: network and key-check errors (300 = bad key).
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int iError);

    void onGetPermissionState(int iError);
}
