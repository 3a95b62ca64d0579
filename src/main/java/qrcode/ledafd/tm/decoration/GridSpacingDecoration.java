/*
 * RecyclerView decoration for a grid with spanCount columns. Columns come from the adapter
 * position, so every item is taken to fill one span.
 */
package qrcode.ledafd.tm.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: horizontalSpacing between columns, verticalSpacing
 * between rows, none at the outer edges.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridSpacingDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with spanCount 3 and horizontalSpacing 12: column 0 gets left 0 and right 8,
        // column 1 gets 4 and 4, column 2 gets 8 and 0. Each cell loses 8, and each pair of
        // touching edges adds up to 12.
        int column = position % spanCount;
        // Each column gives up the same total width, so the cells stay equal.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        // The first row gets no top offset, so there is no gap above the grid, while every later
        // row gets the full spacing above it.
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
