/*
 * Serializable holder for a two-button panel: the text and enabled flag of a left and a right
 * button, plus an int type. All fields are read and written through plain getters and setters with
 * no checks.
 */
package com.raldefen.onlinefinance.ui.activity.index.bean;

import java.io.Serializable;

/**
 * Serializable so it can be passed inside Intent extras or a Bundle.
 */
public class ButtonsPanelInfo implements Serializable {

    private String leftButtonText;
    private String rightButtonText;
    private int type;
    /**
     * Both flags default to false, so a fresh object describes two disabled buttons with null text
     * until the setters run.
     */
    private boolean leftButtonEnabled;
    private boolean rightButtonEnabled;

    public String getLeftButtonText() {
        return leftButtonText;
    }

    public void setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }

    public void setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLeftButtonEnabled() {
        return leftButtonEnabled;
    }

    public void setLeftButtonEnabled(boolean leftButtonEnabled) {
        this.leftButtonEnabled = leftButtonEnabled;
    }

    public boolean isRightButtonEnabled() {
        return rightButtonEnabled;
    }

    public void setRightButtonEnabled(boolean rightButtonEnabled) {
        this.rightButtonEnabled = rightButtonEnabled;
    }
}
