/*
 * One entry in an investigation's information list, with its id, display name, key, completion
 * flag and a status that decides whether it shows greyed out. It is a serializable bean of getters
 * and setters with no derived logic. IsComplete and status stay raw ints for callers to interpret.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.options;

import java.io.Serializable;

public class InvestigateInformationItemInfo implements Serializable {

    /**
     * Fixed so that serialized items remain compatible with InvestigateInformationInfo, which
     * holds them in its Items list.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 信息ID
     */
    private String ItemId;
    /**
     * 信息名称
     */
    private String ItemName;
    /**
     * 信息key
     */
    private String ItemKey;
    /**
     * 是否完成
     */
    private int IsComplete;

    /**
     * 状态，为0时置灰状态，为1时为正常
     */
    private int status;


    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemKey() {
        return ItemKey;
    }

    public void setItemKey(String itemKey) {
        ItemKey = itemKey;
    }

    public int getIsComplete() {
        return IsComplete;
    }

    public void setIsComplete(int isComplete) {
        IsComplete = isComplete;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
