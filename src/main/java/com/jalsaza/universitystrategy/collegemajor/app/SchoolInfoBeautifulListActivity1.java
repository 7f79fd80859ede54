/*
 * Shows a paged grid of images with titles for one university id and type from the launching
 * Intent, and loads the next page when the user pulls up from the bottom. Fetched items accumulate
 * in listInfos, which the inner adapter reads directly through its activity reference. The list
 * must exist before the adapter is attached, and every change to it needs notifyDataSetChanged.
 * loadData requests with the current item count as the offset and checks the response envelope,
 * then setResponse appends the page and refreshes the grid. Tapping a cell opens
 * SchoolInfoBeautifulInfoActivity with the cell's image URL.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.EverydayListResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.EverydayInfo;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SchoolInfoBeautifulListActivity1 extends mBaseActivity{
	
	public static String UNI_ID_FLAG = "UNI_ID_FLAG";
	public static String UNI_BEAUTIFUL_TYPE_FLAG = "UNI_BEAUTIFUL_TYPE_FLAG";
	public static String UNI_BEAUTIFUL_TYPE_XIAOHUA_FLAG = "0";
	public static String UNI_BEAUTIFUL_TYPE_XIAOCAO_FLAG = "1";
	
	private String uni_id = "";
	private String beautifulType = "";
	
	PullToRefreshGridView src_data;
	EverydayListResponseModel response;
	/**
	 * Offset for the next request, recomputed from listInfos after each page.
	 */
	int listCounts = 0;	
	List<EverydayInfo> listInfos;
	/**
	 * Set in onStart and cleared in onFinsh; it guards loadData and changes what back does.
	 */
	boolean isLoading = false;
	private MyAdapter adapter;
	/**
	 * Side length in pixels of each cell image; it is set in initData before the adapter can call
	 * getView.
	 */
	int imgSize = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_school_info_beautiful_list1);
		super.onCreate(savedInstanceState);
		
		initIntentData();
		initLayout();
		initListener();
		initData();
	}
	
	private void initData() {
		// two square images per row
		imgSize = AppUtils.getScreenWidth(this)/2;
		// Created before the adapter is set, because getCount reads it as soon as the grid asks.
		listInfos = new ArrayList<EverydayInfo>();
		adapter = new MyAdapter(this);
		src_data.setAdapter(adapter);
		loadData();
	}

	private void initIntentData() {
		uni_id = getIntent().getStringExtra(UNI_ID_FLAG);
		beautifulType = getIntent().getStringExtra(UNI_BEAUTIFUL_TYPE_FLAG);
	}

	private void initLayout() {
		src_data = (PullToRefreshGridView) findViewById(R.id.src_data);
		// Only pull-up from the bottom is enabled, and it triggers the next page.
		src_data.setMode(Mode.PULL_FROM_END);
	}

	private void initListener() {
		src_data.setOnRefreshListener(new OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				if(!isLoading){
					loadData();
				}
			}
		});
	}
	
	final void loadData(){
		// Skips the call while a request is in flight, so one offset is not requested twice.
		if(isLoading)
			return;
		
		// The accumulated count is the offset, e.g. 18 items held sends 18 as the third argument.
		String url = String.format(ApiUrls.schoolHuacaoUrlFormat, uni_id, 
				beautifulType, listCounts);
		
		HttpUtil.getString(url, new RequestCallback(){

			@Override
			public void onResponse(String paramString) {
				InterfaceResponseBase respBase;
		        try{
		        	// The envelope is parsed alone first; a parse failure or a null result shows
		        	// the phone error tip.
		        	respBase = gson.fromJson(paramString, InterfaceResponseBase.class);
		        }catch(Exception ex){
		        	ToastUtil.showResToastDuration(getApplicationContext(), R.string.phone_error_tip, 1000);
		        	return;
		        }
		        if(respBase == null){
		        	ToastUtil.showResToastDuration(getApplicationContext(), R.string.phone_error_tip, 1000);
		        	return;
		        }
		        // Any errcode except "0" shows the server errmsg and leaves the grid unchanged.
		        if(!"0".equals(respBase.errcode)){
		        	ToastUtil.showText(getApplicationContext(), respBase.errmsg, 1000);
		        	return;
		        }
		        // Any exception from setResponse, such as a non-numeric total or a missing res, is
		        // caught below and shown as the data error tip.
		        try{
		        	// the server reports an empty page through errmsg
		        	if(getResources().getString(R.string.network_error_response).equals(respBase.errmsg))
		        		ToastUtil.showText(getApplicationContext(), "没有更多数据！", 1000);
		        	else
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
				// Only the flag is set here; onFinsh clears it and ends the pull animation whether
				// the request succeeded or failed.
				isLoading = true;
			}

			@Override
			public void onFinsh() {
				src_data.onRefreshComplete();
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
		
		// An equal count and total means nothing more is left, e.g. 40 held with total "40" shows
		// the no-more-data tip without touching the list.
		if(listCounts == Integer.parseInt(response.res.total)){	
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.no_more_data_tip, 1000);	
			return;
		}
			
		// An empty page adds nothing but still notifies the adapter.
		if(response.res.list.size() > 0)
			listInfos.addAll(response.res.list);
		
		// The count is taken from the list size rather than added to, e.g. 10 held plus a page of
		// 8 gives 18.
		listCounts = listInfos.size();
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onBackPressed() {
		// Back during a load cancels it by resetting the request queue and clearing the state;
		// otherwise the activity finishes.
		if(isLoading){
			src_data.onRefreshComplete();
			isLoading = false;
			HttpUtil.resetRequestQueue();
		}else{
			this.finish();
		}
	}
	
	/**
	 * Backed by the activity's listInfos, with the position used as both item and id; cell views
	 * are recycled through a ViewHolder kept in each view's tag.
	 */
	class MyAdapter extends BaseAdapter{
		
		private SchoolInfoBeautifulListActivity1 activity = null;	
		public MyAdapter(SchoolInfoBeautifulListActivity1 activity) {
			this.activity = activity;		
		}
		
		@Override
		public int getCount() {
			return activity.listInfos.size();
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the position, not the EverydayInfo; callers that need the data read
			// listInfos.
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			final EverydayInfo info = activity.listInfos.get(position);
			if(info == null)
				return null;
			
			ViewHolder holder;
			// A new cell is inflated only when there is no recycled view to reuse.
			if(view == null){
				holder = new ViewHolder();
				view = LayoutInflater.from(activity).inflate(R.layout.item_beautiful_grid, null);	
				holder.ivButifulImage = (ImageView) view.findViewById(R.id.iv_beautiful_image);
				holder.tvName = (TextView) view.findViewById(R.id.tv_name);
				view.setTag(holder);
			}else{
				holder = (ViewHolder) view.getTag();
			}
			
			// Size is reapplied on every bind: each image becomes an imgSize square and is
			// center-cropped, e.g. a 1080 px screen gives 540 by 540.
			ViewGroup.LayoutParams lp = holder.ivButifulImage.getLayoutParams();
			lp.width = activity.imgSize;
			lp.height = activity.imgSize;
			holder.ivButifulImage.setLayoutParams(lp);
			holder.ivButifulImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The placeholder replaces whatever a recycled cell last showed before loadImageAlt is
			// called for the new item.
			holder.ivButifulImage.setImageResource(R.drawable.error_image);
			AppUtils.loadImageAlt(holder.ivButifulImage, info.img_url);
			holder.tvName.setText(info.img_title);
			// The listener is replaced on each bind, so a recycled cell opens its current item's
			// image URL.
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View paramView) {
					Intent intent = new Intent(activity,SchoolInfoBeautifulInfoActivity.class);
					intent.putExtra(SchoolInfoBeautifulInfoActivity.STUDENT_IMAGE_URL_FLAG, info.img_url);
					activity.startActivity(intent);
				}	
			});
			return view;
		}
		
		/**
		 * Holds the two child views of a cell so getView looks them up only once per inflated
		 * view.
		 */
		class ViewHolder{
			ImageView ivButifulImage;
			TextView tvName;
		}

	}

}
