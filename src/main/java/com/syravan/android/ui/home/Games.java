package com.syravan.android.ui.home;

/**
 * What a menu section reports when its header is tapped (MenuSectionAdapter's listener).
 */
public class Games {
}
