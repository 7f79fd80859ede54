/*
 * Lets a signed-in user compose a community post with optional topic, emoji text and up to nine
 * photos, then submits it. Intent extras or the topic screen set a topic, shown as a "#title#"
 * prefix in the text box. Photos are gathered from the gallery or camera into slectedPicPath and
 * shown in a grid. On send, each photo is uploaded with an index, names are collected in
 * upLoadSuccesssMap, and once all succeed they are joined into the post request. The singleton
 * lists StringListManager and StringListCache carry picture paths between this screen and the
 * picker.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.chinark.apppickimagev3.ui.PhotoWallActivity;
import com.chinark.apppickimagev3.utils.ScreenUtils;
import com.huang.androidemojidemo.OnInputViewClickListener;
import com.huang.androidemojidemo.ParseEmojiMsgUtil;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onCommunityRefreshEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringIntResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunitySendPostResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.util.OssHelper;
import com.jalsaza.universitystrategy.collegemajor.util.StorageHelper;
import com.jalsaza.universitystrategy.collegemajor.util.StringListCache;
import com.jalsaza.universitystrategy.collegemajor.util.StringListManager;
import com.jalsaza.universitystrategy.collegemajor.widget.DeletePicDialog;
import com.jalsaza.universitystrategy.collegemajor.widget.DeletePicListener;
import com.jalsaza.universitystrategy.collegemajor.widget.FloatKeyboardMonitor1;
import com.jalsaza.universitystrategy.collegemajor.widget.HeaderSelectDialog;
import com.jalsaza.universitystrategy.collegemajor.widget.InputView;
import com.jalsaza.universitystrategy.collegemajor.widget.OnKeyBoardStateListener;
import com.jalsaza.universitystrategy.collegemajor.widget.OnSelectPicListener;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives callbacks from the emoji input bar, the picture source dialog and the picture delete
 * dialog, so each picture and input action ends up in one of the handlers below.
 */
public class CommunitySendPostActivity extends mBaseActivity implements View.OnClickListener,OnInputViewClickListener,OnSelectPicListener,DeletePicListener{

	/**
	 * Emoji and extra panel bar bound to etPostContent; its panel state decides what the back key
	 * does.
	 */
	InputView mInputView;
	/**
	 * Root layout that reports keyboard open and close, used to keep the emoji panel state in
	 * step.
	 */
	private FloatKeyboardMonitor1 mFloatKeyboardMonitor;
	
	private HeaderSelectDialog mSelectHeader;
	
	/**是否正在处理*/
	boolean isLoading =false;
	
	/**旧的话题标题*/
	String oldSubjectTitle ="";
	
	/**话题Id*/
	private String subjectId = "";
	/**话题标题*/
	private String subjectTitle = "";
	
	/**意图启动或值会话题ID*/
	private String  intentTopicId = "";
	/**意图启动或值会话题名称*/
	private String  intentTopicName = "";
	
	/**图片地址，多张用#号作为分割*/
	private String imgsStr ="";
	
	/**启动话题页*/
	public static final int COMMUNITY_CODE_TOPIC = 100;
	/**启动相册页*/
	public static final int COMMUNITY_CODE_PICTURE = 120;
	/**
	 * Declared alongside the other request codes, but no case in onActivityResult handles it.
	 */
	public static final int FLAG_PREVIEW = 140;
	/**启动相机*/
	private final int FLAG_CAMERA =110;
	
	/**相机保存的图片目录*/
	private String cameraFilePath="";
	
	/**
	 * Grid of chosen pictures plus the add tile, filled by mAdapter from slectedPicPath.
	 */
	private GridView gvSelectedPic;
	
	EditText etPostContent;
	/**选择的图片*/
	List<String> slectedPicPath;
	
	/**图片尺寸*/
	int picSize = 0;
	
