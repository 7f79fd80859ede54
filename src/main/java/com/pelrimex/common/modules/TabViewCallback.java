package com.pelrimex.common.modules;

import android.view.ViewGroup;
import android.widget.Button;

/**
 * 标签视图回调
 */
public abstract class TabViewCallback {

    /**
     * 按钮容器的初始化
     * @param buttonContainer 按钮容器
     */
    public abstract void setupButtonContainer(ViewGroup buttonContainer);
    
    /**
     * 设置按钮样式
     * @param v
     */
    public abstract void setupButton (Button v);

    /**
     * 设置页面内容
     * @param content
     */
    public abstract void setupContent(ViewGroup content);
}
