/*
 * Returns the first index of deadline in deadlines. A null array or a missing value gives 0, the
 * same as a match at index 0.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

/**
 * 借款期限选择：当前期限在可选期限中的位置，未选或不在列表中时为 0
 */
public class DeadlineHelper {

    public static int getDefaultIndex(int deadline, int[] deadlines) {
        if (deadlines != null) {
            for (int i = 0; i < deadlines.length; i++) {
                if (deadlines[i] == deadline) {
                    return i;
                }
            }
        }
        return 0;
    }
}
