/*
 * Full-screen screen that loops one of 24 raw sounds, picked by
 * RecyclerViewAdapter_12.sound_selector, and shows the ringing drawable through Glide. Tapping the
 * finish view or pressing back starts MainActivity12, stops playback, releases WakeLocker and
 * closes the screen. onDestroy frees the player in every case.
 */
package com.peldeto.soundboard.coffindance.coffinSoundBoard;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class Transperent_Act extends AppCompatActivity {
    RelativeLayout finish;
MediaPlayer mediaPlayer;
    /**
     * Indexed by sound_selector, which must be 0 to 23; any other value throws
     * ArrayIndexOutOfBoundsException in onCreate.
     */
    int sounds[] = {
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
            R.raw.coffin_song24};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < 40) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.transparent);
        mediaPlayer = MediaPlayer.create(this, sounds[RecyclerViewAdapter_12.sound_selector]);
        mediaPlayer.start();
        // Set after start, looping still applies to the current playback and repeats it until
        // stop.
        mediaPlayer.setLooping(true);
        ImageView myImageView = findViewById(R.id.imageView);
        // Glide ties the load to this activity, so it stops when the activity is destroyed.
        Glide.with(this).load(R.drawable.ringing).into(myImageView);
        finish = findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback stops, the wake lock that AlarmReceiver took is released and a new
                // MainActivity12 is started, the same as on back.
                Intent intent=new Intent(Transperent_Act.this,MainActivity12.class);
                startActivity(intent);
                mediaPlayer.stop();
                WakeLocker.release();
                finish();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the steps after it still run before
        // the activity goes away.
        super.onBackPressed();
        startActivity(new Intent(this,MainActivity12.class));
        mediaPlayer.stop();
        WakeLocker.release();
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also on rotation or when the system closes the screen, so no looping player is left.
        mediaPlayer.release();
    }
}
