package com.pelrimex.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 窗口启动工具
 */
public class ActivityLauncher {

    /**
     * 打开窗口
     * 
     * @param from
     *            当前窗口
     * @param cls
     *            目标窗口
     * @param finishAfter
     *            打开后是否结束当前窗口
     */
    public static void openActivity(Activity from, Class<?> cls, boolean finishAfter) {
        openActivity(from, cls, finishAfter, null);
    }

    /**
     * 打开窗口
     * 
     * @param from
     *            当前窗口
     * @param cls
     *            目标窗口
     * @param finishAfter
     *            打开后是否结束当前窗口
     * @param extras
     *            传递的参数，可以为null
     * @param flags
     *            Intent的标志
     */
    public static void openActivity(Activity from, Class<?> cls, boolean finishAfter, Bundle extras, int... flags) {
        Intent intent = new Intent(from, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        for (int flag : flags) {
            intent.addFlags(flag);
        }
        from.startActivity(intent);

        if (finishAfter) {
            from.finish();
        }
    }
}
