/*
 * Sets up swipe-back for an activity in two steps that must run in this order: onActivityCreate
 * makes the window translucent and creates the SwipeFrameLayout, and onPostCreate moves the
 * content into it.
 */
package com.beltetec.czklibrary.view.swipe;

import android.app.Activity;
import android.view.View;

import me.imid.swipebacklayout.lib.Utils;

public class SwipeBackHelper {
    private Activity activity;
    private SwipeFrameLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        Utils.convertActivityToTranslucent(activity);
        swipeBackLayout = new SwipeFrameLayout(activity);
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity();
    }

    public View findViewById(int id) {
        // Searches only inside the swipe layout, which holds the content once onPostCreate has
        // run.
        return swipeBackLayout.findViewById(id);
    }

    public SwipeFrameLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
