/*
 * Catalog screen fragment that supplies only its layout and uses BaseFrameworkFragment's empty
 * defaults for every other step.
 */
package com.beltetec.czklibrary.mvp.catalog;

import com.beltetec.czklibrary.R;
import com.beltetec.library.ui.framwork.BaseFrameworkFragment;

/**
 * 目录
 */
public class CatalogFragment extends BaseFrameworkFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.czk_fragment_catalog;
    }
}
