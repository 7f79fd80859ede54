/*
 * Lists the majors the user follows in a swipe list, where a swipe's delete action unfollows one.
 * onCreate runs the init steps, and initData, which every onResume also calls, makes a new
 * majorList and SwipeAdapter and then calls initNetData. initNetData fetches
 * ApiUrls.majorMyFocusUrl, or the reply cached under that URL when offline, and setNetResponse
 * appends the parsed majors to majorList. A tap on a row opens MajorQueryInfoActivity after
 * setting its static major_id_value, and both the change and choose buttons open
 * MajorQueryActivity.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.ChangeMajorStat;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MyMajorModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserCenterMyMajorResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.swipeList.ui.library.adapter.SwipeAdapter;
import com.swipeList.ui.library.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class UserMyMajorActivity extends mBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SwipeAdapter.OnSwipDeleteClickListener
{
	/**
	 * Guards initNetData: set in onStart, cleared in onFinsh or onErrorResponse.
	 */
	boolean isLoading = false;
	private String user_id;
	private String user_pic;
	private SwipeListView mSwipeListView;
	List<MyMajorModel> majorList;
	SwipeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_mymajor);
		init();
		initIntentData();
		initLayout();
		initListener();
		initData();
	}

	@Override
	protected void onDestroy()
	{
		HttpUtil.resetRequestQueue();
		super.onDestroy();
	}

	private void init()
	{

	}

	private void initIntentData()
	{
		user_id = getIntent().getStringExtra("user_id");
		user_pic = getIntent().getStringExtra("user_pic");
	}

	private void initData()
	{
		// A fresh list and adapter replace any earlier ones, so a reload from onResume starts
		// empty instead of adding to the rows already shown.
		majorList = new ArrayList<MyMajorModel>();
		adapter = new SwipeAdapter(this, majorList);
		adapter.setOnSwipDeleteClickListener(this);
		mSwipeListView.setAdapter(adapter);
		mSwipeListView.setOnItemClickListener(this);
		initNetData(true);
	}

	private void initNetData(final boolean isHeader)
	{
		if (!isLoading)
		{
			String uid = mUserInfo.user_id;
			if (!TextUtils.isEmpty(uid))
			{
				AppUtils.signUserId(uid);
			}
			// The URL has no placeholders, so format returns it unchanged; the same string keys
			// the cache.
			final String urlStr = String.format(ApiUrls.majorMyFocusUrl);
			DebugLog.log("urlStr:" + urlStr);
			// Offline, the reply last saved under this URL is shown; nothing changes if none
			// exists.
			if (!AppUtils.isNetworkConnected(getApplicationContext()))
			{
				loadDataByCache(urlStr, isHeader);
			}
			else
			{

				HttpUtil.getString(urlStr, new RequestCallback()
				{
					@Override
					public void onStart()
					{
						getStatusTip().showLoading();
						isLoading = true;
					}

					@Override
					public void onResponse(String response)
					{
						// Parsed first only for errcode; a body that will not parse shows a toast
						// and is neither shown nor cached.
						InterfaceResponseBase base = null;
						try
						{

							base = gson.fromJson(response,
									InterfaceResponseBase.class);
						}
						catch (Exception e)
						{
							ToastUtil.showResToastDuration(getApplicationContext(),
									R.string.data_import_error, 1000);
							return;
						}

						// Only errcode "0" fills the list and caches the raw body under urlStr; a
						// caching failure is ignored, and any other errcode shows errmsg.
						if (base != null && "0".equals(base.errcode))
						{
							try
							{
								setNetResponse(response, isHeader);
							}
							catch (Exception e)
							{
								ToastUtil.showResToastDuration(getApplicationContext(),
										R.string.data_deal_error, 1000);
							}
							try
							{
								AppDatabaseHelper.getInstance(getApplicationContext())
										.saveInterfaceCache(urlStr, response);
							}
							catch (Exception e)
							{
							}

						}
						else if (base != null)
						{
							ToastUtil.showText(getApplicationContext(), base.errmsg,
									1000);
						}
					}

					@Override
					public void onFinsh()
					{
						getStatusTip().hideLoading();
						isLoading = false;
					}

					@Override
					public void onErrorResponse(VolleyError error)
					{
						isLoading = false;
						ToastUtil.showResToastDuration(getApplicationContext(),
								R.string.data_resolve_error, 1000);
					}

				});
			}
		}
	}

	/*
	 * 从缓存中获取列表 isHeader true标示从头部刷新 ，false从底部刷新
	 */
	private void loadDataByCache(String urls, boolean isHead)
	{
		String str = AppDatabaseHelper.getInstance(getApplicationContext()).getInterfaceCache(
				urls);
		if (!TextUtils.isEmpty(str))
		{
			try
			{
				setNetResponse(str, isHead);
			}
			catch (Exception e)
			{
				ToastUtil.showResToastDuration(getApplicationContext(),
						R.string.data_deal_error, 1000);
			}
		}
	}

	/**
	 * isHead is not read: parsed majors are always appended, and a null parse result returns with
	 * no change.
	 */
	final void setNetResponse(String data, boolean isHead)
	{
		UserCenterMyMajorResponseModel majorListResponseModel;
		try
		{
			majorListResponseModel = gson.fromJson(data, UserCenterMyMajorResponseModel.class);
			if (majorListResponseModel == null)
			{
				return;
			}
		}
		catch (Exception e)
		{
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_import_error,
					1000);
			return;
		}
		majorList.addAll(majorListResponseModel.res.major_list);
		adapter.notifyDataSetInvalidated();
	}

	private void initListener()
	{
		findViewById(R.id.imageViewBack).setOnClickListener(this);
		findViewById(R.id.layoutChage).setOnClickListener(this);
		findViewById(R.id.layoutChooseMajor).setOnClickListener(this);
	}

	private void initLayout()
	{
		mSwipeListView = (SwipeListView) findViewById(R.id.list);
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = null;
		switch (v.getId())
		{
			case R.id.imageViewBack:
				finish();
				break;
			case R.id.layoutChage:
			case R.id.layoutChooseMajor:
				intent = new Intent(this, MajorQueryActivity.class);
				break;
		}
		if (intent != null)
		{
			startActivity(intent);
		}

	}

	/**
	 * Asks AppUtils.changeMajorFavorite to unfollow major_id; the row is removed only when the
	 * callback reports isFocus false. An empty major_id does nothing.
	 */
	@Override
	public void OnSwipDeleteClick(final MyMajorModel model)
	{
		String major_id = model.major_id;
		if (!TextUtils.isEmpty(major_id))
		{
			AppUtils.changeMajorFavorite(this, major_id, false, new ChangeMajorStat()
			{
				@Override
				public void changedMajorStatListener(boolean isFocus)
				{
					if (!isFocus)
					{
						majorList.remove(model);
						adapter.notifyDataSetInvalidated();
					}
				}

			});
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The size check keeps a tap on an empty list from reaching get; the id goes through
		// MajorQueryInfoActivity's static field, set before startActivity.
		if (majorList != null && majorList.size() > 0)
		{
			MyMajorModel mMyMajorModel = majorList.get(position);
			if (mMyMajorModel != null)
			{
				Intent intent = new Intent(UserMyMajorActivity.this, MajorQueryInfoActivity.class);
				MajorQueryInfoActivity.major_id_value = mMyMajorModel.major_id;
				startActivity(intent);
			}
		}

	}

	/**
	 * initData runs on every resume, including right after onCreate, so the list is fetched again
	 * each time the screen returns to the front.
	 */
	@Override
	public void onResume()
	{
		initData();
		super.onResume();
	}
}
