/*
 * A dialog that fills itself with one ImageView and loads a gift picture into it by type name, so
 * GiftType.OPEN becomes gift_open.png looked up through AssetUtil. setGiftType fills the picture.
 * setActive and show(boolean) open or close the dialog. The back key and release both close it,
 * and release also drops the bitmap.
 */
package mobi.evnevik.android.fw;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import mobi.evnevik.android.fw.io.AssetUtil;

/**
 * Shows a gift over its activity. The promotion service is not rebuilt, so a gift is the plain
 * placeholder picture of its type, read from the assets' re/ folder (gift_open.png, gift_gift.png).
 */
public class GIFTView extends Dialog {

    /**
     * Created once in the constructor. Each setGiftType replaces its bitmap, and release clears
     * it.
     */
    private final ImageView picture;

    public GIFTView(Activity activity) {
        super(activity);
        picture = new ImageView(activity);
        setContentView(picture);
    }

    public void bindActivity(Activity activity) {
        setOwnerActivity(activity);
    }

    public void setGiftType(GiftType type) {
        // Locale.ROOT keeps the lower-casing of the enum name the same on every device language,
        // so OPEN always gives gift_open.png.
        InputStream in = AssetUtil.openAsset(getContext(), "gift_" + type.name().toLowerCase(Locale.ROOT) + ".png");
        // A missing asset leaves the current picture as it is, and no error is raised.
        if (in != null) {
            picture.setImageBitmap(BitmapFactory.decodeStream(in));
            // The stream is closed only after decoding, because the decoder reads from it. By then
            // the bitmap is already set, so a failed close changes nothing.
            try {
                in.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * An active gift shows at once.
     */
    public void setActive(boolean active) {
        // Passing false closes the dialog, so setActive(false) behaves the same as dismiss().
        show(active);
    }

    public void show(boolean visible) {
        if (visible) {
            show();
        } else {
            dismiss();
        }
    }

    /**
     * Back closes the gift.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        // Keys other than back keep the dialog's usual handling.
        return super.onKeyDown(keyCode, event);
    }

    public void release() {
        dismiss();
        // Clearing the drawable lets go of the decoded bitmap. A later setGiftType can fill it
        // again.
        picture.setImageDrawable(null);
    }
}
