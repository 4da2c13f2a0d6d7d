/*
 * Reacts to download-result broadcasts. On success it passes the downloaded file name to
 * Logger.installApk and cancels the notification with the delivered id. On failure it shows a
 * network toast only when no network is active. Whatever the action, it then calls
 * App.getInstance().exitApp().
 */
package com.altevia.huanle.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.altevia.huanle.application.App;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ToastUtils;

public class DownLoadStateReceiver extends BroadcastReceiver {
	/**
	 * Holds the context of the latest broadcast and is overwritten on each onReceive.
	 */
	public Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String action = intent.getAction();
		if ("com.kkcredit.download.successed".equals(action)) { // 下载成功
			// A missing extra defaults to 0, and that id is then passed to cancel.
			int notifyId = intent.getIntExtra("notifyId", 0);
			String fileName = intent.getStringExtra("fileName");
			Logger.installApk(context, fileName);
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(notifyId);// 清除此次更新的通知
		} else if ("com.kkcredit.download.failed".equals(action)) {
			if (!isNetworkAvailable(context)) {
				ToastUtils.showToast(App.getInstance(), "网络异常");
			}
		}
		// Runs after both branches and also for unrecognised actions.
		App.getInstance().exitApp();
	}

	/**
	 * Returns false for a null context, a null active network, or any exception thrown while
	 * querying.
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context != null) {
			try {
				ConnectivityManager manager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = manager.getActiveNetworkInfo();
				if (info != null)
					return info.isAvailable();
			} catch (Exception e) {
			}
		}
		return false;
	}
}
