/*
 * Robolectric tests for start-up and shared pieces. They cover the splash screen's timed hand-off
 * to MainActivity12, the home screen's three buttons and the alarm the prank button schedules, the
 * FileProvider serving cache files, and LoadingScreenFragment's layout. Each test builds its own
 * activity or host and reads results through Robolectric shadows.
 */
package com.peldeto.soundboard.coffindance.coffinSoundBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashOpensHomeAfterFiveSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Nothing starts by 4.9 s, and the next 100 ms starts the home screen, so the splash delay
        // lies between 4.9 and 5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity12.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building from the started intent checks that the home screen can be created from it.
        Robolectric.buildActivity(MainActivity12.class, next).setup();
    }

    @Test
    public void homeButtonsOpenScreensAndSetThePrankAlarm() {
        MainActivity12 home = Robolectric.buildActivity(MainActivity12.class).setup().get();
        home.findViewById(R.id.sound_board).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.choose_prank).performClick();
        assertEquals(ScheduleActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // now is read before the click, so the trigger should be about now plus 10000 ms. The
        // one-second margin absorbs time passing between the two clock reads.
        long now = System.currentTimeMillis();
        home.findViewById(R.id.start_prank).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(Math.abs(alarm.getTriggerAtMs() - now - 10000) < 1000);
        // The alarm's PendingIntent must be a broadcast aimed explicitly at AlarmReceiver.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), broadcast.getComponent().getClassName());
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
    }

    @Test
    public void fileProviderServesCacheFiles() throws Exception {
        File file = new File(app.getCacheDir(), "Fart 1");
        byte[] bytes = "ringtone bytes".getBytes();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // The authority must match the app's declared provider. A file in the cache directory then
        // comes back through the content resolver with the same bytes.
        Uri uri = FileProvider.getUriForFile(app,
                "com.peldeto.soundboard.coffindance.coffinSoundBoard.provider", file);
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals(new String(bytes), new String(in.readAllBytes()));
        }
    }

    @Test
    public void loadingScreenFragmentShowsItsLayout() {
        // A bare FragmentActivity hosts the fragment, so only the fragment's own view is checked.
        // commitNow creates that view synchronously.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoadingScreenFragment fragment = new LoadingScreenFragment();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getView());
        // The fragment's root view is itself the TextView.
        assertEquals("Loading…", ((TextView) fragment.getView()).getText().toString());
    }
}
