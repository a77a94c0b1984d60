/*
 * Defines the fixed event names the app reports for tracking, as public static final String
 * constants grouped by screen or feature, with no methods and no mutable state. Most values follow
 * a "screen-action" pattern joined by a hyphen, while values ending in 页面 name a screen on its
 * own, so one screen can have both a page-view name and several action names. Because every field
 * is a compile-time constant, the compiler copies each value into the classes that read it, so a
 * changed value only reaches callers once they are recompiled too.
 */
package com.raldefen.onlinefinance.data_point;

/**
 * 埋点事件名称常量定义
 * 统一管理所有埋点事件名称
 */
public class DataPointEvents {

    // ==================== 基础事件 ====================
    public static final String downloadApp = "下载App";
    /**
     * The launch and session names carry no hyphen and no screen prefix, so they stand apart from
     * every page grouping below.
     */
    public static final String appLaunch = "APP启动";
    public static final String sessionEnd = "会话结束";
    public static final String h5LaunchApp = "H5渠道启动APP";

    // ==================== 注册 ====================
    public static final String registerGetCode = "注册-获取验证码";
    /**
     * Registration has separate names for requesting a code, starting, succeeding and failing, so
     * each step can be counted on its own; the success and failure pair matches the login pair
     * below.
     */
    public static final String registerStart = "注册-开始注册";
    public static final String registerSuccess = "注册-成功";
    public static final String registerFailure = "注册-失败";

    // ==================== 登录 ====================
    public static final String loginSuccess = "登录-成功";
    public static final String loginFailure = "登录-失败";

    // ==================== 新手专区 ====================
    public static final String newbieZone = "新手专区";
    /**
     * Unlike the line above, this name has no prefix and stands on its own as the bottom
     * navigation's invest entry.
     */
    public static final String bottomNavInvest = "底部导航栏投资";

    // ==================== 首页 ====================
    public static final String homePage = "首页";
    /**
     * Every home screen action shares the 首页- prefix, so by its text each one groups under the
     * plain 首页 page name above.
     */
    public static final String homeCheckInGift = "首页-签到送礼";
    public static final String homeAnnouncement = "首页-你我公告";
    public static final String homeTopService = "首页-顶部我的客服";
    public static final String homeInfoDisclosure = "首页-信息披露";
    public static final String homeAboutUs = "首页-关于你我";
    public static final String homeMyService = "首页-我的客服";
    public static final String homeBorrow = "首页-去借款";
    /**
     * One name covers clicks on any home banner; the value itself holds no banner identity.
     */
    public static final String homeBannerClick = "首页-banner点击";
    public static final String homeRecommendInvest = "首页-推荐标投资";

    // ==================== 数字编码 ====================
    public static final String code9 = "9";
    /**
     * These codes are digit strings, not numbers, so a received value matches only by
     * String.equals on the exact text, and as strings "9" sorts after "10".
     */
    public static final String code10 = "10";
    public static final String code11 = "11";
    public static final String code12 = "12";

    /**
     * Like the run above, each code is stored as text, so arithmetic on it needs parsing first;
     * for example, Integer.parseInt("3") gives 3.
     */
    public static final String code0 = "0";
    public static final String code1 = "1";
    public static final String code2 = "2";
    public static final String code3 = "3";

    // ==================== 债权转让 ====================
    public static final String creditDetailInvest = "债权转让详情-立即投资";
    /**
     * Credit transfer detail has separate names for starting a recharge and for cancelling it.
     */
    public static final String creditDetailRecharge = "债权转让详情-立即充值";
    public static final String creditDetailRechargeCancel = "债权转让详情-充值取消";

    // ==================== 普通标确认投资 ====================
    public static final String normalConfirmInvestButton = "普通标确认投资-确认投资按钮";
    /**
     * Success and failure of the confirm step are names separate from the button press, so a press
     * followed by neither outcome shows as its own count.
     */
    public static final String normalConfirmSuccess = "普通标确认投资-成功";
    public static final String normalConfirmFailure = "普通标确认投资-失败";
    public static final String normalConfirmPage = "普通标确认投资页面";
    public static final String normalConfirmFullInvest = "普通标确认投资-全投";
    public static final String normalConfirmRechargeSuccess = "普通标确认投资-充值成功";
    public static final String normalConfirmRecharge = "普通标确认投资-充值";
    /**
     * The two "already calculated recharge" names mark a recharge path that is distinct from the
     * plain 充值 and 充值成功 names just above.
     */
    public static final String normalConfirmCalcRechargeSuccess = "普通标确认投资-已计算充值成功";
    public static final String normalConfirmCalcRechargeAmount = "普通标确认投资-已计算充值金额";

