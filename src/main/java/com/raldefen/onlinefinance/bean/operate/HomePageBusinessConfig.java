/*
 * Adds four public home-page texts to BaseBean; per the field comments, each desc value packs
 * several lines separated by @@, so display code splits on that marker.
 */
package com.raldefen.onlinefinance.bean.operate;

import com.raldefen.onlinefinance.bean.BaseBean;

public class HomePageBusinessConfig extends BaseBean {
    public String borrowTitle;//title "借款列表标题","prompt":"借款列表（文案）" ;
    public String investTitle;//title "投资列表标题","prompt":"投资列表（文案）" ;
    public String borrowDesc;//desc （多条换行以@@分隔）"prompt":"我要借款（文本）"，
    public String investDesc;//desc （多条换行以@@分隔）"提供520万的标，全部已被快速抢投","prompt":"我要理财（文本）"，
}
