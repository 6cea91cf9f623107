/*
 * Explore screen fragment that supplies only its layout; every other step uses the empty defaults
 * of BaseFrameworkFragment.
 */
package com.beltetec.czklibrary.mvp.tabmain;

import com.beltetec.czklibrary.R;
import com.beltetec.library.ui.framwork.BaseFrameworkFragment;

/**
 * 发现
 */
public class ExploreFragment extends BaseFrameworkFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.czk_fragment_explore;
    }
}
