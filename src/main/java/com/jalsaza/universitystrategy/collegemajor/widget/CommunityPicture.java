package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

import java.util.List;

/**
 * 帖子图片：缩略图每行三张，点击打开大图
 */
public class CommunityPicture extends LinearLayout {

    Context context;

    public CommunityPicture(Context context) {
        super(context);
        init(context);
    }

    public CommunityPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * 设置图片
     */
    public void setPictures(List<String> urls, boolean needLocation, int screenWidth) {
        removeAllViews();
        int gap = AppUtils.dpToPx(5, context);
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            PhotoGridItemView item = new PhotoGridItemView(context);
            item.setPadding(gap, gap, gap, gap);
            item.setItem(screenWidth, urls.get(i), 0);
            item.setOnClickListener(new PicClickListener(this, urls, i, needLocation));
            row.addView(item);
        }
    }
}
