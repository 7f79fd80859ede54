/*
 * Lists the current user's own questions as one swipeable page per subject, under a horizontal
 * strip of subject tabs. onCreate runs in a fixed order: the user id and views come first, then
 * the tabs and the shared userChannelLists, and only then the pager adapter, which is built over
 * that same list. The beans' isSelect flags hold the selection state. Swiping sets them through
 * selectBean, and selectTab restyles every tab from them, while tapping a tab only moves the
 * pager. An onGoGrabEvent posted on the default EventBus closes the screen.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onGoGrabEvent;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.HorizontalColumnBean;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.MyQuestionListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的题目
 */
public class ForecastMyQuestionActivity extends mBaseActivity implements  View.OnClickListener{
	private HorizontalScrollView horizontalScrollView;//科目标题
	private LinearLayout mRadioGroup_content;//科目标题
	/**
	 * Tab order list: index i is child i of mRadioGroup_content and page i of the pager, so all
	 * three must keep the same length and order.
	 */
	private ArrayList<HorizontalColumnBean> userChannelLists;//科目列表
	ViewPager vpSubjectContent;//科目对应的内容
	/**学生ID*/
	String user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_forecast_my_question);
		init();
		initLayout();
		initListener();
		initEventBus();
		// Needs mRadioGroup_content from initLayout, and must come before initData, whose adapter
		// reads userChannelLists.
		initTabColumn();
		initData();
	}
	
	private void init(){
		user_id= this.getUserInfo().user_id;
		// A blank id such as "  " is normalised to "" before it is handed to each page.
		if(TextUtils.isEmpty(user_id.trim())){
			user_id="";
		}
	}
	private void initEventBus(){
		try {
			// Registers by method name so onGoGrabEvent receives posted onGoGrabEvent objects; a
			// registration exception is dropped and the screen works without that hook.
			EventBus.getDefault().register(this, "onGoGrabEvent");
		} catch (Exception e) {
		}
	}

	public void onGoGrabEvent(onGoGrabEvent model){
		System.out.println("recive my info click ");
		this.finish();
	}

	private void initLayout() {
		vpSubjectContent  =(ViewPager) findViewById(R.id.vp_subject_content);
		horizontalScrollView =(HorizontalScrollView) findViewById(R.id.column_horizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
	}

	private void initListener() {
		findViewById(R.id.back_bt).setOnClickListener(this);
	} 
	
	
	  @Override  
	    protected void onDestroy() { 
		 // Resets HttpUtil's shared request queue before the base class tears down.
		 HttpUtil.resetRequestQueue();   
	        super.onDestroy(); 
	    
	    }  
  private void initTabColumn() {
		userChannelLists=new ArrayList<HorizontalColumnBean>();
		HorizontalColumnBean liShuBean=new HorizontalColumnBean() ;
		liShuBean.subjectId="1";
		liShuBean.subjectName="理数";
		liShuBean.isSelect=true;
		HorizontalColumnBean artsMathBean=new HorizontalColumnBean() ;
		artsMathBean.subjectId="2";
		artsMathBean.subjectName="文数";
		artsMathBean.isSelect=false;
		HorizontalColumnBean chineseBean=new HorizontalColumnBean();
		chineseBean.subjectId="3";
		chineseBean.subjectName="语文";
		chineseBean.isSelect=false;
		HorizontalColumnBean EnglishBean=new HorizontalColumnBean();
		EnglishBean.subjectId="4";
		EnglishBean.subjectName="英语";
		EnglishBean.isSelect=false;
		HorizontalColumnBean physicsBean=new HorizontalColumnBean();
		physicsBean.subjectId="5";
		physicsBean.subjectName="物理";
		physicsBean.isSelect=false;
		HorizontalColumnBean hemistryBean=new HorizontalColumnBean();
		hemistryBean.subjectId="6";
		hemistryBean.subjectName="化学";
		hemistryBean.isSelect=false;
		HorizontalColumnBean biologyBean=new HorizontalColumnBean();
		biologyBean.subjectId="7";
		biologyBean.subjectName="生物";
		biologyBean.isSelect=false;
		HorizontalColumnBean historyBean=new HorizontalColumnBean();
		historyBean.subjectId="8";
		historyBean.subjectName="历史";
		historyBean.isSelect=false;
		HorizontalColumnBean geographyBean=new HorizontalColumnBean();
		geographyBean.subjectId="9";
		geographyBean.subjectName="地理";
		geographyBean.isSelect=false;
		HorizontalColumnBean politicsBean=new HorizontalColumnBean();
		politicsBean.subjectId="10";
		politicsBean.subjectName="政治";
		politicsBean.isSelect=false;
		
		// Eight subjects are added, and this add order, not subjectId, fixes their positions:
		// physics is position 2 although its subjectId is "5".
		userChannelLists.add(liShuBean);
		userChannelLists.add(artsMathBean);
		userChannelLists.add(physicsBean);
		userChannelLists.add(hemistryBean);
		userChannelLists.add(biologyBean);
		userChannelLists.add(historyBean);
		userChannelLists.add(geographyBean);
		userChannelLists.add(politicsBean);
		
		mRadioGroup_content.removeAllViews();
		int count = userChannelLists.size();
		for (int i = 0; i < count; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.r_forecast_subject_content, null);
			view.setId(i);
			TextView textView=(TextView) view.findViewById(R.id.text_item);
			TextView viewTxt=(TextView) view.findViewById(R.id.view_item);
			textView.setText(userChannelLists.get(i).subjectName);
			// Only the first bean starts selected, so the first tab is highlighted before any
			// paging happens.
			if(userChannelLists.get(i).isSelect==true){
				selectItrm(viewTxt, textView);
			}else{
				unSelectItrm(viewTxt, textView);
			}
			
			final int position = i;
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tap only moves the pager; highlighting and scrolling then follow from the
					// page-change listener.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							vpSubjectContent.setCurrentItem(position);
						}
					});
				}
			});
			// Inserted at index i so that getChildAt(i) in selectTab returns the tab of bean i.
			mRadioGroup_content.addView(view,i);
		}
	}
	private void initData() {
		vpSubjectContent.setAdapter(new MyPagerAdapter(userChannelLists));
		vpSubjectContent.setOnPageChangeListener(vpPicListener);
	}
	
	
	  ViewPager.OnPageChangeListener vpPicListener= new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int i) {
		}

		@Override
		public void onPageScrolled(int i, float f, int j) {
			// Receives the leftmost visible page, so while dragging from page 2 toward page 3 the
			// highlight stays on 2 until page 3 settles; selection is driven from here rather than
			// from onPageSelected.
			seleSubjectItem(i);
		}

		@Override
		public void onPageSelected(int i) {
		}
	};

	/**
	 * 每个科目一页“我的题目”列表
	 */
	class MyPagerAdapter extends PagerAdapter {
		private ArrayList<HorizontalColumnBean> list;

		MyPagerAdapter(ArrayList<HorizontalColumnBean> list) {
			this.list = list;
		}

		@Override
		public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
			((ViewPager) viewgroup).removeView((View) obj);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View view, int i) {
			// Each page gets a new list view for this user and that subject's id; the view is its
			// own key, hence the identity check in isViewFromObject and the removal in
			// destroyItem.
			MyQuestionListView myquestionlistview = new MyQuestionListView(ForecastMyQuestionActivity.this);
			myquestionlistview.setUserId(user_id);
			myquestionlistview.setSubjectId(list.get(i).subjectId);
			((ViewPager) view).addView(myquestionlistview);
			return myquestionlistview;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
	}

	protected void seleSubjectItem(int position) {
		if(horizontalScrollView!=null){
			// selectBean must run first, because selectTab restyles the tabs from the flags it
			// sets.
			selectBean(position);
			selectTab(position);
		}
	}
	
	
	/**
	 * 当栏目项发生变化时候调用
	 * 
	 * @param position
	 */
	private void selectTab(int position) {
		int screenW=AppUtils.getScreenWidth(this);
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(position);
			int k = checkView.getMeasuredWidth();
			int l = checkView.getLeft();
			// Centres the tab: on a 1080-pixel screen, a tab at left 900 with width 200 gives 900
			// + 100 - 540 = 460; a tab near the start gives a negative value such as -440, which
			// the scroll view clamps to 0.
			int i2 = l + k / 2 - screenW / 2;
			horizontalScrollView.smoothScrollTo(i2, 0);
		}

		// Restyles all tabs so that only the selected bean's tab shows its indicator and select
		// colour.
		for (int j = 0; j < userChannelLists.size(); j++) {
			View localView = mRadioGroup_content.getChildAt(j);
			final TextView textView=(TextView) localView.findViewById(R.id.text_item);
			final TextView  viewTxt=(TextView) localView.findViewById(R.id.view_item);
			
			if(userChannelLists.get(j).isSelect==true){
				selectItrm(viewTxt, textView);
			}else{
				unSelectItrm(viewTxt, textView);
			}
			
		}
	}
	private void selectItrm(final TextView viewTxt, final TextView textView) {
		    viewTxt.setVisibility(View.VISIBLE);  
		    textView.setTextColor(getResources().getColor(R.color.forecast_subject_txt_select));
	}
	
	/***
	 *  非选中状态的Tab布局
	 * @param viewTxt
	 * @param textView
	 */
	private void unSelectItrm(final TextView viewTxt ,final TextView textView){
		  // INVISIBLE rather than GONE keeps the indicator's space, so a tab's size does not
		  // change with selection.
		  viewTxt.setVisibility(View.INVISIBLE);
		  textView.setTextColor(getResources().getColor(R.color.forecast_subject_txt_unselect));
	}
	
	private void selectBean(int position) {
		if(userChannelLists!=null){
			for(int i=0;i<userChannelLists.size();i++){
				if(position==i){
					// Leaves exactly one bean selected for a position from 0 to size-1; an
					// out-of-range position clears them all.
					userChannelLists.get(i).isSelect=true;
				}else{
					userChannelLists.get(i).isSelect=false;
				}
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		// Only the back button reaches this method; tab views carry their own listeners.
		switch (arg0.getId()) {
		case R.id.back_bt:
			finish();
			break;

		default:
			break;
		}
		
	}
}
