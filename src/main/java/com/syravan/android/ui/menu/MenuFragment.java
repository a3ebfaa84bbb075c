/*
 * Inflates the menu layout and gets a MenuViewModel tied to this fragment, so the model outlives
 * view re-creation for as long as the fragment lives.
 */
package com.syravan.android.ui.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.syravan.android.R;

public class MenuFragment extends Fragment {
    private MenuViewModel menuViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProvider(this) returns the instance already stored for this fragment if there
        // is one, and only otherwise builds a new one.
        menuViewModel =
                new ViewModelProvider(this).get(MenuViewModel.class);

        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

}
