/*
 * Serializable holder for a typed value that also keeps the previous value and a dirty flag. The
 * constructor stores the same value as both old and current and leaves the flag false. Callers
 * clear the flag with setNeedUpdate.
 */
package com.raldefen.onlinefinance.new_im.db.base.property;

import com.belvoria.util.log.Logs;

import java.io.Serializable;

public abstract class Base<T> implements Serializable {
    protected T oldValue = null;
    protected T value = null;
    protected boolean needUpdate;

    public Base(T value) {
        oldValue = value;
        this.value = oldValue;
    }

    /**
     * 判断是否需要更新 <br>
     *
     * @return boolean
     */
    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public T getOldValue() {
        return oldValue;
    }

    public void setOldValue(T oldValue) {
        this.oldValue = oldValue;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.needUpdate = true;
        // For example, value 3 followed by setValue(5) gives oldValue 3, value 5 and needUpdate
        // true; setting an equal value still marks the holder dirty.
        this.oldValue = this.value;
        this.value = value;
        Logs.v("--IM--", "Base<T>类的setValue方法");
    }
}
