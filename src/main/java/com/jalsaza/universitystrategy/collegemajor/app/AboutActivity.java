package com.jalsaza.universitystrategy.collegemajor.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;

/**
 * 关于我们：应用名称、版本和简介
 */
public class AboutActivity extends mBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		((TextView) findViewById(R.id.tv_version)).setText("版本：" + versionName);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
