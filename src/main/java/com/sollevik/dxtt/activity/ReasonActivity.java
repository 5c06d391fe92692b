/*
 * Hosts one MyFragment over the whole content area and passes it the flag, the "KEY" title and a
 * title number of 1.
 */
package com.sollevik.dxtt.activity;

import android.os.Bundle;

import com.sollevik.dxtt.fragment.MyFragment;

/**
 * The list of the category named by "KEY".
 */
public class ReasonActivity extends BaseActivity {

    /**
     * "2" for an expert category.
     */
    protected String flag = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment by itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("flag", flag);
            bundle.putString("title", getIntent().getStringExtra("KEY"));
            bundle.putInt("titlenumber", 1);
            MyFragment fragment = new MyFragment();
            fragment.setArguments(bundle);
            // replace on android.R.id.content puts the fragment in the activity's root view, so no
            // layout of its own is needed.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
