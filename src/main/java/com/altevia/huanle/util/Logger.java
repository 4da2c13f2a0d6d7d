/*
 * Static helpers used across the app: debug logging, empty checks, device and package details,
 * installing an APK, masking phone, name and ID numbers for display, dp conversion, hiding the
 * keyboard, Base64 image transfer and name validation. The three masking helpers share mask(),
 * which stars a half-open range of characters and keeps the length unchanged.
 */
package com.altevia.huanle.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * 日志与常用工具
 */
public class Logger {

    public static void log(Class<?> cls, String msg) {
        // String.valueOf logs a null message as "null". The tag is the class's simple name.
        Log.d(cls.getSimpleName(), String.valueOf(msg));
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static String getDeviceNo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Secure.getString can return null; callers get "" instead.
        return id == null ? "" : id;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the running app's own package, so a failure is turned into an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /** 请系统安装 apkPath 处的安装包 */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The Android package MIME type routes the intent to the system installer.
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an activity, such as a service, start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 138****1234，长度不变 */
    public static String maskPhone(String phone) {
        // Numbers shorter than 8 characters are returned as they are. Otherwise the first 3 and
        // last 4 characters stay visible, so "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return mask(phone, 3, phone.length() - 4);
    }

    /** 只显示最后一个字 */
    public static String maskName(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        // Example: "张三丰" becomes "**丰". A one-character name is returned unchanged because the
        // range is empty.
        return mask(name, 0, name.length() - 1);
    }

    public static String maskIdCard(String idCard) {
        // Keeps the first and last 4 characters, so an 18-character number shows 4 characters,
        // then 10 stars, then 4. Values shorter than 9 are left as they are.
        if (idCard == null || idCard.length() < 9) {
            return idCard;
        }
        return mask(idCard, 4, idCard.length() - 4);
    }

    /**
     * Stars positions from from (inclusive) up to to (exclusive); when from >= to nothing changes.
     */
    private static String mask(String text, int from, int to) {
        StringBuilder sb = new StringBuilder(text);
        for (int i = from; i < to; i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }

    /** 前缀加末 n 位，如 "尾号1234" */
    public static String formatTail(String prefix, String no, int n) {
        if (no == null) {
            return prefix;
        }
        // Example: prefix "尾号", number "6222001234" and n 4 give "尾号1234". A number of n or fewer
        // characters is appended whole.
        return prefix + (no.length() > n ? no.substring(no.length() - n) : no);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // px, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token identifies the window whose keyboard is closed; a null view does
        // nothing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 文件内容的 Base64；读不到时为 "" */
    public static String encodeImage(String path) {
        File file = new File(path);
        // The buffer is sized from the file length up front. A missing file has length 0 and then
        // fails to open, which gives "".
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            // A single read may return fewer bytes than asked for, so reading repeats until the
            // buffer is full or the stream ends.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } catch (IOException e) {
            return "";
        }
        // NO_WRAP leaves out line breaks, so the text stays a single line.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static Bitmap decodeBitmap(String base64) {
        try {
            // Invalid Base64 throws IllegalArgumentException, which is caught below. Bytes that
            // are not an image make decodeByteArray return null.
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** 2 到 15 个汉字，可含间隔号 */
    public static boolean isLegalName(String name) {
        // The range covers the common CJK ideographs, and each middle dot counts toward the
        // length, so "张·三" is 3 characters.
        return name != null && name.matches("[\\u4e00-\\u9fa5·]{2,15}");
    }

    public static String[] toArray(List<String> list) {
        return list.toArray(new String[list.size()]);
    }
}
