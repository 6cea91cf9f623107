/*
 * Test helpers shared by the app's tests. The static serving flag limits the server start to once
 * per class loader. The helpers turn the SDK's callback style into return values, and waitFor lets
 * replies that arrive in the background reach the main looper.
 */
package com.beltetec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.beltetec.czklibrary.data.manager.StoryDataManager;

import com.beltetec.oacgclient.OacgClient;
import com.beltetec.oacgclient.utils.ManifestUtils;
import com.beltetec.oacguaa.listener.OnResultListener;
import com.beltetec.oacguaa.sdk.Business;
import com.beltetec.oacguaa.sdk.OacgUaaSDK;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.BindException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Serves the stand-in on the manifest's port, and starts the account SDK anew as the Application does. */
public class StandIn {
    /**
     * Set after the first start so later tests skip starting the server.
     */
    private static boolean serving;

    public static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (!serving) {
            try {
                // The URL needs an explicit port, since URI.getPort gives -1 without one. A
                // BindException is swallowed, so a port that is already taken counts as served.
                StandInServer.start(URI.create(ManifestUtils.readMetaData(app, "OACG_UAA_URL")).getPort());
            } catch (BindException alreadyServing) {
            }
            serving = true;
        }
        // Cleared before onCreate so each getInstance builds a new object and the repeated init
        // applies to it, discarding state held by the previous instances.
        ReflectionHelpers.setStaticField(OacgUaaSDK.class, "ourInstance", null);
        ReflectionHelpers.setStaticField(OacgClient.class, "sOacgClient", null);
        ReflectionHelpers.setStaticField(StoryDataManager.class, "instance", null);
        app.onCreate();
    }

    /** Runs an account request and waits for its answer: the result, or the error code. */
    public static Object request(int type, Map<Integer, String> params) throws InterruptedException {
        // The queue hands the answer over whether the listener runs on this thread or another. The
        // answer is either the data object or the error code boxed as an Integer.
        final BlockingQueue<Object> answer = new LinkedBlockingQueue<>();
        OacgUaaSDK.getInstance().doRequest(type, params, new OnResultListener() {
            @Override
            public void onSuccess(Object data) {
                answer.add(data);
            }

            @Override
            public void onError(int code) {
                answer.add(code);
            }
        });
        // Returns null when no answer arrives within 10 seconds.
        return answer.poll(10, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds, while the answers of background requests arrive. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 200 rounds of 25 ms, about 5 seconds, idling the main looper each round so
        // posted callbacks run. The final assertion fails the test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Signs in as user reader. The result is the token data on success, or the Integer code, such
     * as Business.ERROR_REQUEST for the wrong password in AccountsTest.
     */
    public static Object signIn(String password) throws InterruptedException {
        Map<Integer, String> params = new HashMap<>();
        params.put(Business.KEY_USER_NAME, "reader");
        params.put(Business.KEY_PASSWORD, password);
        return request(Business.TYPE_LOGIN, params);
    }
}
