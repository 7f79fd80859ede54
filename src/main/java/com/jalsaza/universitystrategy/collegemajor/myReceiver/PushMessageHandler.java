package com.jalsaza.universitystrategy.collegemajor.myReceiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.app.BrowserActivity;
import com.jalsaza.universitystrategy.collegemajor.app.CommunityPostDetailActivity;
import com.jalsaza.universitystrategy.collegemajor.app.MainActivity;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.PushUnReadQuestionModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.umeng.message.UMessage;
import com.umeng.message.UmengMessageHandler;

/**
 * Shows each push message as a notification. A page address opens the browser; a reply to the
 * user's post (custom JSON with the ids of PushUnReadQuestionModel) is stored as unread, tells
 * PushReceiver and opens that post; any other message opens the community tab.
 */
public class PushMessageHandler extends UmengMessageHandler {

	@Override
	public void dealWithCustomMessage(Context context, UMessage msg) {
		Intent open;
		PushUnReadQuestionModel question = TextUtils.isEmpty(msg.custom) ? null
				: HttpUtil.getGson().fromJson(msg.custom, PushUnReadQuestionModel.class);
		if (!TextUtils.isEmpty(msg.url)) {
			open = new Intent(context, BrowserActivity.class);
			open.putExtra(BrowserActivity.BROWSER_URL_INFO, msg.url);
			open.putExtra(BrowserActivity.BROWSER_ISPUSH, "isPush");
		} else if (question != null && !TextUtils.isEmpty(question.question_id)) {
			AppDatabaseHelper.getInstance(context).insertUnreadQuestion(question);
			Intent broadcast = new Intent(PushReceiver.PUSH_TOPIC_ACTION).setPackage(context.getPackageName());
			broadcast.putExtra(PushReceiver.NAME_FLAG_KEY, PushReceiver.PUSH_TOPIC_ACTION);
			context.sendBroadcast(broadcast);
			open = new Intent(context, CommunityPostDetailActivity.class);
			open.putExtra(CommunityPostDetailActivity.FLAG_POSTID, question.question_id);
			open.putExtra(CommunityPostDetailActivity.FLAG_POSTISPUSH, CommunityPostDetailActivity.FLAG_POSTISPUSH);
		} else {
			open = new Intent(context, MainActivity.class);
			open.putExtra(MainActivity.TOPIC_OPERATE_TYPE, MainActivity.TOPIC_ABOUTMY_TYPE_PUSH);
		}
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int id = (int) System.currentTimeMillis();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(msg.title).setContentText(msg.text).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id, open,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel("push", context.getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("push");
		}
		manager.notify(id, builder.build());
	}
}
