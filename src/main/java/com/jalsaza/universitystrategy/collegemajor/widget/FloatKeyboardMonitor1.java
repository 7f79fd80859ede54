/*
 * Infers soft-keyboard visibility from changes in this view's own height and reports it to one
 * optional listener. After each layout the framework calls onSizeChanged: a drop in height is
 * reported as state 1, and a rise in height or an unchanged non-zero height is reported as state
 * 0. Changes that happen before a listener is set are only logged. Orientation changes are
 * recorded but do not affect the reported state.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 软键盘KeyBoardMonitor
 *
 */
public class FloatKeyboardMonitor1 extends View {
    private OnKeyBoardStateListener listener;
    /**
     * With the threshold at 0, any non-zero height change counts as a keyboard event, and only an
     * unchanged height reaches the else branch.
     */
    private int sizeChangeThreshold = 0; // 高度变化的过滤阈值

    private int orientation = 0;

    public FloatKeyboardMonitor1(Context context) {
        super(context);
        init(context);
    }

    public FloatKeyboardMonitor1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatKeyboardMonitor1(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("float.KeyboardMonitor", "onConfigurationChanged neworientation="+newConfig.orientation+";oldOrientation="+orientation);
        // Stores the latest orientation; nothing else in this class reads it.
        if(orientation != newConfig.orientation){
            orientation = newConfig.orientation;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int screenHeight = 0;
        Log.i("float.KeyboardMonitor", "screenHeight="+screenHeight+";w="+w+";h="+h+";oldw="+oldw+";oldh="+oldh);
        // Example: oldh 1800 to h 1000 gives 800 > 0 with h < oldh, so state 1 is sent; going from
        // 1000 back to 1800 sends 0. The first layout from oldh 0 to a positive h also counts as a
        // rise and sends 0.
        if(Math.abs(h-oldh)>sizeChangeThreshold){
            if(h<oldh){
                if(listener != null){
                    listener.OnKeyBoardState(1);
                }
                Log.i("float.KeyboardMonitor", "输入法显示了.");
            }else{
                if(listener != null){
                    listener.OnKeyBoardState(0);
                }
                Log.i("float.KeyboardMonitor", "变化为正常状态(输入法关闭).");
            }
        }else{
            // This branch runs only when h equals oldh. If both are 0 it just logs; otherwise it
            // still reports the normal state 0.
            if(oldh != 0){
                Log.i("float.KeyboardMonitor", "变化为正常状态.(全屏关闭)");
                if(listener != null){
                    listener.OnKeyBoardState(0);
                }
            }else{
                Log.i("float.KeyboardMonitor", "初始化，当前为正常状态.");
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnKeyBoardStateChangeListener(OnKeyBoardStateListener listener){
        this.listener = listener;
    }
}