	/**
	 * Must be refreshed with notifyDataSetChanged after every change to slectedPicPath.
	 */
	private MyAdapter mAdapter;
	/**当前上传成功的图片集合:key---下标 value--图片名称*/
	Map<Integer, String> upLoadSuccesssMap;
	
	
	/**
	 * Must run before the grid is drawn, since getView sizes cells from picSize and the upload
	 * code writes to upLoadSuccesssMap.
	 */
	private void init(){
		ScreenUtils.initScreen(this);
		upLoadSuccesssMap = new HashMap<Integer, String>();
		// Four square cells share the screen width minus 24dp of padding; with a 1080 px screen
		// and 72 px of padding each cell is (1080-72)/4 = 252 px.
		picSize = (AppUtils.getScreenWidth(this)-AppUtils.dpToPx(24.0F, this))/4;
	}
	
	private void initLayout(){
		
		mFloatKeyboardMonitor = (FloatKeyboardMonitor1) findViewById(R.id.rootLayout);
		etPostContent = (EditText) findViewById(R.id.etPostContent);
		gvSelectedPic = (GridView) findViewById(R.id.gvSelectedPic);
		mInputView = (InputView) findViewById(R.id.inputView);
		
		// The input bar needs the screen width and the target EditText before it can insert emoji
		// or handle deletes.
		mInputView.setScreenWidth(AppUtils.getScreenWidth(this));
		mInputView.setEditView(etPostContent);
		mInputView.setOnInputViewClickListener(this);
	}
	
	/**
	 * Needs subjectTitle from initIntentData and the views from initLayout, so it runs last in
	 * onCreate.
	 */
	private void initData(){
		
		
		// The intent topic is prefilled here and kept as oldSubjectTitle, so a later topic pick
		// replaces its prefix.
		if (!TextUtils.isEmpty(subjectTitle)) {
			etPostContent.setText("#" + subjectTitle + "#");
			etPostContent.setSelection(etPostContent.getText().length());
			oldSubjectTitle = subjectTitle;
		}
		
		// Starts empty, so getCount returns 0 and the grid shows nothing until a picture is added.
		slectedPicPath = new ArrayList<String>();
		mAdapter = new MyAdapter(this);
		gvSelectedPic.setAdapter(mAdapter);
	}
	
	/**
	 * A non-empty topicId extra fixes both the topic id and title; otherwise both are reset to
	 * empty, meaning a post with no topic.
	 */
	private void initIntentData() {
		intentTopicId = getIntent().getStringExtra("topicId");
		intentTopicName = getIntent().getStringExtra("topicName");
		if (!TextUtils.isEmpty(intentTopicId)) {
			subjectId = intentTopicId;
			subjectTitle =intentTopicName;
		}else{
			subjectId = "";
			subjectTitle ="";
		}
	}
	
