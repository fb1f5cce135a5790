/*
 * Handles a click on the sound preference by putting the pre-inflated radio view into the shared
 * sound dialog. It adds an "ok" button handled by VoiceDialogOkListener, shows the dialog and
 * returns false.
 */
package mobi.evnevik.android.metaldetect;

import android.preference.Preference;

final class VoiceClickListener implements Preference.OnPreferenceClickListener {

    public final boolean onPreferenceClick(Preference preference) {
        activity.voiceDialog.setTitle(activity.getString(R.string.warning_pref_sound));
        activity.voiceDialog.setView(activity.voiceView);
        activity.voiceDialog.setButton("ok", new VoiceDialogOkListener(this));
        activity.voiceDialog.show();
        return false;
    }

    final SettingActivity activity;

    VoiceClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }
}
