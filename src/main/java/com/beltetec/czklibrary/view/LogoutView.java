/*
 * Frame layout that acts as a logout button. It registers itself as its own click listener once it
 * is attached to a window, and each click calls AccountManager.logout with the view's context. It
 * also stores a RefreshLoginListener supplied through a setter.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.beltetec.czklibrary.ui.acitivity.account.AccountManager;

public class LogoutView extends FrameLayout implements View.OnClickListener{
    private RefreshLoginListener refreshListener;

    public LogoutView(@NonNull Context context) {
        super(context);
    }

    public LogoutView(@NonNull Context context,
                      @Nullable AttributeSet attrs) {
        super(context,  attrs);

    }

    public LogoutView(@NonNull Context context,
                      @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clicks are wired here rather than in the constructors, so the view has no click handler
        // until it is attached.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AccountManager.logout(getContext());
    }

    public void setOnRefreshLoginListener(
            RefreshLoginListener listener) {
        this.refreshListener = listener;

    }



    /**
     * The interface declares no methods, so any implementation satisfies it.
     */
    public interface RefreshLoginListener {

    }
}
