/*
 * Pairs a term label with a selected flag for a choice list. The flag starts false, and selecting
 * one entry does not clear the others.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;

public class MyLoanDeadlineInfo implements Serializable {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
