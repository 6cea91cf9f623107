/*
 * Checks the main tab screen: five pager pages with five tabs, the first one selected at start,
 * and a tap that moves both the pager and the tab highlight.
 */
package com.beltetec.czklibrary.mvp.tabmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.mvp.catalog.CatalogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * JUnit makes a new instance per test, so each test gets a freshly set-up activity with its
     * own pager and tab bar.
     */
    ActivityMainTabs activity = Robolectric.buildActivity(ActivityMainTabs.class).setup().get();
    ViewPager pager = activity.findViewById(R.id.vp_tab_fragment);
    ViewGroup tabs = activity.findViewById(R.id.ll_tabs);

    void assertTab(int position, boolean selected) {
        // A tab's first child is its title TextView, colored czk_main when selected and czk_333333
        // otherwise. Its second child is VISIBLE only when selected and INVISIBLE otherwise.
        ViewGroup tab = (ViewGroup) tabs.getChildAt(position);
        int color = activity.getResources().getColor(selected ? R.color.czk_main : R.color.czk_333333);
        assertEquals(color, ((TextView) tab.getChildAt(0)).getCurrentTextColor());
        assertEquals(selected ? View.VISIBLE : View.INVISIBLE, tab.getChildAt(1).getVisibility());
    }

    @Test
    public void barStartsOnFirstOfFivePages() {
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, tabs.getChildCount());
        assertEquals(0, pager.getCurrentItem());
        assertTab(0, true);
        for (int i = 1; i < 5; i++) assertTab(i, false);
    }

    @Test
    public void tapOnTabShowsItsPage() {
        // Tapping tab 2 should move the pager to page 2, a CatalogFragment, and move the highlight
        // from tab 0 to tab 2.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof CatalogFragment);
        assertTab(2, true);
        assertTab(0, false);
    }
}
