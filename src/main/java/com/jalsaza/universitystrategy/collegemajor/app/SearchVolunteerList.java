/*
 * Shows a paged list of schools from a volunteer search, built from three strings passed in the
 * launching Intent. onCreate reads the extras, sets the pull-to-refresh list to work in both
 * directions and fires the first request. searchData builds the URL from those strings plus an
 * offset, and its callback checks a base envelope before setResponse appends the parsed school
 * list to mVolunteerList, which the inner adapter reads directly. The shared isLoading flag is set
 * in onStart and cleared in onFinsh, so pulls made while a request is running start no second one.
 * Tapping a row opens SchoolInfoActivity with that school's uni_id.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onUserLoginEvent;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SearchVolunteerResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SearchVolunteerResponseModel.SearchSchoolModel;
import com.jalsaza.universitystrategy.collegemajor.util.ClickGuard;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.SchoolItemView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchVolunteerList extends mBaseActivity {

	/**
	 * Intent extra keys under which callers put the values that initIntentData copies into
	 * scoreID, subType and proid.
	 */
	public static String SCOREID_FLAG = "SCOREID_FLAG";
	public static String SUBTYPE_FLAG = "SUBTYPE_FLAG";
	public static String PROID_FLAG = "PROID_FLAG";

	private MyAppTitle mNewAppTitle;
	PullToRefreshListView src_data;
	private ListView lvList;
	private mAdapter mDataAdapter;
	List<SearchSchoolModel> mVolunteerList;
	private LinearLayout llEmpty;

	private SearchVolunteerResponseModel response;
	/**
	 * These start empty, but getStringExtra returns null for an absent extra, and String.format
	 * would then insert the text "null" into the URL.
	 */
	private String scoreID = "", subType = "", proid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_volunteer_list);
		super.onCreate(savedInstanceState);
		initIntentData();
		initLayout();
		initListener();
		initData();
		setMyAppTitle();
		initEventBus();
	}

	private void initEventBus() {
		try {
			// Registers by the method name onUserLoginEvent, so the empty handler at the end is
			// the subscriber; any exception from registration is ignored.
			EventBus.getDefault().register(this, "onUserLoginEvent");
		} catch (Exception e) {

		}
	}


	/**
	 * 获取传递数据
	 */
	private void initIntentData() {
		scoreID = getIntent().getStringExtra(SearchVolunteerList.SCOREID_FLAG);
		subType = getIntent().getStringExtra(SearchVolunteerList.SUBTYPE_FLAG);
		proid = getIntent().getStringExtra(SearchVolunteerList.PROID_FLAG);
	}

	private void initLayout() {
		lvList = (ListView) findViewById(R.id.lvList);
		src_data = (PullToRefreshListView) findViewById(R.id.src_data);
		// BOTH enables pull-down, which reloads from offset 0, and pull-up, which loads the next
		// page from the current list size.
		src_data.setMode(Mode.BOTH);
		llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
	}

	private void initListener() {
		src_data.setOnRefreshListener(new OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase refreshView) {
				// Same guard as inside searchData, checked here as well so a pull during a running
				// request is dropped.
				if (!isLoading)
					searchData(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				if (!isLoading)
					searchData(false);
			}
		});
	}

	private void setMyAppTitle() {
		mNewAppTitle = (MyAppTitle) findViewById(R.id.myAppTitle);
		mNewAppTitle.initViewsVisible(true, false, true, false, true);
		mNewAppTitle.setAppTitle(getString(R.string.SiteTitle_SearchVolunteerList));
		mNewAppTitle.setOnLeftButtonClickListener(new LeftButtonListener() {
			@Override
			public void onLeftButtonClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Hides lvList and shows the empty layout; it is called only when setResponse throws while
	 * applying a successful response.
	 */
	final void onError() {
		try {
			lvList.setVisibility(View.GONE);
			findViewById(R.id.llEmpty).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	private void initData() {
		mVolunteerList = new ArrayList<SearchSchoolModel>();
		mDataAdapter = new mAdapter();
		src_data.setAdapter(mDataAdapter);
		// The first load is a refresh, so it starts at offset 0 with an empty list.
		searchData(true);
	}

	/**
	 * Shared by the pull listeners, searchData and the request callback; only onFinsh sets it back
	 * to false.
	 */
	boolean isLoading = false;

	final void searchData(final boolean isRefresh) {
		if (!isLoading) {
			// Example: a refresh clears the list and requests from 0; with 20 schools already
			// loaded, a pull-up requests from offset 20.
			int beginIndex = 0;
			if (isRefresh) {
				mVolunteerList.clear();
				// Notifies at once so the adapter's count matches the cleared list while the new
				// request runs.
				mDataAdapter.notifyDataSetChanged();
			} else {
				beginIndex = mVolunteerList.size();
			}
			HttpUtil.getString(
					String.format(ApiUrls.wishUrlFormat, scoreID, subType,
							proid, beginIndex), new RequestCallback() {
						@Override
						public void onFinsh() {
							// Ends the pull animation, hides the loading tip and frees the
							// isLoading guard for the next pull.
							src_data.onRefreshComplete();
							getStatusTip().dismiss();
							isLoading = false;
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtil.showResToastDuration(
									getApplicationContext(),
									R.string.NetErrorPleaseCheckNetwork, 1000);
						}

						@Override
						public void onResponse(String responseInfo) {
							InterfaceResponseBase baseResponse;
							try {
								// Parses only the envelope first to check the status fields; an
								// unparsable or null body shows ServiceDataError and stops.
								baseResponse = gson.fromJson(responseInfo,
										InterfaceResponseBase.class);
								if (baseResponse == null)
									throw new IllegalStateException();
							} catch (Exception e) {
								ToastUtil.showResToastDuration(
										getApplicationContext(),
										R.string.ServiceDataError, 1000);
								return;
							}
							// Success needs errcode "0" and an empty errmsg; anything else shows
							// errmsg as the toast text.
							if ("0".equals(baseResponse.errcode)
									&& TextUtils.isEmpty(baseResponse.errmsg)) {
								try {
									setResponse(responseInfo);
								} catch (Exception e) {
									ToastUtil.showResToastDuration(
											getApplicationContext(),
											R.string.DisplayError, 1000);
									onError();
								}
							} else {
								ToastUtil.showText(getApplicationContext(),
										baseResponse.errmsg, 1000);
							}
						}

						@Override
						public void onStart() {
							// The loading tip is shown only when the request was not started by a
							// pull gesture, since the pull view already shows its own indicator.
							if (src_data.getState() != State.REFRESHING) {
								getStatusTip().showLoading();
							}
							isLoading = true;
						}
					});
		}
	}

	/**
	 * 设置填报志愿查询结果
	 */
	final void setResponse(String responseInfo) {
		try {
			// Parses the same body a second time, now into the full model holding the school list
			// and total.
			response = gson.fromJson(responseInfo,
					SearchVolunteerResponseModel.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.ServiceDataError, 1000);
			return;
		}
		if (response != null) {
			// Appends the page to the rows already loaded; after a refresh the list was emptied in
			// searchData.
			mVolunteerList.addAll(response.res.school_list);
			if (mVolunteerList.size() > 0) {
				if (src_data.getVisibility() != View.VISIBLE) {
					src_data.setVisibility(View.VISIBLE);
				}
				if (llEmpty.getVisibility() != View.GONE) {
					llEmpty.setVisibility(View.GONE);
				}
				// Only a non-empty page triggers a redraw. Example: total "45" with 45 rows
				// loaded, a pull-up that returns no schools shows alreadyAllData.
				if (response.res.school_list.size() > 0) {
					mDataAdapter.notifyDataSetChanged();
				} else {
					if (mVolunteerList.size() >= Integer
							.parseInt(response.res.total)) {
						ToastUtil.showResToastDuration(getApplicationContext(),
								R.string.alreadyAllData, 1000);
					}
				}
			} else {
				// Reached when even the accumulated list is empty, so the empty layout replaces
				// the list.
				src_data.setVisibility(View.GONE);
				llEmpty.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * getItem returns null and getItemId 0, so rows are identified only by position in
	 * mVolunteerList.
	 */
	class mAdapter extends BaseAdapter {

		/**
		 * Passes only non-null observers on to BaseAdapter.
		 */
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public int getCount() {
			return mVolunteerList.size();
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
			SchoolItemView mVolunteerItem;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup arg2) {
			viewHolder holder;
			View itemView = convertView;
			// Builds a SchoolItemView once per recycled row and keeps it in the tag, so later
			// calls only rebind.
			if (convertView == null) {
				holder = new viewHolder();
				itemView = new SchoolItemView(getApplicationContext());
				holder.mVolunteerItem = (SchoolItemView) itemView;
				itemView.setTag(holder);
			} else {
				holder = (viewHolder) itemView.getTag();
			}

			// Rebinds on every call; the third argument is the view with id viewBottomLine looked
			// up in the activity layout.
			holder.mVolunteerItem.bindSchool(mVolunteerList.get(position),
					SearchVolunteerList.this, findViewById(R.id.viewBottomLine));
			// Captured so the listener, replaced on each bind, opens the school bound to this row
			// at that moment.
			final String uni_id = mVolunteerList.get(position).uni_id;
			holder.mVolunteerItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Drops taps that ClickGuard reports as too fast.
					if (ClickGuard.isRapidClick())
						return;
					Intent intent = new Intent(SearchVolunteerList.this,
							SchoolInfoActivity.class);
					intent.putExtra(SchoolInfoActivity.UNI_ID_FLAG, uni_id);
					startActivity(intent);
				}
			});
			return itemView;
		}
	}

	/**
	 * Empty handler; it exists so the by-name registration in initEventBus finds a method.
	 */
	public void onUserLoginEvent(onUserLoginEvent event) {
	}
}
