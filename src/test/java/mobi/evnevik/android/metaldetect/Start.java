/*
 * main passes the command-line readings through a system property because JUnit builds the test
 * class itself and takes no arguments, so the single test reads them back from there. Failure
 * traces go to stderr, and the exit status is 0 only when the run succeeded. For example, the
 * argument 30,40,0 prints "30,40,0 -> 50.0, green, alert icon hidden".
 */
package mobi.evnevik.android.metaldetect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * The start, not a test: it does the host's part under Robolectric and no more. It starts the
 * launcher activity as the launcher does, gives the device a magnetometer, sends it the x,y,z
 * readings of the command line and prints what the screen shows after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Each argument is one reading. Joining them with spaces and later splitting on whitespace
        // turns the two arguments 30,40,0 and 150,200,0 back into two readings.
        System.setProperty("readings", String.join(" ", args));
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // the device's media codecs
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensorManager).addSensor(magnetometer);

        // The launcher activity is found from the manifest rather than from a named class, so this
        // starts whichever activity the launcher would start.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException at once if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Draining the main looper delivers the work posted during setup, such as the gift
        // reports, before any reading is sent.
        shadowOf(Looper.getMainLooper()).idle();

        TextView value = activity.findViewById(R.id.value_text);
        // Trimming first keeps leading spaces from producing an empty first reading. With no
        // arguments, the one empty reading makes parseFloat throw, which fails the run.
        for (String reading : System.getProperty("readings").trim().split("\\s+")) {
            // A reading with fewer than three comma-separated numbers throws
            // ArrayIndexOutOfBoundsException, and any numbers beyond three are ignored.
            String[] xyz = reading.split(",");
            float[] values = {Float.parseFloat(xyz[0]), Float.parseFloat(xyz[1]), Float.parseFloat(xyz[2])};
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(magnetometer).setValues(values).setTimestamp(1L).build());
            int colour = value.getCurrentTextColor();
            // Colours other than pure red or green print as eight-digit ARGB hex, so 0xFF0000FF
            // prints as #FF0000FF.
            System.out.println(reading + " -> " + value.getText() + ", "
                    + (colour == Color.RED ? "red" : colour == Color.GREEN ? "green" : String.format("#%08X", colour))
                    + ", alert icon " + (activity.findViewById(R.id.alert_icon).isShown() ? "shown" : "hidden"));
        }
    }
}
