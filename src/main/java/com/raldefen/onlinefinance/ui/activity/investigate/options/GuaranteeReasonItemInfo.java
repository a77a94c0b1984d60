/*
 * One selectable reason option, with an id, a description and a checked flag toggled through
 * setIsChecked. Equality and hash code depend on description alone. Two items with different ids
 * or checked states can therefore still compare equal, which matters when items are looked up in
 * lists or sets.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.options;

import com.raldefen.onlinefinance.util.StringUtil;

public class GuaranteeReasonItemInfo {

    /**
     * 原因ID
     */
    private String reasonId;

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    /**
     * 原因描述
     */
    private String description;

    public String getDescription() {
        return description;
    }

    /**
     * The setter sends the value through StringUtil.doEmpty, as the constructor does. Both ways of
     * setting description therefore store that helper's result, not the raw argument.
     */
    public void setDescription(String description) {
        this.description = StringUtil.doEmpty(description);
    }

    /**
     * 是否选中
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public GuaranteeReasonItemInfo(String description) {
        this.description = StringUtil.doEmpty(description);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GuaranteeReasonItemInfo info = (GuaranteeReasonItemInfo) o;

        return !(description != null ? !description.trim().equals(StringUtil.doEmpty(info.description)) : info.description != null);

    }

    @Override
    public int hashCode() {
        return description != null ? description.hashCode() : 0;
    }
}
