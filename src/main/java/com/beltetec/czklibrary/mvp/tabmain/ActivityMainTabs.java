/*
 * Activity that only supplies its layout resource to the framework base class and shows toast
 * messages through ToastUtil with its context; its view, listener, click, business and destroy
 * hooks have empty bodies.
 */
package com.beltetec.czklibrary.mvp.tabmain;

import android.view.View;

import com.beltetec.czklibrary.R;
import com.beltetec.lib.util.ToastUtil;
import com.beltetec.library.ui.framwork.BaseFrameworkActivity;

/**
 * 首页
 */

public class ActivityMainTabs extends BaseFrameworkActivity {

    @Override
    public int getLayoutRes() {
        return R.layout.czk_main_fragment_tabs;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initViewListener(View view) {

    }

    @Override
    protected void showToast(String msg) {
        ToastUtil.show(context, msg);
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
