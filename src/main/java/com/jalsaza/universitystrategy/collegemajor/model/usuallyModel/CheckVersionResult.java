/*
 * Version-check result: a download url, the version and minimum version as ints, a description, a
 * domain and a nested SplashInfo.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class CheckVersionResult {
    public String url;
    public int version;
    public int minversion;
    public String verdesc;
    public String domain;
    public SplashInfo SplashInfo;

    /**
     * Prints every field except the nested SplashInfo.
     */
    @Override
    public String toString() {
        return "CheckVersionResult [url=" + url + ", version=" + version + ", minversion=" + minversion + ", verdesc="
                + verdesc + ", domain=" + domain + "]";
    }
}
