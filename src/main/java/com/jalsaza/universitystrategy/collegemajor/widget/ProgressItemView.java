/*
 * Shows one labelled progress row: a title, a progress bar with a caller-supplied drawable and a
 * percentage text. The layout is inflated into this view on construction, and setProgressData
 * fills it.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;

/**
 * 进度项
 */

public class ProgressItemView extends LinearLayout {

    private View root;

    private TextView titleView;

    private ProgressBar progressBar;

    private TextView percentView;

    public ProgressItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        root = View.inflate(context, R.layout.major_progress_item, this);
        titleView = (TextView) root.findViewById(R.id.major_progress_item_title);
        progressBar = (ProgressBar) root.findViewById(R.id.major_progress_item_bar);
        percentView = (TextView) root.findViewById(R.id.major_progress_item_percent);
    }

    /**
     * 设置进度条数据
     */
    public void setProgressData(String title, Drawable drawable, int percent) {
        // Does nothing if any child view was not found in the inflated layout.
        if (titleView == null || progressBar == null || percentView == null) {
            return;
        }

        // The new drawable takes the old one's bounds, so it draws in the same rectangle as
        // before.
        Rect bounds = progressBar.getProgressDrawable().getBounds();
        progressBar.setProgressDrawable(drawable);
        progressBar.getProgressDrawable().setBounds(bounds);


        progressBar.setProgress(percent);
        titleView.setText(title);
        // The percent text is the raw value with a percent sign, so 42 shows as 42%.
        percentView.setText(String.valueOf(percent) + "%");
    }
}
