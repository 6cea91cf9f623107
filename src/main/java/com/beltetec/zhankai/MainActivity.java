/*
 * Full-screen activity that hosts a web page in an X5ChromeWeb built inside a FrameLayout. Native
 * buttons trigger payment and send a greeting to the page. A JsContactBridge registered as
 * "czkJsContact" lets page script exit the activity, start a payment or show a toast. h5ShowMsg
 * calls the other way by evaluating script in the page. Resume and pause are forwarded to the web
 * view, and onDestroy tears down the view and detaches the bridge. The ChromeWeb.Listener
 * callbacks are left empty.
 */
package com.beltetec.zhankai;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.beltetec.chromeweb.ChromeWeb;
import com.beltetec.chromeweb.x5web.X5ChromeWeb;
import billing.Billing;
import com.beltetec.czk.R;
import com.tencent.smtt.sdk.WebView;

public class MainActivity extends Activity implements ChromeWeb.Listener {
    private static String HOME_URL = "http://webapp.example/test_android/";

    private ChromeWeb<WebView> webView;
    private JsContactBridge jsBridge;
    protected Activity activity = this;

    FrameLayout webContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window flags and format are set before setContentView. requestWindowFeature in
        // particular must come before the content is set, or the platform throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        webContainer= findViewById(R.id.fl_web);

        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayment();
            }
        });
        findViewById(R.id.btn_welcome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                h5ShowMsg("欢迎来到超展开！");
            }
        });

        // The name given here is the global object name page script uses to reach the bridge.
        jsBridge = new JsContactBridge("czkJsContact");
        webView = new X5ChromeWeb(this,webContainer);
        webView.setListener(this);
        webView.init();
        // The bridge is added before loadUrl, so it is already present for the first page loaded.
        webView.addJavascriptInterface(jsBridge,jsBridge.getContactName());
        webView.getWebView().loadUrl(HOME_URL);
    }

    /**
     * Reached both from the native pay button and from page script through doPay. The toast text
     * depends on the boolean Billing.pay() returns.
     */
    private void startPayment() {
        Toast.makeText(this, Billing.pay() ? "支付成功" : "未支付", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onLoadingSuccess() {

    }

    @Override
    public void onLoadingError() {

    }

    @Override
    public void onReceiveTitle(String title) {

    }

    @Override
    public void startDownload(String url, long contentLength) {

    }

    @Override
    public void onProgressChange(int newProgress) {

    }

    @Override
    public void onBackPressed() {
        // Back only steps through page history. Because super.onBackPressed is never called, a
        // press with no history does nothing and the activity stays open.
        if(webView.getWebView().canGoBack()){
            webView.getWebView().goBack();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.getWebView().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.getWebView().onPause();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy. clearActivity then nulls the shared
        // activity field, so later showMsg calls from script do nothing.
        webView.destroy();
        if(jsBridge!=null){
            jsBridge.clearActivity();
            jsBridge = null;
        }
        super.onDestroy();
    }


    /**
     * 为了把js和android连结起来的bridge
     */
    public class JsContactBridge {

        private String contactName = "";

        public JsContactBridge(String contactName) {
            this.contactName = contactName;
        }

        public String getContactName() {
            return contactName;
        }

        public void clearActivity() {
            if (activity != null) {
                // Writes the enclosing activity's own field, so MainActivity and every bridge
                // method see the null afterwards.
                activity = null;
            }
        }

        @JavascriptInterface
        public void exitApp(){
            Log.i("JsAndroidContact", "退出应用");
            // Uses the outer instance directly rather than the activity field, so it still works
            // after clearActivity.
            MainActivity.this.finish();
        }

        @JavascriptInterface
        public void doPay(){
            Log.i("JsAndroidContact", "进行支付");
            startPayment();
        }

        @JavascriptInterface
        public void showMsg(String msg) {
            Log.i("JsAndroidContact", "消息提示");
            // A null activity means onDestroy has already run, and a null msg is skipped rather
            // than shown.
            if (activity != null && msg!=null) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void h5ShowMsg(String msg){
        // Builds a call to the page's global h5ShowMsg with msg placed between single quotes as
        // its argument. The result callback is null, so any return value is discarded.
        webView.getWebView().evaluateJavascript("h5ShowMsg('" + msg + "')", null);
    }


}
