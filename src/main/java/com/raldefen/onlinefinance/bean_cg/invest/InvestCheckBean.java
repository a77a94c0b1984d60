/*
 * Pairs a display string with a checked flag and an id, all set together through the single
 * constructor.
 */
package com.raldefen.onlinefinance.bean_cg.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * 投资遮罩 Bean
 */

public class InvestCheckBean extends BaseBean {

    public boolean isChecked;
    public String str;
    public int id;


    public InvestCheckBean(String s,boolean isChecked,int id){
        this.str = s;
        this.isChecked = isChecked;
        this.id = id;

    }
}
