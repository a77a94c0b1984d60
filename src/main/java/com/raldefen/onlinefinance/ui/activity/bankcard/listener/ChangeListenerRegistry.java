/*
 * Keeps a list of ChangeListener callbacks and passes one focus flag to all of them on
 * notifyChanged. The list starts empty and grows through addListener.
 */
package com.raldefen.onlinefinance.ui.activity.bankcard.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Change Listener 注册表
 */
public class ChangeListenerRegistry {
    private List<ChangeListener> listeners = new ArrayList<>();

    /**
     * A listener equal to one already registered is not added again, so it is called at most once
     * per notification.
     */
    public void addListener(ChangeListener listener) {
        if (listeners != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Calls each registered listener in the order it was added, all with the same flag.
     */
    public void notifyChanged(boolean isFocus) {
        if (listeners.size() != 0) {
            for (ChangeListener listener : listeners) {
                listener.onStateChanged(isFocus);
            }
        }
    }
}
