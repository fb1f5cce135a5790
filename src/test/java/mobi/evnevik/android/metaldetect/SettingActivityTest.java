/*
 * Opens the settings screen the way the main screen does and changes each setting through its list
 * item and dialog. It then resumes the paused main screen to check that the setting took effect
 * there. The shared device fields and helpers come from MetalDetectorActivityTest, whose device()
 * is called directly because this class has its own setup.
 */
package mobi.evnevik.android.metaldetect;

import static mobi.evnevik.android.metaldetect.MetalDetectorActivityTest.app;
import static mobi.evnevik.android.metaldetect.MetalDetectorActivityTest.idle;
import static mobi.evnevik.android.metaldetect.MetalDetectorActivityTest.player;
import static mobi.evnevik.android.metaldetect.MetalDetectorActivityTest.read;
import static mobi.evnevik.android.metaldetect.MetalDetectorActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private ActivityController<MetalDetectorActivity> main;
    private SettingActivity settings;
    private SharedPreferences prefs;

    @Before
    public void openFromTheMainScreen() {
        new MetalDetectorActivityTest().device();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A threshold of 150 is stored before the main screen starts, so the threshold dialog has
        // a known value to show.
        prefs.edit().putInt("Thresholds", 150).commit();
        main = start(new Intent(app, MetalDetectorActivity.class));
        main.get().findViewById(R.id.settings_icon).performClick();
        // The main screen is paused as it would be while settings covers it. Each test's
        // main.resume() then plays the return to it.
        main.pause();
        // Settings is built from the intent the settings icon started.
        settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
    }

    /**
     * The list position picks the setting: 0 is the threshold, 1 the warning sound, 2 and 3 the
     * sound and vibration toggles, 4 the unit and 5 the shortcut. The method returns the latest
     * alert dialog, which is an earlier one if this click opened none.
     */
    private AlertDialog click(int position) {
        shadowOf(settings.getListView()).performItemClick(position);
        // Idling lets any dialog shown after the click appear before it is fetched.
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void pickedSoundIsStoredPlayedAndUsedByTheMainScreen() {
        AlertDialog dialog = click(1);
        // With no sound stored yet, the first choice is expected to be checked.
        assertTrue(settings.voiceRadio0.isChecked());
        dialog.findViewById(R.id.warning_sound_2).performClick();
        assertEquals(2, prefs.getInt("warning_voice", 0));
        // Picking the second sound stores 2 and plays a preview at once.
        assertEquals(R.raw.click, shadowOf(settings.player).getSourceResId());
        assertTrue(settings.player.isPlaying());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // OK closes the dialog and stops the preview.
        assertFalse(settings.player.isPlaying());
        main.resume();
        // After resume, the main screen's alarm uses the same sound.
        assertEquals(R.raw.click, shadowOf(player(main.get())).getSourceResId());
    }

    @Test
    public void thresholdDialogShowsAndStoresTheThresholdTheMainScreenUses() {
        AlertDialog dialog = click(0);
        EditText field = dialog.findViewById(R.id.thresholds_input);
        assertEquals("150", field.getText().toString());
        // An empty entry confirmed with OK must keep the old value of 150 rather than store zero
        // or fail.
        field.setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(150, prefs.getInt("Thresholds", 0));
        // The result of this second click is not kept. The test reuses the first dialog and field,
        // so it expects the same dialog to be shown again.
        click(0);
        field.setText("40");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(40, prefs.getInt("Thresholds", 0));
        main.resume();
        // With a threshold of 40, a reading of length 50 now counts as loud and turns red.
        assertEquals(Color.RED, read(main.get(), 30, 40, 0).getCurrentTextColor());
    }

    @Test
    public void shortcutAsksTheLauncherForAnIconThatStartsTheMainScreen() {
        // Position 5 sends a broadcast rather than opening a dialog, and the last broadcast sent
        // is the one checked.
        click(5);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent shortcut = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(app.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // The icon is matched by resource name, which is the form the shortcut extra carries.
        assertEquals(app.getResources().getResourceName(R.drawable.icon), icon.resourceName);
        Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MetalDetectorActivity.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void soundVibrationAndUnitPreferencesReachTheMainScreen() {
        // Items 2 and 3 switch off sound and vibration, as the silent player and zero vibration
        // below show. Item 4 opens a list whose second entry stores unit 2.
        click(2);
        click(3);
        shadowOf(click(4).getListView()).performItemClick(1);
        idle();
        assertEquals("2", prefs.getString("Unit", "1"));
        main.resume();
        TextView value = read(main.get(), 30, 40, 0);
        // Unit 2 scales both the value and the threshold by ten, as in the main-screen test.
        assertEquals("500.0", value.getText().toString());
        assertEquals(Color.GREEN, value.getCurrentTextColor());
        assertEquals(Color.RED, read(main.get(), 150, 200, 0).getCurrentTextColor());
        // With both switched off, the loud reading neither plays a sound nor vibrates.
        assertFalse(player(main.get()).isPlaying());
        assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
