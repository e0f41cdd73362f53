/*
 * Grid layout manager that, when automatic columns are enabled, adjusts the span count so columns
 * come close to a target width derived from GridUtils' reference width. Attaching to a window
 * stores a weak reference to the RecyclerView and recomputes spans. If the view has no width yet,
 * a one-shot global layout listener retries after layout. Every setSpanCount call is recorded in
 * columns, which is the input to later recomputation.
 */
package com.mivorio.dev649829.app700962;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    protected int columns;
    /**
     * Weak so the manager does not keep a RecyclerView alive; reset to an empty reference on
     * detach.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    protected final class LayoutSpanUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public LayoutSpanUpdater(RecyclerView v) {
            recyclerView = v;
        }

        @Override
        public final void onGlobalLayout() {
            // The listener removes itself so it runs once, after the view first has a width.
            // The removal method was renamed at API 16; older devices need the deprecated name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager)recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(columns));
        }
    }

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returns spanCount unchanged when no RecyclerView is attached, auto columns are off, or the
     * width is still zero (after scheduling a retry).
     */
    protected final int computeSpanCount(int spanCount) {
        RecyclerView r = recyclerRef.get();
        if (r != null) {
            if (r.getWidth() == 0) {
                r.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSpanUpdater(r));
            }
            else {
                Context context = r.getContext();
                if (GridUtils.isAutoColumnsEnabled(context)) {
                    int width = r.getWidth();
                    // The target column width is the reference width split over the requested
                    // count.
                    int targetColumnWidth = GridUtils.getGridReferenceWidth(context) / spanCount;

                    // try up to 9 extra columns, stopping once the column width moves away from the target
                    int bestSpanCount = spanCount;
                    int bestColumnWidthDiff = Integer.MAX_VALUE;
                    int lastColumnWidthDiff = Integer.MAX_VALUE;
                    // Example: reference width 1080 and spanCount 3 give target 360; width 1440
                    // yields 480 (diff 120), then 360 (diff 0, best 4), then 288 (diff 72, larger
                    // than the last), so the loop stops and 4 is returned.
                    for (int adjust = 0; adjust < 9; ++adjust) {
                        int columnWidth = width / (spanCount + adjust);
                        int columnWidthDiff = Math.abs(columnWidth - targetColumnWidth);
                        if (columnWidthDiff < bestColumnWidthDiff) {
                            bestColumnWidthDiff = columnWidthDiff;
                            bestSpanCount = spanCount + adjust;
                        }
                        else if (columnWidthDiff > lastColumnWidthDiff) {
                            break;
                        }
                        lastColumnWidthDiff = columnWidthDiff;
                    }
                    return bestSpanCount;
                }
            }
        }
        return spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        recyclerRef = new WeakReference(recyclerView);
        setSpanCount(computeSpanCount(columns));
    }

    @Override
    public void  onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerRef = new WeakReference(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Recording here keeps columns in step with both requested and computed counts.
        columns = spanCount;
    }
}
