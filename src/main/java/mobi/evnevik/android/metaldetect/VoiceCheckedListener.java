/*
 * Reacts to a new warning sound choice by stopping and releasing any previous player, saving the
 * chosen index and playing that sound as a preview. Each radio maps to one index and one raw
 * sound, and the index order 0 to 4 matches the switch in SettingActivity.onCreate that restores
 * the checked radio.
 */
package mobi.evnevik.android.metaldetect;

import android.media.MediaPlayer;
import android.widget.RadioGroup;

final class VoiceCheckedListener implements RadioGroup.OnCheckedChangeListener {

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Stopping and releasing first keeps only one preview alive; the field is then overwritten
		// by the new player.
		if (activity.player != null) {
			if (activity.player.isPlaying()) {
				activity.player.stop();
			}
			activity.player.release();
		}
		// Compares against each radio's view id; for example, picking the third radio saves 2 and
		// plays the click sound.
		if (checkedId == activity.voiceRadio0.getId()) {
			android.content.SharedPreferences.Editor editor = activity.preferences
					.edit();
			// commit writes synchronously, so the choice is stored before playback starts.
			editor.putInt("warning_voice", 0);
			editor.commit();
			activity.player = MediaPlayer.create(
					activity.getApplicationContext(), R.raw.siren);
			activity.player.start();
		} else if (checkedId == activity.voiceRadio1.getId()) {
			android.content.SharedPreferences.Editor editor = activity.preferences
					.edit();
			editor.putInt("warning_voice", 1);
			editor.commit();
			activity.player = MediaPlayer.create(
					activity.getApplicationContext(), R.raw.warning);
			activity.player.start();
		} else if (checkedId == activity.voiceRadio2.getId()) {
			android.content.SharedPreferences.Editor editor = activity.preferences
					.edit();
			editor.putInt("warning_voice", 2);
			editor.commit();
			activity.player = MediaPlayer.create(
					activity.getApplicationContext(), R.raw.click);
			activity.player.start();
		} else if (checkedId == activity.voiceRadio3.getId()) {
			android.content.SharedPreferences.Editor editor = activity.preferences
					.edit();
			editor.putInt("warning_voice", 3);
			editor.commit();
			activity.player = MediaPlayer.create(
					activity.getApplicationContext(), R.raw.bells);
			activity.player.start();
		} else if (checkedId == activity.voiceRadio4.getId()) {
			android.content.SharedPreferences.Editor editor = activity.preferences
					.edit();
			editor.putInt("warning_voice", 4);
			editor.commit();
			activity.player = MediaPlayer.create(
					activity.getApplicationContext(), R.raw.anybody);
			activity.player.start();
		}
	}

	final SettingActivity activity;

	VoiceCheckedListener(SettingActivity settingactivity) {
		activity = settingactivity;
	}
}
