/*
 * Follows a token refresh through to the stored token. onTokenRefresh must start
 * RegistrationIntentService, and running that service's work must leave a token that
 * PushWrapper.getToken returns and that matches the token key in the push shared preferences.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import push.PushWrapper;

@RunWith(RobolectricTestRunner.class)
public class TokenTest {
    @Test
    public void tokenRefreshStoresTheTokenThatPushWrapperGivesTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService( MyInstanceIdService.class ).create().get().onTokenRefresh();

        // Robolectric records started services without running them, so the test runs
        // onHandleIntent itself with the recorded intent.
        Intent started = shadowOf( app ).getNextStartedService();
        assertEquals( RegistrationIntentService.class.getName(), started.getComponent().getClassName() );
        Robolectric.buildService( RegistrationIntentService.class, started ).create().get().onHandleIntent( started );

        String token = PushWrapper.getToken();
        assertNotNull( token );
        assertEquals( token, app.getSharedPreferences( "push", Context.MODE_PRIVATE ).getString( "token", null ) );
    }
}
