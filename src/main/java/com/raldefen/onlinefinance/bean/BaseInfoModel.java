/*
 * Serializable pair of a score kept as a string and a list of ItemModel entries; the setter stores
 * the given list reference and the getter returns it as is.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

public class BaseInfoModel implements Serializable {
    private String ItemScore;
    private List<ItemModel> ItemModel;

    public String getItemScore() {
        return ItemScore;
    }

    public void setItemScore(String itemScore) {
        this.ItemScore = itemScore;
    }

    public List<ItemModel> getItemModel() {
        return ItemModel;
    }

    public void setItemModel(List<ItemModel> itemModel) {
        this.ItemModel = itemModel;
    }
}
