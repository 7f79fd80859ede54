/*
 * Runs a screen where the user enters a score, picks an area and one of two subject types, then
 * loads a list of schools from a remote service one page at a time and shows each school as a row.
 * onCreate finds the views, attaches listeners, registers for area-change events and sets the area
 * from the user's default province. The search button and the pull-up gesture both call
 * searchData, which builds the request URL from a SearchItem and an offset and sends it through
 * HttpUtil. The reply passes through onResponse into setResponse, which appends rows. The
 * isLoading flag, set in onStart and cleared in onFinsh, is checked before every request.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSelectAreaChangedEvent;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SearchVolunteerResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SearchVolunteerResponseModel.SearchSchoolModel;
import com.jalsaza.universitystrategy.collegemajor.util.ClickGuard;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.CustomPullToRefreshScrollView;
import com.jalsaza.universitystrategy.collegemajor.widget.CustomScrollView;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.SchoolItemView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ToolSearchVolunteerActivity extends mBaseActivity implements View.OnClickListener {
	CustomPullToRefreshScrollView src_data;
	ImageView ivBackTop;
	private RelativeLayout rlEmpty;
	private LinearLayout llList;
	private EditText etFraction;
	private TextView tvSelectArea, tvWen, tvLi;
	List<SearchSchoolModel> mVolunteerList;
	boolean isLoading = false;
	private SearchVolunteerResponseModel response;
	private int selectAreaID = 0;
	private double selectAreaFromFlag =0;
	private boolean isWen = false;
	private SearchItem searchItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_volunteer_search);
		super.onCreate(savedInstanceState);
		initLayout();
		initListener();
		initEventBus();
		initData();
		setMyAppTitle();
	}

	private void initData() {
		// Random tag so that only area selections started from this screen are applied
		selectAreaFromFlag = Math.random();
		searchItem = new SearchItem();
		mVolunteerList = new ArrayList<SearchSchoolModel>();
		// The default province ID must be numeric or parseInt throws here; a value of 0 is later
		// treated as "no area chosen" and blocks searching.
		selectAreaID = Integer.parseInt(mUserInfo.getDefaultProvID());
		tvSelectArea.setText(mUserInfo.getDefaultProvName());
	}

	private void initEventBus() {
		try {

			// Registration is by method name, so the string must match the handler method below;
			// any exception is swallowed, and then area changes simply never arrive.
			EventBus.getDefault().register(this, "onSelectAreaChangedEvent");
		} catch (Exception e) {

		}
	}


	private void initLayout() {
		tvSelectArea = (TextView) findViewById(R.id.tvSelectArea);
		etFraction = (EditText) findViewById(R.id.etFraction);
		tvWen = (TextView) findViewById(R.id.tvWen);
		tvLi = (TextView) findViewById(R.id.tvLi);
		src_data = (CustomPullToRefreshScrollView) findViewById(R.id.src_data);
		// Pulling is off until the first results exist; setResponse switches it to PULL_FROM_END
		// so pull-up fetches the next page.
		src_data.setMode(Mode.DISABLED);
		rlEmpty = (RelativeLayout) findViewById(R.id.rlEmpty);
		llList = (LinearLayout) findViewById(R.id.llList);
		ivBackTop = (ImageView) findViewById(R.id.ivBackTop);
	}

	private void initListener() {
		findViewById(R.id.layoutSelectArea).setOnClickListener(this);
		tvWen.setOnClickListener(this);
		tvLi.setOnClickListener(this);
		findViewById(R.id.bSearch).setOnClickListener(this);
		src_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
				if(!isLoading)
					searchData(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
				if(!isLoading)
					searchData(false);
			}
		});
		CustomScrollView scrollView = (CustomScrollView) src_data
				.getRefreshableView();
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionevent) {
				// Action 2 is MotionEvent.ACTION_MOVE, and visibilities 8 and 0 are View.GONE and
				// View.VISIBLE; returning false leaves the touch to the scroll view so scrolling
				// still works.
				switch(motionevent.getAction()) {
				case 2:
					// Show the back-to-top button once the list has been scrolled down
					if(((CustomScrollView)src_data.getRefreshableView()).getScrollY() < 10) {
						if(ivBackTop.getVisibility() != 8)
							ivBackTop.setVisibility(8);
					} else
					if(ivBackTop.getVisibility() != 0)
						ivBackTop.setVisibility(0);
					break;
				}
				return false;
			}
		});
		ivBackTop.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Taps that ClickGuard reports as rapid are dropped before any action runs.
		if (ClickGuard.isRapidClick()) {
			return;
		}
		switch (view.getId()) {
		case R.id.layoutSelectArea:
			selectArea();
			break;
		case R.id.tvWen:
			selectSubTypeWen();
			break;
		case R.id.tvLi:
			selectSubTypeLi();
			break;
		case R.id.bSearch:
			searchData(true);
			break;
		case R.id.ivBackTop:
			CustomScrollView scrollView = (CustomScrollView) src_data
					.getRefreshableView();
			scrollView.scrollTo(0, 0);
			ivBackTop.setVisibility(View.GONE);
			break;
		}

	}

	/**
	 * When isLoadHeader is true, the search restarts: the criteria are cleared, then re-read from
	 * the form, and the offset is 0. When it is false, the stored criteria are reused and the
	 * offset equals the rows already loaded. For example, after 20 schools a pull-up sends start
	 * 20.
	 */
	final void searchData(final boolean isLoadHeader) {
		if (isLoadHeader) {
			searchItem = new SearchItem();
		}
		// Take the criteria from the form unless a previous search is being continued
		if (searchItem.score == 0 || searchItem.selectAreaID == 0
				|| TextUtils.isEmpty(searchItem.wenli)) {
			if (TextUtils.isEmpty(etFraction.getText().toString())) {
				ToastUtil.showResToast(getApplicationContext(),
						R.string.volunteer_no_fraction);
				return;
			}
			int fraction = 0;
			try {
				fraction = Integer.parseInt(etFraction.getText().toString());
				// Accepted scores are 1 to 900 inclusive; "0" or "901" is rejected here, and
				// non-numeric text such as "abc" makes parseInt throw, which is caught below with
				// the same message.
				if (fraction < 1 || fraction > 900) {
					ToastUtil.showResToast(getApplicationContext(),
							R.string.volunteer_wrong_fraction);
					return;
				}
			} catch (Exception e) {
				ToastUtil.showResToast(getApplicationContext(),
						R.string.volunteer_wrong_fraction);
				return;
			}
			if (selectAreaID == 0) {
				ToastUtil.showResToast(getApplicationContext(),
						R.string.volunteer_no_select_area);
				return;
			}
			searchItem.score = fraction;
			searchItem.selectAreaID = selectAreaID;
			// "1" means tvWen was chosen last; every other case sends "2", including when neither
			// was tapped, because isWen starts false.
			searchItem.wenli = isWen ? "1" : "2";
		}
		AppUtils.hideSoftKeyboard(ToolSearchVolunteerActivity.this);
		if (!isLoading) {
			int start = 0;
			if (isLoadHeader) {
				// A new search drops both the rows on screen and the backing list, so the offset
				// and the list stay in step.
				llList.removeAllViews();
				mVolunteerList.clear();
			} else {
				start = mVolunteerList.size();
			}
			// Arguments go in the order score, wenli, area, start, and must line up with the
			// placeholders in ApiUrls.wishUrlFormat.
			String url = String.format(ApiUrls.wishUrlFormat, searchItem.score,
					searchItem.wenli, searchItem.selectAreaID, start);
			HttpUtil.getString(url, new RequestCallback() {
				@Override
				public void onErrorResponse(VolleyError volleyerror) {
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.nettork_error, 1000);
				}

				@Override
				public void onFinsh() {
					src_data.onRefreshComplete();
					getStatusTip().dismiss();
					// Clearing isLoading here lets the next button press or pull-up send a request
					// again.
					isLoading = false;
				}

				@Override
				public void onResponse(String s) {
					InterfaceResponseBase obj;
					try {
						// Parsing first into the shared base type only checks errcode and errmsg;
						// the full model is parsed from the same string in setResponse.
						obj = gson.fromJson(s, InterfaceResponseBase.class);
					}
					catch(Exception exception) {
						ToastUtil.showResToastDuration(getApplicationContext(), R.string.json_parse_error, 1000);
						return;
					}
					if(obj == null) {
						ToastUtil.showResToastDuration(getApplicationContext(), R.string.json_parse_error, 1000);
						return;
					}
					// Success needs errcode "0" and an empty errmsg; any other reply shows errmsg
					// to the user and changes no rows.
					if("0".equals(obj.errcode) && TextUtils.isEmpty(obj.errmsg)) {
						try {
							setResponse(s, isLoadHeader);
						}
						catch(Exception exception1) {
							ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_parse_error, 1000);
						}
					} else {
						ToastUtil.showText(getApplicationContext(), obj.errmsg, 1000);
					}
				}

				@Override
				public void onStart() {
					// The status tip appears only when the pull widget is not already showing its
					// own refresh indicator, so a pull-up never shows both.
					if(src_data.getState() != State.REFRESHING)
						getStatusTip().show();
					isLoading = true;
				}
			});
		}
	}

	private void selectArea() {
		Intent intent = new Intent(this, SelectAreaActivity.class);
		intent.putExtra(IndexActivity.SELECT_AREA_SELECTID, selectAreaID);
		// The flag goes out with the request so onSelectAreaChangedEvent can tell its own
		// selection apart from ones started elsewhere.
		intent.putExtra(SelectAreaActivity.SELECT_AREA_FROM_LONG_FLAG, selectAreaFromFlag);
		startActivity(intent);
	}

	private void selectSubTypeWen() {
		tvWen.setBackgroundResource(R.drawable.bg_text_selected);
		ColorStateList color = getResources().getColorStateList(
				R.color.appColor);
		tvWen.setTextColor(color);
		tvLi.setBackgroundResource(R.drawable.bg_text_btn);
		ColorStateList color3 = getResources().getColorStateList(
				R.color.appMinorColor);
		tvLi.setTextColor(color3);
		isWen = true;
	}

	private void selectSubTypeLi() {
		tvLi.setBackgroundResource(R.drawable.bg_text_selected);
		ColorStateList color3 = getResources().getColorStateList(
				R.color.appColor);
		tvLi.setTextColor(color3);
		tvWen.setBackgroundResource(R.drawable.bg_text_btn);
		ColorStateList color = getResources().getColorStateList(
				R.color.appMinorColor);
		tvWen.setTextColor(color);
		isWen = false;
	}

	private void setMyAppTitle() {
		MyAppTitle title = (MyAppTitle) this.findViewById(R.id.myAppTitle);
		title.initViewsVisible(true, false, true, false, true);
		title.setAppTitle(getString(R.string.app_name_search_Volunteer));
		title.setRightButton(true, ApiUrls.indentSpaces, 0);
		title.setOnLeftButtonClickListener(new LeftButtonListener() {
			@Override
			public void onLeftButtonClick(View view) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// While a request is showing the tip, Back cancels it by resetting the request queue and
		// ending the pull state, instead of closing the screen.
		if (getStatusTip().isShowing()) {
			getStatusTip().dismiss();
			HttpUtil.resetRequestQueue();
			src_data.onRefreshComplete();
		} else {
			finish();
		}
	}

	/**
	 * Appends the page to mVolunteerList and adds one SchoolItemView per school to llList. With
	 * total "35": page one brings 20 rows, page two brings 15 (35 rows), and page three brings 0
	 * rows, so 35 >= 35 shows the no-more toast.
	 */
	final void setResponse(String response2_, boolean isLoadHeader) {
		try {
			response = gson.fromJson(response2_,
					SearchVolunteerResponseModel.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.json_parse_error, 1000);
			return;
		}

		if (response == null) {
			return;
		}
		// A missing res or school_list throws here; the exception reaches the catch in onResponse,
		// which reports a data parse error.
		mVolunteerList.addAll(response.res.school_list);
		if (mVolunteerList.size() > 0) {
			if (src_data.getVisibility() != View.VISIBLE) {
				src_data.setVisibility(View.VISIBLE);
			}
			if (rlEmpty.getVisibility() != View.GONE) {
				rlEmpty.setVisibility(View.GONE);
			}
			src_data.setMode(Mode.PULL_FROM_END);
			if (response.res.school_list.size() > 0) {
				int len = response.res.school_list.size();
				for (int i = 0; i < len; i++) {
					SchoolItemView volunteerItemView = new SchoolItemView(
							getApplicationContext());
					volunteerItemView.bindSchool(response.res.school_list
							.get(i), ToolSearchVolunteerActivity.this,
							findViewById(R.id.svRoot));
					llList.addView(volunteerItemView);
				}
			} else {
				// total arrives as a string and is parsed only when a page comes back empty.
				if (mVolunteerList.size() >= Integer
						.parseInt(response.res.total)) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.message_no_more_list, 1000);
				}
			}

		} else {
			// The empty view shows only when nothing at all has loaded; an empty later page leaves
			// the existing rows in place.
			src_data.setVisibility(View.GONE);
			rlEmpty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Events whose fromFlag differs from this screen's random flag are ignored, so only selections
	 * started from selectArea change the area.
	 */
	public void onSelectAreaChangedEvent(onSelectAreaChangedEvent obj) {
		if (obj != null) {
			if (obj.fromFlag == selectAreaFromFlag) {
				selectAreaID = obj.areaID;
				tvSelectArea.setText(obj.areaName);
			}
		}
	}

	/**
	 * Holds the criteria of the current search so that later pages use the same score, area and
	 * type even if the form is edited. A zero score or area, or an empty wenli, means "unset",
	 * which makes searchData read the form again.
	 */
	class SearchItem {
		int score;
		int selectAreaID;
		String wenli;

		SearchItem() {
			selectAreaID = 0;
			score = 0;
			wenli = "";
		}
	}

	/**
	 * Builds rows from mVolunteerList with the same SchoolItemView binding that setResponse uses.
	 */
	class mAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mVolunteerList.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0L;
		}

		class viewHolder {
			SchoolItemView mVolunteerItem;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			View itemView;
			viewHolder holder;
			// A new row stores its holder as the view tag, and a recycled row gets the holder back
			// from that tag, so it is rebound instead of rebuilt.
			if(view == null) {
				itemView = new SchoolItemView(getApplicationContext());
				holder = new viewHolder();
				holder.mVolunteerItem = (SchoolItemView) itemView;
				itemView.setTag(holder);
			} else {
				holder = (viewHolder) view.getTag();
				itemView = view;
			}
			holder.mVolunteerItem.bindSchool(mVolunteerList.get(i), ToolSearchVolunteerActivity.this, findViewById(R.id.svRoot));
			return itemView;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver datasetobserver) {
			// Only non-null observers are passed on to BaseAdapter.
			if(datasetobserver != null)
				super.unregisterDataSetObserver(datasetobserver);
		}
	}

}
