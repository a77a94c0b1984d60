package com.raldefen.onlinefinance.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.raldefen.onlinefinance.controller.MessageController;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.NotificationButtonBean;
import com.raldefen.onlinefinance.bean.ShareProjectBean;
import com.raldefen.onlinefinance.bean.loan.LoanDetailBean;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.controller_cg.LoanController2;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.activity.NotifyDetailActivity;
import com.raldefen.onlinefinance.new_im.util.ChatHelper;
import com.raldefen.onlinefinance.ui.activity.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.activity.MyGuaranteeActivity;
import com.raldefen.onlinefinance.ui.activity.MyInvestDetailHtmlActivity;
import com.raldefen.onlinefinance.ui.activity.MyLoanListActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee.MyguaranteeDitailHtml5Activity;
import com.raldefen.onlinefinance.ui.activity.personinfo.RiskTestActivity;
import com.raldefen.onlinefinance.ui.activity.auth.ApplyInvestCardActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthGrantActivity;
import com.raldefen.onlinefinance.ui.activity.auth.MobileOperatorActivity;
import com.raldefen.onlinefinance.ui.activity.fortune.MyFortuneCentreActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.GuaranteeCompanyIntroduceActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.DueDiligenceActivity;
import com.raldefen.onlinefinance.ui.activity_cg.DepositInfoActivity;
import com.raldefen.onlinefinance.ui.activity_cg.MyBankCardActivity;
import com.raldefen.onlinefinance.ui.activity_cg.MyInvestListActivity;
import com.raldefen.onlinefinance.ui.activity_cg.MyLoanDetailBackDataActivity;
import com.raldefen.onlinefinance.ui.activity_cg.MyLoanDetailConfirmActivity;
import com.raldefen.onlinefinance.ui.fragment.loan.LoanApplyDialog;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.belvoria.frame.view.base.BaseActivity;

public class NotificationHelper {

    private Context mContext;

    private MessageController mMessageController;
    private LoanController2 myLoanController;
    private NotificationButtonBean loanDetailBean;
    private NotifyDetailActivity mActivity;

    static final int E_LOAN = 1;
    static final int E_GUARANTEE = 2;
    static final int E_INVESTMENT = 3;

    int entranceType;
    /* type 1: 增值
            2: 我的资金选择
            5: 上传认证资料 + 确认借款信息
            6: 申请借款
            9: 联系调查员
            11: 查看借款最新进展
            12: 进入项目群聊
            13: 赚取担保收入
            14: 参加担保考试
            15：查看我的担保详情
            16：联系运营方
            17：进入私聊
            18：马上认筹
            19：联系牛头帮帮我
            20：继续提交报告
            21：查看出借进展
            22: 去认证 第三方
            23: 进入我的资产
            24: 查看我的担保
            25：查看我的出借
            26: 查看我能担保的项目列表
            27:查看个人资料---跳转至认证借款人
            28:查看企业担保资料--跳转至认证担保机构
        */
    public static interface NotiType {
        int ADD_VALUE = 1;
        int MONEY_2 = 2;
        int UPDATE_IDENTIFY_INFO = 5;
        int LOAN = 6;
        int PRESET_PLAN = 4;
        int CONTACT_INVESTIGATOR = 9;
        int MY_LOAN_DETAIL = 11;
        int PROJECT_GROUP = 12;
        int GUARANTEE = 13;
        int EXAM = 14;
        int MY_GUARANTEE_DETAIL = 15;
        int CALL = 16;
        int MESSAGE = 17;
        int INVESTIGATE = 18;
        int INVESTIGATE_HELPER = 19;
        int EDIT_REPORT = 20;
        int INVESTMENT = 21;
        int CHECK_CPY_INFO = 22;
        int MY_FORTUNE = 23;
        int MY_GUARANTEE_LIST = 24;
        int MY_INVESTMENT_LIST = 25;
        int INVESTIGATE_LIST = 26;
        int EDIT_PROFILE = 27;
        int CPY_INFO = 28;
        int CHECK_BILL = 29;
        //开通存管(绑银行卡)
        int CHECK_CARD_VIEW = 30;
        //开通存管(重新开户)
        int REAPPLY = 31;
        //新调查指引
        int INVESTIGATE_GUIDE = 32;
        //所有调查指引
        int MY_INVESTIGATE_LIST = 33;
        //重新认证，手机运营商
        int REGAIN_ACCREDIT = 34;
        //自动出借
        int AUTO_INVESTMENT = 35;
        //风险测评
        int RISK_TEST = 36;
        //查看借款详情(修改资料)
        int MY_LOAN_BACK_DATA_DETAIL = 37;
        //查看借款详情(确认借款)
        int MY_LOAN_BACK_CONFIRM_DETAIL = 38;
        //存管业务
        int DEPOSIT = 40;
        //我的借款
        int MY_LOAN = 41;
        /*********************type码**************************/
        int WEB_VIEW = 99;
        int WEB_HTML5 = 98;
    }

