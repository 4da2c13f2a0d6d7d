/*
 * Formats money amounts for display, reads back the system enum info that was saved in preferences
 * as JSON, and starts the download service with the file's URL, name and save path passed as
 * intent extras.
 */
package com.altevia.huanle.util;

import android.content.Context;
import android.content.Intent;

import com.altevia.huanle.application.App;
import com.altevia.huanle.entities.SysEnumInfo;
import com.altevia.huanle.service.DownloadService;

import java.text.DecimalFormat;

/**
 * 金额格式、系统枚举、下载
 */
public class AmountFormatter {

    /** 千分位、两位小数 */
    public static String format(double amount) {
        // Example: 1234567.891 gives "1,234,567.89" and 0.5 gives "0.50". Rounding uses
        // DecimalFormat's default HALF_EVEN mode.
        return new DecimalFormat("#,##0.00").format(amount);
    }

    /** 启动时保存的系统枚举（getenums） */
    public static SysEnumInfo getSysEnumInfo() {
        // Gives null when nothing was saved or the saved text does not parse.
        return JsonUtils.fromJson(PrefsUtil.getInstance(App.getInstance()).getString("sysEnumInfo", ""), SysEnumInfo.class);
    }

    public static void startDownload(String url, Context context, String fileName, String savePath) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("downloadUrl", url);
        intent.putExtra("fileName", fileName);
        // The save path travels under the key "apkPath".
        intent.putExtra("apkPath", savePath);
        context.startService(intent);
    }
}
