package com.raldefen.onlinefinance.ui.activity.auth.listener;

import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;

/**
 * Asks for the relation of the contact at an index to be chosen (the current one given).
 */
public interface RelationSelectListener {
    void onRelationSelect(ItemSelectVo current, int index);
}
