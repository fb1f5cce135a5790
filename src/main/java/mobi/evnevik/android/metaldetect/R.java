package mobi.evnevik.android.metaldetect;

public final class R {
}
