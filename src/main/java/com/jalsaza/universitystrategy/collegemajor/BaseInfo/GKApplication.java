/*
 * Application subclass with no members, so it adds no behaviour beyond the platform class.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import android.app.Application;

public class GKApplication extends Application {
}
