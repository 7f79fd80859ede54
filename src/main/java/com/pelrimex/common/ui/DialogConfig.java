/*
 * Holds settings for a custom dialog tied to an activity. The constructor records the screen size
 * from DisplayInfo and sets the dialog size to wrap content in both directions. The two setters
 * store the cancel flags.
 */
package com.pelrimex.common.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.ViewGroup;

import com.pelrimex.common.activities.AbstractBaseActivity;
import com.pelrimex.common.util.DisplayInfo;

/**
 * 对话框配置信息类
 */
public class DialogConfig {
    private int gravity = -1;
    private Point size = null;
    private DialogInterface.OnCancelListener cancelListener = null;
    private Point offset = null;
    private boolean cancelable = false;
    private boolean outsideCancelable = false;
    private float widthRatio = 0.4f;
    private String styleName = "R.style.CustomDialog";
    private boolean dimBehind = false;
    private AlertDialog dialog = null;
    protected AbstractBaseActivity activity = null;

    /**
     * 屏幕的尺寸
     */
    private Point screenSize = null;

    private ViewGroup container = null;

    private boolean showing = false;

    private boolean dismissed = false;

    private boolean animated = true;

    private int theme = -1;

    /**
     * 构造函数
     * 
     * @param activity
     */
    public DialogConfig(AbstractBaseActivity activity) {
        this.activity = activity;
        // The screen size is read once here and nothing in this class updates it afterwards, so a
        // later rotation is not reflected.
        screenSize = new Point();
        screenSize.x = DisplayInfo.getInstance().getScreenWidth();
        screenSize.y = DisplayInfo.getInstance().getScreenHeight();
        if (size == null) {
            // x stands for the width and y for the height, and both are WRAP_CONTENT.
            size = new Point(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * @param cancelable
     *            the cancelable to set
     */
    public final void setCancelable(boolean cancelable) {
        // Both setters are final, so subclasses cannot change how the flags are stored.
        this.cancelable = cancelable;
    }

    /**
     * @param outsideCancelable
     *            the outsideCancelable to set
     */
    public final void setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
    }
}
