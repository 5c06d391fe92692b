/*
 * Shows the four built-in avatars in a two-column grid and writes the tapped one into the stored
 * login user before closing with RESULT_OK.
 */
package com.sollevik.dxtt.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.sollevik.dxtt.R;
import com.sollevik.dxtt.application.MyApplication;
import com.sollevik.dxtt.bean.User;

/**
 * A grid of avatars; the one picked becomes the user's face and RESULT_OK is returned.
 */
public class GridviewHeadPic extends BaseActivity {

    /**
     * The order here is both the grid order and the item id, since getItemId returns the position.
     */
    private static final int[] AVATARS = {R.drawable.avatar1, R.drawable.avatar2, R.drawable.avatar3, R.drawable.avatar4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择头像");
        GridView grid = new GridView(this);
        // With four avatars and two columns the grid is two rows of two.
        grid.setNumColumns(2);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return AVATARS.length;
            }

            @Override
            public Object getItem(int position) {
                return AVATARS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every call builds a new ImageView with 32-pixel padding, and adjustViewBounds
                // keeps the picture's proportions inside its cell.
                ImageView image = new ImageView(GridviewHeadPic.this);
                image.setImageResource(AVATARS[position]);
                image.setPadding(32, 32, 32, 32);
                image.setAdjustViewBounds(true);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole user is read, changed and saved back, so any other fields of the
                // stored login are kept.
                MyApplication app = (MyApplication) getApplication();
                User user = app.getLoginInfo();
                user.setFace("android.resource://" + getPackageName() + "/" + AVATARS[position]);
                app.saveLoginInfo(user);
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(grid);
    }
}
