/*
 * Chooses the report by checking, in order, for a dialog, then for the Navi WebView, and otherwise
 * describes the drawer screen's toolbar, drawer and list. The host is stopped in finally, so its
 * port 443 is freed even when opening the app throws.
 */
package com.syravan.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Menu;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import webhost.WebHost;

/**
 * The app's start (README): starts the web host's stand-in with the settings file named by
 * -Dsettings (web, native or blocked), opens MainActivity under Robolectric as a user opens the
 * app, lets the settings request go through and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void open() throws Exception {
        // Without -Dsettings, getProperty falls back to the web settings.
        WebHost host = new WebHost(System.getProperty("settings", "web"));
        try {
            MainActivity activity = App.open();
            // This is null when no dialog has been shown, which sends the check on to the WebView.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            WebView page = activity.findViewById(R.id.Navi);
            if (dialog != null) {
                System.out.println("screen: dialog \"" + shadowOf(dialog).getTitle() + "\": "
                        + shadowOf(dialog).getMessage());
            } else if (page != null) {
                System.out.println("screen: footer_bar, WebView Navi loading "
                        + shadowOf(page).getLastLoadedUrl() + " as \"" + page.getSettings().getUserAgentString() + "\"");
            } else {
                Toolbar toolbar = activity.findViewById(R.id.topAppBar);
                RecyclerView content = activity.findViewById(R.id.recycler_view);
                System.out.println("screen: activity_main, cover hidden: " + !App.isCovered(activity)
                        + "\n  toolbar: " + titles(toolbar.getMenu())
                        + "\n  drawer: " + titles(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu())
                        + "\n  content: " + content.getAdapter().getItemCount() + " rows");
            }
        } finally {
            host.stop();
        }
    }

    private static String titles(Menu menu) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            // Joins the titles with ", ": items Login and Join give "Login, Join", and an empty
            // menu gives an empty string.
            titles.append(i > 0 ? ", " : "").append(menu.getItem(i).getTitle());
        }
        return titles.toString();
    }
}
