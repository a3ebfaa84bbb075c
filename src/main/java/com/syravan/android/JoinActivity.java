package com.syravan.android;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The Join screen that the app's menus open. The manifest gives its title and MainActivity as its
 * parent, so its action bar shows the title and an up button that closes it.
 */
public class JoinActivity extends AppCompatActivity {
}
