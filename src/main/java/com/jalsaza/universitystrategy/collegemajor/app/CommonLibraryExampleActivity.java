package com.jalsaza.universitystrategy.collegemajor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.pelrimex.common.activities.AbstractBaseActivity;
import com.pelrimex.common.modules.TabModule;
import com.pelrimex.common.modules.TabViewCallback;
import com.pelrimex.common.ui.LabelValueView;
import com.pelrimex.common.ui.ParagraphTextView;
import com.pelrimex.common.ui.TabInfo;

/**
 * 公共库（com.pelrimex.common）示例：标签模块在两个嵌入页面之间切换，
 * 一页是LabelValueView，一页是ParagraphTextView。
 */
public class CommonLibraryExampleActivity extends AbstractBaseActivity {
	private ViewGroup tabContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TabModule tabs = new TabModule(this);
		tabs.setTabListener(new TabViewCallback() {
			@Override
			public void setupContent(ViewGroup content) {
				tabContent = content;
			}

			@Override
			public void setupButtonContainer(ViewGroup buttonContainer) {
				// onStart runs again after returning to this page; the buttons are added once
				if (buttonContainer.getChildCount() == 0) {
					addTab(buttonContainer, getString(R.string.common_example_tab_labels), LabelsScreen.class);
					addTab(buttonContainer, getString(R.string.common_example_tab_paragraph), ParagraphScreen.class);
				}
			}

			@Override
			public void setupButton(Button v) {
				// The first button opens its page while the tab content is still empty
				if (tabContent.getChildCount() == 0) {
					v.performClick();
				}
			}
		});
		addModule(tabs);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_library_example);
	}

	private void addTab(ViewGroup buttonContainer, String name, Class<?> screen) {
		ToggleButton button = new ToggleButton(this);
		button.setTextOn(name);
		button.setTextOff(name);
		button.setChecked(false);
		button.setTag(new TabInfo(name, screen));
		buttonContainer.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	/** 嵌入页面一：标签与值 */
	public static class LabelsScreen extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LinearLayout root = new LinearLayout(this);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundResource(R.color.common_example_bg);
			LabelValueView school = new LabelValueView(this);
			school.setRoleName(R.string.common_example_label_school);
			school.setContent(R.string.common_example_value_school);
			root.addView(school);
			LabelValueView major = new LabelValueView(this);
			major.setRoleName(R.string.common_example_label_major);
			major.setContent(R.string.common_example_value_major);
			root.addView(major);
			setContentView(root);
		}
	}

	/** 嵌入页面二：段落文本 */
	public static class ParagraphScreen extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			ParagraphTextView text = new ParagraphTextView(this);
			text.setBackgroundResource(R.color.common_example_bg);
			text.setText(R.string.common_example_paragraph);
			text.setParagraph(true);
			setContentView(text);
		}
	}
}
