/*
 * Stand-in for the it.sephiroth.android.library HListView library (no registry serves it): only the members that the
 * app calls, written from those callers. A row of the adapter's views laid out side by side.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class AbsHListView extends LinearLayout {

    public AbsHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
