package com.syravan.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;

/** Opens MainActivity as a user does and lets its settings request to the web host go through. */
final class App {
    static MainActivity open() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cover stays until the settings come: web mode replaces the screen, native mode hides it.
        for (int i = 0; i < 200 && isCovered(activity); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static boolean isCovered(MainActivity activity) {
        View cover = activity.findViewById(R.id.Loading);
        return cover != null && cover.getVisibility() == View.VISIBLE;
    }
}
