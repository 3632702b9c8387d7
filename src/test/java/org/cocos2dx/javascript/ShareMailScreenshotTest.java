/*
 * Tests the mail, clipboard, share and screenshot calls by reading what AppActivity starts.
 * started lets the looper run and returns the next started intent, or null if there is none.
 * installWhatsApp and a registered mailto activity change which targets resolve. An invite code
 * set earlier appears in later mails, and director readiness changes how later shares are
 * reported, so the order of calls within each test matters.
 */
package org.cocos2dx.javascript;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import com.game.fun.mergetoys.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareMailScreenshotTest extends AppTestBase {

    private Intent started() {
        idle(1000);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers only package info, with no activity, which is enough for share to target that
     * package by name.
     */
    private void installWhatsApp() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
    }

    /**
     * Each body part is checked as a substring, so their order in the text is not checked.
     */
    private void assertMail(String to, int subject, String... body) {
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:" + to), mail.getData());
        assertEquals(activity.getString(subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        for (String part : body) {
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(part));
        }
    }

    @Test
    public void mailGoesToTheMailAppOrToastsWithoutOne() {
        // The invite code stored here must appear in every later mail body.
        AppActivity.sendInviteCode("ABC");
        AppActivity.toFeedbackEmail("g1");
        // With no app handling mailto, nothing starts and a no_email_app toast shows instead.
        assertNull(started());
        assertEquals(activity.getString(R.string.no_email_app), ShadowToast.getTextOfLatestToast());

        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName mailApp = new ComponentName("com.example.mail", "com.example.mail.Compose");
        pm.addActivityIfNotPresent(mailApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        pm.addIntentFilterForActivity(mailApp, filter);

        AppActivity.toFeedbackEmail("g1");
        assertMail(activity.getString(R.string.feedback_email), R.string.feedback_subject,
                activity.getString(R.string.feedback_text), "Invite code: ABC", "GID: g1");
        AppActivity.toContactUsEmail("help@example.org");
        assertMail("help@example.org", R.string.contact_us_subject, "Invite code: ABC");
    }

    @Test
    public void copyAndShareTextThenTheNextResumeTellsTheTarget() {
        AppActivity.copy("code ABC");
        idle(1000);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code ABC", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Without the target package installed, ids 0 and 3 both fall back to a system chooser
        // whose inner intent names no package.
        for (int id : new int[]{0, 3}) {
            AppActivity.share(id, "{\"text\":\"Play\"}");
            Intent chooser = started();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertNull(inner.getPackage());
            assertEquals("Play", inner.getStringExtra(Intent.EXTRA_TEXT));
        }

        installWhatsApp();
        // Marks the director ready so that later pause and resume calls reach the script.
        AppActivity.directorInitSuccess();
        AppActivity.share(3, "{\"text\":\"Play with me\"}");
        Intent send = started();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_TEXT));

        script().clear();
        for (int i = 0; i < 2; i++) {
            controller.pause().resume();
            idle(1000);
        }
        // The first pause and resume after a share report its id between onPause and onResume. The
        // second reports an empty id, so the pending target is reported only once.
        assertEquals(Arrays.asList("cc.PlatformOS.onPause();", "cc.PlatformOS.shareSuccess(\"3\");",
                "cc.PlatformOS.onResume();", "cc.PlatformOS.onPause();", "cc.PlatformOS.shareSuccess(\"\");",
                "cc.PlatformOS.onResume();"), script());
    }

    @Test
    public void screenshotIsShownRemovedAndSharedAsAReadableImage() throws Exception {
        AppActivity.takeScreenShot();
        idle(1000);
        assertTrue(AppActivity.hasScreenShot());
        // The saved screenshot must start with the PNG signature bytes.
        String path = ReflectionHelpers.getStaticField(AppActivity.class, "shareImageFilePath");
        byte[] png = Files.readAllBytes(Paths.get(path));
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));

        AppActivity.createScreenShotView(0, 0, 100, 100);
        idle(1000);
        View shown = activity.findViewById(R.id.iv_screen_shot);
        assertNotNull(shown);
        // The screenshot view sits in a container placed directly in the content view, so its
        // grandparent is the content view.
        assertEquals(activity.findViewById(android.R.id.content), ((View) shown.getParent()).getParent());
        AppActivity.destroyScreenShotView();
        idle(1000);
        assertNull(activity.findViewById(R.id.iv_screen_shot));

        installWhatsApp();
        AppActivity.shareWithImage(3, "{\"text\":\"Look\"}");
        Intent send = started();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("Look", send.getStringExtra(Intent.EXTRA_TEXT));
        // The read-URI grant and the content scheme let the receiving app open the image; the
        // bytes read through the resolver must match the saved file.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Left open: closing it needs java.io opened to Robolectric on Java 17.
        assertArrayEquals(png, activity.getContentResolver().openInputStream(uri).readAllBytes());
    }
}
