/*
 * Shows the signed-in user's grade card (level strip, xp left to the next level, gold count,
 * avatar) above a list of tasks loaded from the server. onCreate runs the init steps in order, and
 * initData fills the card from mUserInfo, loads the avatar on a worker thread for mHandler, then
 * calls initNetData. initNetData fetches the task list, or reads the copy cached under the same
 * URL when offline, and both routes end in setNetResponse, which fills mytask_list, the list
 * MyAdapter reads. Each row's share icon is shown or hidden by showSetp, and a click on it goes to
 * OnShareClickListener, which opens a screen chosen by the task id.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onGoCommunityEvent;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.PersonPageResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.PersonPageTaskModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.util.ImageLoader;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.jalsaza.universitystrategy.collegemajor.widget.ViewUserCenterGrade;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserMyGoldBrickActivity extends mBaseActivity implements View.OnClickListener
{
	ViewUserCenterGrade mViewUserCenterGrade;
	/**
	 * Backing data for MyAdapter; initData creates it before the first request so that
	 * setNetResponse and getCount always have a list to use.
	 */
	List<PersonPageTaskModel> mytask_list;
	/**
	 * Avatar URL copied from mUserInfo; when it is empty no download starts and the default header
	 * image stays.
	 */
	String user_pic;
	ImageView ivbgHeader;
	private MyAdapter mAdapter;
	private ListView src_data;
	/**
	 * Set in onStart and cleared in onFinsh or onErrorResponse; while it is true initNetData does
	 * nothing, so requests do not overlap.
	 */
	boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_mygoldbrick);
		// The order matters: initIntentData must set user_pic and initLayout must find the views
		// before initData reads or writes them.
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

	private void initLayout()
	{
		ivbgHeader = (ImageView) findViewById(R.id.imageViewBg);
		src_data = (ListView) findViewById(R.id.list);
		mViewUserCenterGrade = (ViewUserCenterGrade) findViewById(R.id.viewGrade);
	}

	private void initListener()
	{
		findViewById(R.id.imageViewBack).setOnClickListener(this);
		findViewById(R.id.layoutGrowPoint).setOnClickListener(this);
		findViewById(R.id.layoutPayGold).setOnClickListener(this);
		findViewById(R.id.layoutToast).setOnClickListener(this);
	}

	private void initIntentData()
	{
		user_pic = mUserInfo.avatar;
	}

	private void initData()
	{
		int width = AppUtils.getScreenWidth(this);
		List<String> levelList = new ArrayList<String>();

		String curLevel = mUserInfo.level;
		// Builds five labels centred on the current level; e.g. level 5 gives lv3, lv4, lv5, lv6,
		// lv7. Below level 3, or when level is empty, the list stays empty, because the lowest
		// label would fall under lv1.
		if (!TextUtils.isEmpty(curLevel))
		{
			int levelint = Integer.parseInt(curLevel);
			if (levelint >= 3)
			{
				levelList.add("lv" + (levelint - 2));
				levelList.add("lv" + (levelint - 1));
				levelList.add("lv" + (levelint));
				levelList.add("lv" + (levelint + 1));
				levelList.add("lv" + (levelint + 2));
			}
		}
		String exp = "距升级：" + mUserInfo.next_level_exp + "xp";
		String gold = "金砖：" + mUserInfo.mygold_num + "个";
		mViewUserCenterGrade.setGradeData(width, levelList, exp, gold);
		// The bundled default header is set first, so the card has an image until the avatar
		// download succeeds, or for good if it never does.
		BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(
				R.drawable.default_user_center_header);
		mViewUserCenterGrade.setHeaderBitmap(bd.getBitmap());
		if (!TextUtils.isEmpty(user_pic))
		{
			// ImageLoader.getBitmap runs on a plain worker thread, and the bitmap goes through
			// mHandler because views may only be changed on the main thread; a null bitmap sends
			// nothing.
			new Thread()
			{

				@Override
				public void run()
				{
					Bitmap bm = ImageLoader.getInstance().getBitmap(user_pic);
					if (bm != null)
					{
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = bm;
						mHandler.sendMessage(msg);
					}
				}
			}.start();
		}

		mytask_list = new ArrayList<PersonPageTaskModel>();
		mAdapter = new MyAdapter(this);
		src_data.setAdapter(mAdapter);
		initNetData(true);
	}

	private void initNetData(final boolean isHeader)
	{
		if (!isLoading)
		{
			// The URL carries both the raw user id and its signed form; with an empty id the
			// signed part stays an empty string.
			String uid = mUserInfo.user_id;
			String user_id = "";
			if (!TextUtils.isEmpty(uid))
			{
				user_id = AppUtils.signUserId(uid);
			}
			final String urlStr = String.format(ApiUrls.myTaskUrlFormat, uid, user_id);
			DebugLog.log("urlStr:" + urlStr);
			// Offline, the last reply saved under this exact URL is shown instead; if none was
			// saved, the list stays as it is.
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
						// The reply is first parsed only as InterfaceResponseBase to read errcode;
						// a body that will not parse shows a toast and is neither shown nor
						// cached.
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

						// Only errcode "0" fills the list and saves the raw body as the cache
						// entry for urlStr; a failure while caching is swallowed, so the rows
						// already shown are not affected.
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
							// Any other errcode shows the server's errmsg and leaves the list
							// unchanged.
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
						// isLoading is cleared here as well, so a failed request does not block
						// later calls.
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
		// Returns without a change when nothing is cached for the URL.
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
	 * Created while the activity is built on the main thread, so handleMessage runs there; what 0
	 * carries the avatar Bitmap, which goes to both the card header and the background image.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				case 0:
					if (mViewUserCenterGrade != null)
					{
						Bitmap bm = (Bitmap) msg.obj;
						if (bm != null)
						{
							mViewUserCenterGrade.setHeaderBitmap(bm);
							ivbgHeader.setImageBitmap(bm);
						}
					}
					break;
			}
		}
	};

	/**
	 * Parses the full PersonPageResponseModel; isHead true replaces mytask_list, false appends,
	 * e.g. 3 rows plus a 2-row page give 5. The same list object is kept, so MyAdapter still reads
	 * it after the change.
	 */
	final void setNetResponse(String data, boolean isHead)
	{
		PersonPageResponseModel responseDataModel;
		try
		{
			responseDataModel = gson.fromJson(data, PersonPageResponseModel.class);
		}
		catch (Exception e)
		{
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_import_error,
					1000);
			return;
		}
		if (responseDataModel != null)
		{
			if (isHead)
			{
				mytask_list.clear();
				mytask_list.addAll(responseDataModel.res.mytask_list);
			}
			else
			{
				mytask_list.addAll(responseDataModel.res.mytask_list);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each test asks whether the literal ends with showStep, in this order: "1" and "3" give false
	 * first, then "2", "6", "7", "11", "12" and "13" give true. An empty id matches "1" and gives
	 * false, and any other id gives false.
	 */
	public boolean showSetp(String showStep)
	{
		// Only the tasks that OnShareClickListener handles show the share icon
		if ("1".endsWith(showStep))
		{
			return false;
		}
		else if ("3".endsWith(showStep))
		{
			return false;
		}
		else if ("2".endsWith(showStep) || "6".endsWith(showStep) || "7".endsWith(showStep)
				|| "11".endsWith(showStep) || "12".endsWith(showStep)
				|| "13".endsWith(showStep))
		{

			return true;
		}

		return false;
	}

	/**
	 * Posts onGoCommunityEvent on the default EventBus for its subscribers, then closes this
	 * screen.
	 */
	final void toCommunity()
	{
		onGoCommunityEvent event = new onGoCommunityEvent();
		EventBus.getDefault().post(event);
		finish();
	}

	@Override
	public void onClick(View v)
	{
		// Only layoutGrowPoint sets an intent; the other cases act in place, so intent stays null
		// and nothing is started.
		Intent intent = null;
		switch (v.getId())
		{
			case R.id.imageViewBack:
				finish();
				break;
			case R.id.layoutGrowPoint:
				intent = new Intent(this, CommunityIntegralRankActivity.class);
				break;
			case R.id.layoutPayGold:
				ToastUtil.showText(getApplicationContext(), "晒等级！", 1000);
				break;
			case R.id.layoutToast:
				ToastUtil.showText(getApplicationContext(), "去充值！", 1000);
				break;
		}
		if (intent != null)
		{
			startActivity(intent);
		}
	}

	/**
	 * Keeps the activity and reads its mytask_list on every call instead of holding a copy, so
	 * setNetResponse only has to notify it.
	 */
	static class MyAdapter extends BaseAdapter
	{

		final UserMyGoldBrickActivity activity;

		MyAdapter(UserMyGoldBrickActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public int getCount()
		{
			return activity.mytask_list == null ? 0 : activity.mytask_list.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position, not the task; getView reads rows from mytask_list directly.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder;
			// Each recycled row is inflated once, with its child views cached in a ViewHolder
			// stored as the tag; a reused convertView gets its holder back from that tag.
			if (convertView == null)
			{
				viewHolder = new ViewHolder(this);
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.listitem_your_task, null);
				viewHolder.taskCsc = (TextView) convertView.findViewById(R.id.tvTaskScc);
				viewHolder.taskName = (TextView) convertView.findViewById(R.id.tvtaskName);
				viewHolder.taskTarget = (TextView) convertView.findViewById(R.id.tvTaskTarget);
				viewHolder.taskGold = (TextView) convertView.findViewById(R.id.tvGoldNum);
				viewHolder.taskXP = (TextView) convertView.findViewById(R.id.tvXPNum);
				viewHolder.ivShare = (ImageView) convertView.findViewById(R.id.imageViewShare);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			PersonPageTaskModel mTaskModel = activity.mytask_list.get(position);
			if (mTaskModel != null)
			{
				viewHolder.taskName.setText(mTaskModel.name);
				viewHolder.taskTarget.setText(mTaskModel.target);
				// Gold and xp are shown with a leading plus sign, e.g. gold 5 shows "+5".
				viewHolder.taskGold.setText("+" + mTaskModel.gold);
				viewHolder.taskXP.setText("+" + mTaskModel.exp);
			}

			if (activity.showSetp(mTaskModel.id))
			{
				viewHolder.ivShare.setVisibility(View.VISIBLE);
			}
			else
			{
				viewHolder.ivShare.setVisibility(View.GONE);
			}

			// A new listener is attached on every bind, so a recycled row always acts on the id of
			// the task it shows now.
			viewHolder.ivShare.setOnClickListener(new OnShareClickListener(activity,
					mTaskModel.id));

			return convertView;
		}

		static class ViewHolder
		{
			TextView taskName;
			ImageView ivShare;
			TextView taskCsc;
			TextView taskTarget;
			TextView taskGold;
			TextView taskXP;

			final MyAdapter adapter;

			ViewHolder(MyAdapter adapter)
			{
				this.adapter = adapter;
			}

		}

	}

	/**
	 * Opens the screen for one task id: "2" UserBindPhoneActivity, "6" and "7" the community
	 * through toCommunity, "11" UserCenterMedalActivity, "12" UserBrushFaceActivity, "13"
	 * UserCompletePersonalInfoActivity. Other ids do nothing.
	 */
	static class OnShareClickListener implements View.OnClickListener
	{

		final UserMyGoldBrickActivity activity;
		private String id;

		public OnShareClickListener(UserMyGoldBrickActivity activity, String id)
		{
			this.activity = activity;
			this.id = id;
		}

		@Override
		public void onClick(View v)
		{
			if ("2".equals(id))
			{
				Intent intent = new Intent(activity, UserBindPhoneActivity.class);
				activity.startActivity(intent);
			}
			else if ("6".equals(id))
			{
				activity.toCommunity();
			}
			else if ("7".equals(id))
			{
				activity.toCommunity();
			}
			else if ("11".equals(id))
			{
				Intent intent = new Intent(activity, UserCenterMedalActivity.class);
				activity.startActivity(intent);
			}
			else if ("12".equals(id))
			{
				Intent intent = new Intent(activity, UserBrushFaceActivity.class);
				activity.startActivity(intent);
			}
			else if ("13".equals(id))
			{
				// The edit_info analytics event is logged before the edit screen opens with flag
				// "edit" and the user's id and type.
				MobclickAgent.onEvent(activity.getApplicationContext(), "edit_info");
				Intent intent = new Intent(activity, UserCompletePersonalInfoActivity.class);
				intent.putExtra("flag", "edit");
				intent.putExtra("user_id", mUserInfo.user_id);
				intent.putExtra("type", mUserInfo.type);
				activity.startActivity(intent);
			}

		}

	}

}
