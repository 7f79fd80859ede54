/*
 * Shows a university's past admission scores for one area, grouped by admission batch and split
 * into arts (文科) and science (理科) tracks. onCreate binds the views, reads the university id and
 * name from the Intent, picks the area from the user's profile, then requests JSON over HTTP. A
 * successful reply is parsed into response, and resetWenLiInfo rebuilds the batch sections for the
 * chosen track. The track tabs redraw from that cached response without a new request. Choosing an
 * area opens SelectAreaActivity, and onSelectAreaChangedEvent then stores the new id and reloads.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSelectAreaChangedEvent;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SchoolScoreInfoResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolScoreInfoItem;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolScoreInfoList;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * A single click listener serves the area label and both track tabs; onClick tells them apart by
 * view id.
 */
public class SchoolScoreInfoActivity extends mBaseActivity implements View.OnClickListener {

	private MyAppTitle mNewAppTitle;

	private TextView tvWen;
	private TextView tvLi;
	private TextView tvLuquLabel;
	private TextView tvThisAvg;

	private LinearLayout llScroeInfo;

	private TextView tvAreaName;

	/**
	 * Both are overwritten in initIntentData, and getStringExtra yields null when an extra is
	 * absent, so these defaults do not survive onCreate.
	 */
	private String uni_id = "0";
	private String uni_name = "";

	/**
	 * Set in the request's onStart and cleared in onFinsh; while true, initData returns without
	 * sending anything.
	 */
	boolean isLoading = false;
	/**
	 * Formatted into the request URL and handed to SelectAreaActivity as the current selection.
	 */
	private int selectAreaID = 0;
	/**
	 * True selects the 文科 lists and false the 理科 lists; it starts false, so the science track is
	 * drawn first.
	 */
	boolean thisIsWen = false;

