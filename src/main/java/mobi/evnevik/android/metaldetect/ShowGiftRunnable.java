/*
 * Creates a GIFTView bound to the activity and stores it in warningGifView with GiftType.GIFT. It
 * then makes the warning_layout view visible; unlike the open variant, it never calls setActive.
 */
package mobi.evnevik.android.metaldetect;

import android.view.View;
import mobi.evnevik.android.fw.GIFTView;
import mobi.evnevik.android.fw.GiftType;

final class ShowGiftRunnable implements Runnable {

    public final void run() {
        activity.warningGifView = new GIFTView(activity);
        activity.warningGifView.bindActivity(activity);
        activity.warningGifView.setGiftType(GiftType.GIFT);
        activity.findViewById(R.id.warning_layout).setVisibility(View.VISIBLE);
    }

    final MetalDetectorActivity activity;

    ShowGiftRunnable(MetalDetectorActivity metaldetectoractivity) {
        activity = metaldetectoractivity;
    }
}
