/*
 * Shows the admission-date schedule of the currently chosen province. On creation it takes the
 * user's default province, fetches that province's data with HttpUtil, and setResponse fills the
 * summary, the URL/phone lookup rows, the extra lookup links and the batch list. Choosing another
 * province opens SelectAreaActivity with a random tag; the EventBus callback accepts only events
 * carrying that same tag, then reloads. The isLoading flag is set and cleared by the request
 * callbacks and cleared by onBackPressed, so at most one request is started at a time.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ToolAstSearchModelResponse;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.ToolAstLuquItem;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.ToolAstWayItem;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import de.greenrobot.event.EventBus;

public class AstScoreSearch extends mBaseActivity implements OnClickListener {

	ScrollView svData;
	private TextView tvSelectArea;
	private TextView tvPublish_date;
	private TextView tvLastday;
	private TextView tvYearTitle;

	private LinearLayout llLuquList;

	private RelativeLayout rlUrlSearch;
	private TextView tvUrlSearch;
	private RelativeLayout rlPhoneSearch;
	private LinearLayout llOtherSearch;
	private RelativeLayout rlEmpty;
	boolean isLoading = false;

	ImageView ivBackTop;

	/**
	 * Random tag sent to SelectAreaActivity so that area-change events meant for other screens are
	 * ignored in onSelectAreaChangedEvent.
	 */
	private double selectAreaFromFlag = 0d;
	private int selectAreaID = 0;

	private ToolAstSearchModelResponse response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tool_ast_search_activity);
		super.onCreate(savedInstanceState);
		initLayout();
		initListener();
		initData();
		initEventBus();
		setMyAppTitle();
	}

	private void initData() {

		selectAreaFromFlag = Math.random();
		selectAreaID = Integer.parseInt(mUserInfo.getDefaultProvID());
		tvSelectArea.setText(mUserInfo.getDefaultProvName());

		loadData();
	}

	private void initEventBus() {
		try {
			// Any registration failure is swallowed; the screen still loads, but will then not
			// react to area changes.
			EventBus.getDefault().register(this, "onSelectAreaChangedEvent");
		} catch (Exception e) {
		}
	
	}


	private void initLayout() {
		svData = (ScrollView) findViewById(R.id.svData);
		tvSelectArea = (TextView) findViewById(R.id.tvSelectArea);
		tvPublish_date = (TextView) findViewById(R.id.tvPublish_date);
		tvLastday = (TextView) findViewById(R.id.tvLastday);
		tvYearTitle = (TextView) findViewById(R.id.tvYearTitle);
		rlUrlSearch = (RelativeLayout) findViewById(R.id.rlUrlSearch);
		tvUrlSearch = (TextView) findViewById(R.id.tvUrlSearch);
		rlPhoneSearch = (RelativeLayout) findViewById(R.id.rlPhoneSearch);
		llOtherSearch = (LinearLayout) findViewById(R.id.llOtherSearch);
		llLuquList = (LinearLayout) findViewById(R.id.llLuquList);
		rlEmpty = (RelativeLayout) findViewById(R.id.rlEmpty);
		ivBackTop = (ImageView) findViewById(R.id.ivBackTop);

	}

	private void initListener() {

		findViewById(R.id.rlSelectArea).setOnClickListener(this);
		findViewById(R.id.rlUrlSearch).setOnClickListener(this);
		findViewById(R.id.rlPhoneSearch).setOnClickListener(this);
		ivBackTop.setOnClickListener(this);

		// Returning false leaves the touch to the ScrollView, so scrolling still works. Visibility
		// is updated only on ACTION_MOVE: at scrollY 4 the button hides, at 120 it shows.
		svData.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					if (svData.getScrollY() < 10) {
						// ScrollY小于10，接近顶部。
						if (ivBackTop.getVisibility() != android.view.View.GONE) {
							ivBackTop.setVisibility(android.view.View.GONE);
						}
					} else {
						if (ivBackTop.getVisibility() != android.view.View.VISIBLE) {
							ivBackTop.setVisibility(android.view.View.VISIBLE);
						}
					}
					break;
				default:
					break;
				}
				return false;
			}
		});

	}

	private void loadData() {
		// A second call while a request is in flight is dropped, not queued. isLoading is set in
		// onStart and cleared in onFinsh or by onBackPressed.
		if (isLoading)
			return;

		HttpUtil.getString(String.format(ApiUrls.toolScoreQueryUrlFormat,
				selectAreaID), new RequestCallback() {

			public void onErrorResponse(VolleyError error) {
				ToastUtil.showResToastDuration(getApplicationContext(),
						R.string.request_net_error, 1000);
			};

			@Override
			public void onFinsh() {
				// 执行完成
				getStatusTip().hide();
				isLoading = false;
			};

			@Override
			public void onStart() {
				// 开始执行
				getStatusTip().show();
				isLoading = true;
			};

			@Override
			public void onResponse(String json) {

				// The reply is first parsed into the base type only to check the error fields,
				// then parsed again as the full model in setResponse.
				InterfaceResponseBase base;
				try {
					base = gson.fromJson(json, InterfaceResponseBase.class);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.util_json_error, 1000);
					return;
				}
				if (base == null) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.util_json_error, 1000);
					return;
				}

				// Continues only when errcode is "0" and errmsg is empty; errcode "0" with errmsg
				// "busy" still stops here and shows "busy".
				if (!"0".equals(base.errcode) || !TextUtils.isEmpty(base.errmsg)) {
					ToastUtil.showText(getApplicationContext(), base.errmsg, 1000);
					return;
				}

				try {
					// A missing nested object, such as a null res, throws inside setResponse and
					// ends up here as a parse-error toast.
					setResponse(json);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.libs_parse_data_error, 1000);
				}

			}
		});
	}

	final void openDefaultBrower(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	}

	final void openDefaultPhone(String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in; nothing is called until the
		// user confirms.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void selectArea() {
		Intent intent = new Intent(this, SelectAreaActivity.class);
		// Passes the current province so the picker can mark it, plus the tag that the picker's
		// event must echo back.
		intent.putExtra(IndexActivity.SELECT_AREA_SELECTID, selectAreaID);
		intent.putExtra(SelectAreaActivity.SELECT_AREA_FROM_LONG_FLAG,
				selectAreaFromFlag);
		startActivity(intent);
	}

	private void setMyAppTitle() {
		MyAppTitle mMyAppTitle = (MyAppTitle) findViewById(R.id.appTitle);
		mMyAppTitle.initViewsVisible(true, false, true, false, true);
		mMyAppTitle.setAppTitle(getString(R.string.tool_first_luqu));
		// Right button is given blank text, so it carries no label.
		mMyAppTitle.setRightButton(true, ApiUrls.indentSpaces, 0);
		mMyAppTitle.setOnLeftButtonClickListener(new LeftButtonListener() {

			@Override
			public void onLeftButtonClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * 加载数据
	 * 
	 * @param json
	 */
	final void setResponse(String json) {
		try {
			response = gson.fromJson(json, ToolAstSearchModelResponse.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.util_json_error, 1000);
			return;
		}

		if (response == null) {
			return;
		}

		tvPublish_date.setText(response.res.publish_date);
		tvLastday.setText(response.res.lastday + "天");
		tvYearTitle.setText(response.res.year + " 高考录取时间");

		tvUrlSearch.setText(response.res.default_url.name);
		// Each lookup row is hidden when its way value is empty, and onClick checks the same
		// condition before acting.
		rlUrlSearch.setVisibility(TextUtils.isEmpty(response.res.default_url.way) ? View.GONE
				: View.VISIBLE);
		rlPhoneSearch.setVisibility(TextUtils.isEmpty(response.res.default_phone.way) ? View.GONE
				: View.VISIBLE);

		llOtherSearch.removeAllViews();
		int size = response.res.other_list.size();
		for (int i = 0; i < size; i++) {

			final ToolAstWayItem item = response.res.other_list.get(i);
			TextView item_ast_other_search_head = (TextView) View.inflate(
					getApplicationContext(), R.layout.ast_other_search, null);

			// Type "1" shows the name and opens way in a browser; type "2" shows way itself as a
			// phone number and dials it. Any other type is still added, with the layout's own text
			// and no click action.
			if ("1".equals(item.type)) {
				item_ast_other_search_head.setText(item.name);
				item_ast_other_search_head.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						openDefaultBrower(item.way);
					}
				});
			} else if ("2".equals(item.type)) {
				item_ast_other_search_head.setText(item.way);
				item_ast_other_search_head.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						openDefaultPhone(item.way);
					}
				});
			}

			llOtherSearch.addView(item_ast_other_search_head);
		}

		llLuquList.removeAllViews();
		int size1 = response.res.date_list.size();

		for (int i = 0; i < size1; i++) {
			final ToolAstLuquItem item = response.res.date_list.get(i);

			View view = View.inflate(getApplicationContext(),
					R.layout.ast_item_date_contents, null);
			TextView tvBatchName = (TextView) view
					.findViewById(R.id.tvBatchName);
			TextView tvRange = (TextView) view.findViewById(R.id.tvRange);

			tvBatchName.setText(item.batch);
			tvRange.setText(item.range);

			// Alternates row backgrounds: index 0, 2, 4 get selector_list_item1 and index 1, 3 get
			// selector_list_item2.
			if (i % 2 == 0) {
				view.setBackgroundResource(R.drawable.selector_list_item1);
			} else {
				view.setBackgroundResource(R.drawable.selector_list_item2);
			}

			llLuquList.addView(view);
		}
		// With an empty date list the list is hidden and the empty placeholder is shown instead.
		if (size1 == 0) {
			llLuquList.setVisibility(View.GONE);
			rlEmpty.setVisibility(View.VISIBLE);
		} else {
			llLuquList.setVisibility(View.VISIBLE);
			rlEmpty.setVisibility(View.GONE);
		}

	}

	@Override
	public void onBackPressed() {
		// While the progress tip is visible, Back cancels the pending request and clears isLoading
		// instead of leaving; a second Back then leaves the screen.
		if (getStatusTip().isShowing()) {
			getStatusTip().hide();
			HttpUtil.resetRequestQueue();
			isLoading = false;
		} else {
			super.onBackPressed();
			System.gc();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlSelectArea:
			selectArea();
			break;
		case R.id.rlUrlSearch: {
			// response stays null until the first successful load, so taps before that do nothing.
			if (response != null
					&& !TextUtils.isEmpty(response.res.default_url.way)) {
				openDefaultBrower(response.res.default_url.way);
			}
		}
			break;
		case R.id.rlPhoneSearch: {
			if (response != null
					&& !TextUtils.isEmpty(response.res.default_phone.way)) {
				openDefaultPhone(response.res.default_phone.way);
			}
		}
			break;
		case R.id.ivBackTop:
			svData.scrollTo(0, 0);
			ivBackTop.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	public void onSelectAreaChangedEvent(onSelectAreaChangedEvent event) {
		// Events are matched by exact equality of the random tag; any other sender's event, or a
		// null one, is skipped.
		if (event == null || event.fromFlag != selectAreaFromFlag) {
			return;
		}

		selectAreaID = event.areaID;
		tvSelectArea.setText(event.areaName);
		loadData();

	}

}
