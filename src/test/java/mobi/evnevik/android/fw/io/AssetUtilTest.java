/*
 * Checks AssetUtil's file lookup, asset copy and configuration reads under Robolectric. Each test
 * first runs the same init the app runs, so the resource folder is set. The tests rely on the
 * packaged assets' re/ folder holding both gift pictures.
 */
package mobi.evnevik.android.fw.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import mobi.evnevik.android.fw.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AssetUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void initAsTheAppDoes() {
        // This sets resourceDir to the app's files folder, which the notes.txt lookups below
        // depend on.
        AppManager.getInstance().init(context);
    }

    private static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void findsAssetsUnderReThenFilesInTheResourceFolder() throws Exception {
        assertTrue(AssetUtil.exists2(context, "gift_open.png"));
        // The asset is read straight from re/ and compared byte for byte. openAsset must therefore
        // find it there without the caller naming the folder.
        assertArrayEquals(read(context.getAssets().open("re/gift_open.png")), read(AssetUtil.openAsset(context, "gift_open.png")));

        // notes.txt is absent at first. Writing it into the files folder makes both calls find it.
        assertFalse(AssetUtil.exists2(context, "notes.txt"));
        assertNull(AssetUtil.openAsset(context, "notes.txt"));
        Files.write(new File(context.getFilesDir(), "notes.txt").toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        assertTrue(AssetUtil.exists2(context, "notes.txt"));
        // With a null Context only the files-folder copy is expected to be found. That is why the
        // asset-only gift_open.png reports false at the end.
        assertTrue(AssetUtil.exists2(null, "notes.txt"));
        assertEquals("kept", new String(read(AssetUtil.openAsset(context, "notes.txt")), StandardCharsets.UTF_8));

        // Empty and null names are expected to give false and null rather than throw.
        assertFalse(AssetUtil.exists2(context, ""));
        assertNull(AssetUtil.openAsset(context, null));
        assertFalse(AssetUtil.exists2(null, "gift_open.png"));
    }

    @Test
    public void copiesAnAssetIntoTheFilesFolderOnce() throws Exception {
        File copy = new File(context.getFilesDir(), "gift_gift.png");
        AssetUtil.copyAssetToFiles(context, "gift_gift.png");
        assertArrayEquals(read(context.getAssets().open("re/gift_gift.png")), Files.readAllBytes(copy.toPath()));
        // The copy is overwritten with a single byte and then copied again. The byte surviving
        // shows that an existing file is left alone.
        Files.write(copy.toPath(), new byte[] {1});
        AssetUtil.copyAssetToFiles(context, "gift_gift.png");
        assertArrayEquals(new byte[] {1}, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void resolvesEachConfigKeyToItsString() {
        // Each key is compared with the string behind a fixed resource id, read through the same
        // Context.
        assertEquals(context.getString(0x7f09002d), AssetUtil.resolveValue(context, ConfigKey.EVNEVIK_CHANNEL));
        assertEquals(context.getString(0x7f09002e), AssetUtil.resolveValue(context, ConfigKey.EVNEVIK_AD_SDK_ID));
        assertEquals(context.getString(0x7f09002f), AssetUtil.resolveValue(context, ConfigKey.EVNEVIK_APP_LANG_DEF));
    }
}
