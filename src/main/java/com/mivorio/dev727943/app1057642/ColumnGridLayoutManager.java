/*
 * Widens a GridLayoutManager on large screens so that each column stays close to the screen width
 * divided by the base span count. Attaching stores a weak reference to the RecyclerView and
 * recomputes the span count at once. If the view has no width yet, a one-shot global layout
 * listener repeats the computation after layout. setSpanCount records each value as
 * currentSpanCount, which is the base for the next computation.
 */
package com.mivorio.dev727943.app1057642;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Weak so that the manager does not keep the view reachable; onDetachedFromWindow replaces it
     * with an empty reference.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    protected int currentSpanCount;

    public ColumnGridLayoutManager(Context context, int columns) {
        super(context, columns);
    }

    protected final int computeSpanCount(int defaultSpanCount) {
        RecyclerView v = this.recyclerViewRef.get();
        if (v == null) return defaultSpanCount;
        if (v.getWidth() == 0) {
            v.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(v));
            return defaultSpanCount;
        }
        Context context = v.getContext();
        if (!ScreenUtils.isLargeScreen(context)) {
            return defaultSpanCount;
        }
        // Pick the span count whose column width comes closest to the screen-based column width
        int extraSpans;
        int recyclerViewWidth = v.getWidth();
        int bestDiff = Integer.MAX_VALUE;
        // Example: screen 1200 and base 3 give a target of 400. With a view width of 1000, 3 spans
        // gives diff 67, then 4 spans gives diff 150, which is larger, so 3 is returned.
        int targetColumnWidth = ScreenUtils.getScreenWidth(context) / defaultSpanCount;
        int newSpanCount = defaultSpanCount;
        int previousDiff = Integer.MAX_VALUE;
        // At most nine candidates are tried, from defaultSpanCount to defaultSpanCount + 8. The
        // loop stops early once the difference starts growing again.
        for (extraSpans = 0; extraSpans < 9; extraSpans++) {
            int testSpanCount = defaultSpanCount + extraSpans;
            int diff = Math.abs((recyclerViewWidth / testSpanCount) - targetColumnWidth);
            if (diff < bestDiff) {
                bestDiff = diff;
                newSpanCount = testSpanCount;
            } else if (diff > previousDiff) {
                return newSpanCount;
            }
            previousDiff = diff;
        }
        return newSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerViewRef = new WeakReference<>(view);
        // The base is the last value passed to setSpanCount, so a later attach starts from the
        // previously computed count rather than from the constructor's column count.
        setSpanCount(computeSpanCount(this.currentSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.currentSpanCount = spanCount;
    }

    protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // The listener removes itself before recomputing, so it runs once.
            // removeGlobalOnLayoutListener is the name used before Jelly Bean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.currentSpanCount));
        }
    }
}
