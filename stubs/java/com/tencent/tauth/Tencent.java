// Stand-in for the QQ sign-in SDK (not served): sign-in services are not rebuilt here, so every
// login answers that the user is not signed in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * This stub fails at once; the QQ SDK opens a sign-in screen.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "not signed in to QQ (app " + appId + ")"));
        return -1;
    }

    public void logout(Context context) {
    }
}
