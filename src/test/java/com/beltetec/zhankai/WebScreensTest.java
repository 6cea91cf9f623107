/*
 * Builds MainActivity and X5MainActivity under Robolectric and checks each screen's WebView
 * through the platform shadow. It covers the home URL load, the czkJsContact bridge object, the
 * welcome button's JavaScript call, toasts from the pay button and the bridge, back navigation and
 * finishing. Each test sets up a fresh activity, and the toast count assumes no toasts carry over
 * from an earlier test.
 */
package com.beltetec.zhankai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.beltetec.czk.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    static final String HOME_URL = "http://webapp.example/test_android/";

    /**
     * Unwraps the X5 WebView: getView() must return a platform android.webkit.WebView, or the cast
     * throws, and only that view has a ShadowWebView that records loads, interfaces and evaluated
     * scripts.
     */
    static ShadowWebView web(WebView webView) {
        return shadowOf((android.webkit.WebView) webView.getView());
    }

    @Test
    public void mainActivityLoadsHomeWithBridgeAndFollowsLifecycle() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The WebView is expected as the first child of the fl_web container, not as a layout view
        // with its own id.
        ShadowWebView web = web((WebView) ((FrameLayout) controller.get().findViewById(R.id.fl_web)).getChildAt(0));
        assertEquals(HOME_URL, web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("czkJsContact"));
        assertTrue(web.wasOnResumeCalled());
        // The same shadow reference is checked after destroy, so the pause and destroy flags must
        // still be readable on it.
        controller.pause().stop().destroy();
        assertTrue(web.wasOnPauseCalled());
        assertTrue(web.wasDestroyCalled());
    }

    @Test
    public void bridgeAndButtons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView web = web((WebView) ((FrameLayout) activity.findViewById(R.id.fl_web)).getChildAt(0));
        MainActivity.JsContactBridge bridge = (MainActivity.JsContactBridge) web.getJavascriptInterface("czkJsContact");

        activity.findViewById(R.id.btn_welcome).performClick();
        assertEquals("h5ShowMsg('欢迎来到超展开！')", web.getLastEvaluatedJavascript());

        activity.findViewById(R.id.btn_pay).performClick();
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        bridge.showMsg("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        bridge.showMsg(null);
        // The count is two, from the pay button's toast and "hello", so showMsg(null) must show no
        // toast.
        assertEquals(2, ShadowToast.shownToastCount());
        bridge.doPay();
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());

        // When canGoBack is false, back must not call goBack. Once it is set true, back calls
        // goBack exactly once and leaves the activity unfinished.
        activity.onBackPressed();
        assertEquals(0, web.getGoBackInvocations());
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        bridge.exitApp();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void x5MainActivityUsesItsLayoutWebView() {
        X5MainActivity activity = Robolectric.buildActivity(X5MainActivity.class).setup().get();
        // Unlike MainActivity, this screen's WebView comes from its own layout under the x5_web
        // id.
        ShadowWebView web = web((WebView) activity.findViewById(R.id.x5_web));
        assertEquals(HOME_URL, web.getLastLoadedUrl());
        X5MainActivity.JsContactBridge bridge = (X5MainActivity.JsContactBridge) web.getJavascriptInterface("czkJsContact");
        activity.findViewById(R.id.btn_welcome).performClick();
        assertEquals("h5ShowMsg('欢迎来到超展开！')", web.getLastEvaluatedJavascript());
        bridge.doPay();
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        bridge.exitApp();
        assertTrue(((Activity) activity).isFinishing());
    }
}
