package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.EverydayListResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.EverydayInfo;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日一校：每天推荐一所学校（图片和标题），最新的在前，上拉加载往期；点击看大图。
 */
public class SchoolInfoEverydayActivity extends mBaseActivity {

	PullToRefreshListView src_list;
	List<EverydayInfo> listInfos;
	EverydayListResponseModel response;
	boolean isLoading = false;
	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_schoolinfo_everyday);
		super.onCreate(savedInstanceState);
		initLayout();
		setMyAppTitle();
		initData();

		// 引导层要等窗口建好才能显示
		findViewById(R.id.ll_everyday_root).post(new Runnable() {
			@Override
			public void run() {
				initFirstOpen();
			}
		});
	}

	/**
	 * 第一次进入时显示引导
	 */
	final void initFirstOpen() {
		UserPreferences mUserPreferences = new UserPreferences(this);
		if (mUserPreferences.isFirstOpenEveryday()) {
			View view = View.inflate(this, R.layout.view_firstopen_everyday, null);
			final PopupWindow popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popWindow.setBackgroundDrawable(new BitmapDrawable());
			popWindow.showAtLocation((View) findViewById(R.id.ll_everyday_root), Gravity.CENTER, 0, 0);
			view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindow.dismiss();
				}
			});
			mUserPreferences.saveFirstOpenEveryday(false);
		}
	}

	private void initLayout() {
		src_list = (PullToRefreshListView) findViewById(R.id.src_list);
		src_list.setMode(Mode.PULL_FROM_END);
		src_list.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!isLoading) {
					loadData();
				}
			}
		});
	}

	private void setMyAppTitle() {
		MyAppTitle mTitle = (MyAppTitle) findViewById(R.id.appTitle);
		mTitle.initViewsVisible(true, false, true, false, false);
		mTitle.setAppTitle(getString(R.string.everyday_title));
		mTitle.setOnLeftButtonClickListener(new LeftButtonListener() {
			@Override
			public void onLeftButtonClick(View v) {
				onBackPressed();
			}
		});
	}

	private void initData() {
		listInfos = new ArrayList<EverydayInfo>();
		adapter = new MyAdapter();
		src_list.setAdapter(adapter);
		loadData();
	}

	final void loadData() {
		if (isLoading)
			return;

		// 已显示的条数就是下一页的起点
		String url = String.format(ApiUrls.everydayListUrlFormat, listInfos.size());
		HttpUtil.getString(url, new RequestCallback() {
			@Override
			public void onStart() {
				if (src_list.getState() != PullToRefreshBase.State.REFRESHING) {
					getStatusTip().show();
				}
				isLoading = true;
			}

			@Override
			public void onFinsh() {
				src_list.onRefreshComplete();
				getStatusTip().hide();
				isLoading = false;
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showResToastDuration(getApplicationContext(),
						R.string.error_network_text, 1000);
			}

			@Override
			public void onResponse(String result) {
				InterfaceResponseBase respBase;
				try {
					respBase = gson.fromJson(result, InterfaceResponseBase.class);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.error_unknown_data_text, 1000);
					return;
				}
				if (respBase == null) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.error_unknown_data_text, 1000);
					return;
				}
				if (!"0".equals(respBase.errcode)) {
					ToastUtil.showText(getApplicationContext(), respBase.errmsg, 1000);
					return;
				}
				try {
					setResponse(result);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.error_data_text, 1000);
				}
			}
		});
	}

	final void setResponse(String str) {
		response = gson.fromJson(str, EverydayListResponseModel.class);
		listInfos.addAll(response.res.list);
		adapter.notifyDataSetChanged();
		if (listInfos.size() >= Integer.parseInt(response.res.total)) {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.no_more_data_text, 1000);
		}
	}

	@Override
	public void onBackPressed() {
		// 加载中按返回先停止加载
		if (isLoading) {
			src_list.onRefreshComplete();
			getStatusTip().hide();
			isLoading = false;
			HttpUtil.resetRequestQueue();
		} else {
			finish();
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return listInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if (view == null) {
				view = View.inflate(SchoolInfoEverydayActivity.this,
						R.layout.view_schoolinfo_everyday_item, null);
				holder = new ViewHolder();
				holder.ivImage = (ImageView) view.findViewById(R.id.iv_everyday_image);
				holder.tvTitle = (TextView) view.findViewById(R.id.tv_everyday_title);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			final EverydayInfo info = listInfos.get(position);
			AppUtils.loadImageAlt(holder.ivImage, info.img_url);
			holder.tvTitle.setText(info.img_title);
			// 复用的行每次重新绑定，点开的是当前这一条
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SchoolInfoEverydayActivity.this,
							SchoolInfoBeautifulInfoActivity.class);
					intent.putExtra(SchoolInfoBeautifulInfoActivity.STUDENT_IMAGE_URL_FLAG, info.img_url);
					startActivity(intent);
				}
			});
			return view;
		}

		class ViewHolder {
			ImageView ivImage;
			TextView tvTitle;
		}
	}
}
