/*
 * Shows a single header row with a section title that is fixed when the adapter is constructed.
 * Inside a ConcatAdapter, it places that title just before the rows of the next adapter.
 */
package com.syravan.android.ui.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syravan.android.R;
import com.syravan.android.ui.home.Games;

public class MenuSectionAdapter extends RecyclerView.Adapter<MenuSectionAdapter.SectionViewHolder> {
    private final String mSectionTitle;
    private final MenuSectionAdapterListener mListener;

    public interface MenuSectionAdapterListener {
        void onItemSelected(Games games);
    }

    MenuSectionAdapter(String sectionTitle, MenuSectionAdapterListener listener) {
        mSectionTitle = sectionTitle;
        mListener = listener;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_item_section, parent, false);
        return new SectionViewHolder(view);
    }

    /**
     * The position is ignored because this adapter has only one row, so every bind writes the same
     * title.
     */
    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        holder.mLblTitle.setText(mSectionTitle);
    }

    /**
     * A count of exactly one means the header takes a single position in the combined list.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Keeps the lblTitle view from menu_item_section, so binding does not repeat the findViewById
     * lookup.
     */
    static class SectionViewHolder extends RecyclerView.ViewHolder {
        private final TextView mLblTitle;

        SectionViewHolder(View itemView) {
            super(itemView);
            mLblTitle = itemView.findViewById(R.id.lblTitle);
        }
    }
}
