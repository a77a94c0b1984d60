/*
 * Integer holder on Base whose getValue turns a stored null into 0, so callers can unbox it
 * directly.
 */
package com.raldefen.onlinefinance.new_im.db.base.property;

import com.belvoria.util.log.Logs;

public class IntProperty extends Base<Integer> {

    public IntProperty(Integer integer) {
        super(integer);
        Logs.v("--IM--", "IntProperty类的IntProperty(Integer integer)构造方法");
    }

    /* (non-Javadoc)
     * @see Base#getValue()
     */
    @Override
    public Integer getValue() {
        Logs.v("--IM--", "IntProperty类的getValue方法");
        return super.getValue() == null ? 0 : super.getValue();
    }

}
