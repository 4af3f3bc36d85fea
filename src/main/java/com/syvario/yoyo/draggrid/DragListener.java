package com.syvario.yoyo.draggrid;

/**
 * Told by DraggableGridView after a dragged child was dropped on another cell: the child at from
 * now stands at to, and the cells between moved up or down by one. The grid calls both methods,
 * moveImage first, so each keeps one of its owner's lists in the grid's order.
 */
public interface DragListener {

    /**
     * to is never the last index: the grid neither picks up nor drops onto its add tile.
     */
    void moveImage(int from, int to);

    void moveLabel(int from, int to);
}
