package com.raldefen.onlinefinance.ui.activity.auth.listener;

import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;

/**
 * Actions on the contacts of the contact form: the phone click adds a contact from the phone book,
 * and a relation click opens the choice of relation.
 */
public interface OnContactionSelectListener extends ItemActionListener, RelationSelectListener {

    void onAddContact(int index);

    void onRelationClick(ItemSelectVo current, int index);

    @Override
    default void onPhoneClick(int index) {
        onAddContact(index);
    }

    @Override
    default void onRelationSelect(ItemSelectVo current, int index) {
        onRelationClick(current, index);
    }

    @Override
    default void select(int index) {
    }
}
