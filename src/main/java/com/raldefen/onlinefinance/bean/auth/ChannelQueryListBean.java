package com.raldefen.onlinefinance.bean.auth;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * 渠道查看列表
 */
public class ChannelQueryListBean extends BaseBean {

	/**
	 * 渠道Id
	 */
	public String channelId;

	/**
	 * 渠道名称
	 */
	public String channelName;
	/**
	 * 渠道状态
	 */
	public int status;
	
	/**
	 * 排序
	 */
	public int sort;
	
	/**
	 * 接入方式
	 */
	public int linkWay;
	
	/**
	 *  链接地址
	 */
	public String linkUrl;
	
	/**
	 * 更新时间
	 */
	public String updateTime;
	
	/**
	 * 更新人名称
	 */
	public String updateManagerName;


    /**
     * 渠道logo路径
     */
    public String channelLogo;

    /**
     * 标签;0:无，1热门
     */
    public int isShowHot;

    /**
     *获取广告数量总和，包括广告图文，广告二维码，广告Link
     */
    public int adCountTotal;

    /**
     * 获取广告活动的用户量总和，包括广告图文引入用户量，二维码引入用户量
     */
    public int adUserCountTotal;

    /**
     * 渠道对应广告标语
     */
    public String adWord;

    /**
     * 收益类型 1:基本收益+管护收益 2:管护收益3:金币收益4:超额佣金收益
     */
    public int rateType;

    /**
     * 年化收益率
     */
    public double insterestRate;
}
