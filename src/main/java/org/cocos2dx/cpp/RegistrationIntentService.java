/*
 * Runs on an IntentService worker thread to fetch the current Firebase instance token and persist
 * it, keeping the latest token in the private "push" preferences under the key "token".
 */
package org.cocos2dx.cpp;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import logging.DebugLogger;

public class RegistrationIntentService extends IntentService {
    public RegistrationIntentService() {
        super( "RegistrationIntentService" );
    }

    /**
     * ハンドルインテント
     * @param intent インテント
     */
    @Override
    public void onHandleIntent( Intent intent ) {
        String token = FirebaseInstanceId.getInstance().getToken();
        DebugLogger.log("###","token = " + token);

        storeToken(token);
    }
    private void storeToken(String token) {
        // apply writes in the background; each new token replaces the previous one under the same
        // key.
        getSharedPreferences( "push", MODE_PRIVATE ).edit().putString( "token", token ).apply();
    }
}
