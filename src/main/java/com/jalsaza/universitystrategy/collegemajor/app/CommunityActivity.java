package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.android.volley.VolleyError;
import com.event.EventBus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onCommunityRefreshEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSlidingMenuEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onUserLoginEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.IIndexViewPagerInitData;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.IShareListener;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityAdModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityHomeModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityHomeResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.StringResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.ExplosionField;
import com.jalsaza.universitystrategy.collegemajor.widget.LoadingFailListener;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区首页: page 2 of MainActivity. The feed of posts is a pull-to-refresh list loaded 30 at a
 * time; the first ad of the reply is shown in a line above it. The layout is built on the first
 * InitIndexData(2), when the page is first selected.
 */
public class CommunityActivity extends mBaseActivity implements View.OnClickListener, IShareListener,
		LoadingFailListener, IIndexViewPagerInitData {

	/**
	 * The page's content view; the rows' upvote listener looks the like icon up in it.
	 */
	View messageView;
	PullToRefreshListView src_data;
	List<CommunityHomeModel> communityList;
	CommunityActivity$MyAdapter adapter;
	int screenWidth = 0;
	ExplosionField mExplosionField;
	/**
	 * Guards initNetData against overlapping requests.
	 */
	boolean isLoading = false;
	private RoundedImageView myInfo;
	private TextView tvAd;
	private CommunityAdModel mAd;
	private PopupWindow shareLoginPop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.addMonitort(this);
	}

	@Override
	public void InitIndexData(int index) {
		if (index == 2 && messageView == null) {
			messageView = View.inflate(this, R.layout.activity_community, null);
			setContentView(messageView);
			mExplosionField = ExplosionField.attachToActivity(this);
			screenWidth = AppUtils.getScreenWidth(this);
			initLayout();
			initListener();
			initEventBus();
			communityList = new ArrayList<CommunityHomeModel>();
			adapter = new CommunityActivity$MyAdapter(this);
			src_data.setAdapter(adapter);
			AppUtils.loadAvatar(this, myInfo);
			initNetData(true, true);
		}
	}

	private void initLayout() {
		myInfo = (RoundedImageView) findViewById(R.id.community_my_avatar);
		src_data = (PullToRefreshListView) findViewById(R.id.src_data);
		tvAd = (TextView) findViewById(R.id.community_ad);
		src_data.setMode(PullToRefreshBase.Mode.BOTH);
	}

	private void initListener() {
		myInfo.setOnClickListener(this);
		findViewById(R.id.community_add_post).setOnClickListener(this);
		tvAd.setOnClickListener(this);
		src_data.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				initNetData(true, false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A full last page (a multiple of 30) means more posts may follow.
				if (communityList.size() % 30 == 0) {
					initNetData(false, false);
				} else {
					src_data.postDelayed(new Runnable() {
						@Override
						public void run() {
							src_data.onRefreshComplete();
						}
					}, 1000);
				}
			}
		});
	}

	private void initEventBus() {
		try {
			EventBus.getDefault().register(this, "onCommunityRefreshEvent");
			EventBus.getDefault().register(this, "onUserLoginEvent");
		} catch (Exception e) {
		}
	}

	/**
	 * isHeader reloads from row 0 and replaces the list; otherwise the next page is appended. The
	 * url is also the cache key used when offline.
	 */
	final void initNetData(final boolean isHeader, final boolean showProgress) {
		if (isLoading) {
			return;
		}
		int startRow = isHeader ? 0 : communityList.size();
		final String url = String.format(ApiUrls.communityHomeUrlFormat, startRow, 30, mUserInfo.user_id,
				AppUtils.signUserId(mUserInfo.user_id));
		if (!AppUtils.isNetworkConnected(getApplicationContext())) {
			loadDataByCache(url, isHeader);
			src_data.onRefreshComplete();
			return;
		}
		HttpUtil.getString(url, new RequestCallback() {
			@Override
			public void onStart() {
				if (showProgress) {
					getStatusTip().showLoading();
				}
				isLoading = true;
			}

			@Override
			public void onFinsh() {
				getStatusTip().hideLoading();
				isLoading = false;
				src_data.onRefreshComplete();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				getStatusTip().hideLoading();
				isLoading = false;
				src_data.onRefreshComplete();
				// A failed first page shows the retry view; a failed next page keeps the list.
				if (isHeader) {
					shouLoadingFailreView();
				}
				ToastUtil.showResToastDuration(getApplicationContext(), R.string.service_error_please_later_try_again, 1000);
			}

			@Override
			public void onResponse(String content) {
				InterfaceResponseBase base = null;
				try {
					base = gson.fromJson(content, InterfaceResponseBase.class);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_analysis_abnormal, 1000);
					return;
				}
				if (base == null) {
					return;
				}
				if (!"0".equals(base.errcode)) {
					ToastUtil.showText(getApplicationContext(), base.errmsg, 1000);
					return;
				}
				setNetResponse(content, isHeader);
				try {
					AppDatabaseHelper.getInstance(getApplicationContext()).saveInterfaceCache(url, content);
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * With nothing cached, a first-page load shows the retry view.
	 */
	private void loadDataByCache(String url, boolean isHeader) {
		String content = AppDatabaseHelper.getInstance(getApplicationContext()).getInterfaceCache(url);
		if (!TextUtils.isEmpty(content)) {
			setNetResponse(content, isHeader);
		} else if (isHeader) {
			shouLoadingFailreView();
		}
	}

	final void setNetResponse(String content, boolean isHeader) {
		CommunityHomeResponseModel model = null;
		try {
			model = gson.fromJson(content, CommunityHomeResponseModel.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.android_parsing_data_abnormal_please_check, 1000);
			return;
		}
		if (model == null || model.res == null) {
			return;
		}
		if (isHeader) {
			communityList.clear();
			// 广告: only the first one is shown.
			if (model.res.ad != null && model.res.ad.size() > 0 && !TextUtils.isEmpty(model.res.ad.get(0).summary)) {
				mAd = model.res.ad.get(0);
				tvAd.setText(mAd.summary);
				tvAd.setVisibility(View.VISIBLE);
			} else {
				mAd = null;
				tvAd.setVisibility(View.GONE);
			}
		}
		if (model.res.feed != null) {
			communityList.addAll(model.res.feed);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * allow_good above zero ("1") shows the liked icon; empty, zero or "false" the plain one.
	 */
	final void setAttentionStata(String allow_good, ImageView ivCommunityAttention) {
		if (TextUtils.isEmpty(allow_good) || !TextUtils.isDigitsOnly(allow_good) || Integer.parseInt(allow_good) <= 0) {
			ivCommunityAttention.setImageResource(R.drawable.post_good_icon);
		} else {
			ivCommunityAttention.setImageResource(R.drawable.post_good_post_clicked_icon);
		}
	}

	/**
	 * Reporting needs a logged-in user; guests get the login popup.
	 */
	final void report(String mPost_id, String replyId) {
		if (TextUtils.isEmpty(mUserInfo.user_id)) {
			showLoginPop();
			return;
		}
		AppUtils.fetchByUserAndSubject(this, mPost_id, replyId, new StringResulCallback() {
			@Override
			public void onStringResul(String content, boolean isSuccess) {
				if (isSuccess) {
					StringResponseModel mStringResponseModel = null;
					try {
						mStringResponseModel = gson.fromJson(content, StringResponseModel.class);
					} catch (Exception e) {
						ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_analysis_abnormal, 1000);
						return;
					}
					if (mStringResponseModel != null && mStringResponseModel.res != null && mStringResponseModel.res.contains("成功")) {
						ToastUtil.showText(getApplicationContext(), mStringResponseModel.res, 1000);
					}
				} else {
					ToastUtil.showText(getApplicationContext(), "举报失败！", 1000);
				}
			}
		});
	}

	final void sharePost(String title, String image, String mPost_id) {
		if (AppUtils.isNetworkConnected(getApplicationContext())) {
			shareTitle = title;
			shareNotDownADRESS = ApiUrls.postShareInfoUrl + mPost_id;
			shareImage = "";
			shareNewAppTitle = ApiUrls.appSlogan;
			shareLoginPop = getShareLogin(this);
			shareLoginPop.showAtLocation((View) findViewById(R.id.main_community_content), Gravity.CENTER, 0, 0);
			shareLoginPop.update();
		} else {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.no_network_can_not_share, 1000);
		}
	}

	private void showLoginPop() {
		PopupWindow mLoginPop = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
		mLoginPop.showAtLocation((View) findViewById(R.id.main_community_content), Gravity.CENTER, 0, 0);
		mLoginPop.update();
	}

	final void shouLoadingFailreView() {
		getLoadingFailreView().show();
		getLoadingFailreView().loadingView.setOnLoadingFailreClickListener(this);
	}

	@Override
	public void onLoadingFailreClick(int clickType) {
		switch (clickType) {
		case 1:// 再次重试
			getLoadingFailreView().hide();
			initNetData(true, true);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.community_my_avatar:
			EventBus.getDefault().post(new onSlidingMenuEvent());
			break;
		case R.id.community_add_post:// 发帖
			if (TextUtils.isEmpty(mUserInfo.user_id)) {
				showLoginPop();
				return;
			}
			startActivity(new Intent(this, CommunitySendPostActivity.class));
			break;
		case R.id.community_ad:
			if (mAd != null && !TextUtils.isEmpty(mAd.url)) {
				Intent intent = new Intent(this, BrowserActivity.class);
				intent.putExtra(BrowserActivity.BROWSER_URL_INFO, mAd.url);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Posted by CommunitySendPostActivity after a new post: reload the first page.
	 */
	public void onCommunityRefreshEvent(onCommunityRefreshEvent event) {
		if (event != null && event.needRefresh) {
			initNetData(true, false);
		}
	}

	/**
	 * Login or logout changes the avatar and which posts the user has liked.
	 */
	public void onUserLoginEvent(onUserLoginEvent event) {
		if (event != null) {
			AppUtils.loadAvatar(this, myInfo);
			initNetData(true, false);
		}
	}

	@Override
	public void onBackPressed() {
		// Hosted inside MainActivity, back goes to the parent.
		if (getParent() instanceof MainActivity) {
			((MainActivity) getParent()).onBackPressed();
		} else {
			finish();
		}
	}

	@Override
	public void OnPopClose() {
		if (shareLoginPop != null) {
			shareLoginPop.dismiss();
		}
	}

	@Override
	public void OnShareComplete(Platform platform) {
		OnPopClose();
		ToastUtil.showText(getApplicationContext(), "分享成功！", 1000);
	}

	@Override
	public void OnShareError(Platform platform, String desc) {
		OnPopClose();
		ToastUtil.showText(getApplicationContext(), desc, 1000);
	}

	@Override
	public void OnShareCancel(Platform platform) {
		OnPopClose();
		ToastUtil.showText(getApplicationContext(), "取消分享！", 1000);
	}
}
