// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which no registry serves: fills
// the menu of a row when it opens.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
