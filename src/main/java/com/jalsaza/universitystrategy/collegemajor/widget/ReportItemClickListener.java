/*
 * On a tap, opens ForecastSingleQuestionActivity for one report, passing the report's qid and
 * result and the grid's subjectId as extras. A null report does nothing.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Intent;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.app.ForecastSingleQuestionActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastReportList;

class ReportItemClickListener implements View.OnClickListener {
	final MyReportGridView gridView;
	public ReportItemClickListener(MyReportGridView myReportGridView,
			ForecastReportList report) {
		gridView=myReportGridView;
		this.report = report;
	}

	private ForecastReportList report;

	@Override
	public void onClick(View paramView) {
		if (null != report) {
			Intent intent = new Intent(gridView.context,
					ForecastSingleQuestionActivity.class);
			// The extra keys are spelled exactly as the receiving activity must read them,
			// including "questioin".
			intent.putExtra("questioinId", report.qid);
			intent.putExtra("subjectId", gridView.subjectId);
			intent.putExtra("questioinResult", report.result);
			gridView.context.startActivity(intent);
		}

	}
}
