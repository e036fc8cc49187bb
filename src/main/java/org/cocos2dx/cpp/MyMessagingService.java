/*
 * Turns incoming Firebase data messages into system notifications that reopen AppActivity with the
 * message's url attached. onMessageReceived first asks isNotificationEnabled whether the app may
 * post notifications, fills any missing url, title, message or body with placeholder text, and
 * hands the map to sendNotification. sendNotification builds an inbox-style notification, choosing
 * a channel-based builder on Android O and later according to the static overVersionO flag set by
 * the constructor, and posts it under a time-derived id from getNotifyId.
 */
package org.cocos2dx.cpp;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import logging.DebugLogger;

public class MyMessagingService extends FirebaseMessagingService {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_BODY = "body";

    /**
     * Static, so once any instance is built on an O-or-later device every later read sees true;
     * nothing sets it back to false.
     */
    private static boolean overVersionO = false;
    public MyMessagingService() {
        int sdkVersion = Build.VERSION.SDK_INT;
        DebugLogger.log( "###","Build.VERSION.SDK_INT = " + sdkVersion );
        DebugLogger.log( "###","Build.VERSION_CODES.O = " + Build.VERSION_CODES.O );
        // VERSION_CODES.O is API level 26, the first level that requires notification channels.
        if( sdkVersion >= Build.VERSION_CODES.O ) {
            overVersionO = true;
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        DebugLogger.log("MyMessagingService.java", "public void onMessageReceived(RemoteMessage remoteMessage)");
        // When notifications are blocked the message is dropped entirely: no defaults are filled
        // and nothing is posted.
        if( isNotificationEnabled( getApplicationContext() ) ) {
            super.onMessageReceived(remoteMessage);
            Map<String, String> map = remoteMessage.getData();

            DebugLogger.log("###", "remoteMessage.getData().get(EXTRA_URL) = " + remoteMessage.getData().get(EXTRA_URL));
            DebugLogger.log("###", "remoteMessage.getData().get(EXTRA_TITLE) = " + remoteMessage.getData().get(EXTRA_TITLE));
            DebugLogger.log("###", "remoteMessage.getData().get(EXTRA_MESSAGE) = " + remoteMessage.getData().get(EXTRA_MESSAGE));
            DebugLogger.log("###", "remoteMessage.getData().get(EXTRA_BODY) = " + remoteMessage.getData().get(EXTRA_BODY));

            // Each empty or missing field gets placeholder text, so the builder never receives
            // null and the body split in sendNotification always has a string.
            if (TextUtils.isEmpty(map.get(EXTRA_URL))) {
                map.put(EXTRA_URL, "Url Empty");
            }
            if (TextUtils.isEmpty(map.get(EXTRA_TITLE))) {
                map.put(EXTRA_TITLE, "Title Empty");
            }
            if (TextUtils.isEmpty(map.get(EXTRA_MESSAGE))) {
                map.put(EXTRA_MESSAGE, "Message Empty");
            }
            if (TextUtils.isEmpty(map.get(EXTRA_BODY))) {
                map.put(EXTRA_BODY, "Body Empty");
            }
            sendNotification(map);
        }
    }

    /**
     * Notificationを表示する
     */
    private void sendNotification( Map<String, String> map ) {
        DebugLogger.log("MyMessagingService.java", "private void sendNotification(Map<String, String> data)");
        Intent intent = new Intent(this, AppActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // SINGLE_TOP delivers the tap to an AppActivity already at the top of the stack instead of
        // creating another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Only the url travels in the launch intent; title and body are shown but not passed to
        // the activity.
        intent.putExtra( EXTRA_URL, map.get( EXTRA_URL ) );

        // The notification id is the request code, so each notification keeps its own url.
        int id = getNotifyId();
        // FLAG_UPDATE_CURRENT overwrites the extras of an existing PendingIntent with the same
        // request code, so two messages sharing an id both open with the later url.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,  // コンテキスト
                id,              // requestCode
                intent,          // AppActivityの起動Intent
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap largeIconBitmap = BitmapFactory.decodeResource( getResources(), R.drawable.ic_big);
        int smallIconColor = getResources().getColor(R.color.white );

        NotificationCompat.Builder builder;
        // On O and later a notification whose channel does not exist is not shown, so the channel
        // is registered on every call before the builder is tied to its id.
        if( !isOverVersionO() ) {
            builder = new NotificationCompat.Builder(this );
        } else {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(
                    "android_channel_id", getString(R.string.channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new NotificationCompat.Builder(this, "android_channel_id");
        }
        builder.setContentIntent( pendingIntent );  // インテントを設定
        // The status-bar ticker shows the url, not the title.
        builder.setTicker( map.get( EXTRA_URL ) );  // ステータスバーに表示されるテキストプレビュー
        builder.setSmallIcon(R.drawable.ic_small);  // アイコン
        builder.setContentTitle( map.get( EXTRA_TITLE ) );  // タイトル
        builder.setContentText( map.get( EXTRA_BODY ) );    // 本文
        builder.setLargeIcon(largeIconBitmap);
        builder.setColor(smallIconColor);
        // Only vibration is taken from the defaults; sound and lights are not enabled here.
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE );
        builder.setAutoCancel( true );              // true:AppActivating then notification clear

        // StyleにInboxStyleを設定
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle( builder );
        // Each newline in the body becomes its own inbox line, so a body of "Sale" and "Today"
        // split by a newline shows two lines.
        String[] lines = map.get( EXTRA_BODY ).split( "\n" );
        for( int i = 0; i < lines.length; ++i ) {
            inboxStyle.addLine( lines[ i ] );
        }

        // ステータスバーへ通知
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Posting with an id already in use replaces that notification rather than adding another.
        nm.notify(id, inboxStyle.build());
    }

    /**
     * Reads the notification app-op by reflection and compares it with MODE_ALLOWED. Any
     * reflection failure is logged and treated as enabled, so messages are still shown.
     */
    private static boolean isNotificationEnabled( Context context ) {
        DebugLogger.log("MyMessagingService.java", "private static boolean isNotificationEnabled(Context context)");
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;

        try {
            DebugLogger.log("###", "try");
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // OP_POST_NOTIFICATION is a static field, so the argument passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // Any mode other than MODE_ALLOWED, such as ignored or errored, counts as disabled.
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            DebugLogger.log("###", "catch ClassNotFoundException");
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            DebugLogger.log("###", "catch NoSuchMethodException");
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            DebugLogger.log("###", "catch NoSuchFieldException");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            DebugLogger.log("###", "catch InvocationTargetException");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            DebugLogger.log("###", "catch IllegalAccessException");
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Formats the current local time as day, hour, minute and second, so the 5th at 14:03:27 gives
     * "05140327", parsed to 5140327; the largest value, 31235959, fits in an int. Messages within
     * the same second, or at the same time a month apart, share an id.
     */
    private int getNotifyId() {
        DebugLogger.log("MyMessagingService.java", "private int getNotifyId()");
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("ddHHmmss", Locale.JAPAN);
        return Integer.parseInt(sdf.format(cal.getTime()));
    }

    /**
     * Returns the flag fixed by the constructor rather than rechecking SDK_INT.
     */
    boolean isOverVersionO() {
        DebugLogger.log("MyMessagingService.java", "boolean isOverVersionO()");
        return overVersionO;
    }

}
