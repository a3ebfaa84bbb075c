/*
 * Opens MainActivity in web mode once per test. The host runs only while App.open waits for the
 * settings and is stopped before any test body runs. Each test then calls the WebViewClient, the
 * WebChromeClient or the "Android" bridge that the activity installed, with chosen URLs. It checks
 * the intents started, the URL last loaded into the browser, the dialogs, the permissions, the
 * loading view's timing and the JavaScript evaluated.
 */
package com.syravan.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.browser.customtabs.CustomTabsIntent;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import webhost.WebHost;

/**
 * What the site does in web mode, with the settings in stubs/web.json. Robolectric's WebView loads
 * no page, so each test plays the engine: it calls the clients and the bridge that MainActivity set.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private MainActivity activity;
    private WebView browser;
    private WebViewClient client;
    private WebChromeClient chrome;

    @Before
    public void openInWebMode() throws Exception {
        WebHost host = new WebHost("web");
        try {
            // finally stops the host even if opening fails, so the port is free for the next
            // test's setup.
            activity = App.open();
        } finally {
            host.stop();
        }
        browser = activity.findViewById(R.id.Navi);
        // These are the client objects MainActivity set on its WebView, read back through
        // Robolectric's shadow.
        client = shadowOf(browser).getWebViewClient();
        chrome = shadowOf(browser).getWebChromeClient();
    }

    @Test
    public void linksGoToTheDiallerMailCustomTabsOrTheWebView() {
        // true means the WebView must not load the URL itself; the app starts the dialler instead.
        assertTrue(client.shouldOverrideUrlLoading(browser, "tel:+15550100"));
        assertEquals(Intent.ACTION_DIAL, next().getAction());
        client.shouldOverrideUrlLoading(browser, "mailto:help@app-host.example");
        assertEquals("mailto:help@app-host.example", next().getDataString());
        client.shouldOverrideUrlLoading(browser, "https://help.app-host.example/faq");
        assertTrue(next().hasExtra(CustomTabsIntent.EXTRA_SESSION));
        client.shouldOverrideUrlLoading(browser, "https://www.app-host.example/promotions");
        // A URL on the www host starts nothing: next() is null, and the URL is loaded into the
        // browser instead.
        assertNull(next());
        assertEquals("https://www.app-host.example/promotions", shadowOf(browser).getLastLoadedUrl());
    }

    @Test
    public void newWindowsOpenInCustomTabsUnlessInAppOrStartingWithEid() {
        WebView.WebViewTransport transport = browser.new WebViewTransport();
        // The message carries a WebViewTransport; the app's chrome client puts its new window's
        // WebView there, and getWebView reads it back. The arguments say the window is not a
        // dialog and comes from a user gesture.
        chrome.onCreateWindow(browser, false, true, new Handler(Looper.getMainLooper()).obtainMessage(0, transport));
        WebView window = transport.getWebView();
        WebViewClient windowClient = shadowOf(window).getWebViewClient();
        windowClient.shouldOverrideUrlLoading(window, "https://news.app-host.example/story");
        assertEquals("https://news.app-host.example/story", next().getDataString());
        windowClient.shouldOverrideUrlLoading(window, "https://pay.app-host.example/checkout");
        // A URL the app keeps is loaded into the main browser, not into the new window, as the
        // next assert checks.
        assertNull(next());
        assertEquals("https://pay.app-host.example/checkout", shadowOf(browser).getLastLoadedUrl());
    }

    @Test
    public void pagePermissionsAreGrantedOnlyToInAppOrigins() {
        Permission inApp = new Permission("https://games.app-host.example/");
        chrome.onPermissionRequest(inApp);
        // An in-app origin is granted exactly the resources it asked for, here video capture.
        assertArrayEquals(inApp.getResources(), inApp.granted);
        Permission outside = new Permission("https://ads.example.net/");
        chrome.onPermissionRequest(outside);
        assertTrue(outside.denied);
        assertNull(outside.granted);
        // A host whose name only contains an in-app one is another site.
        Permission lookalike = new Permission("https://games.app-host.example.net/");
        chrome.onPermissionRequest(lookalike);
        assertTrue(lookalike.denied);
        assertNull(lookalike.granted);
    }

    @Test
    public void finishingThePmidPageAsksForTheCamera() {
        client.onPageFinished(browser, "https://www.app-host.example/");
        // Finishing the root page requests no permission; only the verify page's finish asks for
        // CAMERA.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        client.onPageFinished(browser, "https://www.app-host.example/account/verify");
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void backInAGameAsksBeforeReturningToTheLobby() {
        // Loading a games-host URL puts the activity in a game, so back asks before leaving.
        client.shouldOverrideUrlLoading(browser, "https://games.app-host.example/play/slots");
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit game and return to lobby?", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work posted by the button click before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling keeps the game, so the last URL is still the game's.
        assertEquals("https://games.app-host.example/play/slots", shadowOf(browser).getLastLoadedUrl());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.app-host.example/lobby", shadowOf(browser).getLastLoadedUrl());
        // Confirming loads /lobby and shows the loading view again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void leavingAGameByAnEidsRequestOrTheEeidPage() {
        client.shouldOverrideUrlLoading(browser, "https://www.app-host.example/game/poker");
        // Inside the game, an intercepted request to the games host's /exit ends the game without
        // a dialog.
        client.shouldInterceptRequest(browser, request("https://games.app-host.example/exit"));
        assertNoDialogOnBack();
        client.onPageStarted(browser, "https://games.app-host.example/play/roulette", null);
        // A page start on the www host after a games page also leaves the game.
        client.onPageStarted(browser, "https://www.app-host.example/lobby", null);
        assertNoDialogOnBack();
    }

    @Test
    public void fullProgressRunsJidAndHidesTheLoadingViewAfterItsDelay() {
        chrome.onProgressChanged(atFullProgress(), 100);
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.loadingBar)).getProgress());
        assertEquals("window.appLoaded && appLoaded();", shadowOf(browser).getLastEvaluatedJavascript());
        View loading = activity.findViewById(R.id.loadingView);
        // Idling 749 ms and then 1 ms more pins the delay at exactly 750 ms: the view is still
        // visible at 749 and gone at 750.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(749));
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void inAGameFullProgressHidesTheLoadingViewAfterTwoSecondsRunningCid() {
        client.shouldOverrideUrlLoading(browser, "https://games.app-host.example/play/slots");
        chrome.onProgressChanged(atFullProgress(), 100);
        View loading = activity.findViewById(R.id.loadingView);
        // In a game the delay is 2000 ms instead of 750: visible at 1999 ms, gone at 2000. Only
        // then has gameLoaded been evaluated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("window.gameLoaded && gameLoaded();", shadowOf(browser).getLastEvaluatedJavascript());
    }

    @Test
    public void aQidRequestHidesTheLoadingViewAtOnce() {
        client.shouldInterceptRequest(browser, request("https://www.app-host.example/assets/ready.json"));
        // No idling is needed, because intercepting this request hides the view at once.
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void theBridgeKeepsAndGivesBackTheUsername() {
        MainActivity.WebAppInterface bridge = (MainActivity.WebAppInterface) shadowOf(browser).getJavascriptInterface("Android");
        bridge.webSend("{\"msg\":\"save_username\",\"username\":\"\"}");
        // After an empty name is saved, get_username evaluates no JavaScript at all.
        bridge.webSend("{\"msg\":\"get_username\"}");
        assertNull(shadowOf(browser).getLastEvaluatedJavascript());
        bridge.webSend("{\"msg\":\"save_username\",\"username\":\"Ann \\\"Lucky\\\"\"}");
        bridge.webSend("{\"msg\":\"get_username\"}");
        // The JSON value Ann "Lucky" comes back with its quotes escaped inside the call:
        // _setUsername("Ann \"Lucky\"").
        assertEquals("_setUsername(\"Ann \\\"Lucky\\\"\");", shadowOf(browser).getLastEvaluatedJavascript());
    }

    @Test
    public void theWebViewStateGoesIntoTheSavedState() {
        // Gives Robolectric's WebView one history entry, so the state it saves is not empty.
        shadowOf(browser).pushEntryToHistory("https://www.app-host.example/"); // the page the engine loaded
        Bundle state = new Bundle();
        activity.onSaveInstanceState(state);
        WebView restored = new WebView(activity);
        restored.restoreState(state);
        // onSaveInstanceState must write the WebView's state into the Bundle, because a fresh
        // WebView restores the URL from that same Bundle.
        assertEquals("https://www.app-host.example/", restored.getUrl());
    }

    private void assertNoDialogOnBack() {
        // Clearing the last dialog first means a null afterwards shows that this back press made
        // none.
        ShadowAlertDialog.reset();
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private Intent next() {
        return shadowOf((Activity) activity).getNextStartedActivity();
    }

    /**
     * Records the chrome client's answer: grant keeps the resources it was given, and deny sets
     * denied. Every request asks for video capture only.
     */
    private static class Permission extends PermissionRequest {
        private final Uri origin;
        String[] granted;
        boolean denied;

        Permission(String origin) {
            this.origin = Uri.parse(origin);
        }

        @Override
        public Uri getOrigin() {
            return origin;
        }

        @Override
        public String[] getResources() {
            return new String[] {PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            granted = resources;
        }

        @Override
        public void deny() {
            denied = true;
        }
    }

    /** A request of the page's; shouldInterceptRequest reads only its URL. */
    private static WebResourceRequest request(String url) {
        // The proxy answers getUrl and returns null for every other method, so a client reading a
        // primitive such as isForMainFrame would get a NullPointerException on unboxing.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : null);
    }

    /** The engine's page, fully loaded. */
    private WebView atFullProgress() {
        // Its getProgress always reports 100, which matches the newProgress argument the tests
        // pass along with it.
        return new WebView(activity) {
            @Override
            public int getProgress() {
                return 100;
            }
        };
    }
}
