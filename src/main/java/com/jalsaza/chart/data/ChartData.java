package com.jalsaza.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图的一条数据线：各点和线、点、填充的样式
 */
public class ChartData {
	private final List<ChartEntry> entries = new ArrayList<ChartEntry>();
	private float lineWidth = 4f;
	private int pointInnerColor = 0xffffffff;
	private int pointColor = 0xff000000;
	private int lineColor = 0xff000000;
	private int fillColor = 0;
	private boolean fillEnabled = false;

	public void addEntry(ChartEntry entry) {
		entries.add(entry);
	}

	public List<ChartEntry> getEntries() {
		return entries;
	}

	/** 线宽，像素 */
	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setPointInnerColor(int pointInnerColor) {
		this.pointInnerColor = pointInnerColor;
	}

	public int getPointInnerColor() {
		return pointInnerColor;
	}

	public void setPointColor(int pointColor) {
		this.pointColor = pointColor;
	}

	public int getPointColor() {
		return pointColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public int getLineColor() {
		return lineColor;
	}

	/** 线下方区域的填充颜色 */
	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public int getFillColor() {
		return fillColor;
	}

	public void setFillEnabled(boolean fillEnabled) {
		this.fillEnabled = fillEnabled;
	}

	public boolean isFillEnabled() {
		return fillEnabled;
	}
}
