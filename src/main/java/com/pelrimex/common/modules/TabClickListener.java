/*
 * Handles clicks on tab buttons for a TabModule. Each ToggleButton carries a TabInfo in its tag.
 * The info's own listener runs first, and then the target class decides the action: launch it
 * through ActivityLauncher, or host it inside the module's tabContent and mark the button
 * selected. With no target, the click may finish the activity. Views that are not ToggleButtons
 * are ignored.
 */
package com.pelrimex.common.modules;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ToggleButton;

import com.pelrimex.common.ui.TabInfo;
import com.pelrimex.common.util.ActivityLauncher;

/**
 * 标签Tab点击事件
 */
class TabClickListener implements View.OnClickListener {

    /**
     * 宿主
     */
    final TabModule module;

    /**
     * 构造函数
     * 
     * @param module
     */
    TabClickListener(TabModule module) {
        this.module = module;
    }

    @Override
    public void onClick(View v) {
        // TabModule attaches this listener to every direct Button child, but only ToggleButtons
        // get past this check.
        if (v instanceof ToggleButton) {
            // 按钮
            ToggleButton button = (ToggleButton) v;

            // 更改状态以保持统一
            button.setChecked(!button.isChecked());

            // 获取配置内容
            TabInfo info = (TabInfo) button.getTag();
            if (info == null) {
                // 配置为空
                Log.w("PelrimexAndroidCommon", "按钮没有设置Tag，请确认按钮配置(页面跳转信息)正确!");
            } else {
                if (info.getClickListener() != null) {
                    // 如果设置了监听器的话，就执行
                    info.getClickListener().onClick(v);
                }

                Class<?> cls = info.getTargetClass();
                if (cls != null) {
                    // 设置了目标窗口，执行窗口跳转
                    if (info.isEmbedded()) {
                        // 通过启动工具打开窗口。
                        if (info.getExtras() != null) {
                            ActivityLauncher.openActivity(module.activity, cls, info.isFinishAfter(), info.getExtras(), new int[0]);
                        } else {
                            ActivityLauncher.openActivity(module.activity, cls, info.isFinishAfter());
                        }

                    } else {
                        // 在Tab内容中显示页面
                        Intent intent = new Intent(module.activity, cls);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        if (info.getExtras() != null) {
                            intent.putExtras(info.getExtras());
                        }

                        // 放入窗口集中。
                        LayoutAnimationController controller = new LayoutAnimationController(AnimationUtils.loadAnimation(module.activity,
                                module.activity.getLayoutAnimationId()));
                        module.tabContent.setLayoutAnimation(controller);
                        module.tabContent.startLayoutAnimation();
                        // Old pages are removed before the new decor view is added, so tabContent
                        // holds one page at a time.
                        module.tabContent.removeAllViews();
                        // 使用Activity的类名作为标识
                        View vw = module.activity.getLocalActivityManager().startActivity(cls.getSimpleName(), intent).getDecorView();
                        module.tabContent.addView(vw, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

                        // 改变选择模式
                        module.selectTab(button);
                    }
                } else {
                    // 没有打开其他的窗口
                    if (info.isEmbedded() && info.isFinishAfter()) {
                        // 需要结束自身
                        module.activity.finish();
                    }
                }

            }
        }
    }
}
