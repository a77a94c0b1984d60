package com.raldefen.onlinefinance.bean.invest;

import java.io.Serializable;
import java.util.List;

/**
 * Page of projects placed by an intelligent-investment order, with total project and page counts.
 */
public class IntelligenceDetailListBean implements Serializable{
    public List<IntelligenceDetailBean> items;
    public int totalCount;             //int	项目数量
    public int totalPage;             //int
    /**
     * Times are in milliseconds. Read deadline together with deadlineUnit (1 month, 2 day).
     * addRate is 0 when no coupon is used.
     */
    static public class IntelligenceDetailBean{
        public long orderId;	//    long	智能投资订单ID
        public long projectId;	//    long	项目ID
        public double amount;	//    double	投资金额
        public int productType;	//    产品类型
        public double interest;	//    预期收益
        public String headImg;	//    头像
        public String nickName;	//    昵称
        public int status;	//    项目状态
        public long expireTime;	//    毫秒值
        public boolean isEnterpriseProject;	// 	boolean 	是否是企业项目
        public long endTime;	//    投标结束时间 毫秒数
        public long calInterTime;	//    出借起息时间 毫秒数
        public double addRate;	//    加息数值 无加息券：0
        public double borrowRate;	// 	double 	发标利率
        public int deadlineUnit;	//    1:月 2:天
        public int deadline;	//    期限
        public String overdueMsg;
    }
}
