/*
 * Template activity that inflates its layout, sets it as the content view and passes that view to
 * initView, initViewListener and doBusiness in that order. Clicks are routed to onViewClick, and
 * uiDestroy runs before the framework's teardown.
 */
package com.beltetec.library.ui.framwork;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 页面模板：布局，初始化view，监听，业务
 */
public abstract class BaseFrameworkActivity extends FragmentActivity implements View.OnClickListener {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Inflating with a null parent means the layout params on the root in the XML are not
        // applied.
        View view = getLayoutInflater().inflate(getLayoutRes(), null);
        setContentView(view);
        initView(view);
        initViewListener(view);
        doBusiness();
    }

    @Override
    public void onClick(View v) {
        onViewClick(v, v.getId());
    }

    @Override
    protected void onDestroy() {
        uiDestroy();
        super.onDestroy();
    }

    public abstract int getLayoutRes();

    public abstract void initView(View view);

    public abstract void initViewListener(View view);

    protected abstract void showToast(String msg);

    public abstract void onViewClick(View view, int id);

    public abstract void doBusiness();

    public abstract void uiDestroy();
}
