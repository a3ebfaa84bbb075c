/*
 * Shows one row per MenuSectionList in the list it was given, and passes the tapped row's item to
 * the listener. It keeps the caller's list reference instead of a copy, so the row count and
 * titles follow that list's current contents.
 */
package com.syravan.android.ui.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syravan.android.R;

import java.util.List;

public class MenuSectionListAdapter extends RecyclerView.Adapter<MenuSectionListAdapter.SectionListViewHolder> {
    private final List<MenuSectionList> mMenuSectionList;
    private final MenuSectionListAdapterListener mListener;

    public interface MenuSectionListAdapterListener {
        void onItemSelected(MenuSectionList aSection);
    }

    MenuSectionListAdapter(List<MenuSectionList> menuSectionList, MenuSectionListAdapterListener listener) {
        mMenuSectionList = menuSectionList;
        mListener = listener;
    }

    @Override
    public SectionListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_item_section_list, parent, false);
        return new SectionListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionListViewHolder holder, int position) {
        // Inside a ConcatAdapter, the position passed here is local to this adapter, so it indexes
        // mMenuSectionList directly. With two items, it is 0 or 1.
        final MenuSectionList viewSectionItem = mMenuSectionList.get(position);
        holder.mLblTitle.setText(viewSectionItem.getLblTitle());

        // The click listener is replaced on every bind, so a recycled row reports the item it
        // shows now and not one it showed earlier. viewSectionItem is final so that the anonymous
        // class can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemSelected(viewSectionItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is read live from the shared list, so a list of size zero gives a section
        // with only its header.
        return mMenuSectionList.size();
    }

    static class SectionListViewHolder extends RecyclerView.ViewHolder {
        private final TextView mLblTitle;

        SectionListViewHolder(View itemView) {
            super(itemView);
            mLblTitle = itemView.findViewById(R.id.lblTitle);
        }
    }
}
