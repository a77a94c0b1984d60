/*
 * Long holder on Base whose getValue turns a stored null into 0L, so callers can unbox it
 * directly.
 */
package com.raldefen.onlinefinance.new_im.db.base.property;

import com.belvoria.util.log.Logs;

public class LongProperty extends Base<Long> {

    public LongProperty(Long aLong) {
        super(aLong);
        Logs.v("--IM--", "LongProperty类的LongProperty(Long aLong)构造方法");
    }

    /* (non-Javadoc)
     * @see Base#getValue()
     */
    @Override
    public Long getValue() {
        Logs.v("--IM--", "LongProperty类的getValue方法");
        return super.getValue() == null ? 0l : super.getValue();
    }


}
