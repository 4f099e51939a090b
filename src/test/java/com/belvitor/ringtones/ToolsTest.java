/*
 * Robolectric tests of the qibla compass, driven by shadow accelerometer and magnetometer events,
 * and of the tasbeeh tap counter. The qibla helper adds both shadow sensors after create but
 * before start and resume, so they are already in place when the screen is started. The read
 * helper feeds identical events to the shadow SensorManager. The angle helper plays the image's
 * animation to its end and recovers the final rotation from the resulting matrix.
 */
package com.belvitor.ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

    /** A qibla screen on a device with both sensors. */
    private QiblaFinder qibla() {
        ActivityController<QiblaFinder> controller = Robolectric.buildActivity(QiblaFinder.class).create();
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        return controller.start().resume().visible().get();
    }

    /** Sends the same reading ten times, as a device lying still gives them. */
    private void read(QiblaFinder qibla, Sensor sensor, float... values) {
        SensorManager sensors = (SensorManager) qibla.getSystemService(Context.SENSOR_SERVICE);
        for (int i = 0; i < 10; i++) {
            // Each event gets its own copy of the array, so a listener that keeps or changes one
            // event's values cannot alter the next event.
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values.clone()).setTimestamp(i).build());
        }
    }

    /** The angle the compass image ends at. */
    private float angle(Animation animation) {
        Transformation t = new Transformation();
        // The animation must be initialized with sizes (view and parent, 100 by 100 here) before
        // getTransformation will compute anything.
        animation.initialize(100, 100, 100, 100);
        // The first call at time 0 fixes the start time. The call at 10 000 ms lies past the end
        // of any animation shorter than that. Animation clamps the elapsed fraction to 1 when fill
        // is not enabled, so t ends up holding the final transform.
        animation.getTransformation(0, t);
        animation.getTransformation(10_000, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // For a rotation by θ, MSCALE_X is cos θ and MSKEW_Y is sin θ, so atan2 gives θ. For
        // example, -90° gives sin -1 and cos 0, hence atan2(-1, 0) = -90°.
        return (float) Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
    }

    @Test
    public void qiblaTurnsWithTheSensorReadings() {
        QiblaFinder qibla = qibla();
        // Gravity lies entirely along +z, as it does for a device lying flat with its screen up.
        read(qibla, accelerometer, 0, 0, 9.81f);
        // the field's north along the device's -x: the device's top points east (90°)
        read(qibla, magnetometer, -30, 0, -40);
        assertEquals(-90, angle(qibla.qiblaImage.getAnimation()), 0.5);
    }

    @Test
    public void noTurnUntilBothSensorsHaveReadings() {
        QiblaFinder qibla = qibla();
        read(qibla, accelerometer, 0, 0, 9.81f);
        // Only the accelerometer has reported, so no animation has been set on the image.
        assertNull(qibla.qiblaImage.getAnimation());
    }

    @Test
    public void tasbeehCountsTaps() {
        TasbeehActivity tasbeeh = Robolectric.buildActivity(TasbeehActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            tasbeeh.btn_counter.performClick();
        }
        assertEquals("3", tasbeeh.tv_counter.getText().toString());
    }
}
