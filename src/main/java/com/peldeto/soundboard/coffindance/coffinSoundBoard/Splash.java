/*
 * Shows a splash layout, picks "max" as the AppLovin mediation provider and starts SDK
 * initialization with an empty callback. After a fixed delay it opens MainActivity12 and finishes
 * itself, unless it is already finishing.
 */
package com.peldeto.soundboard.coffindance.coffinSoundBoard;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.applovin.sdk.AppLovinSdk;

public class Splash extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < 40) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.splash);
        // Set before initializeSdk so initialization runs with this provider.
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        // Initialize SDK
        AppLovinSdk.initializeSdk( this,configuration -> {
        } );

        // 5000 ms, so MainActivity12 opens 5 seconds after onCreate.
        int SPLASH_TIME_OUT = 5000;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Nothing opens once the user has left with back.
                if (isFinishing()) return;

                // Started from the application context because this activity finishes right after.
                Intent i = new Intent(getApplicationContext(), MainActivity12.class);
                startActivity(i);

                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
