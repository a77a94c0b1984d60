package com.raldefen.onlinefinance.util.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.raldefen.onlinefinance.callback.NotificationRequest;
import com.raldefen.onlinefinance.request.LoanRequest2;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.NotificationButtonBean;
import com.raldefen.onlinefinance.bean.ShareProjectBean;
import com.raldefen.onlinefinance.bean.loan.LoanDetailBean;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.activity.NotifyDetailActivity;
import com.raldefen.onlinefinance.new_im.util.ChatHelper;
import com.raldefen.onlinefinance.ui.activity.auth.MobileOperatorActivity;
import com.raldefen.onlinefinance.ui.activity.bankcard.MyBankCardActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositInfoActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee.MyGuaranteeActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee.MyguaranteeDitailHtml5Activity;
import com.raldefen.onlinefinance.ui.activity.invest.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.activity.invest.MyInvestDetailHtmlActivity;
import com.raldefen.onlinefinance.ui.activity.myinvest.MyInvestTypeListActivity;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanDetailBackDataActivity;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanDetailConfirmActivity;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanListActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.RiskTestActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;

public class NotificationHelper
{
    public interface NotiType
    {
        /**
         * type 1:立即加值 2:立即投资 6:我要借款 9:联系投资小秘 11:我的项目-详情
         * 12:聊聊（项目群聊） 13:我要担保 14:了解详情（入学考试） 15:我的担保界面 16:联系运营 17:我也说一句
         * 18:大数据调查 19:投资联系投资小秘 21:查看订单（投资记录详情） 22:查看企业信息 23:跳转到我的财富
         * 24:我的担保 25:我的投资 28:企业信息认证 29:查看账单 30:查看银行卡 34:前往重新授权 35:开启自动投标 36:前往风险测试 
         * 37:退回重填借款 38:退回确认借款
         */
        int MONEY_2 = 2;
        int ADD_VALUE = 1;
        int LOAN = 6;
        int AUTO_INVESTMENT = 35;
        int MY_LOAN = 41;
        int CONTACT_INVESTIGATOR = 9;
        int MY_LOAN_DETAIL = 11;
        int PROJECT_GROUP = 12;
        int MY_LOAN_BACK_DATA_DETAIL = 37;
        int GUARANTEE = 13;
        int EXAM = 14;
        int MY_GUARANTEE_DETAIL = 15;
        int CALL = 16;
        int MESSAGE = 17;
        int INVESTIGATE = 18;
        int INVESTIGATE_HELPER = 19;
        int MY_FORTUNE = 23;
        int INVESTMENT = 21;
        int CPY_INFO = 28;
        int CHECK_BILL = 29;
        int CHECK_CARD_VIEW = 30;
        int CHECK_CPY_INFO = 22;
        int MY_INVESTMENT_LIST = 25;
        int REGAIN_ACCREDIT = 34;
        int MY_GUARANTEE_LIST = 24;
        /** 风险测试评估 */
        int RISK_TEST = 36;
        /** 网页 */
        int WEB_VIEW = 99;
        /** HTML5 */
        int WEB_HTML5 = 98;
        int MY_LOAN_BACK_CONFIRM_DETAIL = 38;
        int DEPOSIT = 40;
    }


    final static int E_LOAN = 1;
    final static int E_GUARANTEE = 2;
    final static int E_INVESTMENT = 3;
    int entranceType;
    private Context mContext;
    private NotificationRequest mMessageController;
    private LoanRequest2 myLoanController;
    private NotifyDetailActivity mActivity;

    public NotificationHelper(Context context, NotificationRequest messageController, LoanRequest2 loanController,
                              NotifyDetailActivity mActivity)
    {
        this.mContext = context;
        this.mMessageController = messageController;
        myLoanController = loanController;
        this.mActivity = mActivity;
    }

