/*
 * Looks up provincial admission score lines for one province and one subject type, and lists the
 * rows as year, batch and score. The province starts at the user's default and changes through
 * SelectAreaActivity; the choice comes back as an EventBus event that is matched by a random flag.
 * The two subject buttons toggle isWen and their own styling. Neither change reloads anything:
 * only the search icon calls loadData, which requests with the current province and type and then
 * rebuilds the list in setResponse. A back-to-top button appears once the scroll view has been
 * scrolled.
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
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSelectAreaChangedEvent;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ProvinceLineListResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.ProvinceLineModel;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import de.greenrobot.event.EventBus;

public class ProvinceLineSearch extends mBaseActivity implements View.OnClickListener{


	private TextView tvSelectArea;
	private TextView tvWen;
	private TextView tvLi;
	private LinearLayout llListHeader;
	private LinearLayout llList;
	private RelativeLayout rlEmpty;

	/**
	 * Sent as the first URL argument and passed to SelectAreaActivity as the current selection.
	 */
	private int selectAreaID;
	/**
	 * Random for each screen instance; onSelectAreaChangedEvent applies only events carrying this
	 * same value.
	 */
	private double selectAreaFromFlag ;
	/**
	 * Starts false, so a search before either button is tapped uses type "2", the tv_li choice.
	 */
	private boolean isWen =false;

	ScrollView svData;
	ImageView ivBackTop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_province_line);
		super.onCreate(savedInstanceState);
		initLayout();
		initListener();
		initData();
		initEventBus();
		setMyAppTitle();
	}

	private void initLayout(){
		svData = (ScrollView) findViewById(R.id.sv_data);

		tvSelectArea = (TextView) findViewById(R.id.tv_select_area);

		tvWen = (TextView) findViewById(R.id.tv_wen);
		tvLi = (TextView) findViewById(R.id.tv_li);
		llListHeader = (LinearLayout) findViewById(R.id.ll_list_header);
		llList = (LinearLayout) findViewById(R.id.ll_list);
		rlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);

		ivBackTop = (ImageView) findViewById(R.id.iv_back_top);
	}

	private void initListener(){
		findViewById(R.id.ll_select_area).setOnClickListener(this);
		tvWen.setOnClickListener(this);
		tvLi.setOnClickListener(this);
		findViewById(R.id.iv_major_search_image).setOnClickListener(this);
		ivBackTop.setOnClickListener(this);


		svData.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_MOVE:
						// Checked only on move events: within 10 pixels of the top the back-to-top
						// button hides, and further down it shows. Returning false lets the scroll
						// view still handle the touch.
						if(svData.getScrollY()<10) {
							if(ivBackTop.getVisibility()!=View.GONE){
								ivBackTop.setVisibility(View.GONE);
							}
						}else{
							if(ivBackTop.getVisibility()!=View.VISIBLE){
								ivBackTop.setVisibility(View.VISIBLE);
							}
						}
						break;
				}
				return false;
			}
		});

	}

	private void initData(){
		selectAreaFromFlag = Math.random();
		// Throws if the stored default province id is not a number.
		selectAreaID = Integer.parseInt(mUserInfo.getDefaultProvID());
		tvSelectArea.setText(mUserInfo.getDefaultProvName());
	}

	private void initEventBus(){
		try {
			// Registers the public onSelectAreaChangedEvent method by name; a failure is ignored,
			// which leaves area changes unapplied.
			EventBus.getDefault().register(this, "onSelectAreaChangedEvent");
		} catch (Exception e) {
		}
	}


	boolean isLoading = false;

	private void loadData(){
        if(isLoading){
            return;
        }
		// The type argument is "1" when isWen is set and "2" otherwise; e.g. province 11 with the
		// tv_li choice formats with (11, "2").
		HttpUtil.getString(String.format(ApiUrls.PROVINCE_LINE_URL,selectAreaID,isWen?"1":"2"),new RequestCallback() {

            @Override
            public void onStart() {
                getStatusTip().show();
                isLoading = true;
            }

            @Override
            public void onFinsh() {
                getStatusTip().dismiss();
                isLoading = false;
            }

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showResToastDuration(getApplicationContext(),
						R.string.error_network_text, 1000);
			}
			@Override
			public void onResponse(String result) {
				InterfaceResponseBase responseBase;
				try {
					responseBase = gson.fromJson(result, InterfaceResponseBase.class);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.error_unknown_data_text, 1000);
					return;
				}
				if (responseBase == null) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.error_unknown_data_text, 1000);
					return;
				}
				// A non-empty errmsg also counts as failure here, even when errcode is "0".
				if ("0".equals(responseBase.errcode)==false
						|| TextUtils.isEmpty(responseBase.errmsg) == false) {
					ToastUtil.showText(getApplicationContext(),
							responseBase.errmsg, 1000);
					return;
				}

				try {
					setResponse(result);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.error_data_text, 1000);
				}
			}
		});
	}

	private ProvinceLineListResponseModel response;
	final void setResponse(String res) {
		try {
			response = gson.fromJson(res,
					ProvinceLineListResponseModel.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.error_unknown_data_text, 1000);
			return;
		}

		if (response != null) {
			// An empty list shows rl_empty in place of the header and rows.
			int total = response.res.list.size();
			if (total == 0) {
				llListHeader.setVisibility(View.GONE);
				llList.setVisibility(View.GONE);
				rlEmpty.setVisibility(View.VISIBLE);
			} else {
				if (llListHeader.getVisibility() != View.VISIBLE) {
					llListHeader.setVisibility(View.VISIBLE);
				}
				// an earlier empty result hid the list and showed the empty view
				llList.setVisibility(View.VISIBLE);
				rlEmpty.setVisibility(View.GONE);
				// The rows are rebuilt from scratch for each result, so old rows never mix with
				// new ones.
				llList.removeAllViews();
				for (int i = 0; i < total; i++) {
					ProvinceLineModel data = response.res.list.get(i);
					View convertView = View.inflate(getApplicationContext(),
							R.layout.item_province_line_list, null);
					TextView tv2017 = (TextView) convertView
							.findViewById(R.id.tv_2017);
					// These locals shadow the subject button fields; they refer to the row's batch
					// and score views.
					TextView tvLi = (TextView) convertView.findViewById(R.id.tv_batch);
					TextView tvWen = (TextView) convertView.findViewById(R.id.tv_shengkong);
					tv2017.setText(data.year);
					tvLi.setText(data.batch);
					tvWen.setText(data.shengkong);
					// Rows alternate backgrounds: indexes 0, 2, 4 use the base color, and 1, 3, 5
					// use the second one.
					if(i% 2== 0){
						convertView.setBackgroundResource(R.color.csp_bg_color_base);
					}else{
						convertView.setBackgroundResource(R.color.csp_bg_color_base_two);
					}
					llList.addView(convertView);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// While a load shows the status tip, back cancels it: the tip closes, the request queue is
		// reset and isLoading is cleared so the search icon works again. A second back leaves the
		// screen.
		if (getStatusTip().isShowing()) {
			getStatusTip().dismiss();
			HttpUtil.resetRequestQueue();
			isLoading = false;
		} else {
			super.onBackPressed();
		}
	}

	private void setMyAppTitle(){
		MyAppTitle myAppTitle =  (MyAppTitle)findViewById(R.id.app_title);
		myAppTitle.initViewsVisible(true, false, true, false, true);
		myAppTitle.setAppTitle(getString(R.string.province_line_search_text));
		myAppTitle.setLeftButton(true,ApiUrls.LEFT_BUTTON_TEXT,0
		);
		myAppTitle.setOnLeftButtonClickListener(new LeftButtonListener() {
			@Override
			public void onLeftButtonClick(View v) {
				// The title's left button runs the same back handling, so it also cancels a
				// pending load first.
				onBackPressed();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.ll_select_area:
				selectArea();
				break;

			case R.id.tv_wen:
				selectSubTypeWen();
				break;

			case R.id.tv_li:
				selectSubTypeLi();
				break;

			case R.id.iv_major_search_image:
				loadData();
				break;
			case R.id.iv_back_top:
				// The button is hidden at once because the touch listener updates it only on move
				// events.
				svData.scrollTo(0,0);
				ivBackTop.setVisibility(View.GONE);
				break;
			default:
				break;

		}
	}
	private void selectArea() {
		Intent intent =new Intent(this,SelectAreaActivity.class);
		intent.putExtra(IndexActivity.SELECT_AREA_SELECTID,selectAreaID);
		// Passes this screen's flag along with the current id, so the event SelectAreaActivity
		// sends back can be matched in onSelectAreaChangedEvent.
		intent.putExtra(SelectAreaActivity.SELECT_AREA_FROM_LONG_FLAG,selectAreaFromFlag);
		startActivity(intent);
	}
	public void onSelectAreaChangedEvent(
			onSelectAreaChangedEvent onSelectAreaChangedEvent) {
		// Null events and events whose fromFlag differs from this instance's flag are dropped; an
		// accepted event updates the id and label but does not reload.
		if (onSelectAreaChangedEvent == null
				|| onSelectAreaChangedEvent.fromFlag != selectAreaFromFlag) {
			return;
		}
		selectAreaID = onSelectAreaChangedEvent.areaID;
		tvSelectArea.setText(onSelectAreaChangedEvent.areaName);
	}
	private void selectSubTypeWen() {
		tvWen.setBackgroundResource(R.drawable.shape_main_color_solid_no_corner_bg);
		ColorStateList stateList = (ColorStateList) getResources()
				.getColorStateList(R.color.main_color_font_two);
		tvWen.setTextColor(stateList);
		tvLi.setBackgroundResource(R.drawable.shape_layout_bg);
		ColorStateList colorStateList = (ColorStateList) getResources()
				.getColorStateList(R.color.main_color_base);
		tvLi.setTextColor(colorStateList);
		// Only styles the buttons and records the choice; the next search uses it.
		isWen = true;
	}

	private void selectSubTypeLi() {
		tvLi.setBackgroundResource(R.drawable.shape_main_color_solid_no_corner_bg);
		ColorStateList stateList = (ColorStateList) getResources()
				.getColorStateList(R.color.main_color_font_two);
		tvLi.setTextColor(stateList);
		tvWen.setBackgroundResource(R.drawable.shape_layout_bg);
		ColorStateList colorStateList = (ColorStateList) getResources()
				.getColorStateList(R.color.main_color_base);
		tvWen.setTextColor(colorStateList);
		// Mirrors selectSubTypeWen with the two buttons' roles swapped.
		isWen = false;
	}

}
