// Stand-in for the swipe-back library's Utils, which can't be had here: convertActivityToTranslucent
// makes the window see-through, so that what lies below shows while the screen slides away.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class Utils {
    public static void convertActivityToTranslucent(Activity activity) {
        // Only clears the background; the library converts the activity itself.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
