/*
 * Runs the splash screen: asks the server whether a newer app version or newer system enums exist,
 * then after at least two seconds opens the introduction, gesture login or login. onResume sends
 * the resource request; its response decides whether to fetch the latest version details and the
 * enums, and every response or error ends in proceedToNextScreen. Three flags shared by these
 * callbacks decide whether to move on: canProceed for the app version, enumsLoaded for the enums
 * and updatingApp while an update downloads. A newer version brings up a dialog to download it, or
 * to install it if it was already downloaded; declining exits the app.
 */
package com.altevia.huanle.start;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.altevia.huanle.R;
import com.altevia.huanle.application.App;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.AmountFormatter;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.PrefsUtil;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.VersionsUpdateInfo;
import com.altevia.huanle.login.GestureLoginActivity;
import com.altevia.huanle.login.LoginActivity;
import com.altevia.huanle.view.ACache;
import com.altevia.huanle.view.UpdateDialog;

import java.io.File;
import java.util.WeakHashMap;

public class LaunchActivity extends BaseActicity {

    private String downloadUrl;

    private Dialog updateDialog;
    private String[] explainLines;
    private boolean networkDialogShowing = false;
    private Boolean autoLogin;
    private String loginName;

    private Intent launchIntent;

    private ApiClient networkClient;

    private long startTime;
    private long endTime;
    private Bitmap splashBitmap;

    private StringBuffer savePath;
    private StringBuffer apkFileName;

    private PrefsUtil prefs;

    private ACache cache;
    private int appVersionCode;
    private int localSysEnumVersion;
    /**
     * Minimum splash time in milliseconds, measured from startTime, which initData records.
     */
    private final int splashDuration = 2000;
    /**
     * Set when no app update is needed, when the version details can't be parsed, or when the user
     * chooses to update.
     */
    private boolean canProceed = false;
    private boolean enumsLoaded = false;
    private boolean updatingApp = false;
    private boolean downloadSucceeded = false;
    private String emptyText = "";
    private String emptyExtra = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch only brought an existing task to the front, this extra instance finishes
        // without running the startup checks.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            init(LaunchActivity.this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarTranslucent(true);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // 使用系统栏着色
        tintManager.setStatusBarTintResource(R.color.bg_white);

        launchIntent = new Intent();
        networkClient = new ApiClient(this);
        networkClient.setCancelled(false);
        prefs = PrefsUtil.getInstance(this);
        cache = ACache.get(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Log.i(getClass().getName(), "density==" + dm.density);
        Log.i(getClass().getName(), "widthPixels==" + dm.widthPixels);
        Log.i(getClass().getName(), "heightPixels==" + dm.heightPixels);
        Log.i(getClass().getName(), "densityDpi==" + dm.densityDpi);
    }

    @TargetApi(19)
    private void setStatusBarTranslucent(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void initData() {
        super.initData();
        startTime = System.currentTimeMillis();

        loginName = PrefsUtil.getInstance(this).getString("loginName", "");
        autoLogin = PrefsUtil.getInstance(this).getBoolean("autoLogin", false);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

        if (networkClient != null) {
            networkClient.setCancelled(true);
            networkClient.cancel();
        }

        if (splashBitmap != null) {
            splashBitmap.recycle();
            splashBitmap = null;
            System.gc();
        }
    }

    private void requestResources() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("appName", "KKHuanle");
        // The handler's code picks the branch in showMessage: 1000 resource, 1001 enums, 1002
        // latest versions.
        networkClient.request(networkClient.getUrl("resource"),params, new ResponseHandler(1000));
    }

    private void requestLastVersions() {
        WeakHashMap<String, Object> params = new WeakHashMap<String, Object>();
        params.put("appName", "KKHuanle");
        params.put("platform", "Android");
        networkClient.request(networkClient.getUrl("lastversions"),params, new ResponseHandler(1002));
    }

    private void requestSysEnums() {
        WeakHashMap<String, Object> params = new WeakHashMap<String, Object>();
        params.put("appName", "KKHuanle");
        networkClient.request(networkClient.getUrl("getenums"), params, new ResponseHandler(1001));
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!ApiClient.isNetworkConnected(this)) {
            ToastUtils.showDialog(this, "当前无网络，是否设置？", onSettingsClick, onExitClick, "设置", "退出", false, false);
            networkDialogShowing = true;
        }

