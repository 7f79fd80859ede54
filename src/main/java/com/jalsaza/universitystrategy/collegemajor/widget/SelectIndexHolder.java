/*
 * Caches the name view of one select-index row so a recycled row skips findViewById.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.widget.TextView;

/**
 * 模式持有器
 */
class SelectIndexHolder {
    final SelectIndexAdapter owner;
    /**
     * 名称
     */
    TextView nameView;

    SelectIndexHolder(SelectIndexAdapter aowner) {
        owner = aowner;
    }
}
