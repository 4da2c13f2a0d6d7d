/*
 * Static fields shared between screens: login flags, counters, screen width,
 * operator-authentication credentials and result, the location message, and a list of activities
 * to close together. The string fields start empty rather than null, so readers can use them
 * without a null check.
 */
package com.altevia.huanle.application;

import android.app.Activity;

import com.altevia.huanle.entities.PhoneAuthInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局状态
 */
public class AppState {
    /** 是否已登录 */
    public static boolean userLoggedIn;
    /** 未读消息数 */
    public static int unreadMsgCount;
    /** 服务器的安卓版本号 */
    public static int serverVersionCode;
    /** 屏幕宽度 */
    public static int screenWidth;
    /** 运营商认证的手机号 */
    public static String operatorMobile = "";
    /** 运营商服务密码 */
    public static String servicePwd = "";
    /** 运营商认证是否已登录 */
    public static boolean loggedIn;
    public static PhoneAuthInfo phoneAuthInfo;
    /** 定位到的城市或定位失败的提示 */
    public static String locationError = "";
    /** 一起关闭的界面 */
    public static List<Activity> activities = new ArrayList<Activity>();
}
