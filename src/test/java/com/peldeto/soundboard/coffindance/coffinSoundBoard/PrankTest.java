/*
 * Robolectric tests for the prank side. They cover the ScheduleActivity grid of 24 sounds played
 * through RecyclerViewAdapter_12's static player and selector, its overlay-permission request and
 * back handling, and the alarm path from the home screen's prank button through AlarmReceiver to
 * Transperent_Act. The adapter keeps its player and selected sound in static fields, so setUp
 * resets them before each test, and later steps of a test see the state its earlier steps left.
 * prank() chains the home click, the alarm firing and the activity launch, and assertBackHome
 * checks everything the prank screen must undo when dismissed.
 */
package com.peldeto.soundboard.coffindance.coffinSoundBoard;

import static com.peldeto.soundboard.coffindance.coffinSoundBoard.SoundBoardTest.name;
import static com.peldeto.soundboard.coffindance.coffinSoundBoard.SoundBoardTest.row;
import static com.peldeto.soundboard.coffindance.coffinSoundBoard.SoundBoardTest.sound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrankTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every data source reports a 500 ms duration with no preparation delay, so players start
        // without decoding real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // These statics outlive a test in the same JVM. sound_selector holds the zero-based row of
        // the chosen sound: row 4 plays coffin_song05 below.
        RecyclerViewAdapter_12.playing = 0;
        RecyclerViewAdapter_12.sound_selector = 0;
    }

    @After
    public void tearDown() {
        // Releases Glide's shared instance so the next test loads images with a fresh one.
        Glide.tearDown();
    }

    /**
     * Builds a second, separate ScheduleActivity and returns its grid, to show that state shared
     * through the adapter's static fields crosses activities.
     */
    private static RecyclerView grid() {
        return Robolectric.buildActivity(ScheduleActivity.class).setup().get()
                .findViewById(R.id.recycler_view);
    }

    private static int shown(View button) {
        // Here the play button is an ImageView, so its image resource shows the play state, not
        // its background as in SoundBoardTest.
        return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gridShowsABannerAndPlaysStopsAndSelectsSounds() {
        ActivityController<ScheduleActivity> screen = Robolectric.buildActivity(ScheduleActivity.class).setup();
        RecyclerView grid = screen.get().findViewById(R.id.recycler_view);
        // 24 rows, laid out two per line.
        assertEquals(24, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ViewGroup banner = grid.getRootView().findViewById(R.id.banner_ad);
        assertTrue(banner.getChildAt(0) instanceof MaxAdView);
        assertEquals("Coffin Sound 1", name(grid, 0));
        assertEquals("Coffin Sound 24", name(grid, 23));

        View play = row(grid, 3).findViewById(R.id.btnplaypause);
        play.performClick();
        // Row 3 plays coffin_song04, because rows map to raw files numbered from one.
        assertEquals(sound(R.raw.coffin_song04), shadowOf(RecyclerViewAdapter_12.mp).getDataSource());
        assertTrue(RecyclerViewAdapter_12.mp.isPlaying());
        // button_down marks the row as playing. A second tap on the same button releases the
        // player (END) and restores button.
        assertEquals(R.drawable.button_down, shown(play));
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(RecyclerViewAdapter_12.mp).getState());
        assertEquals(R.drawable.button, shown(play));

        // A grid opened while this one's sound plays stops that sound.
        play.performClick();
        // Kept before the other grid's click replaces the static player, so its state can still be
        // read afterwards.
        MediaPlayer playing = RecyclerViewAdapter_12.mp;
        // Tapping play in another activity's grid releases the player started here, since both
        // grids share RecyclerViewAdapter_12.mp.
        row(grid(), 0).findViewById(R.id.btnplaypause).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        // Leaving the screen, here by rotating it, ends the sound; the new screen lists them again.
        play.performClick();
        playing = RecyclerViewAdapter_12.mp;
        // Recreation destroys the activity, which must release the sound that is playing. The
        // rebuilt grid still lists 24 rows.
        screen.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        grid = screen.get().findViewById(R.id.recycler_view);
        assertEquals(24, grid.getAdapter().getItemCount());

        // Tapping a row's body, not its play button, stores its position as the prank sound and
        // shows a toast.
        row(grid, 4).findViewById(R.id.menu_item).performClick();
        assertEquals(4, RecyclerViewAdapter_12.sound_selector);
        assertEquals("Sound Selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsTheLoadedInterstitialAndOverlayGrantIsAskedFor() {
        ScheduleActivity grid = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        // Without the overlay grant, creating the grid asks for the system overlay settings for
        // this package and waits for a result under the activity's request code.
        ShadowActivity.IntentForResult request = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), request.intent.getData());
        assertEquals(ScheduleActivity.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE, request.requestCode);
        // Here the interstitial loads as soon as it is requested and closes as soon as it is
        // shown, so one back press ends with the activity finishing.
        grid.onBackPressed();
        assertTrue(grid.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        grid = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        // With the grant already given, no settings screen is requested.
        assertNull(shadowOf(grid).getNextStartedActivityForResult());
    }

    /** Fires the alarm that the home screen's prank button sets, and opens what it starts. */
    private ActivityController<Transperent_Act> prank() throws Exception {
        // Cleared so that the only started activity read below is the one the alarm causes, not
        // one left by an earlier step.
        shadowOf(app).clearNextStartedActivities();
        MainActivity12 home = Robolectric.buildActivity(MainActivity12.class).setup().get();
        home.findViewById(R.id.start_prank).performClick();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Sending the PendingIntent delivers the broadcast at once instead of after ten seconds.
        // Idling the main looper then runs the receiver and whatever it posts.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver must hold a wake lock and disable the keyguard before it starts the prank
        // screen. assertBackHome checks that both are undone.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(keyguard().isEnabled());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Transperent_Act.class.getName(), started.getComponent().getClassName());
        // The prank activity is built from the exact intent the receiver started, so it sees the
        // same extras and flags.
        return Robolectric.buildActivity(Transperent_Act.class, started).setup();
    }

    private ShadowKeyguardManager.ShadowKeyguardLock keyguard() {
        return shadowOf(app.getSystemService(KeyguardManager.class).newKeyguardLock("test"));
    }

    private void assertBackHome(Transperent_Act prank) {
        // Dismissing the prank screen only stops the player. Releasing it waits until the activity
        // is destroyed.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(prank.mediaPlayer).getState());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(keyguard().isEnabled());
        assertEquals(MainActivity12.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prank.isFinishing());
    }

    @Test
    public void alarmWakesTheScreenAndLoopsTheSelectedSoundUntilTapped() throws Exception {
        // Selecting row 4 in a grid sets the static selector that the prank screen reads, so the
        // alarm should loop coffin_song05.
        row(grid(), 4).findViewById(R.id.menu_item).performClick();

        ActivityController<Transperent_Act> screen = prank();
        Transperent_Act prank = screen.get();
        assertEquals(sound(R.raw.coffin_song05), shadowOf(prank.mediaPlayer).getDataSource());
        assertTrue(prank.mediaPlayer.isPlaying());
        assertTrue(prank.mediaPlayer.isLooping());
        ImageView ringing = prank.findViewById(R.id.imageView);
        // The image arrives asynchronously. This polls for up to about two seconds (100 rounds of
        // 20 ms) and idles the main looper each round so the loaded result is delivered.
        for (int i = 0; i < 100 && ringing.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ringing.getDrawable());
        // The finish button must undo the wake-up and return to the home screen.
        prank.findViewById(R.id.finish).performClick();
        assertBackHome(prank);
        // Only destroying the activity releases its player (END).
        screen.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(prank.mediaPlayer).getState());

        // Rotated, the screen releases its player and loops the sound with a new one.
        screen = prank();
        MediaPlayer first = screen.get().mediaPlayer;
        // Recreation releases the first player, and the new activity loops a fresh one. Back then
        // behaves like the finish button.
        screen.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        prank = screen.get();
        assertTrue(prank.mediaPlayer.isPlaying());
        prank.onBackPressed();
        assertBackHome(prank);
    }
}
