/*
 * Reads the device's ANDROID_ID into a static field when the process starts; the field holds ""
 * until onCreate has run.
 */
package com.quaranor.jobswork;

import android.app.Application;
import android.provider.Settings;

public class MyApplication extends Application {
    public static String AndroidID = "";

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
