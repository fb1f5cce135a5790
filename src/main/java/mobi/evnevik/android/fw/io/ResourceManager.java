/*
 * Holds the framework's shared file folder and turns configuration keys into their values. The
 * folder is a public static field with no default, so it stays null until AppManager.init sets it.
 * resolve needs a Context and reads the key's string resource on every call.
 */
package mobi.evnevik.android.fw.io;

import android.content.Context;

import java.io.File;
import java.util.AbstractMap;

import mobi.evnevik.android.fw.not.NotifyResult;

/**
 * Where the framework keeps its files, and the values of its configuration keys.
 */
public final class ResourceManager {

    /**
     * The folder that AssetUtil searches after the assets. AppManager.init sets it to the app's
     * files folder.
     */
    public static File resourceDir;

    /**
     * Returns false both before init and after the folder has been deleted.
     */
    public static boolean isResourceDirReady() {
        return resourceDir != null && resourceDir.exists();
    }

    /**
     * Gives the key's value from the app's string resources. The promotion service, which could
     * send newer values, is not rebuilt, so the flag that would ask it first changes nothing.
     */
    public static NotifyResult resolve(Context context, boolean remote, ConfigKey key) {
        // The key and its string are paired in an immutable entry, so calling setValue on it
        // throws. A key whose resource is missing makes getString throw instead of returning null.
        return new NotifyResult(new AbstractMap.SimpleImmutableEntry<ConfigKey, String>(key,
                context.getString(key.resId)));
    }
}
