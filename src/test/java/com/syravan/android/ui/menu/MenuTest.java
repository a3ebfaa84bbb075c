/*
 * Opens MainActivity with no web host, so its drawer screen and menu list stay in place. The tests
 * check the list's nine rows and a tap on an entry, MenuFragment's view, the texts of two view
 * models, and a MenuSectionList's round trip through a Parcel.
 */
package com.syravan.android.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.syravan.android.LoginActivity;
import com.syravan.android.MainActivity;
import com.syravan.android.R;
import com.syravan.android.ui.search.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The menu screens, hosted in MainActivity (the web host is not running here). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // a screen tall enough for all nine rows
public class MenuTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void menuMainShowsThreeSectionsWhoseEntriesOpenLogin() {
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for rows that are not laid out; the
            // h800dp qualifier keeps all nine rows on screen.
            titles.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        assertEquals(List.of("Account", "Item: 1", "Item: 2", "Support", "Item: 1", "Item: 2",
                "Policies", "Item: 1", "Item: 2"), titles);

        // Position 5 is the Support section's "Item: 2", and its tap opens LoginActivity.
        rows.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf((Activity) activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuFragmentShowsItsLayoutAndGivesItsTextsAsLiveData() {
        MenuFragment fragment = new MenuFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment's root view is attached directly under android.R.id.content.
        assertSame(activity.findViewById(android.R.id.content), fragment.getView().getParent());

        List<String> texts = new ArrayList<>();
        new ViewModelProvider(fragment).get(MenuViewModel.class).getText().observe(fragment, texts::add);
        new SearchViewModel().getText().observeForever(texts::add);
        // Both LiveData objects deliver their current value as soon as they are observed, so the
        // list records the menu text first and then the search text.
        assertEquals(List.of("This is notifications fragment", "This is dashboard fragment"), texts);
    }

    @Test
    public void menuSectionListComesBackThroughAParcel() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("entry", new MenuSectionList("Item: 1"));
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound to 0 before readBundle. The
        // class loader lets the Bundle rebuild MenuSectionList.
        parcel.setDataPosition(0);
        Bundle back = parcel.readBundle(MenuSectionList.class.getClassLoader());
        assertEquals("Item: 1", back.<MenuSectionList>getParcelable("entry").getLblTitle());
    }
}