    // ==================== 智能投确认投资 ====================
    public static final String smartConfirmPage = "智能投确认投资页面";
    /**
     * The smart-invest confirm names mirror the last six normal confirm names one for one, with
     * 智能投 in place of 普通标; this group has no button, success or failure name.
     */
    public static final String smartConfirmFullInvest = "智能投确认投资-全投";
    public static final String smartConfirmRechargeSuccess = "智能投确认投资-充值成功";
    public static final String smartConfirmRecharge = "智能投确认投资-充值";
    public static final String smartConfirmCalcRechargeSuccess = "智能投确认投资-已计算充值成功";
    public static final String smartConfirmCalcRechargeAmount = "智能投确认投资-已计算充值金额";

    // ==================== 普通标投资成功 ====================
    public static final String normalInvestSuccessPage = "普通标投资成功页面";
    public static final String normalInvestSuccessViewMine = "普通标投资成功-查看我的投资";
    public static final String normalInvestSuccessAppend = "普通标投资成功-追加投资";
    public static final String normalInvestSuccessJoin = "普通标投资成功-立即参加";

    // ==================== 智能投投资成功 ====================
    public static final String smartInvestSuccessPage = "智能投投资成功页面";
    public static final String smartInvestSuccessAppend = "智能投投资成功-追加投资";
    public static final String smartInvestSuccessViewMine = "智能投投资成功-查看我的投资";
    /**
     * Smart investment failure is declared here, while its success counterpart,
     * smartInvestSuccess, appears further down the class.
     */
    public static final String smartInvestFailure = "智能投投资-失败";

    // ==================== 提现 ====================
    public static final String withdraw = "提现";
    /**
     * Withdrawal success and failure share the bare 提现 prefix and are separate from the 我的-提现
     * entry in the My group.
     */
    public static final String withdrawSuccess = "提现-成功";
    public static final String withdrawFailure = "提现-失败";

    // ==================== 存管开户 ====================
    public static final String custodyInvestOpen = "存管开户-投资开户";
    public static final String custodyLoanOpen = "存管开户-借款开户";
    public static final String custodyCloseButton = "存管开户-关闭按钮";

    // ==================== 普通标详情 ====================
    public static final String normalDetailPage = "普通标详情页面";
    public static final String normalDetailInvest = "普通标详情-立即投资";
    public static final String normalDetailProject = "普通标详情-项目介绍";
    public static final String normalDetailBorrowerCompany = "普通标详情-借款企业信息";
    public static final String normalDetailBorrowerPerson = "普通标详情-借款人信息";
    public static final String normalDetailAuditReport = "普通标详情-审核报告";
    public static final String normalDetailInvestRecord = "普通标详情-投资记录";
    public static final String normalDetailRepayment = "普通标详情-还款方式";
    public static final String normalDetailGuarantee = "普通标详情-担保方式";
    public static final String normalDetailFaq = "普通标详情-常见问题";
    public static final String normalDetailShare = "普通标详情-分享";

    // ==================== 智能投详情 ====================
    public static final String smartDetailPage = "智能投详情页面";
    /**
     * Smart investment detail has its own login button name, which the normal detail group lacks.
     */
    public static final String smartDetailFaq = "智能投详情-常见问题";
    public static final String smartDetailService = "智能投详情-服务介绍";
    public static final String smartDetailLearnMore = "智能投详情-了解详情";
    public static final String smartDetailComponents = "智能投详情-组成标的";
    public static final String smartDetailInvestRecord = "智能投详情-投资记录";
    public static final String smartDetailInvestNow = "智能投详情-立即投资";
    public static final String smartDetailLoginButton = "智能投详情-登录按钮";

    // ==================== 债权转让详情 ====================
    public static final String creditDetailPage = "债权转让详情页面";

    // ==================== 发现 ====================
    public static final String discoverPointsMall = "发现-积分商城";

    // ==================== 我的 ====================
    public static final String myPage = "我的页面";
    /**
     * Most My page names share the 我的- prefix; the page name itself and the two bank card names
     * that end this group do not.
     */
    public static final String myLoans = "我的-我的借款";
    public static final String myInvestments = "我的-我的投资";
    public static final String myGifts = "我的-我的礼品";
    public static final String myInvites = "我的-我的邀请";
    public static final String myAutoInvest = "我的-自动投资";
    public static final String myContactService = "我的-联系客服";
    public static final String myRiskAssessment = "我的-风险评测";
    public static final String myWithdraw = "我的-提现";
    public static final String myRecharge = "我的-充值";
    public static final String myRechargeSuccess = "我的-充值成功";
    public static final String myWealthCenter = "我的-财富中心";
    public static final String myBill = "我的-账单";
    public static final String myCreditTransfer = "我的-债权转让";
    public static final String myPersonalInfo = "我的-个人信息";
    public static final String changeBankCard = "更换银行卡";
    public static final String changeBankCardNext = "更换银行卡-下一步";

