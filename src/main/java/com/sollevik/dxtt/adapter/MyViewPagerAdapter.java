/*
 * Pairs a list of categories with a list of fragments by index: fragment i is page i and category
 * i names it.
 */
package com.sollevik.dxtt.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sollevik.dxtt.bean.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * One page a category, titled with the category's name.
 */
public class MyViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Category> categories = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public MyViewPagerAdapter(FragmentManager fm) {
        // With this behaviour only the page on screen reaches the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Both lists must be the same length and in the same order, or page titles fail or mismatch.
     */
    public void addData(List<Category> categories, List<Fragment> fragments) {
        this.categories.addAll(categories);
        this.fragments.addAll(fragments);
        // notifyDataSetChanged makes the pager ask getCount again and redraw its pages.
        notifyDataSetChanged();
    }

    /**
     * Empties both lists together so that they stay paired.
     */
    public void clearAdapter() {
        categories.clear();
        fragments.clear();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
