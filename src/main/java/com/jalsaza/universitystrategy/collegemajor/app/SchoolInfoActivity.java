/*
 * Shows one university's detail page, whose ID arrives as an intent extra. onCreate reads the ID,
 * binds views and listeners, then starts a single HTTP request. The JSON reply goes through
 * setResponse, which fills the header, tags, follow button and an accordion list of up to four
 * text sections. The parsed reply is kept in the response field, and the click handlers read it to
 * decide whether a child screen can open yet. Until the reply arrives, the score and specialty
 * tabs only show a loading toast.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onUserLoginEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.ChangeSchoolStat;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SchoolInfoResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.AnimatedExpandableListView;
import com.jalsaza.universitystrategy.collegemajor.widget.ExpandableBaseAdapter;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SchoolInfoActivity extends mBaseActivity implements
		OnClickListener {

	/**
	 * Intent extra key under which callers pass the university ID that this screen loads.
	 */
	public static String UNI_ID_FLAG = "UNI_ID_FLAG";

	/**
	 * Replaced in initIntentData by the extra's value, which is null when the caller sent no
	 * extra; it then feeds both the request URL and every child screen's intent.
	 */
	private String uni_id = "0";

	/**
	 * Set by the request's onStart and cleared by its onFinsh, so initData cannot start a second
	 * request while one is in flight.
	 */
	boolean isLoading = false;

	private LinearLayout llImg_total;
	private RoundedImageView riSlogo;
	private ImageView ivSchoolImage;
	private TextView tvImg_total;
	private TextView tvUni_name;
	private TextView tvAreaName;
	private TextView tvIs_985;
	private TextView tvIs_211;
	private TextView tvIs_zhiming;
	private TextView tvGkp_rankLabel;
	TextView tvIs_guanzhu;
	private TextView tvUni_intro;

	private MyAppTitle mNewAppTitle;

	ScrollView svSchoolInfo;

	/**
	 * Receives the message that setResponse sends after the list is filled, and resets the scroll
	 * view to the top. Any exception from the scroll is printed instead of thrown.
	 */
	Handler mSchoolInfoHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				svSchoolInfo.scrollTo(0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Builds the URL from uni_id and issues a GET. The reply is parsed twice: first into the base
	 * model, to check errcode (only "0" counts as success, otherwise errmsg is toasted), then in
	 * full by setResponse.
	 */
	private void initData() {
		if (!isLoading) {
			String url = String.format(ApiUrls.schoolUrlFormat, uni_id);
			HttpUtil.getString(url, new RequestCallback() {

				@Override
				public void onStart() {
					// The status tip stays up until onFinsh; onBackPressed uses its visibility to
					// tell that a request is still running.
					getStatusTip().show();
					isLoading = true;
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.request_failure, 1000);
				}

				@Override
				public void onResponse(String result) {
					InterfaceResponseBase resB;
					// An unparsable body or a null result gets the same invalid-response toast and
					// leaves the screen unfilled.
					try {
						resB = gson.fromJson(result,
								InterfaceResponseBase.class);
					} catch (Exception e) {
						ToastUtil.showResToastDuration(getApplicationContext(),
								R.string.invalid_response, 1000);
						return;
					}
					if (resB == null) {
						ToastUtil.showResToastDuration(getApplicationContext(),
								R.string.invalid_response, 1000);
						return;
					}
					if (!"0".equals(resB.errcode)) {
						ToastUtil.showText(getApplicationContext(),
								resB.errmsg, 1000);
					} else {
						// Any exception while binding the reply is reduced to a generic toast, so
						// a partly filled screen can remain.
						try {
							setResponse(result);
						} catch (Exception e) {
							ToastUtil.showResToastDuration(
									getApplicationContext(),
									R.string.exception_tips, 1000);
						}
					}
				}

				@Override
				public void onFinsh() {
					getStatusTip().dismiss();
					isLoading = false;
				}
			});

		}
	}

	/**
	 * Registers this activity for login events, with onUserLoginEvent as the handler; a
	 * registration failure is only printed.
	 */
	private void initEventBus() {
		try {
			EventBus.getDefault().register(this, "onUserLoginEvent");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initIntentData() {
		Intent intent = getIntent();
		uni_id = intent.getStringExtra(UNI_ID_FLAG);
	}

	private void initLayout() {

		mNewAppTitle = (MyAppTitle) findViewById(R.id.my_app_title);

		llImg_total = (LinearLayout) findViewById(R.id.ll_img_total);
		ivSchoolImage = (ImageView) findViewById(R.id.iv_school_info_backGround);
		svSchoolInfo = (ScrollView) findViewById(R.id.sv_school_info_container);

		riSlogo = (RoundedImageView) findViewById(R.id.ri_signature);
		tvUni_name = (TextView) findViewById(R.id.tv_uni_name);
		tvAreaName = (TextView) findViewById(R.id.tv_area_name);
		tvIs_985 = (TextView) findViewById(R.id.tv_is_985);
		tvIs_211 = (TextView) findViewById(R.id.tv_is_211);
		tvIs_zhiming = (TextView) findViewById(R.id.tv_is_zhiming);
		tvGkp_rankLabel = (TextView) findViewById(R.id.tv_gkp_rank_label);
		tvIs_guanzhu = (TextView) findViewById(R.id.tv_is_guanzhu);
		tvUni_intro = (TextView) findViewById(R.id.tv_uni_intro);
		tvImg_total = (TextView) findViewById(R.id.tv_img_total);

		/* 可扩展的listview */
		lvList = (AnimatedExpandableListView) findViewById(R.id.stickyListview);

	}

	/**
	 * All image entry points and all twelve tab views route to the single onClick below, which
	 * switches on the view ID.
	 */
	private void initListener() {
		findViewById(R.id.iv_school_info_backGround).setOnClickListener(this);
		llImg_total.setOnClickListener(this);
		findViewById(R.id.tv_img1).setOnClickListener(this);
		findViewById(R.id.tv_img_total).setOnClickListener(this);

		findViewById(R.id.ll_info_tab1).setOnClickListener(this);
		findViewById(R.id.ll_info_tab2).setOnClickListener(this);
		findViewById(R.id.ll_info_tab3).setOnClickListener(this);
		findViewById(R.id.ll_info_tab4).setOnClickListener(this);
		findViewById(R.id.ll_info_tab5).setOnClickListener(this);
		findViewById(R.id.ll_info_tab6).setOnClickListener(this);
		findViewById(R.id.ll_info_tab7).setOnClickListener(this);
		findViewById(R.id.ll_info_tab8).setOnClickListener(this);
		findViewById(R.id.ll_info_tab9).setOnClickListener(this);
		findViewById(R.id.ll_info_tab10).setOnClickListener(this);
		findViewById(R.id.ll_info_tab11).setOnClickListener(this);
		findViewById(R.id.ll_info_tab12).setOnClickListener(this);

	}

	/**
	 * Opens the gallery only after a reply has arrived with a non-empty image count other than
	 * "0". This matches the rule setResponse uses to show or hide llImg_total.
	 */
	private void openSchoolImageList() {
		if (response == null
				|| TextUtils.isEmpty(response.res.img_total)
				|| response.res.img_total.equals("0")) {
			return;
		} else {
			Intent intent = new Intent(this, SchoolInfoImageList.class);
			intent.putExtra(SchoolInfoImageList.UNI_ID_FLAG, uni_id);
			intent.putExtra(SchoolInfoImageList.UNI_NAME_FLAG,
					response.res.uni_name);
			startActivity(intent);
		}
	}

	/**
	 * Opens the in-app browser on the college intro page for this uni_id; it needs no loaded
	 * reply.
	 */
	private void openSchoolLife() {
		Intent intent = new Intent(this, BrowserActivity.class);
		intent.putExtra("BROWSER_URL_INFO",
				String.format(ApiUrls.collegeIntroUrlFormat, uni_id));
		startActivity(intent);
	}

	private void setMyAppTitle() {
		mNewAppTitle.initViewsVisible(true, false, true, false, true);
		mNewAppTitle.setLeftButton(true, ApiUrls.indentSpaces, 0);
		mNewAppTitle.setOnLeftButtonClickListener(new LeftButtonListener() {

			@Override
			public void onLeftButtonClick(View button) {
				onBackPressed();
			}
		});
	}

	/**
	 * While the status tip is showing, the first back press dismisses it and resets the request
	 * queue instead of leaving. A second press, with the tip gone, finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		if (getStatusTip().isShowing()) {
			getStatusTip().dismiss();
			HttpUtil.resetRequestQueue();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Cases that build an intent leave it here for the single startActivity at the end; cases
		// that open screens themselves leave it null.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_school_info_backGround:
		case R.id.ll_img_total:
		case R.id.tv_img1:
		case R.id.tv_img_total:
			openSchoolImageList();
			break;

		case R.id.ll_info_tab1:
		case R.id.ll_info_tab2:
		case R.id.ll_info_tab3:
			// Tabs 1 to 6 need the school name from the reply, so a missing response, missing res
			// or empty uni_name all give the same loading toast and return without navigating.
			if (response == null) {
				ToastUtil.showText(getApplicationContext(), getResources()
						.getString(R.string.loading_school_info), 1000);
				return;
			}
			if (response.res == null) {
				ToastUtil.showText(getApplicationContext(), getResources()
						.getString(R.string.loading_school_info), 1000);
				return;
			}
			if (TextUtils.isEmpty(response.res.uni_name)) {
				ToastUtil.showText(getApplicationContext(), getResources()
						.getString(R.string.loading_school_info), 1000);
				return;
			}
			intent = new Intent(this, SchoolScoreInfoActivity.class);
			intent.putExtra(SchoolScoreInfoActivity.UNI_ID_FLAG, uni_id);
			intent.putExtra(SchoolScoreInfoActivity.UNI_NAME_FLAG,
					response.res.uni_name);
			break;

		case R.id.ll_info_tab4:
		case R.id.ll_info_tab5:
		case R.id.ll_info_tab6:
			if (response == null) {
				ToastUtil.showText(getApplicationContext(), getResources()
						.getString(R.string.loading_school_info), 1000);
				return;
			}
			if (response.res == null) {
				ToastUtil.showText(getApplicationContext(), getResources()
						.getString(R.string.loading_school_info), 1000);
				return;
			}
			if (TextUtils.isEmpty(response.res.uni_name)) {
				ToastUtil.showText(getApplicationContext(), getResources()
						.getString(R.string.loading_school_info), 1000);
				return;
			}
			intent = new Intent(this, SchoolSpecialtyInfoActivity.class);
			intent.putExtra(SchoolSpecialtyInfoActivity.UNI_ID_FLAG, uni_id);
			intent.putExtra(SchoolSpecialtyInfoActivity.UNI_NAME_FLAG,
					response.res.uni_name);
			break;

		case R.id.ll_info_tab7:
		case R.id.ll_info_tab8:
		case R.id.ll_info_tab9:
			openSchoolLife();
			break;

		case R.id.ll_info_tab10:
		case R.id.ll_info_tab11:
		case R.id.ll_info_tab12:
			// Unlike the score and specialty tabs, this screen gets only the ID and opens even
			// before the reply has loaded.
			intent = new Intent(this, SchoolInfoBeautifulActivity.class);
			intent.putExtra(SchoolInfoBeautifulActivity.UNI_ID_FLAG, uni_id);
			break;

		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of the steps below matters: uni_id must be read before initData builds the
		// URL, and views must be bound before initListener and setMyAppTitle use them.
		setContentView(R.layout.activity_school_info);
		super.onCreate(savedInstanceState);
		initIntentData();
		initLayout();
		initListener();
		initData();
		initEventBus();
		setMyAppTitle();
	}

	@Override
	protected void onDestroy() {
		// Clears the shared image loader's memory cache when the page closes, dropping bitmaps
		// such as the header image.
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}

	public void onUserLoginEvent(onUserLoginEvent event) {
		// A null event is ignored.
		if (event == null) {
			return;
		}
		if (event.isLogin) {
			int loginSource = event.loginSource;
			if (loginSource == ThirdLoginActivity.ThiredLoginSource_SearchVolunteer) {

			} else {

			}
		}
	}

	/**
	 * Stays null until setResponse parses a successful reply; onClick and openSchoolImageList test
	 * it to decide whether the data is loaded.
	 */
	SchoolInfoResponseModel response;

	/**
	 * Turns a successful JSON reply into screen state. Each "1"/"0" flag becomes a visibility or a
	 * label, and each non-empty text field becomes one accordion group. The method ends by posting
	 * a scroll-to-top, so the page opens at the header after the list grows.
	 */
	final void setResponse(String result) {
		try {
			response = gson.fromJson(result, SchoolInfoResponseModel.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.invalid_response, 1000);
			return;
		}
		if (response != null) {
			AppUtils.loadImageByPath(ivSchoolImage, response.res.header_img,
					AppUtils.dpToPx(150f, getApplicationContext()),
					AppUtils.dpToPx(MainActivity.screenWidth, getApplicationContext()));
			AppUtils.loadImageSquareAlt(riSlogo, response.res.uni_id,
					AppUtils.dpToPx(60f, getApplicationContext()));

			mNewAppTitle.setAppTitle(response.res.uni_name);
			tvUni_name.setText(response.res.uni_name);
			tvAreaName.setText(response.res.prov_name);
			// Only the exact string "1" shows a tag; null, "0" or any other value hides it.
			tvIs_985.setVisibility("1".equals(response.res.is_985) ? View.VISIBLE
					: View.GONE);
			tvIs_211.setVisibility("1".equals(response.res.is_211) ? View.VISIBLE
					: View.GONE);
			tvIs_zhiming
					.setVisibility(TextUtils.isEmpty(response.res.uni_level) ? View.GONE
							: View.VISIBLE);
			tvIs_zhiming.setText(response.res.uni_level);

			// The format resource is used as a plain prefix with the rank appended, not passed to
			// String.format.
			tvGkp_rankLabel.setText(new StringBuilder(
					getString(R.string.gkp_ranklabel_format))
					.append(response.res.gkp_rank).toString());
			tvUni_intro.setText(response.res.uni_intro);

			if (TextUtils.isEmpty(response.res.img_total)
					|| response.res.img_total.equals("0")) {
				llImg_total.setVisibility(View.GONE);
			} else {
				llImg_total.setVisibility(View.VISIBLE);
				tvImg_total.setText(response.res.img_total);
			}

			if ("1".equals(response.res.is_focus)) {
				tvIs_guanzhu.setText("已关注");
				tvIs_guanzhu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.stroke_circle_accent_fill_shape));
			} else {
				tvIs_guanzhu.setText("关注");
				tvIs_guanzhu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.stroke_circle_white_fill_shape));
			}
			// Without a user_id, a tap shows the login popup centred on the root layout. Otherwise
			// it asks to flip the current state: is_focus "1" requests an unfollow, and any other
			// value requests a follow.
			tvIs_guanzhu.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(mUserInfo.user_id)) {
						PopupWindow window = getLoginPop(ThirdLoginActivity.ThiredLoginSource_SchoolInfo);
						window.showAtLocation(
								(View) findViewById(R.id.school_info_root_ll),
								Gravity.CENTER, 0, 0);
						window.update();

					} else {
						boolean isFavorite = !"1".equals(response.res.is_focus);
						AppUtils.changeSchoolFavorite(SchoolInfoActivity.this,
								response.res.uni_id, isFavorite,
								new ChangeSchoolStat() {

									@Override
									public void changedSchoolStatListener(
											boolean changed) {
										// The callback's flag, not the requested value, decides
										// the label and what is_focus becomes. So is_focus always
										// follows the last reported state, and the next tap
										// requests the opposite.
										if (changed) {
											tvIs_guanzhu.setText("已关注");
											tvIs_guanzhu
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.stroke_circle_accent_fill_shape));
											response.res.is_focus = "1";
										} else {
											tvIs_guanzhu.setText("关注");
											tvIs_guanzhu
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.stroke_circle_white_fill_shape));
											response.res.is_focus = "0";
										}
									}
								});

					}
				}
			});
			// Each non-empty section becomes a group with exactly one child holding the whole
			// text. Empty sections are skipped, so the list holds zero to four groups in this
			// fixed order.
			List<GroupItem> items = new ArrayList<GroupItem>();
			if (!TextUtils.isEmpty(response.res.banxue)) {
				GroupItem item = new GroupItem();
				item.title = "办学特色";
				ChildItem child = new ChildItem();
				child.title = response.res.banxue;
				item.items.add(child);
				items.add(item);
			}

			if (!TextUtils.isEmpty(response.res.xuefei)) {
				GroupItem item = new GroupItem();
				item.title = "学费与奖金";
				ChildItem child = new ChildItem();
				child.title = response.res.xuefei;
				item.items.add(child);
				items.add(item);
			}

			if (!TextUtils.isEmpty(response.res.biyesheng)) {
				GroupItem item = new GroupItem();
				item.title = "毕业生与就业";
				ChildItem child = new ChildItem();
				child.title = response.res.biyesheng;
				item.items.add(child);
				items.add(item);
			}

			if (!TextUtils.isEmpty(response.res.chengshi)) {
				GroupItem item = new GroupItem();
				item.title = "城市特点";
				ChildItem child = new ChildItem();
				child.title = response.res.chengshi;
				item.items.add(child);
				items.add(item);
			}

			expandableListAdapter = new mExampleAdapter();
			expandableListAdapter.setData(items);
			lvList.setAdapter(expandableListAdapter);
			lvList.setGroupIndicator(null);
			// Accordion behaviour: tapping a collapsed group collapses every other group, then
			// expands it. With groups 0 to 3 and group 2 open, tapping 1 collapses 0, 2 and 3 and
			// opens 1. Tapping an open group just collapses it. Returning true stops the list's
			// default toggle.
			lvList.setOnGroupClickListener(new OnGroupClickListener() {

				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					if (!lvList.isGroupExpanded(groupPosition)) {
						int groupCount = expandableListAdapter.getGroupCount();
						for (int i = 0; i < groupCount; i++) {
							if (i != groupPosition) {
								lvList.collapseGroup(i);
							}
						}
						lvList.expandGroup(groupPosition);
					} else {
						lvList.collapseGroup(groupPosition);
					}
					return true;
				}
			});
			// Posting through the list delays the scroll until the queued work that follows the
			// adapter change has run; the handler then resets the scroll view.
			lvList.post(new Runnable() {

				@Override
				public void run() {
					mSchoolInfoHandler.sendEmptyMessage(0);
				}
			});
		}
	}

	/**
	 * Adapter over the GroupItem list from setResponse; setData must be called before the list
	 * asks for counts or views. Group and child IDs are just their positions.
	 */
	class mExampleAdapter extends ExpandableBaseAdapter {
		private List<GroupItem> items;

		public void setData(List<GroupItem> items) {
			this.items = items;
		}

		@Override
		public ChildItem getChild(int groupPosition, int childPosition) {
			return items.get(groupPosition).items.get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public GroupItem getGroup(int groupPosition) {
			return items.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return items.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView. The up-arrow background is
			// set only for expanded groups.
			View v = View.inflate(getApplicationContext(),
					R.layout.item_univeristy_group, null);
			TextView tv_school_name = (TextView) v
					.findViewById(R.id.tv_school_name);
			ImageView ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
			if (isExpanded) {
				ivIcon.setBackgroundResource(R.drawable.icon_uparrow);
			}
			tv_school_name.setText(items.get(groupPosition).title);
			return v;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public int getRealChildrenCount(int groupPosition) {
			return items.get(groupPosition).items.size();
		}

		@Override
		public View getRealChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View v = View.inflate(getApplicationContext(),
					R.layout.item_univeristy_child, null);
			TextView tvChildTitle = (TextView) v.findViewById(R.id.tv_title);
			// Index 0 is used because setResponse gives every group exactly one child.
			String str = items.get(groupPosition).items.get(0).title;
			String s = "";
			// If styling throws, the raw section text is used instead, so the section still shows.
			try {
				s = replyTextStyle(str);
			} catch (Exception e) {
				s = items.get(groupPosition).items.get(0).title;
				e.printStackTrace();
			}
			tvChildTitle.setText(Html.fromHtml(s));
			return v;
		}

	}

	/**
	 * Treats "tt" as a heading marker: text up to the first newline after each marker becomes a
	 * grey heading, and the rest is body text. Anything before the first marker is kept as it is.
	 * Example: "abcttHead\nbodyttH2\nb2" becomes "abc<br><br><font
	 * color='#3D3D3D'>Head</font><br>body<br><br><font color='#3D3D3D'>H2</font><br>b2". Input
	 * with no "tt" is returned unchanged.
	 */
	public String replyTextStyle(String str) {

		if (str.indexOf("tt") != -1) {
			StringBuffer sf = new StringBuffer();
			sf.append(str.substring(0, str.indexOf("tt")));
			str = str.substring(str.indexOf("tt"));
			// Because str now starts with the marker, split yields an empty first element, which
			// the emptiness check skips.
			String content[] = str.split("tt");
			boolean isFirst = true;
			for (int i = 0; i < content.length; i++) {
				if (!TextUtils.isEmpty(content[i])) {
					int endSize = content[i].indexOf("\n");
					if (isFirst) {
						// Only a first heading with no text before it drops the two leading line
						// breaks, so the page does not start with blank lines.
						if (TextUtils.isEmpty(sf)) {
							sf.append("<font color='#3D3D3D'>"
									+ content[i].substring(0, endSize)
									+ "</font><br>");
						} else {

							sf.append("<br><br><font color='#3D3D3D'>"
									+ content[i].substring(0, endSize)
									+ "</font><br>");
						}
						isFirst = false;
					} else {
						sf.append("<br><br><font color='#3D3D3D'>"
								+ content[i].substring(0, endSize)
								+ "</font><br>");
					}
					sf.append("" + content[i].substring(endSize + 1));
				}
			}
			return sf.toString();
		} else {
			return str;
		}
	}

	mExampleAdapter expandableListAdapter;
	/* 可扩展的listview */
	AnimatedExpandableListView lvList;

	class GroupHolder {
		TextView title;
	}

	class ChildHolder {
		TextView title;
		TextView hint;
	}

	/**
	 * One accordion section: the heading shown in the group row and the children whose text fills
	 * the expanded row.
	 */
	class GroupItem {
		String title;
		List<ChildItem> items = new ArrayList<ChildItem>();
	}

	class ChildItem {

		String title;
		String hint;
	}

}
