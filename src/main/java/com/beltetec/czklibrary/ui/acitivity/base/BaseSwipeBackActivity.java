/*
 * Base activity that adds swipe-to-go-back behaviour through a SwipeBackHelper. Subclasses call
 * initSwipeBack during creation. onPostCreate then finishes the helper setup. View lookup, gesture
 * enabling and swipe-to-finish all go through the helper's SwipeFrameLayout.
 */
package com.beltetec.czklibrary.ui.acitivity.base;

import android.os.Bundle;
import android.view.View;

import com.beltetec.czklibrary.view.swipe.SwipeBackHelper;
import com.beltetec.czklibrary.view.swipe.SwipeFrameLayout;
import com.beltetec.lib.util.ToastUtil;
import com.beltetec.library.ui.activity.BaseActivity;

/**
 * 添加滑动返回支持的activty
 */

public abstract class BaseSwipeBackActivity  extends BaseActivity{
    protected SwipeBackHelper swipeHelper;
    /**
     * This must run before onPostCreate, because onPostCreate calls swipeHelper without a null
     * check.
     */
    protected void initSwipeBack(){
        swipeHelper = new SwipeBackHelper(this);
        swipeHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        // If the normal lookup finds nothing, the helper's views are searched next; the null check
        // lets this run before initSwipeBack.
        View v = super.findViewById(id);
        if (v == null && swipeHelper != null)
            return swipeHelper.findViewById(id);
        return v;
}
    /**
     * 滑动返回的layout
     */
    public SwipeFrameLayout getSwipeBackLayout() {
        return swipeHelper.getSwipeBackLayout();
    }
    /**
     * 设置支持滑动返回
     */
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }
    /**
     * 滑动返回 finish 该 Activity
     */
    public void scrollToFinishActivity() {
        // The window is first made translucent through the swipeback library, and then the layout
        // scrolls the activity off screen to finish it.
        me.imid.swipebacklayout.lib.Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    protected void showToast(String msg) {
        ToastUtil.show(context,msg);
    }
}
