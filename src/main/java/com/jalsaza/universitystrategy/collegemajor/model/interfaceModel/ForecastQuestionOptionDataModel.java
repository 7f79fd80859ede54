/*
 * Holds one answer option as a symbol string and a list of content pieces. Each piece is a
 * ForecastQuestionOptionContentDataModel.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

public class ForecastQuestionOptionDataModel extends BaseDataProvider {
	public String symbol;
	public List<ForecastQuestionOptionContentDataModel> content;

}
