/*
 * Runs MainActivity under Robolectric with no web host, so its settings request never gets an
 * answer and the screen stays the covered drawer screen. The tests press the toolbar's navigation
 * button and perform menu items, then read the intents the activity started through next(). The
 * last test also builds each ScreenActivity subclass on its own.
 */
package com.syravan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drawer screen, its toolbar and its menus; the web host is not running here. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so each test starts from a fresh, resumed
        // activity whose cover is still up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsOnTheDrawerScreenUnderItsCover() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertTrue(App.isCovered(activity));
        assertTrue(activity.findViewById(R.id.appBarLayout).isShown());
        assertTrue(activity.findViewById(R.id.nav_view) instanceof NavigationView);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        App.clickNavigation(activity.findViewById(R.id.topAppBar));
        // Lets the drawer's open animation run for a second of main-looper time before its scroll
        // is stepped by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the drawer's slide, which a device runs as it draws and Robolectric does not
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void toolbarLoginOpensTheLoginScreen() {
        Toolbar toolbar = activity.findViewById(R.id.topAppBar);
        // performIdentifierAction dispatches the item as if the user had chosen it, and the
        // activity's handler starts the screen.
        toolbar.getMenu().performIdentifierAction(R.id.login, 0);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.menuitem_ticket, 0);
        assertEquals(TicketActivity.class.getName(), next().getComponent().getClassName());
        menu.performIdentifierAction(R.id.menuitem_bonus, 0);
        // The Bonus item opens PolicyActivity, and the page it shows is chosen by the "policy"
        // extra.
        Intent policy = next();
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("Bonus Terms & Conditions", policy.getStringExtra("policy"));
    }

    @Test
    public void titledScreensOpenAndCloseWithTheirNavigationButton() {
        for (Class<? extends ScreenActivity> screen : List.of(LoginActivity.class, JoinActivity.class, TicketActivity.class)) {
            ScreenActivity opened = Robolectric.buildActivity(screen).setup().get();
            Toolbar toolbar = opened.findViewById(R.id.toolbar);
            // The expected title comes from the class name, for example LoginActivity gives
            // "Login", so each screen's manifest label must match its class name without
            // "Activity".
            assertEquals(screen.getSimpleName().replace("Activity", ""), toolbar.getTitle());
            App.clickNavigation(toolbar);
            assertTrue(opened.isFinishing());
        }
    }

    private Intent next() {
        // getNextStartedActivity removes the earliest intent that has not been read yet, so each
        // call consumes one. That is why drawerItemsOpenTheirScreens calls next() once after each
        // tap, in the same order.
        return shadowOf((Activity) activity).getNextStartedActivity();
    }
}
