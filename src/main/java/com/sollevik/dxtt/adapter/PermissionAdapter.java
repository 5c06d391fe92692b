/*
 * Queues permission requests for one activity and asks for them one at a time through the activity
 * result registry. Already granted permissions are answered at once; the others wait in two
 * parallel lists until the answer for the head of the queue arrives, then the next is asked.
 */
package com.sollevik.dxtt.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.LinkedList;

/**
 * Asks for the app's permissions one at a time and reports each answer to its callback, so that
 * the activity needs no result method of its own.
 */
public class PermissionAdapter {

    public interface PermissionVerifyCallBack {
        void onPermissionGet();

        void onPermissionLost();
    }

    /**
     * One shared instance, replaced whenever a different activity asks, which drops any requests
     * still queued for the old one.
     */
    private static PermissionAdapter instance;
    private final ComponentActivity activity;
    private final LinkedList<String> permissions = new LinkedList<>();
    private final LinkedList<PermissionVerifyCallBack> callBacks = new LinkedList<>();

    private PermissionAdapter(Activity activity) {
        // The activity must be a ComponentActivity, or this cast throws.
        this.activity = (ComponentActivity) activity;
    }

    public static synchronized PermissionAdapter getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new PermissionAdapter(activity);
        }
        return instance;
    }

    public void requestPhonePermission(PermissionVerifyCallBack callBack) {
        request(Manifest.permission.READ_PHONE_STATE, callBack);
    }

    public void requestLocationPermission(PermissionVerifyCallBack callBack) {
        request(Manifest.permission.ACCESS_FINE_LOCATION, callBack);
    }

    public void requestStoragePermission(PermissionVerifyCallBack callBack) {
        request(Manifest.permission.WRITE_EXTERNAL_STORAGE, callBack);
    }

    private void request(String permission, PermissionVerifyCallBack callBack) {
        // A permission already held calls back at once and is never queued.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callBack.onPermissionGet();
            return;
        }
        // Permission and callback are added at the same index, so the first callback always
        // answers the first permission.
        permissions.add(permission);
        callBacks.add(callBack);
        // Only a request that lands in an empty queue starts asking; later ones wait for the
        // answer chain in ask.
        if (permissions.size() == 1) {
            ask();
        }
    }

    private void ask() {
        // Registers under a key made from the permission at the head of the queue and launches the
        // request at once.
        activity.getActivityResultRegistry().register("permission:" + permissions.peek(),
                new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean granted) {
                        // The head is removed only when its answer comes: if location and storage
                        // are both queued, storage is asked only after location is answered.
                        permissions.removeFirst();
                        PermissionVerifyCallBack callBack = callBacks.removeFirst();
                        if (granted) {
                            callBack.onPermissionGet();
                        } else {
                            callBack.onPermissionLost();
                        }
                        if (!permissions.isEmpty()) {
                            ask();
                        }
                    }
                }).launch(permissions.peek());
    }
}
