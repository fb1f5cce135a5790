/*
 * Settings screen that loads a preference hierarchy and wires three entries: a threshold number, a
 * warning sound and a launcher shortcut. onCreate inflates the threshold and sound views once,
 * seeds them from the shared preferences and creates two empty dialogs. The click listeners
 * receive this activity and later fill, show and save through those same fields. The player field
 * is shared with the sound listener.
 */
package mobi.evnevik.android.metaldetect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class SettingActivity extends PreferenceActivity {
	/**
	 * Holds the same object as MetalDetectorActivity.prefs, so values saved here are read from
	 * that static field.
	 */
	SharedPreferences preferences;
	EditText thresholdInput;
	private Preference thresholdPref;
	private Preference shortcutPref;
	private Preference voicePref;
	public RadioButton voiceRadio0;
	public RadioButton voiceRadio1;
	public RadioButton voiceRadio2;
	public RadioButton voiceRadio3;
	public RadioButton voiceRadio4;
	private RadioGroup voiceRadioGroup;
	/**
	 * Replaced by VoiceCheckedListener on each sound choice and released in onDestroy.
	 */
	MediaPlayer player;

	View thresholdView;
	View voiceView;

	AlertDialog thresholdDialog;
	AlertDialog voiceDialog;

	public static void createShortcut(Context ctx) {
		// Builds a launcher broadcast whose extras carry the app name, icon and a launch intent,
		// so the shortcut opens the app like its launcher icon.
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// Disallow duplicate
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				ctx.getString(R.string.app_name));
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(ctx,
				R.drawable.icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		Intent intent = new Intent(ctx.getApplicationContext(),
				MetalDetectorActivity.class);
		intent.setAction(Intent.ACTION_MAIN);

		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		// Returns at once; a shortcut appears only if the launcher handles this broadcast.
		ctx.sendBroadcast(shortcut);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(2131034112);

		this.setTitle(this.getString(R.string.app_name));// 设置title为程序名

		preferences = MetalDetectorActivity.prefs;

		thresholdPref = findPreference("Thresholds");// 设置触发范围的对象
		voicePref = findPreference("warning_voice");// 设置声音的对象
		shortcutPref = findPreference("shortcut");// 设置快捷方式的对象

		// view
		LayoutInflater inflater = LayoutInflater.from(this);
		// Both views are inflated once and reused each time their dialog opens, so edits and radio
		// state persist between openings.
		thresholdView = inflater.inflate(R.layout.thresholds, null);
		voiceView = inflater.inflate(R.layout.alarm_sound, null);

		// dialog
		voiceRadioGroup = voiceView
				.findViewById(R.id.warning_sound_radio_group);

		voiceRadio0 = voiceView
				.findViewById(R.id.warning_sound_0);
		voiceRadio1 = voiceView
				.findViewById(R.id.warning_sound_1);
		voiceRadio2 = voiceView
				.findViewById(R.id.warning_sound_2);
		voiceRadio3 = voiceView
				.findViewById(R.id.warning_sound_3);
		voiceRadio4 = voiceView
				.findViewById(R.id.warning_sound_4);

		// Stored index 0 to 4 selects the matching radio; any other value falls back to the first.
		// The checks run before the listener is set at the end of onCreate, so seeding neither
		// saves nor plays a sound.
		switch (preferences.getInt("warning_voice", 0)) {
		case 0:
			voiceRadio0.setChecked(true);
			break;
		case 1:
			voiceRadio1.setChecked(true);
			break;
		case 2:
			voiceRadio2.setChecked(true);
			break;
		case 3:
			voiceRadio3.setChecked(true);
			break;
		case 4:
			voiceRadio4.setChecked(true);
			break;
		default:
			voiceRadio0.setChecked(true);
		}

		thresholdInput = thresholdView
				.findViewById(R.id.thresholds_input);
		// Shows the stored threshold, or 200 if none was saved.
		thresholdInput
				.setText(String.valueOf(preferences.getInt(
						"Thresholds", 200)));

		// Left empty here; the click listeners set title, view and button before each show.
		voiceDialog = new AlertDialog.Builder(this).create();
		thresholdDialog = new AlertDialog.Builder(this).create();

		voiceRadioGroup.setOnCheckedChangeListener(new VoiceCheckedListener(
				this));

		thresholdPref.setOnPreferenceClickListener(new ThresholdClickListener(
				this));

		shortcutPref
				.setOnPreferenceClickListener(new ShortcutClickListener(this));

		voicePref.setOnPreferenceClickListener(new VoiceClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Stops and releases any sound still held so the player is not left open after the screen
		// closes.
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
		}
		super.onDestroy();
	}

}
