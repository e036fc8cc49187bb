/*
 * Reacts to a refreshed Firebase instance token by starting RegistrationIntentService, which
 * fetches the new token and saves it in shared preferences.
 */
package org.cocos2dx.cpp;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        startRegistrationService();
    }

    /**
     * 登録サービス開始
     */
    private void startRegistrationService() {
        Intent intent = new Intent( this, RegistrationIntentService.class );
        startService( intent );
    }
}
