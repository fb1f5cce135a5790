/*
 * Keeps one shared AppManager that points the framework's file folder at the app's storage and
 * starts sessions. init has to run before anything reads ResourceManager.resourceDir. start logs
 * the calling activity's class and queues a main-thread task, and that task tells the single
 * registered StateListener that both gifts are ready, the scan gift first. startFromNotification
 * only logs the id and then takes the same path as start.
 */
package mobi.evnevik.android.fw;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import mobi.evnevik.android.fw.io.Logger;
import mobi.evnevik.android.fw.io.ResourceManager;

/**
 * Starts the framework's sessions and reports their gifts.
 *
 * <br/>
 * <b>Stand-in</b>: the promotion service that supplies gifts is not rebuilt. A started session has
 * both gifts ready at once, and each gift shows a plain placeholder picture (see GIFTView).
 */
public final class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    /**
     * This is the only listener. Setting another replaces it, and null silences the reports. It is
     * read when the posted task runs, not when start is called.
     */
    private StateListener stateListener;

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Points ResourceManager at the app's files folder.
     */
    public void init(Context context) {
        ResourceManager.resourceDir = context.getApplicationContext().getFilesDir();
    }

    /**
     * Begins a session. The gifts are reported posted on the UI thread, so a listener set right
     * after this call still hears of them.
     */
    public void start(Activity activity) {
        Logger.info("session started by " + activity.getClass().getSimpleName());
        // Each start posts its own task, so calling start twice reports both gifts twice. If no
        // listener is set by the time the task runs, that round of reports is dropped, not kept
        // for later.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (stateListener != null) {
                    stateListener.onScanGiftReady();
                    stateListener.onWarningGiftReady();
                }
            }
        });
    }

    /**
     * Begins a session opened from a notification, recording the notification's id.
     */
    public void startFromNotification(Activity activity, String notificationId) {
        Logger.info("opened from notification " + notificationId);
        start(activity);
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }
}
