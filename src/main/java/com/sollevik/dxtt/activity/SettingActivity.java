/*
 * Shows one switch seeded from JPush's current state and reports each toggle through the result
 * code only.
 */
package com.sollevik.dxtt.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import cn.jpush.android.api.JPushInterface;

/**
 * Settings: the push switch, whose change returns 100 (on) or 101 (off).
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from "atitle"; if a "KEY" extra is also given, this title replaces it.
        setTitle(getIntent().getStringExtra("atitle"));
        SwitchCompat push = new SwitchCompat(this);
        push.setText("消息推送");
        push.setTextSize(18);
        push.setPadding(48, 48, 48, 48);
        // Checked when push is not stopped.
        push.setChecked(!JPushInterface.isPushStopped(this));
        push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Push itself is not started or stopped here, and the activity stays open; the
                // last toggle before leaving decides the code, and without a toggle no result is
                // set.
                setResult(isChecked ? 100 : 101);
            }
        });
        setContentView(push);
    }
}
