/*
 * Stand-in for the obfuscated helper of com.cpoopc.scrollablelayoutlib (ScrollableLayout, cpoopc):
 * a_2.a_3 is the "scrollable container" interface that the app's ScrollAbleFragment implements.
 * No caller names its method, so it declares none.
 */
package com.cpoopc.scrollablelayoutlib;

public class a_2 {

    public interface a_3 {
    }
}
