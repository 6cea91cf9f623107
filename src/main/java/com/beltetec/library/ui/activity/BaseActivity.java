/*
 * Template activity whose onCreate runs setup in a fixed order: parameters, layout, views,
 * listeners, then data. A false from initParams finishes the activity and skips the remaining
 * steps.
 */
package com.beltetec.library.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 页面模板：参数，布局，初始化view，监听，数据
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (!initParams(savedInstanceState)) {
            finish();
            return;
        }
        setContentView(getLayoutId());
        initUi();
        initListeners();
        loadData();
    }

    protected boolean initParams(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Subclasses add their own state through saveState after the framework has saved its
        // state.
        saveState(outState);
    }

    protected void saveState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        // Every click that has this activity as its listener goes to onViewClick along with the
        // view's id.
        onViewClick(v, v.getId());
    }

    @Override
    protected void onDestroy() {
        // uiDestroy runs before the framework's own teardown.
        uiDestroy();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initUi();

    protected abstract void initListeners();

    protected abstract void onViewClick(View view, int id);

    protected abstract void loadData();

    protected abstract void uiDestroy();

    protected abstract void showToast(String msg);
}
