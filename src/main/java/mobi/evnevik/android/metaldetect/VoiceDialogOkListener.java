/*
 * On "ok" in the sound dialog, stops any preview that is still playing, then dismisses the dialog.
 * The player is kept, not released; that happens on the next choice or when the settings screen is
 * destroyed.
 */
package mobi.evnevik.android.metaldetect;

import android.content.DialogInterface;

final class VoiceDialogOkListener implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which) {
        if (voiceListener.activity.player != null && voiceListener.activity.player.isPlaying()) {
            voiceListener.activity.player.stop();
        }
        voiceListener.activity.voiceDialog.dismiss();
    }

    final VoiceClickListener voiceListener;

    VoiceDialogOkListener(VoiceClickListener voiceclicklistener) {
        voiceListener = voiceclicklistener;
    }
}
