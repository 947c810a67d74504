/*
 * Draws flat divider bars between RecyclerView children with one reused Paint. onDrawOver picks
 * the pass from the orientation given at construction. A VERTICAL list gets a full-width bar under
 * each child, and any other value gets a full-height bar to the right of each child. Bar thickness
 * comes from setSize and fill from setColor. Without a setSize call the size stays 0 and the bars
 * have no area.
 */
package com.lordevan.zshysdk.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation;
    private Paint paint;
    private int size;
    private int color;

    public RecyclerViewDivider() {
        this(VERTICAL);
    }

    public RecyclerViewDivider(int orientation) {
        this.orientation = orientation;
        paint = new Paint();
    }

    /**
     * Each bar spans the parent's inner width between its left and right padding and starts just
     * below the child's bottom margin. Example: child bottom 200, bottomMargin 4 and size 2 give a
     * bar from y 204 to 206.
     */
    protected void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Every attached child is visited, so the last visible item also gets a bar below it.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + size;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * Mirrors drawHorizontal on the x axis: each bar spans the inner height and begins right after
     * the child's rightMargin.
     */
    protected void drawVertical(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            int right = left + size;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (orientation == VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setSize(int size) {
        this.size = size;
    }
}
