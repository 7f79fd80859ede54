/*
 * Writes info-level messages under the tag "gaokao" only while ApiUrls.featureEnabled is true;
 * otherwise they are dropped.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.util.Log;

import com.jalsaza.universitystrategy.collegemajor.ApiUrls;

public class DebugLog {
	//输出日志
	public static void log(String msg){
		if(ApiUrls.featureEnabled){
			Log.i("gaokao", msg);
		}
		
	}
}
