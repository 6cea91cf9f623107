/*
 * X5 WebView subclass for XML layouts that turns on JavaScript as soon as it is constructed.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 布局里使用的X5 WebView，打开JavaScript
 */
public class X5WebView extends WebView {
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
