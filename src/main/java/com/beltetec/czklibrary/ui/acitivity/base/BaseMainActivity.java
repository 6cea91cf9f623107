/*
 * Base for story screens: sets up swipe-back during creation, gives subclasses one shared image
 * loader, and answers login questions from OacgUaaSDK.
 */
package com.beltetec.czklibrary.ui.acitivity.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.beltetec.oacguaa.sdk.OacgUaaSDK;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 小说页面的基类：滑动返回，图片加载，登录状态
 */
public abstract class BaseMainActivity extends BaseSwipeBackActivity {
    private final ImageLoader imageLoader = new ImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so swipe-back is set up once the base activity has been
        // created.
        initSwipeBack();
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isUserLogin() {
        return OacgUaaSDK.getInstance().isLogin();
    }

    /**
     * 未登录时提示登录，返回false
     */
    public boolean assertLogin() {
        // Shows the toast when the user is logged out, then returns the login state, read a second
        // time.
        if (!isUserLogin()) {
            showToast("请先登录");
        }
        return isUserLogin();
    }

    public static class ImageLoader {
        /**
         * Each call starts its own thread that downloads and decodes the image, then sets it on
         * the view's UI thread through view.post. An empty or null URL does nothing, and download
         * errors are only logged.
         */
        public void loadImage(final String url, final ImageView view) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            new Thread() {
                @Override
                public void run() {
                    try (InputStream in = new URL(url).openStream()) {
                        // decodeStream returns null for data it cannot decode, and that null is
                        // still set on the view.
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    } catch (IOException e) {
                        Log.w("ImageLoader", url, e);
                    }
                }
            }.start();
        }

        public void loadAvatar(String url, ImageView view) {
            loadImage(url, view);
        }
    }
}
