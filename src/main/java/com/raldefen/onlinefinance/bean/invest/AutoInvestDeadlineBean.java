/*
 * Value bean for one investment term: a length plus a unit code, where unit 2 means days.
 */
package com.raldefen.onlinefinance.bean.invest;

import java.io.Serializable;

public class AutoInvestDeadlineBean implements Serializable {
    public int deadline;//    int	标的期限值
    public int deadlineUnit;//    int	标的期限单位	1：表示月标 天标是2
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof AutoInvestDeadlineBean){
            AutoInvestDeadlineBean bean = (AutoInvestDeadlineBean)obj;
            return bean.deadline == deadline && bean.deadlineUnit == deadlineUnit;
        }
        return super.equals(obj);
    }

    /**
     * Unit 2 yields days, so 15 and 2 give "15天"; every other unit, 1 included, yields months, so
     * 3 and 1 give "3个月".
     */
    public String getName(){
        return deadlineUnit == 2 ? deadline+"天": deadline+"个月";
    }
}
