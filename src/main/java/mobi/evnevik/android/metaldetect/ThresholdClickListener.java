/*
 * Handles a click on the threshold preference by filling the shared threshold dialog with its
 * title and the pre-inflated input view. It then adds an "ok" button whose ThresholdSaveListener
 * saves the typed value, and shows the dialog; returning false leaves default handling in place.
 */
package mobi.evnevik.android.metaldetect;

import android.preference.Preference;

final class ThresholdClickListener implements Preference.OnPreferenceClickListener {

    public final boolean onPreferenceClick(Preference preference) {
        activity.thresholdDialog.setTitle(activity.getString(R.string.threshold));
        activity.thresholdDialog.setView(activity.thresholdView);
        activity.thresholdDialog.setButton("ok", new ThresholdSaveListener(this));
        activity.thresholdDialog.show();
        return false;
    }

    final SettingActivity activity;

    ThresholdClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }
}