    public NotificationHelper(Context context, MessageController messageController, LoanController2 loanController, NotifyDetailActivity activity) {
        this.mContext = context;
        this.mMessageController = messageController;
        this.myLoanController = loanController;
        this.mActivity = activity;
    }

    public void onHttpBack(Object result, int tag) {
        ResponseInfo responseInfo = null;
        if (result != null) {
            responseInfo = (ResponseInfo) result;
        }
        switch (tag) {
            case 8359:
                if (null == responseInfo) {
                    onProjectStatusException(null);
                    break;
                }
                onProjectStatusGet(((ShareProjectBean) responseInfo.getData()).getProjectStatusId());
                break;
            case 18003:
                if (null != responseInfo && null != responseInfo.getData()
                        && responseInfo.getData() instanceof LoanDetailBean) {
                    LoanDetailBean loanDetail = (LoanDetailBean) responseInfo.getData();
                    if (loanDetail.getSubStatus() == 101
                            || loanDetail.getSubStatus() == 107
                            || loanDetail.getSubStatus() == 108) {
                        //修改资料
                        jumpToModifyData(loanDetailBean);
                    } else if (loanDetail.getSubStatus() == 106) {
                        //确认借款
                        jumpToConfirmLoan(loanDetailBean);
                    } else  {
                        //查看详情
                        getMyLoanIntent(loanDetailBean);
                    }
                }
                break;
        }
    }

    public void onHttpException(int tag, int reCode, String error, String ext) {
        switch (tag) {
            case 8359:
                onProjectStatusException(error);
                break;
            default:
             ToastUtil.showToast(error);
                break;
        }
    }

    NotificationButtonBean tempBean;

    public void onProjectStatusGet(int statusID) {
        switch (entranceType) {
            case E_LOAN:
                getMyLoanIntent(tempBean);
                break;
            case E_GUARANTEE:
                mContext.startActivity(getMyGuaranteeIntent(tempBean, statusID));
                break;
            case E_INVESTMENT:
                mContext.startActivity(getInvestmentIntent(tempBean, statusID));
                break;
        }
        entranceType = 0;
        tempBean = null;
    }

    public void onProjectStatusException(String error) {
        ToastUtil.showToast(StringUtil.doEmpty(error, "项目信息获取失败"));
        entranceType = 0;
        tempBean = null;
    }

