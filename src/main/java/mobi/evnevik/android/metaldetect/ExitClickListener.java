package mobi.evnevik.android.metaldetect;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which) {
        // Only the positive button closes the activity; any other button just dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE)
            activity.finish();
    }

    final MetalDetectorActivity activity;

    ExitClickListener(MetalDetectorActivity metaldetectoractivity) {
        activity = metaldetectoractivity;
    }
}