	/**
	 * Intent extra keys under which callers pass the university id and display name.
	 */
	public static String UNI_ID_FLAG = "UNI_ID_FLAG";
	public static String UNI_NAME_FLAG = "UNI_NAME_FLAG";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initLayout must run before initIntentData, which writes the area name into tvAreaName,
		// and initListener needs the same views to exist.
		setContentView(R.layout.activity_schoolscoreinfo);
		super.onCreate(savedInstanceState);
		initLayout();
		initIntentData();
		initListener();
		initData();
		setMyAppTitle();
		initEventBus();
	}

	private void initEventBus() {
		try {
			// Registers by handler method name; any exception is swallowed, so the screen still
			// opens but will not react to area changes.
			EventBus.getDefault().register(this, "onSelectAreaChangedEvent");
		} catch (Exception e) {
		}
	}


	private void initIntentData() {
		uni_id = this.getIntent().getStringExtra(UNI_ID_FLAG);
		uni_name = this.getIntent().getStringExtra(UNI_NAME_FLAG);
		// A prov_id of "0" means the profile has no area, so the code falls back to id 11 labelled
		// 北京; any other value must parse as an int.
		if (!"0".equals(this.mUserInfo.prov_id)) {
			selectAreaID = Integer.parseInt(mUserInfo.prov_id);
			tvAreaName.setText(mUserInfo.prov_name);
		} else {
			selectAreaID = 11;
			tvAreaName.setText("北京");
		}
	}

	private void selectArea() {
		Intent intent = new Intent(this, SelectAreaActivity.class);
		// startActivity returns no result here; the chosen area comes back through the EventBus
		// handler instead.
		intent.putExtra(IndexActivity.SELECT_AREA_SELECTID, selectAreaID);
		startActivity(intent);
		return;
	}

	private void initLayout() {
		this.mNewAppTitle = (MyAppTitle) this.findViewById(R.id.mNewAppTitle);

		this.tvAreaName = (TextView) this.findViewById(R.id.tvAreaName);
		this.tvWen = (TextView) findViewById(R.id.tvWenKe);
		this.tvLi = (TextView) findViewById(R.id.tvLiKe);
		this.tvLuquLabel = (TextView) findViewById(R.id.tvLuquLabel);
		this.tvThisAvg = (TextView) findViewById(R.id.tvThisAvg);

		this.llScroeInfo = (LinearLayout) this.findViewById(R.id.llScroeInfo);
	}

	private void initListener() {
		tvAreaName.setOnClickListener(this);
		tvWen.setOnClickListener(this);
		tvLi.setOnClickListener(this);
	}

	private void initData() {
		if (!isLoading) {
			// The format string receives the university id first and the area id second; a call
			// made while a request is in flight is ignored.
			String url = String.format(ApiUrls.schoolScoreListUrlFormat, this.uni_id, this.selectAreaID);
			HttpUtil.getString(url, new RequestCallback() {

				@Override
				public void onFinsh() {
					getStatusTip().hideLoading();
					isLoading = false;
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.send_request_error, 1000);
				}

				@Override
				public void onStart() {
					getStatusTip().showLoading();
					isLoading = true;
				}

				@Override
				public void onResponse(String json) {
					// The reply is parsed twice: first as the bare envelope to read errcode and
					// errmsg, then in full by setResponse only when errcode is "0". On any
					// failure, the previous response stays on screen.
					InterfaceResponseBase baseResponse = null;
					try {
						baseResponse = gson.fromJson(json, InterfaceResponseBase.class);
					} catch (Exception ex) {
						ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_parse_error, 1000);
						return;
					}
					if (baseResponse == null) {
						ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_parse_error, 1000);
						return;
					}

					if (!"0".equals(baseResponse.errcode)) {
						ToastUtil.showText(getApplicationContext(), baseResponse.errmsg, 1000);
					} else {
						try {
							setResponse(json);
						} catch (Exception ex) {
							ToastUtil.showResToastDuration(getApplicationContext(), R.string.error_occurs, 1000);
						}
					}
				}
			});
		}
	}

	/**
	 * On a parse failure, the field keeps its last good value; the title is set only when parsing
	 * yields a non-null model.
	 */
	final void setResponse(String str) {
		try {
			this.response = gson.fromJson(str, SchoolScoreInfoResponseModel.class);
		} catch (Exception ex) {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_parse_error, 1000);
			return;
		}
		if (this.response != null) {
			mNewAppTitle.setAppTitle(this.uni_name);
			resetWenLiInfo();
		}
	}

	/**
	 * Holds the last successfully parsed payload and is shared by resetWenLiInfo and the adapter;
	 * until the first success it is null, so tab taps redraw nothing.
	 */
	SchoolScoreInfoResponseModel response;

	private void resetWenLiInfo() {
		if (response == null) {
			return;
		}
		if (this.thisIsWen) {
			this.tvWen.setTextColor(this.getResources().getColor(R.color.white));
			this.tvWen.setBackgroundResource(R.drawable.ib_green_3_bg);
			this.tvLi.setTextColor(this.getResources().getColor(R.color.green));
			this.tvLi.setBackgroundResource(R.drawable.ib_white_bg);
		} else {
			this.tvWen.setTextColor(this.getResources().getColor(R.color.green));
			this.tvWen.setBackgroundResource(R.drawable.ib_white_bg);
			this.tvLi.setTextColor(this.getResources().getColor(R.color.white));
			this.tvLi.setBackgroundResource(R.drawable.ib_green_3_bg);
		}
		// The summary label and average are reset so a track with no rows does not keep the previous track's values.
		this.tvThisAvg.setText("0");
		// The year part stays "-" until a shown row supplies one.
		tvLuquLabel.setText("-年" + (this.thisIsWen ? "文科" : "理科") + this.getResources().getString(R.string.lzhzydzdf));

		// Cleared first so that switching tracks or reloading does not append sections to the old
		// ones.
		llScroeInfo.removeAllViews();

		SchoolScoreInfoList pcModel = null;
		boolean isFirst = true;
		String title = "";
		// The four batches are drawn in a fixed order. A batch whose model or track list is null
		// gets no section at all. For example, with benkeerpi null and three 理科 rows in benkeyipi,
		// the screen shows a 本科一批 section with three rows, then any later batches.
		for (int i = 0; i < 4; i++) {
			if (i == 0) {
				pcModel = this.response.res.benkeyipi;
				title = "本科一批";
			} else if (i == 1) {
				pcModel = this.response.res.benkeerpi;
				title = "本科二批";
			} else if (i == 2) {
				pcModel = this.response.res.benkesanpi;
				title = "本科三批";
			} else if (i == 3) {
				pcModel = this.response.res.zhuankepi;
				title = "专科一批";
			}
			if (pcModel == null) {
				continue;
			}
			List<SchoolScoreInfoItem> scoreList = null;
			String kelei = "";
			if (this.thisIsWen) {
				kelei = "文科";
				scoreList = pcModel.score_list_wen;
			} else {
				kelei = "理科";
				scoreList = pcModel.score_list_li;
			}
			if (scoreList == null) {
				continue;
			}
			// A non-null but empty list still produces a section header with no rows.
			View pcLayout = View.inflate(getApplicationContext(), R.layout.item_school_score_info_type, null);
			LinearLayout llScoreInfo = (LinearLayout) pcLayout.findViewById(R.id.llScoreInfo);
			TextView tvType = (TextView) pcLayout.findViewById(R.id.tvType);
			tvType.setText("往年 " + title + " 录取分数");

			int scoreInfoCount = scoreList.size();

			for (int j = 0; j < scoreInfoCount; j++) {
				View historyItem = View.inflate(getApplicationContext(), R.layout.item_school_score_info, null);
				TextView tvYear = (TextView) historyItem.findViewById(R.id.tvYear);
				TextView tvAvg = (TextView) historyItem.findViewById(R.id.tvAvg);
				TextView tvWeici = (TextView) historyItem.findViewById(R.id.tvWeici);
				TextView tvShengKong = (TextView) historyItem.findViewById(R.id.tvShengKong);
				TextView tvLuquRenShu = (TextView) historyItem.findViewById(R.id.tvLuquRenShu);

				SchoolScoreInfoItem itemModel = scoreList.get(j);
				// Empty or "0" fields are written back into the cached items as "-", so later
				// redraws of the same response already see "-".
				if (TextUtils.isEmpty(itemModel.year) || itemModel.year.equals("0")) {
					itemModel.year = "-";
				}
				if (TextUtils.isEmpty(itemModel.avg) || itemModel.avg.equals("0")) {
					itemModel.avg = "-";
				}
				if (TextUtils.isEmpty(itemModel.weici) || itemModel.weici.equals("0")) {
					itemModel.weici = "-";
				}
				if (TextUtils.isEmpty(itemModel.shengkong) || itemModel.shengkong.equals("0")) {
					itemModel.shengkong = "-";
				}
				if (TextUtils.isEmpty(itemModel.luqurenshu) || itemModel.luqurenshu.equals("0")) {
					itemModel.luqurenshu = "-";
				}
				tvYear.setText(itemModel.year);
				tvAvg.setText(itemModel.avg);
				tvWeici.setText(itemModel.weici);
				tvShengKong.setText(itemModel.shengkong);
				tvLuquRenShu.setText(itemModel.luqurenshu);
				// isFirst spans all four batches. If 本科一批 has no rows, the summary comes from the
				// first row of 本科二批; a year of "0" shows as "-年".
				if (isFirst) {
					// the first shown row fills the summary label and average
					tvLuquLabel.setText(itemModel.year + "年" + kelei + this.getResources().getString(R.string.lzhzydzdf));
					this.tvThisAvg.setText(itemModel.avg);
					isFirst = false;
				}
				llScoreInfo.addView(historyItem);
			}
			this.llScroeInfo.addView(pcLayout);
		}
	}

	private void setMyAppTitle() {
		mNewAppTitle.initViewsVisible(Boolean.valueOf(true), Boolean.valueOf(false), Boolean.valueOf(true),
				Boolean.valueOf(false), Boolean.valueOf(true));
		// The title bar's left button routes through onBackPressed, which just finishes the
		// screen.
		this.mNewAppTitle.setOnLeftButtonClickListener(new LeftButtonListener() {

			@Override
			public void onLeftButtonClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvAreaName:
			selectArea();
			break;
		case R.id.tvWenKe:
			// Switching tracks only redraws from the cached response; no request is sent.
			this.thisIsWen = true;
			resetWenLiInfo();
			break;
		case R.id.tvLiKe:
			this.thisIsWen = false;
			resetWenLiInfo();
			break;
		}
	}

	/**
	 * Called by EventBus for the method name registered in initEventBus. The area label changes at
	 * once, even if the reload then fails or is skipped because a request is still loading.
	 */
	public void onSelectAreaChangedEvent(onSelectAreaChangedEvent event) {
		if (event != null) {
			this.selectAreaID = event.areaID;
			this.tvAreaName.setText(event.areaName);
			this.initData();
		}
		return;
	}

	/**
	 * Holds a reference to the activity and reads its thisIsWen and response fields directly
	 * instead of owning a copy of the data.
	 */
	class mScoreListAdapter extends BaseAdapter {

		SchoolScoreInfoActivity owner;

		public mScoreListAdapter(SchoolScoreInfoActivity owner) {
			this.owner = owner;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public int getCount() {
			if (owner.thisIsWen) {
				int resInt = 0;
				if (owner.response.res.benkeyipi != null) {
					resInt += owner.response.res.benkeyipi.score_list_wen.size();
				}
				if (owner.response.res.benkeerpi != null) {
					resInt += owner.response.res.benkeerpi.score_list_wen.size();
				}
				if (owner.response.res.benkesanpi != null) {
					resInt += owner.response.res.benkesanpi.score_list_wen.size();
				}
				if (owner.response.res.zhuankepi != null) {
					resInt += owner.response.res.zhuankepi.score_list_wen.size();
				}
				return resInt;
			} else {
				int resInt = 0;
				if (owner.response.res.benkeyipi != null) {
					resInt += owner.response.res.benkeyipi.score_list_li.size();
				}
				if (owner.response.res.benkeerpi != null) {
					resInt += owner.response.res.benkeerpi.score_list_li.size();
				}
				if (owner.response.res.benkesanpi != null) {
					resInt += owner.response.res.benkesanpi.score_list_li.size();
				}
				if (owner.response.res.zhuankepi != null) {
					resInt += owner.response.res.zhuankepi.score_list_li.size();
				}
				return resInt;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View historyItem = View.inflate(owner.getApplicationContext(), R.layout.item_school_score_info, null);
			TextView tvYear = (TextView) historyItem.findViewById(R.id.tvYear);
			TextView tvAvg = (TextView) historyItem.findViewById(R.id.tvAvg);
			TextView tvWeici = (TextView) historyItem.findViewById(R.id.tvWeici);
			TextView tvLuquRenShu = (TextView) historyItem.findViewById(R.id.tvLuquRenShu);
			SchoolScoreInfoItem itemModel = null;
			if (owner.thisIsWen) {
				itemModel = owner.response.res.benkeyipi.score_list_wen.get(position);
			} else {
				itemModel = owner.response.res.benkeyipi.score_list_li.get(position);
			}
			tvYear.setText(TextUtils.isEmpty(itemModel.year) ? "-" : itemModel.year);
			tvAvg.setText(TextUtils.isEmpty(itemModel.avg) ? "-" : itemModel.avg);
			tvWeici.setText(TextUtils.isEmpty(itemModel.weici) ? "-" : itemModel.weici);
			tvLuquRenShu.setText(TextUtils.isEmpty(itemModel.luqurenshu) ? "-" : itemModel.luqurenshu);
			return historyItem;
		}
	}
}
