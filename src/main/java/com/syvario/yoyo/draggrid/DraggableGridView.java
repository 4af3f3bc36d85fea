package com.syvario.yoyo.draggrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Grid of square cells, three to a row, one child per cell in child order. A tap on a cell is
 * passed to the OnItemClickListener (position = child index, id = row). A long press on a cell
 * picks its child up; it follows the finger and, dropped on another cell, is moved there and the
 * DragListener is told. The last child is the "add" tile in every screen that uses this grid: it
 * cannot be picked up and nothing can be dropped on it, so it stays last.
 */
public class DraggableGridView extends ViewGroup implements View.OnTouchListener,
        View.OnClickListener, View.OnLongClickListener {

    private static final int COLUMNS = 3;

    private int cellSize;
    private final int padding;
    private int dragged = -1;
    private int lastX = -1, lastY = -1;
    private DragListener onRearrangeListener;
    private AdapterView.OnItemClickListener onItemClickListener;

    public DraggableGridView(Context context) {
        this(context, null);
    }

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp rounded to the nearest pixel: at density 2.75, 4 * 2.75 + 0.5 = 11.5, truncated to
        // 11.
        padding = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
        // onTouch runs before the view's own onTouchEvent and lets ACTION_DOWN through, so
        // lastX/lastY are set before onClick and onLongClick read them.
        setOnTouchListener(this);
        setOnClickListener(this);
        setOnLongClickListener(this);
        // Without this, getChildDrawingOrder is never consulted and the carried child can be drawn
        // under its neighbours.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setOnRearrangeListener(DragListener listener) {
        this.onRearrangeListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The remainder is dropped: widths 1080 and 1082 both give 360-pixel cells.
        cellSize = width / COLUMNS;
        // Rounded up: 7 children need 3 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        // Each child fills its cell less padding on both sides, never negative on a very narrow
        // grid.
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(cellSize - 2 * padding, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // rows * cellSize, as far as the parent's height spec allows.
        setMeasuredDimension(width, resolveSize(rows * cellSize, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = Math.max(cellSize - 2 * padding, 0);
        for (int i = 0; i < getChildCount(); i++) {
            int left, top;
            if (i == dragged) { // centred under the finger
                // The carried child may stick out past the grid's edges.
                left = lastX - size / 2;
                top = lastY - size / 2;
            } else {
                left = (i % COLUMNS) * cellSize + padding;
                top = (i / COLUMNS) * cellSize + padding;
            }
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The dragged child is drawn last, above the others.
        if (dragged < 0 || dragged >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return dragged;
        }
        // Example with 5 children and child 1 carried: drawing slots 0..4 map to children 0, 2, 3,
        // 4, 1.
        return i >= dragged ? i + 1 : i;
    }

    /**
     * Index of the child whose cell holds the point, or -1.
     */
    private int indexAt(int x, int y) {
        // cellSize is 0 before the first measure, so this check also avoids a division by zero.
        if (cellSize <= 0 || x < 0 || y < 0 || x >= cellSize * COLUMNS) {
            return -1;
        }
        // With 360-pixel cells, the point (400, 800) is row 2, column 1, so index 7.
        int index = (y / cellSize) * COLUMNS + x / cellSize;
        // The empty cells after the last child in the bottom row also give -1.
        return index < getChildCount() ? index : -1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != -1) {
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();
                    requestLayout();
                    // Returning true keeps moves from the view's own onTouchEvent while a child is
                    // carried.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancel ends the drag like a lift, at the event's position.
            case MotionEvent.ACTION_CANCEL:
                if (dragged != -1) {
                    int target = indexAt((int) event.getX(), (int) event.getY());
                    int from = dragged;
                    // Cleared before rearranging, so the next layout puts every child, the dropped
                    // one too, in its cell.
                    dragged = -1;
                    // Drops outside the grid, back on the same cell, or on the add tile leave the
                    // order unchanged.
                    if (target != -1 && target != from && target < getChildCount() - 1) {
                        rearrange(from, target);
                    }
                    requestLayout();
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onLongClick(View view) {
        // The ACTION_DOWN position recorded in onTouch.
        int index = indexAt(lastX, lastY);
        if (index == -1 || index == getChildCount() - 1) {
            return false;
        }
        dragged = index;
        if (getParent() != null) {
            // Keeps a scrolling parent from taking the finger's moves while a child is carried.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        requestLayout();
        // Returning true marks the long press as handled, so no click follows when the finger
        // lifts.
        return true;
    }

    @Override
    public void onClick(View view) {
        int index = indexAt(lastX, lastY);
        if (onItemClickListener != null && index != -1) {
            // The parent argument is null; id is the row, e.g. index 7 gives row 2.
            onItemClickListener.onItemClick(null, getChildAt(index), index, index / COLUMNS);
        }
    }

    private void rearrange(int from, int to) {
        View child = getChildAt(from);
        removeViewAt(from);
        // Remove then insert: moving 1 to 4 turns A B C D E F into A C D E B F; the same two steps
        // must be applied to each owner list.
        addView(child, to);
        if (onRearrangeListener != null) {
            onRearrangeListener.moveImage(from, to);
            onRearrangeListener.moveLabel(from, to);
        }
    }
}
