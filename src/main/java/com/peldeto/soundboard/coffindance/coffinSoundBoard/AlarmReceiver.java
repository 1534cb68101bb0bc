/*
 * Reacts to each broadcast it receives by calling WakeLocker.acquire and then opening
 * Transperent_Act.
 */
package com.peldeto.soundboard.coffindance.coffinSoundBoard;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class AlarmReceiver extends WakefulBroadcastReceiver
{
    @Override                       
    public void onReceive(Context context, Intent intent)
    {
        WakeLocker.acquire(context);
        Intent i = new Intent();
        i.setClass(context, Transperent_Act.class);
        // A receiver's context is not an activity, so starting an activity from it needs a new
        // task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
