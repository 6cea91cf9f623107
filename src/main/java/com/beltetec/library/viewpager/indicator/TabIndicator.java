/*
 * The constructor registers itself on the pager and puts a click handler on every tab child that
 * exists at that moment, so tabs added later get no handler. setOnTabSelectListener then reports
 * the state of every tab from the pager's current item. After that, onPageSelected reports only
 * the tab left and the tab reached, using the index kept in current.
 */
package com.beltetec.library.viewpager.indicator;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 第i个tab对应第i页：点击tab显示该页，翻页时通知tab选中状态
 */
public class TabIndicator extends ViewPager.SimpleOnPageChangeListener {
    private ViewPager viewPager;
    private ViewGroup tabsLayout;
    private OnTabSelectListener listener;
    /**
     * Index of the tab last reported as selected, so onPageSelected knows which tab to unselect.
     */
    private int current;

    public TabIndicator(ViewPager viewPager, ViewGroup tabsLayout) {
        this.viewPager = viewPager;
        this.tabsLayout = tabsLayout;
        viewPager.addOnPageChangeListener(this);
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            // Copied into a final local so each anonymous click handler keeps its own tab index.
            final int position = i;
            tabsLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabIndicator.this.viewPager.setCurrentItem(position);
                }
            });
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        // Reads the pager's item again instead of trusting current, and reports every tab once, so
        // the listener starts from a complete state; with item 1 and three tabs it gets
        // unselected(0), selected(1), unselected(2).
        current = viewPager.getCurrentItem();
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            if (i == current) {
                listener.onTabSelected(tabsLayout.getChildAt(i), i);
            } else {
                listener.onTabUnselected(tabsLayout.getChildAt(i), i);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (listener != null) {
            listener.onTabUnselected(tabsLayout.getChildAt(current), current);
            listener.onTabSelected(tabsLayout.getChildAt(position), position);
        }
        // Updated even when no listener is set. For example, tapping tab 2 while on page 0 gives
        // unselected(0), then selected(2), and current becomes 2.
        current = position;
    }

    public interface OnTabSelectListener {
        void onTabSelected(View tabItem, int position);

        void onTabUnselected(View tabItem, int position);
    }
}
