package mobi.evnevik.android.fw.io;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import mobi.evnevik.android.fw.not.NotifyResult;

/**
 * Static helpers that look up a named resource first under the "re/" folder of the assets, then as
 * a file in ResourceManager.resourceDir.
 */
public final class AssetUtil {



    /**
     * Open asset.
     *
     * <br/>
     * <b>NOTE</b>: Please remember to close the stream when you don't use it anymore. <br/><br/>
     *
     * @param context the context
     * @param name    the resource name
     * @return the asset input stream
     */
    public static InputStream openAsset(Context context, String name) {
        // Returns null when context is null, name is empty, or neither place holds the resource.
        // If both hold it, the asset wins. The caller owns the stream.
        InputStream stream = null;
        if (context != null && !TextUtils.isEmpty(name)) {
            AssetManager am = context.getAssets();
            stream = openAssetStream(am, name);
            // The directory is only tried after the asset open failed. The existence check comes
            // first, so openFileStream is not called for a name that is absent.
            if (stream == null && checkFileExists(name)) {
                stream = openFileStream(name);
            }
        }
        return stream;
    }

    /**
     * Resolve value.
     *
     * @param context the context
     * @param key     the key
     * @return the string
     */
    public static String resolveValue(Context context, ConfigKey key) {
        String value = null;
        // A null result or a null entry gives null rather than an exception.
        NotifyResult r = ResourceManager.resolve(context, true, key);
        if (r != null && r.getEntry() != null) {
            value = r.getEntry().getValue();
        }
        return value;
    }

    /**
     * Opens and closes the asset only to learn whether it exists, and any IOException counts as
     * absent. The name gets the "re/" prefix, so "a.txt" is looked up as "re/a.txt".
     */
    private static boolean checkAssetExists(AssetManager am, String name) {
        boolean b = false;
        if (am != null && !TextUtils.isEmpty(name)) {
            InputStream in = null;
            try {
                in = am.open("re/" + name);
                b = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }
        return b;
    }

    /**
     * Stays false until ResourceManager reports its directory ready, even if the file is already
     * there.
     */
    private static boolean checkFileExists(String name) {
        boolean b = false;
        if (ResourceManager.isResourceDirReady() && !TextUtils.isEmpty(name)) {
            File file = new File(ResourceManager.resourceDir, name);
            b = file.exists();
        }
        return b;
    }

    /**
     * Uses the same "re/" prefix as checkAssetExists. A missing asset gives null instead of
     * throwing.
     */
    private static InputStream openAssetStream(AssetManager am, String name) {
        InputStream stream = null;
        if (am != null && !TextUtils.isEmpty(name)) {
            try {
                stream = am.open("re/" + name);
            } catch (IOException e) {
                // ignore
            }
        }
        return stream;
    }

    /**
     * If the file disappears between the check and the open, this gives null.
     */
    private static InputStream openFileStream(String name) {
        InputStream stream = null;
        if (ResourceManager.isResourceDirReady() && !TextUtils.isEmpty(name)) {
            File file = new File(ResourceManager.resourceDir, name);
            try {
                stream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                // ignore
            }
        }
        return stream;
    }

    /**
     * Checks whether the resource exists in the assets or, failing that, in the resource directory.
     *
     * @param context          the context, may be null
     * @param assetsOrFileName the resource name
     * @return true if the resource was found
     */
    public static boolean exists2(Context context, String assetsOrFileName) {
        // Without a context only the resource directory can be searched.
        boolean b = false;
        if (context == null) {
            b = checkFileExists(assetsOrFileName);
        } else {
            b = checkAssetExists(context.getAssets(), assetsOrFileName);
            if (!b) {
                b = checkFileExists(assetsOrFileName);
            }
        }
        return b;
    }

    /**
     * Copy asset to files
     *
     * @param context  the context
     * @param filename the filename
     */
    public static void copyAssetToFiles(Context context, String filename) {
        // A null context makes the call do nothing.
        if (context != null) {
            File rootDirectory = context.getFilesDir();
            if (!rootDirectory.exists()) {
                rootDirectory.mkdir();
            }
            // The target file keeps the plain name, while the source is read from "re/" + filename
            // in the assets.
            File targetFile = new File(context.getFilesDir(), filename);
            // An existing copy is never overwritten, so a changed asset does not replace it.
            if (targetFile.exists()) {
                Logger.info(filename + " exists, return");
                return;
            }
            FileOutputStream fos = null;
            InputStream ins = null;
            try {
                ins = openAssetStream(context.getAssets(), filename);
                if (ins == null) {
                    throw new FileNotFoundException("re/" + filename);
                }
                fos = new FileOutputStream(targetFile);
                byte[] buffer = new byte[8192];
                int readLen = -1;
                // read returns -1 at end of stream, which ends the loop.
                while ((readLen = ins.read(buffer)) > 0) {
                    fos.write(buffer, 0, readLen);
                    fos.flush();
                }
            } catch (Exception e) {
                // A failed copy leaves no partial file, so a later call copies again.
                Logger.info(filename + " copy failed: " + e);
                targetFile.delete();
            } finally {
                // Closing happens in finally, so the streams are released whether or not the copy
                // succeeded.
                try {
                    if (ins != null)
                        ins.close();
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                    // ignore
                }
            }    
        }
            
    }

}
