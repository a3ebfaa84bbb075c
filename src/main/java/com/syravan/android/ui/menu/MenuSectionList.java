/*
 * Holds the title of one menu item and can be written to a Parcel and rebuilt from one, so it can
 * travel in a Bundle or Intent.
 */
package com.syravan.android.ui.menu;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuSectionList implements Parcelable {
    private final String mLblTitle;

    MenuSectionList(String title) {
        mLblTitle = title;
    }

    /**
     * Reads fields in the same order that writeToParcel writes them. With a single string field,
     * that order is just the title.
     */
    private MenuSectionList(Parcel parcel) {
        mLblTitle = parcel.readString();
    }

    String getLblTitle() {
        return mLblTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mLblTitle);
    }

    /**
     * Android calls CREATOR to rebuild single instances and arrays when it unparcels this type.
     */
    public static final Parcelable.Creator<MenuSectionList> CREATOR = new Parcelable.Creator<MenuSectionList>() {
        @Override
        public MenuSectionList createFromParcel(Parcel parcel) {
            return new MenuSectionList(parcel);
        }

        @Override
        public MenuSectionList[] newArray(int size) {
            return new MenuSectionList[size];
        }
    };
}
