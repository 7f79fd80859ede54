/*
 * One selectable option: a display name, a code and a selected flag, which SelectOptionAdapter
 * shows as a check mark.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

/**
 * 选项项
 */
class SelectOptionItem {
    final ViewMajorSelectIndex owner;
    /**
     * 名称
     */
    public String name;
    /**
     * 编码
     */
    public String code;
    /**
     * 是否选中
     */
    public boolean selected;

    SelectOptionItem(ViewMajorSelectIndex aowner) {
        owner = aowner;
    }
}
