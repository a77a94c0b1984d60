package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.util.List;

/**
 * One page of transfer entries plus optional sold-out guidance; isSoldOut is an int flag, not a
 * boolean.
 */
public class CreditorSalePageBean extends BaseBean {


    /**
     * soldOutGuidanceResponseVO	json	售罄项目	如果售罄项目可能没有
     pageType	int	页面类型
     type	int	引导方式
     title	String	标题
     content	String	内容
     buttonText	String	按钮显示的文案
     link	String	点击按钮跳转的连接
     isShow	int	是否显示
     */

    public SoldOutGuidanceResponseVO soldOutGuidanceResponseVO;		// 	json 	售罄项目	如果售罄项目可能没有
    public List<CreditorSalePage> items;
    /**
     * 是否售罄
     */
    public int isSoldOut;


    /**
     * isShow is an int flag like the others in this package.
     */
    static public class SoldOutGuidanceResponseVO extends BaseBean{
        public int pageType;
        public int type;
        public String title;
        public String content;
        public String buttonText;
        public String link;
        public int isShow;


    }
}
