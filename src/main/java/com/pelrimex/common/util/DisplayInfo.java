package com.pelrimex.common.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.pelrimex.common.device.DeviceInfo;

/**
 * 屏幕信息（单例），数值保存在DeviceInfo中。
 */
public class DisplayInfo {

    private static DisplayInfo instance = null;

    /**
     * 文字缩放比例
     */
    private float scaledDensity = 1;

    private DisplayInfo() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        if (!DeviceInfo.ready) {
            DeviceInfo.width = metrics.widthPixels;
            DeviceInfo.height = metrics.heightPixels;
            DeviceInfo.density = metrics.density;
            DeviceInfo.ready = true;
        }
        scaledDensity = metrics.scaledDensity;
    }

    public static synchronized DisplayInfo getInstance() {
        if (instance == null) {
            instance = new DisplayInfo();
        }
        return instance;
    }

    /**
     * 屏幕宽度，像素
     */
    public int getScreenWidth() {
        return (int) DeviceInfo.width;
    }

    /**
     * 屏幕高度，像素
     */
    public int getScreenHeight() {
        return (int) DeviceInfo.height;
    }

    /**
     * dp转换为像素
     */
    public int toPixels(int dp) {
        return (int) (dp * DeviceInfo.density + 0.5f);
    }

    /**
     * 文字大小（sp）转换为像素
     */
    public Float scaleTextSize(Float size) {
        return Float.valueOf(size.floatValue() * scaledDensity);
    }

    /**
     * 尺寸（dp）转换为像素
     */
    public Float scaleSize(Float size) {
        return Float.valueOf(size.floatValue() * DeviceInfo.density);
    }
}
