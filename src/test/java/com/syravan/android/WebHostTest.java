/*
 * Starts the local web host with one settings file per test, opens MainActivity or PolicyActivity
 * so the app sends its real HTTPS requests to that host, and checks the screen each answer leads
 * to. The host is kept in a field so that the @After method stops it even when a test fails. This
 * frees port 443 for the next test's host.
 */
package com.syravan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import webhost.WebHost;

/** What the app does with the answers of its web host, here the stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class WebHostTest {
    /**
     * Every test must assign this, because stopHost dereferences it after each test.
     */
    private WebHost host;

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void sendsTheSameDeviceIdInEverySettingsRequest() throws Exception {
        host = new WebHost("web");
        MainActivity first = App.open();
        App.open();
        // The id comes from the preferences the app wrote, so the expected line only matches if
        // both opens sent that stored value.
        String id = first.getSharedPreferences("Casino", 0).getString("UUID", null);
        String request = "POST /assets/api_android.php?v=2.3 {\"u\":\"" + id + "\"}";
        // host.log keeps the requests in arrival order. Two equal lines show that the second
        // launch sent the same id and the same v=2.3 query as the first.
        assertEquals(List.of(request, request), host.log);
    }

    @Test
    public void webModeShowsTheSiteInTheWebView() throws Exception {
        host = new WebHost("web");
        MainActivity activity = App.open();
        WebView page = activity.findViewById(R.id.Navi);
        WebSettings settings = page.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled() && settings.supportMultipleWindows());
        assertNotNull(shadowOf(page).getJavascriptInterface("Android"));
        assertEquals("SyravanApp/2.3 (Android; WebView)", settings.getUserAgentString());
        assertEquals("https://www.app-host.example/", shadowOf(page).getLastLoadedUrl());
        assertEquals(10, ((ProgressBar) activity.findViewById(R.id.loadingBar)).getProgress());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFailedSettingsRequestIsSentAgainWhenTheAppResumes() throws Exception {
        // setup() sends the settings request while no host listens. The sleep gives the request
        // time to fail, and idle delivers that failure on the main looper, leaving the cover up.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(1000); // the request finds no host
        shadowOf(Looper.getMainLooper()).idle();
        host = new WebHost("web");
        // Only a pause and a resume follow, with no new activity, so a page that loads afterwards
        // shows that resuming sent the request again.
        app.pause().resume();
        App.await(() -> !App.isCovered(app.get()));
        WebView page = app.get().findViewById(R.id.Navi);
        assertEquals("https://www.app-host.example/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void nativeModeUncoversTheDrawerScreen() throws Exception {
        host = new WebHost("native");
        MainActivity activity = App.open();
        assertEquals(View.GONE, activity.findViewById(R.id.Loading).getVisibility());
        assertNull(activity.findViewById(R.id.Navi));
        RecyclerView content = activity.findViewById(R.id.recycler_view);
        assertTrue(content.isShown());
        // There are nine rows: three sections, each a header and two entries, as MenuTest lists
        // them.
        assertEquals(9, content.getAdapter().getItemCount());
    }

    @Test
    public void blockedSettingsShowTheQuitDialog() throws Exception {
        host = new WebHost("blocked");
        App.open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry, you can't use this app from your current location.", shadowOf(dialog).getMessage());
        // The quit choice is the dialog's negative button, not its positive one.
        assertEquals("QUIT", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
    }

    @Test
    public void policyScreensShowTheirPageWithLinksInCustomTabs() throws Exception {
        host = new WebHost("web");
        // Keys are the "policy" extras, and values are the text each page must start with. "Bonus
        // Terms & Conditions" expects the Terms page's text.
        Map<String, String> pages = Map.of("Privacy Policy", "Privacy Policy", "Responsible Gaming", "Responsible Gaming",
                "Terms & Conditions", "Terms & Conditions", "Bonus Terms & Conditions", "Terms & Conditions");
        for (Map.Entry<String, String> page : pages.entrySet()) {
            Intent intent = new Intent().putExtra("policy", page.getKey());
            PolicyActivity activity = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
            TextView text = activity.findViewById(R.id.PolicyText);
            // The text becomes visible only when the page's answer has been handled, so this waits
            // for the host's reply.
            App.await(() -> text.getVisibility() == View.VISIBLE);
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            assertEquals(page.getKey(), toolbar.getTitle());
            assertTrue(text.getText().toString().startsWith(page.getValue()));
            assertEquals(View.GONE, activity.findViewById(R.id.Loading).getVisibility());

            // Takes the first link in the loaded text, so every page served must contain at least
            // one link or [0] throws.
            URLSpan link = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class)[0];
            tap(text, link);
            Intent tab = shadowOf(activity).getNextStartedActivity();
            // A Custom Tabs intent carries EXTRA_SESSION and has the link's URL as its data, which
            // separates it from a plain VIEW intent.
            assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
            assertEquals(link.getURL(), tab.getDataString());

            App.clickNavigation(toolbar);
            assertTrue(activity.isFinishing());
        }
        // With the host stopped, the next activity's page request fails, which exercises the
        // offline branch.
        host.stop();
        PolicyActivity offline = Robolectric.buildActivity(PolicyActivity.class, new Intent().putExtra("policy", "Privacy Policy")).setup().get();
        TextView text = offline.findViewById(R.id.PolicyText);
        App.await(() -> text.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, offline.findViewById(R.id.Loading).getVisibility());
        // On failure the cover is hidden and the text shows the policy_unavailable string instead
        // of a page.
        assertEquals(offline.getString(R.string.policy_unavailable), text.getText().toString());
    }

    /**
     * What the text's movement method does when a tap lands on the link. Robolectric's legacy
     * graphics can't place a touch on a character (its layout maps every x to offset 0).
     */
    private static void tap(TextView text, URLSpan link) throws ReflectiveOperationException {
        // dispatchUrlClick is not public, so it is reached through reflection. The text's movement
        // method must be a BetterLinkMovementMethod, or invoke throws IllegalArgumentException.
        Method dispatch = BetterLinkMovementMethod.class.getDeclaredMethod("dispatchUrlClick", TextView.class, ClickableSpan.class);
        dispatch.setAccessible(true);
        // This runs the same click handling a real tap on the span would run, including the app's
        // listener that opens the Custom Tab.
        dispatch.invoke(text.getMovementMethod(), text, link);
    }
}
