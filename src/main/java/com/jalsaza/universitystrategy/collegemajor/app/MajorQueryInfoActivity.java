/*
 * Shows one college major in a pull-to-refresh list. A header holds the major's name, degree,
 * study time, intro, employment rank, average salary and a follow button. Below it, the inner
 * adapter's rows change with the selected tab: employment direction, schools offering the major,
 * or salary statistics. When the window attaches, initData requests the detail and salary data,
 * and a parsed detail then chains a request for the employment direction. The salary and school
 * requests store their raw JSON in AppDatabaseHelper keyed by URL, and when offline
 * loadDataByCache passes JSON stored under the same URL to the matching set...Response method. The
 * activity and adapter share the response fields, school_list, expandableOperate and the adapter's
 * type, and changes to these are followed by notifyDataSetChanged so the rows are rebuilt.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.haarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;
import com.haarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsaza.chart.data.ChartData;
import com.jalsaza.chart.data.ChartEntry;
import com.jalsaza.chart.view.ChartDirection;
import com.jalsaza.chart.view.LineChartView;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.ChangeMajorStat;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.ChangeSchoolStat;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.IShareListener;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnVolleyCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.EmploymentDirectionResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MajorDetailCityTopBaseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MajorDetailDegreeRatioBaseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MajorDetailExperienceRatioBaseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MajorDetailSalaryRatioBaseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MajorDetailSalaryStairBaseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MajorQuerDetailInfoResponsModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MajorQueryAademyModelBaseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MajorQueryDetailSalaryResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MajorQueryInfoAademyResponsModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.LoadingOverlay;
import com.jalsaza.universitystrategy.collegemajor.widget.ExpandableTextView;
import com.jalsaza.universitystrategy.collegemajor.widget.ProgressItemView;
import com.jalsaza.universitystrategy.collegemajor.widget.RankItemView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the header and on the floating tab bar, the share popup's callbacks, and item
 * clicks on school rows.
 */
public class MajorQueryInfoActivity extends mBaseActivity implements View.OnClickListener, IShareListener, AdapterView.OnItemClickListener {
	/**
	 * Floating copy of the tab row, shown by the scroll listener once the list's own tab row has
	 * scrolled out of view.
	 */
	LinearLayout llTopFloat;
	private LinearLayout llShare;
	private LinearLayout introduce;
	private LinearLayout salary;
	private LinearLayout academyschool;
	/**
	 * Inner ListView of src_data; it receives the header view and the animated adapter.
	 */
	private ListView refreshableView;
	TextView tab1;
	TextView tab2;
	TextView tab3;
	/**
	 * Loading overlay shown while the first requests run; the salary request's onFinsh and the
	 * employment-direction callback both hide it.
	 */
	LoadingOverlay majorStatusTip;
	/**
	 * Schools loaded so far for the academy tab; later pages are appended, and its size is the
	 * offset for the next page.
	 */
	List<MajorQueryAademyModelBaseModel> school_list;
	/**
	 * Single adapter for all three tabs; its type picks which section each content row shows.
	 */
	MajaorInfoAdapter openAcademyAdapter;
	private MajorQueryInfoAademyResponsModel responseAademy;
	/**
	 * Parsed responses shared with the adapter; a null value makes the matching section show its
	 * empty placeholder.
	 */
	MajorQuerDetailInfoResponsModel responseDetail;
	MajorQueryDetailSalaryResponseModel responseSalary;
	EmploymentDirectionResponseModel responseEmploymentDirection;

	/**
	 * Stops a second page request while one is still running; set in the request's onStart and
	 * cleared in onFinsh.
	 */
	boolean isLoading = false;

	private boolean detai_isExpandable = false;
	private ExpandableTextView expandable_TextView;
	private TextView majorInfo_Name;
	private TextView majorInfo_RankEmployment;
	private TextView majorInfo_AverageSalary;
	private TextView majorInfo_Degree;
	private TextView majorInfo_StudyTime;
	TextView tvMajorAttention;
	private PopupWindow shareLoginPop;

	/**
	 * Expanded or collapsed state of the four salary rank sections; it is kept here because row
	 * views are recycled and rebuilt on each bind.
	 */
	ExpandAbleFlag expandableOperate;

	/**
	 * Pull-up refresh is enabled only in the academy tab, where it loads the next page of schools.
	 */
	PullToRefreshListView src_data;
	private LinearLayout scorllViewHead;

	private int searchLayoutTop;

	/**
	 * Toggles whether the user follows this major; with no user id a login popup is shown instead
	 * and nothing is sent.
	 */
	private void attentionMajor() {
		if(TextUtils.isEmpty(mBaseActivity.mUserInfo.user_id)) {
				PopupWindow loginPop = getLoginPop(ThirdLoginActivity.ThiredLoginSource_SchoolInfo);
				loginPop.showAtLocation((View) findViewById(R.id.main_activity_parent), Gravity.CENTER, 0, 0);
				loginPop.update();
			return;
		}
		if(responseDetail!=null && responseDetail.res!=null){
			// Asks for the opposite of the current state: is_focus "1" requests unfollow, any
			// other value requests follow.
			final boolean favorite = !responseDetail.res.is_focus.equals("1");
			AppUtils.changeMajorFavorite(MajorQueryInfoActivity.this, major_id_value, favorite, new ChangeMajorStat() {
				@Override
				public void changedMajorStatListener(boolean isMajorFavorite) {
					// Updates the button and is_focus from the state the callback reports, so the
					// next tap toggles from that state: "已关注" (followed) uses the unattention
					// background, "关注" (follow) the attention one.
					if(isMajorFavorite){
							tvMajorAttention.setText("已关注");
							tvMajorAttention.setBackgroundDrawable(getResources().getDrawable(R.drawable.unattention_major_bg));
							responseDetail.res.is_focus = "1";
					}else{
							tvMajorAttention.setText("关注");
							tvMajorAttention.setBackgroundDrawable(getResources().getDrawable(R.drawable.attention_major_bg));
							responseDetail.res.is_focus = "0";
					}
				}
			});
		}
	}

