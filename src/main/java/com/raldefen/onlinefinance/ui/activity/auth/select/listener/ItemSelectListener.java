package com.raldefen.onlinefinance.ui.activity.auth.select.listener;

import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;

/**
 * Receives the item chosen in a list dialog, its position, and the request code the dialog was made with.
 */
public interface ItemSelectListener {
    void onItemSelected(ItemSelectVo item, int position, int requestCode);
}
