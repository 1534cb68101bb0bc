/*
 * Shows a two-column grid of 24 sound entries with a banner ad and an interstitial ad, and asks
 * for the draw-over-other-apps permission. onCreate makes the window full screen, sets the layout
 * and keeps the screen on, then builds the grid through addMenuItems and loadMenu before creating
 * both ads. The grid is handed to RecyclerViewAdapter_12, whose static player mp and flag playing
 * this screen clears in onDestroy. On back, a ready interstitial is shown and the screen only
 * finishes when that ad is hidden; otherwise it finishes at once.
 */
package com.peldeto.soundboard.coffindance.coffinSoundBoard;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScheduleActivity extends AppCompatActivity {
    /**
     * One MenuItem is built per label in this order, so the 24 labels fill 12 rows of the
     * two-column grid.
     */
    String[] Names = {"Coffin Sound 1", "Coffin Sound 2","Coffin Sound 3","Coffin Sound 4","Coffin Sound 5",
    "Coffin Sound 6", "Coffin Sound 7","Coffin Sound 8","Coffin Sound 9","Coffin Sound 10",
    "Coffin Sound 11", "Coffin Sound 12","Coffin Sound 13","Coffin Sound 14","Coffin Sound 15",
    "Coffin Sound 16", "Coffin Sound 17","Coffin Sound 18","Coffin Sound 19","Coffin Sound 20",
    "Coffin Sound 21", "Coffin Sound 22","Coffin Sound 23","Coffin Sound 24"};
    /**
     * Filled only by addMenuItems and given to the adapter as its data; a new instance starts with
     * an empty list, so recreation does not double the entries.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Matched against the request code in onActivityResult; changing it here changes both sides.
     */
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 2323;
    MaxAdView adView;
    /**
     * Must run after setContentView, since the banner_ad container is looked up in the current
     * layout; the banner fills the container's width at the banner_height dimension.
     */
    void createBannerAd() {
        adView = new MaxAdView(getResources().getString(R.string.Applovin_Banner), this);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);

        adView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
        adView.setBackgroundColor(Color.parseColor("#2b2b2d"));
        ViewGroup rootView = findViewById(R.id.banner_ad);
        rootView.addView(adView);
        adView.loadAd();
    }
    private MaxInterstitialAd interstitialAd;
    /**
     * Counts load failures in a row; it drives the retry delay and is reset to 0 on each
     * successful load.
     */
    private int retryAttempt;
    /**
     * The listener keeps one interstitial loaded: it reloads after the ad is hidden, after a
     * display failure and, with a delay, after a load failure.
     */
    void createInterstitialAd() {
        interstitialAd = new MaxInterstitialAd(getResources().getString(R.string.AppLovin_Interstitial), this);
        MaxAdListener maxAdListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                //  Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'

                // Reset retry attempt
                retryAttempt = 0;
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                // Finishing here completes the back press that showed the ad, so the screen closes
                // only once the user dismisses it.
                interstitialAd.loadAd();    // Load the next ad
                finish();
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // Retry with exponential backoff, capped at 64 seconds
                retryAttempt++;
                // Delay is 2 to the power of min(6, retryAttempt) seconds: attempt 1 waits 2 s,
                // attempt 3 waits 8 s, attempt 6 and every later one waits 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                // A Handler made without a looper posts to the thread that runs this callback.
                new Handler().postDelayed(() -> interstitialAd.loadAd(), delayMillis);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                interstitialAd.loadAd();    // Interstitial ad failed to display, load the next ad
            }

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onAdDisplayed(final MaxAd ad) {}
        };

        // Set before the first loadAd so that load's success or failure reaches the listener.
        interstitialAd.setListener( maxAdListener);

        // Start loading the first interstitial ad
        interstitialAd.loadAd();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < 40) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_schedule);

        // Keeps the display on for as long as this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Items are built on every start, also after recreation from saved state.
        addMenuItems();
        createBannerAd();
        createInterstitialAd();
        // Without the draw-over-other-apps grant the alarm cannot bring Transperent_Act up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) RequestPermission();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen ends a sound that still plays.
        RecyclerViewAdapter_12.mp.release();
        RecyclerViewAdapter_12.playing = 0;
    }
    @Override
    public void onBackPressed() {
        // isReady is true only after onAdLoaded; before any load succeeds, back closes the screen
        // directly.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        }else {
            finish();
        }
    }

    private void addMenuItems() {
        for (int i=0;i<Names.length;i++) {
            MenuItem recyclerViewItem=new MenuItem(Names[i]);
            mRecyclerViewItems.add(recyclerViewItem);
        }

        // Runs after the list is complete, so the adapter receives all 24 items at once.
        loadMenu();
    }


    /**
     * Initializes the RecyclerView with the menu items built from the sound names
     */
    private void loadMenu() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        // Item changes do not resize the RecyclerView, so it can skip a full relayout.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));



        RecyclerViewAdapter_12 adapter = new RecyclerViewAdapter_12(this, mRecyclerViewItems);
        recyclerView.setAdapter(adapter);
    }



    private void RequestPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The "package:" URI opens the settings page for this app only.
            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(myIntent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //Check if the application has draw over other apps permission or not?
        if(requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(this);
            }
        }

    }
}
