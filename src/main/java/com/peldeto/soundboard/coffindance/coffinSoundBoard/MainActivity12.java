/*
 * Home screen with three buttons. Two of them start the sound-board and prank-grid activities. The
 * third schedules a one-shot wake-up alarm whose broadcast reaches AlarmReceiver ten seconds
 * later, and confirms it with a toast.
 */
package com.peldeto.soundboard.coffindance.coffinSoundBoard;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen: opens the sound board, opens the prank-sound grid, or sets the prank alarm that
 * AlarmReceiver answers 10 seconds later.
 */
public class MainActivity12 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < 40) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_main12);
        findViewById(R.id.sound_board).setOnClickListener(
                v -> startActivity(new Intent(this, MainActivity.class)));
        findViewById(R.id.choose_prank).setOnClickListener(
                v -> startActivity(new Intent(this, ScheduleActivity.class)));
        findViewById(R.id.start_prank).setOnClickListener(v -> {
            // Request code 0 and an explicit intent with no extras give an equal PendingIntent on
            // every tap, so the alarm set below replaces any earlier one instead of adding
            // another.
            PendingIntent alarm = PendingIntent.getBroadcast(this, 0,
                    new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // RTC_WAKEUP counts the trigger in wall-clock milliseconds and wakes the device if it
            // sleeps. Now plus 10000 ms gives the ten-second delay that StartTest checks within a
            // one-second margin.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10000, alarm);
            Toast.makeText(this, "Prank set", Toast.LENGTH_SHORT).show();
        });
    }
}