	/**
	 * Ends any pull-up in progress and disables pulling, so leaving the academy tab stops further
	 * page loads.
	 */
	final void completeRefresh() {
		if (src_data != null) {
			if (src_data.isRefreshing()) {
				// The refresh completion is posted to the UI thread because this method can run
				// outside a view callback.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						src_data.onRefreshComplete();
						src_data.setMode(Mode.DISABLED);
					}
				});
			} else {
				src_data.setMode(Mode.DISABLED);
			}
		}
	}

	/**
	 * Builds the adapter, then loads the detail and salary for major_id_value. It runs from
	 * onAttachedToWindow, so views from onCreate already exist.
	 */
	private void initData() {
		school_list = new ArrayList<>();
		openAcademyAdapter = new MajaorInfoAdapter(1, this);
		// Rows animate in through two wrapping adapters, and the outer one needs the list set on
		// it before it becomes the list's adapter.
		ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(new SwingBottomInAnimationAdapter(openAcademyAdapter));
		scaleInAnimationAdapter.setAbsListView(refreshableView);
		refreshableView.setAdapter(scaleInAnimationAdapter);

		// With no major id, the list keeps only the empty adapter and no request is made.
		if (TextUtils.isEmpty(major_id_value)) {
			return;
		}
		String param1 = String.format(ApiUrls.majorDetailUrlFormat, major_id_value);
		// Offline, only the cached detail is loaded; setDeatilResponse then tries the cached
		// employment direction, while salary waits until its tab is opened.
		if (!AppUtils.isNetworkConnected(getApplicationContext())) {
			loadDataByCache(param1, 0, true);
		} else {
			// The overlay is built on MajorQueryActivity's stored context, not on this activity.
			majorStatusTip = new LoadingOverlay(MajorQueryActivity.majorQueryContext);
			majorStatusTip.show();
			AppUtils.requestWithVolleyCallback(this, 0, param1, new OnVolleyCallback() {
				@Override
				public void responseCallBack(int requestType, String errcode, String retbody) {

					switch (requestType) {
						case 0:
							if (errcode.equals("0")) {
								setDeatilResponse(retbody);
							}
							break;
						default:
							break;
					}
				}
			});
			// The salary request is started next to the detail request rather than after it, so
			// both run at the same time.
			initMajorSalaryData();
		}
	}

	/**
	 * Finds the views and puts the major header into the list as a header view, so it scrolls with
	 * the rows.
	 */
	private void initLayout() {
		src_data = (PullToRefreshListView) findViewById(R.id.src_data);
		refreshableView = src_data.getRefreshableView();
		View head = View.inflate(this, R.layout.item_major_query_detail_head, null);
		expandable_TextView = (ExpandableTextView) head.findViewById(R.id.expand_text_view);
		llShare = (LinearLayout) head.findViewById(R.id.llShare);
		tvMajorAttention = (TextView) head.findViewById(R.id.tvMajorAttention);
		majorInfo_Name = (TextView) head.findViewById(R.id.majorInfo_Name);
		majorInfo_RankEmployment = (TextView) head.findViewById(R.id.majorInfo_RankEmployment);
		majorInfo_AverageSalary = (TextView) head.findViewById(R.id.majorInfo_AverageSalary);
		majorInfo_Degree = (TextView) head.findViewById(R.id.majorInfo_Degree);
		majorInfo_StudyTime = (TextView) head.findViewById(R.id.majorInfo_StudyTime);
		// Because of this header, list positions in onItemClick are shifted relative to adapter
		// rows.
		refreshableView.addHeaderView(head);

		llTopFloat = (LinearLayout) findViewById(R.id.llTopFloat);
		tab1 = (TextView) findViewById(R.id.tab1);
		tab2 = (TextView) findViewById(R.id.tab2);
		tab3 = (TextView) findViewById(R.id.tab3);
	}

	/**
	 * Wires the tabs, share and follow buttons, pull-up paging and the scroll listener that shows
	 * or hides the floating tab bar.
	 */
	private void initListener() {
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		llShare.setOnClickListener(this);
		tvMajorAttention.setOnClickListener(this);
		// Paging starts off and is enabled only when the academy tab is chosen.
		src_data.setMode(Mode.DISABLED);
		src_data.setOnRefreshListener(new OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// A pull-up loads the next page, appending after the schools already in
				// school_list.
				initMajoraAademyData(false);
			}
		});

		refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
								 int totalItemCount) {
				// Once the first visible item index is above 1, the list's own tab row is off
				// screen, so the floating bar is shown with the adapter's current tab highlighted;
				// at 0 or 1 it is hidden.
				if (firstVisibleItem > 1) {
					int typeValue = openAcademyAdapter.getTypeValue();
					initTableHost();
					if (typeValue == 1) {
						tab1.setBackgroundColor(getResources().getColor(R.color.major_info_tabe_choose_bg));
						tab1.setTextColor(getResources().getColor(R.color.major_info_tabs_choose_text));
					} else if (typeValue == 2) {
						tab2.setBackgroundColor(getResources().getColor(R.color.major_info_tabe_choose_bg));
						tab2.setTextColor(getResources().getColor(R.color.major_info_tabs_choose_text));
					} else if (typeValue == 3) {
						tab3.setBackgroundColor(getResources().getColor(R.color.major_info_tabe_choose_bg));
						tab3.setTextColor(getResources().getColor(R.color.major_info_tabs_choose_text));
					}
					llTopFloat.setVisibility(View.VISIBLE);
				} else {
					llTopFloat.setVisibility(View.GONE);
				}
			}
		});
		refreshableView.setOnItemClickListener(this);
	}

	private void initMajorListContent() {
		introduce.setVisibility(View.GONE);
		academyschool.setVisibility(View.GONE);
		salary.setVisibility(View.GONE);
	}

	/**
	 * Fills the salary section, reusing responseSalary when present, otherwise reading the cache
	 * offline or requesting from the network.
	 */
	final void initMajorSalaryData() {
		if (responseSalary != null) {
			// An existing response is turned back into JSON and parsed again through
			// setSalaryResponse, which refreshes the rows.
			setSalaryResponse(new Gson().toJson(responseSalary));
		} else {
			final String param = String.format(ApiUrls.majorSalaryUrlFormat, major_id_value);
			if (!AppUtils.isNetworkConnected(getApplicationContext())) {
				// Cache code 3 routes the stored JSON to setSalaryResponse.
				loadDataByCache(param, 3, true);
			} else{
				HttpUtil.getString(param, new RequestCallback() {

					@Override
					public void onErrorResponse(VolleyError error) {
							ToastUtil.showResToastDuration(getApplicationContext(),R.string.request_bad, ToastLength);
					}

					@Override
					public void onFinsh() {
						// Hides the loading overlay started in initData after the salary request
						// finishes, whether it succeeded or failed.
						if (majorStatusTip != null)
							majorStatusTip.hide();
					}

					@Override
					public void onResponse(String json) {
						InterfaceResponseBase result = null;
						try {
							// The body is first parsed only as the common base to read errcode and
							// errmsg; the full model is parsed in setSalaryResponse.
							result = gson.fromJson(json, InterfaceResponseBase.class);
						} catch (Exception e) {
								ToastUtil.showResToastDuration(
										getApplicationContext(),R.string.json_parse_error, ToastLength);
							return;
						}
						if (result == null) {
							ToastUtil.showResToastDuration(
									getApplicationContext(),R.string.json_parse_error, ToastLength);
							return;
						}

						// Any errcode other than "0" shows the server's message and neither
						// renders nor caches the body.
						if (!"0".equals(result.errcode)) {
								ToastUtil.showText(getApplicationContext(), result.errmsg, ToastLength);
						} else {
							try {
								setSalaryResponse(json);
							} catch (Exception e) {
									ToastUtil.showResToastDuration(getApplicationContext(),R.string.sorry_no_data, ToastLength);
							}
							// The raw body is cached under the request URL so loadDataByCache can
							// replay it offline; failures to save are ignored.
							try {
								AppDatabaseHelper.getInstance(getApplicationContext())
										.saveInterfaceCache(param, json);
							} catch (Exception e) {
							}
						}
					}

					@Override
					public void onStart() {
						// Shows the overlay again if it exists; when it was never created nothing
						// is shown.
						if (majorStatusTip == null) {
						} else {
							if (majorStatusTip != null)
								majorStatusTip.show();
						}
					}
				});
			}
		}
	}

	/**
	 * Loads one page of schools. isRefresh true restarts from offset 0 and clears the list; false
	 * requests from the current list size.
	 */
	final void initMajoraAademyData(final boolean isRefresh) {
		// Returns at once while a page request is in flight, so repeated pulls do not fetch the
		// same offset twice.
		if (isLoading)
			return;

		int from_pos = 0;
		// Example: with 20 schools loaded, a pull-up asks for offset 20, while a refresh empties
		// the list and asks for offset 0.
		if (isRefresh) {
			school_list.clear();
		} else {
			from_pos = school_list.size();
		}

		// The offset is part of the URL, so each page is cached under its own key.
		final String param = String.format(ApiUrls.majorRelatedSchoolUrlFormat, major_id_value, from_pos);
		if (!AppUtils.isNetworkConnected(getApplicationContext())) {
			// Offline, a refresh replays the cached first page; a pull-up cannot be served, so it
			// toasts and only ends the refresh.
			if (isRefresh)
				loadDataByCache(param, 2, isRefresh);
			else {
					ToastUtil.showResToastDuration(getApplicationContext(),R.string.network_not_connected, ToastLength);
				// Waits one second on a background thread before ending the pull-up, so the
				// indicator is visible; the view call is posted to the UI thread.
				new Thread() {
					@Override
					public void run() {
						try {
							sleep(1000);
							// Skips ending the refresh when the list is no longer shown.
							if (!src_data.isShown())
								return;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									src_data.onRefreshComplete();
								}
							});

						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		} else {
			HttpUtil.getString(param, new RequestCallback() {

				@Override
				public void onErrorResponse(VolleyError error) {
						ToastUtil.showResToastDuration(getApplicationContext(),R.string.request_bad, ToastLength);
				}

				@Override
				public void onFinsh() {
					// 刷新完毕
					src_data.onRefreshComplete();
					if (majorStatusTip != null)
						majorStatusTip.hide();
					// Clearing the flag here lets the next pull-up start, whether the request
					// succeeded or failed.
					isLoading = false;
				}

				@Override
				public void onResponse(String json) {
					InterfaceResponseBase result = null;
					try {
						result = gson.fromJson(json, InterfaceResponseBase.class);
					} catch (Exception e) {
							ToastUtil.showResToastDuration(getApplicationContext(),R.string.json_parse_error, ToastLength);
						return;
					}
					if (result == null) {
						ToastUtil.showResToastDuration(getApplicationContext(),R.string.json_parse_error, ToastLength);
						return;
					}

					if (!"0".equals(result.errcode)) {
							ToastUtil.showText(getApplicationContext(), result.errmsg, ToastLength);
					} else {
						try {
							// Renders the page, then caches it; a render failure shows "no data"
							// but the body is still cached.
							setAademyResponse(json, isRefresh);
						} catch (Exception e) {
								ToastUtil.showResToastDuration(getApplicationContext(),R.string.sorry_no_data, ToastLength);
						}
						try {
							AppDatabaseHelper.getInstance(getApplicationContext())
									.saveInterfaceCache(param, json);
						} catch (Exception e) {
						}
					}
				}

				@Override
				public void onStart() {
					// Marks the page load as running from the moment the request starts.
					isLoading = true;
				}
			});
		}
	}

	/**
	 * Resets the floating tabs to unselected colors before the scroll listener highlights the
	 * current one.
	 */
	final void initTableHost() {
		tab1.setBackgroundColor(getResources().getColor(R.color.major_info_tabs_bg));
		tab2.setBackgroundColor(getResources().getColor(R.color.major_info_tabs_bg));
		tab3.setBackgroundColor(getResources().getColor(R.color.major_info_tabs_bg));
		tab1.setTextColor(getResources().getColor(R.color.major_info_tabs_text));
		tab2.setTextColor(getResources().getColor(R.color.major_info_tabs_text));
		tab3.setTextColor(getResources().getColor(R.color.major_info_tabs_text));
	}

	/**
	 * Replays JSON stored under a request URL. type selects the handler: 0 detail, 1 employment
	 * direction, 2 school page (refresh passed through), 3 salary.
	 */
	private void loadDataByCache(String param, int type, boolean refresh) {
		String jsonData = AppDatabaseHelper.getInstance(getApplicationContext()).getInterfaceCache(
				param);
		if (!TextUtils.isEmpty(jsonData)) {
			switch (type) {
				case 0:
					setDeatilResponse(jsonData);
					break;
				case 1:
					setEmploymentDirectionResponse(jsonData);
					break;
				case 2:
					setAademyResponse(jsonData, refresh);
					break;
				case 3:
					setSalaryResponse(jsonData);
					break;
				default:
					break;
			}
		} else {
			// With no cached detail, the intro text view is hidden; other missing entries leave
			// their sections unchanged.
			switch (type) {
				case 0:
					expandable_TextView.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Parses a school page and merges it into school_list: a refresh replaces the list, otherwise
	 * the page is appended.
	 */
	final void setAademyResponse(String json, boolean refresh) {
		responseAademy = null;
		try {
			responseAademy = gson.fromJson(json, MajorQueryInfoAademyResponsModel.class);
		} catch (Exception e) {
				ToastUtil.showResToastDuration(getApplicationContext(),R.string.json_parse_error, ToastLength);
			return;
		}
		if (responseAademy != null) {
			// This local list is the page just parsed, while this.school_list is the list shared
			// with the adapter.
			List<MajorQueryAademyModelBaseModel> school_list = responseAademy.res.school_list;
			// On refresh, an empty or missing page leaves the list empty.
			if (refresh) {
				this.school_list.clear();
				if (school_list != null)
					this.school_list.addAll(school_list);
			} else {
				if (school_list != null && school_list.size() > 0) {
					this.school_list.addAll(school_list);
				} else {
						// An empty page during a pull-up means there are no more schools to load,
						// so the list stays as it was.
						ToastUtil.showResToastDuration(getApplicationContext(),R.string.no_more_data, ToastLength);
				}
			}
			openAcademyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Parses the major detail, fills the header and follow button, then starts the
	 * employment-direction load.
	 */
	final void setDeatilResponse(String json) {
		responseDetail = null;
		try {
			responseDetail = gson.fromJson(json, MajorQuerDetailInfoResponsModel.class);
		} catch (Exception e) {
				ToastUtil.showResToastDuration(getApplicationContext(),R.string.json_parse_error, ToastLength);
			return;
		}
		if (responseDetail != null) {
			majorInfo_Name.setText(responseDetail.res.major_name);
			majorInfo_Degree.setText(responseDetail.res.degree);
			majorInfo_StudyTime.setText(responseDetail.res.study_time);
			expandable_TextView.setText(responseDetail.res.intro);
			// The intro view stays hidden when the intro is empty, so an empty box is not shown.
			if (TextUtils.isEmpty(responseDetail.res.intro)) {
				expandable_TextView.setVisibility(View.GONE);
			} else {
				expandable_TextView.setVisibility(View.VISIBLE);
			}
			majorInfo_RankEmployment.setText(responseDetail.res.employ_rank);
			majorInfo_AverageSalary.setText(responseDetail.res.salary_avg);
			// is_focus is trimmed before comparison, so " 1" also counts as followed.
			if("1".equals(responseDetail.res.is_focus.trim())){
				tvMajorAttention.setText("已关注");
				tvMajorAttention.setBackgroundDrawable(getResources().getDrawable(R.drawable.unattention_major_bg));
			}else{
				tvMajorAttention.setText("关注");
				tvMajorAttention.setBackgroundDrawable(getResources().getDrawable(R.drawable.attention_major_bg));
			}
			// The employment-direction request starts only after a detail has parsed, so a failed
			// detail request leaves that section empty.
			initEmploymentDirection();
		}
	}

	/**
	 * Parses the employment direction and switches the adapter to the introduction tab, so its
	 * arrival selects that tab.
	 */
	final void setEmploymentDirectionResponse(String json) {
		responseEmploymentDirection = null;

		try {
			responseEmploymentDirection = gson.fromJson(json, EmploymentDirectionResponseModel.class);
		} catch (Exception e) {
				ToastUtil.showResToastDuration(getApplicationContext(),R.string.json_parse_error, ToastLength);
			return;
		}
		if (responseEmploymentDirection != null) {
			// Both the first load and the offline cache path go through here, which makes the
			// introduction tab the initial view.
			openAcademyAdapter.setTypeValue(MAJOR_INFO_TYPE_INTRODUCE);
			openAcademyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Parses salary data and rebuilds the rows; a parse failure leaves responseSalary null, so the
	 * salary section shows its placeholder.
	 */
	final void setSalaryResponse(String json) {
		responseSalary = null;
		try {
			responseSalary = gson.fromJson(json, MajorQueryDetailSalaryResponseModel.class);
		} catch (Exception e) {
				ToastUtil.showResToastDuration(getApplicationContext(),R.string.json_parse_error, ToastLength);
			return;
		}
		if (responseSalary != null) {
			openAcademyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Opens the share popup for this major; offline it only toasts, and nothing happens before the
	 * detail has loaded.
	 */
	private void shareMajor() {
		if (!AppUtils.isNetworkConnected(getApplicationContext())) {
				ToastUtil.showResToastDuration(getApplicationContext(),R.string.network_not_connected, ToastLength);
		}else if(responseDetail!=null && responseDetail.res!=null){
			shareLoginPop = getShareLogin(this);
			shareLoginPop.showAtLocation((View) findViewById(R.id.main_activity_parent), Gravity.CENTER, 0, 0);
			// Fills the base activity's share title and image fields after the popup is shown.
			shareTitle=responseDetail.res.major_name;
			shareImage = "";
			shareLoginPop.update();
		}
	}

	/**
	 * Closes the share popup if one was opened; the share result callbacks below call it first.
	 */
	@Override
	public void OnPopClose() {
		if (shareLoginPop != null) {
			shareLoginPop.dismiss();
		}
	}

	/**
	 * Cancel, success and error from the share platform each close the popup and toast a message
	 * ("取消分享！" cancel, "分享成功！" success, or the error text).
	 */
	@Override
	public void OnShareCancel(Platform platform) {
		OnPopClose();
		ToastUtil.showText(getApplicationContext(),"取消分享！", ToastLength);
	}

	@Override
	public void OnShareComplete(Platform platform) {
		OnPopClose();
		ToastUtil.showText(getApplicationContext(),"分享成功！", ToastLength);
	}

	@Override
	public void OnShareError(Platform platform, String error) {
		OnPopClose();
		ToastUtil.showText(getApplicationContext(),error, ToastLength);
	}

	/**
	 * Loads the employment direction, from the cache (code 1) when offline, otherwise with request
	 * type 1 so the callback can match it.
	 */
	protected void initEmploymentDirection() {
		String param = String.format(ApiUrls.majorJobProspectUrlFormat, major_id_value);
		if (!AppUtils.isNetworkConnected(getApplicationContext())) {
			// The overlay is hidden here too, since on the offline path no request will hide it.
			if (majorStatusTip != null)
				majorStatusTip.hide();
			loadDataByCache(param, 1, true);
		} else {
			// The overlay is hidden as soon as any response arrives; only type 1 with errcode "0"
			// is parsed.
			AppUtils.requestWithVolleyCallback(this, 1, param, new OnVolleyCallback() {
				@Override
				public void responseCallBack(int requestType, String errcode, String retbody) {
					if (majorStatusTip != null)
						majorStatusTip.hide();
					switch (requestType) {
						case 1:
							if (errcode.equals("0")) {
								setEmploymentDirectionResponse(retbody);
							}
							break;
						default:
							break;
					}

				}
			});
		}
	}

	/**
	 * Data loading starts when the window attaches rather than in onCreate; the expand flags are
	 * reset to all collapsed on each attach.
	 */
	@Override
	public void onAttachedToWindow() {
		initData();
		expandableOperate = new ExpandAbleFlag();

		super.onAttachedToWindow();
	}

	/**
	 * Handles the header buttons and the floating tab bar. Unlike the list row's tabs, the
	 * floating tabs only switch the adapter's type and do not start any load.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llShare:
				shareMajor();
				break;
			case R.id.tab1:
				// Leaving the academy tab ends any pull-up and disables paging.
				completeRefresh();
				openAcademyAdapter.setTypeValue(MAJOR_INFO_TYPE_INTRODUCE);
				openAcademyAdapter.notifyDataSetChanged();
				break;
			case R.id.tab2:
				// The floating academy tab enables paging but does not reload the first page.
				openAcademyAdapter.setTypeValue(MAJOR_INFO_TYPE_ACADEMY);
				openAcademyAdapter.notifyDataSetChanged();
				src_data.setMode(Mode.PULL_UP_TO_REFRESH);
				break;
			case R.id.tab3:
				completeRefresh();
				openAcademyAdapter.setTypeValue(MAJOR_INFO_TYPE_SALARY);
				openAcademyAdapter.notifyDataSetChanged();
				break;
			case R.id.tvMajorAttention:
				attentionMajor();
				break;
		}
	}

	/**
	 * Builds the views and listeners; no data is loaded until onAttachedToWindow.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title bar must be removed before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_major_query_detail_new);

		// Maximum length for city rank bars: 40% of the screen width minus 40dp in pixels.
		// Example: a 1080-pixel-wide screen where 40dp is 120 pixels gives 432 − 120 = 312.
		total = (int) (AppUtils.getScreenWidth(this) * 0.4 - AppUtils.dpToPx(
				20 * 2, this));
		initLayout();
		initListener();
	}

	/**
	 * Clears the header text and every parsed response, so the next attach requests the data again
	 * instead of reusing it.
	 */
	@Override
	public void onDetachedFromWindow() {
		majorInfo_Name.setText("");
		majorInfo_Degree.setText("");
		majorInfo_StudyTime.setText("");
		expandable_TextView.setText("");
		majorInfo_RankEmployment.setText("");
		majorInfo_AverageSalary.setText("");
		responseSalary = null;
		responseDetail = null;
		responseEmploymentDirection = null;
		responseAademy = null;
		super.onDetachedFromWindow();
	}

	/**
	 * Opens the school detail for a school row, only in the academy tab.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(openAcademyAdapter.getTypeValue()==MAJOR_INFO_TYPE_ACADEMY){
			// The click position counts the list's header rows: position 3 is school_list[0],
			// position 4 is school_list[1], and lower positions are ignored.
			if(position>=3){
				MajorQueryAademyModelBaseModel tmp = school_list.get(position-3);
				Intent school_intent=new Intent(MajorQueryInfoActivity.this,SchoolInfoActivity.class);
				school_intent.putExtra(SchoolInfoActivity.UNI_ID_FLAG, tmp.uni_id);
				startActivity(school_intent);
			}
		}
	}

	/**
	 * Id of the major to show. It is static, so it is set before this activity starts and shared
	 * by every instance.
	 */
	public static String major_id_value = "";
	/**
	 * Adapter types, matching the tabs: 1 introduction, 2 schools, 3 salary.
	 */
	final static int MAJOR_INFO_TYPE_INTRODUCE = 1;
	final static int MAJOR_INFO_TYPE_ACADEMY = 2;
	final static int MAJOR_INFO_TYPE_SALARY = 3;
	/**
	 * Passed as the duration argument to every ToastUtil call here.
	 */
	private static final int ToastLength = 1000;

	/**
	 * Pixel length used as 100% for the city rank bars; set in onCreate.
	 */
	int total;



	/**
	 * Four flags, one per salary rank section (area, money, experience, education), all false
	 * after construction.
	 */
	class ExpandAbleFlag {

		public ExpandAbleFlag() {
			salaryRankAreaIsExpand = false;
			salaryRankMoneyIsExpand = false;
			salaryRankExperienceIsExpand = false;
			salaryRankEducationIsExpand = false;
		}

		public boolean salaryRankAreaIsExpand;
		public boolean salaryRankMoneyIsExpand;
		public boolean salaryRankExperienceIsExpand;
		public boolean salaryRankEducationIsExpand;
	}

	/**
	 * Adapter for the content list. Row 0 is always the tab row. The introduction and salary tabs
	 * add one content row; the academy tab adds one row per school. Each row inflates the same
	 * layout and shows only its own section.
	 */
	class MajaorInfoAdapter extends BaseAdapter implements View.OnClickListener {

		/**
		 * Selected tab; setTypeValue and the tab clicks change it, and the change shows after
		 * notifyDataSetChanged.
		 */
		private int type;
		private Context mContext;

		public MajaorInfoAdapter(int typeValue, Context context) {
			super();
			this.mContext = context;
			this.type = typeValue;
		}

		final void AttentionSchool(final int position) {
			// Adapter row 0 is the tab row, so adapter row p shows school_list[p − 1], the same
			// mapping initAcademyData uses. Nothing happens unless 1 <= position <=
			// school_list.size().
			final int pos = position-1;
			if(school_list == null || school_list.size() < position ||pos < 0){
				return ;
			}
			final MajorQueryAademyModelBaseModel tmp = school_list.get(pos);
			// Requests the opposite of the school's current state: "1" requests unfollow, any
			// other value requests follow.
			final boolean favorite = !"1".equals(tmp.is_focus);
			AppUtils.changeSchoolFavorite(MajorQueryInfoActivity.this, tmp.uni_id,
					favorite, new ChangeSchoolStat() {
						@Override
						public void changedSchoolStatListener(boolean isShoolFavorite) {
							// Stores the reported state on the school and rebuilds the rows so its
							// button shows it.
							if(isShoolFavorite){
								school_list.get(pos).is_focus="1";
								openAcademyAdapter.notifyDataSetChanged();
							}else{
								school_list.get(pos).is_focus="0";
								openAcademyAdapter.notifyDataSetChanged();
							}
						}
					});
		}

		/**
		 * Click handler for a row's follow button, holding the adapter row it was bound to.
		 */
		class OnSchoolAttentionClickListener implements View.OnClickListener {

			private int position;

			public OnSchoolAttentionClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Without a logged-in user, a login popup is shown and nothing changes.
				if(TextUtils.isEmpty(mBaseActivity.mUserInfo.user_id)) {
					PopupWindow loginPop = getLoginPop(ThirdLoginActivity.ThiredLoginSource_SchoolInfo);
					loginPop.showAtLocation((View) findViewById(R.id.main_activity_parent), Gravity.CENTER, 0, 0);
					loginPop.update();
				} else{
					AttentionSchool(position);
				}
			}
		}

		/**
		 * Views of one row, found once per inflated view and reused when the row is recycled.
		 */
		class ViewHolder {
			LinearLayout major_info_tabs;
			RelativeLayout openschool;
			TextView major_query_detail_academy_name;
			TextView major_query_detail_academy_is211;
			TextView major_query_detail_academy_is985;
			TextView major_query_detail_academy_number;
			TextView major_query_detail_academy_uni_level;
			LinearLayout ll_direct_content;
			LinearLayout ll_salary_content;
			TextView tab1;
			TextView tab2;
			TextView tab3;
			LinearLayout intruduce;
			LinearLayout opensalary;
			RelativeLayout rlSalaryEmpty;
			RelativeLayout rlDirectEmpty;
			TextView employment_direction;
			LinearLayout ll_salary_chart;
			ImageView loadmore_employment_direction;
			ImageView loadmore_salary_rank_area;
			ImageView loadmore_salary_rank_money;
			ImageView loadmore_salary_rank_experience;
			ImageView loadmore_salary_rank_education;
			LinearLayout ll_rank_area;
			LinearLayout ll_rank_money;
			LinearLayout ll_rank_experience;
			LinearLayout ll_rank_education;

			RelativeLayout rl_loadmore_salary_rank_area;
			RelativeLayout rl_loadmore_salary_rank_money;
			RelativeLayout rl_loadmore_salary_rank_experience;
			RelativeLayout rl_loadmore_salary_rank_education;

			LinearLayout ll_loadmore_salary_rank_area;
			LinearLayout ll_loadmore_salary_rank_money;
			LinearLayout ll_loadmore_salary_rank_experience;
			LinearLayout ll_loadmore_salary_rank_education;

			View line_area_2;
			View line_money_2;
			View line_experience_2;

			TextView salary_chart_average;
			LinearLayout ll_salary_average_content;
			LinearLayout ll_rank_area_content;
			LinearLayout ll_rank_salary_content;
			LinearLayout ll_rank_experience_content;
			LinearLayout ll_rank_education_content;
			TextView tvSchoolAttentionInMajorInfo;
		}

		/**
		 * Binds school_list[position − 1] to a school row; out-of-range positions leave the row as
		 * it was.
		 */
		private void initAcademyData(ViewHolder holder, int position) {
			if (school_list != null && position-1>=0 &&position-1 < school_list.size()) {
				MajorQueryAademyModelBaseModel model = school_list.get(position-1);
				holder.major_query_detail_academy_name.setText(model.uni_name);
				if("1".equals(model.is_focus)){
					holder.tvSchoolAttentionInMajorInfo.setText("已关注");
					holder.tvSchoolAttentionInMajorInfo.setBackgroundDrawable(getResources().getDrawable(R.drawable.unattention_major_bg));
				}else{
					holder.tvSchoolAttentionInMajorInfo.setText("关注");
					holder.tvSchoolAttentionInMajorInfo.setBackgroundDrawable(getResources().getDrawable(R.drawable.attention_major_bg));
				}

				if ("1".equals(model.is_985))
					holder.major_query_detail_academy_is985.setVisibility(View.VISIBLE);
				else
					holder.major_query_detail_academy_is985.setVisibility(View.GONE);

				if ("1".equals(model.is_211))
					holder.major_query_detail_academy_is211.setVisibility(View.VISIBLE);
				else
					holder.major_query_detail_academy_is211.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(model.uni_level)) {
					holder.major_query_detail_academy_uni_level.setVisibility(View.VISIBLE);
					holder.major_query_detail_academy_uni_level.setText(model.uni_level);
				} else {
					holder.major_query_detail_academy_uni_level.setVisibility(View.GONE);
				}

				// Shows the adapter row as the school's number, so school_list[0] is shown as "1".
				holder.major_query_detail_academy_number.setText(String.valueOf((position)));

			}
		}

		/**
		 * Shows the job prospect text, or the empty placeholder when the response or its text is
		 * missing.
		 */
		private void initIntruduceData(ViewHolder holder) {
			if (responseEmploymentDirection == null) {
				holder.rlDirectEmpty.setVisibility(View.VISIBLE);
				holder.ll_direct_content.setVisibility(View.GONE);
			} else {
				if (responseEmploymentDirection.res.job_prospect != null) {
					holder.employment_direction.setText(responseEmploymentDirection.res.job_prospect);
					holder.ll_direct_content.setVisibility(View.VISIBLE);
					holder.rlDirectEmpty.setVisibility(View.GONE);
				} else {
					holder.rlDirectEmpty.setVisibility(View.VISIBLE);
					holder.ll_direct_content.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * Builds the salary section from responseSalary: average with chart, then city, salary,
		 * experience and degree breakdowns, each shown or collapsed by expandableOperate.
		 */
		private void initSalaryData(ViewHolder holder) {
			if (responseSalary == null) {
				holder.rlSalaryEmpty.setVisibility(View.VISIBLE);
				holder.ll_salary_content.setVisibility(View.GONE);
			} else {
				// An empty average hides the average block along with its chart.
				if (TextUtils.isEmpty(responseSalary.res.salary_avg)) {
					holder.ll_salary_average_content.setVisibility(View.GONE);
				} else {
					holder.ll_salary_average_content.setVisibility(View.VISIBLE);
					holder.salary_chart_average.setText("￥" + responseSalary.res.salary_avg);

					// The average block stays visible only if there are at least two salary steps
					// to draw; otherwise it is hidden.
					if (responseSalary.res.salary_stair == null) {
						holder.ll_salary_average_content.setVisibility(View.GONE);
					} else {
						if(responseSalary.res.salary_stair.size()<2){
							holder.ll_salary_average_content.setVisibility(View.GONE);
						} else{
							holder.ll_salary_average_content.setVisibility(View.VISIBLE);
							lineView2(holder.ll_salary_chart);
						}
					}

				}

				// City rows are rebuilt on each bind so a recycled row does not keep old items.
				if (responseSalary.res.city_top == null) {
					holder.ll_rank_area.removeAllViews();
					holder.ll_rank_area_content.setVisibility(View.GONE);
				} else {
					List<MajorDetailCityTopBaseModel> city_top = responseSalary.res.city_top;
					if (city_top != null && city_top.size() > 0) {
						holder.ll_rank_area.removeAllViews();
						for (int i = 0; i < city_top.size(); i++) {
							MajorDetailCityTopBaseModel tmp = city_top.get(i);
							RankItemView rivitem = new RankItemView(mContext);
							// Each ratio must be an integer followed by "%". The int product is
							// divided by 100 before the result becomes a double. Example: "25%"
							// with total 312 gives 312 × 25 / 100 = 78 pixels.
							double value = (total * Integer.parseInt(tmp.ratio.substring(0,
									tmp.ratio.lastIndexOf("%"))) / 100);
							rivitem.setRankData(i, tmp.city, Integer.parseInt(tmp.job_num),(int) value);
							holder.ll_rank_area.addView(rivitem);
						}

					}
					holder.ll_rank_area_content.setVisibility(View.VISIBLE);
				}

				if (responseSalary.res.salary_ratio == null) {
					holder.ll_rank_money.removeAllViews();
					holder.ll_rank_salary_content.setVisibility(View.GONE);
				} else {
					List<MajorDetailSalaryRatioBaseModel> salary_ratio = responseSalary.res.salary_ratio;
					// Salary, experience and degree breakdowns each show one progress row per
					// entry, drawn with their own icons.
					if (salary_ratio != null && salary_ratio.size() > 0) {
						holder.ll_rank_money.removeAllViews();
						for (int i = 0; i < salary_ratio.size(); i++) {
							MajorDetailSalaryRatioBaseModel tmp = salary_ratio.get(i);
							Drawable lowMoney = mContext.getResources().getDrawable(R.drawable.low);
							ProgressItemView progressItemView = new ProgressItemView(mContext);
							// The percentage before "%" becomes the progress value, so "40%" gives
							// 40.
							int process = Integer.parseInt(tmp.ratio.substring(0,
									tmp.ratio.lastIndexOf("%")));
							progressItemView.setProgressData(tmp.salary, lowMoney, process);
							holder.ll_rank_money.addView(progressItemView);
						}
					}
					holder.ll_rank_salary_content.setVisibility(View.VISIBLE);
				}

				if (responseSalary.res.experience_ratio == null) {
					holder.ll_rank_experience.removeAllViews();
					holder.ll_rank_experience_content.setVisibility(View.GONE);
				} else {
					List<MajorDetailExperienceRatioBaseModel> experience_ratio = responseSalary.res.experience_ratio;
					if (experience_ratio != null && experience_ratio.size() > 0) {
						holder.ll_rank_experience.removeAllViews();
						for (int i = 0; i < experience_ratio.size(); i++) {
							MajorDetailExperienceRatioBaseModel tmp = experience_ratio.get(i);
							Drawable lowMoney = mContext.getResources().getDrawable(R.drawable.senior);
							ProgressItemView progressItemView = new ProgressItemView(mContext);
							int process = Integer.parseInt(tmp.ratio.substring(0,
									tmp.ratio.lastIndexOf("%")));
							progressItemView.setProgressData(tmp.experience, lowMoney, process);
							holder.ll_rank_experience.addView(progressItemView);
						}
					}
					holder.ll_rank_experience_content.setVisibility(View.VISIBLE);
				}

				if (responseSalary.res.degree_ratio == null) {
					holder.ll_rank_education.removeAllViews();
					holder.ll_rank_education_content.setVisibility(View.GONE);
				} else {
					List<MajorDetailDegreeRatioBaseModel> degree_ratio = responseSalary.res.degree_ratio;
					if (degree_ratio != null && degree_ratio.size() > 0) {
						holder.ll_rank_education.removeAllViews();
						for (int i = 0; i < degree_ratio.size(); i++) {
							MajorDetailDegreeRatioBaseModel tmp = degree_ratio.get(i);
							Drawable lowMoney = mContext.getResources().getDrawable(R.drawable.university_study);
							ProgressItemView progressItemView = new ProgressItemView(mContext);
							int process = Integer.parseInt(tmp.ratio.substring(0,
									tmp.ratio.lastIndexOf("%")));
							progressItemView.setProgressData(tmp.degree, lowMoney, process);
							holder.ll_rank_education.addView(progressItemView);
						}
					}
					holder.ll_rank_education_content.setVisibility(View.VISIBLE);
				}

				// Each section's list is shown or hidden from its flag, with the up or down icon
				// to match; area, money and experience also toggle a separator line.
				if (expandableOperate.salaryRankAreaIsExpand) {
					holder.ll_rank_area.setVisibility(View.VISIBLE);
					holder.loadmore_salary_rank_area.setImageDrawable(getResources().getDrawable(
							R.drawable.up));
					holder.line_area_2.setVisibility(View.VISIBLE);
				} else if (!expandableOperate.salaryRankAreaIsExpand) {
					holder.ll_rank_area.setVisibility(View.GONE);
					holder.loadmore_salary_rank_area.setImageDrawable(getResources().getDrawable(
							R.drawable.loadmore_down));
					holder.line_area_2.setVisibility(View.GONE);
				}

				if (expandableOperate.salaryRankMoneyIsExpand) {
					holder.ll_rank_money.setVisibility(View.VISIBLE);
					holder.loadmore_salary_rank_money.setImageDrawable(getResources().getDrawable(
							R.drawable.up));
					holder.line_money_2.setVisibility(View.VISIBLE);
				} else if (!expandableOperate.salaryRankMoneyIsExpand) {
					holder.ll_rank_money.setVisibility(View.GONE);
					holder.loadmore_salary_rank_money.setImageDrawable(getResources().getDrawable(
							R.drawable.loadmore_down));
					holder.line_money_2.setVisibility(View.GONE);
				}

				if (expandableOperate.salaryRankExperienceIsExpand) {
					holder.ll_rank_experience.setVisibility(View.VISIBLE);
					holder.loadmore_salary_rank_experience.setImageDrawable(getResources()
							.getDrawable(R.drawable.up));
					holder.line_experience_2.setVisibility(View.VISIBLE);
				} else if (!expandableOperate.salaryRankExperienceIsExpand) {
					holder.ll_rank_experience.setVisibility(View.GONE);
					holder.loadmore_salary_rank_experience.setImageDrawable(getResources()
							.getDrawable(R.drawable.loadmore_down));
					holder.line_experience_2.setVisibility(View.GONE);
				}

				// The education section has no separator line to toggle.
				if (expandableOperate.salaryRankEducationIsExpand) {
					holder.ll_rank_education.setVisibility(View.VISIBLE);
					holder.loadmore_salary_rank_education.setImageDrawable(getResources()
							.getDrawable(R.drawable.up));
				} else if (!expandableOperate.salaryRankEducationIsExpand) {
					holder.ll_rank_education.setVisibility(View.GONE);
					holder.loadmore_salary_rank_education.setImageDrawable(getResources()
							.getDrawable(R.drawable.loadmore_down));
				}

			}
		}

		/**
		 * Resets this row's tabs to unselected colors before getView highlights the current one.
		 */
		private void initTableHost(ViewHolder holder) {
			holder.tab1.setBackgroundColor(mContext.getResources().getColor(R.color.major_info_tabs_bg));
			holder.tab2.setBackgroundColor(mContext.getResources().getColor(R.color.major_info_tabs_bg));
			holder.tab3.setBackgroundColor(mContext.getResources().getColor(R.color.major_info_tabs_bg));
			holder.tab1.setTextColor(mContext.getResources().getColor(R.color.major_info_tabs_text));
			holder.tab2.setTextColor(mContext.getResources().getColor(R.color.major_info_tabs_text));
			holder.tab3.setTextColor(mContext.getResources().getColor(R.color.major_info_tabs_text));
		}

		/**
		 * Hides every section first, because a recycled view may still show the section of another
		 * tab.
		 */
		private void initViews(ViewHolder holder) {
			holder.major_info_tabs.setVisibility(View.GONE);
			holder.intruduce.setVisibility(View.GONE);
			holder.opensalary.setVisibility(View.GONE);
			holder.openschool.setVisibility(View.GONE);
		}

		/**
		 * Draws the salary-by-years line chart into _ll_root, replacing any chart already there.
		 */
		private void lineView2(final LinearLayout _ll_root) {
			final List<MajorDetailSalaryStairBaseModel> salary_stair = responseSalary.res.salary_stair;

			// At least two steps are needed, the same rule initSalaryData uses before calling
			// this.
			if(salary_stair == null || responseSalary.res.salary_stair.size()<2) {
				return;
			}
			if(_ll_root==null){
				return;
			}
			// Removes the previous chart so binding the row again does not stack a second one.
			_ll_root.removeAllViews();
			LineChartView chartView = new LineChartView(MajorQueryInfoActivity.this);
			int padding =AppUtils.dpToPx(3,getApplicationContext());
			LinearLayout.LayoutParams margingilp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			margingilp.setMargins(0, 0, 0, padding);
			chartView.setLayoutParams(margingilp);
			chartView.setPadding(0, 0, 0, padding);

			_ll_root.addView(chartView);
			ChartData chartData = new ChartData();
			// Each step is plotted in thousands, with an unlabeled point added before the first and after the last
			for (int i = 0; i < salary_stair.size(); i++) {
				MajorDetailSalaryStairBaseModel tmp = salary_stair.get(i);
				// Each money value must be an integer string. The amounts are divided with integer
				// division, so fractions of a thousand are dropped.
				int money = Integer.valueOf(tmp.money);
				if (i == 0) {
					// Example: steps 5000 and 8000 produce the points ("", 4), (years, 5), (years,
					// 8), ("", 8), since 4000/1000 = 4 and 8500/1000 = 8.
					chartData.addEntry(new ChartEntry("", (money - 1000) / 1000));
					chartData.addEntry(new ChartEntry(tmp.years, money / 1000));
				} else {
					if (i == salary_stair.size() - 1) {
						chartData.addEntry(new ChartEntry(tmp.years, money / 1000));
						chartData.addEntry(new ChartEntry("", (money + 500) / 1000));
					} else {
						chartData.addEntry(new ChartEntry(tmp.years, money / 1000));
					}
				}

			}
			// Line, point and fill use one orange color, with the fill at alpha 77.
			chartData.setLineWidth(10f);
			chartData.setPointInnerColor(Color.WHITE);
			chartData.setPointColor(Color.rgb(255, 149, 85));// 点颜色
			chartData.setLineColor(Color.rgb(255, 149, 85));// line颜色
			chartData.setFillColor(Color.argb(77, 255, 149, 85));// line下填充颜色
			chartData.setFillEnabled(true);
			chartView.setChartData(chartData);
			chartView.setEnabled(true);
			Paint paint = new Paint();
			paint.setColor(Color.rgb(250, 250, 250));
			paint.setStrokeWidth(AppUtils.dpToPx(1,MajorQueryInfoActivity.this));
			chartView.setGridLines(ChartDirection.HORIZONTAL, paint);
			chartView.setAxisColor(Color.rgb(255, 149, 85));
			chartView.setAxisVisible(true);

			// Axis labels are hidden, so the text size and label count settings do not appear on
			// screen.
			chartView.setLabelsVisible(false);
			chartView.setTextSize(10f);// 字体
			chartView.setLabelCount(5);
			chartView.setChartMargin(10f);
			chartView.refresh();
		}

		/**
		 * Row count for the current tab. With no schools, the academy tab shows only the tab row.
		 */
		@Override
		public int getCount() {
			// Introduction and salary always have exactly two rows: the tabs and one content row.
			if(type==MAJOR_INFO_TYPE_INTRODUCE||type==MAJOR_INFO_TYPE_SALARY){
				return 2;
			}
			// Academy mode has the tab row and one adapter row per loaded school.
			if(school_list!=null&&school_list.size()>0){
				return  school_list.size() + 1;
			}
			return 1;
		}

		/**
		 * Returns the position itself, since rows are drawn from shared fields and not from
		 * per-row items.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public int getTypeValue() {
			return type;
		}

		/**
		 * Binds one row: finds or reuses its holder, hides all sections, then shows the tab row
		 * for position 0 or the current tab's section for the rest.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Every row inflates the same layout, so any recycled view can serve any row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.item_major_query_detail_content, null);
				holder.major_info_tabs = (LinearLayout) convertView
						.findViewById(R.id.major_info_tabs);
				holder.intruduce = (LinearLayout) convertView.findViewById(R.id.intruduce);
				holder.opensalary = (LinearLayout) convertView.findViewById(R.id.opensalary);
				holder.openschool = (RelativeLayout) convertView.findViewById(R.id.openschool);

				holder.rlSalaryEmpty = (RelativeLayout) convertView
						.findViewById(R.id.rlSalaryEmpty);
				holder.ll_salary_content = (LinearLayout) convertView
						.findViewById(R.id.ll_salary_content);

				holder.rlDirectEmpty = (RelativeLayout) convertView
						.findViewById(R.id.rlDirectEmpty);
				holder.ll_direct_content = (LinearLayout) convertView
						.findViewById(R.id.ll_direct_content);

				holder.tab1 = (TextView) convertView.findViewById(R.id.tab1);
				holder.tab2 = (TextView) convertView.findViewById(R.id.tab2);
				holder.tab3 = (TextView) convertView.findViewById(R.id.tab3);

				holder.ll_rank_area = (LinearLayout) convertView.findViewById(R.id.ll_rank_area);
				holder.ll_rank_money = (LinearLayout) convertView.findViewById(R.id.ll_rank_money);
				holder.ll_rank_experience = (LinearLayout) convertView
						.findViewById(R.id.ll_rank_experience);
				holder.ll_rank_education = (LinearLayout) convertView
						.findViewById(R.id.ll_rank_education);

				holder.loadmore_salary_rank_area = (ImageView) convertView
						.findViewById(R.id.loadmore_salary_rank_area);
				holder.loadmore_salary_rank_money = (ImageView) convertView
						.findViewById(R.id.loadmore_salary_rank_money);
				holder.loadmore_salary_rank_experience = (ImageView) convertView
						.findViewById(R.id.loadmore_salary_rank_experience);
				holder.loadmore_salary_rank_education = (ImageView) convertView
						.findViewById(R.id.loadmore_salary_rank_education);

				holder.rl_loadmore_salary_rank_area = (RelativeLayout) convertView
						.findViewById(R.id.rl_loadmore_salary_rank_area);
				holder.rl_loadmore_salary_rank_money = (RelativeLayout) convertView
						.findViewById(R.id.rl_loadmore_salary_rank_money);
				holder.rl_loadmore_salary_rank_experience = (RelativeLayout) convertView
						.findViewById(R.id.rl_loadmore_salary_rank_experience);
				holder.rl_loadmore_salary_rank_education = (RelativeLayout) convertView
						.findViewById(R.id.rl_loadmore_salary_rank_education);

				holder.line_area_2 = convertView.findViewById(R.id.line_area_2);
				holder.line_money_2 = convertView.findViewById(R.id.line_money_2);
				holder.line_experience_2 = convertView.findViewById(R.id.line_experience_2);

				holder.salary_chart_average = (TextView) convertView
						.findViewById(R.id.salary_chart_average);
				holder.ll_salary_average_content = (LinearLayout) convertView
						.findViewById(R.id.ll_salary_average_content);
				holder.ll_rank_area_content = (LinearLayout) convertView
						.findViewById(R.id.ll_rank_area_content);
				holder.ll_rank_salary_content = (LinearLayout) convertView
						.findViewById(R.id.ll_rank_salary_content);
				holder.ll_rank_experience_content = (LinearLayout) convertView
						.findViewById(R.id.ll_rank_experience_content);
				holder.ll_rank_education_content = (LinearLayout) convertView
						.findViewById(R.id.ll_rank_education_content);

				holder.ll_loadmore_salary_rank_area = (LinearLayout) convertView
						.findViewById(R.id.ll_loadmore_salary_rank_area);
				holder.ll_loadmore_salary_rank_money = (LinearLayout) convertView
						.findViewById(R.id.ll_loadmore_salary_rank_money);
				holder.ll_loadmore_salary_rank_experience = (LinearLayout) convertView
						.findViewById(R.id.ll_loadmore_salary_rank_experience);
				holder.ll_loadmore_salary_rank_education = (LinearLayout) convertView
						.findViewById(R.id.ll_loadmore_salary_rank_education);

				holder.ll_salary_chart = (LinearLayout) convertView
						.findViewById(R.id.ll_salary_chart);
				holder.loadmore_employment_direction = (ImageView) convertView
						.findViewById(R.id.loadmore_employment_direction);

				holder.employment_direction = (TextView) convertView
						.findViewById(R.id.employment_direction);
				holder.tvSchoolAttentionInMajorInfo=(TextView)convertView.findViewById(R.id.tvSchoolAttentionInMajorInfo);
				holder.major_query_detail_academy_name = (TextView) convertView
						.findViewById(R.id.major_query_detail_academy_name);
				holder.major_query_detail_academy_is211 = (TextView) convertView
						.findViewById(R.id.major_query_detail_academy_is211);
				holder.major_query_detail_academy_is985 = (TextView) convertView
						.findViewById(R.id.major_query_detail_academy_is985);
				holder.major_query_detail_academy_number = (TextView) convertView
						.findViewById(R.id.major_query_detail_academy_number);
				holder.major_query_detail_academy_uni_level = (TextView) convertView
						.findViewById(R.id.major_query_detail_academy_uni_level);

				// The holder is stored on the view so a recycled view skips the lookups.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			initViews(holder);
			// Row 0 is the tab row, with the current type's tab highlighted.
			if (position == 0) {
				holder.major_info_tabs.setVisibility(View.VISIBLE);
				initTableHost(holder);
				if (type == MAJOR_INFO_TYPE_INTRODUCE) {
					holder.tab1.setBackgroundColor(mContext.getResources().getColor(R.color.major_info_tabe_choose_bg));
					holder.tab1.setTextColor(mContext.getResources().getColor(R.color.major_info_tabs_choose_text));
				} else if (type == MAJOR_INFO_TYPE_ACADEMY) {
					holder.tab2.setBackgroundColor(mContext.getResources().getColor(R.color.major_info_tabe_choose_bg));
					holder.tab2.setTextColor(mContext.getResources().getColor(R.color.major_info_tabs_choose_text));
				} else if (type == MAJOR_INFO_TYPE_SALARY) {
					holder.tab3.setBackgroundColor(mContext.getResources().getColor(R.color.major_info_tabe_choose_bg));
					holder.tab3.setTextColor(mContext.getResources().getColor(R.color.major_info_tabs_choose_text));
				}

			} else {
				if (type == MAJOR_INFO_TYPE_INTRODUCE) {
					holder.intruduce.setVisibility(View.VISIBLE);
					initIntruduceData(holder);
				} else if (type == MAJOR_INFO_TYPE_ACADEMY) {
					holder.openschool.setVisibility(View.VISIBLE);
					initAcademyData(holder, position);
					// A new listener is set on each bind, so the follow button always acts on the
					// row it now shows.
					holder.tvSchoolAttentionInMajorInfo.setOnClickListener(new OnSchoolAttentionClickListener(position));
				} else if (type == MAJOR_INFO_TYPE_SALARY) {
					holder.opensalary.setVisibility(View.VISIBLE);
					initSalaryData(holder);
				}
			}

			// Listeners are attached on every bind, so views inflated earlier and recycled still
			// route their clicks to this adapter.
			holder.tab1.setOnClickListener(this);
			holder.tab2.setOnClickListener(this);
			holder.tab3.setOnClickListener(this);
			holder.loadmore_employment_direction.setOnClickListener(this);
			holder.loadmore_salary_rank_area.setOnClickListener(this);
			holder.loadmore_salary_rank_money.setOnClickListener(this);
			holder.loadmore_salary_rank_experience.setOnClickListener(this);
			holder.loadmore_salary_rank_education.setOnClickListener(this);
			holder.ll_loadmore_salary_rank_area.setOnClickListener(this);
			holder.ll_loadmore_salary_rank_money.setOnClickListener(this);
			holder.ll_loadmore_salary_rank_experience.setOnClickListener(this);
			holder.ll_loadmore_salary_rank_education.setOnClickListener(this);
			holder.rl_loadmore_salary_rank_area.setOnClickListener(this);
			holder.rl_loadmore_salary_rank_money.setOnClickListener(this);
			holder.rl_loadmore_salary_rank_experience.setOnClickListener(this);
			holder.rl_loadmore_salary_rank_education.setOnClickListener(this);

			return convertView;
		}

		/**
		 * Handles clicks inside rows: the list's tab row and the expand controls of the salary
		 * sections.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tab1:
					type = MAJOR_INFO_TYPE_INTRODUCE;
					notifyDataSetChanged();
					// Leaving the academy tab ends any pull-up and disables paging.
					completeRefresh();
					break;
				case R.id.tab2:
					type = MAJOR_INFO_TYPE_ACADEMY;
					// The list's academy tab always reloads the first page and then enables
					// pull-up paging.
					initMajoraAademyData(true);
					notifyDataSetChanged();
					src_data.setMode(Mode.PULL_UP_TO_REFRESH);
					break;
				case R.id.tab3:
					type = MAJOR_INFO_TYPE_SALARY;
					// The salary tab reuses the stored response or fetches it.
					initMajorSalaryData();
					notifyDataSetChanged();
					completeRefresh();
					break;

				case R.id.loadmore_salary_rank_area:
				case R.id.ll_loadmore_salary_rank_area:
				case R.id.rl_loadmore_salary_rank_area:
					// The icon, its LinearLayout and its RelativeLayout all flip the same flag;
					// the rebuild applies the new state.
					if (expandableOperate.salaryRankAreaIsExpand)
						expandableOperate.salaryRankAreaIsExpand = false;
					else
						expandableOperate.salaryRankAreaIsExpand = true;

					notifyDataSetChanged();
					break;

				case R.id.loadmore_salary_rank_money:
				case R.id.ll_loadmore_salary_rank_money:
				case R.id.rl_loadmore_salary_rank_money:
					if (expandableOperate.salaryRankMoneyIsExpand)
						expandableOperate.salaryRankMoneyIsExpand = false;
					else
						expandableOperate.salaryRankMoneyIsExpand = true;

					notifyDataSetChanged();
					break;

				case R.id.loadmore_salary_rank_experience:
				case R.id.ll_loadmore_salary_rank_experience:
				case R.id.rl_loadmore_salary_rank_experience:
					if (expandableOperate.salaryRankExperienceIsExpand)
						expandableOperate.salaryRankExperienceIsExpand = false;
					else
						expandableOperate.salaryRankExperienceIsExpand = true;

					notifyDataSetChanged();
					break;

				case R.id.loadmore_salary_rank_education:
				case R.id.ll_loadmore_salary_rank_education:
				case R.id.rl_loadmore_salary_rank_education:
					if (expandableOperate.salaryRankEducationIsExpand)
						expandableOperate.salaryRankEducationIsExpand = false;
					else
						expandableOperate.salaryRankEducationIsExpand = true;

					notifyDataSetChanged();
					break;

				default:
					break;
			}
		}

		/**
		 * Only changes the tab; the caller must call notifyDataSetChanged for the rows to change.
		 */
		public void setTypeValue(int value) {
			type = value;
		}

	}

}
