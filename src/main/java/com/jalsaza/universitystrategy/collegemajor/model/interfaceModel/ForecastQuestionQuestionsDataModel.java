/*
 * Holds one question: its id, number and flag strings, answer statistics, and four lists. Title,
 * answer and explanation are lists of content pieces, and option is a list of symbol-tagged
 * options.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

public class ForecastQuestionQuestionsDataModel extends BaseDataProvider {
	public String id;
	/**
	 * This is a string, not a boolean, so callers compare its text to decide whether the question
	 * is a choice question.
	 */
	public String is_choice;
	public String number;
	public String extra_info;
	/**
	 * Counts and percentages such as this one and total_answered are strings. They must be parsed
	 * before any arithmetic, and parsing fails on null or non-numeric text.
	 */
	public String correct_percent;
	public String freq_error_option;
	public String source;
	public String total_answered;
	public List<ForecastQuestionOptionContentDataModel> title;
	public List<ForecastQuestionOptionDataModel> option;
	public List<ForecastQuestionOptionContentDataModel> answer;
	public List<ForecastQuestionOptionContentDataModel> explain;
}
