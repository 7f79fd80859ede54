/*
 * Shows one community post with its paginated replies in a pull-to-refresh list, and lets the
 * signed-in user reply, upvote, report and share. onCreate runs init, initIntentData, initLayout,
 * initListener and initData in that order; initData starts initNetData, whose response goes
 * through setNetResponse into updateData for the header and into communityReplyList for the rows
 * that MyAdapter draws. A reply is sent from onInputViewClick through initReplyData to
 * setReplyResponse, which inserts the new reply into the local list instead of reloading. The
 * isLoading flag is shared by the fetch and the reply send, so a new request of either kind is
 * skipped while one is marked in progress. replyId is shared by the input bar and the row popup,
 * and decides whether a sent reply targets the post ("0") or an existing reply.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.huang.androidemojidemo.OnInputViewClickListener;
import com.huang.androidemojidemo.ParseEmojiMsgUtil;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onChangeHomaTabEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.IShareListener;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityPostDetaiInfolModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityPostDetaiReplylModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityPostDetailModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityPostDetailReplyResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityPostDetailResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.StringResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.util.ExplosionField;
import com.jalsaza.universitystrategy.collegemajor.util.TextCopyLongClickListener;
import com.jalsaza.universitystrategy.collegemajor.util.TopicClickListener;
import com.jalsaza.universitystrategy.collegemajor.util.UserCenterClickListener;
import com.jalsaza.universitystrategy.collegemajor.util.VersionUtil;
import com.jalsaza.universitystrategy.collegemajor.widget.ActionPopupWindow;
import com.jalsaza.universitystrategy.collegemajor.widget.CommunityPicture;
import com.jalsaza.universitystrategy.collegemajor.widget.FloatKeyboardMonitor1;
import com.jalsaza.universitystrategy.collegemajor.widget.IconTextItem;
import com.jalsaza.universitystrategy.collegemajor.widget.InputViewT;
import com.jalsaza.universitystrategy.collegemajor.widget.LoadingFailListener;
import com.jalsaza.universitystrategy.collegemajor.widget.OnKeyBoardStateListener;
import com.jalsaza.universitystrategy.collegemajor.widget.OnPopupItemClickListener;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.jalsaza.universitystrategy.collegemajor.widget.ViewCoummunityMoreComentItem;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity itself is the listener for the header and title clicks, the input bar, the share
 * popup, the loading-failure view and the row action popup, so all of these callbacks land in
 * methods of this class.
 */
