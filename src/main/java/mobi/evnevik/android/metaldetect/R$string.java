package mobi.evnevik.android.metaldetect;

/**
 * String resource ids. These must match the built resource table.
 */
public final class R$string {
	public static final int EVNEVIK_CHANNEL = 0x7f09002d;
	public static final int EVNEVIK_AD_SDK_ID = 0x7f09002e;
	public static final int EVNEVIK_APP_LANG_DEF = 0x7f09002f;

    public final static int app_name = 0x7f090001;
}
