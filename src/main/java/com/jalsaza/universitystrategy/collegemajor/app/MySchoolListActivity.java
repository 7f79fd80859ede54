/*
 * Shows the user's followed schools in a grid loaded from myFocusUrl, with a trailing cell that
 * opens SearchSchool. The parsed response stored in the response field is the only data the grid
 * adapter reads, so a deletion edits that list in place and then refreshes the adapter. The
 * title's right button flips isEditSchool, and each cell checks that flag when drawn: in edit mode
 * it shows a delete icon, otherwise tapping opens the school's detail screen. An onSignSchoolEvent
 * posted on EventBus triggers a full reload.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSignSchoolEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.ChangeSchoolStat;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SchoolRankListResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolInfo;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.RightButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import de.greenrobot.event.EventBus;

public class MySchoolListActivity extends mBaseActivity implements View.OnClickListener {
	/**
	 * Last successfully parsed list, null until the first load parses; the adapter,
	 * deleteLocalData and getDeleteModeIndex all read school_list from here.
	 */
	SchoolRankListResponseModel response;
	mAdapter adapter;
	private GridView gvList;
	private RelativeLayout rlEmpty;
	View viewShade;
	/**
	 * Set in onStart and cleared in onFinsh, so a LoadData call made while a request is running is
	 * dropped, including one from an event.
	 */
	boolean isLoading = false;
	/**
	 * Read by the adapter on every getView, so changing it only takes effect after
	 * notifyDataSetChanged.
	 */
	boolean isEditSchool = false;
	MyAppTitle mNewAppTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_school_list);
		super.onCreate(savedInstanceState);
		// Views must be looked up before initListener and LoadData use rlEmpty and gvList.
		initLayout();
		setMyAppTitle();
		initListener();
		initData();
		initEventBus();
	}

	private void initLayout() {
		gvList = (GridView) findViewById(R.id.gv_list);
		rlEmpty = (RelativeLayout)findViewById(R.id.rl_empty);
		viewShade = findViewById(R.id.viewShade);
	}

	private void initListener() {
		rlEmpty.setOnClickListener(this);
		findViewById(R.id.iv_add_school).setOnClickListener(this);
		findViewById(R.id.ll_add_school).setOnClickListener(this);
	}

	private void initData() {
		LoadData();
	}

	private void LoadData() {
		if(!isLoading){
			HttpUtil.getString(String.format(ApiUrls.myFocusUrl), new RequestCallback(){
	
				@Override
				public void onStart() {
					getStatusTip().showLoading();
					isLoading = true;
				}
	
	 			@Override
				public void onResponse(String json) {
					// Parsed twice: first into the base model to check errcode, then into the full
					// model in setResponse.
					InterfaceResponseBase subModel;
					try {
						subModel = gson.fromJson(json, InterfaceResponseBase.class);
					} catch (Exception e) {
						ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_parse_error, 1000);
						return;
					}
					if(subModel == null){
						ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_parse_error, 1000);
						return;
					}
					// An errcode of "0" means success; any other value shows the server's errmsg
					// and leaves the grid as it was.
					if("0".equals(subModel.errcode)){
						try {
							setResponse(json);
						} catch (Exception e) {
							ToastUtil.showResToastDuration(getApplicationContext(),
									R.string.loading_failure, 1000);
							onError();
						}
					} else
						ToastUtil.showText(getApplicationContext(), subModel.errmsg, 1000);
					
				}
	
				@Override
				public void onErrorResponse(VolleyError error) {
					// A network failure only shows a toast; the grid keeps whatever it showed
					// before.
					ToastUtil.showResToastDuration(
							getApplicationContext(), R.string.send_request_error,
							1000);
				}
	
				@Override
				public void onFinsh() {
	 				
					getStatusTip().hideLoading();
					// Clearing the flag here allows the next LoadData request.
					isLoading = false;
				}
			});
		}
		
	}

	/**
	 * Replaces response and builds a fresh adapter for each non-empty list; an empty list shows
	 * the rlEmpty placeholder instead, whose click also leads to SearchSchool. If the JSON parses
	 * to null, nothing on screen changes.
	 */
	final void setResponse(final String resultStr) {
		try {
			response = gson.fromJson(resultStr, SchoolRankListResponseModel.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_parse_error, 1000);
			return;
		}
		if (response != null) {
			if(response.res.school_list.size() > 0){
				gvList.setVisibility(View.VISIBLE);
				rlEmpty.setVisibility(View.GONE);
				adapter = new mAdapter();
				gvList.setAdapter(adapter);
			}else{
				rlEmpty.setVisibility(View.VISIBLE);
				gvList.setVisibility(View.GONE);
			}
		}
	}

	final void onError() {
		try{
			rlEmpty.setVisibility(View.VISIBLE);
			gvList.setVisibility(View.GONE);
		}catch(Exception e){
			
		}
		
	}

	final void addSchoolInfo() {
		startActivity(new Intent(this, SearchSchool.class));
	}

	private void setMyAppTitle() {
		mNewAppTitle = (MyAppTitle) findViewById(R.id.new_app_title);
		mNewAppTitle.initViewsVisible(true, false, true, false, true);
		mNewAppTitle.setAppTitle(getString(R.string.my_concern));
		mNewAppTitle.setRightButton(true,"编辑",Color.TRANSPARENT);
		mNewAppTitle.setOnLeftButtonClickListener(new LeftButtonListener() {
			@Override
			public void onLeftButtonClick(View v) {
				onBackPressed();
			}
		});
		mNewAppTitle.setOnRightButtonClickListener(new RightButtonListener() {

			@Override
			public void OnRightButtonClick(View v) {
				// Toggle between edit mode and normal mode
				if(isEditSchool){
					// Leaving edit mode restores the first label and hides the shade view.
					isEditSchool = false;
					mNewAppTitle.setRightButton(true,"编辑",Color.TRANSPARENT);
					viewShade.setVisibility(View.GONE);
				}else{
					isEditSchool = true;
					mNewAppTitle.setRightButton(true,"完成",Color.TRANSPARENT);
				}
				// The adapter stays null until a non-empty list loads, so toggling before then
				// only changes the title.
				if(adapter != null)
 					adapter.notifyDataSetChanged();
			}
		});
	}
	

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		// All three add entries lead to the same search screen.
		switch (v.getId()) {
		case R.id.ll_add_school:
		case R.id.rl_empty:
		case R.id.iv_add_school:
			addSchoolInfo();
			break;

		default:
			break;
		}
	}

	/**
	 * Removes only the first entry whose uni_id matches and redraws; an unknown id leaves the list
	 * untouched.
	 */
	final void deleteLocalData(final String uniId) {
		int index = getDeleteModeIndex(uniId);
		if (index != -1) {
			response.res.school_list.remove(index);
			adapter.notifyDataSetChanged();
		}
	}	

	private void initEventBus() {
		 try {
				// The handler method is the one named onSignSchoolEvent below; a registration
				// failure is swallowed, leaving the screen without event-driven reloads.
				EventBus.getDefault().register(this, "onSignSchoolEvent");
		 } catch (Exception e) {
		 }
	}

	
	/**
	 * Linear scan returning the first index whose uni_id equals uniId, or -1 for a null or empty
	 * list or an empty id; e.g. ids [A, B, C] with "B" gives 1.
	 */
	private int getDeleteModeIndex(final String uniId){
		int index = -1;
		if (response.res.school_list == null)
			return index;
		if (response.res.school_list.size() <= 0)
			return index;
		if (!TextUtils.isEmpty(uniId)) {
			String modeId;
			for (int i = 0; i < response.res.school_list.size(); i++) {
				modeId = response.res.school_list.get(i).uni_id;
				if (uniId.equals(modeId)) {
					return i;
				}
			}
		}
		return index;
	}
	
	public void onSignSchoolEvent(onSignSchoolEvent eve){
		// Any non-null event reloads the whole list; it is ignored if a load is already running.
		if(eve != null)
			LoadData();
	}

	class mAdapter extends BaseAdapter {

		// One extra cell at the end for the "add more" entry
		@Override
		public int getCount() {
			// One cell per school plus the add cell; e.g. 3 schools give 4 cells, positions 0 to 2
			// being schools and 3 the add cell.
			return response.res.school_list.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Cells bind from response by position, so item lookup returns placeholders.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on every call, so no listener or visibility state carries
			// over from an earlier view.
			View view = View.inflate(getApplicationContext(),
					R.layout.item_my_school_list, null);
			RoundedImageView ivLogo = (RoundedImageView) view
					.findViewById(R.id.iv_logo);
			TextView tvName = (TextView) view.findViewById(R.id.tv_name);
			ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
			if (position == response.res.school_list.size()) {
				if(isEditSchool){
					// In edit mode the add cell is hidden, leaving only deletable schools.
					view.setVisibility(View.GONE);
					tvName.setVisibility(View.INVISIBLE);
				}else{
					view.setVisibility(View.VISIBLE);
					tvName.setVisibility(View.VISIBLE);
					tvName.setText("添加更多");
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							addSchoolInfo();
						}
					});
				}
			} else {
				final SchoolInfo modelTmp = response.res.school_list
						.get(position);
				// The logo is fetched by uni_id at a 60dp size converted to pixels.
				AppUtils.loadImageSquareAlt(ivLogo, modelTmp.uni_id, AppUtils.dpToPx(60.0F, getApplicationContext()));
				tvName.setText(modelTmp.uni_name);
				
				if(isEditSchool){
					ivDelete.setVisibility(View.VISIBLE);
					// In edit mode the cell itself gets no click listener, so only the delete icon
					// reacts.
					ivDelete.setOnClickListener(new OnDeleteclickListener(modelTmp));
				}else{
					ivDelete.setVisibility(View.GONE);
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MySchoolListActivity.this, SchoolInfoActivity.class);
							intent.putExtra(SchoolInfoActivity.UNI_ID_FLAG, modelTmp.uni_id);
							startActivity(intent);
						}
					});
				}
			}
			return view;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// Null observers are skipped rather than passed on to BaseAdapter.
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

	}

	/**
	 * Holds the school for one cell's delete icon.
	 */
	class OnDeleteclickListener implements View.OnClickListener {
		private SchoolInfo schoolInfo;

	    public OnDeleteclickListener(final SchoolInfo info){
	    	this.schoolInfo = info;
	    }
		
		@Override
		public void onClick(View v) {
			if(schoolInfo != null){
				final String uni_id = schoolInfo.uni_id;
				// Asks to set the favourite flag to false; the entry leaves the grid only when the
				// callback reports the school is no longer a favourite.
				AppUtils.changeSchoolFavorite(MySchoolListActivity.this, schoolInfo.uni_id, false, new ChangeSchoolStat() {
					
					@Override
					public void changedSchoolStatListener(boolean isFavorite) {
						if(!isFavorite){
							deleteLocalData(uni_id);
						}
					}
				});
			}
		}

	}
	
}
