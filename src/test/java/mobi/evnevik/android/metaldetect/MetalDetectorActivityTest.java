/*
 * Runs the main detector screen under Robolectric with a fake magnetometer and checks what a user
 * sees, hears and feels. device() prepares fresh shared statics before each test. start() adds the
 * sensor, builds the activity through setup and drains the main looper, so AppManager's posted
 * gift reports have arrived. read() sends one x,y,z reading and returns the value text. The other
 * test classes in this package import these helpers and fields, so changing their signatures
 * affects them too.
 */
package mobi.evnevik.android.metaldetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import mobi.evnevik.android.fw.ExitDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MetalDetectorActivityTest {

    // each test has its own application and device
    static Application app;
    static SensorManager sensors;
    static Sensor magnetometer;

    @Before
    public void device() {
        // Every media source is given a 200 ms length and no preparation delay, so MediaPlayer can
        // be prepared and played for any sound resource.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        app = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The sensor is created here but only added to the device in start(). This lets a test
        // build the activity without one.
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    }

    static ActivityController<MetalDetectorActivity> start(Intent intent) {
        shadowOf(sensors).addSensor(magnetometer);
        ActivityController<MetalDetectorActivity> controller = Robolectric.buildActivity(MetalDetectorActivity.class, intent).setup();
        // Draining the main looper runs the tasks posted during setup, such as the gift reports,
        // before a test looks at the screen.
        idle();
        return controller;
    }

    static MetalDetectorActivity start() {
        return start(new Intent(app, MetalDetectorActivity.class)).get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TextView read(MetalDetectorActivity activity, float x, float y, float z) {
        // Every event carries the same timestamp. The shown value is the field's length, so 30,
        // 40, 0 gives sqrt(900 + 1600) = 50.0.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[] {x, y, z}).setTimestamp(1L).build());
        return activity.findViewById(R.id.value_text);
    }

    static MediaPlayer player(MetalDetectorActivity activity) {
        // Reads the activity's private alarmPlayer field by name, so renaming that field breaks
        // these tests.
        return ReflectionHelpers.getField(activity, "alarmPlayer");
    }

    static int drawable(View view) {
        // Reports which drawable resource the view's background was made from, for comparison with
        // fixed ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTheFieldStrengthInTheDigitalFont() {
        TextView value = read(start(), 30, 40, 0);
        assertEquals("50.0", value.getText().toString());
        // Any typeface other than the default is accepted as the digital font.
        assertNotEquals(Typeface.DEFAULT, value.getTypeface());
    }

    @Test
    public void unitTwoMultipliesValueAndThresholdByTen() {
        // commit() writes synchronously, so the value is in place before the activity reads it
        // during start().
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Unit", "2").commit();
        MetalDetectorActivity activity = start();
        TextView value = read(activity, 30, 40, 0);
        // With unit 2, the reading of 50 shows as 500.0 but stays green, which means the threshold
        // of 200 is scaled as well. 150, 200, 0 has length 250, or 2500 once scaled, and turns
        // red.
        assertEquals("500.0", value.getText().toString());
        assertEquals(Color.GREEN, value.getCurrentTextColor());
        assertEquals(0x7f02001c, drawable(activity.findViewById(R.id.unit_icon)));
        assertEquals(Color.RED, read(activity, 150, 200, 0).getCurrentTextColor());
    }

    @Test
    public void alertsAboveTheThresholdAndVibratesOncePerCrossing() {
        MetalDetectorActivity activity = start();
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        // The unit icon for the default unit is checked against a fixed id before any reading is
        // sent.
        assertEquals(0x7f020035, drawable(activity.findViewById(R.id.unit_icon)));
        // A length of 250 is above the threshold, so the red text, alert icon, max label,
        // indicator, sound and a 500 ms vibration all switch on.
        assertEquals(Color.RED, read(activity, 150, 200, 0).getCurrentTextColor());
        assertTrue(activity.findViewById(R.id.alert_icon).isShown());
        assertTrue(activity.findViewById(R.id.max_label).isShown());
        assertEquals(0x7f02001f, drawable(activity.findViewById(R.id.indicator)));
        assertTrue(player(activity).isPlaying());
        assertEquals(500, vibrator.getMilliseconds());
        // Resetting the vibrator record shows that a second loud reading in a row does not vibrate
        // again.
        ShadowVibrator.reset();
        read(activity, 300, 400, 0);
        assertEquals(0, vibrator.getMilliseconds());

        // the threshold itself counts as quiet
        assertEquals(Color.GREEN, read(activity, 0, 200, 0).getCurrentTextColor());
        // A reading of exactly 200 turns the alert off and stops the sound. The next loud reading
        // then counts as a new crossing and vibrates again.
        assertFalse(activity.findViewById(R.id.alert_icon).isShown());
        assertFalse(activity.findViewById(R.id.min_label).isShown());
        assertEquals(0x7f020017, drawable(activity.findViewById(R.id.indicator)));
        assertFalse(player(activity).isPlaying());
        read(activity, 300, 400, 0);
        assertEquals(500, vibrator.getMilliseconds());
    }

    @Test
    public void voiceButtonTurnsDetectionOffAndOn() {
        // The controller is kept so the activity can be paused and resumed like a real screen
        // change.
        ActivityController<MetalDetectorActivity> controller = start(new Intent(app, MetalDetectorActivity.class));
        MetalDetectorActivity activity = controller.get();
        View voice = activity.findViewById(R.id.voice_button);
        voice.performClick();
        // The pause and resume show that the off choice survives a resume, because no sensor
        // listener comes back.
        controller.pause().resume();
        assertFalse(shadowOf(sensors).hasListener(activity));
        assertEquals(0x7f020007, drawable(voice));
        assertEquals(app.getString(0x7f09001a), ShadowToast.getTextOfLatestToast());
        voice.performClick();
        // Turning detection back on registers for the magnetometer again, and a loud reading plays
        // the alarm.
        assertTrue(shadowOf(sensors).hasListener(activity, magnetometer));
        assertEquals(0x7f02001d, drawable(voice));
        assertEquals(app.getString(0x7f090019), ShadowToast.getTextOfLatestToast());
        read(activity, 300, 400, 0);
        assertTrue(player(activity).isPlaying());
    }

    @Test
    public void toastsWithoutAMagnetometer() {
        // This activity is built without start(), so the device has no magnetometer and the screen
        // is expected to show a toast.
        Robolectric.buildActivity(MetalDetectorActivity.class).setup();
        assertEquals(app.getString(0x7f090009), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void iconsOpenSettingsAndAbout() {
        MetalDetectorActivity activity = start();
        activity.findViewById(R.id.settings_icon).performClick();
        // Each icon is expected to start its screen by explicit class.
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.about_icon).performClick();
        assertEquals(About.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giftsShowAndBackClosesThemBeforeTheExitDialog() {
        MetalDetectorActivity activity = start();
        // start() has already drained the looper, so the gift reports have arrived and the scan
        // gift is showing.
        assertTrue(activity.scanGifView.isShowing());
        // With a gift open, back must be used up by closing the gift, not by the exit prompt.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.scanGifView.isShowing());

        // The view with id warning_layout acts as the gift button here and must be visible.
        View giftButton = activity.findViewById(R.id.warning_layout);
        assertTrue(giftButton.isShown());
        giftButton.performClick();
        assertTrue(activity.warningGifView.isShowing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.warningGifView.isShowing());
        // Closing the warning gift with back leaves the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitDialogOkFinishesAndCancelDoesNot() {
        MetalDetectorActivity activity = start();
        // The scan gift is closed first so that back goes straight to the exit prompt.
        activity.scanGifView.dismiss();
        // Cancel is tried before OK because OK finishes the activity, and the cancel check needs
        // it still running.
        for (int button : new int[] {R.id.dialog_ex_btn_cancel, R.id.dialog_ex_btn_ok}) {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            // Both buttons must close the ExitDialog, and only OK finishes the activity.
            assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(button == R.id.dialog_ex_btn_ok, activity.isFinishing());
        }
    }

    @Test
    public void notificationStartPassesTheIdOnAndDropsItsExtras() {
        // The extras from not_de together with stat 1 mark a notification start. rid_n2 carries
        // the id that is expected to appear in the log.
        Intent intent = new Intent(app, MetalDetectorActivity.class)
                .putExtra("from", "not_de").putExtra("stat", "1").putExtra("rid_n2", "n42");
        Intent seen = start(intent).get().getIntent();
        // Both marker extras are expected to be gone from the intent once the start has been
        // handled.
        assertNull(seen.getStringExtra("from"));
        assertNull(seen.getStringExtra("stat"));
        assertTrue(logged("evnevik", "opened from notification n42"));

        // The log is cleared so the second start is judged only on its own lines.
        ShadowLog.clear();
        // With stat 0, the extras stay and the start is logged as an ordinary session.
        seen = start(new Intent(app, MetalDetectorActivity.class).putExtra("from", "not_de").putExtra("stat", "0")).get().getIntent();
        assertEquals("not_de", seen.getStringExtra("from"));
        assertFalse(logged("evnevik", "opened from notification"));
        assertTrue(logged("evnevik", "session started"));
    }

    @Test
    public void alarmPlayerFollowsTheStoredSoundAndIsReleasedOnPause() {
        // Stored sounds 3 and 7 are each expected to select a fixed raw resource.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("warning_voice", 3).commit();
        ActivityController<MetalDetectorActivity> controller = start(new Intent(app, MetalDetectorActivity.class));
        MediaPlayer player = player(controller.get());
        assertEquals(0x7f060003, shadowOf(player).getSourceResId());
        controller.pause();
        // Pause must release the player fully, so it reaches the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("warning_voice", 7).commit();
        // Resume builds a new player from the value stored at that moment, so a change made while
        // paused is used.
        controller.resume();
        assertEquals(0x7f060000, shadowOf(player(controller.get())).getSourceResId());
    }

    @Test
    public void tracksThePageViewAndStopsTheSession() {
        // Destroying right after start must leave both analytics lines in the log.
        start(new Intent(app, MetalDetectorActivity.class)).destroy();
        assertTrue(logged("analytics", "page view /metaldetector_18"));
        assertTrue(logged("analytics", "session stopped"));
    }

    /**
     * Searches only the lines under the given tag and matches any line that contains the text, not
     * only whole messages.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
