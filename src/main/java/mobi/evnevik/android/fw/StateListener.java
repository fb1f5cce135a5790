/*
 * Callback that AppManager calls on the main thread, scan gift first, once for each started
 * session.
 */
package mobi.evnevik.android.fw;

/**
 * Told by AppManager when a gift of the session is ready to show.
 */
public interface StateListener {

    void onWarningGiftReady();

    void onScanGiftReady();
}
