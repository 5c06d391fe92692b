/*
 * Turns the city list from CityData into one text row per city and returns the tapped city to the
 * caller that started this screen for a result.
 */
package com.sollevik.dxtt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sollevik.dxtt.common.CityData;
import com.sollevik.dxtt.weidgt.ContactItemInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities with their pinyin; the one picked is returned with result code 2 as extra "city".
 */
public class CityListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择城市");
        // Kept final so the click listener can look up the tapped city; rows is built from it in
        // the same order, so a row's position is also its index here.
        final List<ContactItemInterface> cities = CityData.getSampleContactList();
        List<String> rows = new ArrayList<>();
        for (ContactItemInterface city : cities) {
            // Each row reads as the display text, two spaces, then the index text.
            rows.add(city.getDisplayInfo() + "  " + city.getItemForIndex());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("city", cities.get(position).getDisplayInfo());
                // The caller must check for result code 2, not RESULT_OK.
                setResult(2, data);
                finish();
            }
        });
        setContentView(list);
    }
}
