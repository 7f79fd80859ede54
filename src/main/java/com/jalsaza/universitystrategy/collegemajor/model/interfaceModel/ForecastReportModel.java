/*
 * Holds a report for one kp_id: accuracy figures, counts and a ranking, all strings, plus a
 * per-question list of ForecastReportList rows.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

public class ForecastReportModel extends BaseDataProvider {
	public String kp_id;
	/**
	 * Accuracy and ranking values are strings and need parsing before any comparison or
	 * arithmetic.
	 */
	public String user_accuracy;
	public String kp_yoy_accuracy;
	public String kp_question_num;
	public String user_correct_num;
	public String user_ranking;
	public List<ForecastReportList> user_question_list;
}
