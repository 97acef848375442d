/*
 * Stand-in for the it.sephiroth.android.library HListView library (no registry serves it): only the members that the
 * app calls, written from those callers. setAdapter shows every view of the adapter in one horizontal row.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

public class HListView extends AbsHListView {

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
