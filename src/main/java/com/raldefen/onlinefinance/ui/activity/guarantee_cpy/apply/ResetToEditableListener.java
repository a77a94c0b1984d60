package com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply;

/**
 * Told when a saved (read-only) form is made editable again.
 */
public interface ResetToEditableListener {
    void onResetToEditable();
}
