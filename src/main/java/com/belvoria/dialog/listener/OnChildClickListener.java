/*
 * Callback that receives a clicked child view, its parent and an item id.
 */
package com.belvoria.dialog.listener;

import android.view.View;

public interface OnChildClickListener {

	public void onChildClick(View parent, View child, int itemId);
}
