package mobi.evnevik.android.metaldetect;

import android.content.DialogInterface;

final class ThresholdSaveListener implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which) {
        android.content.SharedPreferences.Editor editor = thresholdListener.activity.preferences.edit();
        // The text must parse as an int. Empty or non-numeric input writes nothing and keeps the
        // stored threshold.
        try {
            editor.putInt("Thresholds", Integer.valueOf(thresholdListener.activity.thresholdInput.getText().toString()));
            editor.commit();
        } catch (NumberFormatException e) {
            // keep the stored threshold
        }
        thresholdListener.activity.thresholdDialog.dismiss();
    }

    final ThresholdClickListener thresholdListener;

    ThresholdSaveListener(ThresholdClickListener thresholdclicklistener) {
        thresholdListener = thresholdclicklistener;
    }
}
