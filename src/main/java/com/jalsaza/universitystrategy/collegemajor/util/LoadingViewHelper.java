/*
 * Places the LoadingFailreViewProgrammer layout in a full-screen layer added to an activity's
 * content and toggles it between visible and gone. Without an Activity context nothing is built,
 * and show and hide do nothing.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.widget.LoadingFailreViewProgrammer;

/**
 * 通过调用显示/隐藏方法来控制loading层的显示/隐藏
 * 
 */
public class LoadingViewHelper {
    /**
     * Exposed so callers can drive the loading or failure view directly; it stays null when no
     * layer was built.
     */
    public LoadingFailreViewProgrammer loadingView;
    private View view;
    private mBaseActivity activity;

    public LoadingViewHelper(Context context) {
        this(context, true);
    }

    public LoadingViewHelper(Context context, boolean isAttached) {
        if (context instanceof Activity) {
            activity = (mBaseActivity) context;
            view = LayoutInflater.from(context).inflate(R.layout.per_common_load_widget, null);
            loadingView = (LoadingFailreViewProgrammer) view.findViewById(R.id.LoadingFailView);
            // Starts gone so that attaching it doesn't cover the screen.
            view.setVisibility(View.GONE);
            if (isAttached) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // A view can have only one parent, so any existing parent is detached before the
                // view is added to the activity.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                activity.addContentView(view, params);
            }
        }
    }

    /**
     * 隐藏load
     */
    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 显示load
     */
    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

}
