/*
 * Shows one community topic: a header with the topic's title, description, image and joined users,
 * above a pull-to-refresh list of its posts fetched in pages of 30. The first load and a pull-down
 * call initNetData with isHeader true, which fetches from row 0 and replaces the list. A pull-up
 * fetches from the current list size and appends. Every response passes through setNetResponse,
 * which fills communityPostList, refreshes MyAdapter and then updateData for the header, and each
 * accepted reply is cached under its request URL so an offline load can replay it. Row listeners
 * route likes, reports and shares back into the activity.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.IShareListener;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityTopicDetaiPostModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityTopicDetailJoinModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityTopicDetailModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityTopicDetailResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.StringResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.ExplosionField;
import com.jalsaza.universitystrategy.collegemajor.util.PostClickListener;
import com.jalsaza.universitystrategy.collegemajor.util.TextCopyLongClickListener;
import com.jalsaza.universitystrategy.collegemajor.util.UserCenterClickListener;
import com.jalsaza.universitystrategy.collegemajor.widget.CommunityPicture;
import com.jalsaza.universitystrategy.collegemajor.widget.LoadingFailListener;
import com.jalsaza.universitystrategy.collegemajor.widget.OnHeaderInterClickListener;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.jalsaza.universitystrategy.collegemajor.widget.ViewCommunityTopicHeader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, share-result, retry and join-user listener, so the wiring below passes
 * this for each of those callbacks.
 */
public class CommunityTopicDetailActivity extends mBaseActivity implements View.OnClickListener,IShareListener, LoadingFailListener,OnHeaderInterClickListener{

