/*
 * Boolean holder on Base whose getValue reads a stored null as false, so callers can unbox the
 * result without a null check.
 */
package com.raldefen.onlinefinance.new_im.db.base.property;

import com.belvoria.util.log.Logs;

/**
 * BooleanProperty<br/>
 * 基础类里的boolean<br/>
 */
public class BooleanProperty extends Base<Boolean> {
    public BooleanProperty(Boolean aBoolean) {
        super(aBoolean);
        Logs.v("--IM--", "BooleanProperty类的BooleanProperty(Boolean aBoolean)构造方法");
    }

    /* (non-Javadoc)
     * @see Base#getValue()
     */
    @Override
    public Boolean getValue() {
        Logs.v("--IM--", "BooleanProperty类的getValue方法");
        // Only the returned value is defaulted; the stored value and oldValue can still be null.
        return super.getValue() == null ? false : super.getValue();
    }
}
