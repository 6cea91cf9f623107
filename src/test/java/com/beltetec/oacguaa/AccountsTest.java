/*
 * Checks the account SDK against the server started by StandIn: sign-in with loading of user and
 * binder data, then logout, the error codes for refused, unknown, offline and uninitialized
 * requests, and refreshing both the client and the user token.
 */
package com.beltetec.oacguaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.beltetec.StandIn;
import com.beltetec.czklibrary.view.LogoutView;
import com.beltetec.oacgclient.OacgClient;
import com.beltetec.oacguaa.cbdata.CbBinderData;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.oacguaa.sdk.Business;
import com.beltetec.oacguaa.sdk.OacgUaaSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    OacgUaaSDK sdk;

    @Before
    public void setUp() throws Exception {
        // Restarts the SDK so each test begins signed out with fresh singletons.
        StandIn.start();
        sdk = OacgUaaSDK.getInstance();
    }

    @Test
    public void signInLoadsAccountThenLogoutViewLogsOut() throws Exception {
        StandIn.signIn("reader-pass");
        assertTrue(sdk.isLogin());
        assertTrue(sdk.getUserBaseTokenData().getAccess_token().length() > 0);
        // Each request returns the loaded object, and afterwards getUserInfoData is expected to
        // return the same nickname without another request.
        assertEquals("读者", ((CbUserInfoData) StandIn.request(Business.TYPE_USER_INFO, null)).getNickname());
        assertEquals("13800000001", ((CbBinderData) StandIn.request(Business.TYPE_BINDER, null)).getPhone());
        assertEquals("读者", sdk.getUserInfoData().getNickname());
        assertEquals("czk", sdk.getAppName());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LogoutView logout = new LogoutView(activity);
        activity.setContentView(logout);
        // Clicking a LogoutView is expected to sign the user out.
        logout.performClick();
        assertFalse(sdk.isLogin());
    }

    @Test
    public void errorPaths() throws Exception {
        // A refused password gives ERROR_REQUEST, 26, and no login. User info requested without a
        // login goes out with no Authorization header and is refused the same way.
        assertEquals(Business.ERROR_REQUEST, StandIn.signIn("wrong"));
        assertFalse(sdk.isLogin());
        assertEquals(Business.ERROR_REQUEST, StandIn.request(Business.TYPE_USER_INFO, null));
        // The test expects 25 for the unknown type 99.
        assertEquals(25, StandIn.request(99, null));

        // With no active network, NetworkUtils.isConnected returns false, and sign-in is expected
        // to give 24.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(24, StandIn.signIn("reader-pass"));

        // After the SDK singleton is cleared without a new init, sign-in is expected to give 25.
        ReflectionHelpers.setStaticField(OacgUaaSDK.class, "ourInstance", null);
        assertEquals(25, StandIn.signIn("reader-pass"));
    }

    @Test
    public void tokensRefresh() throws Exception {
        OacgClient client = OacgClient.getInstance();
        // A fresh client holds no token, and each refresh is expected to fetch a new, different
        // token.
        assertFalse(client.isLocalClientTokenExit());
        assertTrue(client.refreshClientToken());
        String clientToken = client.getLocalToken();
        assertTrue(client.refreshClientToken());
        assertNotEquals(clientToken, client.getLocalToken());

        // User refresh fails before sign-in. After sign-in it replaces the access token, and the
        // new token still loads user info.
        assertFalse(sdk.refreshUserToken());
        StandIn.signIn("reader-pass");
        String userToken = sdk.getUserBaseTokenData().getAccess_token();
        assertTrue(sdk.refreshUserToken());
        assertNotEquals(userToken, sdk.getUserBaseTokenData().getAccess_token());
        assertEquals("读者", ((CbUserInfoData) StandIn.request(Business.TYPE_USER_INFO, null)).getNickname());
    }
}
