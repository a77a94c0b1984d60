/*
 * Defines string constants naming actions. Each value is its field name with the Action suffix
 * removed; for example, goBackAction is "goBack" and niWoFinancialLoanContractAction is
 * "niWoFinancialLoanContract". The interface has no methods, so it serves only as a shared
 * namespace. A class can implement it or qualify the names to compare incoming action strings
 * against these fixed values.
 */
package com.raldefen.onlinefinance.ui.activity.webview;

/**
 * Fields declared in an interface are implicitly public static final, so each of these is a
 * constant that cannot be reassigned.
 */
public interface JsActionNames {
    /**
     * 登录
     */
    String loginAction = "login";
    /**
     * 发送登录数据
     */
    String sendLoginDataAction = "sendLoginData";
    /**
     * 退出登录
     */
    String logoutAction = "logout";
    /**
     * 设置WebView
     */
    String setWebViewAction = "setWebView";
    /**
     * 系统信息
     */
    String getSystemInfoAction = "getSystemInfo";
    /**
     * 设置分享
     */
    String setShareAction = "setShare";
    /**
     * 电话号码点击
     */
    String telAction = "tel";
    /**
     * 单击复制
     */
    String copyAction = "copy";
    /**
     * 设置导航栏
     */
    String setNavAction = "setNav";
    /**
     * 获取App数据
     */
    String getAppDataAction = "getAppData";

    /**
     * 显示弹窗
     */
    String showPopopAction = "showPopop";
    /**
     * webview打开新页面
     */
    String goToPageAction = "goToPage";
    /**
     * 获取位置
     */
    String getPositionAction = "getPosition";

    /**
     * This constant has no doc comment, but it follows the same pattern as the rest: the value is
     * the field name minus Action.
     */
    String goBackAction = "goBack";

    String setNativeViewAction = "setNativeView";
    /**
     * 千小二
     */
    String qianXiaoErAction = "qianXiaoEr";
    /**
     * 活动列表
     */
    String activityListAction = "activityList";
    /**
     * 投资列表
     */
    String investListAction = "investList";

    String corpsAction = "corps";
    /**
     * 联系借款用户
     */
    String contactLoanUserAction = "contactLoanUser";

    String changeOrBindBankCardAction = "changeOrBindBankCard";
    /**
     * 账单
     */
    String billListAction = "billList";

    String loanBidIsReturnedAction = "loanBidIsReturned";
    /**
     * 确认贷款
     */
    String confirmLoanAction = "confirmLoan";
    /**
     * 还款详情
     */
    String loanRepayDetailAction = "loanRepayDetail";

    String setVoucherAction = "setVoucher";
    /**
     * 激活
     */
    String activationAction = "activation";
    /**
     * 设置我的信息
     */
    String setMyInfoAction = "setMyInfo";
    /**
     * 开户
     */
    String openAccountAction = "openAccount";

    /**
     * These are compile-time String constants, so classes that use them inline the literal when
     * they are compiled. Changing a value therefore reaches other classes only after they are
     * recompiled.
     */
    String fadadaAuthAction = "fadadaAuth";
    /**
     * 立即还款
     */
    String repayNowAction = "repayNow";
    /**
     * 提前还款
     */
    String advanceRepayAction = "advanceRepay";
    /**
     * 撤回贷款申请
     */
    String cancelLoanAction = "cancelLoan";

    /**
     * The value keeps a lowercase u in newuser. String equality is case-sensitive, so
     * "newUserProject" would not equal this constant.
     */
    String newuserProjectAction = "newuserProject";
    /**
     * 自动投资
     */
    String autoInvestAction = "autoInvest";
    /**
     * 我的投资
     */
    String myInvestListAction = "myInvestList";
    /**
     * 担保列表
     */
    String guaranteeListAction = "guaranteeList";
    /**
     * 黑名单
     */
    String blackListAction = "blackList";
    /**
     * 借款列表
     */
    String loanListAction = "loanList";
    /**
     * 提现
     */
    String withdrawAction = "withdraw";
    /**
     * 闪电贷
     */
    String speedLoanHomeAction = "speedLoanHome";
    /**
     * 借款合同
     */
    String niWoFinancialLoanContractAction = "niWoFinancialLoanContract";
    /**
     * 我的订单合同
     */
    String myOrderContractAction = "myOrderContract";
    /**
     * 上传图片
     */
    String uploadImageAction = "uploadImage";
    /**
     * 债权销售详情
     */
    String creditorSaleDetailAction = "creditorSaleDetail";
    /**
     * 我的投资详情
     */
    String myInvestDetailAction = "myInvestDetail";
    /**
     * 风险评测
     */
    String riskEvaluatingAction = "riskEvaluating";
    /**
     * 注册
     */
    String registerAction = "register";
    /**
     * 充值
     */
    String rechargeAction = "recharge";
}
