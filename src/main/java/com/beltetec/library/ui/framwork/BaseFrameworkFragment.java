/*
 * Fragment template that inflates its layout and runs initView, initViewListener and doBusiness in
 * that order inside onCreateView. Every step except getLayoutRes defaults to doing nothing.
 */
package com.beltetec.library.ui.framwork;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltetec.lib.util.ToastUtil;

/**
 * Fragment模板：布局，初始化view，监听，业务
 */
public abstract class BaseFrameworkFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        initView(view);
        initViewListener(view);
        doBusiness();
        return view;
    }

    @Override
    public void onClick(View v) {
        onViewClick(v, v.getId());
    }

    @Override
    public void onDestroyView() {
        // uiDestroy runs when the view is torn down, before the superclass, so it pairs with the
        // setup done in onCreateView and not with the fragment's whole life.
        uiDestroy();
        super.onDestroyView();
    }

    public abstract int getLayoutRes();

    public void initView(View view) {
    }

    public void initViewListener(View view) {
    }

    protected void showToast(String msg) {
        ToastUtil.show(getActivity(), msg);
    }

    public void onViewClick(View view, int id) {
    }

    public void doBusiness() {
    }

    public void uiDestroy() {
    }
}
