/*
 * Shows the user's guarantee status and sends each tap to the matching follow-up screen. Every
 * onResume asks the AuthRequest mediator for the status again. onHandBack treats request code 308
 * as a GuaranteeState, stores it, and calls refreshGuaranteeView, which first hides everything and
 * then shows only the views for the current status code. onClick reads the stored state to choose
 * a guarantee type. It then either opens a screen directly or goes through
 * navigateByGuaranteeType, where openLoanLimitIfAlert can stop the flow. Every click is refused
 * with a toast until a state has arrived.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.account.AuthRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.LoanCheckLimitBean;
import com.raldefen.onlinefinance.constant.OnlineConstant.OnlineUrls;
import com.raldefen.onlinefinance.ui.activity.loan.LoanLimitActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.GuaranteeState;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.GuaranteeCompanyIntroduceActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.GuaranteeCpyAuthInfoActivity;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.TextViewUtils;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.HashMap;

@ELayout(Layout = R.layout.my_identity_layout_new_guarantee)
public class AuthGuaranteeActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    /**
     * Passed to AuthGrantActivity as the "type" extra. The small type is the default that onClick
     * sets before each navigation.
     */
    public static final int TYPE_SMALL_GUARANTEE = 1;
    public static final int TYPE_BIG_GUARANTEE = 2;
    /**
     * Written by onClick just before navigateByGuaranteeType reads it, so it only means something
     * during that one click.
     */
    private int guaranteeType;
    @EWidget(id = R.id.layGuarantee)
    private LinearLayout guaranteeLayout;
    @EWidget(id = R.id.imgGuaranteeStatus)
    private ImageView guaranteeStatusImage;
    @EWidget(id = R.id.ivNoAuth)
    private ImageView noAuthImage;
    @EWidget(id = R.id.tvGuaranteeStatus)
    private TextView guaranteeStatusText;
    @EWidget(id = R.id.btnGuaranteeUpdate)
    private TextView guaranteeUpdateButton;
    /**
     * The button's layout text, captured once. Status 10 replaces it with "查看资料", and every
     * refresh puts this text back.
     */
    private CharSequence guaranteeUpdateButtonText;
    @EWidget(id = R.id.btnSupplySmall)
    private TextView supplySmallButton;
    @EWidget(id = R.id.btnSupplyBig)
    private TextView supplyBigButton;
    @EWidget(id = R.id.btnSupplyMicro)
    private TextView supplyMicroButton;
    private final String yuanSuffix = " 元";
    private final String lineBreakSuffix = "  \r\n";// 换行
    /**
     * Used as display text, as a highlight key, and as a sentinel in showGuaranteeStatus that
     * marks a value as not yet a number.
     */
    private final String reviewingText = "审核中";
    private final String smallGuaranteeName = "钱小保";
    private final String bigGuaranteeName = "钱大保";
    private final String microGuaranteeName = "微担保公司";
    private AuthRequest guaranteeMediator;
    /**
     * True until the first state arrives. Until then loadData shows a progress dialog; later
     * resumes reload without one. A failed load leaves it true.
     */
    private boolean isFirst = true;

    private GuaranteeState guaranteeState;// 担保状态信息

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // mediatorName is inherited from the base activity. Results for this screen come back
        // through onHandBack and onException.
        guaranteeMediator = new AuthRequest(mediatorName);
        initView();
    }

    private void initView() {
        guaranteeLayout.setOnClickListener(this);
        guaranteeUpdateButton.setOnClickListener(this);
        // Must be read before any refresh, because status 10 overwrites the button text.
        guaranteeUpdateButtonText = guaranteeUpdateButton.getText();
        supplySmallButton.setOnClickListener(this);
        supplyBigButton.setOnClickListener(this);
        supplyMicroButton.setOnClickListener(this);
        TextView tvInfo = (TextView) this.findViewById(R.id.tvInfo);
        tvInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvInfo.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so a status change made in a child screen shows up when the
        // user comes back.
        loadData();
    }

    private void loadData() {
        if (isFirst) {
            this.showProgress(null);
        }
        guaranteeMediator.loadGuaranteeState();
    }

    @Override
    public void onHandBack(Object data, int requestCode) {
        super.onHandBack(data, requestCode);
        // Runs for every request code, so any reply closes a progress dialog opened by loadData.
        dismissProgress();
        switch (requestCode) {
            case 308:
                // 显示担保相应信息
                this.guaranteeState = (GuaranteeState) data;
                refreshGuaranteeView();
                // Cleared only after a state has been shown, so later reloads run without the
                // progress dialog.
                isFirst = false;
                break;
        }

    }

    /**
     * 显示担保
     */
    private void showGuaranteeStatus(String rankText, String sectionText1,
                                     String sectionText2) {
        // Maps text fragments to colours for TextViewUtils.highLight. The rank name and the
        // reviewing label are always grey.
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put(rankText, this.getResources().getColor(R.color.color_808080));
        map.put(reviewingText, this.getResources().getColor(R.color.color_808080));
        StringBuilder sb;
        // Both section texts must be integer strings when neither is the reviewing label, or
        // Integer.parseInt throws NumberFormatException. If only one of them is the label, neither
        // is formatted.
        if (!reviewingText.equals(sectionText1) && !reviewingText.equals(sectionText2)) {

            // 对具体金额显示处理
            sectionText1 = FormatUtil.formatNumberSplitNoPoint(Integer
                    .parseInt(sectionText1))
                    + yuanSuffix + lineBreakSuffix;
            // The formatted total ends with lineBreakSuffix, so the available amount starts on a
            // new line. For example, "5000" becomes the formatted number + " 元" + "  \r\n".
            sectionText2 = "\r" + FormatUtil.formatNumberSplitNoPoint(Integer
                    .parseInt(sectionText2)) + yuanSuffix;
            // The formatted strings become highlight keys too, so the total and the available
            // amount get their own colours.
            map.put(sectionText1,
                    this.getResources().getColor(R.color.color_F04F2E));
            map.put(sectionText2,
                    this.getResources().getColor(R.color.color_29CA88));
        }

        sb = new StringBuilder();
        // The micro-company rank gets its own background; both other ranks share the guarantee
        // background.
        if (microGuaranteeName.equals(rankText)) {
            this.guaranteeLayout
                    .setBackgroundResource(R.drawable.auth_micro_bg);
        } else {
            this.guaranteeLayout
                    .setBackgroundResource(R.drawable.auth_guarantee_bg);
        }
        // 设置显示文本
        sb.append("担保级别：").append(rankText).append("\n");
        sb.append("担保额度：");
        // A formatted amount already ends with lineBreakSuffix, so the suffix is added only for
        // the reviewing label. Example: both reviewing gives "担保额度：审核中  \r\n当前可用额度：审核中".
        sb.append((reviewingText.equals(sectionText1)) ? (sectionText1 + lineBreakSuffix)
                : sectionText1);
        sb.append("当前可用额度：").append(sectionText2);
        guaranteeStatusText.setText(sb.toString());
        // Highlighting runs after setText because it works on the text now in the view.
        TextViewUtils.highLight(guaranteeStatusText, 0, map);
    }

    /**
     * 显示钱大保升级入口
     */
    private void showUpgradeDaBaoEntry() {
        // Called only for status 5. refreshGuaranteeView hides this layout first on every refresh,
        // so the entry disappears once the status changes.
        View vUpgrade = this.findViewById(R.id.layUpgradeDaBao);
        vUpgrade.setVisibility(View.VISIBLE);
        vUpgrade.setOnClickListener(this);

        // This block always shows the big rank with both amounts set to the reviewing label,
        // whatever the state holds.
        TextView tvntry = (TextView) this.findViewById(R.id.tvGuaranteeStatus_);
        String rankText = bigGuaranteeName;
        String s1 = reviewingText;
        String s2 = reviewingText;
        tvntry.setText(new StringBuilder().append("担保级别：").append(rankText)
                .append("\n").append("担保额度：").append(s1).append("\n")
                .append("当前可用额度：").append(s2).toString());

        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put(bigGuaranteeName, getResources().getColor(R.color.color_606162));
        map.put(reviewingText, getResources().getColor(R.color.color_606162));
        TextViewUtils.highLight(tvntry, 0, map);
    }

    /**
     * 根据担保的状态显示相应的按钮和提示信息
     */
    private void refreshGuaranteeView() {
        // With no state yet, the views stay as they were.
        if (guaranteeState != null) {
            // Resets every status-dependent view to its default before the switch. The refresh
            // runs on every resume, so views left over from the previous status would otherwise
            // stay.
            this.findViewById(R.id.tvInfo).setVisibility(View.VISIBLE);
            this.findViewById(R.id.layUpgradeDaBao).setVisibility(View.GONE);
            this.supplyBigButton.setText("申请钱大保");
            this.guaranteeUpdateButton.setText(guaranteeUpdateButtonText);
            this.noAuthImage.setVisibility(View.GONE);
            guaranteeLayout.setVisibility(View.GONE);
            this.supplySmallButton.setVisibility(View.GONE);
            this.supplyBigButton.setVisibility(View.GONE);
            this.supplyMicroButton.setVisibility(View.GONE);
            this.guaranteeUpdateButton.setVisibility(View.GONE);
            // Only codes 0 to 10 reveal anything. Any other code leaves tvInfo as the only view
            // the refresh shows.
            switch (guaranteeState.getGuarantorStatus()) {
                case 0:
                    // 未认证
                    noAuthImage.setVisibility(View.VISIBLE);
                    supplySmallButton.setVisibility(View.VISIBLE);
                    supplyBigButton.setVisibility(View.VISIBLE);
                    supplyMicroButton.setVisibility(View.VISIBLE);
                    break;
                // Small guarantee under review: amounts show the reviewing label, and only the big
                // and micro applications stay open.
                case 1:// 待审核钱小保
                    guaranteeLayout.setVisibility(View.VISIBLE);
                    supplyBigButton.setVisibility(View.VISIBLE);
                    supplyMicroButton.setVisibility(View.VISIBLE);
                    guaranteeStatusImage
                            .setImageResource(R.drawable.my_identity_verify);
                    showGuaranteeStatus(smallGuaranteeName, reviewingText,
                            reviewingText);
                    break;
                case 2:// 待审核钱大保
                    guaranteeLayout.setVisibility(View.VISIBLE);
                    supplyMicroButton.setVisibility(View.VISIBLE);
                    guaranteeStatusImage
                            .setImageResource(R.drawable.my_identity_verify);
                    showGuaranteeStatus(bigGuaranteeName, reviewingText,
                            reviewingText);
                    break;
                // Small guarantee active: real amounts are shown, and the big button is relabelled
                // as an upgrade.
                case 3:// 已开通钱小保
                    guaranteeLayout.setVisibility(View.VISIBLE);
                    guaranteeUpdateButton.setVisibility(View.VISIBLE);
                    supplyBigButton.setVisibility(View.VISIBLE);
                    supplyMicroButton.setVisibility(View.VISIBLE);
                    guaranteeStatusImage
                            .setImageResource(R.drawable.my_identity_success);
                    this.supplyBigButton.setText("升级为钱大保");
                    showGuaranteeStatus(smallGuaranteeName,
                            guaranteeState.getGuaranteeAmount() + "",
                            guaranteeState.getAvailableAmount() + "");
                    break;
                // Same views as status 3, but with the update-under-review image.
                case 4:
                    guaranteeLayout.setVisibility(View.VISIBLE);
                    guaranteeUpdateButton.setVisibility(View.VISIBLE);
                    supplyBigButton.setVisibility(View.VISIBLE);
                    supplyMicroButton.setVisibility(View.VISIBLE);
                    guaranteeStatusImage
                            .setImageResource(R.drawable.my_identity_update_verify);
                    this.supplyBigButton.setText("升级为钱大保");
                    showGuaranteeStatus(smallGuaranteeName,
                            guaranteeState.getGuaranteeAmount() + "",
                            guaranteeState.getAvailableAmount() + "");
                    break;
                // Like status 3 without the big button. The separate upgrade entry is shown in its
                // place.
                case 5:
                    guaranteeLayout.setVisibility(View.VISIBLE);
                    guaranteeUpdateButton.setVisibility(View.VISIBLE);
                    supplyMicroButton.setVisibility(View.VISIBLE);
                    guaranteeStatusImage
                            .setImageResource(R.drawable.my_identity_success);
                    showGuaranteeStatus(smallGuaranteeName,
                            guaranteeState.getGuaranteeAmount() + "",
                            guaranteeState.getAvailableAmount() + "");
                    // 显示钱大保升级入口
                    this.showUpgradeDaBaoEntry();
                    break;
                // Big guarantee active: only the micro application remains open.
                case 6:// 已开通钱大保
                    guaranteeLayout.setVisibility(View.VISIBLE);
                    guaranteeUpdateButton.setVisibility(View.VISIBLE);
                    supplyMicroButton.setVisibility(View.VISIBLE);
                    guaranteeStatusImage
                            .setImageResource(R.drawable.my_identity_success);
                    showGuaranteeStatus(bigGuaranteeName,
                            guaranteeState.getGuaranteeAmount() + "",
                            guaranteeState.getAvailableAmount() + "");
                    break;
                // Same views as status 6, but with the update-under-review image.
                case 7:
                    guaranteeLayout.setVisibility(View.VISIBLE);
                    guaranteeUpdateButton.setVisibility(View.VISIBLE);
                    supplyMicroButton.setVisibility(View.VISIBLE);
                    guaranteeStatusImage
                            .setImageResource(R.drawable.my_identity_update_verify);
                    showGuaranteeStatus(bigGuaranteeName,
                            guaranteeState.getGuaranteeAmount() + "",
                            guaranteeState.getAvailableAmount() + "");
                    break;
                // Statuses 8 to 10 use the micro-company rank and show no supply buttons. They
                // differ only in image, and for 10 in the button text.
                case 8:
                    guaranteeLayout.setVisibility(View.VISIBLE);
                    guaranteeUpdateButton.setVisibility(View.VISIBLE);
                    guaranteeStatusImage
                            .setImageResource(R.drawable.my_identity_success);
                    showGuaranteeStatus(microGuaranteeName,
                            guaranteeState.getGuaranteeAmount() + "",
                            guaranteeState.getAvailableAmount() + "");
                    break;
                case 9:
                    guaranteeLayout.setVisibility(View.VISIBLE);
                    guaranteeUpdateButton.setVisibility(View.VISIBLE);
                    guaranteeStatusImage
                            .setImageResource(R.drawable.my_identity_update_verify);
                    showGuaranteeStatus(microGuaranteeName,
                            guaranteeState.getGuaranteeAmount() + "",
                            guaranteeState.getAvailableAmount() + "");
                    break;
                case 10: // 微担保公司已被关闭
                    guaranteeLayout.setVisibility(View.VISIBLE);
                    guaranteeUpdateButton.setVisibility(View.VISIBLE);
                    guaranteeStatusImage
                            .setImageResource(R.drawable.my_identity_micro_close);
                    showGuaranteeStatus(microGuaranteeName,
                            guaranteeState.getGuaranteeAmount() + "",
                            guaranteeState.getAvailableAmount() + "");
                    // Set after showGuaranteeStatus; the reset at the top of the refresh restores
                    // the original text.
                    guaranteeUpdateButton.setText("查看资料");
                    break;
            }
        }
    }

    /**
     * 根据进入类型进行下一步
     */
    private void navigateByGuaranteeType() {
        // 判断用户是否选择用户类型
        if (!DialogUtil.hasSelectedUserType(this)) {
            return;
        }
        // 判断交易密码是否设置
        if (new OperationVerifyUtil(this).validatePhoneTuandaiPwd()) {
            // A true result from the password check stops navigation here.
            return;
        }
        // The city limit applies only to the big type. The alert screen is checked only when the
        // user does not already hold the requested rank, so users who already hold it skip both.
        if (guaranteeState.getIsLimitCity() == 1 &&
                guaranteeType == TYPE_BIG_GUARANTEE) {
            DialogUtil.showTipsDialog(this, null,
                    getString(R.string.limit_city), "知道了", null);
            return;
        } else if (guaranteeType == TYPE_SMALL_GUARANTEE &&
                !smallGuaranteeName.equalsIgnoreCase(guaranteeState.getGuaranteeRankName()) &&
                openLoanLimitIfAlert()) {
            return;
        } else if (guaranteeType == TYPE_BIG_GUARANTEE &&
                !bigGuaranteeName.equalsIgnoreCase(guaranteeState.getGuaranteeRankName())
                && openLoanLimitIfAlert()) {
            return;
        }
        // Example: at status 3 the user taps btnSupplyBig, so the type is big and the rank is not
        // 钱大保. With no limit city and no alert, this opens the city selection. Every other case
        // opens AuthGrantActivity with the type.
        if (guaranteeType == TYPE_BIG_GUARANTEE && !bigGuaranteeName.equalsIgnoreCase(guaranteeState.getGuaranteeRankName())) {
            Intent intent = new Intent(this, AuthApplyGuaranteeSelectCityActivity.class);
            intent.putExtra("province",guaranteeState.getLivingProvince());
            intent.putExtra("city",guaranteeState.getLivingCity());
            // The priority display flag becomes a boolean; only the value 1 counts as true.
            intent.putExtra("keyboolean",guaranteeState.getPriorityDisplay() == 1 ? true : false);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, AuthGrantActivity.class);
            intent.putExtra("type", guaranteeType);
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        // Every action depends on the loaded state, so all clicks are refused until it has
        // arrived.
        if (guaranteeState == null) {
            showToast("网络异常，请检查网络设置！");
            return;
        }
        // 直接微担保资料不需要弹出窗口
        if (v.getId() == R.id.btnSupplyMicro || v.getId() == R.id.tvInfo ||
                // 判断用户是否选择用户类型
                DialogUtil.hasSelectedUserType(this)) {
            guaranteeType = AuthGuaranteeActivity.TYPE_SMALL_GUARANTEE;// 默认是钱小保类型
            switch (v.getId()) {
                case R.id.layGuarantee:// 点击担保状态时
                case R.id.btnGuaranteeUpdate:
                    // 查看微担保公司
                    if (guaranteeState.getGuarantorStatus() == 8
                            || guaranteeState.getGuarantorStatus() == 9
                            || guaranteeState.getGuarantorStatus() == 10) {
                        startActivity(new Intent(AuthGuaranteeActivity.this,
                                GuaranteeCpyAuthInfoActivity.class));
                        return;
                    }

                    // Statuses 2, 6 and 7 belong to the big guarantee, so tapping the status area
                    // edits that type. All other statuses edit the small type.
                    if (guaranteeState.getGuarantorStatus() == 2
                            || guaranteeState.getGuarantorStatus() == 6
                            || guaranteeState.getGuarantorStatus() == 7) {

                        guaranteeType = TYPE_BIG_GUARANTEE;
                    } else {
                        guaranteeType = TYPE_SMALL_GUARANTEE;
                    }
                    break;
                // These three ids keep the small default here. The check after the switch raises
                // the type to big for the upgrade entry and the big button.
                case R.id.layUpgradeDaBao:// 钱大保升级
                case R.id.btnSupplySmall:// 查看信息或者补充信息
                case R.id.btnSupplyBig:// 钱大保升级
                    break;

                case R.id.btnSupplyMicro:// 补充微担保公司信息

                    // Members of a micro company are stopped with a toast before any alert or
                    // introduction.
                    if (guaranteeState.getMicroGCMember() == 1) {
                        ToastUtil
                                .showScreenWidthToast(AuthGuaranteeActivity.this,
                                        "您已加盟微担保公司，暂不支持 申请开公司。");
                        return;
                    }
                    // A pending alert takes precedence over the company introduction.
                    if ((openLoanLimitIfAlert())) return;
                    Intent intent = new Intent(this,
                            GuaranteeCompanyIntroduceActivity.class);
                    startActivity(intent);
                    return;

                case R.id.tvInfo:
                    Intent intent1 = new Intent(
                            OnLineApplication.getContext(),
                            NWWebViewActivity.class);
                    intent1.putExtra("title", "新手课堂");
                    intent1.putExtra("url", OnlineUrls.NOVICE_CLASS_URL);
                    startActivity(intent1);
                    return;

                // Any other id is ignored.
                default:
                    return;
            }
            // 补充非修改信息时，如果是钱大保

            if (v.getId() == R.id.btnSupplyBig
                    || v.getId() == R.id.layUpgradeDaBao) {
                guaranteeType = TYPE_BIG_GUARANTEE;
            }
            navigateByGuaranteeType();
        }
    }

    /**
     * A non-empty alert title, as judged by StringUtil.isEmpty, opens LoanLimitActivity with the
     * state's error code, title and description, and returns true so the caller stops. Otherwise
     * nothing opens and it returns false.
     */
    private boolean openLoanLimitIfAlert() {
        if (!StringUtil.isEmpty(guaranteeState.getAlertTitle())) {
            Intent in = new Intent(this, LoanLimitActivity.class);
            LoanCheckLimitBean bean = new LoanCheckLimitBean();
            bean.checkStatus = guaranteeState.getErrorCode();
            bean.alertTitle = guaranteeState.getAlertTitle();
            bean.alertDesc = guaranteeState.getAlertDesc();
            in.putExtra("loanCheckLimitBean", bean);
            in.putExtra("title", "申请担保资格认证");
            startActivity(in);
            return true;
        }
        return false;
    }

    @Override
    public void onException(int requstCode, int code, String exception) {
        // Only closes the progress dialog and shows the message. guaranteeState keeps its previous
        // value, and isFirst stays as it was.
        this.dismissProgress();
        ToastUtil.showToast(exception);
    }
}
