package com.jalsaza.universitystrategy.collegemajor.app;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSelectSchoolChangedEvent;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolInfo;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学校：按输入的名称前缀搜索本地学校库（SchoolInfo 表），点选后以 onSelectSchoolChangedEvent 回传。
 */
public class SelectSchoolActivity extends mBaseActivity {
	public static String SELECT_SCHOOL_ID_FLAG = "SELECT_SCHOOL_ID_FLAG";
	public static String SELECT_SCHOOL_NAME_FLAG = "SELECT_SCHOOL_NAME_FLAG";
	public static String SELECT_SCHOOL_FROM_LONG_FLAG = "SELECT_SCHOOL_FROM_LONG_FLAG";

	private EditText etKeyWord;
	private ListView lvList;
	private TextView tvEmpty;
	List<SchoolInfo> schoolList = new ArrayList<SchoolInfo>();
	private mAdapter adapter;

	double fromFlag = 0;
	int selectSchoolID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_school);
		super.onCreate(savedInstanceState);
		initIntentData();
		initLayout();
		initListener();
		setMyAppTitle();
		searchSchool();
	}

	private void initIntentData() {
		selectSchoolID = getIntent().getIntExtra(SELECT_SCHOOL_ID_FLAG, 0);
		fromFlag = getIntent().getDoubleExtra(SELECT_SCHOOL_FROM_LONG_FLAG, 0);
	}

	private void initLayout() {
		etKeyWord = (EditText) findViewById(R.id.etKeyWord);
		lvList = (ListView) findViewById(R.id.lvList);
		tvEmpty = (TextView) findViewById(R.id.tvEmpty);
		adapter = new mAdapter();
		lvList.setAdapter(adapter);
		// 以当前学校名称作为初始搜索词
		String name = getIntent().getStringExtra(SELECT_SCHOOL_NAME_FLAG);
		if (name != null) {
			etKeyWord.setText(name);
			etKeyWord.setSelection(name.length());
		}
	}

	private void initListener() {
		etKeyWord.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				searchSchool();
			}
		});
		lvList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SchoolInfo school = schoolList.get(position);
				onSelectSchoolChangedEvent event = new onSelectSchoolChangedEvent();
				event.uni_id = Integer.parseInt(school.uni_id);
				event.uni_name = school.uni_name;
				// 原样带回发起页的标识，发起页据此判断是否是自己的请求
				event.fromFlag = fromFlag;
				EventBus.getDefault().post(event);
				finish();
			}
		});
	}

	private void setMyAppTitle() {
		MyAppTitle myAppTitle = (MyAppTitle) findViewById(R.id.myAppTitle);
		myAppTitle.initViewsVisible(true, false, true, false, true);
		myAppTitle.setAppTitle(getString(R.string.SiteTitle_SelectSchool));
		myAppTitle.setOnLeftButtonClickListener(new LeftButtonListener() {
			@Override
			public void onLeftButtonClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * 搜索本地学校库；输入为空时列出全部学校
	 */
	final void searchSchool() {
		schoolList = AppDatabaseHelper.getInstance(this).searchSchools(etKeyWord.getText().toString().trim());
		adapter.notifyDataSetChanged();
		tvEmpty.setVisibility(schoolList.size() > 0 ? View.GONE : View.VISIBLE);
	}

	class mAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return schoolList.size();
		}

		@Override
		public Object getItem(int position) {
			return schoolList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tvName = (TextView) convertView;
			if (tvName == null) {
				tvName = (TextView) View.inflate(getApplicationContext(), R.layout.item_select_school, null);
			}
			SchoolInfo school = schoolList.get(position);
			tvName.setText(school.uni_name);
			// 当前已选的学校用主色标出
			tvName.setTextColor(getResources().getColor(
					school.uni_id.equals(selectSchoolID + "") ? R.color.appColor : R.color.black));
			return tvName;
		}
	}
}
