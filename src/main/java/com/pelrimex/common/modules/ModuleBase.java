package com.pelrimex.common.modules;

import android.os.Bundle;

import com.pelrimex.common.activities.AbstractBaseActivity;

/**
 * 功能模块基类<br/>
 * 由AbstractBaseActivity按优先级（从高到低）调用onCreate、onStart、release，并用createSpec返回的容器嵌套页面。
 */
public abstract class ModuleBase {
    /**
     * 宿主窗口
     */
    protected AbstractBaseActivity activity = null;

    /**
     * 构造函数
     * 
     * @param base
     */
    public ModuleBase(AbstractBaseActivity base) {
        this.activity = base;
    }

    /**
     * 模块标识
     */
    public abstract int getModuleId();

    /**
     * 优先级，越大越靠外层。
     */
    public abstract int getPriority();

    /**
     * 模块的容器描述，不能提供时返回null。
     */
    public abstract ModuleSpec createSpec();

    /**
     * 窗口创建时调用
     * 
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * 窗口启动时调用
     * 
     * @param savedInstanceState
     */
    public void onStart(Bundle savedInstanceState) {
    }

    /**
     * 窗口销毁时调用，释放模块占用的资源
     */
    public void release() {
    }
}