    public void jump(NotificationButtonBean notificationBean)
    {
        if (notificationBean == null)
            return;
        switch (notificationBean.type)
        {
            case NotiType.ADD_VALUE:
                // 去充值
                mActivity.openRecharge();
                break;
            case NotiType.MONEY_2:
                ((BelvoRiaBaseActivity) mContext).tozhici();
                break;
            case NotiType.LOAN:
                UIHelper.goFastLoan(mContext);
                break;
            case NotiType.CONTACT_INVESTIGATOR:
            case NotiType.MESSAGE:
                toSingleChat(notificationBean);
                break;
            case NotiType.MY_LOAN_DETAIL:
                getMyLoanIntent(notificationBean);
                break;
            case NotiType.PROJECT_GROUP:
                mActivity.showProgress("");
                ChatHelper
                        .projectToGroupChat(String.valueOf(notificationBean.params.getAsLong("ProjectId")));
                break;
            case NotiType.GUARANTEE:
                mContext.startActivity(getGuaranteeIntent());
                break;
            case NotiType.EXAM:
                mContext.startActivity(getJumpIntentToCollage());
                break;
            case NotiType.MY_GUARANTEE_DETAIL:
                if (mMessageController != null && notificationBean.params != null)
                {
                    tempBean = notificationBean;
                    entranceType = E_GUARANTEE;
                    mMessageController.queryProjectStatus(notificationBean.params.getAsString("ProjectId"));
                    ((BelvoRiaBaseActivity) mContext).showProgress(null);
                }

                break;
            case NotiType.CALL:
                mContext.startActivity(getCallIntent(notificationBean));
                break;
            case NotiType.INVESTIGATE:
                if (notificationBean != null && notificationBean.params != null)
                    UIHelper.uiMarkDetail(((BelvoRiaBaseActivity) mContext),
                            Long.parseLong(notificationBean.params.getAsString("ProjectId")));
                break;
            case NotiType.INVESTIGATE_HELPER:
                ((BelvoRiaBaseActivity) mContext).toHelperChat();
                break;
            case NotiType.INVESTMENT:
                UIHelper.uiInvestOrderDetail(mContext,
                        notificationBean.params.getAsLong("InvestOrderId"));
                break;
            case NotiType.MY_FORTUNE:
                UIHelper.uiWealthCenter(mContext);
                break;
            case NotiType.MY_GUARANTEE_LIST:
                mContext.startActivity(getIntent(MyGuaranteeActivity.class));
                break;
            case NotiType.MY_INVESTMENT_LIST:
                mContext.startActivity(getIntent(MyInvestTypeListActivity.class));
                break;
            case NotiType.CHECK_BILL:
                mContext.startActivity(getBillIntent());
                break;
            case NotiType.CHECK_CARD_VIEW:
                mContext.startActivity(getIntent(MyBankCardActivity.class));
                break;
            case NotiType.REGAIN_ACCREDIT:
            {
                mContext.startActivity(new Intent(mContext, MobileOperatorActivity.class));
                break;
            }
            case NotiType.AUTO_INVESTMENT:
            {
                UIHelper.jumpToAutoInvest(mActivity, "auto");
                break;
            }
            case NotiType.RISK_TEST:
            {
                mContext.startActivity(new Intent(mContext, RiskTestActivity.class));
                break;
            }
            case NotiType.MY_LOAN_BACK_DATA_DETAIL:
            case NotiType.MY_LOAN_BACK_CONFIRM_DETAIL:
            {
                loanDetailBean = notificationBean;
                myLoanController.queryLoanDetail(notificationBean.params.getAsLong("ProjectId"));
                break;
            }
            case NotiType.DEPOSIT:
            {
				mContext.startActivity(new Intent(mContext, DepositInfoActivity.class));
            	break;
            }
            case NotiType.MY_LOAN:
            {
				mContext.startActivity(new Intent(mContext, MyLoanListActivity.class));
            	break;
            }
            case NotiType.WEB_HTML5:
                mContext.startActivity(getWebHtmlIntent(notificationBean));
                break;
            case NotiType.WEB_VIEW:
                mContext.startActivity(getWebIntent(notificationBean));
                break;
           default:
                break;
        }
    }

    private Intent getIntent(Class mKlass)
    {
        Intent intent = new Intent(mContext, mKlass);
        return intent;
    }

    private Intent getWebIntent(NotificationButtonBean notificationBean)
    {
        Intent intent = getIntent(NWWebViewActivity.class);
        if (notificationBean != null && notificationBean.params != null)
        {
            intent.putExtra("title", notificationBean.getTitle());
            intent.putExtra("url", notificationBean.params.getAsString("url"));
        }
        return intent;
    }

    private Intent getWebHtmlIntent(NotificationButtonBean notificationBean)
    {
        Intent intent = getIntent(NWWebViewActivity.class);
        if (notificationBean != null && notificationBean.params != null)
        {
            intent.putExtra("title", notificationBean.getTitle());
            intent.putExtra("url", notificationBean.params.getAsString("url") +
                    (OnLineApplication.isBusinessLogin() ? "?userToken=" + OnLineApplication.getContext().getToken().getToken() : ""));
        }
        return intent;
    }

    private Intent getJumpIntentToCollage()
    {
        String mCollegePageUrl = OnlineConstant.H5PageUrls.SCHOOL_PAGE +
                (OnLineApplication.isBusinessLogin() ? "?userToken=" + OnLineApplication.getContext().getToken().getToken() : "");
        Intent mIntent = getIntent(NWWebViewActivity.class);
        mIntent.putExtra("WEB_VIEW_TYPE", 7);// 直接跳入WEBVIEW页面的时候需要标记
        mIntent.putExtra("url", mCollegePageUrl);

        return mIntent;
    }

    private void getMyLoanIntent(NotificationButtonBean notificationBean)
    {
        if (notificationBean == null || notificationBean.params == null)
        {
            return;
        }

        UIHelper.uiMyLoanDetailHtml(mContext, notificationBean.params.getAsString("LoadServerUrl"),
                notificationBean.params.getAsLong("ProjectId"));
    }

    private void jumpToModifyData(NotificationButtonBean notificationBean)
    {
        if (notificationBean == null || notificationBean.params == null)
        {
            return;
        }
        Intent intent = new Intent(mContext, MyLoanDetailBackDataActivity.class);
        intent.putExtra("projectId", notificationBean.params.getAsLong("ProjectId"));
        mContext.startActivity(intent);
    }

