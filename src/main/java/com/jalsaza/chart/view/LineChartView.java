package com.jalsaza.chart.view;

import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.View;

import com.jalsaza.chart.data.ChartData;
import com.jalsaza.chart.data.ChartEntry;

/**
 * 折线图：坐标轴、网格线、刻度与横轴标签、折线、数据点和线下填充。
 * 线宽和边距以像素计，文字大小以sp计。
 */
public class LineChartView extends View {
	private ChartData data;
	private ChartDirection gridDirection;
	private Paint gridPaint;
	private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean axisVisible = true;
	private boolean labelsVisible = true;
	/** 纵轴刻度数（含最低和最高刻度） */
	private int labelCount = 5;
	private float chartMargin = 0;

	public LineChartView(Context context) {
		super(context);
		axisPaint.setColor(0xff000000);
		axisPaint.setStrokeWidth(2f);
		textPaint.setColor(0xff666666);
		setTextSize(12f);
	}

	public void setChartData(ChartData data) {
		this.data = data;
	}

	/** 按方向画网格线，用给出的画笔 */
	public void setGridLines(ChartDirection direction, Paint paint) {
		this.gridDirection = direction;
		this.gridPaint = paint;
	}

	public void setAxisColor(int color) {
		axisPaint.setColor(color);
	}

	public void setAxisVisible(boolean visible) {
		this.axisVisible = visible;
	}

	public void setLabelsVisible(boolean visible) {
		this.labelsVisible = visible;
	}

	public void setTextSize(float sp) {
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
	}

	public void setLabelCount(int count) {
		this.labelCount = count;
	}

	public void setChartMargin(float margin) {
		this.chartMargin = margin;
	}

	/** 数据或样式改变后重画 */
	public void refresh() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null || data.getEntries().isEmpty()) {
			return;
		}
		List<ChartEntry> entries = data.getEntries();
		int n = entries.size();
		int steps = Math.max(labelCount - 1, 1);

		// 纵轴范围：取整后的最小值到最大值
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		for (ChartEntry e : entries) {
			min = Math.min(min, e.getValue());
			max = Math.max(max, e.getValue());
		}
		min = (float) Math.floor(min);
		max = (float) Math.ceil(max);
		if (max <= min) {
			max = min + 1;
		}

		// 绘图区域，标签可见时留出刻度和横轴标签的位置
		float textHeight = textPaint.getFontSpacing();
		float left = getPaddingLeft() + chartMargin + data.getLineWidth();
		float top = getPaddingTop() + chartMargin + data.getLineWidth();
		float right = getWidth() - getPaddingRight() - chartMargin - data.getLineWidth();
		float bottom = getHeight() - getPaddingBottom() - chartMargin;
		if (labelsVisible) {
			left += textPaint.measureText(format(max)) + textHeight / 2;
			bottom -= textHeight;
		}
		if (right <= left || bottom <= top) {
			return;
		}

		// 网格线
		if (gridPaint != null && gridDirection == ChartDirection.HORIZONTAL) {
			for (int i = 0; i <= steps; i++) {
				float y = bottom - (bottom - top) * i / steps;
				canvas.drawLine(left, y, right, y, gridPaint);
			}
		} else if (gridPaint != null && gridDirection == ChartDirection.VERTICAL) {
			for (int i = 0; i < n; i++) {
				float x = xOf(i, n, left, right);
				canvas.drawLine(x, top, x, bottom, gridPaint);
			}
		}

		// 坐标轴
		if (axisVisible) {
			canvas.drawLine(left, top, left, bottom, axisPaint);
			canvas.drawLine(left, bottom, right, bottom, axisPaint);
		}

		// 刻度和横轴标签
		if (labelsVisible) {
			textPaint.setTextAlign(Paint.Align.RIGHT);
			for (int i = 0; i <= steps; i++) {
				float y = bottom - (bottom - top) * i / steps;
				canvas.drawText(format(min + (max - min) * i / steps), left - data.getLineWidth(), y + textHeight / 3, textPaint);
			}
			textPaint.setTextAlign(Paint.Align.CENTER);
			for (int i = 0; i < n; i++) {
				canvas.drawText(entries.get(i).getLabel(), xOf(i, n, left, right), bottom + textHeight, textPaint);
			}
		}

		// 折线和线下填充
		Path line = new Path();
		for (int i = 0; i < n; i++) {
			float x = xOf(i, n, left, right);
			float y = yOf(entries.get(i).getValue(), min, max, top, bottom);
			if (i == 0) {
				line.moveTo(x, y);
			} else {
				line.lineTo(x, y);
			}
		}
		if (data.isFillEnabled()) {
			Path fill = new Path(line);
			fill.lineTo(xOf(n - 1, n, left, right), bottom);
			fill.lineTo(xOf(0, n, left, right), bottom);
			fill.close();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(data.getFillColor());
			canvas.drawPath(fill, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(data.getLineWidth());
		paint.setColor(data.getLineColor());
		canvas.drawPath(line, paint);

		// 数据点：外圈点颜色，内圈内部颜色
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < n; i++) {
			float x = xOf(i, n, left, right);
			float y = yOf(entries.get(i).getValue(), min, max, top, bottom);
			paint.setColor(data.getPointColor());
			canvas.drawCircle(x, y, data.getLineWidth(), paint);
			paint.setColor(data.getPointInnerColor());
			canvas.drawCircle(x, y, data.getLineWidth() / 2, paint);
		}
	}

	private static float xOf(int i, int n, float left, float right) {
		return n == 1 ? (left + right) / 2 : left + (right - left) * i / (n - 1);
	}

	private static float yOf(float value, float min, float max, float top, float bottom) {
		return bottom - (bottom - top) * (value - min) / (max - min);
	}

	private static String format(float value) {
		return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
	}
}
