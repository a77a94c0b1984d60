package com.raldefen.onlinefinance.ui.activity.auth.listener;

/**
 * Actions on one entry (by its index) of a list of entry views: delete it, choose for it, or take a
 * phone number for it.
 */
public interface ItemActionListener {

    void delete(int index);

    void select(int index);

    /** Only lists with phone numbers take it. */
    default void onPhoneClick(int index) {
    }
}