    // ==================== 我要借款 ====================
    public static final String loanApplyPage = "我要借款页面";
    /**
     * Loan names use several prefixes, among them 我要借款, 借款 and 借款资料, so no single prefix picks out
     * the whole loan flow.
     */
    public static final String loanMyLoans = "我要借款-我的借款";
    public static final String loanGuide = "我要借款-借款指引";
    public static final String loanRequestPage = "借款申请页面";
    public static final String loanApplyNow = "借款-立即申请";
    public static final String loanDataPage = "借款资料页面";
    public static final String loanDataLimitAuth = "借款资料-提额认证";
    public static final String loanDataIdAuth = "借款资料-身份认证";

    public static final String smartInvestSuccess = "智能投投资-成功";

    public static final String investListSmartPage = "投资列表-智能投页面";
    public static final String investListCreditPage = "投资列表-信用标页面";
    public static final String investListMortgagePage = "投资列表-抵押标页面";
    public static final String investListTransferPage = "投资列表-转让区页面";
    public static final String normalInvestListBannerClick = "普通投资列表-投资banner点击";
    public static final String smartInvestListBannerClick = "智能投资列表-投资banner点击";
    public static final String investListBatch = "投资列表-批量投资";
    public static final String normalCreditListFilterConfirm = "普通投资信用标列表-筛选确定";
    /**
     * This field and normalCreditListFilterConfirm hold identical text, so whoever receives the
     * event name sees no difference between them.
     */
    public static final String normalCreditListFilterConfirmDup = "普通投资信用标列表-筛选确定";  // 重复保留
    public static final String normalCreditFilter = "普通投资信用标-筛选";
    public static final String normalMortgageFilter = "普通投资抵押标-筛选";
    public static final String investListEnableAuto = "投资列表-开启自动投资";
    public static final String batchInvestPage = "批量投资页面";
    public static final String batchInvestConfirm = "批量投资-确认投资";
    public static final String autoInvestPage = "自动投资页面";
    public static final String autoInvestEnable = "自动投资-开启自动投资";

    public static final String discoverPage = "发现页面";
    /**
     * These names extend the 发现- group begun with the points mall entry earlier, and discoverPage
     * is its page-level name.
     */
    public static final String discoverNewsboy = "发现-小报童";
    public static final String discoverMessage = "发现-消息";
    public static final String discoverCircle = "发现-你我圈";
    public static final String discoverBorrow = "发现-我要借款";
    public static final String discoverNearby = "发现-附近";
    public static final String discoverScan = "发现-扫一扫";
    public static final String discoverCommunity = "发现-你我社区";
    public static final String discoverWelfare = "发现-福利中心";

    //借款资料
    public static final String loanDataCarrierAuth = "借款资料-运营商认证";
    /**
     * These four names join the two earlier 借款资料 action names, giving six verification or
     * information steps under one prefix.
     */
    public static final String loanDataPersonalInfo = "借款资料-个人信息";
    public static final String loanDataCreditCardAuth = "借款资料-信用卡认证";
    public static final String loanDataSocialSecAuth = "借款资料-社保认证";

    /**
     * Two confirm names separate confirming personal info and moving on from confirming and
     * finishing.
     */
    public static final String personalInfoConfirmNext = "个人信息-确认无误下一步";
    public static final String personalInfoConfirmDone = "个人信息-确认无误完成";

    public static final String confirmLoanPage = "确认借款页面";
    public static final String confirmLoan = "确认借款";

    public static final String loanGroup = "我要借款-团贷";


    public static final String billPage = "账单页面";
    /**
     * Bill filter names add a second hyphen level under 账单-筛选, with one name for each filter
     * option.
     */
    public static final String billFilter = "账单-筛选";
    public static final String billFilterAll = "账单-筛选-全部";
    public static final String billFilterInvest = "账单-筛选-投资";
    public static final String billFilterTransfer = "账单-筛选-转让";
    public static final String billFilterPayback = "账单-筛选-回款";
    public static final String billFilterRecharge = "账单-筛选-充值";
    public static final String billFilterWithdraw = "账单-筛选-提现";
    public static final String billFilterRefund = "账单-筛选-退款";
    public static final String billFilterLoan = "账单-筛选-借款";
    public static final String billFilterRepay = "账单-筛选-还款";
    public static final String billFilterReward = "账单-筛选-奖励";
    public static final String billFilterOther = "账单-筛选-其他";

    public static final String monthlyBillPage = "月账单页面";
    public static final String billDetailPage = "账单详情页面";

    public static final String paybackCalendarPage = "回款日历页面";
    /**
     * The month statistics name is a page under the payback calendar, written as "screen-sub-page"
     * with the 页面 suffix.
     */
    public static final String paybackCalendarMonthStats = "回款日历-月统计页面";

}
