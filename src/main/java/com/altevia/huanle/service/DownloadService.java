/*
 * Downloads a file over HTTP on a background thread, shows progress in a notification, and
 * announces success with a broadcast limited to this app's package. Each start command copies the
 * URL, file name and save folder from the intent into the service's fields, and startDownload
 * hands whatever those fields hold to a new DownloadThread, so they must be set before it is
 * called. downloadQueue holds the URLs being downloaded so a repeated request is turned away, and
 * a downloading thread removes its URL when it succeeds and when it fails. On success the thread
 * sets a preference flag, broadcasts the saved path and stops the service; on failure it releases
 * its resources and exits the app.
 */
package com.altevia.huanle.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.altevia.huanle.R;
import com.altevia.huanle.application.App;
import com.altevia.huanle.util.PrefsUtil;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.start.LaunchActivity;
import com.altevia.huanle.view.CommonNotification;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DownloadService extends Service {

    /**
     * Used from onStartCommand on the main thread and from the download threads, so every access
     * synchronizes on the list itself.
     */
    ArrayList<String> downloadQueue = new ArrayList<>();
    private String downloadUrl;
    private String fileName;
    private String apkPath;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent reaches a sticky service that the system restarts, and sticky is the
        // default of super.onStartCommand; with no extras to use, this takes the non-download
        // path.
        if (intent != null){
            downloadUrl = intent.getStringExtra("downloadUrl");
            fileName = intent.getStringExtra("fileName");
            apkPath = intent.getStringExtra("apkPath");
            boolean added;
            synchronized (downloadQueue) {
                // ArrayList.add always returns true, so added is true exactly when the URL was not
                // already queued; the check and the insert share one lock.
                added = !downloadQueue.contains(downloadUrl) && downloadQueue.add(downloadUrl);
            }
            if (added){
                startDownload(true);
            }else {
                ToastUtils.showToast(App.getInstance(), "已经在下载队列中");
            }
        }else {
            startDownload(false);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void startDownload(boolean downloadMode){
        Intent intent = new Intent(this, LaunchActivity.class);
        // Tapping the notification reopens LaunchActivity; request code 0 with FLAG_UPDATE_CURRENT
        // reuses a single PendingIntent.
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        new DownloadThread(fileName, apkPath, downloadUrl, downloadMode, 0, pi).start();
    }

    class DownloadThread extends Thread {

        String fileName;
        String savePath;
        String url;
        boolean downloadMode;
        CommonNotification notification;
        PendingIntent contentIntent;
        int notifyId;

        public DownloadThread(String fileName, String savePath, String url, boolean downloadMode, int notifyId, PendingIntent contentIntent) {
            this.fileName = fileName;
            this.savePath = savePath;
            this.url = url;
            this.notifyId = notifyId;
            this.downloadMode = downloadMode;
            this.contentIntent = contentIntent;
            notification = new CommonNotification(DownloadService.this);
            // In non-download mode the constructor posts the failure notification itself and run
            // returns at once; the title comes from the service's fileName field, not this
            // thread's copy.
            if (!downloadMode) {
                notification.notifyFailed(notifyId, R.mipmap.download_fail_logo, DownloadService.this.fileName, url, contentIntent);
            }
        }

        @Override
        public void run() {
            InputStream is = null;
            FileOutputStream fos = null;
            String filePath = "";
            if (downloadMode) {
                if (TextUtils.isEmpty(fileName))
                    fileName = "temp.apk";

                //检测硬盘保存路径是否存在——不存在创建
                File apkFileParent = new File(savePath);
                if (!apkFileParent.exists()) {
                    apkFileParent.mkdirs();
                }
                // savePath is joined with plain concatenation, so it must end with a separator for
                // filePath to name the file opened through new File(savePath, fileName).
                filePath = savePath + fileName;
            } else {
                return;
            }

            HttpURLConnection con = null;
            boolean completed = false;
            try {

                URL httpUrl = new URL(url);
                notification.notificationing(notifyId, 100, 0, fileName, contentIntent);
                con = (HttpURLConnection) httpUrl.openConnection();
                con.setConnectTimeout(1000 * 60);
                con.setReadTimeout(1000 * 20);
                con.setRequestMethod("GET");
                con.connect();
                is = con.getInputStream();
                // getContentLength gives -1 when the server sends no length.
                int size = con.getContentLength();
                fos = new FileOutputStream(new File(savePath, fileName));

                // sizeK holds whole megabytes: 20,000,000 bytes gives 19531, then 19, which falls
                // below 35 and picks a 14,336-byte buffer; a length of -1 gives 0 and the 2 KB
                // buffer.
                int sizeK = size / 1024 / 1024;
                int DEFAULT_BUFFER_SIZE;

                if (sizeK < 5) {
                    DEFAULT_BUFFER_SIZE = 1024 * 2;
                } else if (sizeK < 15) {
                    DEFAULT_BUFFER_SIZE = 1024 * 6;
                } else if (sizeK < 35) {
                    DEFAULT_BUFFER_SIZE = 1024 * 14;
                } else if (sizeK < 55) {
                    DEFAULT_BUFFER_SIZE = 1024 * 22;
                } else if (sizeK < 75) {
                    DEFAULT_BUFFER_SIZE = 1024 * 30;
                } else {
                    DEFAULT_BUFFER_SIZE = 1024 * 40;
                }
                byte[] bytes = new byte[DEFAULT_BUFFER_SIZE];

                int count = 0;
                int len = -1;
                int updateCounter = 0;
                while ((len = is.read(bytes)) != -1) {
                    //读取并累加流count
                    count += len;
                    fos.write(bytes, 0, len);
                    fos.flush();
                    // 约每 100 次读取更新一次通知进度
                    if (updateCounter > 100 || updateCounter == 0) {
                        // Progress is computed in long so count*100 does not overflow, e.g.
                        // 5,000,000 of 20,000,000 bytes gives 25; an unknown size shows 0. The
                        // first read updates, then every 101st.
                        notification.notificationing(notifyId, 100, size > 0 ? (int) (count * 100L / size) : 0, fileName, contentIntent);
                        updateCounter = 0;
                    }
                    updateCounter++;
                }
                // Sets the bar to 100 even if the last periodic update was lower or the size was
                // unknown.
                notification.notificationing(notifyId, 100, 100, fileName, contentIntent);
                completed = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // completed is set only after the whole stream is read, so any exception,
                // including a malformed URL or a failed connect, reaches this branch.
                if (!completed) {
                    synchronized (downloadQueue) { downloadQueue.remove(url); }
                    try {
                        if (con != null) {
                            con.disconnect();
                        }
                        if (notification != null) {
                            notification.cancelNotify(notifyId);
                        }
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    App.getInstance().exitApp();
                }
            }
            if (!completed) {
                return;
            }
            // LaunchActivity checks this downLoadSucc flag together with the file's existence
            // before it offers installation.
            PrefsUtil.getInstance(App.getInstance()).putBoolean("downLoadSucc", true);
            Intent downLoadSuccIntent = new Intent("com.kkcredit.download.successed");
            downLoadSuccIntent.setPackage(getPackageName()); // Android 8+ 不向清单注册的接收者投递隐式广播
            // The extra named fileName carries the full path, savePath plus fileName.
            downLoadSuccIntent.putExtra("fileName", filePath);
            downLoadSuccIntent.putExtra("notifyId", notifyId);
            synchronized (downloadQueue) { downloadQueue.remove(url); }
            try {
                if (con != null) {
                    con.disconnect();
                }
                if (notification != null) {
                    notification.cancelNotify(notifyId);
                }
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The broadcast goes out only after the streams are closed, so the file is complete
            // when receivers get it.
            DownloadService.this.sendBroadcast(downLoadSuccIntent);
            DownloadService.this.stopSelf();
        }
    }
}
