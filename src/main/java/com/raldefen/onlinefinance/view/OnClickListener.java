package com.raldefen.onlinefinance.view;

import android.view.View;

/**
 * 点击回调（同View.OnClickListener）
 */
public interface OnClickListener extends View.OnClickListener {
}
