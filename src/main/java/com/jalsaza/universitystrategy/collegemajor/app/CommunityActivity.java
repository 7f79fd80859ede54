package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.android.volley.VolleyError;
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
import com.jalsaza.universitystrategy.collegemajor.util.PostClickListener;
import com.jalsaza.universitystrategy.collegemajor.util.TextCopyLongClickListener;
import com.jalsaza.universitystrategy.collegemajor.util.TopicClickListener;
import com.jalsaza.universitystrategy.collegemajor.util.UserCenterClickListener;
import com.jalsaza.universitystrategy.collegemajor.widget.CommunityPicture;
import com.jalsaza.universitystrategy.collegemajor.widget.LoadingFailListener;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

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
	MyAdapter adapter;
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
			adapter = new MyAdapter(this);
			src_data.setAdapter(adapter);
			AppUtils.loadAvatar(this, myInfo);
			initNetData(true, true);
			AppUtils.saveIconResource(getApplicationContext());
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

	/**
	 * 圈子帖子数据
	 * */
	static class MyAdapter extends BaseAdapter{
		
		final CommunityActivity activity;
		
		MyAdapter(CommunityActivity activity) {
			this.activity = activity;
		}
	
		/**
		 * The row count follows communityList directly, so every change to that list needs
		 * notifyDataSetChanged.
		 */
		@Override
		public int getCount() {
			return activity.communityList.size();
		}

		/**
		 * This returns the position, not the model; read communityList to get the post.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and its children looked up once. A recycled row takes its
			// holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder(this);
				// It is inflated with a null parent, so the root layout params from the XML are
				// not applied.
				convertView = LayoutInflater.from(activity).inflate(R.layout.main_community_item, null);
				holder.tvCommunitContent = (TextView) convertView
						.findViewById(R.id.tvCommunitContent);
				holder.tvCommunityNickName = (TextView) convertView
						.findViewById(R.id.tvCommunityNickName);
				holder.tvCommunityAttention = (TextView) convertView
						.findViewById(R.id.tvCommunityAttention);
				holder.tvCommunityReply = (TextView) convertView
						.findViewById(R.id.tvCommunityReply);
				holder.tvSubjectInfoTitle = (TextView) convertView
						.findViewById(R.id.tvSubjectInfoTitle);
				holder.tvReplyTime = (TextView) convertView
						.findViewById(R.id.tvReplyTime);
				holder.tvAreaSubject = (TextView) convertView
						.findViewById(R.id.tvAreaSubject);
				holder.ivHeadView = (RoundedImageView) convertView
						.findViewById(R.id.ivHeadView);
				holder.ivCommunityAttention = (ImageView) convertView
						.findViewById(R.id.ivCommunityAttention);
				holder.llReport = (LinearLayout) convertView
						.findViewById(R.id.llReport);
				holder.llAttention = (LinearLayout) convertView
						.findViewById(R.id.llAttention);
				holder.llShare = (LinearLayout) convertView
						.findViewById(R.id.llShare);
				holder.ivExpoTarget = (ImageView) convertView
						.findViewById(R.id.ivExpoTarget);
				
				holder.ivGender = (ImageView)convertView.findViewById(R.id.ivGender);
				holder.ivXingzuo = (ImageView)convertView.findViewById(R.id.ivXingzuo);
				holder.ivMedal1 = (ImageView)convertView.findViewById(R.id.ivMedal1);
				holder.ivMedal2 = (ImageView)convertView.findViewById(R.id.ivMedal2);
				holder.ivMedal3 = (ImageView)convertView.findViewById(R.id.ivMedal3);
				
				holder.llCommunityPicContent = (LinearLayout)convertView.findViewById(R.id.llCommunityPicContent);
				holder.llItemRoot = (LinearLayout)convertView.findViewById(R.id.llItemRoot);
				holder.mCommunityPicture = (CommunityPicture)convertView.findViewById(R.id.mCommunityPicture);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			CommunityHomeModel model = activity.communityList.get(position);
			
			if(model!=null){
				
				SpannableString str = AppUtils.buildEmojiString(activity, model.content);
				holder.tvCommunitContent.setText(str);
				holder.tvReplyTime.setText(model.reply_time);
				// Default text, shown only when the post has no user entry.
				holder.tvAreaSubject.setText(activity.getResources().getString(R.string.user_home_page_answer_prompt) + "  |  " + activity.getResources().getString(R.string.sw_area_subject));
				if(model.user!=null){
					// Only the first user entry is shown.
					if(model.user.size()>0){
						holder.tvCommunityNickName.setText(AppUtils.abbreviate(model.user.get(0).nickname));
						holder.tvCommunityAttention.setText(model.good_num);
						activity.setAttentionStata(model.allow_good,holder.ivCommunityAttention);
						// A missing province or subject falls back to fixed default text.
						String prov = model.user.get(0).prov_name == null?"北京":model.user.get(0).prov_name;
						String subject = model.user.get(0).subject_name == null?"理科":model.user.get(0).subject_name;
						holder.tvAreaSubject.setText(prov + "  |  " + subject);
						holder.tvCommunityReply.setText(model.reply_num);
						// Gender "1" selects the male icon; any other value, null included,
						// selects the female icon.
						holder.ivGender.setImageResource("1".equals(model.user.get(0).gender)?R.drawable.icon_male:R.drawable.icon_female);
						// The sign image is replaced only when an id is present.
						if(model.user.get(0).xingzuo_id != null){
							AppUtils.loadFormattedImage(holder.ivXingzuo,model.user.get(0).xingzuo_id);
						}
						AppUtils.showMedals(holder.ivMedal1, holder.ivMedal2, holder.ivMedal3, model.user.get(0).mymedal_list);
						// The topic text is cleared when there is no topic, so a recycled row does
						// not show an old one.
						holder.tvSubjectInfoTitle.setOnClickListener(null);
						if(model.subject_info!=null){
							if(model.subject_info.size() > 0){
								holder.tvSubjectInfoTitle.setText("#" + model.subject_info.get(0).title + "#");
								holder.tvSubjectInfoTitle.setOnClickListener(new TopicClickListener(activity, model.subject_info.get(0).id, model.subject_info.get(0).title));
							}else{
								holder.tvSubjectInfoTitle.setText("");
							}
						}else{
							holder.tvSubjectInfoTitle.setText("");
						}
						if(model.user.get(0)!=null){
							// The avatar loads only when it is non-blank after trimming; the click
							// listener is bound regardless.
							if(model.user.get(0).avatar!=null && !TextUtils.isEmpty(model.user.get(0).avatar.trim())){
								AppUtils.loadImageBanner(holder.ivHeadView, model.user.get(0).avatar);
							}
							holder.ivHeadView.setOnClickListener(new UserCenterClickListener(activity, model.user.get(0).user_id, model.user.get(0).avatar));
						}
					}
					
					// Picture views are hidden for a null or empty img list, so recycled rows drop
					// old pictures.
					if(model.img!=null){
						if(model.img.size()>0){
							holder.mCommunityPicture.setVisibility(View.VISIBLE);
							holder.llCommunityPicContent.setVisibility(View.VISIBLE);
							holder.mCommunityPicture.setPictures(model.img,true,activity.screenWidth);
						}else{
							holder.mCommunityPicture.setVisibility(View.GONE);
							holder.llCommunityPicContent.setVisibility(View.GONE);
						}
					}else{
						holder.mCommunityPicture.setVisibility(View.GONE);
						holder.llCommunityPicContent.setVisibility(View.GONE);
					}
				}
				
				
				holder.llReport.setOnClickListener(new OnReportClickListener(activity,model.id,""));
				
				holder.tvCommunitContent.setOnClickListener(new PostClickListener(activity, model.id, model.content));
			}
			int[] pos = new int[2];
			holder.ivExpoTarget.getLocationInWindow(pos);
			// The icon and its surrounding layout get separate listeners with the same post id and
			// position, so a click on either one upvotes.
			holder.ivCommunityAttention.setOnClickListener(new AttentionClickListener(activity,model.id,position,holder.ivExpoTarget));
			holder.llAttention.setOnClickListener(new AttentionClickListener(activity,model.id,position,holder.ivExpoTarget));
			// The content is passed as the share title, and the image is always empty here.
			holder.llShare.setOnClickListener(new OnShareClickListener(activity,model.content, model.id,""));
			holder.tvCommunitContent.setOnLongClickListener(new TextCopyLongClickListener(activity));
			return convertView;
		}
		

		/**
		 * Child views of one list row, looked up once when the row is inflated and stored as its tag.
		 * Recycled rows reuse them without findViewById.
		 */
		static class ViewHolder {
            TextView tvCommunitContent;
            TextView tvCommunityNickName;
            TextView tvCommunityAttention;
            TextView tvCommunityReply;
            TextView tvSubjectInfoTitle;
            TextView tvReplyTime;
            TextView tvAreaSubject;
            RoundedImageView ivHeadView;
            ImageView ivCommunityAttention;
            ImageView ivExpoTarget;
            LinearLayout llReport;
            LinearLayout llAttention;
            LinearLayout llShare;
            ImageView ivGender;
            ImageView ivXingzuo;
            ImageView ivMedal1;
            ImageView ivMedal2;
            ImageView ivMedal3;
            LinearLayout llCommunityPicContent;
            LinearLayout llItemRoot;
            CommunityPicture mCommunityPicture;
            final MyAdapter adapter;

            ViewHolder(MyAdapter adapter) {
                this.adapter = adapter;
            }
    }
	}

	/**
	 * Click handler for a row's upvote icon. It keeps the row position and the row's target view for
	 * the fly animation.
	 */
	static class AttentionClickListener implements View.OnClickListener {
		
		final CommunityActivity activity;
		int position;
		private ImageView ivExpoT;
		
		private String post_id;
		public AttentionClickListener(CommunityActivity activity,String post_id,int position,ImageView iv){
			this.activity = activity;
			this.position = position;
			this.post_id = post_id;
			this.ivExpoT = iv;
		}

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(activity.getApplicationContext(), "upvote_thread");
			// With no user id, the login popup is shown and nothing is animated or posted.
			if(TextUtils.isEmpty(CommunityActivity.mUserInfo.user_id)){
				PopupWindow loginPop = activity.getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
				loginPop.showAtLocation((View) activity.findViewById(R.id.main_community_content), Gravity.CENTER, 0, 0);
				loginPop.update();
			}else{
				// position is read when the click happens, so it indexes communityList as it is at
				// that moment.
				CommunityHomeModel model = activity.communityList.get(position);
				
				// Animation errors are only printed, so the upvote request below still runs.
				try {
					int[] start_location = new int[2];
					v.getLocationInWindow(start_location);//获取点击的图标的坐标
					
					ImageView img = new ImageView(activity);
					img.setImageResource(R.drawable.votes);
					
					int[] end_location = new int[2];
					ivExpoT.getLocationInWindow(end_location);//动画效果的集结点
					int w = ivExpoT.getWidth();
					int h = ivExpoT.getHeight();
					// The animation ends at the target's right edge, one height above it. A 40x30
					// target at (100, 400) gives (140, 370).
					int endX = end_location[0] + w;
					int endY = end_location[1] - h ;
					int[] toLocation = new int[]{endX,endY};
					AppUtils.playFlyToTargetAnimation(activity,activity.mExplosionField,img,start_location,ivExpoT,toLocation);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The request is sent only when allow_good is not "1". The animation plays either
				// way.
				if(!"1".equals(model.allow_good)){
					AppUtils.postUserData(activity, post_id,"",new OnUpvoteListener() {
						@Override
						public void onUpvote() {
							// good_num must hold a decimal integer, because parseInt throws
							// otherwise.
							int attentionNum = Integer.parseInt(activity.communityList.get(position).good_num);
							attentionNum++;
							activity.communityList.get(position).good_num = attentionNum + "";
							// Setting allow_good to "1" stops later clicks on this row from
							// posting again.
							activity.communityList.get(position).allow_good = "1";
							activity.setAttentionStata(activity.communityList.get(position).allow_good,(ImageView) activity.messageView.findViewById(R.id.ivCommunityAttention));
							activity.adapter.notifyDataSetChanged();
						}});
				}
			}
		}
	}

	/**
	 * Reports a post. List rows pass an empty replyId.
	 */
	static class OnReportClickListener implements View.OnClickListener {
		
		final CommunityActivity activity;
		private String mPost_id;
		private String replyId="";
		
		public OnReportClickListener(CommunityActivity activity,String post_id,String replyId){
			this.activity = activity;
			mPost_id = post_id;
			this.replyId = replyId;
		}
		@Override
		public void onClick(View v) {
			// A null or empty post id makes the click do nothing.
			if(!TextUtils.isEmpty(mPost_id)){
				activity.report(mPost_id,replyId);
			}
		}
	}

	/**
	 * Shares a post by title, image and id.
	 */
	static class OnShareClickListener implements View.OnClickListener {
		
		final CommunityActivity activity;
		private String post_title;
		private String post_id;
		private String mShareImage;
		
		public OnShareClickListener(CommunityActivity activity,String title,String post_id,String shareImage){
			this.activity = activity;
			post_title = title;
			this.post_id = post_id;
			this.mShareImage = shareImage;
		}
		@Override
		public void onClick(View v) {
			// Without a post id, the click does nothing.
			if(!TextUtils.isEmpty(post_id)){
				activity.sharePost(post_title,mShareImage,post_id);
			}
		}
	}

	/**
	 * Opens CommunityPreviewPicActivity with full-size versions of the post's image URLs.
	 */
	static class PreviewPicClickListener implements View.OnClickListener {
		
		final CommunityActivity activity;
		private List<String> img;
		
		public PreviewPicClickListener(CommunityActivity activity,List<String> img){
			this.activity = activity;
			this.img = img;
		}
		@Override
		public void onClick(View v) {
			// With a null or empty list, no preview opens.
			if(img!=null && img.size()>0){
				ArrayList<String> imgs = new ArrayList<String>();
				for(int i=0;i<img.size();i++){
					String url = img.get(i);
					// Empty URLs are dropped, so list indices can shift.
					if(!TextUtils.isEmpty(url)){
						// ".../thumb/a.jpg" becomes ".../a.jpg", and every occurrence is replaced.
						if(url.contains("/thumb/")){
							url = url.replace("/thumb/", "/");
						}
						imgs.add(url);
					}
				}
				Intent intent  = new Intent(activity, CommunityPreviewPicActivity.class);
				intent.putStringArrayListExtra("imgs", imgs);
				activity.startActivity(intent);
			}
		}
	}
}
