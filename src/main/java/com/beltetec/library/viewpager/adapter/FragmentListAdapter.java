/*
 * Keeps the pages in a list the pager reads by index, so getItem(i) returns the i-th fragment
 * passed to add and getCount is the list size.
 */
package com.beltetec.library.viewpager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按添加顺序排列的Fragment页面
 */
public class FragmentListAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * add does not call notifyDataSetChanged, so pages should be added before the adapter is set
     * on the pager, or the pager notified afterwards.
     */
    public void add(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
