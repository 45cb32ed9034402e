/*
 * Stand-in for org.angmarch.views.NiceSpinner (the nice-spinner widget), which no registry serves.
 * A TextView showing the selected item's text; a tap opens the items in a list dialog. The items come
 * from setAdapter, attachDataSource or the layout's android:entries. Selecting, by tap or by
 * setSelectedIndex, tells the OnItemSelectedListener the index into the data.
 */
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Choices open as an AlertDialog list of every item, and no arrow is drawn. The library's
 * NiceSpinner instead drops a popup list down below the view, leaves the selected item out of that
 * list, and shows an arrow beside the text.
 */
public class NiceSpinner extends TextView {
    private ListAdapter adapter;
    private int selectedIndex;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateNow();
        }
    };

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            attachDataSource(new ArrayList<>(Arrays.asList(entries)));
        }
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoices();
            }
        });
    }

    public void setAdapter(ListAdapter listAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = listAdapter;
        adapter.registerDataSetObserver(observer);
        selectedIndex = 0;
        updateNow();
    }

    public <T> void attachDataSource(List<T> list) {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list));
    }

    /** Shows the text of the selected item again, e.g. after its data changed. */
    public void updateNow() {
        boolean valid = adapter != null && selectedIndex >= 0 && selectedIndex < adapter.getCount();
        setText(valid ? String.valueOf(adapter.getItem(selectedIndex)) : "");
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        updateNow();
        if (onItemSelectedListener != null) {
            // The listener gets null as the AdapterView, whereas the library's list click passes
            // its own ListView.
            onItemSelectedListener.onItemSelected(null, this, position, position);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private void showChoices() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setSelectedIndex(which);
                    }
                }).show();
    }
}
