package com.pelrimex.common.modules;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 模块容器描述：外层容器，以及放置页面内容（或下一个模块）的内容容器。
 */
public class ModuleSpec {
    /**
     * 外层容器
     */
    private ViewGroup container = null;

    /**
     * 内容容器
     */
    private LinearLayout contentContainer = null;

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public LinearLayout getContentContainer() {
        return contentContainer;
    }

    public void setContentContainer(LinearLayout contentContainer) {
        this.contentContainer = contentContainer;
    }
}