    private void jumpToConfirmLoan(NotificationButtonBean notificationBean)
    {
        if (notificationBean == null || notificationBean.params == null)
        {
            return;
        }
        Intent intent = new Intent(mContext, MyLoanDetailConfirmActivity.class);
        intent.putExtra("projectId", notificationBean.params.getAsLong("ProjectId"));
        mContext.startActivity(intent);
    }

    private Intent getGuaranteeIntent()
    {
        Intent intent = getIntent(InvestListNewActivity.class);
        return intent;
    }

    private Intent getMyGuaranteeIntent(NotificationButtonBean notificationBean, int statusId)
    {
        Intent intent = getIntent(MyguaranteeDitailHtml5Activity.class);
        if (notificationBean != null && notificationBean.params != null)
        {
            Bundle in = new Bundle();
            in.putString("projectId", notificationBean.params.getAsString("ProjectId"));
            in.putString("loadServerUrl", notificationBean.params.getAsString("LoadServerUrl"));
            in.putString("projectAddDate", notificationBean.params.getAsString("ProjectAddDate"));
            in.putString("GuaranteeOrderId", notificationBean.params.getAsString("GuaranteeOrderId"));
            in.putString("guaranteeStatusId", notificationBean.params.getAsString("GuaranteeStatusId"));
            in.putInt("statusId", statusId);

            intent.putExtras(in);
        }
        return intent;
    }

    private Intent getCallIntent(NotificationButtonBean notificationBean)
    {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        if (notificationBean != null && notificationBean.params != null
                && notificationBean.params.containsKey("telephone"))
        {
            intent.setData(Uri.parse("tel:" + notificationBean.params.getAsString("telephone").replaceAll("-", "")));
        }
        return intent;
    }

    private Intent getInvestmentIntent(NotificationButtonBean notificationBean, int statusId)
    {
        Intent intent = getIntent(MyInvestDetailHtmlActivity.class);
        if (notificationBean != null && notificationBean.params != null)
        {
            Bundle in = new Bundle();
            in.putString("projectID", notificationBean.params.getAsString("ProjectId"));
            in.putString("loadServerUrl", notificationBean.params.getAsString("LoadServerUrl"));
            in.putString("projectTitle", notificationBean.params.getAsString("ProjectTitle"));
            in.putString("projectAddDate", notificationBean.params.getAsString("ProjectAddDate"));
            in.putString("SubscribeId", notificationBean.params.getAsString("SubscribeId"));
            in.putInt("statusId", statusId);
            intent.putExtras(in);
        }
        return intent;
    }

    private Intent getBillIntent()
    {
        return UIHelper.getMyBillNew(mContext, null);
    }

    private void toSingleChat(NotificationButtonBean notificationBean)
    {
        if (notificationBean != null && notificationBean.params != null)
        {
            String businessId = notificationBean.params.getAsString("businessId");

            ((BelvoRiaBaseActivity) mContext).businessIdToSingleChat(businessId);
        }

    }

    NotificationButtonBean tempBean;
    private NotificationButtonBean loanDetailBean;

    public void onHttpBack(Object result, int requestCode)
    {
        ResponseInfo info = result == null ? null : (ResponseInfo) result;
        switch (requestCode)
        {
            case 18003:

                if (info != null && info.getData() != null && info.getData() instanceof LoanDetailBean)
                {
                    LoanDetailBean mLoanDetailBean = (LoanDetailBean) info.getData();
                    switch (mLoanDetailBean.getSubStatus())
                    {
                        case 101:
                        case 108:
                        case 107:
                            jumpToModifyData(loanDetailBean);
                            break;
                        case 106:
                            jumpToConfirmLoan(loanDetailBean);
                            break;
                        default:
                            getMyLoanIntent(loanDetailBean);
                    }
                }

                break;
            case 8359:
                // 担保和投资详情还是会去查询项目状态
                onProjectStatusGet(((ShareProjectBean) info.getData()).getProjectStatusId());
                break;

            default:
                break;
        }
    }

    public void onHttpException(int requestCode, int errorCode, String msg, String errorJson)
    {

        switch (requestCode)
        {
            case 8359:
                onProjectStatusException(msg);
                break;

            default:
                ToastUtil.showToast(msg);
                break;
        }

    }

    public void onProjectStatusGet(int projectId)
    {

        switch (entranceType)
        {
            case E_LOAN:
                getMyLoanIntent(tempBean);
                break;

            case E_GUARANTEE:
                mContext.startActivity(getMyGuaranteeIntent(tempBean, projectId));
                break;

            case E_INVESTMENT:
                mContext.startActivity(getInvestmentIntent(tempBean, projectId));
                break;
            default:
                break;

        }// switch end

        tempBean = null;
        entranceType = 0;
    }

    public void onProjectStatusException(String message)
    {
        ToastUtil.showToast(StringUtil.doEmpty(message, "项目信息获取失败"));
        tempBean = null;
        entranceType = 0;
    }

}
