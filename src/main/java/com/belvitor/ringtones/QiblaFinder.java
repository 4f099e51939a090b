/*
 * Turns a compass image to follow the device heading, using the accelerometer and magnetometer.
 * onResume registers for both sensors and onPause unregisters them, so readings only arrive while
 * the screen is visible. Each event smooths the latest readings and builds a rotation matrix from
 * them. The resulting azimuth then drives a short rotate animation that starts from the last angle
 * shown.
 */
package com.belvitor.ringtones;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.belvitor.utils.UtilsAnees;

public class QiblaFinder extends ParentActivity implements SensorEventListener {

    ImageView qiblaImage;

    private SensorManager sensorManager;

    /**
     * Smoothed gravity and magnetic vectors that start at zero. Each event updates one of them,
     * and both are used together for the rotation matrix.
     */
    private float[] mGravity = new float[3];
    private float[] mGeomagnetic = new float[3];

    private float azimuth = 0f;
    /**
     * Angle the image was last turned to, used as the start of the next animation.
     */
    private float currentAzimuth = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (isTablet(QiblaFinder.this)) {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);

                getLayoutInflater().inflate(R.layout.activity_qibla_finder, contentFrameLayout, true);
            } else {

                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);

                getLayoutInflater().inflate(R.layout.activity_qibla_finder, contentFrameLayout, true);
            }
        } catch (Exception e) {
            setContentView(R.layout.activity_qibla_finder);
        }
        UtilsAnees.setStatusBarColor(this, R.color.headerColor);
        showInterstitialAd(QiblaFinder.this);

        qiblaImage = findViewById(R.id.img_qibla_finder);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // This second call runs after the header colour call above, so the status bar ends up
        // black.
        UtilsAnees.setStatusBarColor(this, R.color.black);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SENSOR_DELAY_GAME gives a fast update rate for both sensors. Both are needed, because a
        // heading needs gravity and magnetic field together.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Holds the activity's lock while the shared reading arrays and angle fields are updated.
        synchronized (this) {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
// low-pass filter to smooth the sensor readings
                mGravity[0] = 0.97f * mGravity[0] + (1 - 0.97f) * sensorEvent.values[0];
                // Each new value contributes 3%. Starting from 0, a reading of 9.8 gives 0.03 ×
                // 9.8 = 0.294, so the value settles over many events.
                mGravity[1] = 0.97f * mGravity[1] + (1 - 0.97f) * sensorEvent.values[1];
                mGravity[2] = 0.97f * mGravity[2] + (1 - 0.97f) * sensorEvent.values[2];

            }

            if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                mGeomagnetic[0] = 0.97f * mGeomagnetic[0] + (1 - 0.97f) * sensorEvent.values[0];
                mGeomagnetic[1] = 0.97f * mGeomagnetic[1] + (1 - 0.97f) * sensorEvent.values[1];
                mGeomagnetic[2] = 0.97f * mGeomagnetic[2] + (1 - 0.97f) * sensorEvent.values[2];

            }
            float R[] = new float[9];
            float I[] = new float[9];
            // getRotationMatrix returns false when the two vectors cannot give an orientation, and
            // then the image is left as it is.
            boolean success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);
            if (success) {
                float orientation[] = new float[3];
                SensorManager.getOrientation(R, orientation);
// at this point, orientation contains the azimuth(direction), pitch and roll values.
                azimuth = (float) Math.toDegrees(orientation[0]);
                // Converts the −180..180 result to 0..360. For example, −90 becomes 270.
                azimuth = (azimuth + 360) % 360;

                // Angles are negated so the image turns against the heading and keeps pointing the
                // same way. The rotation starts from the last shown angle, taken within 180 degrees
                // of the new one so crossing north turns the short way.
                if (azimuth - currentAzimuth > 180) currentAzimuth += 360;
                else if (currentAzimuth - azimuth > 180) currentAzimuth -= 360;
                Animation anim = new RotateAnimation(-currentAzimuth, -azimuth,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);
                // Saved before the animation starts, so the next event begins from this heading.
                currentAzimuth = azimuth;
                anim.setDuration(1000);
                // A repeat count of 2 plays the turn three times. A new event's startAnimation
                // replaces whatever is still running.
                anim.setRepeatCount(2);
                anim.setFillAfter(true);
                qiblaImage.startAnimation(anim);
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
