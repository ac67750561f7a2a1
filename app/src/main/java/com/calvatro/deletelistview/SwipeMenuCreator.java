package com.calvatro.deletelistview;

/**
 * Fills the swipe menu of one row of a SwipeMenuListView.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
