// Stand-in for the swipe-back library's obfuscated Utils, which can't be had here: a(Activity) stands
// for turning the activity translucent, so that what lies below shows while it slides away.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class Utils {
    public static void a(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
