package com.syravan.android;

/** The Join screen that the app's menus open. */
public class JoinActivity extends ScreenActivity {
}
