// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): only the members the app calls.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(Object configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk();
    }

    /** No ad network is reached, so there is nothing to mediate. */
    public void setMediationProvider(String provider) {
    }

    /** No ad network is reached; the listener is called back at once, with no configuration. */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        listener.onSdkInitialized(null);
    }
}
