/*
 * Describes one tab button: its label, target activity class, optional click listener, launch
 * flags and extras. TabClickListener reads it from a button's tag to decide what a click does.
 * Only the constructor assigns fields here, so tag, listener and extras stay null and both flags
 * stay false, which makes a click host the target inside the tab content.
 */
package com.pelrimex.common.ui;

import android.os.Bundle;
import android.view.View;

/**
 * Tab信息描述对象。
 */
public class TabInfo {
    /**
     * 按钮显示的标签。
     */
    private String name = null;

    /**
     * 按钮Tag内容参数。
     */
    private String tag = null;

    /**
     * 目标窗口对象。
     */
    private Class<?> targetClass = null;

    /**
     * 按钮单击事件。
     */
    private View.OnClickListener clickListener = null;

    /**
     * 目标窗口对象存在时：为true则通过启动工具打开目标窗口，否则在Tab内容中显示；目标窗口对象为null时，与“finishAfter”同为true则结束当前窗口。
     */
    private boolean embedded;

    /**
     * 是否结束自身，参考“embedded”属性解释。
     */
    private boolean finishAfter;

    /**
     * 传递的参数
     */
    private Bundle extras = null;

    /**
     * 构造函数：在Tab内容中显示目标窗口。
     * 
     * @param name
     *            按钮显示的标签
     * @param targetClass
     *            目标窗口对象
     */
    public TabInfo(String name, Class<?> targetClass) {
        this.name = name;
        this.targetClass = targetClass;
    }

    /**
     * 获取目标窗口对象。
     * 
     * @return the targetClass
     */
    public Class<?> getTargetClass() {
        return targetClass;
    }

    /**
     * 获取单击事件监听器。
     * 
     * @return the clickListener
     */
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * @return the embedded
     */
    public boolean isEmbedded() {
        return embedded;
    }

    /**
     * 是否需要结束自身。
     * 
     * @return the finishAfter
     */
    public boolean isFinishAfter() {
        return finishAfter;
    }

    /**
     * 参数信息。
     * 
     * @return the extras
     */
    public Bundle getExtras() {
        return extras;
    }

    @Override
    public boolean equals(Object that) {
        boolean returnCode = false;

        if (that instanceof TabInfo) {
            // 类型一致
            if (toString().equalsIgnoreCase(that.toString())) {
                // 如果字符串相同，则认为两个对象相同
                returnCode = true;
            }
        }

        return returnCode;
    }

    @Override
    public int hashCode() {
        // 与equals一致：按忽略大小写的字符串计算。
        String thisString = toString();
        int h = 0;
        for (int i = 0; i < thisString.length(); i++) {
            // Folding each char through upper case and then lower case gives equal hashes for
            // strings that equalsIgnoreCase treats as equal. For "ab" the result is 31*97+98 =
            // 3105, the same as for "AB".
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(thisString.charAt(i)));
        }
        return h;
    }

    @Override
    public String toString() {
        // 主要做对象比较用。
        String thisString = name + tag;

        // Null fields print as "null": name "Home" with no tag, target MainActivity, no listener
        // and both flags false gives "HomenullMainActivityfalsefalse".
        if (targetClass != null) {
            thisString += targetClass.getSimpleName();
        }

        if (clickListener != null) {
            thisString += clickListener.hashCode();
        }

        thisString += embedded;
        thisString += finishAfter;

        return thisString;
    }
}
