/*
 * The host's side of the application (Robolectric takes Test<App> in App's package in its
 * place): sets what a device sets and Robolectric leaves unset, then starts App as usual.
 */
package com.altevia.huanle.application;

import java.io.File;

public class TestApp extends App {

    @Override
    public void onCreate() {
        File libs = new File("target/nativelibs");
        libs.mkdirs();
        getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
        super.onCreate();
    }
}
