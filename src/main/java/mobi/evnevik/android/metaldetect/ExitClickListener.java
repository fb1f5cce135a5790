package mobi.evnevik.android.metaldetect;

import android.content.DialogInterface;

final class ExitClickListener implements android.content.DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialoginterface, int i) {
        // -1 is DialogInterface.BUTTON_POSITIVE. Only that button closes the activity; any other
        // button just dismisses the dialog.
        if (i == -1)
            activity.finish();
    }

    final MetalDetectorActivity activity;

    ExitClickListener(MetalDetectorActivity metaldetectoractivity) {
        activity = metaldetectoractivity;
    }
}
