package com.pelrimex.common.activities;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelrimex.common.modules.ModuleBase;
import com.pelrimex.common.modules.ModuleSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通用窗口基类<br/>
 * 是ActivityGroup，可以在自身中嵌入其他窗口（如标签模块）。子类在super.onCreate之前用addModule加入模块，
 * 模块按优先级从高到低创建、启动和释放；优先级高的模块容器在外层，页面内容放在最内层模块的内容容器中。
 */
public abstract class AbstractBaseActivity extends ActivityGroup {
    /**
     * 模块，按优先级从高到低排列
     */
    private final List<ModuleBase> modules = new ArrayList<ModuleBase>();

    /**
     * 最内层模块的内容容器，没有模块容器时为null
     */
    private LinearLayout contentContainer = null;

    /**
     * 创建时保存的状态，传给模块的onStart
     */
    private Bundle savedState = null;

    /**
     * 加入模块，需在onCreate之前调用。
     * 
     * @param module
     */
    protected void addModule(ModuleBase module) {
        modules.add(module);
        Collections.sort(modules, new Comparator<ModuleBase>() {
            @Override
            public int compare(ModuleBase a, ModuleBase b) {
                return Integer.compare(b.getPriority(), a.getPriority());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        for (ModuleBase module : modules) {
            module.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ModuleBase module : modules) {
            module.onStart(savedState);
        }
    }

    @Override
    protected void onDestroy() {
        for (ModuleBase module : modules) {
            module.release();
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(inflateView(layoutResID));
    }

    /**
     * 页面内容放入最内层模块的内容容器；第一次调用时按模块的容器描述把各模块容器嵌套起来作为窗口内容。
     */
    @Override
    public void setContentView(View view) {
        if (contentContainer == null) {
            ViewGroup root = null;
            for (ModuleBase module : modules) {
                ModuleSpec spec = module.createSpec();
                if (spec == null) {
                    continue;
                }
                if (root == null) {
                    root = spec.getContainer();
                } else {
                    contentContainer.addView(spec.getContainer());
                }
                contentContainer = spec.getContentContainer();
            }
            if (root != null) {
                super.setContentView(root);
            }
        }

        if (contentContainer == null) {
            super.setContentView(view);
        } else {
            contentContainer.removeAllViews();
            contentContainer.addView(view);
        }
    }

    /**
     * 根据名称取得资源ID，名称形如“layout.common_tab”、“id.xxx”或“R.id.xxx”。
     * 
     * @param name
     *            资源名称
     * @return 资源ID，找不到时返回-1
     */
    public int getResourceId(String name) {
        if (name.startsWith("R.")) {
            name = name.substring(2);
        }
        int dot = name.indexOf('.');
        int id = 0;
        if (dot > 0) {
            id = getResources().getIdentifier(name.substring(dot + 1), name.substring(0, dot), getPackageName());
        }
        return id == 0 ? -1 : id;
    }

    /**
     * 根据布局ID创建控件树
     * 
     * @param layoutId
     * @return
     */
    public View inflateView(int layoutId) {
        return getLayoutInflater().inflate(layoutId, null);
    }

    /**
     * 标签内容切换时使用的动画ID，子类可以重写。
     * 
     * @return
     */
    public int getLayoutAnimationId() {
        return android.R.anim.fade_in;
    }
}
