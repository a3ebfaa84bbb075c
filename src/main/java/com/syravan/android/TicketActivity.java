package com.syravan.android;

/** The Ticket screen that the app's menus open. */
public class TicketActivity extends ScreenActivity {
}
