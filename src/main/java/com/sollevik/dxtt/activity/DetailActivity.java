/*
 * Fills the detail layout from the "title", "desc" and "photo" extras.
 */
package com.sollevik.dxtt.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevik.dxtt.R;

/**
 * An article or expert: the photo, title and description that it is given.
 */
public class DetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ((TextView) findViewById(R.id.item_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.item_describe)).setText(getIntent().getStringExtra("desc"));
        // Glide loads the "photo" extra into item_img and shows the launcher icon until that load
        // finishes.
        Glide.with(this).load(getIntent().getStringExtra("photo")).placeholder(R.drawable.ic_launcher)
                .into((ImageView) findViewById(R.id.item_img));
    }
}
