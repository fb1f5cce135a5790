/*
 * Builds a new GIFTView bound to the activity, stores it in the activity's scanGifView field, sets
 * it to GiftType.OPEN and activates it, so each run replaces the earlier view.
 */
package mobi.evnevik.android.metaldetect;

import mobi.evnevik.android.fw.GIFTView;
import mobi.evnevik.android.fw.GiftType;

final class OpenGiftRunnable implements Runnable {

    public final void run() {
        activity.scanGifView = new GIFTView(activity);
        activity.scanGifView.bindActivity(activity);
        activity.scanGifView.setGiftType(GiftType.OPEN);
        activity.scanGifView.setActive(true);
    }

    final MetalDetectorActivity activity;

    OpenGiftRunnable(MetalDetectorActivity metaldetectoractivity) {
        activity = metaldetectoractivity;
    }
}
