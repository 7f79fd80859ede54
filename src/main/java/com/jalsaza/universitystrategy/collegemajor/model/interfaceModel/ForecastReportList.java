/*
 * Holds one row of a report's per-question list: a question id, a sequence number and a result,
 * all kept as strings.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class ForecastReportList extends BaseDataProvider{
	public String qid;
	public String seq_num;
	public String result;
}
