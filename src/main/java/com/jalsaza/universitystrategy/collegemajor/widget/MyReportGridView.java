package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastReportList;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

import java.util.List;

/**
 * 报告里的题目格子：每行五个题号，掌握的("1")和没掌握的颜色不同，点击查看该题
 */
public class MyReportGridView extends LinearLayout {

    private static final int COLUMNS = 5;

    Context context;
    String subjectId;

    public MyReportGridView(Context context) {
        super(context);
        init(context);
    }

    public MyReportGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * 设置题目列表
     */
    public void setData(List<ForecastReportList> reports, int screenWidth, String subjectId) {
        this.subjectId = subjectId;
        removeAllViews();
        int margin = AppUtils.dpToPx(5, context);
        int cellSize = (screenWidth - AppUtils.dpToPx(20, context)) / COLUMNS - 2 * margin;
        LinearLayout row = null;
        for (int i = 0; i < reports.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            ForecastReportList report = reports.get(i);
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setText(report.seq_num);
            cell.setTextColor(getResources().getColor(R.color.white));
            cell.setBackgroundResource("1".equals(report.result) ? R.color.report_item_right : R.color.report_item_wrong);
            cell.setOnClickListener(new ReportItemClickListener(this, report));
            LayoutParams params = new LayoutParams(cellSize, cellSize);
            params.setMargins(margin, margin, margin, margin);
            row.addView(cell, params);
        }
    }
}