    private TextView tvTitle;
    /**
     * Pull-to-refresh wrapper around the post ListView; initLayout adds the topic header to its
     * inner list and enables both pull directions.
     */
    PullToRefreshListView src_data;
    /**
     * Shared post list: MyAdapter reads it directly, and row listeners index into it by adapter
     * position, so its order must stay the same between a bind and a click. It is created in
     * initData; getCount reports 0 while it is still null.
     */
    List<CommunityTopicDetaiPostModel> communityPostList;
    private String subject_id;
    private String subject_title;
    MyAdapter mAdapter;
    private ImageView ivHeadView;
    private TextView tvCommunityContent;
    private TextView tvCommunityTitle;
    private ViewCommunityTopicHeader mViewCommunityTopicHeader;
    private LinearLayout llCommunityTopicHeader;
    /**
     * Filled by init before the adapter exists, so each row's picture grid can size itself to the
     * screen.
     */
    int screenWidth = 0;
    /**
     * Attached in onCreate and used by AttentionClickListener to play the like animation over the
     * activity.
     */
    ExplosionField mExplosionField;
    /**
     * True from a request's onStart until onFinsh or onErrorResponse; while set, initNetData
     * returns at once, so a second pull cannot issue an overlapping request.
     */
    boolean isLoading = false;
    /**
     * Kept so OnPopClose can dismiss the share popup opened by sharePost.
     */
    private PopupWindow shareLoginPop;
    private void init() {
        screenWidth = AppUtils.getScreenWidth(this);
    }
    /**
     * Depends on tvTitle and src_data from initLayout. The first load passes showProgress true, so
     * it shows the full-screen spinner that later pulls do not.
     */
    private void initData() {
        tvTitle.setText("#"+subject_title+"#");
        communityPostList = new ArrayList<CommunityTopicDetaiPostModel>();
        mAdapter = new MyAdapter(this);
        src_data.setAdapter(mAdapter);
        initNetData(true,true);
    }
    /**
     * Both extras are read once; subject_id keys every page request and is passed on to the
     * new-post screen with the title.
     */
    private void initIntentData(){
        subject_id = getIntent().getStringExtra("subject_id");
        subject_title = getIntent().getStringExtra("subject_title");
    }
    /**
     * The header is inflated with no parent and added to the inner ListView, so it scrolls with
     * the posts. It is added here, before initData calls setAdapter, because older Android
     * versions reject addHeaderView after an adapter is set.
     */
    private void initLayout() {
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.view_community_topic_detail_header, null);
        llCommunityTopicHeader = (LinearLayout) mHeaderView.findViewById(R.id.ll_community_topic_detail_header);
        mViewCommunityTopicHeader = (ViewCommunityTopicHeader) mHeaderView.findViewById(R.id.view_community_topic_detail_header);
        tvCommunityContent = (TextView) mHeaderView.findViewById(R.id.tv_community_topic_detail_content);
        tvCommunityTitle = (TextView) mHeaderView.findViewById(R.id.tv_community_topic_detail_title);
        ivHeadView = (ImageView) mHeaderView.findViewById(R.id.community_item_head);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        src_data = (PullToRefreshListView) findViewById(R.id.listview_community_topic_detail);
        src_data.getRefreshableView().addHeaderView(mHeaderView);
        // BOTH enables pull-down (reload from row 0) and pull-up (next page).
        src_data.setMode(PullToRefreshBase.Mode.BOTH);
    }
    private void initListener(){
        findViewById(R.id.title_back).setOnClickListener(this); 
        findViewById(R.id.title_add_post).setOnClickListener(this); 
        mViewCommunityTopicHeader.setOnHeaderInterClickListener(this); 
        src_data.setOnRefreshListener(new OnRefreshListener2<ListView>(){
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                initNetData(true,false);
            }
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pages hold 30 rows, so a size that is a multiple of 30 suggests more may follow.
                // For example, 60 posts fetch from row 60, while 45 posts mean the last page was
                // short, so no request is made. An empty list (0) also requests.
                if(communityPostList!=null && communityPostList.size()%30==0){
                    initNetData(false,false);    
                }else{
                    // With no request to finish the pull, the indicator is closed after one second
                    // instead.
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
    /**
     * Loads one page of posts. A header load uses startRow 0 and replaces the list; otherwise
     * startRow is the current list size and the page is appended. Offline, the page comes from the
     * interface cache instead of the network.
     */
    final void initNetData(final boolean isHeader,final boolean showProgress){
        if(isLoading){
            return;
        }
        int startRow = 0;
        if(!isHeader){
            // For example, with 30 posts loaded, the next page starts at row 30.
            startRow = (communityPostList!=null)?communityPostList.size():0;
        }
        // The formatted URL also serves as the cache key, so the same offset, topic and user map
        // to the same cached reply.
        final String url = String.format(ApiUrls.COMMUNITY_TOPIC_DETAIL_URL, startRow,30,subject_id,mUserInfo.user_id,AppUtils.signUserId(mUserInfo.user_id));
        // Offline path: replays any cached reply for this exact URL, then closes the pull
        // indicator on the next UI pass.
        if(!AppUtils.isNetworkConnected(getApplicationContext())){
            loadDataByCache(url, isHeader);
            src_data.post(new Runnable() {
                @Override
                public void run() {
                    src_data.onRefreshComplete();
                }
            });
        }else{
            HttpUtil.getString(url, new RequestCallback() {
                @Override
                public void onStart() {
                    // Only the first load and retries show the loading overlay; pulls rely on the
                    // list's own indicator.
                    if(showProgress){
                        getStatusTip().showLoading();
                    }
                    isLoading = true;
                }
                @Override
                public void onFinsh() {
                    // Runs after the request completes, clearing the busy flag and closing the
                    // pull indicator on the UI thread.
                    getStatusTip().hideLoading();
                    isLoading = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            src_data.onRefreshComplete();
                        }
                    });
                }
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // Only a full reload swaps in the failure view; a failed page append leaves
                    // the loaded posts on screen and just shows the toast.
                    if(isHeader){
                        shouLoadingFailreView();
                    }
                    isLoading = false;
                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.service_error_please_later_try_again, 1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            src_data.onRefreshComplete();
                        }
                    });
                }
                @Override
                public void onResponse(String content) {
                    // Parses the reply first as the common envelope, so errcode and errmsg can be
                    // checked before the full topic model is parsed.
                    InterfaceResponseBase mResponseBase = null;
                    try {
                        mResponseBase = gson.fromJson(content, InterfaceResponseBase.class);
                    }catch (Exception e) {
                        ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_analysis_abnormal, 1000);
                        return;
                    }
                    if(mResponseBase == null){
                        ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_analysis_abnormal, 1000);
                        return;
                    }
                    // An errcode of "0" means success; any other value shows the server's errmsg,
                    // and nothing is applied or cached.
                    if(!"0".equals(mResponseBase.errcode)){
                        ToastUtil.showText(getApplicationContext(), mResponseBase.errmsg, 1000);
                        return;
                    }else{
                        try{
                            // Exceptions thrown while applying the reply, such as missing nested
                            // fields, are caught here and reported with a toast.
                            setNetResponse(content,isHeader);
                        }catch (Exception e) {
                            ToastUtil.showResToastDuration(getApplicationContext(), R.string.android_parsing_data_abnormal_please_check, 1000);
                        }
                        // The reply is cached whenever errcode is "0", even if applying it above
                        // failed. Cache write errors are ignored so they cannot disturb the
                        // screen.
                        try {
                            AppDatabaseHelper.getInstance(getApplicationContext()).saveInterfaceCache(url, content);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }
    /**
     * Applies a cached reply exactly like a network one. With no cache entry, a full reload shows
     * the failure view, and an append does nothing.
     */
    private void loadDataByCache(String url,boolean isHeader){
        String content = AppDatabaseHelper.getInstance(getApplicationContext()).getInterfaceCache(url);
        if(!TextUtils.isEmpty(content)){
            setNetResponse(content,isHeader);
        }else if(isHeader){
            shouLoadingFailreView();
        }
    }
    /**
     * Reports a post, or a reply when replyId is set. A logged-out user gets the login popup
     * instead. A successful call shows a toast only when the server's res text contains the
     * success marker; a failed call shows the report-failed toast.
     */
    final void report(String mPost_id,String replyId) {
        if(TextUtils.isEmpty(mUserInfo.user_id)){
            PopupWindow mLoginPop = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
            mLoginPop.showAtLocation((View) findViewById(R.id.activity_root), Gravity.CENTER, 0, 0);
            mLoginPop.update();
            return;
        }
        AppUtils.fetchByUserAndSubject(this,mPost_id,replyId,new StringResulCallback() {
            @Override
            public void onStringResul(String content, boolean isSuccess) {
                if(isSuccess){
                    StringResponseModel mStringResponseModel  = null;
                    try{
                        mStringResponseModel = gson.fromJson(content,StringResponseModel.class);
                    }catch (Exception e) {
                        ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_analysis_abnormal, 1000);
                        return;
                    }
                    if(mStringResponseModel != null && mStringResponseModel.res != null && mStringResponseModel.res.contains("成功")){
                        ToastUtil.showText(getApplicationContext(), mStringResponseModel.res, 1000);
                    }
                }else{
                    ToastUtil.showText(getApplicationContext(), "举报失败！", 1000);
                }
            }
        });
    }
    /**
     * Chooses the like icon from allow_good: an empty value or a number of 0 or less shows the
     * plain icon, and a value above 0 shows the clicked icon. For example, "1" shows the clicked
     * icon and "0" the plain one. Non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    final void setAttentionStata(String allow_good, ImageView ivCommunityAttention) {
        if(TextUtils.isEmpty(allow_good)){
            ivCommunityAttention.setImageResource(R.drawable.post_good_icon);
            return;
        }
        if(Integer.parseInt(allow_good)>0){
            ivCommunityAttention.setImageResource(R.drawable.post_good_post_clicked_icon);
        }else{
            ivCommunityAttention.setImageResource(R.drawable.post_good_icon);
        }
    }
    /**
     * Parses the full topic reply and merges its posts into communityPostList. It then refreshes
     * the list and the header. A null parse result returns silently. res and res.post are read
     * without null checks; when called from initNetData, an exception here is caught and shown as
     * a toast.
     */
    final void setNetResponse(String content,boolean isHeader){
        CommunityTopicDetailResponseModel mCommunityTopicDetailResponseModel = null;
        try{
            mCommunityTopicDetailResponseModel = gson.fromJson(content, CommunityTopicDetailResponseModel.class);
            if(mCommunityTopicDetailResponseModel == null){
                return;
            }
        }catch (Exception e) {
            ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_analysis_abnormal, 1000);
            return;
        }
        // An empty page leaves the current list unchanged, even on a full reload. Otherwise, a
        // full reload replaces the list with, for example, the first 30 posts, and an append adds
        // the new page after the existing rows.
        if(mCommunityTopicDetailResponseModel.res.post.size()>0){
            if(isHeader){
                communityPostList.clear();
                communityPostList.addAll(mCommunityTopicDetailResponseModel.res.post);
            }else{
                communityPostList.addAll(mCommunityTopicDetailResponseModel.res.post);
            }
        }
        // The header is refreshed on every parsed reply, including empty pages and appends.
        mAdapter.notifyDataSetChanged();
        updateData(mCommunityTopicDetailResponseModel.res);
    }
    /**
     * Fills the share fields read by the share popup (the title, a link made of SHARE_POST_URL
     * plus the post id, and the app title), then shows the popup centered over the root view.
     * Offline, only a toast is shown.
     */
    final void sharePost(String title,String image,String mPost_id) {
        if(AppUtils.isNetworkConnected(getApplicationContext())){
            shareTitle = title;
            shareNotDownADRESS = ApiUrls.SHARE_POST_URL+mPost_id;
            shareImage = "";
            shareNewAppTitle = ApiUrls.SHARE_APP_TITLE;
            shareLoginPop = getShareLogin(this);
            shareLoginPop.showAtLocation((View) findViewById(R.id.activity_root), Gravity.CENTER, 0, 0);
            shareLoginPop.update();
        }else{
            ToastUtil.showResToastDuration(getApplicationContext(), R.string.no_network_can_not_share, 1000);
        }
    }
    /**
     * Shows the failure view and routes its retry click back to onLoadingFailreClick.
     */
    final void shouLoadingFailreView() {
        getLoadingFailreView().show();
        getLoadingFailreView().loadingView.setOnLoadingFailreClickListener(this);
    }
    @Override
    public void onLoadingFailreClick(int clickType) {
        switch (clickType) {
        case 1://再次重试 
            getLoadingFailreView().hide();
            initNetData(true, true);
            break;
        }
    }
    /**
     * Fills the header from the reply's info block; when info is null, the header keeps its
     * previous content.
     */
    private void updateData(CommunityTopicDetailModel mCommunityTopicDetailModel) {
        if(mCommunityTopicDetailModel.info !=null){
            tvCommunityContent.setText(mCommunityTopicDetailModel.info.desc);
            tvCommunityTitle.setText("#"+mCommunityTopicDetailModel.info.title+"#");
            List<CommunityTopicDetailJoinModel> join_user = mCommunityTopicDetailModel.info.join_user;
            // The joined-users strip is shown only when join_user has at least one entry; a null
            // or empty list hides the whole strip.
            if(join_user!= null){
                if(join_user.size()>0){
                    if(mViewCommunityTopicHeader !=null){
                        llCommunityTopicHeader.setVisibility(View.VISIBLE);
                        mViewCommunityTopicHeader.setJoinUsers(join_user, mCommunityTopicDetailModel.info.join_num);
                    }
                }else{
                    llCommunityTopicHeader.setVisibility(View.GONE);
                }
            }else{
                llCommunityTopicHeader.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(mCommunityTopicDetailModel.info.img)){
                // The rounded default topic picture is set first, then the server image
                // (IMAGE_HOST plus the relative path, 80dp square, corner radius 15) is requested
                // for the same view. With no img value, the header image is left as it is.
                BitmapDrawable defdrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.community_default_topic);
                ivHeadView.setImageBitmap(AppUtils.toRoundedBitmap(defdrawable.getBitmap(), 15f));
                String imgUrl = ApiUrls.IMAGE_HOST+mCommunityTopicDetailModel.info.img;
                AppUtils.loadImageSquare(AppUtils.dpToPx(80f, this), ivHeadView, imgUrl, 15);
            }
        }
    }
    @Override
    public void onClick(View v) {
        Intent mIntent = null;
        switch (v.getId()) {
        case R.id.title_back:
            finish();
            break;
        case R.id.title_add_post://添加帖子
            // Posting requires a logged-in user id; without one, the login popup opens and no
            // screen is started.
            if(TextUtils.isEmpty(mUserInfo.user_id)){
                PopupWindow mLoginPop = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
                mLoginPop.showAtLocation((View) findViewById(R.id.activity_root), Gravity.CENTER, 0, 0);
                mLoginPop.update();
                return;
            }
            mIntent = new Intent(CommunityTopicDetailActivity.this, CommunitySendPostActivity.class);
            mIntent.putExtra("topicId", subject_id);
            mIntent.putExtra("topicName", subject_title);
            break;
        }
        if(mIntent !=null){
            startActivity(mIntent);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_topic_detail);
        mExplosionField = ExplosionField.attachToContainer(this, R.id.explosion_root);
        init();
        initIntentData();
        initLayout();
        initListener();
        initData();
        AppUtils.saveIconResource(getApplicationContext());
    }
    @Override
    protected void onDestroy() {
        // Resets the shared Volley request queue before the activity is torn down.
        HttpUtil.resetRequestQueue();
        super.onDestroy();
    }
    @Override
    public void OnPopClose() {
        if(shareLoginPop!=null){
            shareLoginPop.dismiss();
        }
        getLoadingFailreView().hide();
    }
    @Override
    public void OnShareComplete(Platform platform) {
        OnPopClose();
        ToastUtil.showText(getApplicationContext(),"分享成功！", 1000);
        getLoadingFailreView().hide();
    }
    @Override
    public void OnShareError(Platform platform, String arg1) {
        OnPopClose();
        ToastUtil.showText(getApplicationContext(),arg1, 1000);
        getLoadingFailreView().hide();
    }
    @Override
    public void OnShareCancel(Platform arg0) {
        OnPopClose();
        ToastUtil.showText(getApplicationContext(),"取消分享！", 1000);
        getLoadingFailreView().hide();
    }
    @Override
    public void onHeaderInterClick(CommunityTopicDetailJoinModel model) {
        MobclickAgent.onEvent(getApplicationContext(), "topic_person_list");
        if(model == null){
            return;
        }
        String mUserId = model.user_id;
        if(!TextUtils.isEmpty(mUserId)){
            MobclickAgent.onEvent(getApplicationContext(), "homepage");
            Intent toHomeIntent = new Intent(this,CommunityUserCenterActivity.class);
            toHomeIntent.putExtra("user_id", mUserId);
            toHomeIntent.putExtra("user_pic", model.avatar);
            startActivity(toHomeIntent);
        }
    }

    /**
     * Static adapter holding an explicit activity reference; it reads communityPostList and
     * screenWidth straight from the activity instead of keeping its own copy.
     */
    static class MyAdapter extends BaseAdapter{
        final CommunityTopicDetailActivity activity;
        MyAdapter(CommunityTopicDetailActivity activity){
            this.activity = activity;
        }
        @Override
        public int getCount() {
            return (activity.communityPostList==null)?0:activity.communityPostList.size();
        }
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
            ViewHolder holder = null;
            if(convertView==null){
                holder = new ViewHolder(this);
                // Inflated with a null parent, so the item's root layout params come from the
                // ListView rather than the XML root.
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_community_topic_detail, null);
                holder.tvCommunitContent = (TextView) convertView.findViewById(R.id.tv_community_content);
                holder.tvCommunityNickName = (TextView) convertView.findViewById(R.id.item_community_nickname);
                holder.tvCommunityAttention = (TextView) convertView.findViewById(R.id.tv_community_attention);
                holder.tvCommunityReply = (TextView) convertView.findViewById(R.id.item_community_reply_count);
                holder.tvSubjectInfoTitle = (TextView) convertView.findViewById(R.id.tv_subject_info_title);
                holder.tvReplyTime = (TextView) convertView.findViewById(R.id.tv_community_reply_time);
                holder.tvAreaSubject = (TextView) convertView.findViewById(R.id.tv_community_area_subject);
                holder.ivHeadView = (RoundedImageView) convertView.findViewById(R.id.community_item_head);
                holder.ivCommunityAttention = (ImageView) convertView.findViewById(R.id.iv_community_attention);
                holder.llCommunityPicContent = (LinearLayout) convertView.findViewById(R.id.ll_community_content_pic);
                holder.llItemRoot = (LinearLayout) convertView.findViewById(R.id.llcommunity_item);
                holder.llReport = (LinearLayout) convertView.findViewById(R.id.ll_community_report);
                holder.llAttention = (LinearLayout) convertView.findViewById(R.id.ll_community_attention);
                holder.llShare = (LinearLayout) convertView.findViewById(R.id.llshare);
                holder.mCommunityPicture = (CommunityPicture) convertView.findViewById(R.id.communitypicture);
                holder.ivGender = (ImageView) convertView.findViewById(R.id.iv_community_item_gender);
                holder.ivXingzuo = (ImageView) convertView.findViewById(R.id.iv_community_item_xingzuo);
                holder.ivMedal1 = (ImageView) convertView.findViewById(R.id.iv_community_item_medal1);
                holder.ivMedal2 = (ImageView) convertView.findViewById(R.id.iv_community_item_medal2);
                holder.ivMedal3 = (ImageView) convertView.findViewById(R.id.iv_community_item_medal3);
                holder.ivExpoTarget = (ImageView) convertView.findViewById(R.id.communit_exeponent_target);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            CommunityTopicDetaiPostModel mModel = activity.communityPostList.get(position);
            // Default area text, overwritten below with province and subject when the post model
            // is present.
            holder.tvAreaSubject.setText(activity.getResources().getString(R.string.unlimited_prov_subject));
            if(mModel !=null){
                // Converts emoji codes in the post text into a spannable before display.
                SpannableString mSpannableString = AppUtils.buildEmojiString(activity,mModel.content);
                holder.tvCommunitContent.setText(mSpannableString);
                holder.tvCommunityAttention.setText(mModel.good_num);
                activity.setAttentionStata(mModel.allow_good,holder.ivCommunityAttention);
                holder.tvCommunityReply.setText(mModel.reply_num);
                holder.tvReplyTime.setText(mModel.reply_time);
                List<String> mImgList = mModel.img;
                // The picture grid and its container are shown only for a non-empty image list;
                // null or empty hides both.
                if(mImgList!=null){
                    if(mImgList.size()>0){
                        holder.mCommunityPicture.setVisibility(View.VISIBLE);
                        holder.llCommunityPicContent.setVisibility(View.VISIBLE);
                        holder.mCommunityPicture.setPictures(mImgList, true, activity.screenWidth);
                    }else{
                        holder.mCommunityPicture.setVisibility(View.GONE);
                        holder.llCommunityPicContent.setVisibility(View.GONE);
                    }
                }else{
                    holder.mCommunityPicture.setVisibility(View.GONE);
                    holder.llCommunityPicContent.setVisibility(View.GONE);
                }
                // Empty defaults cover posts with no user entry. The lines that follow read
                // user.get(0) only when an entry exists.
                String headPic="",nickName="",subject_name = "",prov_name="";
                boolean hasUser = mModel.user!=null && mModel.user.size()>0;
                if(hasUser){
                    headPic = mModel.user.get(0).avatar;
                    nickName = mModel.user.get(0).nickname;
                    subject_name = mModel.user.get(0).subject_name;
                    prov_name = mModel.user.get(0).prov_name;
                }
                // The head click listener is attached only when a user entry exists and its avatar
                // field is non-null. An empty avatar skips image loading but keeps the click.
                if(hasUser && headPic !=null){
                    if(!TextUtils.isEmpty(headPic.trim())){
                        AppUtils.loadImageBanner(holder.ivHeadView, headPic);
                    }
                    holder.ivHeadView.setOnClickListener(new UserCenterClickListener(activity, mModel.user.get(0).user_id,mModel.user.get(0).avatar));
                }
                if(!TextUtils.isEmpty(nickName)){
                    holder.tvCommunityNickName.setText(AppUtils.abbreviate(nickName));
                }else{
                    holder.tvCommunityNickName.setText("");
                }
                // Joins province and subject, for example "Prov  |  Subject"; a post with no user
                // entry shows just the separator.
                holder.tvAreaSubject.setText(prov_name+"  |  "+subject_name);
                // A gender of "1" shows the male icon; any other value, or no user entry, shows
                // the female icon.
                if(hasUser && "1".equals(mModel.user.get(0).gender)){
                    holder.ivGender.setImageResource(R.drawable.pic_male);
                }else{
                    holder.ivGender.setImageResource(R.drawable.pic_female);
                }
                if(hasUser && mModel.user.get(0).xingzuo_id !=null){
                    AppUtils.loadFormattedImage(holder.ivXingzuo, mModel.user.get(0).xingzuo_id);
                }
                if(hasUser){
                    AppUtils.showMedals(holder.ivMedal1, holder.ivMedal2, holder.ivMedal3, mModel.user.get(0).mymedal_list);
                }
                // The empty reply id makes the report target the post itself.
                holder.llReport.setOnClickListener(new OnReportClickListener(activity,mModel.id,""));
                holder.tvCommunitContent.setOnClickListener(new PostClickListener(activity, mModel.id, mModel.content));
                holder.llItemRoot.setOnClickListener(new PostClickListener(activity, mModel.id, mModel.content));
            }
            // Window coordinates of the row's animation target are read at bind time and handed to
            // the like listener.
            int location[] = new int[2];
            holder.ivExpoTarget.getLocationInWindow(location);
            if(mModel !=null){
                // The icon and its surrounding area share the same like behaviour, and each gets
                // its own listener instance.
                holder.ivCommunityAttention.setOnClickListener(new AttentionClickListener(activity,mModel.id,position,holder.ivExpoTarget,location));
                holder.llAttention.setOnClickListener(new AttentionClickListener(activity,mModel.id,position,holder.ivExpoTarget,location));
                holder.llShare.setOnClickListener(new OnShareClickListener(activity,mModel.content,mModel.id,""));
            }
            // Long-pressing the post text uses TextCopyLongClickListener with the activity.
            holder.tvCommunitContent.setOnLongClickListener(new TextCopyLongClickListener(activity));
            return convertView;
        }

        /**
         * Cached child views of one row, stored in the row's tag so recycled rows skip
         * findViewById.
         */
        static class ViewHolder{
            final MyAdapter adapter;
            ViewHolder(MyAdapter adapter){
                this.adapter = adapter;
            }
            TextView tvCommunitContent;
            TextView tvCommunityNickName;
            RoundedImageView ivHeadView;
            TextView tvCommunityAttention;
            TextView tvCommunityReply;
            TextView tvSubjectInfoTitle;
            TextView tvReplyTime;
            TextView tvAreaSubject;
            ImageView ivCommunityAttention;
            LinearLayout llCommunityPicContent;
            LinearLayout llItemRoot;
            LinearLayout llReport;
            LinearLayout llAttention;
            LinearLayout llShare;
            CommunityPicture mCommunityPicture;
            ImageView ivGender;
            ImageView ivXingzuo;
            ImageView ivMedal1,ivMedal2,ivMedal3;
            ImageView ivExpoTarget;
        }
    }

    /**
     * Handles a like on one row. The position indexes communityPostList when the reply arrives, so
     * the list must not be reloaded or reordered while the request is pending.
     */
    static class AttentionClickListener implements View.OnClickListener{
        final CommunityTopicDetailActivity activity;
        private String post_id;
        int position;
        private ImageView ivExpoT;
        private int[] endLocation;
        public AttentionClickListener(CommunityTopicDetailActivity activity,String post_id,int position,ImageView ivExpoT,int[] endLocation) {
            this.activity = activity;
            this.position = position;
            this.post_id = post_id;
            this.ivExpoT = ivExpoT;
            this.endLocation = endLocation;
        }
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(activity.getApplicationContext(), "upvote_thread");
            // Liking requires a logged-in user id; otherwise the login popup opens and nothing
            // else happens.
            if(TextUtils.isEmpty(activity.mUserInfo.user_id)){
                PopupWindow mLoginPop = activity.getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
                mLoginPop.showAtLocation((View) activity.findViewById(R.id.activity_root), Gravity.CENTER, 0, 0);
                mLoginPop.update();
                return;
            }
            CommunityTopicDetaiPostModel mModel = activity.communityPostList.get(position);
            // Flies a clicked-icon copy from the tapped view to the row's target. Any animation
            // exception is only logged, so the like request below still runs.
            try{
                int location[] = new int[2];
                v.getLocationInWindow(location);
                ImageView animImg = new ImageView(activity);
                animImg.setImageResource(R.drawable.post_good_post_clicked_icon);
                int targetLocation[] = new int[2];
                ivExpoT.getLocationInWindow(targetLocation);
                AppUtils.playFlyToTargetAnimation(activity, activity.mExplosionField, animImg, location, ivExpoT, targetLocation);
            }catch(Exception e){
                e.printStackTrace();
            }
            // allow_good "1" marks a post the user already liked, so no request is sent (the
            // animation still plays).
            if(!"1".equals(mModel.allow_good)){
                AppUtils.postUserData(activity,post_id,"",new StringResulCallback() {
                    @Override
                    public void onStringResul(String content, boolean isSuccess) {
                        if(isSuccess){
                            StringResponseModel mStringResponseModel  = null;
                            try{
                                mStringResponseModel = activity.gson.fromJson(content,StringResponseModel.class);
                                if(mStringResponseModel == null){
                                    return;
                                }
                            }catch (Exception e) {
                                ToastUtil.showResToastDuration(activity.getApplicationContext(), R.string.data_analysis_abnormal, 1000);
                                return;
                            }
                            // the like is counted only when the reply reports success
                            if(mStringResponseModel.res == null || !mStringResponseModel.res.contains("成功")){
                                return;
                            }
                            // On success, the post is marked liked and its count goes up by one,
                            // for example "12" to "13", or to "1" when the count was empty. Then
                            // the list is redrawn so the icon and number update.
                            activity.communityPostList.get(position).allow_good = "1";
                            String good_num = activity.communityPostList.get(position).good_num;
                            if(TextUtils.isEmpty(good_num)){
                                activity.communityPostList.get(position).good_num = "1";
                            }else{
                                activity.communityPostList.get(position).good_num = String.valueOf(Integer.parseInt(good_num)+1);
                            }
                            activity.mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * Forwards a report to the activity, ignoring rows with an empty post id.
     */
    static class OnReportClickListener implements View.OnClickListener{
        final CommunityTopicDetailActivity activity;
        private String mPost_id;
        private String replyId;
        public OnReportClickListener(CommunityTopicDetailActivity activity,String mPost_id,String replyId) {
            this.activity = activity;
            this.mPost_id = mPost_id;
            this.replyId = replyId;
        }
        @Override
        public void onClick(View v) {
            if(!TextUtils.isEmpty(mPost_id)){
                activity.report(mPost_id,replyId);
            }
        }
    }

    /**
     * Forwards a share to the activity with the post's text as the share title, ignoring rows with
     * an empty post id.
     */
    static class OnShareClickListener implements View.OnClickListener{
        final CommunityTopicDetailActivity activity;
        private String post_title;
        private String post_id;
        private String mShareImage;
        public OnShareClickListener(CommunityTopicDetailActivity activity,String post_title,String post_id,String mShareImage) {
            this.activity = activity;
            this.post_title = post_title;
            this.post_id = post_id;
            this.mShareImage = mShareImage;
        }
        @Override
        public void onClick(View v) {
            if(!TextUtils.isEmpty(post_id)){
                activity.sharePost(post_title,mShareImage,post_id);
            }
        }
    }

    /**
     * Opens the picture preview for a post's images, passing full-size paths.
     */
    static class PreviewPicClickListener implements View.OnClickListener{
        final CommunityTopicDetailActivity activity;
        private List<String> img;
        public PreviewPicClickListener(CommunityTopicDetailActivity activity,List img) {
            this.activity = activity;
            this.img = img;
        }
        @Override
        public void onClick(View v) {
            // Empty entries are skipped, and "/thumb/" is collapsed to "/" to turn a thumbnail
            // path into the full image path; for example "a/thumb/b.jpg" becomes "a/b.jpg". A null
            // or empty image list opens nothing.
            if(img !=null && img.size()>0){
                ArrayList<String> list = new ArrayList<String>();
                for(int i =0;i<img.size();i++){
                    String img0 = img.get(i);
                    if(!TextUtils.isEmpty(img0)){
                        if(img0.contains("/thumb/")){
                            img0 = img0.replace("/thumb/", "/");
                        }
                        list.add(img0);
                    }
                }
                Intent intent = new Intent(activity, CommunityPreviewPicActivity.class);
                intent.putStringArrayListExtra("imgs",list);
                activity.startActivity(intent);
            }
        }
    }
}
