/*
 * Builds every titled screen in onCreate: it inflates activity_screen, puts the activity's title
 * on that layout's toolbar and makes the toolbar's navigation button finish the activity, so the
 * subclasses need no code of their own.
 */
package com.syravan.android;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * A screen that shows only its title, the label that the manifest gives it, on a toolbar whose
 * navigation button closes it: the Login, Join and Ticket screens that the menus open.
 */
public class ScreenActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle());
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}
