/*
 * Builds the soundboard screen. onCreate may switch to full-screen and inflates activity_main.
 * Then addMenuItems wraps each Names entry in a MenuItem, and loadMenu hands that list to a
 * RecyclerViewAdapter on recycler_view. The adapter counts rows as the smaller of the list size
 * and its sound table, so 131 names over 24 sounds give 24 rows. The shared player and playing
 * flag live in RecyclerViewAdapter, and onDestroy resets both. RecyclerViewFragment gets the same
 * list through getRecyclerViewItems.
 */
package com.peldeto.soundboard.coffindance.coffinSoundBoard;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one menu row per entry in Names that has a sound, in order, through RecyclerViewAdapter.
 */
public class MainActivity extends AppCompatActivity
{
    // List of items in the menu.
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Bound in onCreate to the Its_Loading view of activity_main.
     */
    LinearLayout Its_Loading;

    //Array for names of menu items.
    String[] Names = {"Fart Sound 1",
            "Fart Sound 2",
            "Fart Sound 3",
            "Fart Sound 4",
            "Fart Sound 5",
            "Fart Sound 6",
            "Fart Sound 7",
            "Fart Sound 8",
            "Fart Sound 9",
            "Fart Sound 10",
            "Fart Sound 11",
            "Fart Sound 12",
            "Fart Sound 13",
            "Fart Sound 14",
            "Fart Sound 15",
            "Fart Sound 16",
            "Fart Sound 17",
            "Fart Sound 18",
            "Fart Sound 19",
            "Fart Sound 20",
            "Fart Sound 21",
            "Fart Sound 22",
            "Fart Sound 23",
            "Fart Sound 24",
            "Fart Sound 25",
            "Fart Sound 26",
            "Fart Sound 27",
            "Fart Sound 28",
            "Fart Sound 29",
            "Fart Sound 30",
            "Fart Sound 31",
            "Fart Sound 32",
            "Fart Sound 33",
            "Fart Sound 34",
            "Fart Sound 35",
            "Fart Sound 36",
            "Fart Sound 37",
            "Fart Sound 38",
            "Fart Sound 39",
            "Fart Sound 40",
            "Fart Sound 41",
            "Fart Sound 42",
            "Fart Sound 43",
            "Fart Sound 44",
            "Fart Sound 45",
            "Fart Sound 46",
            "Fart Sound 47",
            "Fart Sound 48",
            "Fart Sound 49",
            "Fart Sound 50",
            "Fart Sound 51",
            "Fart Sound 52",
            "Fart Sound 53",
            "Fart Sound 54",
            "Fart Sound 55",
            "Fart Sound 56",
            "Fart Sound 57",
            "Fart Sound 58",
            "Fart Sound 59",
            "Fart Sound 60",
            "Fart Sound 61",
            "Fart Sound 62",
            "Fart Sound 63",
            "Fart Sound 64",
            "Fart Sound 65",
            "Fart Sound 66",
            "Fart Sound 67",
            "Fart Sound 68",
            "Fart Sound 69",
            "Fart Sound 70",
            "Fart Sound 71",
            "Fart Sound 72",
            "Fart Sound 73",
            "Fart Sound 74",
            "Fart Sound 75",
            "Fart Sound 76",
            "Fart Sound 77",
            "Fart Sound 78",
            "Fart Sound 79",
            "Fart Sound 80",
            "Fart Sound 81",
            "Fart Sound 82",
            "Fart Sound 83",
            "Fart Sound 84",
            "Fart Sound 85",
            "Fart Sound 86",
            "Fart Sound 87",
            "Fart Sound 88",
            "Fart Sound 89",
            "Fart Sound 90",
            "Fart Sound 91",
            "Fart Sound 92",
            "Fart Sound 93",
            "Fart Sound 94",
            "Fart Sound 95",
            "Fart Sound 96",
            "Fart Sound 97",
            "Fart Sound 98",
            "Fart Sound 99",
            "Fart Sound 100",
            "Fart Sound 101",
            "Fart Sound 102",
            "Fart Sound 103",
            "Fart Sound 104",
            "Fart Sound 105",
            "Fart Sound 106",
            "Fart Sound 107",
            "Fart Sound 108",
            "Fart Sound 109",
            "Fart Sound 110",
            "Fart Sound 111",
            "Fart Sound 112",
            "Fart Sound 113",
            "Fart Sound 114",
            "Fart Sound 115",
            "Fart Sound 116",
            "Fart Sound 117",
            "Fart Sound 118",
            "Fart Sound 119",
            "Fart Sound 120",
            "Fart Sound 121",
            "Fart Sound 122",
            "Fart Sound 123",
            "Fart Sound 124",
            "Fart Sound 125",
            "Fart Sound 126",
            "Fart Sound 127",
            "Fart Sound 128",
            "Fart Sound 129",
            "Fart Sound 130",
            "Fart Sound 131"


    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen, which hides the status bar, is requested only while SDK_INT is below 40.
        if(Build.VERSION.SDK_INT<40)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        // Must come after setContentView, since findViewById searches the inflated layout and
        // returns null before it exists.
        Its_Loading = findViewById(R.id.Its_Loading);

        // Create the menu items, on every start, also after a restore from saved state.
        addMenuItems();
    }

    @Override
    protected void onDestroy() {
        // mp is non-null here because addMenuItems in onCreate always builds an adapter, and its
        // constructor creates the player if none exists.
        super.onDestroy();
        // Leaving the screen ends a sound that still plays.
        RecyclerViewAdapter.mp.release();
        // The adapter ignores play clicks while playing is 1, so the flag must be cleared. mp
        // stays non-null after release, so a later adapter keeps it, and its first click releases
        // it again and creates a new player.
        RecyclerViewAdapter.playing = 0;
    }


    /**
     * Returns the live list rather than a copy, so RecyclerViewFragment's adapter and this
     * activity's adapter show the same MenuItem objects.
     */
    public List<Object> getRecyclerViewItems() {
        return this.mRecyclerViewItems;

    }


    /**
     * Wires recycler_view to a vertical LinearLayoutManager and a RecyclerViewAdapter over
     * mRecyclerViewItems. Nothing here calls notify methods, so the list must be complete before
     * this runs.
     */
    private void loadMenu()
    {
        final RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        // The RecyclerView's own size does not depend on its rows, which lets it skip a full
        // layout when the adapter contents change.
        mRecyclerView.setHasFixedSize(true);

        // Without a layout manager, RecyclerView lays out no rows at all.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Initialize a new instance of RecyclerView.Adapter class.
        mRecyclerView.setAdapter(new RecyclerViewAdapter(this, mRecyclerViewItems));
    }


    /**
     * Builds the rows from the Names array. Row i shows Names[i], so row 0 reads
     * "Fart Sound 1". Items are appended, so a second call would duplicate every row.
     */
    private void addMenuItems()
    {
        // Walks all 131 names, so the list always holds 131 MenuItems even though fewer rows are
        // shown.
        for (int i = 0; i < Names.length; i++) {
            MenuItem item = new MenuItem(Names[i]);

            mRecyclerViewItems.add(item);
        }
        // Runs after the loop so the adapter gets the full list when it is created.
        loadMenu();
    }



}
