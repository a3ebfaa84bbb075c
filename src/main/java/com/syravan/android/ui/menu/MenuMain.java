/*
 * Builds the menu screen as one RecyclerView fed by a ConcatAdapter that stacks three sections,
 * Account, Support and Policies. Each section is a single header row from MenuSectionAdapter
 * followed by item rows from a MenuSectionListAdapter. All three item adapters read the same list.
 * A tap on any item row reaches MenuSectionListListener, which logs the item's title and starts
 * LoginActivity.
 */
package com.syravan.android.ui.menu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.syravan.android.LoginActivity;
import com.syravan.android.R;
import com.syravan.android.ui.home.Games;

import java.util.ArrayList;
import java.util.List;

public class MenuMain extends Fragment {

    private List<MenuSectionList> mMenuSectionList;
    private ConcatAdapter mConcatAdapter;
    private RecyclerView menuRecyclerView;
    private Navigation nController;
    private MenuSectionAdapter mMenuSectionAdapter1;
    private MenuSectionListAdapter mMenuSectionListAdapter1;
    private MenuSectionAdapter mMenuSectionAdapter2;
    private MenuSectionListAdapter mMenuSectionListAdapter2;
    private MenuSectionAdapter mMenuSectionAdapter3;
    private MenuSectionListAdapter mMenuSectionListAdapter3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("TESTING", "ROOT MENU CREATED");
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // recycler_view must exist in the inflated layout, because setAdapter below is called on
        // whatever this lookup returns.
        menuRecyclerView = view.findViewById(R.id.recycler_view);

        mMenuSectionList = new ArrayList<>();

        // The loop runs for i = 1 and i = 2, so the list holds "Item: 1" and "Item: 2". With three
        // headers, the screen has 3 + 3 × 2 = 9 rows.
        for (int i = 1; i < 3; i++) {
            mMenuSectionList.add(new MenuSectionList("Item: "+i));
        }

        mMenuSectionAdapter1 = new MenuSectionAdapter("Account", new MenuSectionListener());
        // The three list adapters share this one list instance, so adding to or removing from
        // mMenuSectionList changes the rows under every section.
        mMenuSectionListAdapter1 = new MenuSectionListAdapter(mMenuSectionList, new MenuSectionListListener());

        mMenuSectionAdapter2 = new MenuSectionAdapter("Support", new MenuSectionListener());
        mMenuSectionListAdapter2 = new MenuSectionListAdapter(mMenuSectionList, new MenuSectionListListener());

        mMenuSectionAdapter3 = new MenuSectionAdapter("Policies", new MenuSectionListener());
        mMenuSectionListAdapter3 = new MenuSectionListAdapter(mMenuSectionList, new MenuSectionListListener());

        // ConcatAdapter lays out its adapters in argument order, so each header appears just above
        // its own items, and reordering the arguments reorders the screen.
        mConcatAdapter = new ConcatAdapter(mMenuSectionAdapter1, mMenuSectionListAdapter1,
                mMenuSectionAdapter2, mMenuSectionListAdapter2, mMenuSectionAdapter3, mMenuSectionListAdapter3);
        menuRecyclerView.setAdapter(mConcatAdapter);

        return view;
    }

    private class MenuSectionListener implements MenuSectionAdapter.MenuSectionAdapterListener {
        @Override
        public void onItemSelected(Games games) {

        }
    }

    /**
     * Receives the item that MenuSectionListAdapter reports for a tapped row. Every item, in any
     * section, leads to the same LoginActivity.
     */
    private class MenuSectionListListener implements MenuSectionListAdapter.MenuSectionListAdapterListener {
        @Override
        public void onItemSelected(MenuSectionList aSection) {
            Log.d("TESTING", aSection.getLblTitle());
            // The hosting activity from getActivity() serves as the Intent's context, so this
            // expects the fragment to be attached when the tap arrives.
            Intent intent = new Intent(MenuMain.this.getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }
}
