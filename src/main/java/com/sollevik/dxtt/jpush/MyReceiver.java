/*
 * Narrows the push client's broadcasts down to received custom messages. Only while
 * HomeActivity.isForeground is set does it copy the message text and any extras into a local
 * broadcast with HomeActivity's action and keys. Messages that arrive while the flag is false are
 * dropped, not queued.
 */
package com.sollevik.dxtt.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sollevik.dxtt.activity.HomeActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives the push client's custom messages and hands them on to HomeActivity while it is in the
 * foreground.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && HomeActivity.isForeground) {
            Intent msgIntent = new Intent(HomeActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(HomeActivity.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            // Blank or missing extras are left out, so the local broadcast then has no KEY_EXTRAS
            // entry at all.
            if (!ExampleUtil.isEmpty(extras)) {
                msgIntent.putExtra(HomeActivity.KEY_EXTRAS, extras);
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
