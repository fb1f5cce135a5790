/*
 * Handles a click on the shortcut preference by calling SettingActivity.createShortcut with the
 * static MetalDetectorActivity.instance as context, not the stored activity, and returns false.
 */
package mobi.evnevik.android.metaldetect;

import android.preference.Preference;

final class ShortcutClickListener implements Preference.OnPreferenceClickListener {

    public final boolean onPreferenceClick(Preference preference) {
        SettingActivity.createShortcut(MetalDetectorActivity.instance);
        return false;
    }

    final SettingActivity activity;

    ShortcutClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }
}
