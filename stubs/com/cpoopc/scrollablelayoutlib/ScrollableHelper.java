/*
 * Stand-in for com.cpoopc.scrollablelayoutlib.ScrollableHelper (ScrollableLayout, cpoopc):
 * ScrollableContainer is the interface that the app's ScrollAbleFragment implements.
 * No caller names its method, so it declares none.
 */
package com.cpoopc.scrollablelayoutlib;

public class ScrollableHelper {

    public interface ScrollableContainer {
    }
}
