/*
 * Checks that city entries carry a pinyin index, and that picking a row in CityListActivity
 * finishes the activity with result code 2 and the chosen city name.
 */
package com.sollevik.dxtt.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import com.sollevik.dxtt.activity.CityListActivity;
import com.sollevik.dxtt.weidgt.ContactItemInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityDataTest {

    @Test
    public void citiesCarryPinyinAndAPickReturnsWithCode2() {
        List<ContactItemInterface> cities = CityData.getSampleContactList();
        // Entry 0's index carries a leading '#', while entry 6's has none.
        assertEquals("#beijing", cities.get(0).getItemForIndex());
        assertEquals("heilongjiang", cities.get(6).getItemForIndex());
        CityListActivity activity = Robolectric.buildActivity(CityListActivity.class).setup().get();
        // The ListView is taken as the first child of the content view.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Row 1 must hand back 上海 in the result's "city" extra.
        shadowOf(list).performItemClick(1);
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("上海", shadowOf(activity).getResultIntent().getStringExtra("city"));
    }
}
