/*
 * Abstract holder whose subclasses bind the item at a given position.
 */
package com.raldefen.onlinefinance.base;

public abstract class BaseViewHolder {
    public abstract void showData(int position);
}
