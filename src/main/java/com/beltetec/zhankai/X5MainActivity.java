/*
 * Same screen as MainActivity, but the web view is an X5WebView taken from the layout instead of
 * being built in code. Two buttons and a JsContactBridge named "czkJsContact" link native payment,
 * exit and toast actions with the page. h5ShowMsg calls into page script. The lifecycle methods
 * pause and resume both the view and its timers, and onDestroy destroys the view. The
 * ChromeWeb.Listener callbacks are empty, and nothing here registers this activity as a listener.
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
import android.widget.Toast;

import com.beltetec.chromeweb.ChromeWeb;
import billing.Billing;
import com.beltetec.czk.R;
import com.beltetec.czklibrary.view.X5WebView;

public class X5MainActivity extends Activity implements ChromeWeb.Listener {
    private static String HOME_URL = "http://webapp.example/test_android/";

    private JsContactBridge jsBridge;
    protected Activity activity = this;

    X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This layout must supply the x5_web view and the btn_pay and btn_welcome buttons that
        // onCreate looks up next.
        setContentView(R.layout.czk_activity_x5_web);

       webView = findViewById(R.id.x5_web);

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

        jsBridge = new JsContactBridge("czkJsContact");
        // Registered before loadUrl, so the first page can already call the bridge.
        webView.addJavascriptInterface(jsBridge,jsBridge.getContactName());

        // The page is loaded straight into the view, with no separate init step as in
        // MainActivity.
        webView.loadUrl(HOME_URL);

    }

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
        // Back only navigates page history. With no history the press is ignored and the activity
        // stays open.
        if(webView.canGoBack()){
            webView.goBack();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Timers resume together with the view, mirroring onPause, so the two stay in step across
        // lifecycle changes.
        if(webView!=null){
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(webView!=null){
            webView.pauseTimers();
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {

        if(webView!=null){
            // Only the view is torn down here. This bridge has no clearActivity, so its activity
            // field is left as it was.
            webView.destroy();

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


        @JavascriptInterface
        public void exitApp(){
            Log.i("JsAndroidContact", "退出应用");
            // Finishes through the outer instance rather than the activity field.
            X5MainActivity.this.finish();
        }

        @JavascriptInterface
        public void doPay(){
            Log.i("JsAndroidContact", "进行支付");
            startPayment();
        }

        @JavascriptInterface
        public void showMsg(String msg) {
            Log.i("JsAndroidContact", "消息提示");
            // Nothing in this class clears activity, so in practice this check only filters out a
            // null msg.
            if (activity != null && msg!=null) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void h5ShowMsg(String msg){
        // Inserts msg between single quotes as the argument to the page's global h5ShowMsg and
        // ignores any result.
        webView.evaluateJavascript("h5ShowMsg('" + msg + "')", null);
    }


}
