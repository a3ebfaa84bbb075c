/*
 * Runs a WebView shell whose behaviour is set by a JSON settings object fetched from a server.
 * onResume calls getIPLocation once; it posts a per-install UUID and stores the reply in
 * userSettings. If the reply has a sessionId, the start cover is hidden and no WebView is built;
 * otherwise showFooter builds the WebView and the start page vID is loaded. From then on the
 * WebView and chrome clients check the arrays and keys in userSettings to route each URL and to
 * keep the shared inGame flag, which picks the script injected when the loading overlay hides.
 * userSettings stays null until that reply arrives, so every helper that reads it depends on that
 * order.
 */
package com.syravan.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener, NavigationView.OnNavigationItemSelectedListener {
    private WebView browser;
    private RelativeLayout loadingCover;
    private ProgressBar loadingBar;
    private SharedPreferences settings;
    private JSONObject userSettings;
    private Context root;
    /**
     * Turns false only when the settings reply carries a sessionId; after that, state save/restore
     * and the fetch in onResume are skipped.
     */
    private Boolean isApp = true;
    private Boolean isTablet;
    private ConstraintLayout loading;
    private Runnable timerRunnable;
    private Handler timerHandler;
    /**
     * isLoaded and isBusy together keep getIPLocation to a single call in flight; isBusy is reset
     * only by the error listener, so a failed fetch is retried on the next onResume.
     */
    private Boolean isLoaded = false;
    private Boolean isBusy = false;
    /**
     * Set when a URL starts with a gIDs prefix and cleared by the eIDs/eeID checks or the back
     * dialog; it chooses the cID or jID script and a 2000 ms or 750 ms hide delay.
     */
    private Boolean inGame = false;

    /**
     * Keeps only the size bits of screenLayout and compares them; because the size constants grow
     * with size, both large and xlarge screens count as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Removing any pending callback first keeps a single timer armed, so the overlay hides by
     * itself at the latest 8000 ms after it appears.
     */
    private void showLoadingView() {
        timerHandler.removeCallbacks(timerRunnable);
        loading.setVisibility(View.VISIBLE);
        timerHandler.postDelayed(timerRunnable, 8000);
    }

    /**
     * Does not hide anything itself; it re-arms the same timer, and the runnable calls
     * hideLoadingViewNow once the delay ends.
     */
    private void hideLoadingView(Integer delay) {
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, delay);
    }

    /**
     * Hides the overlay, resets the bar, then injects the cID script inside a game or the jID
     * script otherwise; a missing key is logged and no script runs.
     */
    private void hideLoadingViewNow() {
        loading.setVisibility(View.GONE);
        loadingBar.setProgress(0);
        try {
            if (inGame) {
                runScript(userSettings.getString("cID"));
            } else {
                runScript(userSettings.getString("jID"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash screen is installed before super.onCreate and setContentView, the order the
        // splash library requires.
        SplashScreen.installSplashScreen(this);
        setTheme(R.style.Theme_Casino);
        super.onCreate(savedInstanceState);

        // Private preferences that hold the saved username and the install UUID.
        settings = this.getSharedPreferences("Casino", MODE_PRIVATE);
        isTablet = isTablet(this);

        // This first layout stays on screen until showFooter replaces it, so loadingCover and the
        // drawer views belong only to this layout.
        setContentView(R.layout.activity_main);
        this.loadingCover = findViewById(R.id.Loading);

        Toolbar topAppBar = findViewById(R.id.topAppBar);
        topAppBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        topAppBar.setOnMenuItemClickListener(this);

        findViewById(R.id.appBarLayout).bringToFront();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The two string resources fill the toggle's open and close description slots; each drawer
        // open or close rebuilds the options menu.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, topAppBar, R.string.btn_join, R.string.bonus_offer) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }
        };
        drawer.addDrawerListener(toggle);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.login:
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                this.startActivity(intent);
                break;
        }
        return false;
    }

    /**
     * True when url starts with any gIDs prefix; the loop does not stop at the first match, and a
     * missing gIDs key yields false. Example: with gIDs holding the single prefix "game/", a URL
     * beginning "game/7" returns true.
     */
    public boolean isGameLoading(String url) {
        Boolean retVal = false;
        try {
            JSONArray iArray = userSettings.getJSONArray("gIDs");
            for (int i = 0; i < iArray.length(); i++) {
                if (url.startsWith(iArray.getString(i))) {
                    retVal = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * The same prefix test as isGameLoading, against eIDs; shouldInterceptRequest uses it to leave
     * a game.
     */
    public boolean isGameLeaving(String url) {
        Boolean retVal = false;
        try {
            JSONArray iArray = userSettings.getJSONArray("eIDs");
            for (int i = 0; i < iArray.length(); i++) {
                if (url.startsWith(iArray.getString(i))) {
                    retVal = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * A substring test, not a prefix test: an entry matches anywhere inside the URL.
     */
    public boolean showTab(String url) {
        Boolean retVal = false;
        try {
            JSONArray iArray = userSettings.getJSONArray("tIDs");
            for (int i = 0; i < iArray.length(); i++) {
                if (url.contains(iArray.getString(i))) {
                    retVal = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retVal;
    }    

    /**
     * Substring test against iIDs; a match keeps a URL inside the app in the routing below.
     */
    public boolean inApp(String url) {
        Boolean retVal = false;
        try {
            JSONArray iArray = userSettings.getJSONArray("iIDs");
            for (int i = 0; i < iArray.length(); i++) {
                if (url.contains(iArray.getString(i))) {
                    retVal = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Each iIDs entry is parsed as a URI, and only its scheme and authority are compared with the
     * origin; entries with no authority never match. Example: an https entry for host h matches an
     * https origin on h, but not h over http or on another port.
     */
    public boolean isAppOrigin(Uri origin) {
        Boolean retVal = false;
        try {
            JSONArray iArray = userSettings.getJSONArray("iIDs");
            for (int i = 0; i < iArray.length(); i++) {
                Uri allowed = Uri.parse(iArray.getString(i));
                if (allowed.getAuthority() != null && allowed.getAuthority().equals(origin.getAuthority())
                        && allowed.getScheme().equals(origin.getScheme())) {
                    retVal = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity; the CAMERA prompt, with
     * request code 100, appears only while the permission is not yet granted.
     */
    public static void checkCameraPermissions(Context context) {
        if(ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity)context,
                    new String[] {Manifest.permission.CAMERA}, 100);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void showFooter() {
        setContentView(R.layout.footer_bar);
        root = this;
        isTablet = isTablet(this);

        loading = findViewById(R.id.loadingView);
        loadingBar = findViewById(R.id.loadingBar);
        loadingBar.setVisibility(View.VISIBLE);

        browser = findViewById(R.id.Navi);
        browser.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach WebAppInterface.webSend as the JavaScript object Android.
        browser.addJavascriptInterface(new WebAppInterface(), "Android");
        browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        browser.getSettings().setSupportMultipleWindows(true);
        browser.getSettings().setDomStorageEnabled(true);
        browser.getSettings().setSaveFormData(false);
        browser.getSettings().setMinimumFontSize(1);
        browser.getSettings().setMinimumLogicalFontSize(1);
        browser.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        browser.getSettings().setMediaPlaybackRequiresUserGesture(false);

        WebView.setWebContentsDebuggingEnabled(true);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(browser, true);

        browser.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // This Handler is created on the main thread, because showFooter runs from the Volley
        // reply, so the hide runnable always runs on the UI thread.
        timerHandler = new Handler();
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                hideLoadingViewNow();
            }
        };

        browser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                Uri origin = request.getOrigin();
                if (origin != null && isAppOrigin(origin)) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Create the WebView to replace the one on the window.
                WebView newWebView = new WebView(root);
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView childView, String url) {   
                        if (!url.isEmpty()) {
                            try {
                                // URLs outside iIDs that do not start with eID go to a Custom Tab;
                                // the rest load in the main browser with the bar set back to 10.
                                if (!inApp(url) && !url.startsWith(userSettings.getString("eID"))) {
                                    final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(root, R.color.black));
                                    builder.build()
                                        .launchUrl(root, Uri.parse(url));                                
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingBar.setProgress(10);
                                            browser.loadUrl(url);
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }
                });
                // Hook onto the WebViewTransport and replace its WebView.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onProgressChanged(final WebView webview, int newProgress) {
                int currentProgress = 10;
                timerHandler.removeCallbacks(timerRunnable);
                if (webview.getProgress() > currentProgress) {
                    loadingBar.setProgress(webview.getProgress());
                }
                if (webview.getProgress() == 100) {
                    try {
                        runScript(userSettings.getString("jID"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // After this delay hideLoadingViewNow injects a script again, cID in a game or
                    // jID otherwise.
                    hideLoadingView(inGame ? 2000 : 750);
                }
            }
        });

        browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Only an exact match with pmID triggers the camera prompt.
                    if (url.equals(userSettings.getString("pmID"))) {
                        checkCameraPermissions(root);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A game starts when the URL matches gIDs. It ends when the URL starts with eeID
                // and is not itself a game URL, so a game URL under eeID keeps inGame set.
                if (inGame == false) {
                    inGame = isGameLoading(url);
                }                
                try {
                    if (url.startsWith(userSettings.getString("eeID"))) {
                        if (inGame && !isGameLoading(url)) {
                            inGame = false;
                        }
                    } 
                } catch(JSONException e) {
                    e.printStackTrace();
                }            
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (inGame == false) {
                    inGame = isGameLoading(url);
                }
                try {
                    if (url.startsWith(userSettings.getString("eeID"))) {
                        if (inGame && !isGameLoading(url)) {
                            inGame = false;
                        }
                    } 
                } catch(JSONException e) {
                    e.printStackTrace();
                }            
                // tel: and mailto: are checked before the lists. mailto: counts anywhere in the
                // URL. A URL goes to a Custom Tab only when it matches tIDs and not iIDs.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.contains("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (!inApp(url) && showTab(url)) {
                    final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(root, R.color.black));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(root, Uri.parse(url));
                    return true;
                } else {
                    loadingBar.setProgress(10);
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(@NonNull WebView view,
                                                              WebResourceRequest request) {
                String url = request.getUrl().toString();
                try {
                    if (inGame == false) {
                        inGame = isGameLoading(url);
                    }  
                    if (inGame) {
                        // Inside this method leaving a game depends on eIDs, not on the eeID rule
                        // the other callbacks use.
                        if (isGameLeaving(url)) {
                            inGame = false;
                        }
                    }
                    // When not in a game, a request whose URL equals qID exactly hides the overlay
                    // at once instead of waiting for the timer.
                    if (inGame == false && url.equals(userSettings.getString("qID"))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingViewNow();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }                
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (inGame) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Lucky Hall");
            builder.setMessage("Exit game and return to lobby?").setCancelable(false).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, final int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    // YES clears inGame before loading sID, so the script chosen when the overlay
                    // hides is jID; the overlay returns with its 8 s fallback.
                    try {
                        inGame = false;
                        loadingBar.setProgress(10);
                        browser.loadUrl(userSettings.getString("sID"));
                        showLoadingView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Needs browser to exist, so it works only after showFooter; the script's result is ignored.
     */
    private void runScript(final String script) {
        browser.evaluateJavascript(script, null);
    }

    /**
     * webSend runs on a WebView background thread, not the UI thread, which is why
     * evaluateJavascript is posted back with runOnUiThread. Messages are JSON with a msg field:
     * save_username keeps a non-empty name, and get_username calls the page's _setUsername with
     * the stored name when one exists. Unknown msg values are ignored, and bad JSON or a missing
     * username key is only logged.
     */
    public class WebAppInterface {
        @JavascriptInterface
        public void webSend(String msg) {
            try {
                JSONObject jsonObj = new JSONObject(msg);
                if (jsonObj.has("msg")) {
                    switch(jsonObj.getString("msg")) {
                        case "save_username":
                            if (!jsonObj.getString("username").isEmpty()) {
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putString("username", jsonObj.getString("username"));
                                // commit writes synchronously on this background thread.
                                editor.commit();
                            }
                            break;
                        case "get_username":
                            if (!settings.getString("username", "").isEmpty()) {
                                runOnUiThread(new Runnable(){
                                    public void run() {
                                        // Pass the stored name as an escaped string literal
                                        runScript("_setUsername(" + JSONObject.quote(settings.getString("username", "")) + ");");
                                    }
                                });
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!isApp || browser == null) {
            return;
        }
        browser.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (!isApp || browser == null) {
            return;
        }
        browser.restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // The settings fetch starts only while nothing has loaded and no request is in flight.
        super.onResume();
        if (!isApp) {
            return;
        }
        if (!isLoaded && !isBusy) {
            isBusy = true;
            getIPLocation();
        }
    }

    /**
     * The dialog cannot be cancelled; its only button ends the process with System.exit(0).
     */
    public void notAuthorized() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Lucky Hall");
        builder.setMessage("Sorry, you can't use this app from your current location.")
                .setCancelable(false)
                .setNegativeButton("QUIT", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        System.exit(0);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * A random UUID is created on first use and committed, so later launches send the same value
     * for as long as the app data is kept.
     */
    public String getUUID() {
        String uniqueID;
        uniqueID = settings.getString("UUID", null);
        if (uniqueID == null) {
            uniqueID = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("UUID", uniqueID);
            editor.commit();
        }
        return uniqueID;
    }

    /**
     * Posts {"u": uuid} as a UTF-8 JSON body, on a new request queue for each call; the reply
     * handler below decides the whole start-up path.
     */
    public void getIPLocation() {
        try {
            final JSONObject jsonBody = new JSONObject();
            jsonBody.put("u", getUUID());
            RequestQueue requestQueue = Volley.newRequestQueue(this.getApplicationContext());
            StringRequest settingsRequest = new StringRequest(
                    Request.Method.POST, "https://www.app-host.example/assets/api_android.php?v=2.3",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A reply that is not valid JSON, or lacks a needed key, is only
                            // logged; isBusy stays true, so no retry follows.
                            userSettings = new JSONObject(response);
                            if (userSettings.has("sessionId")) {
                                isApp = false;
                                loadingCover.setVisibility(View.GONE);
                            } else {
                                showFooter();
                            }
                            // The bID check runs on both paths; when it matches, the start page is
                            // never loaded and isLoaded stays false.
                            if (userSettings.getString("bID").equals("blo")) {
                                notAuthorized();
                            } else if (isApp) {
                                RelativeLayout.LayoutParams lp = 
                                    (RelativeLayout.LayoutParams) loading.getLayoutParams();
                                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                loading.setLayoutParams(lp);
                                isLoaded = true;
                                loadingBar.setProgress(10);
                                if (isTablet) {
                                    // The user agent from uA is set before the first load of vID.
                                    browser.getSettings().setUserAgentString(userSettings.getString("uA"));
                                } else {
                                    browser.getSettings().setUserAgentString(userSettings.getString("uA"));
                                }
                                browser.loadUrl(userSettings.getString("vID"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Clearing isBusy lets the next onResume try again.
                        isBusy = false;
                    }
                }
            ) {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        return jsonBody.toString().getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        return null;
                    }
                }
            };
            requestQueue.add(settingsRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Intent intent;
    
        switch (item.getItemId()) {
            case R.id.menuitem_join:
                intent = new Intent(MainActivity.this, JoinActivity.class);
                this.startActivity(intent);
                break;
            case R.id.menuitem_ticket:
                intent = new Intent(MainActivity.this, TicketActivity.class);
                this.startActivity(intent);
                break;
            case R.id.menuitem_login:
                intent = new Intent(MainActivity.this, LoginActivity.class);
                this.startActivity(intent);
                break;
            case R.id.menuitem_bonus:
                intent = new Intent(MainActivity.this, PolicyActivity.class);
                intent.putExtra("policy", "Bonus Terms & Conditions");
                this.startActivity(intent);
                break;
            case R.id.menuitem_terms:
                intent = new Intent(MainActivity.this, PolicyActivity.class);
                intent.putExtra("policy", "Terms & Conditions");
                this.startActivity(intent);
                break;
            case R.id.menuitem_policy:
                intent = new Intent(MainActivity.this, PolicyActivity.class);
                intent.putExtra("policy", "Privacy Policy");
                this.startActivity(intent);
                break;
            case R.id.menuitem_rg:
                intent = new Intent(MainActivity.this, PolicyActivity.class);
                intent.putExtra("policy", "Responsible Gaming");
                this.startActivity(intent);
                break;
            default:
                break;
        }
        return true;
    }
}
