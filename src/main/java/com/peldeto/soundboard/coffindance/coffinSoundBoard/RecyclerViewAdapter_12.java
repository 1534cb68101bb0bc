package com.peldeto.soundboard.coffindance.coffinSoundBoard;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Variant that inflates menu_item_container_12. The play button toggles play and stop, and tapping
 * the row records the selection in sound_selector.
 */
class RecyclerViewAdapter_12 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final List<Object> mRecyclerViewItems;
    private final Context mContext;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    public static MediaPlayer mp;
    // 1 while a sound is playing, 0 otherwise.
    static  int playing;
    // Position of the last clicked play button.
    static  int lastClicked;
    /**
     * Position of the last tapped row; it stays 0 until a row is tapped.
     */
    static int sound_selector;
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

    public RecyclerViewAdapter_12(Context context, List<Object> recyclerViewItems) {
        this.mRecyclerViewItems = recyclerViewItems;
        this.mContext = context;
        // Created once, so a sound that still plays from an earlier screen can be stopped here. It
        // is never started; the first play click releases it and creates a new one.
        if (mp == null) mp = new MediaPlayer();
    }



    /**
     * Determines the view type for the given position.
     */

    @Override
    public int getItemViewType(int position) {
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
                .inflate(R.layout.menu_item_container_12, parent, false);
        return new MenuItemViewHolder(view);
    }
    /**
     * Populates the view holder with the content of a menu item.
     */

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {



        final MenuItemViewHolder menuItemHolder =
                (MenuItemViewHolder) holder;
        MenuItem item = (MenuItem) mRecyclerViewItems.get(position);

        // Bind the title view.
        menuItemHolder.menuItemName.setText(item.getName());
        menuItemHolder.btnplaypause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lastClicked = position;
                // playing and mp are static, so a stop click on any row stops a sound started from
                // another row. Only the clicked row's image changes.
                if (playing == 0) {
                    mp.release();
                    mp = MediaPlayer.create(mContext, sound[position]);
                    menuItemHolder.btnplaypause.setImageResource(R.drawable.button_down);
                    playing = 1;
                    mp.start();
                    // When playback ends, the button and the flag are reset, so the next click
                    // plays again.
                    mp.setOnCompletionListener(player -> {
                        menuItemHolder.btnplaypause.setImageResource(R.drawable.button);
                        playing = 0;
                    });
                }
                else {
                    menuItemHolder.btnplaypause.setImageResource(R.drawable.button);
                    playing = 0;
                    mp.stop();
                    // A released player cannot be reused, so the next play click creates a new
                    // one (releasing this one again does nothing).
                    mp.release();
                }


            }
        });


        menuItemHolder.menu_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound_selector = position;
                Toast.makeText(mContext, "Sound Selected", Toast.LENGTH_SHORT).show();
            }
        });


    }






    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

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
