package com.peldeto.soundboard.coffindance.coffinSoundBoard;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Binds MenuItem rows. The play button plays sound[position], and tapping the row's image sets the
 * default ringtone.
 */
class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final List<Object> mRecyclerViewItems;
    private final Context mContext;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    /**
     * Static, so one player is shared by every instance of this adapter; the first constructor
     * creates it.
     */
    public static MediaPlayer mp;
    // 1 while a sound is playing, 0 otherwise.
    static  int playing;
    // Position of the last clicked play button.
    static  int lastClicked;
    /**
     * Indexed by row position: row i plays sound[i].
     */
    private static int[]sound={
            R.raw.coffin_song01,
            R.raw.coffin_song02,
            R.raw.coffin_song03,
            R.raw.coffin_song04,
            R.raw.coffin_song05,
            R.raw.coffin_song06,
            R.raw.coffin_song07,
            R.raw.coffin_song08,
            R.raw.coffin_song09,
            R.raw.coffin_song10,
            R.raw.coffin_song11,
            R.raw.coffin_song12,
            R.raw.coffin_song13,
            R.raw.coffin_song14,
            R.raw.coffin_song15,
            R.raw.coffin_song16,
            R.raw.coffin_song17,
            R.raw.coffin_song18,
            R.raw.coffin_song19,
            R.raw.coffin_song20,
            R.raw.coffin_song21,
            R.raw.coffin_song22,
            R.raw.coffin_song23,
            R.raw.coffin_song24,


    };

    public RecyclerViewAdapter(Context context, List<Object> recyclerViewItems) {
        this.mRecyclerViewItems = recyclerViewItems;
        this.mContext = context;
        if (mp == null) mp = new MediaPlayer();
    }



    /**
     * Determines the view type for the given position.
     */

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so onBindViewHolder always takes the menu item
        // branch.
        return MENU_ITEM_VIEW_TYPE;
    }

    /**
     * Creates a new view for a menu item. This method is called by the RecyclerView Layout
     * Manager when it requests a new view for a given item view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_item_container, parent, false);
        return new MenuItemViewHolder(view);
    }
    /**
     * Populates the view holder with the content of a menu item.
     */

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        switch (viewType) {

            case MENU_ITEM_VIEW_TYPE:
                // fall through
            default:
                // This cast holds because onCreateViewHolder only creates MenuItemViewHolder.
                final MenuItemViewHolder menuItemHolder =
                        (MenuItemViewHolder) holder;
                // Every entry in the list must be a MenuItem, or this cast throws.
                MenuItem item = (MenuItem) mRecyclerViewItems.get(position);

                // Bind the title view.
                menuItemHolder.menuItemName.setText(item.getName());
                menuItemHolder.btnplaypause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        lastClicked = position;
                        // A click while a sound is flagged as playing does nothing. Otherwise the
                        // last player is released and a new one plays this row's sound.
                        if (playing == 0) {
                            mp.release();
                            mp = MediaPlayer.create(mContext, sound[position]);
                            menuItemHolder.btnplaypause.setBackgroundResource(R.drawable.pause);
                            playing = 1;
                            mp.start();

                            // When playback ends, the button and the flag are reset, so the next
                            // click plays again.
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    menuItemHolder.btnplaypause.setBackgroundResource(R.drawable.play);
                                    playing = 0;
                                    mp.stop();
                                }
                            });
                        }



                    }
                });

                menuItemHolder.menu_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Below API 23 the click does nothing. From 23 on, a missing
                        // write-settings grant opens the settings screen, and the user must tap
                        // again after granting.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.System.canWrite(mContext)) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } else {
                                setDefaultRingtone(position);

                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Uses the tapped row's sound. It is copied to a file named "Fart " + (position + 1) under
     * Ringtones on external storage, or under the cache dir when storage is not mounted. The file
     * is then registered in MediaStore if needed and made the default ringtone.
     */
    private void setDefaultRingtone(int position) {
        ContentValues values = new ContentValues();
        File mPath;
        boolean alreadyRingtone = false;
        Uri uri = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mPath = new File(Environment.getExternalStorageDirectory(), "Ringtones");
        } else {
            mPath = mContext.getCacheDir();
        }
        if (!mPath.exists()) {
            mPath.mkdirs();
        }

        File ringtoneFile = new File(mPath, "Fart " + (position + 1));

        // The copy happens only when the file is missing. A failed copy deletes the file and sets
        // nothing, so the next tap tries again.
        if (!ringtoneFile.exists()) {
            try {
                ringtoneFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try (InputStream inputStream = mContext.getResources().openRawResource(sound[position]);
                 OutputStream os = new FileOutputStream(ringtoneFile)) {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, and the loop also stops on a 0-byte read.
                while ((length = inputStream.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
                os.flush();

            } catch (Exception e) {
                ringtoneFile.delete();
                return;
            }

        }

        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
        String[] projection  = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.IS_RINGTONE};
        String selection = MediaStore.Audio.Media.DATA + " = ?";
        String[] selectionArgs = {ringtoneFile.getAbsolutePath()};
        // Matches only MediaStore rows whose DATA path equals this file's absolute path.
        Cursor ringtoneCursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if (ringtoneCursor != null) {
            int columnIndex = ringtoneCursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int columnIndexData = ringtoneCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int columnIsRingtone = ringtoneCursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);
            while (ringtoneCursor.moveToNext()) {
                String ringtoneLoc = ringtoneCursor.getString(columnIndexData);
                String isRingtone = ringtoneCursor.getString(columnIsRingtone);
                // IS_RINGTONE is read as text, and only "1" counts. If several rows match, the URI
                // of the last one is used.
                if ((isRingtone != null && isRingtone.equals("1"))) {
                    Uri baseUri = MediaStore.Audio.Media.getContentUriForPath(ringtoneLoc);
                    uri = Uri.withAppendedPath(baseUri, ringtoneCursor.getString(columnIndex));
                    alreadyRingtone = true;
                }
            }
            ringtoneCursor.close();
        }

        // Shown once the file is in place, before the ringtone is set.
        Toast.makeText(mContext, "Ring Tone Successfully", Toast.LENGTH_SHORT).show();

        if (alreadyRingtone) {
            // The grant is checked again here; without it the user is sent to settings and nothing
            // is set.
            if (!Settings.System.canWrite(mContext)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                mContext.startActivity(intent);
            } else {
                RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE, uri);
            }
        } else {
            // The file has no ringtone row yet, so a new row is inserted with its path, size and
            // MIME type, flagged as a ringtone. The URI returned by the insert becomes the
            // default.
            values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
            Uri ringtoneUri = mContext.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

            RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
        }
    }

    /**
     * Only rows that have a sound are shown, so row i always has sound[i].
     */
    @Override
    public int getItemCount() {
        return Math.min(mRecyclerViewItems.size(), sound.length);
    }

    /**
     * Holds the title and the two image views of one menu_item_container row.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        private TextView menuItemName;
        ImageView btnplaypause;
        ImageView menu_item;

        MenuItemViewHolder(View view)
        {
            super(view);
            menuItemName = view.findViewById(R.id.menu_item_name);
            btnplaypause = view.findViewById(R.id.btnplaypause);
            menu_item = view.findViewById(R.id.menu_item);

        }
    }
}
