/*
 * Drives the About screen as a user would, opening it with the exact intent the main screen's
 * about icon sends. The tests check the version text and background, the close button and back
 * key, the plain links and share, and the targeted shares. Where a targeted share goes depends on
 * the default locale and on which apps the device reports as installed. Two tests change the
 * default locale, so it is saved when each test instance is built and restored after each test.
 */
package mobi.evnevik.android.metaldetect;

import static mobi.evnevik.android.metaldetect.MetalDetectorActivityTest.app;
import static mobi.evnevik.android.metaldetect.MetalDetectorActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * JUnit builds a new instance for each test, so this captures the locale before that test
     * changes it.
     */
    private final Locale locale = Locale.getDefault();
    private Intent fromMainScreen;
    private About about;

    @Before
    public void openFromTheMainScreen() {
        // Reuses the main-screen test's setup, which fills the shared static app and sensor fields
        // that start() and encoded() read.
        new MetalDetectorActivityTest().device();
        MetalDetectorActivity main = start();
        main.findViewById(R.id.about_icon).performClick();
        // The intent the icon click asked for is kept, so every About built in these tests starts
        // the same way it does in the app.
        fromMainScreen = shadowOf(main).getNextStartedActivity();
        about = Robolectric.buildActivity(About.class, fromMainScreen).setup().get();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private Intent click(int id) {
        about.findViewById(id).performClick();
        // Returns the next started intent, or null if the click started nothing. Each call
        // consumes one recorded start.
        return shadowOf(about).getNextStartedActivity();
    }

    private static String encoded(int id) throws Exception {
        // Share links carry their text URL-encoded as UTF-8, so the expected values are built the
        // same way.
        return URLEncoder.encode(app.getString(id), "UTF-8");
    }

    /** Makes the device answer intents of the action and type or scheme given, as if an app for them were installed. */
    private static void install(String pkg, String action, String typeOrScheme) throws Exception {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A value with a slash, such as text/plain, is treated as a MIME type. Anything else, such
        // as http, is treated as a URI scheme.
        if (typeOrScheme.contains("/")) {
            filter.addDataType(typeOrScheme);
        } else {
            filter.addDataScheme(typeOrScheme);
        }
        // Adding the activity only if it is absent lets the same package be installed twice, as
        // the browser is for http and https.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void showsVersionNameDotCodeOverTheBackgroundBitmap() {
        // The test name reads this exact text as the version name and code joined by a dot.
        assertEquals("Version 1.0.1", ((TextView) about.findViewById(R.id.version)).getText().toString());
        BitmapDrawable background = (BitmapDrawable) about.findViewById(R.id.about_root).getBackground();
        // The cast fails the test if the background is any drawable other than a bitmap. The
        // bitmap must come from the fixed resource id.
        assertEquals(0x7f020001, shadowOf(background.getBitmap()).getCreatedFromResId());
    }

    @Test
    public void closeButtonAndBackFinish() {
        about.findViewById(R.id.about_close).performClick();
        assertTrue(about.isFinishing());
        // A second About is built because the first is already finishing after the close click.
        About other = Robolectric.buildActivity(About.class, fromMainScreen).setup().get();
        // Back must report the key as handled and also start finishing.
        assertTrue(other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(other.isFinishing());
    }

    @Test
    public void linksOpenTheirPagesAndShareSendsSubjectAndText() {
        // Rate and more open their pages with ACTION_VIEW on resource strings. Share sends its
        // subject and text as extras.
        Intent rate = click(R.id.about_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(app.getString(0x7f090024), rate.getDataString());
        assertEquals(app.getString(0x7f090025), click(R.id.about_more).getDataString());
        Intent share = click(R.id.about_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(0x7f090028), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.getString(0x7f090029), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void targetedSharesGoToTheirAppOrFallBackToTheWebOutsideChina() throws Exception {
        Locale.setDefault(Locale.US);
        // With activity checks on, starting an intent that no installed app answers fails. This
        // means the screen's choice between an app and a fallback is what actually gets tested.
        shadowOf(app).checkActivities(true);
        install("org.example.browser", Intent.ACTION_VIEW, "http");
        install("org.example.browser", Intent.ACTION_VIEW, "https");
        // With no share app installed and a US locale, all three buttons fall back to web pages.
        // The first appends its resource string unencoded, while the second and third URL-encode
        // theirs.
        assertEquals("https://plus.google.com/share?url=" + app.getString(0x7f09002a), click(R.id.about_share_first).getDataString());
        assertEquals("https://twitter.com/intent/tweet?text=" + encoded(0x7f090029), click(R.id.about_share_second).getDataString());
        assertEquals("http://www.facebook.com/sharer/sharer.php?u=" + encoded(0x7f09002a), click(R.id.about_share_third).getDataString());

        // Once an app answering text/plain sends is installed under that package, the second
        // button targets it directly with the text as an extra, and the web page is no longer
        // used.
        install("com.twitter.android", Intent.ACTION_SEND, "text/plain");
        Intent sent = click(R.id.about_share_second);
        assertEquals("com.twitter.android", sent.getPackage());
        assertEquals(app.getString(0x7f090029), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void targetedSharesFallBackToAToastOrTheWebInChina() throws Exception {
        // A Chinese default locale switches the three buttons to other targets.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        shadowOf(app).checkActivities(true);
        install("org.example.browser", Intent.ACTION_VIEW, "http");
        // With no app for it installed, the first button is expected to show a fixed toast text.
        click(R.id.about_share_first);
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
        // Only the http browser is installed here, and both remaining buttons open http pages with
        // the encoded share text as their title.
        assertEquals("http://v.t.sina.com.cn/share/share.php?title=" + encoded(0x7f090029), click(R.id.about_share_second).getDataString());
        assertEquals("http://share.v.t.qq.com/index.php?c=share&a=index&title=" + encoded(0x7f090029), click(R.id.about_share_third).getDataString());
    }
}