    public void jump(NotificationButtonBean bean) {
        if (null == bean) return;
        switch (bean.type) {
            case NotiType.ADD_VALUE:
                mActivity.toAddValue();
                break;
            case NotiType.UPDATE_IDENTIFY_INFO:
                //上传认证资料
                Intent intent = getBorrowerInfoIntent();
                mContext.startActivity(intent);
                break;
            case NotiType.LOAN:
                LoanApplyDialog ddd = new LoanApplyDialog(mActivity);
                ddd.showDialog();
                break;
            case NotiType.CHECK_CARD_VIEW:
                //校验手机号
                OperationVerifyUtil util = new OperationVerifyUtil((BaseActivity) mContext);
                if(util.validatePhone()) {
                    Intent in1 = getIntent(MyBankCardActivity.class);
                    mContext.startActivity(in1);
                }
                break;
            case NotiType.REAPPLY:
                Intent in2 = getIntent(ApplyInvestCardActivity.class);
                mContext.startActivity(in2);
                break;
            case NotiType.MONEY_2:
                ((BelvoRiaBaseActivity) mContext).tozhici();
                break;
            case NotiType.DEPOSIT:
                Intent in19 = new Intent(mContext, DepositInfoActivity.class);
                mContext.startActivity(in19);
                break;
            case NotiType.CONTACT_INVESTIGATOR:
                toSingleChat(bean);
                break;
            case NotiType.MY_FORTUNE:
                mContext.startActivity(getIntent(MyFortuneCentreActivity.class));
                break;
            case NotiType.GUARANTEE:
                mContext.startActivity(getGuaranteeIntent());
                break;
            case NotiType.MY_GUARANTEE_LIST:
                mContext.startActivity(getIntent(MyGuaranteeActivity.class));
                break;
            case NotiType.MY_INVESTMENT_LIST:
                mContext.startActivity(getIntent(MyInvestListActivity.class));
                break;
            case NotiType.INVESTIGATE_LIST:
                mContext.startActivity(getInvestigateListIntent());
                break;
            case NotiType.MY_INVESTIGATE_LIST:
                mContext.startActivity(getEditReportIntent());
                break;
            case NotiType.MY_LOAN_DETAIL:
                getMyLoanIntent(bean);
                break;
            case NotiType.PROJECT_GROUP:
                mActivity.showProgress("");
                String projectId = String.valueOf(bean.params.getAsLong("ProjectId"));
                ChatHelper.projectToGroupChat(projectId);
                break;
            case NotiType.MY_GUARANTEE_DETAIL:
                if (null == mMessageController || null == bean.params) break;
                tempBean = bean;
                entranceType = E_GUARANTEE;
                mMessageController.getProjectStatus(bean.params.getAsString("ProjectId"));
                ((BelvoRiaBaseActivity) mContext).showProgress(null);
                break;
            case NotiType.EXAM:
                mContext.startActivity(getJumpIntentToCollage());
                break;
            case NotiType.CALL:
                mContext.startActivity(getCallIntent(bean));
                break;
            case NotiType.MESSAGE:
                toSingleChat(bean);
                break;
            case NotiType.INVESTIGATE:
                if (bean == null || bean.params == null) break;
                UIHelper.uiMarkDetail((BelvoRiaBaseActivity) mContext, Long.parseLong(bean.params.getAsString("ProjectId")));
                break;
            case NotiType.INVESTIGATE_HELPER:
                ((BelvoRiaBaseActivity) mContext).toHelperChat();
                break;
            case NotiType.EDIT_REPORT:
                mContext.startActivity(getEditReportIntent());
                break;
            case NotiType.INVESTMENT:
                UIHelper.uiInvestOrderDetail(mContext, bean.params.getAsLong("InvestOrderId"));
                break;
            case NotiType.MY_LOAN:
                mContext.startActivity(new Intent(mContext, MyLoanListActivity.class));
                break;
            case NotiType.EDIT_PROFILE:
                Intent intent2 = getEditProfileIntent(bean);
                if (null != intent2) mContext.startActivity(intent2);
                break;
            case NotiType.CHECK_BILL:
                Intent intent3 = getBillIntent(bean);
                mContext.startActivity(intent3);
                break;
            case NotiType.INVESTIGATE_GUIDE:
            {
                Bundle bundle1 = new Bundle();
                bundle1.putString("page", "invesgateHelpFragment");
                Intent intent4 = new Intent(mContext, DueDiligenceActivity.class);
                intent4.putExtras(bundle1);
                mContext.startActivity(intent4);
            }
                break;
            case NotiType.REGAIN_ACCREDIT: {
                //重新认证
                Intent authIntent = new Intent(mContext, MobileOperatorActivity.class);
                mContext.startActivity(authIntent);
            }
            break;
            case NotiType.AUTO_INVESTMENT:
                UIHelper.jumpToAutoInvest(mActivity, "auto");
                break;
            case NotiType.RISK_TEST:
                mContext.startActivity(new Intent(mContext, RiskTestActivity.class));
                break;
            case NotiType.MY_LOAN_BACK_DATA_DETAIL:
            case NotiType.MY_LOAN_BACK_CONFIRM_DETAIL:
                loanDetailBean = bean;
                myLoanController.getLoanDetail(bean.params.getAsLong("ProjectId"));
                break;
            case NotiType.WEB_VIEW:
                mContext.startActivity(getWebIntent(bean));
                break;
            case NotiType.WEB_HTML5:
                mContext.startActivity(getWebHtmlIntent(bean));
                break;
        }
    }

    private Intent getIntent(Class cls) {
        return new Intent(mContext, cls);
    }

    private Intent getWebIntent(NotificationButtonBean bean) {
        Intent intent = getIntent(NWWebViewActivity.class);
        if (null == bean || null == bean.params) return intent;
        intent.putExtra("title", bean.getTitle());
        intent.putExtra("url", bean.params.getAsString("url"));
        return intent;
    }

    private Intent getWebHtmlIntent(NotificationButtonBean bean) {
        Intent intent = getIntent(NWWebViewActivity.class);
        if (null == bean || null == bean.params) return intent;
        intent.putExtra("title", bean.getTitle());
        String url = bean.params.getAsString("url");
        if (OnLineApplication.isBusinessLogin()) {
            url = url + "?userToken=" + OnLineApplication.getContext().getToken().getToken();
        }
        intent.putExtra("url", url);
        return intent;
    }

    private Intent getJumpIntentToCollage() {
        String url = OnlineConstant.OnlineUrls.COLLAGE_URL;
        if (OnLineApplication.isBusinessLogin()) {
            url = url + "?userToken=" + OnLineApplication.getContext().getToken().getToken();
        }
        Intent intent21 = getIntent(NWWebViewActivity.class);
        intent21.putExtra("WEB_VIEW_TYPE", 7);
        intent21.putExtra("url", url);
        return intent21;
    }

