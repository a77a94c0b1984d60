/*
 * Shows a credit-limit screen that loads a credit-loan detail through AuthRequest and draws the
 * real-name row, the credit-report row, a tip and a submit button from it. Results arrive in
 * onHandBack: command 310 stores the detail and 311 reloads it. Pushes of type 10004 update the
 * cached detail in place. refreshView derives every label, colour and the button's enabled state
 * and text from the shared creditDetail field, and onClick reads the button text back to choose
 * between applying for a limit and opening the loan dialog. The needsReload flag fetches the
 * detail on the first onResume and again after the real-name or credit-report pages are opened.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.account.AuthRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.BusinessPushBean;
import com.raldefen.onlinefinance.ui.activity.auth.bean.CreditLoanDetail;
import com.raldefen.onlinefinance.ui.activity.auth.view.BabushkaText;
import com.raldefen.onlinefinance.ui.activity.auth.view.InfoItemView;
import com.raldefen.onlinefinance.ui.fragment.loan.LoanApplyDialog;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:申请信贷授信
 */
@ELayout(Layout = R.layout.auth_apply_credit_limit)
public class AuthApplyCreditLimitActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    /**
     * Credit status codes compared with creditDetail.getCreditStatus() in refreshView and
     * handleCreditPush, plus the push message type that handleCreditPush reacts to.
     */
    private final int AUTH_NO = 0, AUTH_ING = 1, AUTH_YES = 2, AUTH_FAILED = 3,
            CREDIT_PUSH_MSG_TYPE = 10004;

    /**
     * Created in onCreate with mediatorName; this screen issues only loadCreditLoanDetail and
     * applyCreditLimit through it.
     */
    private AuthRequest creditController;
    /**
     * Null until command 310 delivers it; while null, refreshView disables the submit button and
     * onClick ignores every tap.
     */
    private CreditLoanDetail creditDetail;

    @EWidget(id = R.id.itemRealName)
    private InfoItemView realNameItem;

    @EWidget(id = R.id.itemPBank)
    private InfoItemView pBankItem;

    @EWidget(id = R.id.tvTips)
    private BabushkaText tipsText;

    @EWidget(id = R.id.btnSubmit)
    private TextView submitButton;
    /**
     * Serves both as the button text set in refreshView and as the marker onClick compares
     * against, so both uses must keep the same string.
     */
    private final String loanLabel = "我要借款";
    /**
     * 是否需要重新加载
     */
    private boolean needsReload = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadData, which first runs in onResume after onCreate.
        creditController = new AuthRequest(mediatorName);
        initView();
    }

    private void initView() {
        realNameItem.setOnClickListener(this);
        pBankItem.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume loads; later resumes only redraw from the cached detail, unless onClick
        // set the flag before opening another page, so returning from that page refetches.
        if (needsReload) {
            loadData();
            needsReload = false;
        }
        refreshView();
    }

    private void loadData() {
        // The progress shown here is dismissed in onHandBack or onException.
        showProgress(null);
        creditController.loadCreditLoanDetail();
    }

    @Override
    public void onHandBack(Object object, int command) {
        super.onHandBack(object, command);
        // Progress is dismissed for every command, including ones the switch ignores.
        dismissProgress();
        switch (command) {
            case 310://获取借款相关信息
                creditDetail = (CreditLoanDetail) object;
                refreshView();
                break;
            case 311:
                // Answer to applyCreditLimit: the screen shows the calculating tip and locks the
                // button until the reloaded detail arrives.
                tipsText.setText("额度计算中，预计1-5分钟返回结果，请稍候！");
                submitButton.setEnabled(false);
                showProgress(null);
                // The reload's 310 response redraws through refreshView, which re-enables the
                // button and replaces the tip according to the new status.
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Subscribes only to command 9000, which onHandCommand treats as a business push.
        return new int[]{9000};
    }

    @Override
    public void onHandCommand(int subCommandId, Object obj) {
        super.onHandCommand(subCommandId, obj);
        switch (subCommandId) {
            case 9000:// 接收到消息推送
                try {
                    // Push types other than 10004 are ignored; malformed data makes new JSONObject
                    // throw JSONException, which is logged, and the push is dropped.
                    BusinessPushBean pushBean = (BusinessPushBean) obj;
                    if (pushBean != null) {
                        switch (pushBean.getMsgType()) {
                            case CREDIT_PUSH_MSG_TYPE:
                                handleCreditPush(new JSONObject(pushBean.getData()));
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void handleCreditPush(JSONObject jsonObject) {
        try {
            // A result of 0 means success: the amount is read as a double and cast to int, so
            // 12345.9 becomes 12345, and a missing key gives NaN, which casts to 0. Any other
            // result marks the status failed. If creditDetail is still null nothing changes, but
            // the view is redrawn anyway.
            if (0 == jsonObject.optInt("result")) {
                if (null != creditDetail) {
                    creditDetail.setCreditAmount((int) jsonObject
                            .optDouble("loanCreditTotalAmount"));
                    creditDetail.setCreditStatus(AUTH_YES);
                }
            } else if (null != creditDetail) {
                creditDetail.setCreditStatus(AUTH_FAILED);
            }
            refreshView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onException(int serviceid, int requstcode, String message, String title, String responsCode) {
        super.onException(serviceid, requstcode, message, title, responsCode);
        dismissProgress();
        ToastUtil.showToast(title);
    }


    private boolean isRealNameVerified() {
        return  true;
    }

    private void refreshView() {
        // Enabled first; later checks in this method may disable it again, and the last assignment
        // decides.
        submitButton.setEnabled(true);
        boolean realNameFlag = isRealNameVerified();
        realNameItem.setItemInfo(true,
                "实名认证", true, true, R.dimen.dip12,
                (realNameFlag ? "已认证" : "未认证"),
                (realNameFlag ? R.color.color_4A4E52 : R.color.color_F3854A),
                true);
        // 额度展示
        submitButton.setText("获取授信额度");
        if (!realNameFlag) {
            submitButton.setEnabled(false);
        }
        // Without a detail, the report row shows "not fetched" and the button is disabled; the tip
        // text is left as it was.
        if (null == creditDetail) {
            pBankItem.setItemInfo(true,
                    "征信报告", false, true, 0,
                    "未获取", R.color.color_F3854A, true);
            submitButton.setEnabled(false);
        } else {
            String pbankStatus = "未获取";
            int pbankColor = R.color.color_F3854A;
            // Credit-report codes: 1 fetching, 2 fetched, 3 failed, 4 no credit record, 5 expired;
            // any other value keeps "未获取" in the warning colour.
            if (creditDetail.getPBankCredit() == 1) {// 征信获取中
                pbankColor = R.color.color_F3854A;
                pbankStatus = "获取中";
            } else if (creditDetail.getPBankCredit() == 2) {// 已获取征信
                pbankColor = R.color.color_4A4E52;
                pbankStatus = "已获取";
            } else if (creditDetail.getPBankCredit() == 3) {// 获取征信失败
                pbankColor = R.color.color_F3854A;
                pbankStatus = "获取失败";
            } else if (creditDetail.getPBankCredit() == 4) {// 白户
                pbankColor = R.color.color_FFC800;
                pbankStatus = "白户";
            } else if (creditDetail.getPBankCredit() == 5) {// 已过期
                pbankColor = R.color.color_F3854A;
                pbankStatus = "已过期";
            }

            pBankItem.setItemInfo(true,
                    "征信报告", false, true, 0,
                    pbankStatus, pbankColor, true);

            // reset clears the pieces added by an earlier AUTH_YES rendering, and gravity returns
            // to centre because AUTH_YES switches it to left.
            tipsText.reset();
            tipsText.setGravity(Gravity.CENTER);
            switch (creditDetail.getCreditStatus()) {
                case AUTH_NO:
                    tipsText.setText("您暂未获取授信额度，请填写资料提交！");
                    break;
                case AUTH_ING:
                    tipsText.setText("额度计算中，预计1-5分钟返回结果，请稍候！");
                    break;
                case AUTH_YES:
                    // For a granted limit, tvTemp loses its bottom padding and the tip is built
                    // from four pieces (label, amount formatted by FormatUtil, unit, message),
                    // which appear only after display().
                    TextView tmp = (TextView) findViewById(R.id.tvTemp);
                    tmp.setPadding(tmp.getPaddingLeft(), tmp.getPaddingTop(),
                            tmp.getPaddingRight(), 0);
                    tipsText.setGravity(Gravity.LEFT);
                    tipsText.addPiece(new BabushkaText.Piece.Builder("授信额度：    ").textColor(
                            getColorByResId(R.color.color_8F969E)).textSizeRelative(0.9f).build());
                    tipsText.addPiece(new BabushkaText.Piece.Builder(FormatUtil
                            .formatNumberSplitNoPoint(creditDetail.getCreditAmount())).textColor(
                            getColorByResId(R.color.color_F04F2E)).textSizeRelative(2f).build());
                    tipsText.addPiece(new BabushkaText.Piece.Builder(" 元\n").textColor(
                            getColorByResId(R.color.color_8F969E)).textSizeRelative(0.8f).build());
                    tipsText.addPiece(new BabushkaText.Piece.Builder(
                            "恭喜！获取额度成功，如您需更高借款金额请提交完整资料发布借款。")
                            .textColor(getColorByResId(R.color.color_ABABAB)).textSizeRelative(0.8f).build());
                    tipsText.display();
                    break;
                case AUTH_FAILED:
                    tipsText.setText("抱歉，您的借款资质暂不符合平台要求，获取授信额度失败。如有疑问，请联系客服小例！");
                    break;
            }

            // Runs after the status switch, so codes 4 and 5 replace whatever tip the credit
            // status chose.
            switch (creditDetail.getPBankCredit()) {
                case 4://白户
                    tipsText.setText("抱歉，由于未查询到您的信用记录，暂不支持获取额度。您可以直接提交完整资料发布借款。");
                    break;
                case 5://已过期
                    tipsText.setText("抱歉，您的征信报告已过期，请重新在线更新后再获取授信额度！");
                    break;
            }

            // Applying is allowed only with a fetched report (2), real-name verification and a
            // status of AUTH_NO or AUTH_YES; while the limit is computing or has failed, the
            // button stays disabled.
            if ((creditDetail.getPBankCredit() == 2) && realNameFlag
                    && ((creditDetail.getCreditStatus() == AUTH_NO)
                    || (creditDetail.getCreditStatus() == AUTH_YES))) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }

            // Overrides the previous block: a granted limit or a no-record report (4) turns the
            // button into loan mode. Example: report 4 with status AUTH_NO is first disabled
            // above, then enabled here with loanLabel.
            if (((creditDetail.getCreditStatus() == AUTH_YES) || (creditDetail
                    .getPBankCredit() == 4)) && realNameFlag) {
                submitButton.setEnabled(true);
                submitButton.setText(loanLabel);
            }
            // 实名反欺诈结果为3时提示资质不符
            if (creditDetail.getRealNameFraudLibra() == 3) {
                // Last tip override; it changes only the text, and the button state set above
                // stays as it is.
                tipsText.setText("抱歉，您的借款资质暂不符合平台要求，获取授信额度失败。如有疑问，请联系客服小例！");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap is ignored until the first detail has loaded.
        if (null != creditDetail) {
            // 设置点击事件
            switch (v.getId()) {
                case R.id.btnSubmit:// 提交认证资料　或者发布借款
                    // The label set by refreshView decides the action: loanLabel opens the loan
                    // dialog, and any other text applies for a limit.
                    if (submitButton.getText().toString().equalsIgnoreCase(loanLabel)) {
                        LoanApplyDialog mLoanApplyDialog = new LoanApplyDialog(this);
                        mLoanApplyDialog.showDialog();
                    } else {
                        if (!isRealNameVerified()) {
                            ToastUtil.showToast("请先完成实名认证!");
                            break;
                        }

                        if (creditDetail.getPBankCredit() != 2) {
                            ToastUtil.showToast("请获取征信报告!");
                            break;
                        }
                        // Dismissed when the 311 answer or an exception comes back.
                        showProgress(null);
                        creditController.applyCreditLimit();
                    }
                    break;
                case R.id.itemRealName:// 实名认证
                    if (isRealNameVerified()) {
                        // 查看实名认证结果
                        context.startActivity(new Intent(context,
                                AuthRealNameResultActivity.class));
                    } else {
                        // The detail is refetched when the user returns from real-name
                        // authentication.
                        needsReload = true;
                        startActivity(UIHelper.getRealNameAuthIntent(this));
                    }
                    break;
                case R.id.itemPBank:// 三方征信
                    if (!isRealNameVerified()) {
                        ToastUtil.showToast("请先完成实名认证!");
                        break;
                    }
                    // The reload is flagged even when the URL is empty and no page is opened.
                    needsReload = true;
                    if (!StringUtil.isEmpty(creditDetail.getPBankLoginUrl())) {
                        // 跳转到认证入口
                        Intent intent = new Intent(AuthApplyCreditLimitActivity.this,
                                NWWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        // The current session token is appended as the userToken parameter; the
                        // web view receives the URL under "url" with WEB_VIEW_TYPE 3.
                        String url = creditDetail.getPBankLoginUrl() + "?userToken="
                                + OnLineApplication.getContext().getToken().getToken();
                        bundle.putString("url", url);
                        intent.putExtra("WEB_VIEW_TYPE", 3);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

}
