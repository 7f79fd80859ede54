/*
 * Shows a paged two-column list of images with titles for one university id and type taken from
 * the launching Intent, and fetches the next page when the user pulls up from the bottom. loadData
 * builds the request URL with the current item count as the offset and uses isLoading to keep
 * requests from overlapping. It hands a successful body to setResponse, which inflates one view
 * per item and adds it to the left or right column in turn. listCounts and isAddLeft persist
 * across pages, so the offset and the column alternation carry on from the previous page.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.EverydayListResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.EverydayInfo;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.CustomPullToRefreshScrollView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

public class SchoolInfoBeautifulListActivity extends mBaseActivity{
	
	/**
	 * Intent extra keys read in initIntentData; the type values are passed unchanged into the
	 * request URL.
	 */
	public static String UNI_ID_FLAG = "UNI_ID_FLAG";
	public static String UNI_BEAUTIFUL_TYPE_FLAG = "UNI_BEAUTIFUL_TYPE_FLAG";
	public static String UNI_BEAUTIFUL_TYPE_XIAOHUA_FLAG = "0";
	public static String UNI_BEAUTIFUL_TYPE_XIAOCAO_FLAG = "1";
	
	private String uni_id = "";
	private String beautifulType = "";
	
	LinearLayout llLeft;
	LinearLayout llRight;
	CustomPullToRefreshScrollView src_data;
	EverydayListResponseModel response;
	/**
	 * Number of items received so far; it is the offset of the next request and is compared with
	 * the server total to detect the end.
	 */
	int listCounts = 0;	
	/**
	 * True between the callback's onStart and onFinsh; it blocks a second loadData, and back press
	 * cancels instead of finishing while it is set.
	 */
	boolean isLoading = false;
	/**
	 * Column for the next item, kept across pages so a page with an odd count continues on the
	 * other column.
	 */
	boolean isAddLeft = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_school_info_beautiful_list);
		super.onCreate(savedInstanceState);
		
		initIntentData();
		initLayout();
		initListener();
		initData();
	}
	
	private void initData() {
		loadData();
	}

	private void initIntentData() {
		// A missing extra makes getStringExtra return null, which replaces the empty default.
		uni_id = getIntent().getStringExtra(UNI_ID_FLAG);
		beautifulType = getIntent().getStringExtra(UNI_BEAUTIFUL_TYPE_FLAG);
	}

	private void initLayout() {
		src_data = (CustomPullToRefreshScrollView) findViewById(R.id.src_data);
		// Only pulling up from the bottom is enabled, and that gesture drives paging.
		src_data.setMode(Mode.PULL_FROM_END);
		llLeft = (LinearLayout) findViewById(R.id.ll_left);
		llRight = (LinearLayout) findViewById(R.id.ll_right);
	}

	private void initListener() {
		src_data.setOnRefreshListener(new OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase refreshView) {
				
				if(!isLoading){
					loadData();
				}
				
			}
		});
	}
	
	final void loadData(){
		// Returns while a request is in flight, so the same offset is not fetched twice.
		if(isLoading)
			return;
		
		// listCounts is the third format argument after id and type, e.g. after two pages of 10
		// items the next request passes 20.
		String url = String.format(ApiUrls.schoolHuacaoUrlFormat, uni_id, 
				beautifulType, listCounts);
		
		HttpUtil.getString(url, new RequestCallback(){

			@Override
			public void onResponse(String paramString) {
				InterfaceResponseBase respBase;
		        try{
		        	// Only the common envelope is parsed first so errcode can be checked before
		        	// the full model; an unparsable body shows the phone error tip.
		        	respBase = gson.fromJson(paramString, InterfaceResponseBase.class);
		        }catch(Exception ex){
		        	ToastUtil.showResToastDuration(getApplicationContext(), R.string.phone_error_tip, 1000);
		        	return;
		        }
		        if(respBase == null){
		        	ToastUtil.showResToastDuration(getApplicationContext(), R.string.phone_error_tip, 1000);
		        	return;
		        }
		        // Any errcode other than "0" shows the server's own errmsg and skips the list.
		        if(!"0".equals(respBase.errcode)){
		        	ToastUtil.showText(getApplicationContext(), respBase.errmsg, 1000);
		        	return;
		        }
		        try{
		        	// setResponse can throw, for instance on a non-numeric total or a missing res;
		        	// that lands here as the data error tip.
		        	setResponse(paramString);
		        }catch(Exception ex){
		        	ToastUtil.showResToastDuration(getApplicationContext(), R.string.get_data_error_tip, 1000);
		        }
			}

			@Override
			public void onErrorResponse(VolleyError paramVolleyError) {
				ToastUtil.showResToastDuration(getApplicationContext(), R.string.server_access_fail_tip, 1000);
			}

			@Override
			public void onStart() {
				// Paired with onFinsh, which clears the indicator and the flag and also ends the
				// pull-up animation.
				getStatusTip().showLoading();
				isLoading = true;
			}

			@Override
			public void onFinsh() {
				src_data.onRefreshComplete();
				getStatusTip().hideLoading();
				isLoading = false;
			}});
	}

	final void setResponse(String str){
		try{
			response = gson.fromJson(str, EverydayListResponseModel.class);
		}catch(Exception ex){
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.phone_error_tip, 1000);
			return;
		}
		
		if(response == null){
			return;
		}
		
		// Holding as many items as the server total means the end was reached, e.g. 20 held with
		// total "20" shows the no-more-data tip and adds nothing.
		if(listCounts == Integer.parseInt(response.res.total)){	
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.no_more_data_tip, 1000);	
			return;
		}
			
		listCounts += response.res.list.size();
		
		for(int i=0,len=response.res.list.size();i<len;i++){
			final EverydayInfo info = response.res.list.get(i);
			// A fresh view is inflated per item; nothing is recycled in this layout.
			View item = View.inflate(getApplicationContext(), R.layout.item_beautiful_everyday, null);	
			ImageView ivImage = (ImageView) item.findViewById(R.id.player_photo);
			TextView tvName = (TextView) item.findViewById(R.id.tv_name);
		
			AppUtils.loadImageAlt(ivImage, info.img_url);
				
			tvName.setText(info.img_title);
					
			// items alternate between the left and right column
			if(isAddLeft)
				llLeft.addView(item);
			else
				llRight.addView(item);
				
			// info is final per iteration, so each listener opens its own item's image URL.
			item.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View paramView) {
					Intent intent = new Intent(SchoolInfoBeautifulListActivity.this,SchoolInfoBeautifulInfoActivity.class);
					intent.putExtra(SchoolInfoBeautifulInfoActivity.STUDENT_IMAGE_URL_FLAG, info.img_url);
					startActivity(intent);
				}
				
			});
				
			isAddLeft = !isAddLeft;
		}
	}
	
	@Override
	public void onBackPressed() {
		// During a load, back clears the loading state and resets the request queue instead of
		// leaving; a later press finishes the activity.
		if(isLoading){
			src_data.onRefreshComplete();
			getStatusTip().hideLoading();
			isLoading = false;
			HttpUtil.resetRequestQueue();
		}else{
			this.finish();
		}
	}
}
