/*
 * Abstracts a page-hosting web container: callers set a Listener, call init, then register
 * JavaScript objects, use the underlying view and finally destroy it.
 */
package com.beltetec.chromeweb;

/**
 * 装载网页的容器
 */
public interface ChromeWeb<T> {
    void setListener(Listener listener);

    void init();

    void addJavascriptInterface(Object object, String name);

    T getWebView();

    void destroy();

    interface Listener {
        void onLoadingStart();

        void onLoadingSuccess();

        void onLoadingError();

        void onReceiveTitle(String title);

        void startDownload(String url, long contentLength);

        void onProgressChange(int newProgress);
    }
}
