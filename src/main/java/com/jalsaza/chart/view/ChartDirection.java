package com.jalsaza.chart.view;

/**
 * 网格线方向
 */
public enum ChartDirection {
	/** 横线，每个纵轴刻度一条 */
	HORIZONTAL,
	/** 竖线，每个点一条 */
	VERTICAL
}
