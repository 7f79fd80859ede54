/*
 * Supplies the ad area of a page as a module. createSpec inflates a layout resource looked up by
 * name, finds the inner content container in it, and returns both in a ModuleSpec, or null if any
 * lookup fails. The two views are kept in fields so later calls can reuse them. On release it
 * looks up two ad views on the activity and, matching them by class name, calls the matching ad
 * library's cleanup through reflection, so none of those libraries is referenced at compile time.
 */
package com.pelrimex.common.modules;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelrimex.common.activities.AbstractBaseActivity;
import com.pelrimex.common.util.ReflectUtil;

import java.util.ArrayList;

/**
 * 广告模块类<br/>
 * 使用布局layout.adv_model中配置的广告，并在释放时析构可能存在的广告控件。
 */
public class AdModule extends ModuleBase {
    /**
     * 广告所在的容器
     */
    private ViewGroup adContainer = null;

    /**
     * 广告缩小后的内容所在的容器
     */
    private LinearLayout contentLayout = null;

    /**
     * 构造函数
     * 
     * @param base
     */
    public AdModule(AbstractBaseActivity base) {
        super(base);
    }

    /**
     * 初始化布局对象。
     * 
     * @return 是否成功初始化布局对象。
     */
    private boolean initAdLayout() {
        // 属性初始化
        boolean returnCode = true;

        // getResourceId returns -1 when the name is not found. Each step below runs only if the
        // one before it succeeded, and every failure logs and leaves returnCode false.
        int resId = activity.getResourceId("layout.adv_model");
        if (resId == -1) {
            Log.d("PelrimexAndroidCommon", getClass().getName() + " : 无法找到广告通用配置ID：(layout.adv_model)，广告创建失败！");
            returnCode = false;
        } else {
            // The inflated root is cast to LinearLayout, so the layout's root must be a
            // LinearLayout or this cast throws.
            adContainer = (LinearLayout) activity.inflateView(resId);
            if (adContainer == null) {
                Log.d("PelrimexAndroidCommon", getClass().getName() + " : 无法根据广告通用配置ID找到对应控件：(layout.adv_model)，广告创建失败！");
                returnCode = false;
            } else {
                resId = activity.getResourceId("id.model_layoutContentContainer");
                if (resId == -1) {
                    Log.d("PelrimexAndroidCommon", getClass().getName() + " : 无法找到缩小后的内容容器ID：(id.model_layoutContentContainer)，广告创建失败！");
                    returnCode = false;
                } else {
                    // Searched inside the inflated ad container, not in the activity's view tree.
                    contentLayout = (LinearLayout) adContainer.findViewById(resId);
                    if (contentLayout == null) {
                        Log.d("PelrimexAndroidCommon", getClass().getName() + " : 无法根据容器ID找到对应控件：(id.model_layoutContentContainer)，广告创建失败！");
                        returnCode = false;
                    }
                }
            }
        }

        // 返回结果
        return returnCode;
    }

    /**
     * 销毁广告界面
     */
    private void destroyAdViews() {
        ArrayList<View> adViews = new ArrayList<View>();
        View adViewTop = activity.findViewById(activity.getResourceId("R.id.model_adViewTop"));
        View adViewBottom = activity.findViewById(activity.getResourceId("R.id.model_adViewBottom"));
        adViews.add(adViewTop);
        adViews.add(adViewBottom);

        // One try covers the whole loop, so an exception while cleaning up the first view skips
        // the second. The exception is logged as a warning and not rethrown.
        try {

            for (View v : adViews) {
                // Views absent from the page come back null from findViewById and are skipped.
                if (v != null) {
                    // Adwo
                    if (v.getClass().getName().equals("com.adwo.adsdk.AdwoAdView")) {
                        ReflectUtil.invokeMethod(v, "finalize", null, null);
                    }

                    // Guohead
                    if (v.getClass().getName().equals("com.guohead.sdk.GuoheAdLayout")) {
                        ReflectUtil.invokeStaticMethod("com.guohead.sdk.GuoheAdManager", "finish", new Object[] { AdModule.this }, null);
                    }

                    // AdMogo
                    if (v.getClass().getName().equals("com.admogo.AdMogoLayout")) {
                        ReflectUtil.invokeStaticMethod("com.admogo.AdMogoManager", "clear", new Object[] {}, null);
                    }
                }
            }
        } catch (Exception e) {
            Log.w("PelrimexAndroidCommon", "析构可能存在的控件时发生错误。", e);
        }
    }

    /*****************************************************
     * 重写函数
     */

    @Override
    public int getModuleId() {
        return 225;
    }

    @Override
    public void release() {
        // Release only tears down the ad views; the inflated containers stay in their fields.
        this.destroyAdViews();
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }

    @Override
    public ModuleSpec createSpec() {
        ModuleSpec spec = null;

        // 容器尚未创建时先初始化布局
        boolean isValid = !ReflectUtil.hasNull(adContainer, contentLayout) || initAdLayout();

        if (isValid) {
            spec = new ModuleSpec();
            spec.setContainer(adContainer);
            spec.setContentContainer(contentLayout);
        }
        return spec;
    }

}
