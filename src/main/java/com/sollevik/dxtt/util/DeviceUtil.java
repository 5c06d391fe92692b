/*
 * Lazily created singleton that keeps only a context and reads Settings.Secure.ANDROID_ID through
 * it on each getAppId call.
 */
package com.sollevik.dxtt.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

    private static DeviceUtil instance;
    private final Context context;

    private DeviceUtil(Context context) {
        // Holding the application context keeps the static instance from pinning whichever
        // activity first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUtil(context);
        }
        return instance;
    }

    /**
     * The device's id, the same across starts of the app.
     */
    public String getAppId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
