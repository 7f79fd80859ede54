package com.jalsaza.chart.data;

/**
 * 折线图上的一个点：横轴标签和数值
 */
public class ChartEntry {
	private final String label;
	private final float value;

	public ChartEntry(String label, float value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public float getValue() {
		return value;
	}
}
