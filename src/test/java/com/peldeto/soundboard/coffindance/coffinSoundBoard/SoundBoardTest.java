/*
 * Robolectric tests for the sound board in MainActivity. They cover its 24-row list played through
 * RecyclerViewAdapter's static player, the list's survival across recreation and restored state,
 * and setting a row's sound as the ringtone. A play-button tap starts the row's raw sound and
 * shows pause until playback ends. A tap on the row body asks for the write-settings grant, or
 * with it copies the sound to external storage, records it in MediaStore and makes it the default
 * ringtone. The static helpers lay out and read rows and are reused by PrankTest, and MediaRows
 * records inserted rows for the assertions.
 */
package com.peldeto.soundboard.coffindance.coffinSoundBoard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundBoardTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The 500 ms duration is why idling 600 ms below lets a sound finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The adapter's static playing state outlives a test, so it is cleared to let the first
        // click start a sound.
        RecyclerViewAdapter.playing = 0;
    }

    /** The row at this position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolling alone does not bind the row. The explicit measure and layout at 480 by 800
        // make the RecyclerView create a holder for the position, without which the lookup returns
        // null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.menu_item_name)).getText().toString();
    }

    static DataSource sound(int resId) {
        // The android.resource URI built from the package name and the numeric resource id, the
        // form the adapters use as data source.
        return DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + resId);
    }

    static int shown(View button) {
        // On this screen the play button's background, not an image, carries the state.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void rowsPlayTheirSoundAndReturnToPlayWhenItEnds() {
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.recycler_view);
        assertEquals(24, list.getAdapter().getItemCount());
        assertEquals("Fart Sound 1", name(list, 0));
        assertEquals("Fart Sound 24", name(list, 23));

        // The last row plays coffin_song24.
        View play = row(list, 23).findViewById(R.id.btnplaypause);
        MediaPlayer last = null;
        // Two rounds check that a finished sound lets the same button play again with a new
        // player, while the previous player has been released (END).
        for (int round = 0; round < 2; round++) {
            play.performClick();
            MediaPlayer player = RecyclerViewAdapter.mp;
            assertEquals(sound(R.raw.coffin_song24), shadowOf(player).getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
            assertEquals(R.drawable.pause, shown(play));
            if (last != null) assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
            // Another row's play button does nothing while this sound plays.
            row(list, 22).findViewById(R.id.btnplaypause).performClick();
            assertSame(player, RecyclerViewAdapter.mp);

            // 600 ms passes the 500 ms duration, so the completion callback runs: the player is
            // stopped and the button returns to play.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(R.drawable.play, shown(play));
            assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
            last = player;
        }
    }

    @Test
    public void listSurvivesRecreationAndLeavingEndsTheSound() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        row(list, 0).findViewById(R.id.btnplaypause).performClick();
        MediaPlayer player = RecyclerViewAdapter.mp;
        // Recreation must release the playing player and rebuild the list.
        controller.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        list = controller.get().findViewById(R.id.recycler_view);
        assertEquals(24, list.getAdapter().getItemCount());
        assertEquals("Fart Sound 2", name(list, 1));

        // As after the process was killed: a new activity and fragment, from the saved state.
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        list = Robolectric.buildActivity(MainActivity.class).setup(state).get()
                .findViewById(R.id.recycler_view);
        // The saved bundle alone must be enough to rebuild a full 24-row list.
        assertEquals(24, list.getAdapter().getItemCount());
    }

    /**
     * MediaStore as an app that targets SDK 28 has it: it takes the file path (DATA) that the app
     * sets, which Robolectric's own fake, following the scoped-storage rules, refuses.
     */
    public static class MediaRows extends ContentProvider {
        /**
         * Inserted values in insertion order. A row's id is its index plus one.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns come from the caller's projection, but values are filled positionally as
            // data path, id and ringtone flag, so the projection must list those three in that
            // order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int id = 1; id <= rows.size(); id++) {
                ContentValues row = rows.get(id - 1);
                // A row matches only when the first selection argument equals its DATA path. The
                // selection text itself is not read.
                if (row.getAsString(MediaStore.MediaColumns.DATA).equals(args[0])) {
                    cursor.addRow(new Object[] {args[0], id, row.getAsBoolean(MediaStore.Audio.AudioColumns.IS_RINGTONE) ? 1 : 0});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mp3";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The returned URI ends in the new count, so the first insert gets id 1, matching
            // query's numbering.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Sets the WRITE_SETTINGS app-op for this app's uid and package. The tests pass MODE_ERRORED
     * for denied and MODE_ALLOWED for granted.
     */
    private void grantWriteSettings(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void ringtoneNeedsTheWriteSettingsGrant() throws Exception {
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.recycler_view);
        // Registers MediaRows under the MediaStore authority, so the app's inserts and queries
        // reach it.
        MediaRows media = Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        // Denied: tapping a row body opens the write-settings screen for this package and leaves
        // the ringtone unset.
        grantWriteSettings(AppOpsManager.MODE_ERRORED);
        row(list, 2).findViewById(R.id.menu_item).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));

        grantWriteSettings(AppOpsManager.MODE_ALLOWED);
        // Granted and mounted, the app copies into a Ringtones directory under external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A copy that fails (Ringtones is a plain file here) sets nothing; the next tap tries again.
        File ringtones = new File(Environment.getExternalStorageDirectory(), "Ringtones");
        ringtones.getParentFile().mkdirs();
        assertTrue(ringtones.createNewFile());
        row(list, 2).findViewById(R.id.menu_item).performClick();
        assertEquals(0, media.rows.size());
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        // Removing the blocking file lets the next tap create the directory.
        assertTrue(ringtones.delete());

        row(list, 2).findViewById(R.id.menu_item).performClick();
        assertEquals(1, media.rows.size());
        // The inserted DATA path is where the copy lies: Ringtones/Fart 3 for row 2, the row
        // position plus one.
        File file = new File(media.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(new File(ringtones, "Fart 3"), file);
        // The copy must match the raw coffin_song03 resource byte for byte.
        try (InputStream third = app.getResources().openRawResource(R.raw.coffin_song03)) {
            assertArrayEquals(third.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        Uri row = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1);
        // The first insert got id 1, so the default ringtone is that row's URI in the external
        // audio collection.
        assertEquals(row, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        // A second tap finds the file's ringtone row and sets it again, inserting none. (Its volume
        // is named from the file's path, which is not under /storage here.)
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, null);
        // With the setting cleared, this tap must set it again.
        row(list, 2).findViewById(R.id.menu_item).performClick();
        assertEquals(1, media.rows.size());
        // Still one row: the query matched the existing DATA path, and the ringtone points at its
        // id 1.
        assertEquals("1", RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE).getLastPathSegment());
    }
}
