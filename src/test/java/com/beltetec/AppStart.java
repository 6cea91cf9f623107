/*
 * Finds the launcher activity through the package's launch intent, drives it through its lifecycle
 * with Robolectric, and prints its content view as an indented tree.
 */
package com.beltetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app in its host as Android does and prints what the screen holds: mvn -q test -Dtest=AppStart */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("started " + activity.getClass().getName());
        print(activity.findViewById(android.R.id.content), "");
    }

    /**
     * Prints one line per view: the class name, then the id's entry name if one is set, then the
     * quoted text for a TextView. Each nesting level is indented two more spaces, so a child of
     * the root prints as two spaces, class name, then its #id and text.
     */
    static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) line += " #" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) line += " \"" + ((TextView) view).getText() + "\"";
        if (view instanceof WebView) {
            // The imported WebView wraps a platform WebView returned by getView. That view's
            // shadow records the last loaded URL and, in its javascriptInterfaces field, the added
            // JavaScript interfaces keyed by name.
            ShadowWebView web = shadowOf((android.webkit.WebView) ((WebView) view).getView());
            Map<String, Object> bridges = ReflectionHelpers.getField(web, "javascriptInterfaces");
            System.out.println(line + " loaded " + web.getLastLoadedUrl() + ", JS bridges " + bridges.keySet());
            // A WebView is printed as a leaf, so its internal child views never appear.
            return;
        }
        System.out.println(line);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
