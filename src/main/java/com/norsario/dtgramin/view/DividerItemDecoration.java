/*
 * getItemOffsets reserves space and onDraw paints into it using the same rule, so the two must
 * change together. A divider goes above every row except the first, and also above the first only
 * when enabled. One more goes below the last adapter item when enabled. Rows with no adapter
 * position yet, such as ones being removed, are skipped in both methods.
 */
package com.norsario.dtgramin.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given divider between the rows of a vertical list, optionally above the first and
 * below the last row.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private boolean mShowFirstDivider;
    private boolean mShowLastDivider;

    public DividerItemDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        mDivider = divider;
        mShowFirstDivider = showFirstDivider;
        mShowLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // A drawable with no intrinsic size, such as a plain ColorDrawable, reports -1, and the
        // fallback keeps a 1-pixel divider. For example, a 2px shape gives 2 and a color gives 1.
        int height = mDivider.getIntrinsicHeight() > 0 ? mDivider.getIntrinsicHeight() : 1;
        outRect.top = (position > 0 || mShowFirstDivider) ? height : 0;
        // Compares against the adapter's item count from state, so only the true last item gets
        // the bottom divider, not merely the last visible child.
        if (mShowLastDivider && position == state.getItemCount() - 1) {
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Dividers span the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = mDivider.getIntrinsicHeight() > 0 ? mDivider.getIntrinsicHeight() : 1;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (position > 0 || mShowFirstDivider) {
                // Painted in the gap reserved above the child, just outside its top margin. For
                // example, with a child top of 100, a margin of 4 and a 2px divider, the bounds
                // run from 94 to 96.
                int bottom = child.getTop() - params.topMargin;
                mDivider.setBounds(left, bottom - height, right, bottom);
                mDivider.draw(c);
            }
            if (mShowLastDivider && position == state.getItemCount() - 1) {
                // Mirrors the bottom offset: the divider starts just below the last row's bottom
                // margin.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(left, top, right, top + height);
                mDivider.draw(c);
            }
        }
    }
}
