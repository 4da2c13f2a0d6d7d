/*
 * Posts download notifications with custom RemoteViews layouts through the system
 * NotificationManager. notificationing builds one progress notification on its first call and
 * reuses it, so later calls only update its bar and counter. Its icon, ticker text and click
 * intent come from that first call. notifyFailed builds a new failure notification each time, and
 * cancelNotify removes one by id.
 */
package com.altevia.huanle.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.altevia.huanle.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonNotification {

	NotificationManager notifyM;
	Notification notification;
	Notification notify;
	Context mContext;

	public CommonNotification(Context context) {
		mContext = context;
		notifyM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 通知进度
	 */
	public void notificationing(int id, int maxItem, int currentItem,
			String message, PendingIntent pendingIntent) {

		// Built only once, so the ticker text keeps the message from the first call.
		if (notification == null) {
			notification = new Notification(R.mipmap.download_suc_logo,
					"正在下载" + message, System.currentTimeMillis());
			notification.icon = R.mipmap.download_suc_logo;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.when = System.currentTimeMillis();
			notification.contentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_suc);
			if (pendingIntent != null) {
				notification.contentIntent = pendingIntent;
			}
		}
		// maxItem<=0 不确定下载数量
		notification.contentView.setProgressBar(R.id.notifyBar, maxItem,
				currentItem, maxItem <= 0);
		// The counter shows "current/max" even when maxItem <= 0 makes the bar indeterminate, e.g.
		// "3/0".
		notification.contentView.setTextViewText(R.id.tv_notify_process,
				currentItem + "/" + maxItem); 
		// Notifying again with the same id replaces the shown notification in place.
		notifyM.notify(id, notification);
	}

	@SuppressWarnings("deprecation")
	/**
	 * 下载失败
	 */
	public void notifyFailed(int i, int logoRes, String name, String message,
			PendingIntent pendingIntent) {
		SimpleDateFormat format = new SimpleDateFormat("hh:MM:ss");
		String dateType = format.format(new Date());

		Notification n = new Notification(R.mipmap.download_fail_logo, "下载失败",
				System.currentTimeMillis());
		// FLAG_AUTO_CANCEL removes the notification when the user taps it.
		n.flags = Notification.FLAG_AUTO_CANCEL;
		// 下载失败换背景
		n.contentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_fail);
		n.contentView.setImageViewResource(R.id.notifyLog, logoRes);
		n.contentView.setTextViewText(R.id.notifyMessage, "下载失败了，点击打开app重新下载");
		if (pendingIntent != null) {
			n.contentIntent = pendingIntent;
		}
		notifyM.notify(i, n);
	}

	/**
	 * 取消显示通知
	 */
	public void cancelNotify(int i) {
		// The id must match the one passed to notificationing or notifyFailed.
		notifyM.cancel(i);
	}

	/**
	 * 下载成功
	 */
	public void notifySuccessed(int i, int logoRes, String name) {
	}
}
