/*
 * Wraps a prize list with an optional prompt box: promptingType decides whether the box applies,
 * and PromptingBean carries its title, text, button label and link.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.util.List;

public class InvestPrizeNewBean extends BaseBean {

    public List<InvestPrizeBean> items;// 优惠券集合
    public int promptingType;// 是否显示提示框 0：不需要 1：需要把,但是次数为零不显示 2：需要，并显示
    public PromptingBean prompting;


    public static class PromptingBean {
        public String title;
        public String content;
        public int isShow;// 是否可点
        public String buttonText;
        public String link;// 活动地址

    }
}
