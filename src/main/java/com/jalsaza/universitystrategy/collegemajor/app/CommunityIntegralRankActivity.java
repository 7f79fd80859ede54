package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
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
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityMedalRankModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityMedalRankResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.UserCenterClickListener;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长值排行榜：按成长值排列的用户，顶部有一条广告图；点用户进入他的主页
 */
public class CommunityIntegralRankActivity extends mBaseActivity implements View.OnClickListener {

	ListView src_list;
	ImageView ivAds;
	String adsHref;
	List<CommunityMedalRankModel> rankList = new ArrayList<CommunityMedalRankModel>();
	MyAdapter adapter;
	boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_integralrank);
		src_list = (ListView) findViewById(R.id.src_list);
		ivAds = (ImageView) findViewById(R.id.iv_ads);
		ivAds.setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		adapter = new MyAdapter();
		src_list.setAdapter(adapter);
		initNetData();
	}

	@Override
	protected void onDestroy() {
		HttpUtil.resetRequestQueue();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_ads:
			if (!TextUtils.isEmpty(adsHref)) {
				Intent intent = new Intent(this, BrowserActivity.class);
				intent.putExtra("BROWSER_URL_INFO", adsHref);
				startActivity(intent);
			}
			break;
		}
	}

	private void initNetData() {
		if (isLoading) {
			return;
		}
		final String url = ApiUrls.integralRankUrl;
		// 没有网络时显示上次缓存的排行
		if (!AppUtils.isNetworkConnected(getApplicationContext())) {
			String cache = AppDatabaseHelper.getInstance(getApplicationContext()).getInterfaceCache(url);
			if (!TextUtils.isEmpty(cache)) {
				setNetResponse(cache);
			}
			return;
		}
		HttpUtil.getString(url, new RequestCallback() {
			@Override
			public void onStart() {
				getStatusTip().showLoading();
				isLoading = true;
			}

			@Override
			public void onResponse(String response) {
				if (setNetResponse(response)) {
					try {
						AppDatabaseHelper.getInstance(getApplicationContext()).saveInterfaceCache(url, response);
					} catch (Exception e) {
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				isLoading = false;
				ToastUtil.showResToastDuration(getApplicationContext(), R.string.app_netaccessfail, 1000);
			}

			@Override
			public void onFinsh() {
				getStatusTip().hideLoading();
				isLoading = false;
			}
		});
	}

	/**
	 * 显示排行，数据可用时返回 true
	 */
	final boolean setNetResponse(String response) {
		CommunityMedalRankResponseModel model;
		try {
			model = gson.fromJson(response, CommunityMedalRankResponseModel.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.app_data_error, 1000);
			return false;
		}
		if (model == null) {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.app_data_error, 1000);
			return false;
		}
		if (!"0".equals(model.errcode) || model.res == null) {
			ToastUtil.showText(getApplicationContext(), model.errmsg, 1000);
			return false;
		}
		rankList.clear();
		if (model.res.rank_list != null) {
			rankList.addAll(model.res.rank_list);
		}
		adapter.notifyDataSetChanged();
		adsHref = model.res.ads_href;
		if (!TextUtils.isEmpty(model.res.ads_img)) {
			ivAds.setVisibility(View.VISIBLE);
			AppUtils.loadImageDefault(ivAds, model.res.ads_img);
		} else {
			ivAds.setVisibility(View.GONE);
		}
		return true;
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rankList.size();
		}

		@Override
		public Object getItem(int position) {
			return rankList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(CommunityIntegralRankActivity.this).inflate(
						R.layout.adapter_community_integral_rank, null);
				holder = new ViewHolder();
				holder.tvRank = (TextView) convertView.findViewById(R.id.tv_rank);
				holder.ivAvatar = (RoundedImageView) convertView.findViewById(R.id.iv_avatar);
				holder.tvNickname = (TextView) convertView.findViewById(R.id.tv_nickname);
				holder.tvMedals = (TextView) convertView.findViewById(R.id.tv_medals);
				holder.tvTotal = (TextView) convertView.findViewById(R.id.tv_total);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CommunityMedalRankModel model = rankList.get(position);
			holder.tvRank.setText(String.valueOf(position + 1));
			holder.tvNickname.setText(model.nickname);
			holder.tvTotal.setText(model.total);
			// 勋章名用顿号连起来显示
			StringBuilder medals = new StringBuilder();
			if (model.mymedal_list != null) {
				for (int i = 0; i < model.mymedal_list.size(); i++) {
					medals.append(i == 0 ? "" : "、").append(model.mymedal_list.get(i).name);
				}
			}
			holder.tvMedals.setText(medals);
			holder.ivAvatar.setImageResource(R.drawable.default_icon);
			if (!TextUtils.isEmpty(model.avatar)) {
				AppUtils.loadImageDefault(holder.ivAvatar, model.avatar);
			}
			convertView.setOnClickListener(new UserCenterClickListener(CommunityIntegralRankActivity.this,
					model.user_id, model.avatar));
			return convertView;
		}

		class ViewHolder {
			TextView tvRank;
			RoundedImageView ivAvatar;
			TextView tvNickname;
			TextView tvMedals;
			TextView tvTotal;
		}
	}
}
