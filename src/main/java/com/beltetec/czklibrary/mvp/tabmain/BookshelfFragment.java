/*
 * Bookshelf screen fragment that supplies only its layout and keeps BaseFrameworkFragment's empty
 * defaults for every other step.
 */
package com.beltetec.czklibrary.mvp.tabmain;

import com.beltetec.czklibrary.R;
import com.beltetec.library.ui.framwork.BaseFrameworkFragment;

/**
 * 书架
 */
public class BookshelfFragment extends BaseFrameworkFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.czk_fragment_bookshelf;
    }
}