    private void getMyLoanIntent(NotificationButtonBean bean) {
        if (null == bean || null == bean.params) return;
        UIHelper.uiMyLoanDetailHtml(mContext, bean.params.getAsString("LoadServerUrl"),
                bean.params.getAsLong("ProjectId"));
    }

    private void jumpToModifyData(NotificationButtonBean bean) {
        if (null == bean || null == bean.params) {
            return;
        }
        Intent intent = new Intent(mContext, MyLoanDetailBackDataActivity.class);
        intent.putExtra("projectId", bean.params.getAsLong("ProjectId"));
        mContext.startActivity(intent);
    }

    private void jumpToConfirmLoan(NotificationButtonBean bean) {
        if (null == bean || null == bean.params) {
            return;
        }
        Intent intent = new Intent(mContext, MyLoanDetailConfirmActivity.class);
        intent.putExtra("projectId", bean.params.getAsLong("ProjectId"));
        mContext.startActivity(intent);
    }

    private Intent getGuaranteeIntent() {
        return getIntent(InvestListNewActivity.class);
    }

    private Intent getMyGuaranteeIntent(NotificationButtonBean bean, int statusId) {
        Intent intent = getIntent(MyguaranteeDitailHtml5Activity.class);
        if (null == bean || null == bean.params) return intent;
        Bundle bundle = new Bundle();
        bundle.putString("projectId", bean.params.getAsString("ProjectId"));
        bundle.putString("loadServerUrl", bean.params.getAsString("LoadServerUrl"));
        bundle.putString("projectAddDate", bean.params.getAsString("ProjectAddDate"));
        bundle.putString("GuaranteeOrderId", bean.params.getAsString("GuaranteeOrderId"));
        bundle.putString("guaranteeStatusId", bean.params.getAsString("GuaranteeStatusId"));
        bundle.putInt("statusId", statusId);
        intent.putExtras(bundle);
        return intent;
    }

    private Intent getCallIntent(NotificationButtonBean bean) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        if (null != bean && null != bean.params && bean.params.containsKey("telephone")) {
            intent.setData(Uri.parse("tel:" + bean.params.getAsString("telephone").replaceAll("-", "")));
        }
        return intent;
    }

    private Intent getEditReportIntent() {
        Intent intent = getIntent(DueDiligenceActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putString("page", "investigateHelpListFragment");
        intent.putExtras(bundle1);
        return intent;
    }


    private Intent getInvestmentIntent(NotificationButtonBean bean, int statusId) {
        Intent intent = getIntent(MyInvestDetailHtmlActivity.class);
        if ((null == bean) || (null == bean.params)) return intent;
        Bundle bundle = new Bundle();
        bundle.putString("projectID", bean.params.getAsString("ProjectId"));
        bundle.putString("loadServerUrl", bean.params.getAsString("LoadServerUrl"));
        bundle.putString("projectTitle", bean.params.getAsString("ProjectTitle"));
        bundle.putString("projectAddDate", bean.params.getAsString("ProjectAddDate"));
        bundle.putString("SubscribeId", bean.params.getAsString("SubscribeId"));
        bundle.putInt("statusId", statusId);
        intent.putExtras(bundle);
        return intent;
    }

    private Intent getInvestigateListIntent() {
        Intent intent = getIntent(DueDiligenceActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putString("page", "invesgateNearFragment");

        intent.putExtras(bundle1);
        return intent;
    }

    private Intent getBillIntent(NotificationButtonBean bean) {
        int type = -112233;
        if (null != bean.params && bean.params.containsKey("BillType")) {
            type = bean.params.getAsInteger("BillType");
        }
        return UIHelper.getMyBill(mContext, 1004, type);
    }

    private void toSingleChat(NotificationButtonBean bean) {
        if (null == bean || null == bean.params) return;
        String businessId = bean.params.getAsString("businessId");
        ((BelvoRiaBaseActivity) mContext).businessIdToSingleChat(businessId);
    }

    private Intent getEditProfileIntent(NotificationButtonBean bean) {

        Bundle bundle = new Bundle();
        Intent intent;
        if ((null == bean) || (null == bean.params)) return null;
        if (3 == bean.params.getAsInteger("Type").intValue()) {
            intent = getIntent(GuaranteeCompanyIntroduceActivity.class);
        } else {
            intent = getIntent(AuthGrantActivity.class);
        }
        bundle.putInt("type", bean.params.getAsInteger("Type"));
        bundle.putInt("COMMON_KEY", 1);
        intent.putExtras(bundle);
        return intent;
    }

    private Intent getBorrowerInfoIntent() {
        Intent intent = getIntent(AuthGrantActivity.class);
        intent.putExtra("COMMON_KEY", 2);
        return intent;
    }
}
