/*
 * RecyclerView that, after each scroll, tells its listener when the list can no longer scroll
 * down, or else up.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 滚到底部或顶部时通知
 */
public class LoadRecycleView extends RecyclerView {
    private LoadingListener loadingListener;

    public LoadRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // The bottom is checked first, so a list too short to scroll reports onBottom and never
        // onTop. Both fire on every scroll at an edge, not just once, and a listener must be set
        // before any scrolling.
        if (!canScrollVertically(1)) {
            loadingListener.onBottom(this);
        } else if (!canScrollVertically(-1)) {
            loadingListener.onTop(this);
        }
    }

    public interface LoadingListener {
        void onTop(RecyclerView mRecyclerView);

        void onBottom(RecyclerView mRecyclerView);
    }
}
