// Stand-in for the photo picker library's ScreenUtils: initScreen stores the screen size that the picker's grid uses.
package com.chinark.apppickimagev3.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {
	private static int screenW, screenH;

	public static void initScreen(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenW = dm.widthPixels;
		screenH = dm.heightPixels;
	}

	public static int getScreenW() {
		return screenW;
	}

	public static int getScreenH() {
		return screenH;
	}
}
