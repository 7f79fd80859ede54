/*
 * Shows a read-info screen: onCreate inflates read_info_activity and calls two setup hooks whose
 * bodies are empty, and onDestroy resets HttpUtil's request queue before the superclass teardown.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.app.Activity;
import android.os.Bundle;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;

public class ForecastTestPointQuestionReadInfoActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.read_info_activity);
		
		initLayout();
		initListener();
	}

	private void initLayout() {
		
	}
	private void initListener(){
		
	}
	@Override
	protected void onDestroy() {
		HttpUtil.resetRequestQueue();
		super.onDestroy();
	}
}
