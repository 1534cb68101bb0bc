/*
 * Holds at most one full wake lock and one keyguard lock in static fields shared by the whole
 * process. acquire drops any earlier pair through release, then creates a new pair, disables the
 * keyguard and acquires the wake lock. release re-enables the keyguard, releases the wake lock and
 * clears both fields, so calling it before acquire or twice in a row does nothing.
 */
package com.peldeto.soundboard.coffindance.coffinSoundBoard;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;
    private static KeyguardManager.KeyguardLock keyguardLock;

    @SuppressLint("InvalidWakeLockTag")
    public static void acquire(Context context) {
        // Without this, a second acquire would drop the reference to an earlier lock that is still
        // held, and later releases could no longer reach it.
        release();

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "com.google.android.gms.example.nativeadvancedrecyclerviewexample");

        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("com.google.android.gms.example.nativeadvancedrecyclerviewexample");
        // Turns off the keyguard so the screen shows without unlocking, until release().
        keyguardLock.disableKeyguard();

        wakeLock.acquire();
    }

    public static void release() {
        // Each acquire takes the wake lock once, so one release here balances it.
        if (wakeLock != null) wakeLock.release();
        if (keyguardLock != null) keyguardLock.reenableKeyguard();
        wakeLock = null;
        keyguardLock = null;
    }
}
