/*
 * Holds the helpers the Robolectric tests share. open drives MainActivity through its whole
 * lifecycle and then waits with await until isCovered sees the Loading view gone or hidden. await
 * only moves the main looper forward between checks, so any answer the app posts there reaches it
 * during the wait. clickNavigation presses a toolbar's navigation button.
 */
package com.syravan.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Opens MainActivity as a user does and lets the app's requests to the web host go through. */
final class App {
    static MainActivity open() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cover stays until the settings come: web mode replaces the screen, native mode hides it.
        await(() -> !isCovered(activity));
        return activity;
    }

    static boolean isCovered(MainActivity activity) {
        View cover = activity.findViewById(R.id.Loading);
        // A missing view counts as uncovered, just as a hidden one does, so both the replaced
        // screen and the hidden cover end the wait.
        return cover != null && cover.getVisibility() == View.VISIBLE;
    }

    /** Runs the main looper, where the answers are delivered, until the condition holds (10 s at most). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so a condition that already holds returns at
        // once; after 200 rounds of 50 ms it returns without failing, and the caller's asserts
        // must catch the timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton child is clicked, and that is how the navigation button appears
            // among the toolbar's children; a toolbar with no such child gets no click.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }
}
