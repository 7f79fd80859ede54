/*
 * Holds the start and end positions of a single tag for ViewUserTagResult.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

/**
 * 单个标签的起止位置
 */
class TagRange {
    final ViewUserTagResult owner;

    TagRange(ViewUserTagResult aowner) {
        owner = aowner;
    }

    /**
     * 起始位置
     */
    public int start;

    /**
     * 结束位置
     */
    public int end;
}
