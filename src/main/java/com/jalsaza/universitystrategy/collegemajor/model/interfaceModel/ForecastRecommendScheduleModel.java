/*
 * Holds two string lists, begin_period and stop_period. Nothing here checks that their lengths
 * match.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import java.util.List;

/**
 * 测试配置
 */
public class ForecastRecommendScheduleModel {
	public List<String> begin_period;
	public List<String> stop_period;
}
