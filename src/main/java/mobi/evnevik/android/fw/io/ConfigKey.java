/*
 * Ties each configuration key to the string resource id that ResourceManager.resolve reads its
 * value from.
 */
package mobi.evnevik.android.fw.io;

import mobi.evnevik.android.metaldetect.R;

/**
 * The configuration values of the app, each held in a string resource of the same name.
 */
public enum ConfigKey {
    EVNEVIK_CHANNEL(R.string.EVNEVIK_CHANNEL),
    EVNEVIK_AD_SDK_ID(R.string.EVNEVIK_AD_SDK_ID),
    EVNEVIK_APP_LANG_DEF(R.string.EVNEVIK_APP_LANG_DEF);

    /**
     * The field is package-private, so only classes in this package can read the id.
     */
    final int resId;

    ConfigKey(int resId) {
        this.resId = resId;
    }
}
