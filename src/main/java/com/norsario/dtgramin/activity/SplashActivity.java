/*
 * Shows the splash layout and, after a three-second wait on a background thread, opens the home
 * screen unless the splash is already finishing. Leaving the screen finishes it, which cancels
 * that launch.
 */
package com.norsario.dtgramin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.norsario.dtgramin.R;

public class SplashActivity extends Activity {
    boolean login_flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);


        Thread timerThread = new Thread() {
            public void run() {
                try {
                    // The wait runs off the main thread, so the splash stays drawn during it.
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Being in finally, the launch still happens if the sleep is interrupted.
                    Intent intenet = new Intent(SplashActivity.this, HomeActivity.class);

                    // onPause finishes the splash, so a user who left it is not pulled back.
                    if (!isFinishing())
                        startActivity(intenet);
                }
            }
        };
        timerThread.start();
        // Only the extra's presence matters; its text is never shown.
        String uncaughtExceptionMsg = getIntent().getStringExtra("uncaughtException");
        if (uncaughtExceptionMsg != null)
            Toast.makeText(this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}