	/**
	 * Needs the views from initLayout, since the listeners read etPostContent and
	 * mFloatKeyboardMonitor.
	 */
	private void initListener(){
		
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.btSend).setOnClickListener(this);
		etPostContent.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Lets one backspace remove the whole topic prefix: with oldSubjectTitle "Math",
				// text "#Math#hello" and caret at 6, the text becomes "hello".
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					int index = etPostContent.getSelectionStart();
					if (etPostContent.getText().toString().startsWith(chgangeToTopicStyle(oldSubjectTitle))) {
						// Only a caret sitting exactly at the end of the prefix triggers this; a
						// backspace elsewhere deletes a single character as usual.
						if(index == chgangeToTopicStyle(oldSubjectTitle).length()){
							Editable msg =etPostContent.getText();
							CharSequence newContent =msg.subSequence(chgangeToTopicStyle(oldSubjectTitle).length(), msg.length());
							// Returning true consumes the key so the default delete does not also
							// remove a character from the new text.
							etPostContent.setText(newContent);
							return true;
						}
					}else{
						etPostContent.requestFocus();
					}
				}
				
				return false;
			}
		});
		
		// The listener may be called off the UI thread, so both branches post their view changes
		// through runOnUiThread.
		mFloatKeyboardMonitor.setOnKeyBoardStateChangeListener(new OnKeyBoardStateListener() {
			
			@Override
			public void OnKeyBoardState(int keyboardState) {
				switch (keyboardState) {
				case 0: // 键盘关闭
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (mInputView!=null) {
								// On keyboard close the emotion state is set only if the panel is
								// not already showing.
								if(!mInputView.getEmotionIsShow()){
									mInputView.setEmotionStata(true);
								}
								
							}
						}
					});
					break;
				case 1: // 键盘开启
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (mInputView!=null) {
								DebugLog.log("开启键盘了===================Activity");
								// Called on every keyboard open, with no check on whether the
								// panel is shown.
								mInputView.setEmotionStata(true);
								
							}
						}
					});
					break;
				}
			}
		});
	}
	
	/**
	 * 获得上传的图片ID
	 * @return
	 */
	private String getUploadImgIds() {
		String result = "";
		if (upLoadSuccesssMap != null && upLoadSuccesssMap.size() > 0) {
			// Keys are upload indexes, so sorting them restores the order the user picked the
			// pictures in.
			Object[] names = upLoadSuccesssMap.keySet().toArray();
			Arrays.sort(names); // 按key值即下标从小到大排序
			String tempName = "";
			for (int i = 0; i < names.length; i++) {
				int key = (Integer) names[i];
				tempName = upLoadSuccesssMap.get(key);
				DebugLog.log(key + "       " + tempName);
				result += tempName + "#";
			}
		}

		// Joins names with "#" and drops the trailing one: {1:"b.jpg", 0:"a.jpg"} gives
		// "a.jpg#b.jpg"; an empty map gives "".
		return result.endsWith("#") ? result.substring(0, result.length() - 1) : result;
	}
	
	/**
	 * Returns true when the post must not be sent, after showing a toast; as a side effect it
	 * clears subjectId when the text no longer starts with the "#title#" prefix, so the topic is
	 * dropped if the user edited it away.
	 */
	private boolean ContentIsEmpty() {
		boolean isEmpty =false;
		if (etPostContent == null) {
			return true;
		}
		Editable content = etPostContent.getText();
		if (TextUtils.isEmpty(content.toString().trim())) {
			ToastUtil.showText(this, "请输入内容！", 1000);
			return true;
		}
		// With an empty subjectTitle the prefix is "", which every text starts with, so nothing is
		// stripped and subjectId stays as set.
		if (!content.toString().startsWith(chgangeToTopicStyle(subjectTitle))) {
			subjectId = "";
		}else{
			 // The prefix is cut off before measuring, so the 300 character limit and the empty
			 // check apply only to the body.
			 content = (Editable) content.subSequence(chgangeToTopicStyle(subjectTitle).length(), content.length());
		}
		
		// Catches text that holds only the topic prefix, such as "#Math#" followed by spaces.
		if (TextUtils.isEmpty(content.toString().trim())) {
			isEmpty = true;
			ToastUtil.showText(getApplicationContext(), "请输入内容！", 1000);
		} else if (content.length() < 1) {
			isEmpty = true;
			ToastUtil.showText(getApplicationContext(), "最少1个字符", 1000);
			
		} else if (content.length() > 300) {
			// A body over 300 characters, counted before emoji are converted, blocks sending.
			isEmpty = true;
			ToastUtil.showText(getApplicationContext(), "最多300个字符", 1000);
		} 
		
		return isEmpty;
	}
	
	/**
	 * Builds the "#name#" prefix shown in the text box; an empty or null name gives "" so callers
	 * can test startsWith without a null check.
	 */
	final String chgangeToTopicStyle(String topicName) {
		return TextUtils.isEmpty(topicName) ? "" : "#" + topicName + "#";

	}
	
	/**
	 * Posts the text, topic id and joined picture names. It returns early while a request or
	 * upload is running, when validation fails, or with no network. The showProgress flag is false
	 * when called after uploads, because the loading tip is already shown.
	 */
	final void initNetData(boolean showToast, final boolean showProgress) {
		if (isLoading) {
			return;
		}
		// Validation is run again here because the upload path reaches this method later, from an
		// upload callback.
		boolean isEmpty = ContentIsEmpty();
		Editable editMsg = etPostContent.getText();
		if(isEmpty){
			return;
		}
		// Turns the emoji spans in the editor into the text form sent to the server.
		String msg = ParseEmojiMsgUtil.convertToMsg(editMsg, this);
		final String request = String.format(ApiUrls.postSendUrl);
		// Without a network the method returns without a toast; onClick has already shown one
		// before reaching here.
		if (AppUtils.isNetworkConnected(getApplicationContext())) {
			String content =msg;
			// The topic is sent as subject_id, so its "#title#" prefix is removed from content.
			// oldSubjectTitle is set from the intent topic or from a topic picked on the topic
			// screen.
			if (!TextUtils.isEmpty(oldSubjectTitle) && msg.startsWith(chgangeToTopicStyle(oldSubjectTitle))) {
				content = msg.substring(chgangeToTopicStyle(oldSubjectTitle).length());
			}
			// Built only now, after all uploads have reported, so it holds every uploaded name in
			// pick order.
			imgsStr = getUploadImgIds();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("uid", mUserInfo.user_id);
			params.put("gkptoken", AppUtils.signUserId(mUserInfo.user_id));
			params.put("content", content);
			params.put("subject_id", subjectId);
			params.put("img", imgsStr);
			// onStart sets isLoading and onFinsh clears it along with the shared picture lists, so
			// a second send is blocked while the request is in flight.
			HttpUtil.postWithParams(request, params, new RequestCallback() {

				@Override
				public void onFinsh() {
					// Clearing the shared lists here means a later retry has no shared picker
					// state, though slectedPicPath is kept.
					getStatusTip().hideLoading();// 关闭加载提示框
					StringListCache.getInstance().clear();// 清空选择的图片地址集合

					StringListManager.getInstance().clear();
					isLoading = false;
				}

				@Override
				public void onStart() {
					if (showProgress) {
						getStatusTip().showLoading(); // 显示加载提示框
					}
					// Set here as well as in the upload path, so both entry points hold the same
					// guard.
					isLoading = true;
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					getStatusTip().hideLoading();// 关闭加载提示框
					isLoading = false;
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.errorinfo_for_getdata, 1000);
				
					
				}

				@Override
				public void onResponse(String response) {
					// Unparseable JSON shows a toast; a null result returns silently.
					InterfaceResponseBase base =null;
					try {
						base = gson.fromJson(response, InterfaceResponseBase.class);
						if (base ==null) {
							return;
						}
					} catch (Exception e) {
						ToastUtil.showResToastDuration(getApplicationContext(), R.string.errorinfo_for_getdata, 1000);
						return;
					}
					// Success needs errcode "0" and a state other than "0"; either failure shows
					// the server's errmsg.
					if (!"0".equals(base.errcode)) {// 请求失败
						ToastUtil.showText(getApplicationContext(), base.errmsg, 1000);
					} else {
						if ("0".equals(base.state)) {
							ToastUtil.showText(getApplicationContext(), base.errmsg, 1000);
						}else{
						//注意只保存成功的情况下
							try {
								// Handled apart from the caching below, so a failure here still
								// lets the raw response be cached.
								setNetResponse(response);
							} catch (Exception e) {
								ToastUtil.showResToastDuration(getApplicationContext(),
										R.string.errorinfo_for_getdata_fail, 1000);
							}
							
							try {
								// 保存数据
								AppDatabaseHelper.getInstance(getApplicationContext()).saveInterfaceCache(request, response);
							} catch (Exception e) {
							}
						}
						
					}

				}
			});
		}

	}
	
	/**
	 * Finishes the screen and tells the community list to refresh only when the res field equals
	 * the server's success text; any other text leaves the screen open with no message.
	 */
	final void setNetResponse(String jsonMessage) {
		CommunitySendPostResponseModel model =null;
		try {
			model = gson.fromJson(jsonMessage, CommunitySendPostResponseModel.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.errorinfo_for_getdata, 1000);
			return ;
		}
		if (model != null) {
			if (model.res.equals("添加成功")) {
				// 通知列表刷新数据
				onCommunityRefreshEvent communityrefreshEvent =new onCommunityRefreshEvent();
				communityrefreshEvent.needRefresh =true;
				// Subscribers of onCommunityRefreshEvent on the default EventBus reload their
				// lists.
				EventBus.getDefault().post(communityrefreshEvent);
				finish();
				finish();
				ToastUtil.showText(getApplicationContext(), "添加成功", 1000);
			}
		}
	}
	
	
	
	/**
	 * Index 0 opens the gallery picker and index 1 the camera; the picker returns its choices
	 * through StringListManager, which is cleared first so old picks are not appended twice.
	 */
	@Override
	public void OnSelectPicClick(int curIndex) {
		switch (curIndex) {
		case 0: // 相册
			StringListManager.getInstance().clear();
			StringListManager.getInstance().clear(); // 清空集合
			Intent intent = new Intent(this,PhotoWallActivity.class);
			startActivityForResult(intent, COMMUNITY_CODE_PICTURE);
			break;
		case 1: // 相机
			StringListManager.getInstance().clear();
			Intent m = new Intent("android.media.action.IMAGE_CAPTURE");
			// Photos are written under a gaokao/temp folder on external storage, created if
			// missing.
			String dirPath = Environment.getExternalStorageDirectory().toString() + "/gaokao/temp/";
			File outPutDir = new File(dirPath);
			if (!outPutDir.exists()) {
				outPutDir.mkdirs();
			}
			File outPutFile = new File(outPutDir, System.currentTimeMillis() + ".jpg");
			// Kept in a field because the camera result intent does not carry the path;
			// onActivityResult reads it back.
			cameraFilePath = outPutFile.getPath();
			// 将 File 对象转换为 Uri 并启动照相程序
			Uri imageUri = Uri.fromFile(outPutFile);
			// 通过“output”指定照片存储的路径
			m.putExtra("orientation", 0);
			// The "output" extra asks the camera app to write the full photo to this file rather
			// than return a thumbnail.
			m.putExtra("output", imageUri);

			startActivityForResult(m, FLAG_CAMERA);
			break;
		}
	}

	/**
	 * Index 1 means delete was confirmed; the path is removed by value, and the shared cache is
	 * rebuilt from the remaining list so the picker sees the same selection.
	 */
	@Override
	public void OnDeletePicClick(int curIndex, String deletedFileName) {
		switch (curIndex) {
		case 1:
			slectedPicPath.remove(deletedFileName);
			StringListCache.getInstance().clear();//清空
			StringListCache.getInstance().addAll(slectedPicPath);// 添加所有的选择的图片
			mAdapter.notifyDataSetChanged();
			break;
		}
	}
	
	
	
	/**
	 * Opened when a picture cell is tapped; the dialog reports back through OnDeletePicClick with
	 * the path.
	 */
	public void deleteSelectPicDialog(String icon) {
		DeletePicDialog dialog = new DeletePicDialog(this, R.style.Dialog_Fullscreen);
		dialog.setPicPath(icon);
		dialog.setOnDeletePicListener(this);
		dialog.show();
	}
	
	/**
	 * One click handler for both grid cell kinds; isAddMore picks between opening the source
	 * dialog and the delete dialog for picUrl.
	 */
	static class OnSelectedPicListener implements View.OnClickListener {
		final CommunitySendPostActivity activity;
		private boolean isAddMore;
		private String picUrl;
		
		public OnSelectedPicListener(CommunitySendPostActivity activity, boolean isAddMore, String picUrl) {
			this.activity = activity;
			this.isAddMore = isAddMore;
			this.picUrl = picUrl;
		}

		@Override
		public void onClick(View v) {
			if (isAddMore) {
				activity.showSelectPicDialog();
			} else {
				activity.deleteSelectPicDialog(picUrl);
			}

		}

	}
	
	/**
	 * Reads slectedPicPath and picSize straight from the activity rather than holding its own copy
	 * of the data.
	 */
	static class MyAdapter extends BaseAdapter {
		final CommunitySendPostActivity activity;

		MyAdapter(CommunitySendPostActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// 1 to 8 pictures give size+1 cells, the last being the add tile, e.g. 3 pictures give
			// 4 cells; 9 or more give 9 cells with no add tile.
			if (activity.slectedPicPath != null) {
				if (activity.slectedPicPath.size() >= 1 && activity.slectedPicPath.size() < 9) {
					return activity.slectedPicPath.size() + 1;
				} else if (activity.slectedPicPath.size() >= 9) {
					return 9;
				}
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Cells are recycled through the ViewHolder in the view tag, so every branch below
			// must reset the size, image and click listener.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder(this);
				convertView = LayoutInflater.from(activity).inflate(R.layout.grid_iteminputview_item_pic, null);
				viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String subFileName = "";
			// Positions inside the list show that picture; the position after the last picture
			// shows the add tile.
			if (activity.slectedPicPath.size() - 1 >= position && position<=9 ) {
				subFileName = activity.slectedPicPath.get(position);
				// The EXIF rotation is applied after decoding so photos taken sideways show
				// upright.
				int degree = AppUtils.getExifRotation(subFileName);
				System.out.println("图片旋转角度： " + degree);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(activity.picSize,
						activity.picSize);
				viewHolder.ivPic.setLayoutParams(lp);
				// Decodes a scaled-down bitmap for the thumbnail on each bind.
				Bitmap temp = AppUtils.decodeScaledBitmap(subFileName, 200.0F);
				Bitmap rotaBitmap = AppUtils.rotateBitmap(degree, temp);
				viewHolder.ivPic.setImageBitmap(rotaBitmap);
				viewHolder.ivPic.setOnClickListener(new OnSelectedPicListener(activity, false, subFileName));
			}else{
				// The add tile passes an empty path; its listener ignores it and opens the source
				// dialog.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(activity.picSize,
						activity.picSize);
				viewHolder.ivPic.setLayoutParams(lp);
				viewHolder.ivPic.setImageResource(R.drawable.add_pic);
				viewHolder.ivPic.setOnClickListener(new OnSelectedPicListener(activity, true, subFileName));
			}
			return convertView;
		}
	}
	
	/**
	 * Closes the input bar panels first so they do not stay open behind the picture source dialog.
	 */
	final void showSelectPicDialog(){
		if (mInputView!=null) {
			mInputView.closeAllPanels(); //收起面板
		}
		
		mSelectHeader = new HeaderSelectDialog(this, R.style.Dialog_Fullscreen);
		mSelectHeader.setOnSelectPicListener(this);
		mSelectHeader.show();
	}
	
	
	/**
	 * The adapter field is set but not read in the shown code; only ivPic is used by getView.
	 */
	static class ViewHolder {
		final MyAdapter adapter;

		ViewHolder(MyAdapter adapter) {
			this.adapter = adapter;
		}

		ImageView ivPic;
	}

	/**
	 * resultCode is not checked: the topic branch acts on any non-null data, and the camera branch
	 * uses the file's existence as the sign that a photo was taken.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case COMMUNITY_CODE_TOPIC:
			if (data!=null) {
				subjectTitle = data.getStringExtra("subjectTitle");
				subjectId = data.getStringExtra("subjectId");
				
				// With no earlier topic the new prefix is put before the current text.
				if (TextUtils.isEmpty(oldSubjectTitle)) {//原话题为空
					Editable contentStr = etPostContent.getText();//当前编辑框内容
					SpannableStringBuilder ssb = new SpannableStringBuilder();
					ssb.append(chgangeToTopicStyle(subjectTitle));
					ssb.append(contentStr);
					etPostContent.setText(ssb);
				}else{
					// If the old prefix is still at the start it is swapped in place: old "A",
					// text "#A#hi", new "B" gives "#B#hi".
					if (etPostContent.getText().toString().startsWith(chgangeToTopicStyle(oldSubjectTitle))) {
						//如果包含旧的话题
						Editable contentStr = etPostContent.getText();//当前编辑框内容
						contentStr.replace(0, chgangeToTopicStyle(oldSubjectTitle).length(), chgangeToTopicStyle(subjectTitle));
						etPostContent.setText(contentStr);;
					}else{
						//光标不在旧话题中，不包含旧话题
						Editable contentStr = etPostContent.getText();//当前编辑框内容
						// The old prefix was edited away, so the new one is put in front of
						// whatever text remains.
						SpannableStringBuilder ssb = new SpannableStringBuilder();
						ssb.append(chgangeToTopicStyle(subjectTitle));
						ssb.append(contentStr);
						etPostContent.setText(ssb);;
					}
				}
				// Remembering the title here lets the backspace handler and the next topic pick
				// find this prefix.
				etPostContent.setSelection(etPostContent.getText().toString().length());
				oldSubjectTitle = subjectTitle;
			}
			break;
			
		case FLAG_CAMERA:
			File f = new File(cameraFilePath);
			// If the user cancelled the camera no file exists and nothing is added.
			if (f.exists()) {
				try {
					slectedPicPath.add(cameraFilePath);
					StringListCache.getInstance().clear();
					StringListCache.getInstance().addAll(slectedPicPath);// 添加所有的选择的图片
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError error) {
					error.printStackTrace();
				}
			}
			break;
		case COMMUNITY_CODE_PICTURE:
			// Picks from the picker are appended to slectedPicPath, then the shared cache is
			// rebuilt from the full list so both hold the same selection.
			if (slectedPicPath == null || StringListManager.getInstance().getItems() == null) {
				return;
			}
			if (StringListManager.getInstance().getItems().size() > 0) {
				slectedPicPath.addAll(StringListManager.getInstance().getItems());
			}
			mAdapter.notifyDataSetChanged();
			StringListCache.getInstance().clear();// 先清空
			StringListCache.getInstance().addAll(slectedPicPath);// 添加所有的选择的图片
			break;
			
		}
	}


	/**
	 * Index 2 delivers an emoji span, which is appended at the end of the text rather than at the
	 * caret.
	 */
	@Override
	public void onInputViewClick(int which, int startIndex, SpannableString result) {
		switch (which) {
		case 2: {
			if (result != null) {
				etPostContent.append(result);
			}
		}
		
		break;
	}
	}
	
	/**
	 * Handles input bar buttons by index: 4 opens the picture dialog, 0 is delete, 5 opens topic
	 * selection with its result in onActivityResult.
	 */
	@Override
	public void onInputViewClick(int which, int startIndex, String result) {
		switch (which) {
		// 更多
		case 4:
			showSelectPicDialog();
			break;
		// 删除
		case 0: {
			// Nothing is deleted when the caret is at position 0.
			int curSelectionIndex = etPostContent.getSelectionStart();
		    String content = etPostContent.getText().toString();
		    if(curSelectionIndex > 0){
		    	// substring runs to the end of the text, so this matches only when the caret
		    	// follows the last character and that character is "]".
		    	if("]".equals(content.substring(curSelectionIndex -1))){
		    		// Deletes back to the last "[" so a bracketed emoji code goes in one step;
		    		// with no "[" it deletes one character.
		    		int lastIndexStar = content.lastIndexOf("[");
		    		etPostContent.getText().delete(lastIndexStar >= 0 ? lastIndexStar : curSelectionIndex -1, curSelectionIndex);
		    	}else{
		    		etPostContent.getText().delete(curSelectionIndex -1, curSelectionIndex);
		    	}
		    }
		}
		
		break;
	    case 5:// 选择话题
	    	Intent intent = new Intent(this,CommunitySelectTopicActivity.class);
	    	startActivityForResult(intent, COMMUNITY_CODE_TOPIC);
		break;
		}

	}


	@Override
	public void onInputViewClick(int which, int startIndex, Editable editable) {
	}

	/**
	 * Send checks run in order: content, a running request, then network; only then is the
	 * analytics event logged and work started.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btSend:
			boolean isEmpty = ContentIsEmpty();
			if(isEmpty){
				return;
			}
			if (isLoading) {
				ToastUtil.showText(this, "正在处理中，请稍后再试！", 1000);
				return;
			}
			if (!AppUtils.isNetworkConnected(getApplicationContext())) {
				ToastUtil.showText(this, "网络异常，请检查网络转态！", 1000);
				return;
			}else{
				MobclickAgent.onEvent(getApplicationContext(), "ask_home");
			}
			// With pictures the loading tip is shown here and the post waits for the uploads;
			// without them the post goes at once with its own tip.
			if (slectedPicPath.size() > 0) {
				getStatusTip().showLoading();
				uploadPicToServer();
			} else {
				initNetData(true, true);
			}
			break;
		case R.id.btnBack:
			onBackPressed();
			break;
		}
		
	}
	
	
	/**
	 * The first back press hides an open emotion panel; only a later one closes the screen.
	 */
	@Override
	public void onBackPressed() {
		if (mInputView!=null) {
			if (mInputView.getEmotionIsShow()) { // 是否显示了
				mInputView.hideEmotionPanel(); // 隐藏面板
			} else {
				finish();
			}
		}else{
			finish();
		}
	}
	
	/**
	 * initIntentData must come before initData, which prefills the topic it sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_send_post);
		initIntentData();
		init();
		initLayout();
		initListener();
		initData();
		
	}



	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * 上传图片至服务器
	 */
	private void uploadPicToServer() {
		// Cleared so names from an earlier failed attempt cannot count toward this one.
		upLoadSuccesssMap.clear();//清空以前的
		if (slectedPicPath.size() > 0) {
			isLoading = true;
			imgsStr = "";
			for (int i = 0; i < slectedPicPath.size(); i++) {
				String url = slectedPicPath.get(i);
				int degree = AppUtils.getExifRotation(url);
				// Each picture is rotated upright and compressed before upload, and the copy goes
				// to a temp file named by its index.
				Bitmap b = AppUtils.rotateBitmap(degree, AppUtils.decodeAndCompress(url));
				AppUtils.saveBitmapToCache(getApplicationContext(), b, "temp-uploadpic" + i + ".jpg");
				// 得到外部文件路径
				String externalFile = AppUtils.getExternalFilePath(getApplicationContext(), "temp-uploadpic" + i + ".jpg");
				// Each upload passes its index i, which the callback returns so names land under
				// the right key however the uploads finish.
				OssHelper.getInstance().loadConfig(this);
				OssHelper.getInstance().uploadFile(this, externalFile, i, new StringIntResulCallback() {

					@Override
					public void onStringResul(String result, int index, boolean isSuccess) {
						if (isSuccess) {
							upLoadSuccesssMap.put(index, result);
							// The post is sent only when every picture has a name; e.g. with 3
							// pictures the third success calls initNetData.
							if (slectedPicPath.size() == upLoadSuccesssMap.size() && upLoadSuccesssMap.size()>0) {
								// 说明上传成功
								isLoading = false;
								// Called with showProgress false because the loading tip is still
								// showing from onClick.
								initNetData(true, false);
							}
						} else {
							// Run on the UI thread because it updates views; it hides the tip and
							// clears isLoading so the user can press send again.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									ToastUtil.showText(CommunitySendPostActivity.this, "图片上传失败！",  1000);
									getStatusTip().hideLoading();
									isLoading = false;
								}
							});
						}
					}
				});
			}
		}
	}
	
	/**
	 * Clears the shared singleton lists so the next compose screen starts without this screen's
	 * pictures.
	 */
	@Override
	protected void onDestroy() {
		upLoadSuccesssMap.clear();//清空以前的
		StringListManager.getInstance().clear();
		StringListCache.getInstance().clear();
		// Removes the temp files the app's temp directory holds, such as the compressed upload
		// copies.
		AppUtils.clearDirectory(StorageHelper.getInstance().getTempDir(getApplicationContext()));
		HttpUtil.resetRequestQueue();
		super.onDestroy();
	}
	
}
