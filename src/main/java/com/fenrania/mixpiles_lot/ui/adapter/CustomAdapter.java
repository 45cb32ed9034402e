/*
 * Backs a RecyclerView whose cells are plain TextViews made in code, each full width and centred,
 * and bound to the array element at its position. updateData swaps the array and redraws every
 * cell. The adapter keeps the array it was given, so changes to its elements show on the next
 * bind.
 */
package com.fenrania.mixpiles_lot.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Grid of text cells, one per element of the array; a null element shows an empty cell.
 */
public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

    private String[] mDataSet;

    public CustomAdapter(String[] dataSet) {
        mDataSet = dataSet;
    }

    /**
     * Replaces the cells with the new array and redraws the grid.
     */
    public void updateData(String[] dataSet) {
        mDataSet = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        // Padding values here are raw pixels, not dp.
        textView.setPadding(0, 4, 0, 4);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String text = mDataSet[position];
        holder.getTextView().setText(text == null ? "" : text);
    }

    @Override
    public int getItemCount() {
        // A null array gives zero cells, so updateData(null) empties the grid.
        return mDataSet == null ? 0 : mDataSet.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The cell is the TextView itself, kept so binding needs no lookup.
         */
        private final TextView textView;

        public ViewHolder(TextView view) {
            super(view);
            textView = view;
        }

        public TextView getTextView() {
            return textView;
        }
    }
}