public class CommunityPostDetailActivity extends mBaseActivity implements
		android.view.View.OnClickListener, OnInputViewClickListener,
		IShareListener, LoadingFailListener, OnPopupItemClickListener {

	/**
	 * Intent extra key for the post id; it is placed into the reply-list URL, the share link, the
	 * reply request and the like and report calls.
	 */
	public static final String FLAG_POSTID = "post_id";

	/**
	 * Intent extra key for the title that is shown until the first response replaces it with the
	 * post content.
	 */
	public static final String FLAG_POSTTITLE = "post_title";

	/**
	 * Used both as the extra key and as the value that marks a push launch: only when the "isPush"
	 * extra equals "isPush" itself does initIntentData do its extra setup and changeMainTab return
	 * to MainActivity.
	 */
	public static final String FLAG_POSTISPUSH = "isPush";

	String post_id;
	private String post_title;
	/**
	 * The default is overwritten in initIntentData by the extra, which can be null; changeMainTab
	 * treats null or empty like a normal launch.
	 */
	private String isPush = "notPush";

	/**
	 * Author nickname from the first user entry of the post info, filled by updateData; it is
	 * shown abbreviated in the header.
	 */
	private String post_nickName;

	/**
	 * One popup shared by all rows; each row passes its own reply id when it opens it, and that id
	 * comes back in onPopupItemClick.
	 */
	ActionPopupWindow titlePopup;

	private PopupWindow shareLoginPop;

	PullToRefreshListView src_data;

	ListView lv;
	MyAdapter mAdapter = null;

	/**
	 * Top-level replies in display order; its size is also the offset sent for the next page, and
	 * local replies are inserted into it without a reload.
	 */
	List<CommunityPostDetaiReplylModel> communityReplyList;
	private RoundedImageView ivOwnerHeadView;

	private TextView tvTitle;
	private TextView tvCommunitContent;
	private TextView tvOwnerAreaSubject;
	private TextView tvCommunitReplyTime;
	private TextView tvCommunityNickName;

	private ImageView ivGender;
	private ImageView ivXingzuo;
	
	private ImageView ivMedal1;
	private ImageView ivMedal2;
	private ImageView ivMedal3;

	FloatKeyboardMonitor1 mFloatKeyboardMonitor;
	InputViewT mInputViewT;
	private LinearLayout llBottom;

	/**
	 * "0" means the next reply goes to the post itself; any other value is the id of the top-level
	 * reply being answered. The server echoes it as reply_id, and addToLacalList uses that to
	 * place the new item.
	 */
	private String replyId;
	/**
	 * Post info from the latest first-page load; attentionOwnerPost reads allow_good and raises
	 * good_num on it after a successful like.
	 */
	CommunityPostDetaiInfolModel info;

	private TextView tvTopicTitle;
	private TextView tvCommunityOwnerAttention;
	private TextView tvCommunityOwnerReply;

	private ImageView ivCommunityOwnerAttention;
	private ImageView ivCommunityOwnerReply;

	private CommunityPicture mCommunityPicture;

	/**
	 * Overlay attached in onCreate; attentionOwnerPost flies a like icon toward mExpoTarget on it.
	 */
	private ExplosionField mExplosionField;

	private ImageView mExpoTarget;

	/**
	 * 改变到HomePage界面
	 */
	private void changeMainTab() {
		// A null or empty flag simply closes the screen. A push launch also starts MainActivity
		// and posts an event with tabIndex 2 on EventBus before finishing.
		if (TextUtils.isEmpty(isPush)) {
			finish();
		} else {
			if (FLAG_POSTISPUSH.equals(isPush)) { // 推送进入的

				Intent moveIntent = new Intent(this, MainActivity.class);
				startActivity(moveIntent);

				onChangeHomaTabEvent event = new onChangeHomaTabEvent();
				event.tabIndex = 2;
				EventBus.getDefault().post(event);
				finish();
			} else {
				finish();
			}
		}
	}

	/**
	 * The three actions are added in a fixed order, and onPopupItemClick depends on it: position 0
	 * likes, 1 replies, 2 reports. Errors while building the popup are only printed, which leaves
	 * titlePopup possibly half set up.
	 */
	private void init() {
		try {
			titlePopup = new ActionPopupWindow(this);
			titlePopup.initView((Context) this);
			titlePopup.addAction(new IconTextItem(this, "赞", R.drawable.icon_actionbar_dz));
			titlePopup.addAction(new IconTextItem(this, "评论", R.drawable.icon_actionbar_pl));
			titlePopup.addAction(new IconTextItem(this, "举报", R.drawable.icon_actionbar_jb));
			titlePopup.setItemOnClickListener((OnPopupItemClickListener) this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initIntentData() {
		isPush = getIntent().getStringExtra(FLAG_POSTISPUSH);
		// On a push launch this screen also initialises HttpUtil, the image loader and the default
		// request headers, and clears unread questions for the current user; any failure is only
		// printed.
		if (FLAG_POSTISPUSH.equals(isPush)) {
			try {
				HttpUtil.init(getApplicationContext());
				AppUtils.initImageLoader(getApplicationContext());
				setBaseHttpClientHeader();
				AppDatabaseHelper.getInstance(getApplicationContext()).deleteUnreadQuestions(mUserInfo.user_id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		post_id = getIntent().getStringExtra(FLAG_POSTID);
		post_title = getIntent().getStringExtra(FLAG_POSTTITLE);
		// Reset so the first reply from the title or header targets the post rather than a reply.
		replyId = "0";
	}

	private void initLayout() {

		mFloatKeyboardMonitor = (FloatKeyboardMonitor1) findViewById(R.id.msgKeydLayoutId);

		// The post itself is drawn in this header view, which scrolls with the reply list instead
		// of sitting above it.
		View headView = LayoutInflater.from(this).inflate(
				R.layout.community_post_detail_headview, null);
		
		headView.findViewById(R.id.llUserInfo).setOnClickListener(this);
		headView.findViewById(R.id.llShare).setOnClickListener(this);
		headView.findViewById(R.id.llCountAttention).setOnClickListener(this);
		headView.findViewById(R.id.llReport).setOnClickListener(this);
		headView.findViewById(R.id.llcountReply).setOnClickListener(this);
		 
		mExpoTarget = (ImageView) headView.findViewById(R.id.ivExpoTarget);

		// 勋章
		ivMedal1 =(ImageView) headView.findViewById(R.id.ivMedal1);
		ivMedal2 =(ImageView) headView.findViewById(R.id.ivMedal2);
		ivMedal3 =(ImageView) headView.findViewById(R.id.ivMedal3);
		
		// 性别星座
		ivGender =(ImageView) headView.findViewById(R.id.ivGender);
		ivXingzuo = (ImageView) headView.findViewById(R.id.ivXingzuo);

		// 内容
		tvCommunitContent = (TextView) headView.findViewById(R.id.tvCommunitContent);
		tvCommunityNickName = (TextView) headView.findViewById(R.id.tvCommunityNickName);
		tvCommunitReplyTime = (TextView) headView
				.findViewById(R.id.tvCommunitReplyTime);
		tvTitle = (TextView) findViewById(R.id.post_title); // 标题

		tvOwnerAreaSubject = (TextView) headView
				.findViewById(R.id.tvOwnerAreaSubject);

		ivOwnerHeadView = (RoundedImageView) headView
				.findViewById(R.id.ivOwnerHeadView);

		 
		ivCommunityOwnerAttention = (ImageView) headView
				.findViewById(R.id.ivCommunityOwnerAttention);
		
		ivCommunityOwnerReply = (ImageView) headView
				.findViewById(R.id.ivCommunityOwnerReply);
		
		tvCommunityOwnerAttention = (TextView) headView
				.findViewById(R.id.tvCommunityOwnerAttention);
		
		tvCommunityOwnerReply = (TextView) headView
				.findViewById(R.id.tvCommunityOwnerReply);
		tvTopicTitle = (TextView) headView.findViewById(R.id.tvTopicTitle);
		mCommunityPicture = (CommunityPicture) headView
				.findViewById(R.id.mCommunityPicture);

		llBottom = (LinearLayout) findViewById(R.id.includeInputViewBottom);
		// The input bar stays hidden until showSoftInput opens it and is hidden again by
		// hideSoftInput, a submit or the back key.
		llBottom.setVisibility(View.GONE);
		mInputViewT = (InputViewT) findViewById(R.id.mInputViewT);
		mInputViewT.setScreenWidth(AppUtils.getScreenWidth(this));
		mInputViewT.setOnInputViewClickListener(this);

		src_data = (PullToRefreshListView) findViewById(R.id.src_data);

		lv = src_data.getRefreshableView();
		// The header is added here, before initData sets the adapter, because older ListView
		// versions reject addHeaderView once an adapter is set.
		lv.addHeaderView(headView);
		// BOTH turns on pull-down to reload from offset 0 and pull-up to load the next page.
		src_data.setMode(Mode.BOTH);
	}

	private void initListener() {

		findViewById(R.id.ivNavigatorBack).setOnClickListener(this);
		findViewById(R.id.ivTitleReply).setOnClickListener(this);

		ivCommunityOwnerAttention.setOnClickListener(this);
		ivCommunityOwnerReply.setOnClickListener(this);

		// Pull-down always refreshes; pull-up pages only under the rule below.
		src_data.setOnRefreshListener(new OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				initNetData(true, false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// A page holds 30 replies, so another page is asked for only when the count is a
				// multiple of 30, meaning the last page came back full. For example, 60 replies
				// loads offset 60, while 45 skips the request. An empty list (0 % 30 == 0) also
				// requests, from offset 0.
				if (communityReplyList != null && communityReplyList.size() % 30 == 0) {
					initNetData(false, false);
				} else {
					// With no request to wait for, the pull-up indicator is closed after one
					// second.
					src_data.postDelayed(new Runnable() {
						@Override
						public void run() {
							src_data.onRefreshComplete();
						}
					}, 1000);
				}
			}
		});
		tvCommunitContent.setOnLongClickListener(new TextCopyLongClickListener(
				this));
		// 输入框状态变化监听
		mFloatKeyboardMonitor
				.setOnKeyBoardStateChangeListener(new OnKeyBoardStateListener() {
					@Override
					public void OnKeyBoardState(int state) {
						// State 0 closes an open emoji panel; state 1, logged as the input method
						// opening, sets the input view's emotion state. Both run on the UI thread
						// because they touch views.
						switch (state) {
						case 0:
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (mInputViewT.getEmotionIsShow()) {
										mInputViewT.hideEmotionPanel();
									}
								}
							});
							break;
						case 1:
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (mInputViewT != null) {
										mInputViewT.setEmotionStata(true);
										DebugLog.log("输入法开启了…………………………Activity");
									}
								}
							});
							break;
						}
					}
				});
	}

	private void initData() {
		// Until updateData runs, the title shows the intent's post_title with emoji spans; a null
		// title is passed through as is.
		SpannableString spanEmojiString = AppUtils.buildEmojiString(this,
				post_title);
		tvTitle.setText(spanEmojiString);
		// The list is created before the adapter so getCount has something to read, and before the
		// first fetch so setNetResponse can fill it.
		communityReplyList = new ArrayList<CommunityPostDetaiReplylModel>();
		mAdapter = new MyAdapter(this);
		src_data.setAdapter(mAdapter);
		initNetData(true, true);
	}

	/**
	 * Set in onStart and cleared in onFinsh or onErrorResponse, so it only guards against a second
	 * request once the first has started.
	 */
	boolean isLoading = false;

	/**
	 * isRefresh picks offset 0 and replaces the list, while paging uses the current list size and
	 * appends. isShowLoading controls only the loading tip.
	 */
	final void initNetData(final boolean isRefresh, final boolean isShowLoading) {
		if (isLoading)
			return;
		int page = 0;
		// Offset example: after two full pages there are 60 replies, so the next request asks for
		// 30 items starting at 60.
		if (!isRefresh)
			page = communityReplyList == null ? 0 : communityReplyList.size();
		final String urlStr = String.format(ApiUrls.postInfoUrlFormat, post_id, page,
				30, AppUtils.signUserId(mUserInfo.user_id), mUserInfo.user_id);
		// Offline, the last cached body for this exact URL is shown instead, and the refresh
		// indicator is closed on the next loop of the list view.
		if (!AppUtils.isNetworkConnected(getApplicationContext())) {
			loadDataByCache(urlStr, isRefresh);
			src_data.post(new Runnable() {
				@Override
				public void run() {
					src_data.onRefreshComplete();
				}
			});
			return;
		}
		HttpUtil.getString(urlStr, new RequestCallback() {
			@Override
			public void onStart() {
				if (isShowLoading)
					getStatusTip().showLoading();
				isLoading = true;
			}

			@Override
			public void onResponse(String response) {
				// The body is URL-decoded only to check errcode here; setNetResponse decodes the
				// raw text again itself.
				String decoded = AppUtils.urlDecode(response);
				InterfaceResponseBase baseObj = null;
				try {
					baseObj = gson.fromJson(decoded,
							InterfaceResponseBase.class);
					// A body that parses to null is dropped without a toast and without being
					// cached.
					if (baseObj == null)
						return;
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.jsonfail, 1000);
					return;
				}
				// Any errcode other than "0" shows the server message and skips both parsing and
				// caching.
				if (!"0".equals(baseObj.errcode)) {
					ToastUtil.showText(getApplicationContext(),
							baseObj.errmsg, 1000);
					return;
				}
				try {
					setNetResponse(response, isRefresh);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.parsefail, 1000);
				}
				// The raw body, before decoding, is cached under the URL, so loadDataByCache can
				// send it through setNetResponse exactly like a fresh response. Cache errors are
				// ignored.
				try {
					AppDatabaseHelper.getInstance(getApplicationContext())
							.saveInterfaceCache(urlStr, response);
				} catch (Exception e1) {
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// The retry view appears only for a failed reload; a failed page load just shows
				// the network toast.
				if (isRefresh) {
					shouLoadingFailreView();
				}
				isLoading = false;
				ToastUtil.showResToastDuration(getApplicationContext(),
						R.string.netfail, 1000);
			}

			@Override
			public void onFinsh() {
				// Clears the loading state and closes the pull indicator on the UI thread,
				// whichever way the request ended.
				getStatusTip().hideLoading();
				isLoading = false;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						src_data.onRefreshComplete();
					}
				});
			}
		});
	}

	/**
	 * 失败加载重试view显示
	 */
	final void shouLoadingFailreView() {
		// The retry view reports its clicks back to onLoadingFailreClick in this activity.
		getLoadingFailreView().show();
		getLoadingFailreView().loadingView
		.setOnLoadingFailreClickListener(this);
	}

	/**
	 * firstLoading true means a reload: the header is rebuilt and the list is replaced. Otherwise
	 * the new page is appended.
	 */
	final void setNetResponse(String response, boolean firstLoading) {
		CommunityPostDetailResponseModel DetailResponseModel = null;
		response = AppUtils.urlDecode(response);
		try {
			DetailResponseModel = gson.fromJson(response,
					CommunityPostDetailResponseModel.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.jsonfail, 1000);
			return;
		}
		if (DetailResponseModel != null && DetailResponseModel.res != null) {
			if (firstLoading) {
				updateData(DetailResponseModel.res);
			}

			// When the reply array is missing or empty the current list is kept, even on a reload;
			// only the adapter is refreshed.
			if (DetailResponseModel.res.reply != null && DetailResponseModel.res.reply.size() > 0) {
				if (firstLoading) {
					communityReplyList.clear();
					communityReplyList.addAll(DetailResponseModel.res.reply);
				} else {
					communityReplyList.addAll(DetailResponseModel.res.reply);
				} 
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fills the header from the post info, with the first user entry taken as the author, then
	 * shows pictures and the first topic.
	 */
	private void updateData(CommunityPostDetailModel communityPostDetailModel) {
		if (communityPostDetailModel != null) {
			if (communityPostDetailModel.info != null) {
				info = communityPostDetailModel.info;
				tvCommunitReplyTime
						.setText(communityPostDetailModel.info.create_time);
				// Stays empty when there is no user entry, and is still passed to loadImageBanner
				// for the avatar.
				String imgUrl = "";
				if (communityPostDetailModel.info.user != null
						&& communityPostDetailModel.info.user.size() > 0) {
					post_nickName = communityPostDetailModel.info.user.get(0).nickname;
					imgUrl = communityPostDetailModel.info.user.get(0).avatar;
					tvOwnerAreaSubject
							.setText(communityPostDetailModel.info.user.get(0).prov_name
									+ "  |  "
									+ communityPostDetailModel.info.user.get(0).subject_name);
				
				// Gender "1" shows the boy icon; any other value, including null, shows the girl
				// icon.
				ivGender.setImageResource("1".equals(communityPostDetailModel.info.user.get(0).gender) ? R.drawable.sex_boy
						: R.drawable.sex_girl);
				if(communityPostDetailModel.info.user.get(0).xingzuo_id != null){
					AppUtils.loadFormattedImage(ivXingzuo,
							communityPostDetailModel.info.user.get(0).xingzuo_id);
				}
				
				AppUtils.showMedals(ivMedal1, ivMedal2, ivMedal3, communityPostDetailModel.info.user.get(0).mymedal_list);
				
				ivOwnerHeadView.setOnClickListener(new UserCenterClickListener(
						this, communityPostDetailModel.info.user.get(0).user_id,
						communityPostDetailModel.info.user.get(0).avatar));
				tvCommunityNickName
				.setOnClickListener(new UserCenterClickListener(
						this, communityPostDetailModel.info.user.get(0).user_id,
						communityPostDetailModel.info.user.get(0).avatar));
				}
				AppUtils.loadImageBanner(ivOwnerHeadView, imgUrl);
				SpannableString tip = AppUtils.buildEmojiString(this,
						communityPostDetailModel.info.content);
				tvCommunitContent.setText(tip);
				// Once the post loads, the page title shows the post content instead of the intent
				// title.
				tvTitle.setText(tip);
				tvCommunityNickName.setText(AppUtils.abbreviate(post_nickName));
				tvCommunityOwnerAttention
						.setText(communityPostDetailModel.info.good_num);
				tvCommunityOwnerReply
						.setText(communityPostDetailModel.info.reply_num);

				// allow_good "1" maps to the highlighted like icon through setAttentionStata,
				// which only checks whether the number is above 0.
				if ("1".equals(info.allow_good)) { // 已经点赞过了
					setAttentionStata("1", ivCommunityOwnerAttention);
				} else { // 还没点赞
					setAttentionStata("0", ivCommunityOwnerAttention);
				}
			}
			// The picture grid is hidden when there is no image list or the list is empty, and is
			// sized to the screen width otherwise.
			if (communityPostDetailModel.info != null && communityPostDetailModel.info.img != null) {
				if (communityPostDetailModel.info.img.size() > 0) {
					mCommunityPicture.setVisibility(View.VISIBLE);
					mCommunityPicture.setPictures(
							communityPostDetailModel.info.img, true,
							AppUtils.getScreenWidth(this));
				} else {
					mCommunityPicture.setVisibility(View.GONE);
				}

			} else {
				mCommunityPicture.setVisibility(View.GONE);
			}

			// Only the first topic is shown, wrapped in "#"; with no topic the view keeps whatever
			// text it had.
			if (communityPostDetailModel.info != null
					&& communityPostDetailModel.info.subject_info != null
					&& communityPostDetailModel.info.subject_info.size() > 0) {
				tvTopicTitle.setText("#"
						+ communityPostDetailModel.info.subject_info.get(0).title
						+ "#");
				tvTopicTitle.setOnClickListener(new TopicClickListener(this,
						communityPostDetailModel.info.subject_info.get(0).id,
						communityPostDetailModel.info.subject_info.get(0).title));
			}
		}
	}

	@Override
	public void OnPopClose() {
		if (shareLoginPop != null) {
			shareLoginPop.dismiss();
		}
		getLoadingFailreView().hide();
	}

	@Override
	public void OnShareCancel(Platform platform) {
		OnPopClose();
		ToastUtil.showText(getApplicationContext(), "取消分享！", 1000);
		getLoadingFailreView().hide();
	}

	@Override
	public void OnShareComplete(Platform platform) {
		OnPopClose();
		ToastUtil.showText(getApplicationContext(), "分享成功！", 1000);
		getLoadingFailreView().hide();
	}

	@Override
	public void OnShareError(Platform platform, String msg) {
		OnPopClose();
		ToastUtil.showText(getApplicationContext(), msg, 1000);
		getLoadingFailreView().hide();
	}

	@Override
	public void onBackPressed() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();
		if (mInputViewT != null) {
			if (mInputViewT.getEmotionIsShow()) {
				mInputViewT.hideEmotionPanel();
				llBottom.setVisibility(View.GONE);
				return;
			} else {
				changeMainTab();
			}
		} else {
			if (isOpen) {
				mInputViewT.dismissKeyboard();
				changeMainTab();
			} else {
				changeMainTab();
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivNavigatorBack:
			onBackPressed();
			break;
		// Replying needs a user id; without one, a login popup is centred on the post container
		// instead. This same check guards report, like and the row popup.
		case R.id.ivTitleReply:
		case R.id.llcountReply:
			if(TextUtils.isEmpty(mUserInfo.user_id)){
				PopupWindow pop = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
				pop.showAtLocation((View) findViewById(R.id.postDetailContainer), Gravity.CENTER, 0, 0);
				pop.update();
			}else{
				MobclickAgent.onEvent(getApplicationContext(), "state_reply");
				// Reset to "0" so this reply targets the post even if a row reply was chosen
				// earlier; with copyName true the hint is a generic prompt and the nickname is
				// ignored.
				replyId = "0";
				showSoftInput(post_nickName, true);
			}
			break;
		case R.id.llShare:
			sharePost();
			break;
		case R.id.llReport:
			if(TextUtils.isEmpty(mUserInfo.user_id)){
				PopupWindow pop = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
				pop.showAtLocation((View) findViewById(R.id.postDetailContainer), Gravity.CENTER, 0, 0);
				pop.update();
			}else{
				MobclickAgent.onEvent(getApplicationContext(), "report");
				if (!TextUtils.isEmpty(post_id)) {
					// An empty reply id reports the post itself rather than one of its replies.
					report(post_id, "");
				}
			}
			
			break;
		case R.id.llCountAttention:
		case R.id.ivCommunityOwnerAttention:
			if(TextUtils.isEmpty(mUserInfo.user_id)){
				PopupWindow pop = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
				pop.showAtLocation((View) findViewById(R.id.postDetailContainer), Gravity.CENTER, 0, 0);
				pop.update();
			}else{
				if (!TextUtils.isEmpty(post_id)) {
					attentionOwnerPost();
				}
			}
			 
			break;
		// Tapping the author area only closes the input bar.
		case R.id.llUserInfo:
			hideSoftInput();
			break;

		default:
			break;
		}

	}

	/**
	 * Fills the share title, link, empty image and slogan fields inherited from the base activity,
	 * then builds and centres the share popup. Offline it only shows a toast.
	 */
	private void sharePost() {
		if (AppUtils.isNetworkConnected(getApplicationContext())) {
			shareTitle = post_title;
			shareNotDownADRESS = ApiUrls.postShareInfoUrl + post_id;
			shareImage = "";
			shareNewAppTitle = ApiUrls.appSlogan;
			shareLoginPop = getShareLogin(this);
			shareLoginPop.showAtLocation((View) findViewById(R.id.postDetailContainer),
					Gravity.CENTER, 0, 0);
			shareLoginPop.update();
		} else {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.nonetwork, 1000);
		}
	}

	final void hideSoftInput() {
		llBottom.setVisibility(View.GONE);
		mInputViewT.dismissKeyboard();
	}

	/**
	 * Sends one reply. The Editable is converted to message text with emoji codes for sending,
	 * while the length limits are measured on the Editable as typed. Example: 301 typed characters
	 * are rejected even if the converted text is different in length.
	 */
	private void initReplyData(Editable inputContent, boolean first) {
		if (isLoading)
			return;

		String content = ParseEmojiMsgUtil
				.convertToMsg(inputContent, this);
		if (TextUtils.isEmpty(inputContent)) {
			ToastUtil.showText(this, "请输入内容！", 1000);
			return;
		}
		if (inputContent.length() < 1) {
			ToastUtil.showText(getApplicationContext(),
					"内容长度必须大于1个字符", 1000);
			return;
		}
		if (inputContent.length() > 300) {
			ToastUtil.showText(getApplicationContext(),
					"内容长度必须小于于300个字符", 1000);
			return;
		}
		 
		// No format arguments are given, so the URL is used as is. Offline the method returns
		// without any message.
		final String urlStr = String.format(ApiUrls.replySendUrl);
		DebugLog.log("urlStr:" + urlStr);
		if (!AppUtils.isNetworkConnected(getApplicationContext())) {
			return;
		}
		// reply_id carries replyId, so the server learns whether this answers the post ("0") or a
		// reply; gkptoken is derived from the user id.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", mUserInfo.user_id);
		map.put("gkptoken", AppUtils.signUserId(mUserInfo.user_id));
		map.put("post_id", post_id);
		map.put("reply_id", replyId);
		map.put("content", content);
		HttpUtil.postWithParams(urlStr, map, new RequestCallback() {
			@Override
			public void onStart() {
				getStatusTip().showLoading();
				isLoading = true;
			}

			@Override
			public void onResponse(String response) {
				InterfaceResponseBase result_response = null;
				try {
					result_response = gson.fromJson(response,
							InterfaceResponseBase.class);
					if (result_response == null)
						return;
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.jsonfail, 1000);
					return;
				}

				// Success needs errcode "0" and a state other than "0"; either failure shows the
				// server's errmsg.
				if (!"0".equals(result_response.errcode)) {
					ToastUtil.showText(getApplicationContext(),
							result_response.errmsg, 1000);
					return;
				}

				if ("0".equals(result_response.state)) {
					ToastUtil.showText(getApplicationContext(),
							result_response.errmsg, 1000);
					return;
				}
				// 正常的数据！
				try {
					setReplyResponse(response);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.parsefail, 1000);
				}

				try {
					AppDatabaseHelper.getInstance(getApplicationContext())
							.saveInterfaceCache(urlStr, response);
				} catch (Exception e) {
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Clears the loading state on a network error without showing a message.
				getStatusTip().hideLoading();
				isLoading = false;
			}

			@Override
			public void onFinsh() {
				getStatusTip().hideLoading();
				isLoading = false;
			}
		});
	}

	/**
	 * The first item in res is the newly created reply. It is inserted locally and the input
	 * cleared, so the list updates without a reload. A missing res throws, which initReplyData's
	 * catch reports as a parse failure.
	 */
	final void setReplyResponse(String response) {
		CommunityPostDetailReplyResponseModel DetailResponseModel = null;
		try {
			DetailResponseModel = gson.fromJson(response,
					CommunityPostDetailReplyResponseModel.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.jsonfail, 1000);
			return;
		}
		if (DetailResponseModel != null && DetailResponseModel.res.size() > 0) {
			if (mInputViewT != null) {
				mInputViewT.clearText();
			}
			ToastUtil.showText(getApplicationContext(), "回复成功", 1000);
			addToLacalList(DetailResponseModel.res.get(0));
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Places a new reply: reply_id "0" puts it at the top of the list; otherwise it is nested at
	 * the front of its parent's replies. For example, reply_id "57" matching the row at index 3
	 * puts the item first in row 3's reply list. An unknown parent falls back to the top of the
	 * list.
	 */
	private void addToLacalList(CommunityPostDetaiReplylModel item) {
		if (communityReplyList == null) {
			return;
		}
		if ("0".equals(item.reply_id)) {
			communityReplyList.add(0, item);
		} else {
			int index = getMatchIndex(item.reply_id);
			if (index != -1) {
				// The nested item's user list is replaced by one entry built from the signed-in
				// user, so the nested row shows the current user's name, avatar and id.
				List<UserInfoModel> user = new ArrayList<UserInfoModel>();
				UserInfoModel userInfo = new UserInfoModel();
				userInfo.nickname = mUserInfo.nickname;
				userInfo.avatar = mUserInfo.openpic;
				userInfo.user_id = mUserInfo.user_id;
				user.add(userInfo);
				item.user = user;
				if (communityReplyList.get(index).reply != null) {
					communityReplyList.get(index).reply.add(0, item);
				} else {
					ArrayList<CommunityPostDetaiReplylModel> reply = new ArrayList<CommunityPostDetaiReplylModel>();
					communityReplyList.get(index).reply = reply;
					communityReplyList.get(index).reply.add(0, item);
				}
			} else { // 等于-1的话，就直接放在0位置。
				communityReplyList.add(0, item);
			}
		}
	}

	/**
	 * Linear search of top-level reply ids; returns -1 for a null list or no match. replyId must
	 * not be null, since equals is called on it.
	 */
	private int getMatchIndex(String replyId) {
		if (communityReplyList == null) {
			return -1;
		}
		if (communityReplyList.size() > 0) {
			for (int i = 0; i < communityReplyList.size(); i++) {
				if (replyId.equals(communityReplyList.get(i).id)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Replays the cached raw body for this URL through setNetResponse. With no cache, only a
	 * reload shows the retry view; a page load does nothing.
	 */
	private void loadDataByCache(String urlStr, boolean isRefresh) {
		String cache = AppDatabaseHelper.getInstance(getApplicationContext())
				.getInterfaceCache(urlStr);
		if (!TextUtils.isEmpty(cache)) {
			setNetResponse(cache, isRefresh);
		} else {
			if (isRefresh) {
				shouLoadingFailreView();
			}
		}
	}

 
	/**
	 * Finds a top-level reply by id, or null for a null or empty id, an empty list or no match.
	 * Nested replies are never searched.
	 */
	private CommunityPostDetaiReplylModel getReplyMode(String replyId) {
		if (communityReplyList == null) {
			return null;
		}
		if (communityReplyList.size() <= 0) {
			return null;
		}
		if (!TextUtils.isEmpty(replyId)) {
			for (int i = 0; i < communityReplyList.size(); i++) {
				CommunityPostDetaiReplylModel item = communityReplyList.get(i);
				if (replyId.equals(item.id)) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Same search as getReplyMode but returns the position, or -1, and skips null items.
	 */
	private int getReplyModeIndex(String replyId) {
		if (communityReplyList == null) {
			return -1;
		}
		if (communityReplyList.size() <= 0) {
			return -1;
		}
		if (!TextUtils.isEmpty(replyId)) {
			for (int i = 0; i < communityReplyList.size(); i++) {
				CommunityPostDetaiReplylModel item = communityReplyList.get(i);
				if (item != null && replyId.equals(item.id)) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.context_post_detail);
		init();
		initIntentData();
		initLayout();
		initListener();
		initData();
		// The explosion overlay is attached after the content view is set.
		mExplosionField = ExplosionField.attachToActivity(this);
		AppUtils.saveIconResource(getApplicationContext());
	}

	/**
	 * Draws one row per top-level reply in communityReplyList, with nested replies shown inside
	 * the row by ViewCoummunityMoreComentItem.
	 */
	class MyAdapter extends BaseAdapter {
		final CommunityPostDetailActivity activity;

		MyAdapter(CommunityPostDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return communityReplyList == null ? 0 : communityReplyList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the reply model; callers read communityReplyList
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are reused: views are looked up once and kept in a ViewHolder tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.community_post_detail_item, null);
				holder.btnShowDialog = (Button) convertView
						.findViewById(R.id.btnShowDialog);
				holder.tvItemCommunityNickName = (TextView) convertView
						.findViewById(R.id.tvItemCommunityNickName);
				holder.tvItemCommunitContent = (TextView) convertView
						.findViewById(R.id.tvItemCommunitContent);
				holder.llRepleyReplyContent = (LinearLayout) convertView
						.findViewById(R.id.llRepleyReplyContent);
				holder.tvItemCommunitReplyTime = (TextView) convertView
						.findViewById(R.id.tvItemCommunitReplyTime);
				 
				holder.tvAreaSubject = (TextView) convertView
						.findViewById(R.id.tvAreaSubject);
				holder.ivHeadView = (RoundedImageView) convertView
						.findViewById(R.id.ivHeadView);
				holder.mViewCoummunityMoreComentItem = (ViewCoummunityMoreComentItem) convertView
						.findViewById(R.id.mViewCoummunityMoreComentItem);
				holder.ivGender = (ImageView) convertView
						.findViewById(R.id.ivGender);
				holder.ivXingzuo = (ImageView) convertView
						.findViewById(R.id.ivXingzuo);
				// 勋章
				holder.ivMedal1 =(ImageView) convertView.findViewById(R.id.ivMedal1);
				holder.ivMedal2 =(ImageView) convertView.findViewById(R.id.ivMedal2);
				holder.ivMedal3 =(ImageView) convertView.findViewById(R.id.ivMedal3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final CommunityPostDetaiReplylModel model = communityReplyList
					.get(position);
			// Starts from a default string that is overwritten with province and subject when the
			// model is not null.
			holder.tvAreaSubject.setText(getResources().getString(
					R.string.universitytype));
			if (model != null) {
				holder.tvItemCommunitReplyTime.setText(model.reply_time);
				SpannableString tip = AppUtils.buildEmojiString(activity,
						model.content);
				holder.tvItemCommunitContent.setText(tip);
				// The nested reply block is shown only when the reply has at least one nested
				// reply.
				if (model.reply != null) {
					if (model.reply.size() > 0) {
						holder.llRepleyReplyContent.setVisibility(View.VISIBLE);
						holder.mViewCoummunityMoreComentItem
								.setData(model.reply);
					} else {
						holder.llRepleyReplyContent.setVisibility(View.GONE);
					}
				} else {
					holder.llRepleyReplyContent.setVisibility(View.GONE);
				}
				String imgUrl = "";
				String subject_name = "";
				String prov_name = "";

				String nickname = "";
				if (model.user != null && model.user.size() > 0) {
					nickname = model.user.get(0).nickname;
					imgUrl = model.user.get(0).avatar;
					subject_name = model.user.get(0).subject_name;

					prov_name = model.user.get(0).prov_name;
				}
				holder.tvItemCommunityNickName.setText(AppUtils
						.abbreviate(nickname));
				AppUtils.loadImageBanner(holder.ivHeadView, imgUrl);
				holder.tvAreaSubject.setText(prov_name + "  |  "
						+ subject_name);
				if (model.user != null && model.user.size() > 0) {
				holder.tvItemCommunityNickName
						.setOnClickListener(new UserCenterClickListener(
								activity, model.user.get(0).user_id, model.user
										.get(0).avatar));
				holder.ivHeadView
						.setOnClickListener(new UserCenterClickListener(
								activity, model.user.get(0).user_id, model.user
										.get(0).avatar));
				
				holder.ivGender.setImageResource("1".equals(model.user.get(0).gender) ? R.drawable.sex_boy
						: R.drawable.sex_girl);
				if(model.user.get(0).xingzuo_id != null){
					AppUtils.loadFormattedImage(holder.ivXingzuo,
							model.user.get(0).xingzuo_id);
				}
				
				AppUtils.showMedals(holder.ivMedal1, holder.ivMedal2, holder.ivMedal3, model.user.get(0).mymedal_list);
				}
			}

			// Opens the shared action popup with this row's id, like count and nested reply count
			// ("0" when there is no list); the chosen action returns through onPopupItemClick.
			holder.btnShowDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (titlePopup != null) {
						titlePopup
								.setAnimationStyle(R.style.Animations_GrowFromTopRight);
						titlePopup.showPopup(v, model.id, model.good_num,
								model.reply == null ? "0" : String
										.valueOf(model.reply.size()));
					}
				}
			});
			holder.tvItemCommunitContent
					.setOnLongClickListener(new TextCopyLongClickListener(
							activity));
			// Touching any row closes the input bar; returning false lets the touch continue to
			// normal click handling.
			convertView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								activity.hideSoftInput();
							}
						});
						break;
					}
					return false;
				}
			});
			return convertView;
		}

		/**
		 * Caches a row's views so getView does not search the layout again when a row is reused.
		 */
		class ViewHolder {
			Button btnShowDialog;
			TextView tvItemCommunityNickName;
			TextView tvItemCommunitContent;
			TextView tvItemCommunitReplyTime;
			TextView tvAreaSubject;
			RoundedImageView ivHeadView;
			LinearLayout llRepleyReplyContent;
			ViewCoummunityMoreComentItem mViewCoummunityMoreComentItem;
			ImageView ivGender;
			ImageView ivXingzuo;
			ImageView ivMedal1;
			ImageView ivMedal2;
			ImageView ivMedal3;
		}
	}

	/**
	 * Picks the like icon: empty shows the plain icon, and a number above 0 shows the highlighted
	 * one. Input that is not a number makes parseInt throw.
	 */
	private void setAttentionStata(String goodNumStr, ImageView iv) {
		if (TextUtils.isEmpty(goodNumStr)) {
			iv.setImageResource(R.drawable.icon_actionbar_dz);
		} else {
			if (Integer.parseInt(goodNumStr) > 0) {
				iv.setImageResource(R.drawable.icon_actionbar_dz_hl);
			} else {
				iv.setImageResource(R.drawable.icon_actionbar_dz);
			}
		}
	}

	/**
	 * Likes the post. The analytics event is logged before the login check, and the fly-to-target
	 * animation plays whenever a user id exists. The request is sent only when the post info is
	 * loaded and not yet liked.
	 */
	private void attentionOwnerPost() {
		MobclickAgent.onEvent(getApplicationContext(), "upvote_thread");
		if (TextUtils.isEmpty(mUserInfo.user_id)) {
			PopupWindow pop = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
			pop.showAtLocation((View) findViewById(R.id.postDetailContainer),
					Gravity.CENTER, 0, 0);
			pop.update();
		} else {
			try {
				// Window coordinates of the like button and the target give the start and end
				// points of the flying icon; animation errors are only printed.
				int[] startLocation = new int[2];
				ivCommunityOwnerAttention.getLocationInWindow(startLocation);
				ImageView ix = new ImageView(this);
				ix.setImageResource(R.drawable.icon_actionbar_dz_hl);
				int[] endLocation = new int[2];
				mExpoTarget.getLocationInWindow(endLocation);
				AppUtils.playFlyToTargetAnimation(this, mExplosionField, ix,
						startLocation, mExpoTarget, endLocation);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (info != null && !"1".equals(info.allow_good)) {
				AppUtils.postUserData(CommunityPostDetailActivity.this,
						post_id, "", new StringResulCallback() {
							@Override
							public void onStringResul(String r, boolean isOk) {
								if (isOk) {
									StringResponseModel postTieZiResposneModle = null;
									try {
										postTieZiResposneModle = gson.fromJson(r,
												StringResponseModel.class);
									} catch (Exception e) {
										ToastUtil.showResToastDuration(getApplicationContext(),
												R.string.jsonfail, 1000);
										return;
									}
									if (postTieZiResposneModle == null)
										return;
									// Success is judged by the server text containing "成功". The
									// local state then becomes liked and the count is raised by
									// one, for example "12" becoming "13", without a reload.
									if (postTieZiResposneModle.res != null && postTieZiResposneModle.res.contains("成功")) {
										info.allow_good = "1";
										info.good_num = String.valueOf(Integer
												.parseInt(info.good_num) + 1);
										ivCommunityOwnerAttention
												.setImageResource(R.drawable.icon_actionbar_dz_hl);
										tvCommunityOwnerAttention
												.setText(info.good_num);
									}
								} else {
									ToastUtil.showText(getApplicationContext(), "点赞失败！", 1000);
								}
							}
						});
			}
		}
	}

	@Override
	public void onInputViewClick(int flag, int style, String info) {
	}

	@Override
	public void onInputViewClick(int flag, int style, SpannableString info) {
	}

	/**
	 * Only flag 3, submit, is handled. Input that is empty or over 300 characters is rejected here
	 * before the input bar is hidden and the keyboard dismissed.
	 */
	@Override
	public void onInputViewClick(int flag, int style, Editable info) {
		switch (flag) {
		case 3: // 提交输入
			if (TextUtils.isEmpty(info)) {
				ToastUtil.showText(getApplicationContext(), "请输入内容", 1000);
				return;
			}
			if (info.length() < 1) {
				ToastUtil.showText(getApplicationContext(),
						"内容长度必须大于1个字符", 1000);
				return;
			}
			if (info.length() > 300) {
				ToastUtil.showText(getApplicationContext(),
						"内容长度必须小于于300个字符", 1000);
				return;
			}
			// 开始进行提交！
			llBottom.setVisibility(View.GONE);
			initReplyData(info, true);
			if (mInputViewT != null) {
				mInputViewT.dismissKeyboard();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Resets HttpUtil's request queue before the activity is torn down.
		HttpUtil.resetRequestQueue();
		super.onDestroy();
	}

	/**
	 * Opens the preview screen with full-size image URLs made by removing a "/thumb/" path
	 * segment, so ".../thumb/a.jpg" becomes ".../a.jpg". Empty entries are skipped, and an empty
	 * or null list opens nothing.
	 */
	static class PreviewPicClickListener implements View.OnClickListener {
		final CommunityPostDetailActivity activity;
		private List<String> img;

		public PreviewPicClickListener(CommunityPostDetailActivity activity,
				List<String> img) {
			this.activity = activity;
			this.img = img;
		}

		@Override
		public void onClick(View v) {
			if (img != null && img.size() > 0) {
				ArrayList<String> imgList = new ArrayList<String>();
				for (int i = 0; i < img.size(); i++) {
					String item = img.get(i);
					if (!TextUtils.isEmpty(item)) {
						if (item.contains("/thumb/")) {
							item = item.replace("/thumb/", "/");
						}
						imgList.add(item);
					}
				}
				Intent intent = new Intent(activity,
						CommunityPreviewPicActivity.class);
				intent.putStringArrayListExtra("imgs", imgList);
				activity.startActivity(intent);
			}
		}
	}

	@Override
	public void onPopupItemClick(IconTextItem item, int position, String id) {
		if(TextUtils.isEmpty(mUserInfo.user_id)){
			PopupWindow pop = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
			pop.showAtLocation((View) findViewById(R.id.postDetailContainer),
					Gravity.CENTER, 0, 0);
			pop.update();
			return;
		}
		CommunityPostDetaiReplylModel replyModel = getReplyMode(id);
		switch (position) {
		case 0:
			MobclickAgent.onEvent(getApplicationContext(), "upvote_thread");

			// Liking a reply needs its index, so goodReplyPost can update that entry's count in
			// place.
			int currentIndex = getReplyModeIndex(id);
			if (currentIndex != -1) {
				goodReplyPost(communityReplyList.get(currentIndex), currentIndex);
			}
			break;
		case 1:
			MobclickAgent.onEvent(getApplicationContext(), "ico_reply");
			MobclickAgent.onEvent(getApplicationContext(), "reply_reply");
			// The hint names the reply's first author. replyId is changed only when the reply is
			// found, so a missing reply keeps the earlier target.
			String replyName = replyModel != null && replyModel.user != null && replyModel.user.size() > 0
					? replyModel.user.get(0).nickname : "";
			showSoftInput(replyName, false);
			if (replyModel != null) {
				replyId = replyModel.id;
			}
			break;
		case 2:
			if (replyModel != null) {
				MobclickAgent.onEvent(getApplicationContext(), "report");
				report(post_id, replyModel.id);
			}
			break;
		}
	}

	/**
	 * Likes one reply through the same call used for the post, passing the reply id. On a success
	 * text the count at the index captured at click time is raised by one, and an empty count
	 * becomes "1".
	 */
	private void goodReplyPost(CommunityPostDetaiReplylModel currentreplyModle,
			final int currentIndex) {
		AppUtils.postUserData(this, post_id,
				currentreplyModle.id, new StringResulCallback() {
					@Override
					public void onStringResul(String r, boolean isOk) {
						if (isOk) {
							StringResponseModel postTieZiResposneModle = null;
							try {
								postTieZiResposneModle = gson.fromJson(r,
										StringResponseModel.class);
							} catch (Exception e) {
								ToastUtil.showResToastDuration(getApplicationContext(),
										R.string.jsonfail, 1000);
								return;
							}
							if (postTieZiResposneModle == null){
								return;
							}
							if (postTieZiResposneModle.res != null && postTieZiResposneModle.res.contains("成功")) {
								String countStr = communityReplyList.get(
										currentIndex).good_num;
								if (TextUtils.isEmpty(countStr)) {
									communityReplyList.get(currentIndex).good_num = "1";
								} else {
									communityReplyList.get(currentIndex).good_num = String
											.valueOf(Integer.parseInt(countStr) + 1);
								}
								if (mAdapter != null) {
									mAdapter.notifyDataSetChanged();
								}
							}
						} else {
							ToastUtil.showText(getApplicationContext(), "点赞失败！", 1000);
						}
					}
				});
	}

	/**
	 * Shows the input bar and focuses the field. copyName true gives a generic hint; false gives
	 * "回复" followed by the abbreviated name.
	 */
	private void showSoftInput(String name, boolean copyName) {
		llBottom.setVisibility(View.VISIBLE);
		mInputViewT.focusInput();
		// 设置提示语
		if (copyName) {
			mInputViewT.setHintText("请输入");
		} else {
			mInputViewT.setHintText("回复" + AppUtils.abbreviate(name));
		}
	}

	@Override
	public void onResume() {
		HttpUtil.init(getApplicationContext());
		super.onResume();
	}

	@Override
	public void onLoadingFailreClick(int page) {
		switch (page) {
		case 1: // 重试
			getLoadingFailreView().hide();
			initNetData(true, true);
			break;
		}
	}

	/**
	 * Reports the post (empty reply_id) or one reply. The server text is shown only when it
	 * contains "成功"; any other successful reply shows nothing, and a failed call shows a failure
	 * toast.
	 */
	private void report(String id, String reply_id) {
		if(TextUtils.isEmpty(mUserInfo.user_id)){
			PopupWindow pop = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
			pop.showAtLocation((View) findViewById(R.id.postDetailContainer),
					Gravity.CENTER, 0, 0);
			pop.update();
		}else{
			AppUtils.fetchByUserAndSubject(this, id, reply_id, new StringResulCallback() {
			
				@Override
				public void onStringResul(String r, boolean isOk) {
					if (isOk) {
						StringResponseModel responseModle=null;
						try {
							responseModle = gson.fromJson(r, StringResponseModel.class);
						} catch (Exception e) {
							ToastUtil.showResToastDuration(
									getApplicationContext(), R.string.jsonfail,
									1000);
							return;
						}
						if (responseModle == null){
							return;
						}
						if (responseModle.res != null && responseModle.res.contains("成功")) {
							ToastUtil.showText(getApplicationContext(), responseModle.res,
									1000);
						}
					} else {
						ToastUtil.showText(getApplicationContext(), "举报失败！", 1000);
					}
				}
			});
		}
	}
	
	/**
	 * Registers the user agent, app version code, app type "1" and a device id as headers on
	 * HttpUtil; any exception is swallowed, so a header may simply be missing.
	 */
	public  void setBaseHttpClientHeader() {
		try {
			HttpUtil.addHeader("User-Agent", "android");
			HttpUtil.addHeader("GK_VERSION", VersionUtil
					.getVersionCode(this) + "");
			HttpUtil.addHeader("GK_APPTYPE", "1");
			HttpUtil
					.addHeader(
							"GK_UUID",
							new AppUtils()
									.getDeviceUniqueId(getApplicationContext()));
		} catch (Exception e) {

		}
	}

}
