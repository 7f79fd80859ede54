package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jalsaza.universitystrategy.collegemajor.R;

/**
 * 加载失败页：点击任意处重试，通知监听器 onLoadingFailreClick(1)。
 */
public class LoadingFailreViewProgrammer extends FrameLayout implements View.OnClickListener {
    private LoadingFailListener listener;

    public LoadingFailreViewProgrammer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_loadingfailre_programmer, this);
        setOnClickListener(this);
    }

    public void setOnLoadingFailreClickListener(LoadingFailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // 1 = 再次重试
            listener.onLoadingFailreClick(1);
        }
    }
}
