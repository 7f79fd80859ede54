/*
 * Caches the name text and check mark image of one option row so a recycled row skips
 * findViewById.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 选项持有器
 */
class SelectOptionHolder {
    final SelectOptionAdapter owner;
    /**
     * 名称
     */
    TextView nameView;
    /**
     * 选中标志
     */
    ImageView checkView;

    SelectOptionHolder(SelectOptionAdapter aowner) {
        owner = aowner;
    }
}
