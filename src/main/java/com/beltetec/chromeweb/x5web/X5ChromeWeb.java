/*
 * Builds an X5 WebView inside a caller-supplied FrameLayout and forwards its page start, finish,
 * error, title, progress and download callbacks to one ChromeWeb.Listener. Every forwarded
 * callback calls the listener directly, so setListener must run before init and before any page
 * loads. init is what creates the view, so addJavascriptInterface, getWebView and destroy belong
 * after it, and getWebView returns null before it.
 */
package com.beltetec.chromeweb.x5web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.beltetec.chromeweb.ChromeWeb;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 腾讯X5 WebView 放入给定的容器
 */
public class X5ChromeWeb implements ChromeWeb<WebView> {
    private Activity activity;
    private FrameLayout container;
    private WebView webView;
    private Listener listener;

    public X5ChromeWeb(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void init() {
        // The view uses the Activity as its context, and each call to init creates a new view.
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onLoadingStart();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onLoadingSuccess();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onLoadingError();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                listener.onReceiveTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                listener.onProgressChange(newProgress);
            }
        });
        // Only the URL and content length reach the listener; user agent, content disposition and
        // MIME type are dropped here.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                listener.startDownload(url, contentLength);
            }
        });
        // MATCH_PARENT on both axes makes the page fill the whole container.
        container.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void destroy() {
        // The view leaves the container before it is destroyed, so the container never holds a
        // destroyed view.
        container.removeView(webView);
        webView.destroy();
    }
}
