/*
 * Shows one ranking row: a rank number, a name, a count and a horizontal bar whose width the
 * caller gives in pixels. The layout is inflated into this view on construction, and setRankData
 * fills it.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;

/**
 * 排名项
 */

public class RankItemView extends LinearLayout {

    private View root;

    private TextView rankView;

    private TextView nameView;

    private TextView countView;

    private RelativeLayout barLayout;

    private ImageView barView;

    public RankItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        root = View.inflate(context, R.layout.bar_rank_item, this);
        rankView = (TextView) root.findViewById(R.id.bar_rank_item_rank);
        nameView = (TextView) root.findViewById(R.id.bar_rank_item_name);
        countView = (TextView) root.findViewById(R.id.bar_rank_item_us_count);
        barLayout = (RelativeLayout) root.findViewById(R.id.bar_rank_item_bar_layout);
        barView = (ImageView) root.findViewById(R.id.bar_rank_item_bar);
    }

    /**
     * 设置排名项数据
     */
    public void setRankData(int rank, String name, int count, int barWidth) {
        // Returns without any change if a child view is missing from the inflated layout.
        if (rankView == null || nameView == null || countView == null ||
                barLayout == null || barView == null) {
            return;
        }
        // rank is zero-based and is shown plus one, so rank 0 reads 1.
        rankView.setText(String.valueOf(rank + 1));
        // The first three ranks, 0 to 2, get the highlighted background and colour; every other
        // value, negatives included, gets the plain style.
        if (rank >= 0 && rank < 3) {
            rankView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bar_rank_number_best_bg));
            rankView.setTextColor(getResources().getColor(R.color.main_liter));
        } else {

            rankView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bar_rank_number_bg));
            rankView.setTextColor(getResources().getColor(R.color.main_color));
        }
        nameView.setText(name);
        countView.setText(String.valueOf(count));
        // The bar's existing layout params are changed in place and then set again, so the new
        // width takes effect.
        ViewGroup.LayoutParams barParams = barView.getLayoutParams();
        barParams.width = barWidth;
        barView.setLayoutParams(barParams);
    }
}
