/*
 * Caches the date and number text views of one forecast history row so a recycled row skips
 * findViewById.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.widget.TextView;

/**
 * 预测历史
 */
class ForecastQuestionHolder {
    final ForecastQuestionAdapter adapter;
    /**
     * 时间
     */
    TextView dateView;
    /**
     * 试卷序号
     */
    TextView numView;

    ForecastQuestionHolder(ForecastQuestionAdapter aadapter) {
        adapter = aadapter;
    }
}
