package com.syravan.android;

/** The Login screen that the app's menus open. */
public class LoginActivity extends ScreenActivity {
}
