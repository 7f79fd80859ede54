/*
 * Builds a tab layout as a page module. onCreate inflates the tab layout by resource name and
 * finds three inner containers, then sets an empty transparent LinearLayout as the activity's
 * content. createSpec later hands the inflated root and the inner container on through a
 * ModuleSpec. onStart lets the TabViewCallback fill the content area and button row, then wires
 * every direct Button in that row to one shared TabClickListener, which calls back into selectTab
 * and tabContent. setTabListener must be called before onStart, or no content or buttons are set
 * up.
 */
package com.pelrimex.common.modules;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.pelrimex.common.activities.AbstractBaseActivity;

/**
 * 通用标签模块
 */
public class TabModule extends ModuleBase {

    /**
     * 最外层容器。
     */
    private LinearLayout tabRoot = null;

    /**
     * 内容容器
     */
    private LinearLayout contentContainer = null;

    /**
     * Tab内容
     */
    LinearLayout tabContent = null;

    /**
     * 按钮容器
     */
    private LinearLayout buttonContainer = null;

    /**
     * 标签监听者
     */
    private TabViewCallback tabListener = null;

    /**
     * 按钮布局参数
     */
    private LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * 单击事件监听器
     */
    private TabClickListener clickListener = null;

    /**
     * 当前已经选中的标签
     */
    private CompoundButton selectedTab = null;

    /**
     * 构造函数
     * 
     * @param base
     */
    public TabModule(AbstractBaseActivity base) {
        super(base);

        buttonParams.gravity = Gravity.CENTER;
        buttonParams.weight = 1;
        buttonParams.setMargins(0, 0, 0, 0);

        // 监听器
        if (clickListener == null) {
            // One listener instance is shared by all tab buttons; it reads this module's
            // package-private tabContent and selectTab.
            clickListener = new TabClickListener(this);
        }
    }

