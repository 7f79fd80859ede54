/*
 * Shows a list of majors: either the recommended list for the chosen majorType, or the list for a
 * category picked in the ViewMajorSelectIndex panel. Data comes over HTTP, or from
 * AppDatabaseHelper's cache keyed by URL when the device is offline. Both paths go through
 * setMajorListResponse, which replaces majorList, the list that MajorListAdapter reads. Tapping a
 * row runs MajorQueryInfoActivity inside a LocalActivityManager and slides its window view over
 * the list; back or close slides it away again. The flags SelectAreaIsOpen, MajorDetailIsOpen and
 * isLoading track what is shown and whether a request runs, and initPage hides the detail, list,
 * panel and empty views so that each action can reveal only what it needs.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.haarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;
import com.haarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnMajorItemSelectListener;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MajorListBasicInfoModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MajorListInfoResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.jalsaza.universitystrategy.collegemajor.widget.ViewMajorSelectIndex;

import java.util.ArrayList;
import java.util.List;

public class MajorQueryActivity extends mBaseActivity implements OnClickListener, OnItemClickListener, OnMajorItemSelectListener{

	private TextView major_name_select;
	private TextView tvBen;
	private TextView tvZhuan;
	private ImageView ivSeach;
	private RelativeLayout rl_search;
	private TextView tvRecommend;
	private ImageView ivClose;
	private ListView src_data;
	private LinearLayout ll_selectSubject;
	private ViewMajorSelectIndex subjectSelectArea;
	private ImageView img_arrow_seleceArea;
	private View major_query_empty;
	List<MajorListBasicInfoModel> majorList;
	private List<MajorListBasicInfoModel> recomentList;
	RelativeLayout rl_majorquery_page;
	private MajorListAdapter majorAdapter;
	LinearLayout major_query_detail;
	View viewMajorInfoActivity;
	
	/**
	 * Set to this activity in initLayout and again in onAttachedToWindow.
	 */
	public static Context majorQueryContext;
	/**
	 * True from a request's onStart until its onFinsh, or until cancelLoading clears it.
	 */
	boolean isLoading = false;
	/**
	 * Hosts the embedded detail activity; it is created in onCreate and receives dispatchDestroy
	 * in onDestroy.
	 */
	LocalActivityManager manager = null;	
	/**
	 * Toggled by openSelectArea; initRecommend and OnMajorItemSelect reset it to false when the
	 * panel is hidden.
	 */
	private boolean SelectAreaIsOpen=false;
	private boolean MajorDetailIsOpen = false;
	private boolean recommendIsOpen = true; 
	/**
	 * Non-empty only when the screen was started with a "major_id" extra; back then finishes the
	 * screen instead of closing just the detail.
	 */
	private String intentMajorId = "";
	/**
	 * 0 after selectBen and 1 after selectZhuan; formatted into the recommend URL, so each value
	 * has its own cache entry.
	 */
	private int majorType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		// The window feature must be requested before setContentView, because Android rejects
		// features once content is added. The init calls that follow depend on their order: views
		// are bound before listeners and adapters use them, and the intent is handled last because
		// gongList needs both the manager and the detail container.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_major_query);
		super.onCreate(savedInstanceState);
		initLayout();
		initListener();
		initData();
		initIntentData();
	}
	
	@Override	
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the release of the back key is acted on, but true is returned for every event, so
		// no key event reaches the default handling.
		if (event.getKeyCode() ==  KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
			if(!TextUtils.isEmpty(intentMajorId)){
				finish();
			}else{
				backPressed();
			}
		}
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// The embedded detail screen is destroyed with this one.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	@Override
	public void onAttachedToWindow(){
		majorQueryContext = this;
		super.onAttachedToWindow();
	}
	
	private void initLayout(){
		majorQueryContext = this;		
		major_name_select = (TextView) findViewById(R.id.major_name_select);
		tvBen = (TextView) findViewById(R.id.tv_ben);
		src_data = (ListView) findViewById(R.id.major_query_list_result);
		tvZhuan = (TextView) findViewById(R.id.tv_zhuan);
		ivSeach = (ImageView) findViewById(R.id.iv_seach);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		rl_majorquery_page = (RelativeLayout) findViewById(R.id.rl_majorquery_page);
		tvRecommend = (TextView) findViewById(R.id.tv_recommend);
		ivClose = (ImageView) findViewById(R.id.iv_close);
		ll_selectSubject = (LinearLayout) findViewById(R.id.ll_selectSubject);
		subjectSelectArea = (ViewMajorSelectIndex) findViewById(R.id.selectSubjectArea);
		// This activity receives the panel's OnMajorItemSelect callback.
		subjectSelectArea.setOnMajorSelectItemListener(this);
		major_query_empty = findViewById(R.id.major_query_empty);
		major_query_detail = (LinearLayout) findViewById(R.id.major_query_detail);
		img_arrow_seleceArea = (ImageView) findViewById(R.id.major_select_arrow);
	}

	private void initListener(){
		tvBen.setOnClickListener(this);
		tvZhuan.setOnClickListener(this);
		ivSeach.setOnClickListener(this);
		rl_search.setOnClickListener(this);
		tvRecommend.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		ll_selectSubject.setOnClickListener(this);
		
	}
	
	private void initData(){
		majorList = new ArrayList<MajorListBasicInfoModel>();
		recomentList = new ArrayList<MajorListBasicInfoModel>();
	    majorAdapter = new MajorListAdapter();
		// majorAdapter is wrapped in two animation adapters; data changes are still signalled on
		// majorAdapter itself.
		ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(new SwingBottomInAnimationAdapter(majorAdapter));
		scaleAdapter.setAbsListView(src_data);
		src_data.setAdapter(scaleAdapter);
		src_data.setOnItemClickListener(this);
		
		// Runs at start-up with majorType 0, so the recommended list for type 0 loads first.
		initRecommend();
		initRecommendData();
	}
	
	private void initIntentData(){
		AppUtils.saveIconResource(getApplicationContext());
		intentMajorId = getIntent().getStringExtra("major_id");
		// With a major_id extra the detail opens at once, on top of the recommended list that is
		// loading.
		if(!TextUtils.isEmpty(intentMajorId)){
			gongList(intentMajorId);
		}
	}
	
	/**
	 * 初始化推荐列表数据
	 */
	private void initRecommendData(){
		// A request still in flight is cancelled, so the list follows the last type or category
		// asked for. isLoading is set in onStart and cleared in onFinsh.
		cancelLoading();
		if(!isLoading){
			final String url = String.format(ApiUrls.majorRecommendUrlFormat, majorType);		
			// Offline, the cache is read with type 0, so a cache hit also refills recomentList.
			if(!AppUtils.isNetworkConnected(getApplicationContext())){
				loadDataByCache(0, url, true);
			}else{
				HttpUtil.getString(url, new RequestCallback() {
					
					@Override
					public void onStart() {
						getStatusTip().show();
						isLoading = true;
					}
					
					@Override
					public void onResponse(String response) {
						//判断服务器返回的结果是否正确
						InterfaceResponseBase r = null;
						try {
							r = gson.fromJson(response, InterfaceResponseBase.class);
						} catch (Exception e) {
							ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_parse_error, 1000);
							return;
						}
						// Gson returns null for empty input, and that case gets the same
						// parse-error toast as an exception.
						if(r == null){
							ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_parse_error, 1000);
							return;
						}
						// Any errcode other than "0" shows the server's errmsg and leaves the
						// current list unchanged.
						if(!"0".equals(r.errcode)){
							ToastUtil.showText(getApplicationContext(), r.errmsg, 1000);
						}else{
							try {
								// The list is shown before the cache is written. A failure to
								// write the cache is ignored, so the list on screen stays.
								setMajorListResponse(0, response);
							} catch (Exception e) {
								ToastUtil.showResToastDuration(getApplicationContext(), R.string.saveData_error, 1000);
							}
							//更新缓存
							try {
								AppDatabaseHelper.getInstance(getApplicationContext()).saveInterfaceCache(url, response);
							} catch (Exception e) {
								
							}							
						}
					}
					
					@Override
					public void onFinsh() {
						getStatusTip().dismiss();
						isLoading = false;
					}
					
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error only shows a toast; the cache is not consulted and the
						// current list stays.
						ToastUtil.showResToastDuration(getApplicationContext(), R.string.server_error, 1000);
					}
				});
			}			
		}		
	}
	
	/**
	 * 初始化专业列表数据
	 * @param category_id
	 */
	private void initMajorListData(String category_id){
		cancelLoading();
		if(!isLoading){
			// category_id comes from the select panel through OnMajorItemSelect.
			final String url = String.format(ApiUrls.majorListUrlFormat, category_id);
			if(!AppUtils.isNetworkConnected(getApplicationContext())){
				loadDataByCache(1, url, true);
			}else{	
				HttpUtil.getString(url, new RequestCallback() {
					
					@Override
					public void onStart() {
						getStatusTip().show();
						isLoading = true;
					}
					
					@Override
					public void onResponse(String response) {
						//判断服务器返回的结果是否正确
						InterfaceResponseBase r = null;
						try {
							r = gson.fromJson(response, InterfaceResponseBase.class);
						} catch (Exception e) {
							ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_parse_error, 1000);
							return;
						}
						if(r == null){
							ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_parse_error, 1000);
							return;
						}
						if(!"0".equals(r.errcode)){
							ToastUtil.showText(getApplicationContext(), r.errmsg, 1000);
						}else{
							try {
								setMajorListResponse(1, response);
							} catch (Exception e) {
								ToastUtil.showResToastDuration(getApplicationContext(), R.string.saveData_error, 1000);
							}
							//更新缓存
							try {
								AppDatabaseHelper.getInstance(getApplicationContext()).saveInterfaceCache(url, response);
							} catch (Exception e) {
								
							}							
						}
					}
					
					@Override
					public void onFinsh() {
						getStatusTip().dismiss();
						isLoading = false;
					}
					
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showResToastDuration(getApplicationContext(), R.string.server_error, 1000);
					}
				});
			}
		}
	}
	
	/**
	 * Calls HttpUtil.resetRequestQueue and clears the flag, so the caller can start its own
	 * request right away.
	 */
	private void cancelLoading(){
		if(isLoading){
			HttpUtil.resetRequestQueue();
			isLoading = false;
		}
	}

	/**
	 * Parses the full response model and points majorList at its major_list. The adapter reads
	 * that field, so notifyDataSetChanged then shows the new rows.
	 */
	final void setMajorListResponse(int type, String response){
		MajorListInfoResponseModel model = null;
		try {
			model = gson.fromJson(response, MajorListInfoResponseModel.class);
			if(model == null){
				return;
			}
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_parse_error, 1000);
			return;
		}
		majorList = model.res.major_list;
		//show the list 
		majorAdapter.notifyDataSetChanged();
		// With 0 majors, initPage hides the list and the detail, and only the empty view remains.
		if(majorList.size() < 1){
			initPage();
			major_query_empty.setVisibility(View.VISIBLE);
		}
		
		// clear plus addAll gives recomentList its own copy, so later changes to majorList do not
		// alter it.
		if(type == 0){
			recomentList.clear();
			recomentList.addAll(model.res.major_list);	
		}		
	}
	
	/**
	 * 从缓存中获取数据
	 * @param type 列表类型 0-推荐列表， 1-专业列表
	 * @param url 接口地址
	 */
	private void loadDataByCache(int type, String url, boolean isShowTip){
		//检查缓存中是有数据，有就显示，没有就清空原来显示的列表
		String cache = AppDatabaseHelper.getInstance(getApplicationContext()).getInterfaceCache(url);
		// A cache hit goes through the same parser as a network response. On a miss, majorList is
		// cleared and the empty view is shown; recomentList holds its own copy and is not
		// affected.
		if(!TextUtils.isEmpty(cache)){
			setMajorListResponse(type, cache);
		}else{
			if(majorAdapter != null){
				majorList.clear();
				majorAdapter.notifyDataSetChanged();
				initPage();
				major_query_empty.setVisibility(View.VISIBLE);
			}			
		}
	}
	
	private void gotoSeachPage(){
		startActivity(new Intent(this, MajorQueryListActivity.class));
	}
	
	@SuppressLint("NewApi")
	private void gongList(final String major_id_value){
		// A view can have only one parent, so a decor view left from an earlier detail is detached
		// before a new one is added.
		if(viewMajorInfoActivity != null && viewMajorInfoActivity.getParent() != null){
			((ViewGroup)viewMajorInfoActivity.getParent()).removeAllViews();
		}
		viewMajorInfoActivity = null;

		Intent mainIntent = new Intent(this, MajorQueryInfoActivity.class);
		// The static field is assigned before startActivity is called.
		MajorQueryInfoActivity.major_id_value = major_id_value;
		Window w = manager.startActivity("MajorInfoActivity", mainIntent);
		viewMajorInfoActivity = w.getDecorView();
		// If the returned decor view is already inside major_query_detail, the container is
		// emptied so that addView does not fail on a second parent.
		if(viewMajorInfoActivity.getParent() == major_query_detail){
			major_query_detail.removeAllViews();
		}
		major_query_detail.addView(viewMajorInfoActivity);
		major_query_detail.setVisibility(View.VISIBLE);
		MajorDetailIsOpen = true;
		
		// The list page slides out while the detail slides in. The page is set to GONE only when
		// the show animation ends, so it stays visible while it moves.
		Animation alpha_hide = AnimationUtils.loadAnimation(this, R.anim.slide_hide);
		rl_majorquery_page.startAnimation(alpha_hide);
		Animation alpha_show = AnimationUtils.loadAnimation(this, R.anim.slide_right_left);
		major_query_detail.startAnimation(alpha_show);
		
		alpha_show.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						rl_majorquery_page.setVisibility(View.GONE);
					}
				});
			}
		});
	}
	
	/**
	 * Highlights the recommend tab, resets the category label to its default text and colour, and
	 * closes the panel with its arrow pointing down.
	 */
	private void initRecommend(){
		// 按钮（推荐）被选中
		tvRecommend.setTextColor(getResources().getColor(R.color.major_select));
		major_name_select.setText("学科门类");
		major_name_select.setTextColor(getResources().getColor(R.color.major_notselect));
		subjectSelectArea.setVisibility(View.GONE);
		img_arrow_seleceArea.setImageResource(R.drawable.major_arrow_down);
		SelectAreaIsOpen = false;
	}
	
	private void initPage(){
		major_query_detail.setVisibility(View.GONE);
		src_data.setVisibility(View.GONE);
		subjectSelectArea.setVisibility(View.GONE);
		major_query_empty.setVisibility(View.GONE);
	}
	
	/**
	 * 打开科目选择面板
	 */
	private void openSelectArea(){
		// Toggles the panel: the first tap hides the list and shows the panel, a second tap hides
		// the panel and shows the list again.
		if(subjectSelectArea != null && img_arrow_seleceArea != null){
			if(!SelectAreaIsOpen){
				initPage();
				subjectSelectArea.setVisibility(View.VISIBLE);
				img_arrow_seleceArea.setImageResource(R.drawable.major_arrow_up);
				SelectAreaIsOpen = true;
			}else{
				initPage();
				img_arrow_seleceArea.setImageResource(R.drawable.major_arrow_down);
				SelectAreaIsOpen = false;
				src_data.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 当选择本科的时候
	 */
	private void selectBen(){
		// Changes only majorType and the tab styles; onClick decides whether to reload.
		majorType = 0;
		tvBen.setTextColor(getResources().getColor(R.color.major_ben_type));
		tvBen.setBackgroundResource(R.drawable.left_ben_on);       
		tvZhuan.setTextColor(getResources().getColor(R.color.major_zhuan));
		tvZhuan.setBackgroundResource(R.drawable.right_zhuan_info);   //info背景
	}
	
	/**
	 * 当选择专科的时候
	 */
	private void selectZhuan(){
		majorType = 1;
		tvBen.setTextColor(getResources().getColor(R.color.major_zhuan));
		tvBen.setBackgroundResource(R.drawable.left_ben_info);       //info背景
		tvZhuan.setTextColor(getResources().getColor(R.color.major_ben_type));
		tvZhuan.setBackgroundResource(R.drawable.right_zhuan_on);	
	}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_search:
		case R.id.iv_seach:
			gotoSeachPage();
			break;
		// While the panel is open, only the panel's major type changes and no request is made.
		// Otherwise the screen returns to the recommended list for the new type.
		case R.id.tv_ben:
			//如果科目门类界面已经打开了，不需要重新进行相关的准备工作,直接获取对应的大类
			selectBen();
			if(SelectAreaIsOpen){
				if(subjectSelectArea != null){
					subjectSelectArea.setMajorType(0);
				}
			}else {
				initPage();
				src_data.setVisibility(View.VISIBLE);
				initRecommend();
				initRecommendData();	
			} 
			break;
		case R.id.tv_zhuan:
			selectZhuan();
			if(SelectAreaIsOpen){
				if(subjectSelectArea != null){
					subjectSelectArea.setMajorType(1);
				}
			} else {
				initPage();
				src_data.setVisibility(View.VISIBLE);
				initRecommend();
				initRecommendData();
			}
			break;
			
		// Setting recommendIsOpen to false comes before the panel is toggled.
		case R.id.ll_selectSubject:
			recommendIsOpen = false;
			openSelectArea();
			break;
		case R.id.tv_recommend:
			//此时主页面呈现了推荐的列表（执行接口）
			initPage();
			src_data.setVisibility(View.VISIBLE);
			initRecommend();
			recommendIsOpen = true;	
			initRecommendData();
			break;
		// Closes the detail if it is open; otherwise backPressed finishes the screen.
		case R.id.iv_close:
			backPressed();
			break;
		default:
			break;
		}		
	}
	
	/**
	 * MajorDetailIsOpen is cleared first, so a second back press finishes the screen even while
	 * the slide-out is still running.
	 */
	private void backPressed(){
		if(MajorDetailIsOpen){
			MajorDetailIsOpen = false;
			if(viewMajorInfoActivity == null){
				return;
			}
			Animation alpha_back = AnimationUtils.loadAnimation(this, R.anim.slide_back);
			major_query_detail.startAnimation(alpha_back);
			// The list page is restored at once, while the detail slides away above it.
			initPage();
			src_data.setVisibility(View.VISIBLE);
			rl_majorquery_page.setVisibility(View.VISIBLE);
			Animation alpha_show = AnimationUtils.loadAnimation(this, R.anim.slide_show);
			rl_majorquery_page.startAnimation(alpha_show);
			
			alpha_back.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// The decor view is removed only after the slide-back ends, so the
							// animation stays visible. Setting it to null lets the next gongList
							// start fresh.
							major_query_detail.removeView(viewMajorInfoActivity);
							viewMajorInfoActivity = null;
						}
					});
				}
			});
		}else{
			finish();
		}
	}

	//主页列表的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		// Clicks are ignored while the list shows no rows. position indexes majorList directly,
		// because the animation adapters pass positions through unchanged.
		if(src_data != null && src_data.getChildCount() > 0){
			String major_id = majorList.get(position).major_id;
			// Rows without a major_id do not open a detail.
			if(!TextUtils.isEmpty(major_id)){
				gongList(major_id);
			}
		}
	}
	
	/**
	 * Reads the majorList field on every call, so a new list assigned in setMajorListResponse
	 * takes effect at the next notifyDataSetChanged. getItem returns the position, not the model.
	 */
	class MajorListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return majorList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse the TextViews stored in their tag, so findViewById runs only
			// when a row is first inflated.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(MajorQueryActivity.this, R.layout.major_list_item, null);
				holder.major_list_title = (TextView) convertView.findViewById(R.id.major_list_title);
				holder.major_rank_employment = (TextView) convertView.findViewById(R.id.major_rank_employment);
				holder.major_average_salary = (TextView) convertView.findViewById(R.id.major_average_salary);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			//取得专业列表数据
			MajorListBasicInfoModel major = majorList.get(position);
			if(major == null) return null;
			
			holder.major_list_title.setText(major.major_name);
			holder.major_rank_employment.setText(major.employ_rank);
			holder.major_average_salary.setText(major.salary_avg);
			
			return convertView;
		}

		class ViewHolder{
			TextView major_list_title;
			TextView major_rank_employment;
			TextView major_average_salary;
		}
	}
	
	@Override
	public void OnMajorItemSelect(String title, String categoryId) {
		major_name_select.setText(title);
		major_name_select.setTextColor(getResources().getColor(R.color.major_select));
		tvRecommend.setTextColor(getResources().getColor(R.color.major_notselect));
		src_data.setVisibility(View.VISIBLE);
		subjectSelectArea.setVisibility(View.GONE);
		img_arrow_seleceArea.setImageResource(R.drawable.major_arrow_down);
		SelectAreaIsOpen = false;
		
		initMajorListData(categoryId);
	}
}
