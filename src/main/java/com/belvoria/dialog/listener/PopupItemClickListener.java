package com.belvoria.dialog.listener;

import android.view.View;

/**
 * PPView 项点击：anchor 为 PPView，view 为被点的项，position 为项的 id
 */
public interface PopupItemClickListener {

	public void onItemClick(View anchor, View view, int position);
}
