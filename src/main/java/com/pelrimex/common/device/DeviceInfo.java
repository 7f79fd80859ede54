/*
 * Holds device details as static fields shared across the process, so any code can read or set
 * them without an instance. isNetworkOk compares the shared networkStatus. getDeviceId2 reads an
 * identifier through currentActivity and caches it.
 */
package com.pelrimex.common.device;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashMap;

/**
 * 设备信息类，把常用信息保存在这里.
 */
public class DeviceInfo {

	public static boolean ready = false;

	/**
	 * 宽度,像素
	 */
	public static float width = -1;

	/**
	 * 高度,像素
	 */
	public static float height = -1;

	/**
	 * 像素密度
	 */
	public static float density = -1;

	/**
	 * 当前的Activity
	 */
	public static Activity currentActivity = null;

	/**
	 * 网络状态
	 */
	public static NetworkStatus networkStatus = NetworkStatus.Unknown;

	public static long timestamp = -1;

	/**
	 * 检测当前网络的状态
	 * 
	 * @return
	 */
	public static boolean isNetworkOk() {
		return DeviceInfo.networkStatus == NetworkStatus.Ok;
	}

	private static String cachedOperator = null;

	private static boolean enabled = true;

	/**
	 * 获取到的Device Id
	 */
	private static String deviceId = null;

	private final static HashMap<String, String> cache = new HashMap<String, String>();

	private static String cachedSerial = null;

	/**
	 * 获取Device Id，取不到时改用Android Id，结果会被缓存
	 * 
	 * @return
	 */
	public static String getDeviceId2() {
		String result = null;

		// A cached id is returned first, so once a non-null value has been found the system is not
		// queried again.
		if (DeviceInfo.deviceId != null) {
			result = DeviceInfo.deviceId;
		} else if (currentActivity == null) {
			// Without an activity there is no context to query, so null is returned and nothing is
			// cached; a later call retries once currentActivity is set.
			result = null;
		} else {
			TelephonyManager tm = (TelephonyManager) currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId needs the phone-state permission. When it yields null, the Android ID
			// from Settings.Secure is stored in its place.
			deviceId = tm.getDeviceId();
			if (deviceId == null) {
				// 设备号为空时改用Android Id
				deviceId = Settings.Secure.getString(currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
			}

			result = DeviceInfo.deviceId;
		}

		return result;
	}

}
