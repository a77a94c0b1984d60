package com.raldefen.onlinefinance.bean.invest;

import android.text.TextUtils;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * Details of a single bid project as shown to an investor.
 */
public class BidDetailBean extends BaseBean  implements Cloneable{
    /**
     * Values for borrowerType.
     */
    public static final int BORROWER_TYPE_PERSON = 1;
    public static final int BORROWER_TYPE_COMPANY = 2;
    public int theBorrower;         // 	int	本人是否是借款人
    public int subStatus;         // 	int 	禁用状态
    public int status;         // 	int 	项目状态
    public long projectId;         // 	long	项目ID
    public String providerLogo;         // 	String	资金供应机构logo
    public String provider;         // 	String	资金供应机构
    public int deadlineUnit;         // 	int	期限单位(1:月 2:天)
    public int expireTime;         // 	int	项目过期时间
    public String productReadme;         // 	String	产品说明文档
    public long remainingTime;         // 	long	剩余时间
    public double remainingAmount;         // 	double	剩余可投资金额
    public int deadline;         // 	int	项目期限
    public double yearInterestRate;         // 	double	年化利率
    public int repaymentWay;         // 	int	还款方式
    public int projectType;         // 	int	项目类型
    public double projectStartInvestAmount;         // 	double	项目起投金额
    public double projectIncrementalAmount;         // 	double	项目递增金额
    public String nickName;         // 	String	用户昵称
    public String headImage;         // 	String	用户头像路径
    public String userId;         // 	String	发标人userId
    public double totalInterestRate;         // 	double	平台融资综合费用

    public int gender;         // 	    int 	性别
    public int successCount;         // 	    int	成功标数
    public int repetitionCount;                 // 	int 	重复借款数
    public int overdueCount;         // 	int	逾期标数
    public int finishCount;         // 	int	已还清标数
    public double successAmount;         // 	double	合同成功金额
    public int investingCount;         // 	int	正在投资标数
    public int roleDefinitionDays;
    public boolean popUpWindows;         // 	boolean	是否有弹窗
    public String publishTime;         // 	String	发布时间
    public double contractAmount;         // 	double	合同金额
    public int additionalInvestment;         // 	int	是否支持追加投资补足
    public int currentPeriod;         // 	int	补足追加投资当前期
    public String guaranteeModelH5Url;         // 	String	担保模式h5页面
    public double activityAddInerest;         // 	double	加息
    public String activityTitle;         // 	String	加息活动标题
    public String commonProblem;         // 	String	常见问题H5页面
    /**
     * Starts at -1 so a value never filled in can be told apart from 0 and 1.
     */
    public int isMasterBorrower = -1;         // 	int	是否是小号借款
    public int isNovice = -1;         // 	int	是否是新手标

    public int belvoriaScore ;         // int	借款人信用分
    public String channelCode ;         // String	来源编码
    public String loanTypeDesc ;         // String	借款类型描述
    public int investmentRecord;         // int	投资次数
    public String loanUsage;         // String	借款用途
    public double noviceSurplusInvestMoney;         //double	该账号剩余的新手标回款金额
    public int userPrizeSuitProjectType;
    public int borrowerType;         //    1:个人借款人, 2:企业借款人

    /**
     * Only 1 counts as supporting top-up investment.
     */
    public boolean isAdditionalInvestment() { return additionalInvestment == 1; }

    /**
     * Only 1 means the current user is the borrower.
     */
    public boolean isBorrower() {
        return theBorrower == 1;
    }

    public String loanArea;         //String	借款人区域
    public String loanCity;         //String	借款人城市
    public int loanType;         //int	借款类型
    public boolean isIntelligentInvestment = false;
    public boolean isShowLoanVoucher;         // 	boolean	是否显示小号借款人证明

    public String riskWarning;

    /**
     * 社会认证：有借款类型描述时显示，显示的文字即该描述
     */
    public boolean isCreditShow() {
        return !TextUtils.isEmpty(loanTypeDesc);
    }

    public String getCreditTextShow() {
        return loanTypeDesc;
    }

    @Override
    public BidDetailBean clone() throws CloneNotSupportedException {
        return (BidDetailBean) super.clone();
    }
}
