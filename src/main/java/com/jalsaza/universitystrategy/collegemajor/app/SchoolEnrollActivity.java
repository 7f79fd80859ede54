/*
 * Shows a school's admission score lines for a chosen province, arts or science track and school.
 * The province and school are picked in separate screens, which answer through EventBus events
 * carrying the random flag this screen passed them; the matching handlers store selectAreaID and
 * selectschool_Uni_id. Tapping reload builds a URL from those three values and fetches it via
 * HttpUtil. It checks the errcode/errmsg envelope, and setResponse then rebuilds the row list.
 * isLoading and the status tip bracket each request, and a back press while the tip shows cancels
 * the queue instead of leaving.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSelectAreaChangedEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSelectSchoolChangedEvent;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SchoolEnrollListResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolEnrollItemModel;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import de.greenrobot.event.EventBus;

public class SchoolEnrollActivity extends mBaseActivity implements View.OnClickListener {

	
	/**
	 * llListHeader and llList are shown only when the result has rows; rlEmpty replaces both when
	 * the list is empty.
	 */
	private LinearLayout llListHeader, llList;

	private RelativeLayout rlEmpty;

	ImageView ivBackTop;
	
	private TextView tvSelectArea, tvWen, tvLi, tvSchoolName;

	ScrollView svData;

	/**
	 * Last full result parsed by setResponse; each successful parse replaces it.
	 */
	private SchoolEnrollListResponseModel response;

	/**
	 * Set true in onStart and cleared in onFinsh or by a back-press cancel; loadData ignores new
	 * requests while it is true.
	 */
	boolean isLoading = false;

	//标识 发起选择省份的activity的标识，固定的，用于对方回调的时候使用进行判断
	private double selectAreaFromFlag = 0;
	
	//默认选择的省份，或者学校所在省份
	private int selectAreaID = 0;
	//选择的院校id
	private int selectschool_Uni_id = 0;
	//文理科
	private boolean isWen = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_school_enroll);

		super.onCreate(savedInstanceState);

		initLayout();

		initListener();

		setMyAppTitle();
		
		// Handlers are registered before initData creates the flag, but events are only applied
		// after a picker is opened, and that happens after the flag exists.
		initEventBus();
		
		// Must follow initLayout because it writes into tvSelectArea.
		initData();
		
	}

	private void initEventBus(){
		
		//选择省份、学校的回调
		try {
			// EventBus is given the handler method names; any registration exception is swallowed,
			// leaving the screen without selection callbacks and with no message.
			EventBus.getDefault().register(this, "onSelectAreaChangedEvent");
			EventBus.getDefault().register(this, "onSelectSchoolChangedEvent");
		} catch (Exception e) {
		}
	}

	
	private void initData() {
		// A value in [0,1) that is sent to both pickers; events whose fromFlag differs are
		// dropped, so selections made for other screens are ignored.
		selectAreaFromFlag = Math.random();
		
		// The user's default province id is stored as text, e.g. "11" becomes 11; a non-numeric
		// value throws here.
		selectAreaID = Integer.parseInt(mUserInfo.getDefaultProvID());
		tvSelectArea.setText(mUserInfo.getDefaultProvName());
	}

	private void initLayout() {

		svData = (ScrollView) findViewById(R.id.sv_data);
		tvSelectArea = (TextView) findViewById(R.id.tv_change_area);
		tvWen = (TextView) findViewById(R.id.tv_wen);
		tvLi = (TextView) findViewById(R.id.tv_li);
		tvSchoolName = (TextView) findViewById(R.id.tv_school_name);

		llListHeader = (LinearLayout) findViewById(R.id.ll_list_head);
		llList = (LinearLayout) findViewById(R.id.ll_list_data);

		rlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);

		ivBackTop = (ImageView) findViewById(R.id.iv_back_top);
	}

	private void initListener() {

		findViewById(R.id.tv_location).setOnClickListener(this);//选择省份
		tvWen.setOnClickListener(this);
		tvLi.setOnClickListener(this);
		tvSchoolName.setOnClickListener(this);
		findViewById(R.id.rl_reload).setOnClickListener(this);

		// Returns false so the ScrollView still scrolls; during a drag the back-to-top icon
		// appears once scrollY reaches 10 px and hides below that. Only ACTION_MOVE updates it.
		svData.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					int scrollY = svData.getScrollY();

					if (scrollY >= 10) {
						if (ivBackTop.getVisibility() != View.VISIBLE) {
							ivBackTop.setVisibility(View.VISIBLE);
						}

					} else {
						if (ivBackTop.getVisibility() != View.GONE) {
							ivBackTop.setVisibility(View.GONE);
						}

					}

					break;

				default:
					break;
				}
				return false;
			}
		});

		ivBackTop.setOnClickListener(this);

	}

	private void loadData() {
		
		// 0 means no school has been picked yet, so no request is sent.
		if(selectschool_Uni_id==0){
			ToastUtil.showText(getApplicationContext(), "请输入正确的学校！", 1000);
			return;
		}
		
		if (isLoading) {
			return;
		}

		// Track is sent as "1" for arts and "2" otherwise, e.g. province 11, arts, school 1001
		// gives the arguments (11, "1", 1001).
		String reqUrl = String.format(ApiUrls.toolSchoolLineUrlFormat, selectAreaID,isWen?"1":"2",selectschool_Uni_id);

		HttpUtil.getString(reqUrl, new RequestCallback() {

			@Override
			public void onStart() {

				getStatusTip().show();

				isLoading = true;

			}

			@Override
			public void onErrorResponse(VolleyError error) {

				// Only reports the failure; loading state is cleared in onFinsh.
				ToastUtil.showResToastDuration(getApplicationContext(),
						R.string.error_sys, 1000);

			}

			@Override
			public void onResponse(String response) {

				InterfaceResponseBase resBaseModel = null;

				try {

					// First parse reads only the envelope, so errors can be reported before the
					// full model is built.
					resBaseModel = gson.fromJson(response, InterfaceResponseBase.class);

				} catch (Exception e) {

					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.error_data_parsing, 1000);

					return;
				}

				if (resBaseModel == null) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.error_data_parsing, 1000);
					return;
				}

				// Success needs errcode "0" and an empty errmsg; a non-empty message counts as
				// failure even with "0".
				if (!"0".equals(resBaseModel.errcode)
						|| !TextUtils.isEmpty(resBaseModel.errmsg)) {

					ToastUtil.showText(getApplicationContext(),
							resBaseModel.errmsg, 1000);

					return;
				}

				
				try {
					
					// The same string is parsed again into the full model. Parse errors are
					// toasted inside setResponse, and other exceptions such as a missing res or
					// list end up here as error_data.
					setResponse(response);
					
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.error_data, 1000);
				}
				
				

			}

			@Override
			public void onFinsh() {

				// Undoes what onStart set up.
				getStatusTip().dismiss();

				isLoading = false;

			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_location:
			
			selectArea();
			break;
			
		case R.id.tv_wen:

			selectSubTypeWen();
			
			break;

		case R.id.tv_li:

			selectSubTypeLi();
			
			break;

		case R.id.iv_back_top:

			svData.scrollTo(0, 0);
			ivBackTop.setVisibility(View.GONE);

			break;

		case R.id.rl_reload:

			loadData();

			break;

		case R.id.tv_school_name:

			selectSchool();

			break;

		default:
			break;
		}

	}

	private void selectArea(){
		
		Intent intent = new Intent(this, SelectAreaActivity.class);

		intent.putExtra(IndexActivity.SELECT_AREA_SELECTID, selectAreaID);
		// The school picker below receives the same flag, so both event handlers check one value.
		intent.putExtra(SelectAreaActivity.SELECT_AREA_FROM_LONG_FLAG, selectAreaFromFlag);

		startActivity(intent);
	}
	
	private void selectSchool(){

		Intent intent = new Intent(this, SelectSchoolActivity.class);

		// The current school id and name go to the picker as its starting selection.
		intent.putExtra(SelectSchoolActivity.SELECT_SCHOOL_ID_FLAG, selectschool_Uni_id);

		intent.putExtra(SelectSchoolActivity.SELECT_SCHOOL_NAME_FLAG,tvSchoolName.getText().toString());
		
		intent.putExtra(SelectSchoolActivity.SELECT_SCHOOL_FROM_LONG_FLAG, selectAreaFromFlag);
		
		startActivity(intent);

	}
	
	/**
	 * Restyles the two track buttons and sets isWen; no request is sent, and the next reload uses
	 * the new track.
	 */
	private void selectSubTypeWen(){
		
		tvWen.setBackgroundResource(R.drawable.project_type_selected);

		ColorStateList csl2 = getResources().getColorStateList(
				R.color.lan_0068c9);

		tvWen.setTextColor(csl2);

		tvLi.setBackgroundResource(R.drawable.project_type_normal);

		ColorStateList csl3 = getResources().getColorStateList(
				R.color.lan_00af52);

		tvLi.setTextColor(csl3);
		isWen = true;
	}


	/**
	 * Mirror of selectSubTypeWen, making science the active track.
	 */
	private void selectSubTypeLi(){
		
		tvLi.setBackgroundResource(R.drawable.project_type_selected);

		ColorStateList csl = getResources().getColorStateList(
				R.color.lan_0068c9);

		tvLi.setTextColor(csl);

		tvWen.setBackgroundResource(R.drawable.project_type_normal);

		ColorStateList csl1 = getResources().getColorStateList(
				R.color.lan_00af52);

		tvWen.setTextColor(csl1);

		isWen = false;
	}

	private void setMyAppTitle() {

		MyAppTitle myAppTitle = (MyAppTitle) findViewById(R.id.mMyAppTitle);

		myAppTitle.initViewsVisible(true, false, true, false, true);

		myAppTitle.setAppTitle(getString(R.string.title_university_enroll));

		myAppTitle.setLeftButton(true, ApiUrls.indentSpaces, 0);

		myAppTitle.setOnLeftButtonClickListener(new LeftButtonListener() {

			@Override
			public void onLeftButtonClick(View v) {
				// Routes through onBackPressed so a running request is cancelled instead of
				// leaving the screen.
				SchoolEnrollActivity.this.onBackPressed();
			}
		});
	}

	//选择省份成功后的回调
	public void onSelectAreaChangedEvent(onSelectAreaChangedEvent message) {

		if (message == null) {
			return;
		}

		// 必须校验我们发起的请求
		if (message.fromFlag != selectAreaFromFlag) {
			return;
		}

		// Province is only stored; the list refreshes on the next reload.
		selectAreaID = message.areaID;
		tvSelectArea.setText(message.areaName);

	}

	//选择学校成功后的回调
	public void onSelectSchoolChangedEvent(onSelectSchoolChangedEvent message) {

		if (message == null) {
			return;
		}

		// 必须校验我们发起的请求
		if (message.fromFlag != selectAreaFromFlag) {
			return;
		}

		// An id of 0 from the picker would make loadData refuse to send.
		selectschool_Uni_id = message.uni_id;
		tvSchoolName.setText(message.uni_name);

	}
	
	final void setResponse(String response) {
		try {
			this.response = gson.fromJson(response,
					SchoolEnrollListResponseModel.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.error_data_parsing, 1000);
			return;
		}

		if (this.response == null) {
			return;
		}

		// Assumes res and list are present; a missing one throws a NullPointerException, which
		// loadData's catch turns into an error_data toast.
		int total = this.response.res.list.size();

		if (total == 0) {

			llListHeader.setVisibility(View.GONE);
			llList.setVisibility(View.GONE);
			rlEmpty.setVisibility(View.VISIBLE);

		} else {

			if (llListHeader.getVisibility() != View.VISIBLE) {
				llListHeader.setVisibility(View.VISIBLE);
			}

			if (llList.getVisibility() != View.VISIBLE) {
				llList.setVisibility(View.VISIBLE);
			}
			rlEmpty.setVisibility(View.GONE);

			// Old rows are removed so a reload replaces the list rather than appending to it.
			llList.removeAllViews();

			for (int i = 0; i < total; i++) {
				final SchoolEnrollItemModel dataItem = this.response.res.list
						.get(i);

				View item = View.inflate(getApplicationContext(),
						R.layout.item_school_enroll_item_list, null);

				TextView tvYear = (TextView) item.findViewById(R.id.tv_year);
				TextView tvAvg = (TextView) item.findViewById(R.id.tv_heigh);
				TextView tvLow = (TextView) item.findViewById(R.id.tv_low);
				TextView tvControl = (TextView) item.findViewById(R.id.tv_control);
				TextView tvBatch = (TextView) item.findViewById(R.id.tv_batch);

				tvYear.setText(dataItem.year);
				tvAvg.setText(dataItem.avg);
				tvLow.setText(dataItem.low);
				tvControl.setText(dataItem.shengkong);
				tvBatch.setText(dataItem.batch);
				
				// Rows alternate: indexes 0, 2, 4 get the light gray background and 1, 3 the
				// selector.
				if (i % 2 == 0) {
					item.setBackgroundResource(R.color.item_light_gray_bg);
				} else {
					item.setBackgroundResource(R.color.item_bg_selector);
				}
				llList.addView(item);
			}
		}
	}
	
	@Override
	public void onBackPressed() {

		// 如果显示加载中的提示框
		if (getStatusTip().isShowing()) {
			getStatusTip().dismiss();

			HttpUtil.resetRequestQueue();

			isLoading = false;

		} else {
			super.onBackPressed();
		}

	}

}
