/*
 * Shows the splash layout with the header status-bar colour. A background thread waits three
 * seconds, then switches to the UI thread to open StartActivity tagged with from=splash.
 */
package com.belvitor.ringtones;

import android.content.Intent;
import android.os.Bundle;

import com.belvitor.utils.UtilsAnees;

public class SplashActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilsAnees.setStatusBarColor(this, R.color.headerColor);
        setContentView(R.layout.activity_splash);
        GoApp();

    }

    public void GoApp() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Sleeping on a separate thread keeps the UI thread free, but starting the
                    // next activity has to happen back on it, hence runOnUiThread.
                    sleep(3000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Left with Back (or destroyed) during the wait: open nothing.
                            if (isFinishing() || isDestroyed()) return;
                            Intent i = new Intent(SplashActivity.this, StartActivity.class);
                            i.putExtra("from", "splash");
                            startActivity(i);
                            // Finishing takes the splash off the back stack, so Back from
                            // StartActivity does not return here.
                            finish();

                        }
                    });

                } catch (Exception e) {
                }
            }
        };
        thread.start();
    }


}
