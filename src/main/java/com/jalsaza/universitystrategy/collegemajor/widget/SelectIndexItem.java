/*
 * One entry of the select-index list: a display name, a code and whether it is selected, which
 * SelectIndexAdapter uses to tint the row.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

/**
 * 模式项
 */
class SelectIndexItem {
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
     * 选中标志
     */
    public boolean selected;

    SelectIndexItem(ViewMajorSelectIndex aowner) {
        owner = aowner;
    }
}
