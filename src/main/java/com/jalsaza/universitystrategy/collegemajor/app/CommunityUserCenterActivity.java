/*
 * Shows a community user's profile: a header with avatar, nickname, gender, star-sign image,
 * subject, province, signature and medals, above a pull-to-refresh list of that user's posts and
 * replies. onCreate reads the viewed user from the intent, falling back to the logged-in user,
 * builds the header and requests the first page. initNetData fetches pages of 30 through
 * ListResponseCallback or, when offline, from the interface cache. setNetResponse merges each page
 * into post_list, which PostListAdapter renders. Row listeners call back into report, sharePost
 * and setAttentionStata.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onFinishPageEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.IShareListener;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityUserCenterModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityUserCenterResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityUserPostModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MedalModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.widget.ViewCommunityCircle;
import com.jalsaza.universitystrategy.collegemajor.widget.LoadingFailListener;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class CommunityUserCenterActivity extends mBaseActivity implements OnClickListener,IShareListener,LoadingFailListener {
	ViewCommunityCircle mViewCommunityCircle;
	/**
	 * Static so PostListAdapter can size post pictures; it is set in init before any row is bound.
	 */
	public static int screenWidth = 0;
	String see_user_pic;
	private String see_user_id;
	/**
	 * Set by ListResponseCallback.onStart and cleared on finish or error; initNetData drops calls
	 * while it is true. The offline cache path never sets it.
	 */
	boolean isLoading = false;
	/**
	 * Shared with PostListAdapter and AttentionCallback. A refresh clears it and load-more
	 * appends, so its size is also the offset of the next page.
	 */
	List<CommunityUserPostModel> post_list;
	PostListAdapter mAdapter;
	PullToRefreshListView src_data;
	private ImageView ivMedal1,ivMedal2,ivMedal3;
	private ImageView ivSetting;
	private TextView tvNickname,tvSignature,tvProv_name,tvSubjectname,tvTitleName;
	private ImageView ivGender,ivXingzuo;
	private final int FLAG_EDIT_INFO=150;
	/**
	 * Built during field initialisation on the main thread, so bitmaps from the avatar threads are
	 * applied on the UI thread.
	 */
	Handler mHandler = new AvatarHandler(this);
	private void init() {
		screenWidth = AppUtils.getScreenWidth(this);
	}

	private void initData() {
		// The settings icon is shown only when the viewed user is the logged-in user.
		if(!see_user_id.equals(mUserInfo.user_id)){
			ivSetting.setVisibility(View.GONE);
		}else{
			ivSetting.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(see_user_pic)) {
			// The first avatar comes from the intent or the user's own picture; updateData later
			// reloads it with the server's avatar.
			new AvatarLoadThread(this).start();
		}
		// The list must exist before the adapter is attached and before any response arrives,
		// because setNetResponse and getCount both read it.
		post_list = new ArrayList<>();
		mAdapter = new PostListAdapter(this);
		src_data.setAdapter(mAdapter);
		initNetData(true,true);
	}

	private void initEventBus() {
		try {
			// Registers by method name, so onFinishPageEvent receives the events. Any exception is
			// swallowed and the page still opens.
			EventBus.getDefault().register(this,"onFinishPageEvent");
		} catch (Exception e) {
		}
	}

	private void initIntentData() {
		see_user_id = getIntent().getStringExtra("user_id");
		see_user_pic=getIntent().getStringExtra("user_pic");
		if(TextUtils.isEmpty(see_user_id)){
			// With no user_id extra, the page shows the logged-in user's own profile.
			see_user_id=mUserInfo.user_id;
		}
		if(TextUtils.isEmpty(see_user_pic)){
			see_user_pic=mUserInfo.openpic;
		}
	}

	private void initLayout() {
		ivSetting=(ImageView) findViewById(R.id.iv_setting);
		tvTitleName=(TextView) findViewById(R.id.tv_title_name);
		// The header is inflated without a parent and added to the list, so it scrolls with the
		// posts.
		View header=LayoutInflater.from(this).inflate(R.layout.layout_community_user_head, null);
		ivMedal1=(ImageView) header.findViewById(R.id.iv_medal_one);
		ivMedal2=(ImageView) header.findViewById(R.id.iv_medal_two);
		ivMedal3=(ImageView) header.findViewById(R.id.iv_medal_three);
		tvSignature=(TextView) header.findViewById(R.id.tv_signature);
		tvNickname=(TextView) header.findViewById(R.id.tv_name);
		tvProv_name=(TextView) header.findViewById(R.id.tv_provname);
		tvSubjectname=(TextView) header.findViewById(R.id.tv_subjectname);
		ivGender=(ImageView) header.findViewById(R.id.iv_gender);
		ivXingzuo=(ImageView) header.findViewById(R.id.iv_xingzuo);
		mViewCommunityCircle=(ViewCommunityCircle) header.findViewById(R.id.mViewCommunityCircle);
		src_data=(PullToRefreshListView) findViewById(R.id.src_data);
		// BOTH enables pull-down reload and pull-up load-more, both routed to RefreshListener.
		src_data.setMode(Mode.BOTH);
		src_data.getRefreshableView().addHeaderView(header);
	}

	private void initListener() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		ivSetting.setOnClickListener(this);
		src_data.setOnRefreshListener(new RefreshListener(this));
	}
	/**
	 * Requests one page of posts. When isUpdataData is true it asks for offset 0, and
	 * setNetResponse later replaces the list. When it is false it uses the current list size, so
	 * 60 loaded posts request offset 60. showProgress only controls the progress tip.
	 */
	final void initNetData(boolean isUpdataData,boolean showProgress){
		if(!isLoading){
			String urlStr;
			int pageNum=isUpdataData?0:(post_list!=null?post_list.size():0);
			if(TextUtils.isEmpty(see_user_id)){
				see_user_id=mUserInfo.user_id;
			}
			// Arguments are the logged-in user id, its signature, the offset, the page size 30 and
			// the viewed user id. The resulting URL is also the cache key, so each page is cached
			// separately.
			urlStr=String.format(ApiUrls.userHomepageUrlFormat, mUserInfo.user_id,AppUtils.signUserId(mUserInfo.user_id),pageNum,30,see_user_id);
			DebugLog.log("urlStr:"+urlStr);
			if (!AppUtils.isNetworkConnected(getApplicationContext())) {
				loadDataByCache(urlStr, isUpdataData);
				// Posted rather than called directly, so the refresh indicator is reset after the
				// current refresh callback returns.
				src_data.post(new Runnable() {
					@Override
					public void run() {
						src_data.onRefreshComplete();
					}
				});
			} else {
				HttpUtil.getString(urlStr, new ListResponseCallback(this, showProgress, isUpdataData, urlStr));
			}
		}
	}
	/**
	 * Replays a cached body for this exact URL. A cache miss shows the failure view only on a
	 * first-page load; a missed load-more does nothing.
	 */
	private void loadDataByCache(String urlStr, boolean isUpdataData) {
		String cacheData=AppDatabaseHelper.getInstance(getApplicationContext()).getInterfaceCache(urlStr);
		if (!TextUtils.isEmpty(cacheData)) {
			setNetResponse(cacheData, isUpdataData);
		} else if (isUpdataData) {
			shouLoadingFailreView();
		}
	}
	/**
	 * A positive number such as "1" draws the clicked icon; an empty string, "0" or a negative
	 * number draws the normal icon.
	 */
	final void setAttentionStata(String allow_good, ImageView view) {
		if (TextUtils.isEmpty(allow_good)) {
			view.setImageResource(R.drawable.btn_zan);
		} else {
			int allow = Integer.parseInt(allow_good);
			if (allow > 0) {
				view.setImageResource(R.drawable.btn_zan_clicked);
			} else {
				view.setImageResource(R.drawable.btn_zan);
			}
		}
	}

	/**
	 * Shared by the network and cache paths. On a first-page load the header is filled and the
	 * list cleared before appending, so the list then holds only the new page. A reply without
	 * post_list still clears it.
	 */
	final void setNetResponse(String result, boolean isUpdataData) {
		CommunityUserCenterResponseModel responseModel = null;
		try {
			responseModel = gson.fromJson(result,CommunityUserCenterResponseModel.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.error_parse_json, 1000);
			return;
		}
		if (responseModel != null) {
			if(isUpdataData){
				updateData(responseModel.res);
				post_list.clear();
			}
			if(responseModel.res!=null&&responseModel.res.post_list!=null){
				post_list.addAll(responseModel.res.post_list);
			}
			mAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Reporting needs a login; otherwise the request's reply is shown by ReportCallback.
	 */
	final void report(String post_id, String reply_id) {
		if (TextUtils.isEmpty(mUserInfo.user_id)) {
			PopupWindow pop = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
			pop.showAtLocation((View) findViewById(R.id.rl_container), Gravity.CENTER,
					0, 0);
			pop.update();
		} else {
			AppUtils.fetchByUserAndSubject(this, post_id, reply_id,new ReportCallback(this));
		}
	}
	final void sharePost(String post_title, String mShareImage, final String post_id) {
		if (!AppUtils.isNetworkConnected(getApplicationContext())) {
			ToastUtil.showResToastDuration(getApplicationContext(),R.string.no_net_tip, 1000);
		} else{
			// These inherited share fields are filled before getShareLogin builds the popup, with
			// this activity as the share listener.
			shareTitle = post_title;
			shareNotDownADRESS = ApiUrls.postShareInfoUrl + post_id;
			shareImage = "";
			shareNewAppTitle = ApiUrls.appSlogan;
			shareLoginPop = getShareLogin(this);
			shareLoginPop.showAtLocation((View) findViewById(R.id.rl_container), Gravity.CENTER, 0, 0);
			shareLoginPop.update();
		}
	}
	/**
	 * Kept so OnPopClose can dismiss the popup after any share outcome.
	 */
	private PopupWindow shareLoginPop;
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
	public void OnShareError(Platform platform, String error_msg) {
		OnPopClose();
		ToastUtil.showText(getApplicationContext(), error_msg, 1000);
		getLoadingFailreView().hide();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from the edit page, whatever its result code, reloads the first page so the
		// header shows the edited profile.
		switch (requestCode) {
		case FLAG_EDIT_INFO:
			initNetData(true,true);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.iv_right:
		// Both buttons open the editor for the logged-in user, not the viewed user.
		case R.id.iv_setting:
			MobclickAgent.onEvent(getApplicationContext(), "edit_info");
			Intent intent = new Intent(this, UserCompletePersonalInfoActivity.class);
			intent.putExtra("flag", "edit");//编辑个人中心
			intent.putExtra("user_id",mUserInfo.user_id);
			intent.putExtra("type",mUserInfo.type);
			startActivityForResult(intent,FLAG_EDIT_INFO);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_communitiy_user_center);
		// The order matters: initLayout must create the views before initListener and initData use
		// them, and initData comes last because it starts the first request.
		init();
		initIntentData();
		initEventBus();
		initLayout();
		initListener();
		initData();
		AppUtils.saveIconResource(getApplicationContext());
	}
	@Override
	protected void onDestroy() {
		HttpUtil.resetRequestQueue();
		super.onDestroy();
	}

	/**
	 * Called by EventBus; it finishes the page only when the event names this activity.
	 */
	public void onFinishPageEvent(onFinishPageEvent event) {
		if (event != null && "CommunityUserCenterActivity".equals(event.finishPageName)) {
			finish();
		}
	}

	@Override
	public void onLoadingFailreClick(int flag) {
		switch (flag) {
		// Flag 1 is the retry on the failure view: it hides the view and reloads the first page.
		case 1:
			getLoadingFailreView().hide();
			initNetData(true,true);
			break;
		}
	}
	/**
	 * A medal with no image leaves the view's visibility unchanged.
	 */
	public void setMedalInfo(ImageView ivMedal,MedalModel medalModel){
		if (medalModel != null && !TextUtils.isEmpty(medalModel.img)) {
			ivMedal.setVisibility(View.VISIBLE);
			AppUtils.loadImageDefault(ivMedal, ApiUrls.ossImageBaseUrl
					+ medalModel.img);
		}
	}
	/**
	 * Fills the header from the server's user_info; a null model or user_info leaves the header as
	 * it is.
	 */
	private void updateData(CommunityUserCenterModel model){
		if(model!=null&&model.user_info!=null){
			if (model.user_info.xingzuo_id != null) {
				AppUtils.loadFormattedImage(ivXingzuo, model.user_info.xingzuo_id);
			}
			// "1" selects the male icon; any other value, including null, selects the female icon.
			ivGender.setImageResource("1".equals(model.user_info.gender)?R.drawable.bt_male_choice_nor:R.drawable.bt_famale_choice_nor);
			tvNickname.setText(model.user_info.nickname);
			tvTitleName.setText(model.user_info.nickname);
			if (!TextUtils.isEmpty(model.user_info.subject_name) ) {
				// An empty subject or province shows a prompt string instead.
				tvSubjectname.setText(model.user_info.subject_name);
			}else{
				tvSubjectname.setText(getResources().getString(R.string.take_subject));
			}
			if (!TextUtils.isEmpty(model.user_info.prov_name) ) {
				tvProv_name.setText(model.user_info.prov_name);
			}else{
				tvProv_name.setText(getResources().getString(R.string.take_prov));
			}
			// 个性签名
			if (!TextUtils.isEmpty(model.user_info.signature)) {
				String signature ="";
				try {
					// The signature arrives URL-encoded as UTF-8. If decoding fails, the text
					// stays empty.
					signature = URLDecoder.decode(model.user_info.signature.trim(),"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				System.out.println(signature);
				tvSignature.setText("个人签名：" + AppUtils.buildEmojiString(this,signature));
			} else {
				tvSignature.setText("个人签名：这个家伙太懒了，什么也没有写！");
			}
			// Tags, medals and the avatar reload are applied only when myface_tags is present.
			if(model.user_info.myface_tags!=null){
				mViewCommunityCircle.setTagData(model.user_info.myface_tags);
				
				AppUtils.showMedals(ivMedal1,ivMedal2,ivMedal3,model.user_info.mymedal_list);
				
				// The server's avatar replaces the intent's picture, and AvatarReloadThread reads
				// this field when it runs.
				see_user_pic = model.user_info.avatar;
				if (!TextUtils.isEmpty(see_user_pic)) {
					new AvatarReloadThread(this).start();
				}
			}
		}
	}
	final void shouLoadingFailreView() {
		getLoadingFailreView().show();
		// Registering the activity routes the retry click to onLoadingFailreClick.
		getLoadingFailreView().loadingView.setOnLoadingFailreClickListener(this);
	}
}
