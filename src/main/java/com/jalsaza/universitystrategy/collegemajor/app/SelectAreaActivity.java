/*
 * Lets the user pick an area, either from a string-array resource of "id,name" entries or from the
 * located province in mUserInfo. Both choices post an onSelectAreaChangedEvent on the default
 * EventBus and then finish. The adapter shows each entry's id and name and marks the entry whose
 * id equals selectAreaID from the Intent. fromFlag, also read from the Intent, is copied unchanged
 * into the posted event. Back and the title's left button finish without posting anything.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSelectAreaChangedEvent;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import de.greenrobot.event.EventBus;

public class SelectAreaActivity extends mBaseActivity implements OnClickListener {
	/**
	 * Intent key for a double that is copied into the event as fromFlag.
	 */
	public static String SELECT_AREA_FROM_LONG_FLAG = "SELECT_AREA_FROM_LONG_FLAG";

	private ListView lvList;
	String[] arrAreaList;

	/**
	 * Both stay 0 when the launching Intent lacks the extras.
	 */
	double fromFlag = 0;
	int selectAreaID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_selectarea);
		super.onCreate(savedInstanceState);
		initIntentData();
		initLayout();
		initListener();
		initData();
		setMyAppTitle();
	}

	private void initIntentData() {
		selectAreaID = getIntent().getIntExtra(IndexActivity.SELECT_AREA_SELECTID, 0);
		fromFlag = getIntent().getDoubleExtra(SELECT_AREA_FROM_LONG_FLAG, 0);
	}

	private void initLayout() {
		lvList = (ListView) findViewById(R.id.lvList);
	}

	private void initListener() {
		// All three views share onClick, which sends each of them to useThisArea.
		findViewById(R.id.btnUse).setOnClickListener(this);
		findViewById(R.id.tvUse).setOnClickListener(this);
		findViewById(R.id.ivZhiXiaoSelect).setOnClickListener(this);
		lvList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				onSelectAreaChangedEvent event = new onSelectAreaChangedEvent();
				// Example: an entry "5,Name" gives areaID 5 and areaName "Name". An entry with no
				// comma or a non-numeric id throws here.
				event.areaID = Integer.parseInt(arrAreaList[arg2].split(",")[0]);
				event.areaName = arrAreaList[arg2].split(",")[1];
				event.fromFlag = fromFlag;
				EventBus.getDefault().post(event);
				finish();
			}
		});
	}

	private void setMyAppTitle() {
		MyAppTitle myAppTitle = (MyAppTitle) findViewById(R.id.myAppTitle);
		myAppTitle.initViewsVisible(true, false, true, false, true);
		myAppTitle.setAppTitle(getString(R.string.SiteTitle_SelectArea));
		myAppTitle.setOnLeftButtonClickListener(new LeftButtonListener() {
			@Override
			public void onLeftButtonClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Finishes without posting an event.
		finish();
	}

	private void initData() {
		arrAreaList = getResources().getStringArray(R.array.arrAreaList);
		try {
			// An exception while creating or setting the adapter shows DisplayError instead of
			// leaving the activity.
			lvList.setAdapter(new mAdapter());
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.DisplayError, 1000);
		}
	}

	/**
	 * 设置选择知晓地区结果
	 */
	private void useThisArea() {
		// "0" means there is no located province: a toast is shown and the screen stays open.
		if (mUserInfo.gps_prov_id.equals("0")) {
			ToastUtil.showText(getApplicationContext(), getString(R.string.NoLocation), 1000);
		} else {
			onSelectAreaChangedEvent event = new onSelectAreaChangedEvent();
			// The located province is used as the area, with its id parsed to int like the list
			// entries.
			event.areaID = Integer.parseInt(mUserInfo.gps_prov_id);
			event.areaName = mUserInfo.gps_prov_name;
			event.fromFlag = fromFlag;
			EventBus.getDefault().post(event);
			finish();
		}
	}

	class mAdapter extends BaseAdapter {

		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public int getCount() {
			return arrAreaList.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		class viewHolder {
			TextView tvName, tvID;
			ImageView ivSelectFlag;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup arg2) {
			viewHolder holder;
			View itemView = convertView;
			if (convertView == null) {
				itemView = View.inflate(getApplicationContext(), R.layout.item_selectarea, null);
				holder = new viewHolder();
				holder.tvName = (TextView) itemView.findViewById(R.id.tvName);
				holder.tvID = (TextView) itemView.findViewById(R.id.tvID);
				holder.ivSelectFlag = (ImageView) itemView.findViewById(R.id.ivDuiGou);
				itemView.setTag(holder);
			} else {
				holder = (viewHolder) itemView.getTag();
			}
			// Each entry is split three times per bind; the id text is shown as well as the name.
			holder.tvID.setText(arrAreaList[position].split(",")[0]);
			holder.tvName.setText(arrAreaList[position].split(",")[1]);
			// Compares the id text with selectAreaID turned into a string; with the default 0,
			// only an entry whose id is "0" gets the check mark.
			if (arrAreaList[position].split(",")[0].equals(selectAreaID + ""))
				holder.ivSelectFlag.setVisibility(View.VISIBLE);
			else
				holder.ivSelectFlag.setVisibility(View.GONE);
			return itemView;
		}
	}

	@Override
	public void onClick(View v) {
		// btnUse, ivZhiXiaoSelect and tvUse fall through to the same call; other ids do nothing.
		switch (v.getId()) {
		case R.id.btnUse:
		case R.id.ivZhiXiaoSelect:
		case R.id.tvUse:
			useThisArea();
			break;
		default:
			break;
		}
	}
}
