/*
 * Hands data messages to MyMessagingService as Firebase would, then inspects what the shadow
 * notification manager recorded. For one message it checks the title and text, one line entry per
 * body line, the small icon, an existing channel, and a tap intent that opens AppActivity with the
 * message's url. It also checks that two notifications each keep their own url, that an empty body
 * or missing title gets placeholder text, and that nothing is posted when the notification app op
 * is ignored.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

/** Delivers messages to the service as Firebase does. */
@RunWith(RobolectricTestRunner.class)
public class MyMessagingServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService( Context.NOTIFICATION_SERVICE );
    /**
     * The shadow lists every notification posted through the manager during the test.
     */
    private final ShadowNotificationManager notifications = shadowOf( manager );

    private void deliver( String url, String title, String body ) {
        Map<String, String> data = new HashMap<>();
        data.put( "url", url );
        data.put( "title", title );
        data.put( "body", body );
        // Builds and creates a new service for each delivery and calls its hook directly, with
        // url, title and body as the data keys.
        Robolectric.buildService( MyMessagingService.class ).create().get().onMessageReceived( new RemoteMessage( data ) );
    }

    @Test
    public void messagePostsNotificationThatOpensAppActivity() {
        deliver( "https://example.com/news", "News", "line one\nline two" );

        assertEquals( 1, notifications.size() );
        Notification notification = notifications.getAllNotifications().get( 0 );
        assertEquals( "News", notification.extras.getString( Notification.EXTRA_TITLE ) );
        assertEquals( "line one\nline two", notification.extras.getString( Notification.EXTRA_TEXT ) );
        // The body has one newline, so it yields two line entries.
        assertEquals( 2, notification.extras.getCharSequenceArray( Notification.EXTRA_TEXT_LINES ).length );
        assertEquals( R.drawable.ic_small, notification.getSmallIcon().getResId() );
        // The notification's channel must already be registered with the manager, not just named.
        assertNotNull( manager.getNotificationChannel( notification.getChannelId() ) );

        Intent intent = shadowOf( notification.contentIntent ).getSavedIntent();
        assertEquals( AppActivity.class.getName(), intent.getComponent().getClassName() );
        assertEquals( "https://example.com/news", intent.getStringExtra( "url" ) );
    }

    @Test
    public void olderNotificationKeepsItsOwnUrl() throws InterruptedException {
        deliver( "https://example.com/a", "A", "a" );
        Thread.sleep( 1000 );
        deliver( "https://example.com/b", "B", "b" );

        // Both deliveries must remain as separate notifications rather than one replacing the
        // other.
        assertEquals( 2, notifications.size() );
        for( Notification notification : notifications.getAllNotifications() ) {
            String url = "https://example.com/" + notification.extras.getString( Notification.EXTRA_TEXT );
            assertEquals( url, shadowOf( notification.contentIntent ).getSavedIntent().getStringExtra( "url" ) );
        }
    }

    @Test
    public void emptyFieldsGetPlaceholders() {
        // Empty url and body plus a null title, so placeholders are expected in both title and
        // body.
        deliver( "", null, "" );

        Notification notification = notifications.getAllNotifications().get( 0 );
        assertEquals( "Title Empty", notification.extras.getString( Notification.EXTRA_TITLE ) );
        assertEquals( "Body Empty", notification.extras.getString( Notification.EXTRA_TEXT ) );
    }

    @Test
    public void nothingIsPostedWhenNotificationsAreOff() {
        ( (AppOpsManager) app.getSystemService( Context.APP_OPS_SERVICE ) ).setMode( AppOpsManager.OP_POST_NOTIFICATION,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED );

        deliver( "u", "t", "b" );

        assertTrue( notifications.getAllNotifications().isEmpty() );
    }
}
