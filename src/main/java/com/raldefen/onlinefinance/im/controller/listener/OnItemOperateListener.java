package com.raldefen.onlinefinance.im.controller.listener;

/**
 * A list fragment whose rows can be operated on.
 */
public interface OnItemOperateListener {
    void onItemOperate(int id, Object extendData);
}
