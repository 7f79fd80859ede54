/*
 * Shows a grid of medals loaded by a POST to the medal list URL, or from the local interface cache
 * when offline, above a row of up to five image slots for the medals the user wears, taken from
 * mUserInfo.mymedal_list. medal_list backs the grid adapter, and the adapter's getCount rebuilds
 * wearMedallist from each medal's is_show flag. A grid tap buys an unowned medal in normal mode,
 * or wears or removes an owned one in the mode toggled by tv_manger. A successful wear replaces
 * mymedal_list with the server's list, flips the tapped medal's is_show, redraws the grid and
 * rebuilds the slot row, which posts onChangeUserMedalInfoEvent.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onChangeUserMedalInfoEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onRefreshSlidingMenuEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringIntResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MedalModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserCenterMedal;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserCenterMedalResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserWearMedelResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserCenterMedalActivity extends mBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageView ivWear1;
	private ImageView ivWear2;
	private ImageView ivWear3;
	private ImageView ivWear4;
	private ImageView ivWear5;
	private GridView src_data;
	private TextView tvManager;

	/**
	 * Set true in onStart and cleared in onFinsh or onErrorResponse, so initNetData ignores calls
	 * while a request is in flight.
	 */
	boolean isLoading = false;
	List<UserCenterMedal> medal_list;
	MyAdapter mAdapter;

	/**
	 * Medals whose is_show is "1", rebuilt on every adapter getCount; onItemClick reads its size
	 * to enforce the five-medal limit.
	 */
	List<UserCenterMedal> wearMedallist;
	/**
	 * False means taps buy medals, true means taps wear or remove them; flipped only by the
	 * tv_manger click.
	 */
	private boolean isWearModel = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercentermedal);

		// initLayout must run before initListener and initData, because both use tvManager,
		// src_data and the ivWear views it looks up.
		init();
		initIntentData();
		initLayout();
		initListener();
		initData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private void init() {

	}

	private void initIntentData() {

	}

	private void initLayout() {
		ivWear1 = (ImageView) findViewById(R.id.im_ad1);
		ivWear2 = (ImageView) findViewById(R.id.im_ad2);
		ivWear3 = (ImageView) findViewById(R.id.im_ad3);
		ivWear4 = (ImageView) findViewById(R.id.im_ad4);
		ivWear5 = (ImageView) findViewById(R.id.im_ad5);
		src_data = (GridView) findViewById(R.id.data);
		tvManager = (TextView) findViewById(R.id.tv_manger);
	}

	private void initListener() {
		findViewById(R.id.ib_back).setOnClickListener(this);
		findViewById(R.id.ib_play).setOnClickListener(this);
		tvManager.setOnClickListener(this);
	}

	private void initData() {
		// wearMedallist must exist before the adapter is attached, since getCount clears and
		// refills it.
		wearMedallist = new ArrayList<UserCenterMedal>();
		initMyWearMedel();
		medal_list = new ArrayList<UserCenterMedal>();
		mAdapter = new MyAdapter();
		src_data.setAdapter(mAdapter);

		src_data.setOnItemClickListener(this);

		initNetData(true);
	}

	private void initNetData(final boolean isHeader) {

		if (isLoading) {
			return;
		}

		String signUserId = "";
		String user_id = mUserInfo.user_id;
		if (!TextUtils.isEmpty(user_id)) {
			signUserId = AppUtils.signUserId(user_id);
		}

		// The same string is the key for saveInterfaceCache and getInterfaceCache, so cached and
		// live responses line up.
		final String urlStr = String.format(ApiUrls.medalListUrl);
		DebugLog.log("urlStr:" + urlStr);

		// Offline, the last cached response is shown instead; with nothing cached the grid stays
		// empty and no message appears.
		if (!AppUtils.isNetworkConnected(getApplicationContext())) {
			loadDataByCache(urlStr, isHeader);
			return;
		}

		// gkptoken is the signed user id, or an empty string when user_id is empty.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", user_id);
		params.put("gkptoken", signUserId);

		HttpUtil.postWithParams(urlStr, params, new RequestCallback() {

			@Override
			public void onStart() {
				getStatusTip().showLoading();
				isLoading = true;
			}

			@Override
			public void onFinsh() {
				getStatusTip().hideLoading();

				isLoading = false;
			}

			// The body is first parsed as a base response only to check errcode; anything other
			// than "0" shows errmsg and is neither displayed nor cached.
			@Override
			public void onResponse(String jsonObject) {

				// 先判断拿到的数据是否正常
				InterfaceResponseBase baseTag;
				try {
					baseTag = gson
							.fromJson(jsonObject, InterfaceResponseBase.class);
				} catch (Exception e1) {
					ToastUtil.showResToastDuration(
							getApplicationContext(), R.string.app_data_error,
							1000);
					return;
				}
				if (baseTag == null) {
					ToastUtil.showResToastDuration(
							getApplicationContext(), R.string.app_data_error,
							1000);
					return;
				}
				if (!"0".equals(baseTag.errcode)) {
					ToastUtil.showText(getApplicationContext(), baseTag.errmsg,
							1000);
					return;
				}

				// Any exception while filling the grid shows app_data_error2, but the response is
				// still saved to the cache below.
				try {
					setNetResponse(jsonObject, isHeader);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(
							getApplicationContext(), R.string.app_data_error2,
							1000);
				}

				// 缓存网路结果
				try {
					AppDatabaseHelper.getInstance(getApplicationContext())
							.saveInterfaceCache(urlStr, jsonObject);
				} catch (Exception e) {
				}

			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Clears the guard here as well so a failed request does not block later loads.
				isLoading = false;

				ToastUtil.showResToastDuration(getApplicationContext(),
						R.string.app_netaccessfail, 1000);

			}
		});

	}

	/**
	 * Reuses setNetResponse, so cached data goes through the same parsing as a live response.
	 */
	private void loadDataByCache(String urlStr, boolean isHeader) {
		String jsonObject = AppDatabaseHelper.getInstance(
				getApplicationContext()).getInterfaceCache(urlStr);
		if (TextUtils.isEmpty(jsonObject)) {
			return;
		}

		setNetResponse(jsonObject, isHeader);

	}

	/**
	 * Replaces the whole contents of medal_list with res.medal_list and redraws the grid;
	 * exceptions after parsing are not caught here, and only the network path's caller catches
	 * them.
	 */
	final void setNetResponse(String jsonObject, boolean isHeader) {

		UserCenterMedalResponseModel responModel;
		try {
			responModel = gson.fromJson(jsonObject,
					UserCenterMedalResponseModel.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.app_data_error, 1000);
			return;
		}
		if (responModel == null) {
			return;
		}

		medal_list.clear();
		medal_list.addAll(responModel.res.medal_list);
		mAdapter.notifyDataSetChanged();

	}

	/**
	 * Hides all five slots, then shows one slot per worn medal in list order; entries past index 4
	 * get no slot. The change event is posted on every call, even when mymedal_list is null.
	 */
	final void initMyWearMedel() {
		ivWear1.setVisibility(View.GONE);
		ivWear2.setVisibility(View.GONE);
		ivWear3.setVisibility(View.GONE);
		ivWear4.setVisibility(View.GONE);
		ivWear5.setVisibility(View.GONE);
		if (mUserInfo.mymedal_list != null) {
			int padding = AppUtils.dpToPx(5.0F, this);
			// Each slot takes a fifth of the screen, including its margins: on a 1080px screen
			// with 15px padding, width is 1080/5 - 30 = 186px.
			int width = AppUtils.getScreenWidth(this) / 5 - padding * 2;

			MedalModel medalModel;
			for (int i = 0; i < mUserInfo.mymedal_list.size(); i++) {
				medalModel = mUserInfo.mymedal_list.get(i);
				if (i == 0) {
					setWearMedel(width, padding, medalModel.img, ivWear1);
				} else if (i == 1) {
					setWearMedel(width, padding, medalModel.img, ivWear2);
				} else if (i == 2) {
					setWearMedel(width, padding, medalModel.img, ivWear3);
				} else if (i == 3) {
					setWearMedel(width, padding, medalModel.img, ivWear4);
				} else if (i == 4) {
					setWearMedel(width, padding, medalModel.img, ivWear5);
				}
			}
		}

		// Called both from onCreate and from the wear callback; posting through runOnUiThread
		// keeps the EventBus post on the main thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 发出佩戴勋章更改事件
				onChangeUserMedalInfoEvent event = new onChangeUserMedalInfoEvent();
				EventBus.getDefault().post(event);
			}
		});

	}

	/**
	 * Square of width by width with padding on both sides, so the slot plus its margins fills
	 * width + 2 * padding, for example 186 + 30 = 216 = 1080/5.
	 */
	private void setWearMedel(int width, int padding, String img,
			ImageView im_ad) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width, width);
		layoutParams.setMargins(padding, 0, padding, 0);
		im_ad.setLayoutParams(layoutParams);
		im_ad.setPadding(padding, padding, padding, padding);
		im_ad.setVisibility(View.VISIBLE);
		String imageUrl = ApiUrls.ossImageBaseUrl + img;
		AppUtils.loadImageDefault(im_ad, imageUrl);
	}

	/**
	 * Grid adapter over medal_list; getView draws owned medals in colour and unowned ones in
	 * grayscale with a price or claim label.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// getCount has a side effect: every call rebuilds wearMedallist. For example, 8 medals
			// with 3 marked is_show "1" give a list of 3 and a count of 8.
			wearMedallist.clear();
			if (medal_list != null) {
				for (int i = 0; i < medal_list.size(); i++) {
					UserCenterMedal userCenterMedal = medal_list.get(i);
					if ("1".equals(userCenterMedal.is_show)) {
						wearMedallist.add(userCenterMedal);
					}
				}
			}
			return medal_list != null ? medal_list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the medal; click handling reads medal_list directly
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A view holder is created only for freshly inflated rows; recycled rows reuse the
			// holder stored in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(UserCenterMedalActivity.this)
						.inflate(R.layout.item_grid_medal, null);
				viewHolder = new ViewHolder();
				viewHolder.tvMedalLabel = (TextView) convertView
						.findViewById(R.id.tv_medal_label);
				viewHolder.tvMedalName = (TextView) convertView
						.findViewById(R.id.tv_medal_name);
				viewHolder.ivHasWear = (ImageView) convertView
						.findViewById(R.id.iv_hasmedal);
				viewHolder.ivMedalPic = (RoundedImageView) convertView
						.findViewById(R.id.iv_medal_pic);

				viewHolder.rlMedalPicBg = (RelativeLayout) convertView
						.findViewById(R.id.rl_medal_pic_bg);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			UserCenterMedal userCenterMedal = medal_list.get(position);
			if (userCenterMedal != null) {
				viewHolder.tvMedalName.setText(userCenterMedal.short_name);

				// Owned medal: red background, grey label text, and the colour filter cleared so a
				// recycled row does not keep an earlier grayscale filter.
				if ("1".equals(userCenterMedal.is_get)) {
					viewHolder.rlMedalPicBg
							.setBackgroundResource(R.drawable.shape_halface_circle_red);
					viewHolder.tvMedalLabel.setText("已获得");
					viewHolder.tvMedalLabel
							.setBackgroundResource(R.drawable.shape_reglar_rectangle_reason_enable);
					viewHolder.tvMedalLabel.setTextColor(Color.rgb(160, 160,
							160));
					viewHolder.ivMedalPic.clearColorFilter();
				} else {
					viewHolder.rlMedalPicBg
							.setBackgroundResource(R.drawable.shape_halface_circle_gray);
					// "0".endsWith(price) is true only for "0" or an empty price, which show the
					// claim label; any other price such as "50" shows "50金砖".
					if ("0".endsWith(userCenterMedal.price)) {
						viewHolder.tvMedalLabel.setText("领取");
					} else {
						viewHolder.tvMedalLabel.setText(userCenterMedal.price
								+ "金砖");
					}
					viewHolder
							.tvMedalLabel
							.setBackgroundResource(R.drawable.shape_reglar_rectangle_reason_unselect);
					viewHolder.tvMedalLabel.setTextColor(Color.rgb(112, 103,
							51));
					// Saturation 0 turns the unowned medal picture grayscale.
					ColorMatrix colorMatrix = new ColorMatrix();
					colorMatrix.setSaturation(0);
					ColorMatrixColorFilter filter = new ColorMatrixColorFilter(
							colorMatrix);
					viewHolder.ivMedalPic.setColorFilter(filter);
				}

				if ("1".equals(userCenterMedal.is_show)) {
					viewHolder.ivHasWear.setVisibility(View.VISIBLE);
				} else {
					viewHolder.ivHasWear.setVisibility(View.GONE);
				}

				String url = ApiUrls.ossImageBaseUrl + userCenterMedal.img;
				// The logo placeholder is set before the async load so a recycled row does not
				// briefly show the previous medal's picture.
				viewHolder.ivMedalPic.setImageResource(R.drawable.logo);
				AppUtils.loadImageDefault(viewHolder.ivMedalPic, url);
			}

			return convertView;
		}

		class ViewHolder {
			TextView tvMedalName;
			TextView tvMedalLabel;
			ImageView ivHasWear;
			RelativeLayout rlMedalPicBg;
			RoundedImageView ivMedalPic;
		}

	}

	/**
	 * Posts the sliding-menu refresh event before closing; the ib_back button also goes through
	 * this method.
	 */
	@Override
	public void onBackPressed() {
		try {
			onRefreshSlidingMenuEvent event = new onRefreshSlidingMenuEvent();
			EventBus.getDefault().post(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			onBackPressed();
			break;
		case R.id.ib_play:
			// Logs an analytics event, then opens BrushGameCameraActivity.
			MobclickAgent.onEvent(getApplicationContext(), "community_tab");
			Intent startMedal = new Intent(UserCenterMedalActivity.this,
					BrushGameCameraActivity.class);
			startActivity(startMedal);
			break;
		// Toggles between buy mode and wear mode, swaps the label text, and redraws the grid.
		case R.id.tv_manger:
			if (isWearModel) {
				isWearModel = false;
				tvManager.setText("管理");
			} else {
				isWearModel = true;
				tvManager.setText("完成");
			}
			mAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * The medal is captured before the request, so the callback updates the same object even if
	 * medal_list changes meanwhile. If flag is false, nothing is shown.
	 */
	private void buyMedal(String medalId, String signUserId, String user_id,
			final int position) {
		MobclickAgent.onEvent(getApplicationContext(), "get_medal");
		final UserCenterMedal userCenterMedal = medal_list.get(position);
		AppUtils.requestWithIntResult(this, medalId, user_id, signUserId,
				position, new StringIntResulCallback() {

					@Override
					public void onStringResul(String jsonString, int position,
							boolean flag) {

						if (flag) {

							InterfaceResponseBase responModel;
							try {
								responModel = gson.fromJson(jsonString,
										InterfaceResponseBase.class);
							} catch (Exception e) {
								ToastUtil.showResToastDuration(
										getApplicationContext(),
										R.string.app_data_error, 1000);
								return;
							}
							if (responModel == null) {
								return;
							}
							// Checked in order: a non-zero errcode shows errmsg; state "0" with a
							// message shows it; "1".endsWith(state) is true for "1" or an empty
							// state, which counts as success.
							if (!"0".equals(responModel.errcode)) {
								ToastUtil.showText(getApplicationContext(),
										responModel.errmsg, 1000);
							} else if ("0".equals(responModel.state)
									&& !TextUtils.isEmpty(responModel.errmsg)) {
								ToastUtil.showText(getApplicationContext(),
										responModel.errmsg, 1000);
							} else if ("1".endsWith(responModel.state)) {
								// On success the medal is marked owned and moved to the front of
								// the grid. If remove finds no equal element, it stays where it is
								// but is still marked owned.
								userCenterMedal.is_get = "1";
								if (medal_list.remove(userCenterMedal)) {
									medal_list.add(0, userCenterMedal);
								}
								mAdapter.notifyDataSetChanged();
							}

						}
					}
				});

	}

	/**
	 * show is "1" to wear the medal and "0" to take it off; onItemClick chooses it from the
	 * medal's current is_show.
	 */
	private void wearMedal(String medalId, String signUserId, String user_id,
			String show, final int position) {
		final UserCenterMedal userCenterMedal = medal_list.get(position);

		AppUtils.postRecordWithIndex(this, medalId, user_id, signUserId, show,
				position, new StringIntResulCallback() {

					@Override
					public void onStringResul(String jsonString, int position,
							boolean flag) {

						if (flag) {
							InterfaceResponseBase responModel;
							try {
								responModel = gson.fromJson(jsonString,
										InterfaceResponseBase.class);
							} catch (Exception e) {
								ToastUtil.showResToastDuration(
										getApplicationContext(),
										R.string.app_data_error, 1000);
								return;
							}
							if (responModel == null) {
								ToastUtil.showResToastDuration(
										getApplicationContext(),
										R.string.app_data_error, 1000);
								return;
							}
							if (!"0".equals(responModel.errcode)) {
								ToastUtil.showText(getApplicationContext(),
										responModel.errmsg, 1000);
							} else if ("1".endsWith(responModel.state)) {
								// On success the same JSON is parsed again as a wear response to
								// get the server's updated worn-medal list.
								UserWearMedelResponseModel responModel2;
								try {
									responModel2 = gson.fromJson(jsonString,
											UserWearMedelResponseModel.class);
								} catch (Exception e) {
									ToastUtil.showResToastDuration(
											getApplicationContext(),
											R.string.app_data_error, 1000);
									return;
								}
								if (!"0".equals(responModel2.errcode)) {
									ToastUtil.showText(getApplicationContext(),
											responModel.errmsg, 1000);
								} else {

									// The worn row is rebuilt from the server's list, while the
									// grid's is_show flag is flipped locally. notifyDataSetChanged
									// then reruns getCount, which refreshes wearMedallist before
									// the next tap.
									mUserInfo.mymedal_list.clear();
									mUserInfo.mymedal_list
											.addAll(responModel2.res.medal_list);

									if ("1".equals(userCenterMedal.is_show)) {
										userCenterMedal.is_show = "0";
									} else {
										userCenterMedal.is_show = "1";
									}
									mAdapter.notifyDataSetChanged();
									initMyWearMedel();
								}

							} else {
								ToastUtil.showText(getApplicationContext(),
										"穿戴失败", 1000);
							}

						}
					}
				});

	}

	/**
	 * In wear mode, an owned medal is removed if it is worn, or worn if fewer than five are worn.
	 * In normal mode an unowned medal is bought, and a tap on an owned medal does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		UserCenterMedal userCenterMedal = medal_list.get(position);
		if (userCenterMedal == null) {
			return;
		}

		String signUserId = "";
		String user_id = mUserInfo.user_id;
		if (!TextUtils.isEmpty(user_id)) {
			signUserId = AppUtils.signUserId(user_id);
		}

		// Wear mode: an unowned medal only shows a message asking the user to buy it first.
		if (isWearModel) {
			// 穿戴模式

			if (!"1".equals(userCenterMedal.is_get)) {
				ToastUtil.showText(getApplicationContext(), "您还未拥有此勋章，请先购买！",
						1000);
				return;
			}

			if ("1".equals(userCenterMedal.is_show)) {
				wearMedal(userCenterMedal.id, signUserId, user_id, "0",
						position);
			} else {
				// 判断已戴的勋章数
				if (wearMedallist.size() >= 5) {
					ToastUtil.showText(getApplicationContext(), "最多只能佩戴5个勋章！",
							1000);
				} else {
					wearMedal(userCenterMedal.id, signUserId, user_id, "1",
							position);
				}
			}

		} else if (!"1".equals(userCenterMedal.is_get)) {
			// 正常模式：未拥有的勋章直接购买
			buyMedal(userCenterMedal.id, signUserId, user_id, position);
		}

	}

}