        // The settings button clears networkDialogShowing, so the request goes out on the resume
        // after returning from settings; once canProceed is set, later resumes send nothing.
        if (!networkDialogShowing && !canProceed) {
            requestResources();
        }
    }

    DialogInterface.OnClickListener onSettingsClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
            networkDialogShowing = false;
        }
    };

    DialogInterface.OnClickListener onExitClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
            App.getInstance().exitApp();
        }
    };

    private void proceedToNextScreen() {
        // Every callback ends here, so this returns until both checks are done and no update is
        // downloading; the order in which the responses arrive does not matter.
        if (!enumsLoaded || !canProceed || updatingApp) {
            return;
        }
        endTime = System.currentTimeMillis();
        long delay = 0;
        // Pads out the splash: checks done 600 ms after startTime wait 1400 ms more; after 2500 ms
        // the jump happens at once.
        if (endTime - startTime < splashDuration) {
            delay = splashDuration - (endTime - startTime);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String appVer = prefs.getString("appVer", "");
                // A stored appVer that differs from the version code, as on first run or after an
                // upgrade, shows the introduction once and stores the new code.
                if (!appVer.equals("" + appVersionCode)) {
                    launchIntent.setClass(LaunchActivity.this, IntroduceActivity.class);
                    prefs.putString("appVer", "" + appVersionCode);
                } else {
                    String gPassword = cache.getAsString("GesturePassword");
                    if (gPassword != null && !"".equals(gPassword)) {
                        launchIntent.setClass(LaunchActivity.this, GestureLoginActivity.class);
                    } else {
                        launchIntent.setClass(LaunchActivity.this, LoginActivity.class);
                    }
                }
                startActivity(launchIntent);
                finish();
            }
        }, delay);
    }

    private void handleAppVersion(String response) {
        appVersionCode = Logger.getVersionCode(this);
        // The stored enum version defaults to -1, so on first run any server enum version of 0 or
        // more triggers a fetch.
        localSysEnumVersion = Integer.valueOf(prefs.getString("sysEnumVersion", "-1"));
        // An empty response sets neither flag, so the proceedToNextScreen call that follows
        // returns without navigating.
        if (!TextUtils.isEmpty(response)) {
            String compareNoAndroid = JsonUtils.getString(response,"compareNoAndroid");
            // parseInt throws NumberFormatException when the field is missing or not numeric.
            int serverVersion = Integer.parseInt(compareNoAndroid);
            AppState.serverVersionCode = serverVersion;
            if (serverVersion > appVersionCode) {
                requestLastVersions();
            } else {
                canProceed = true;
            }
 
            String sysEnumVer = JsonUtils.getString(response,"sysEnumVer");
            int newestEnumVer = Integer.parseInt(sysEnumVer);
            if (newestEnumVer > localSysEnumVersion) {
                requestSysEnums();
            } else {
                enumsLoaded = true;
            }
        }
    }

    private void saveSysEnums(int version, String info) {
        prefs.putString("sysEnumInfo", info);
        // Saved as a string because handleAppVersion reads it back with getString and
        // Integer.valueOf.
        prefs.putString("sysEnumVersion", String.valueOf(version));
    }

    /**
     * Returns true only when the response can't be parsed, which lets the launch go on; otherwise
     * a dialog opens and the result is false until the user chooses.
     */
    private boolean handleVersionInfo(String result) {
        boolean b = false;
        VersionsUpdateInfo versionsUpdateInfo = JsonUtils.fromJson(result, VersionsUpdateInfo.class);

        if (versionsUpdateInfo != null) {
            savePath = new StringBuffer();
            savePath.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            savePath.append("/KKHuanleCache/file");
            savePath.append(File.separator);

            downloadUrl = versionsUpdateInfo.getDownloadUrl();
            downloadSucceeded = prefs.getBoolean("downLoadSucc", false);
            String newestVer = versionsUpdateInfo.getNewestVer();

            String explain = versionsUpdateInfo.getExplain();
            // The regex matches a literal backslash followed by n, so text carrying that
            // two-character marker splits into lines; empty text or the word null becomes one
            // placeholder line.
            explainLines = "null".equals(explain) || TextUtils.isEmpty(explain) ? "无".split("\\\\n") : explain.split("\\\\n");

            apkFileName = new StringBuffer();
            apkFileName.append("KKCredit");
            apkFileName.append("_v");
            apkFileName.append(newestVer);
            apkFileName.append(".apk");
            // For newest version 2.1.0 this gives the storage root followed by
            // /KKHuanleCache/file/KKCredit_v2.1.0.apk.
            String apkPath = "" + savePath + apkFileName;
            // 如果文件已经存在且下载成功
            if (new File(apkPath).exists() && downloadSucceeded) {
                // Installation is offered only when the file exists and the downLoadSucc flag that
                // DownloadService sets after a full download is true; a partial file alone is not
                // enough.
                showInstallDialog(apkPath);
            } else {// 如果文件不存在或者虽然存在但是没有下载成功
                prefs.putBoolean("downLoadSucc", false);
                // updateDialog is non-null once either dialog has been built, so a second response
                // does not open another dialog.
                if (updateDialog == null) {
                    showUpdateDialog();
                }
            }
        } else {
            b = true;
        }
        return b;
    }

    class ResponseHandler implements MessageCallback {

        private int requestType;

        public ResponseHandler(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void showMessage(String result) {
            Logger.log(getClass(), "result = " + result);

            switch (requestType) {
                case 1000: // resource
                    handleAppVersion(result);
                    break;
                case 1001: // getenums
                    // The whole enum response is stored as-is with its lastVersion;
                    // Integer.valueOf throws for a non-numeric value.
                    int version = Integer.valueOf(JsonUtils.getString(result,"lastVersion"));
                    saveSysEnums(version, result);
                    enumsLoaded = true;
                    break;
                case 1002: // lastversions
                    canProceed = handleVersionInfo(result);
                    break;
            }
            proceedToNextScreen();
        }

        @Override
        public void showError(String error) {
            proceedToNextScreen();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed and passed to the App's exit handling rather than finishing only
            // this screen.
            App.getInstance().handleBackExit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showUpdateDialog() {
        Intent intent = new Intent();
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(LaunchActivity.this);

        dialog.setTitle("检测到有新版本，是否立即下载更新？");
        dialog.setMessage(buildUpdateMessage());
        dialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Passes the same file name and folder that handleVersionInfo checks on later
                // launches.
                AmountFormatter.startDownload(downloadUrl, LaunchActivity.this, apkFileName.toString(), savePath.toString());
                canProceed = true;
                // With updatingApp set, the proceedToNextScreen call below returns early, so the
                // launch stays here while UpdateDialog shows.
                updatingApp = true;
                UpdateDialog.showDialog(LaunchActivity.this, false);
                proceedToNextScreen();
            }
        });

        dialog.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // cancel fires the cancel listener below, which exits the app, so declining the
                // update closes it.
                dialog.cancel();
            }
        });
        updateDialog = dialog.create();
        updateDialog.setCanceledOnTouchOutside(false);
        // Back presses and outside taps can't dismiss the dialog, so only its two buttons close
        // it.
        updateDialog.setCancelable(false);
        updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                App.getInstance().exitApp();
            }
        });
        updateDialog.show();
    }

    private void showInstallDialog(final String apkPath) {
        final android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(LaunchActivity.this);
        dialog.setTitle("检测到你已下载了新版本，是否立即安装更新？");
        dialog.setMessage(buildUpdateMessage());
        dialog.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Logger.installApk(LaunchActivity.this, apkPath);
                finish();
                App.getInstance().exitApp();
            }
        });

        dialog.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        updateDialog = dialog.create();
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                App.getInstance().exitApp();
            }
        });
        updateDialog.show();
    }

    private String buildUpdateMessage() {
        // 将断行标识符替换成真实的断行
        StringBuffer sb = new StringBuffer();
        sb.append("更新内容：");
        // explainLines must already be set, as handleVersionInfo does before either dialog opens;
        // each line goes on its own line after the label.
        for (String line : explainLines) {
            sb.append("\n");
            sb.append(line);
        }
        return sb.toString();
    }
}
