package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 点击在收起(COLLAPSED_MAX_LINES 行)和展开之间切换的 TextView。
 */
public class ExpandableTextView extends TextView {
    static final int COLLAPSED_MAX_LINES = 4;
    static final int EXPANDED_MAX_LINES = Integer.MAX_VALUE;
    int currentMaxLines = COLLAPSED_MAX_LINES;
    /**
     * 外部设置的点击监听，切换行数之后再调用。
     */
    OnClickListener clickListener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(currentMaxLines);
        super.setOnClickListener(new ExpandClickListener(this));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }
}
