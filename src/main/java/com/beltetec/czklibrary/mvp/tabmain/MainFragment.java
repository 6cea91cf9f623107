/*
 * Home tab screen that builds a ViewPager of child fragments and links it to a row of tab views
 * through TabIndicator. All setup happens in initView: the pager and tab container come from the
 * layout, five pages are added to a FragmentListAdapter, and a select listener restyles whichever
 * tab item is selected or unselected. The other lifecycle hooks are empty, and toasts go through
 * ToastUtil with the host activity.
 */
package com.beltetec.czklibrary.mvp.tabmain;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.mvp.catalog.CatalogFragment;
import com.beltetec.lib.util.ToastUtil;
import com.beltetec.library.ui.framwork.BaseFrameworkFragment;
import com.beltetec.library.viewpager.adapter.FragmentListAdapter;
import com.beltetec.library.viewpager.indicator.TabIndicator;

/**
 * 首页
 */

public class MainFragment extends BaseFrameworkFragment {
    ViewPager viewPager;
    TabIndicator tabHelper;
    ViewGroup tabsLayout;
    FragmentListAdapter tabAdapter;


    public MainFragment(){

    }

    @Override
    public int getLayoutRes() {
        return R.layout.czk_fragment_tabs_main;
    }

    @Override
    public void initView(View view) {
        viewPager = view.findViewById(R.id.vp_tab_fragment);
        tabsLayout = view.findViewById(R.id.ll_tabs);

        // The child fragment manager is used because these pages are nested inside this fragment
        // rather than the activity.
        tabAdapter = new FragmentListAdapter( getChildFragmentManager());

        // Insertion order sets page positions 0 to 4; Bookshelf and Explore each appear twice, as
        // separate instances.
        tabAdapter.add(new BookshelfFragment());
        tabAdapter.add(new ExploreFragment());
        tabAdapter.add(new CatalogFragment());
        tabAdapter.add(new ExploreFragment());
        tabAdapter.add(new BookshelfFragment());
        viewPager.setAdapter(tabAdapter);

        // The indicator takes both the pager and the tab container so that selection state can
        // follow the pager.
        tabHelper = new TabIndicator(viewPager,tabsLayout);
        tabHelper.setOnTabSelectListener(new TabIndicator.OnTabSelectListener() {

            // Both colors are resolved once, when the listener is created, and reused on every
            // selection change.
            int selectedColor = getResources().getColor(R.color.czk_main);
            int unselectedColor = getResources().getColor(R.color.czk_333333);
            @Override
            public void onTabSelected(View tabItem, int position) {
                // A tab item must be a ViewGroup whose child 0 is a TextView and whose child 1 is
                // a marker view; items that are not ViewGroups are left unchanged.
                if (tabItem instanceof ViewGroup){
                    ((TextView)((ViewGroup)tabItem).getChildAt(0)).setTextColor(selectedColor);
                    ((ViewGroup)tabItem).getChildAt(1).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(View tabItem, int position) {
                 // INVISIBLE hides the marker but keeps its space, so the tab does not change size
                 // when it is deselected.
                 if (tabItem instanceof ViewGroup){
                    ((TextView)((ViewGroup)tabItem).getChildAt(0)).setTextColor(unselectedColor);
                    ((ViewGroup) tabItem).getChildAt(1).setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    @Override
    public void initViewListener(View view) {

    }

    @Override
    protected void showToast(String msg) {
        ToastUtil.show(getActivity(),msg);
    }

    @Override
    public void onViewClick(View view, int id) {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void uiDestroy() {

    }
}