    /**
     * 设置标签监听者，由它设置内容和按钮。
     * 
     * @param tabListener
     */
    public void setTabListener(TabViewCallback tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * 选择标签页
     * 
     * @param button
     */
    void selectTab(ToggleButton button) {
        // A null button is ignored and the previous selection stays. Selecting the same button
        // again unchecks and then rechecks it, so it ends up checked.
        if (button != null) {
            // 把前一个按钮取消选择
            if (selectedTab != null) {
                // Only one tab stays checked: the old one is cleared before the new one is set.
                selectedTab.setChecked(false);
            }

            // 选择单击项
            button.setChecked(true);

            // 切换选择项
            selectedTab = button;
        }
    }

    /**
     * 初始化标签控件模块。
     * 
     * @return
     */
    private boolean initTabViews() {
        boolean returnCode = true;

        // 1、找到配置文件
        int configId = activity.getResourceId("layout.common_tab");
        // Each lookup or inflation step runs only after the one before it succeeded. On the first
        // failure it logs at debug level and stops, so the fields found so far stay set and the
        // rest stay null.
        if (configId == -1) {
            // 找不到标签的配置文件ID
            Log.d("PelrimexAndroidCommon", getClass().getSimpleName() + " : 无法找到通用标签的布局文件ID：(layout.common_tab)，不能初始化可能存在的组件。");
            returnCode = false;
        } else {
            // 找到了相应的配置文件ID
            tabRoot = (LinearLayout) activity.inflateView(configId);
            if (tabRoot == null) {
                // 据此创建控件树失败
                Log.d("PelrimexAndroidCommon", getClass().getSimpleName() + " : 无法根据布局文件创建通用标签的容器：(layout.common_tab)");
                returnCode = false;
            } else {
                configId = activity.getResourceId("R.id.commontab_innerContainer");
                if (configId == -1) {
                    // 找不到标签的内容容器ID
                    Log.d("PelrimexAndroidCommon", getClass().getSimpleName()
                            + " : 无法找到通用标签的内部容器ID：(R.id.commontab_innerContainer)。");
                    returnCode = false;
                } else {
                    // The containers are searched inside the inflated tabRoot, not in the
                    // activity's view tree.
                    contentContainer = (LinearLayout) tabRoot.findViewById(configId);
                    if (contentContainer == null) {
                        // 找不到内容容器ID对应的控件
                        Log.d("PelrimexAndroidCommon", getClass().getSimpleName()
                                + " : 无法根据通用标签的内部容器ID找到对应的控件：(R.id.commontab_innerContainer)");
                        returnCode = false;
                    } else {
                        configId = activity.getResourceId("R.id.commontab_TabViewContainer");
                        if (configId == -1) {
                            // 找不到标签的显示内容ID
                            Log.d("PelrimexAndroidCommon", getClass().getSimpleName()
                                    + " : 无法找到通用Tab显示内容的容器ID：(R.id.commontab_TabViewContainer)。");
                            returnCode = false;
                        } else {
                            tabContent = (LinearLayout) tabRoot.findViewById(configId);
                            if (tabContent == null) {
                                // 找不到内容容器ID对应的控件
                                Log.d("PelrimexAndroidCommon", getClass().getSimpleName()
                                        + " : 无法根据通用Tab显示内容容器ID找到对应的控件：(R.id.commontab_TabViewContainer)");
                                returnCode = false;
                            } else {
                                configId = activity.getResourceId("R.id.commontab_TabButtonContainer");
                                if (configId == -1) {
                                    // 找不到按钮容器ID
                                    Log.d("PelrimexAndroidCommon", getClass().getSimpleName()
                                            + " : 无法找到通用Tab按钮的容器ID：(R.id.commontab_TabButtonContainer)。");
                                    returnCode = false;
                                } else {
                                    buttonContainer = (LinearLayout) tabRoot.findViewById(configId);
                                    if (buttonContainer == null) {
                                        // 找不到按钮容器ID对应的控件
                                        Log.d("PelrimexAndroidCommon", getClass().getSimpleName()
                                                + " : 无法根据通用Tab按钮容器ID找到对应的控件：(R.id.commontab_TabButtonContainer)");
                                        returnCode = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return returnCode;
    }

    /**
     * 设置按钮容器为横向布局。
     */
    private void setButtonOrientation() {
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    /*******************************************************
     * 重写函数
     */
    @Override
    public int getModuleId() {
        return 228;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 初始化标签页对象
        if (initTabViews()) {
            // Called only after a successful init, because buttonContainer may still be null
            // otherwise.
            setButtonOrientation();
        }

        // 设置页面的背景是透明的
        LinearLayout root = new LinearLayout(activity);
        root.setBackgroundColor(Color.TRANSPARENT);
        // 设置视图页面
        activity.setContentView(root);
    }

    @Override
    public void onStart(Bundle savedInstanceState) {
        // 调用标签监听器来设置内容和按钮
        if (this.tabListener != null) {
            // 设置Tab中内容界面的显示
            if (tabContent != null) {
                // Each part is set up only if its container was found, so a partial init skips
                // just the parts whose container is null.
                this.tabListener.setupContent(tabContent);
            }

            // 设置标签按钮区域控件和对应按钮的外观样式。
            if (buttonContainer != null) {
                this.tabListener.setupButtonContainer(buttonContainer);
                int index = 0;
                // The child count is read after setupButtonContainer, so buttons that the callback
                // adds are included.
                int length = buttonContainer.getChildCount();
                for (; index < length; ++index) {
                    View view = buttonContainer.getChildAt(index);
                    // Only direct Button children get the click listener and are styled. ToggleButton qualifies; nested
                    // buttons are skipped.
                    if (view instanceof Button) {
                        view.setOnClickListener(clickListener);
                        // The shared listener is set before setupButton, so if setupButton sets
                        // its own click listener, that one replaces it.
                        this.tabListener.setupButton((Button) view);
                    }
                }
            }
        }
    }

    @Override
    public int getPriority() {
        return Integer.MIN_VALUE;
    }

    @Override
    public ModuleSpec createSpec() {
        ModuleSpec spec = null;
        // Only tabRoot and contentContainer are required. If both were found, a spec is returned
        // even when the tabContent or buttonContainer lookups failed; otherwise the failure is
        // logged at error level.
        if (tabRoot == null) {
            // tab控件容器都没有创建出来
            Log.e("PelrimexAndroidCommon", "没有找到包含有通用标签功能的外部容器。请确认通用标签功能初始化正常。");
        } else if (contentContainer == null) {
            // 内部容器没有创建出来
            Log.e("PelrimexAndroidCommon", "没有找到通用标签功能的内部容器。请确认通用标签功能初始化正常。");
        } else {
            spec = new ModuleSpec();
            spec.setContainer(tabRoot);
            spec.setContentContainer(contentContainer);
        }
        return spec;
    }
}
