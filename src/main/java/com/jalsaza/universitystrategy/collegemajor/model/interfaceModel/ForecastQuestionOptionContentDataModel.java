/*
 * Holds one piece of content as a type string and a value string.
 * ForecastQuestionQuestionsDataModel reuses it for question titles, answers and explanations.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class ForecastQuestionOptionContentDataModel extends BaseDataProvider {
	public String type;
	public String value;

}
