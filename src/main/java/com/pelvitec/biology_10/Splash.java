/*
 * Shows a start screen for two seconds, then opens the category list and finishes. Waiting on a
 * background thread keeps the UI thread free while the layout is on screen.
 */
package com.pelvitec.biology_10;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Стартовая активность
 */
public class Splash extends AppCompatActivity {
    /**
     * Стартовая активность
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Animation animationSplash = AnimationUtils.loadAnimation(this, R.anim.mytransition);
        final Intent intent = new Intent(Splash.this, MainActivity.class);
        Thread myThread = new Thread()
        {
            @Override
            public void run() {
                try {
                    // Pauses the background thread for 2000 ms.
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finally {
                    // Inside finally, so the list still opens if the sleep is interrupted.
                    startActivity(intent);
                    // finish removes the splash screen from the back stack, so Back from the list
                    // does not return to it.
                    finish();
                }
            }
        };
        myThread.start();
    }
}
