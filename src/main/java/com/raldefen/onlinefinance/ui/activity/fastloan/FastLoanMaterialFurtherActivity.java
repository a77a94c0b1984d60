/*
 * Shows a fast-loan material checklist with four authentication rows: real name, 法大大
 * authorization, mobile operator and basic info. Each row's status text and colour come from a
 * UserInfoItemState requested through CreditDataManager. onCreate builds the rows once and then
 * calls reloadData; onHandBack caches the reply in userInfoState and repaints the rows, and
 * failures show the reload tips only while no state has ever arrived. Tapping a row opens its auth
 * screen, and onNiWooActivityResult then reloads or patches the cached state. The next button runs
 * canProceed against that state before opening FastLoanSettingsActivity.
 */
package com.raldefen.onlinefinance.ui.activity.fastloan;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.InfoItemData;
import com.raldefen.onlinefinance.controller.CreditDataManager;
import com.raldefen.onlinefinance.ui.activity.auth.BasicSalaryUserInfoActivity;
import com.raldefen.onlinefinance.ui.activity.auth.BasicStudentUserInfoActivity;
import com.raldefen.onlinefinance.ui.activity.auth.FaDaDaActivity;
import com.raldefen.onlinefinance.ui.activity.auth.identity.IdentityInfoActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.UserInfoItemState;
import com.raldefen.onlinefinance.ui.activity.auth.view.InfoItemView;
import com.raldefen.onlinefinance.ui.activity.auth.MobileOperatorActivity;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;

/**
 * 资料认证
 */
public class FastLoanMaterialFurtherActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.OnReloadDataListener {
    /**
     * 请求代码
     */
    private final int realNameRequestCode = 10086;       // 实名认证/基础信息
    /**
     * realNameRequestCode is used both by the identity screen and by the basic-info screen, so a
     * return from either one goes through refreshAfterResult.
     */
    private final int faDaDaRequestCode = 10087;         // 法大大授权
    private final int mobileRequestCode = 10088;         // 运营商授权
    /**
     * Only a RESULT_OK returned under this code closes this activity; results under the other
     * codes only refresh or patch the rows.
     */
    private final int settingsRequestCode = 1000;          // 极速借款设置页面

    /**
     * Item类型
     */
    private final int realNameItemType = 1;        // 实名认证
    /**
     * The type values are keys into infoItemViews and labels in onClick's switch, so they must
     * stay distinct; the on-screen order comes from the addItem calls, not from these numbers.
     */
    private final int faDaDaItemType = 2;          // 法大大授权
    private final int mobileItemType = 4;           // 手机运营商
    private final int basicInfoItemType = 3;       // 基础信息

    /**
     * Null until the first valid reply arrives; the error handlers use that null to decide whether
     * to replace the content with reload tips.
     */
    private UserInfoItemState userInfoState;            // 认证项状态信息

    private TitleView mTitleView;
    protected ReloadTipsView reloadTipsView;
    private View contentView;

    private LinearLayout itemContainer;

    /**
     * Filled by addItemView and read by updateItemView; a type with no entry is silently skipped
     * there.
     */
    private SparseArray<InfoItemView> infoItemViews = new SparseArray();
    private CreditDataManager mediator;
    /**
     * Starts from the launching intent's extra and is replaced whenever command 1000001 arrives;
     * it is forwarded to the settings screen only when non-empty.
     */
    private String mProjectId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fastloan_material_further_activity);
        mediator = new CreditDataManager(mediatorName);
        loadProjectId();
        // initView must run before initItems and reloadData, because they use itemContainer,
        // contentView and reloadTipsView.
        initView();
        initItems();
        reloadData();
    }

    private void initView() {
        contentView = this.findViewById(R.id.layout_content);
        itemContainer = (LinearLayout) findViewById(R.id.item_container);

        mTitleView = (TitleView) findViewById(R.id.titleView);
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadview);

        findViewById(R.id.btn_next).setOnClickListener(this);

        reloadTipsView.setOnReloadDataListener(this);

        // 身份为 1 时显示学生贷标题
        if(OnLineApplication.getIdentity() == 1) {
            mTitleView.setTitle(R.string.bid_borrowing_student_loan);
        } else {
            mTitleView.setTitle(R.string.fast_borrow);
        }
    }

    private void loadProjectId() {
        mProjectId = getIntent().getStringExtra("projectId");
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Subscribes to command 1000001 so that onHandCommand receives it.
        return new int[]{1000001};
    }

    @Override
    public void onHandCommand(int cmdId, Object cmd) {
        super.onHandCommand(cmdId, cmd);
        // A null payload is ignored, and any other payload becomes the project id through
        // toString, with the latest one winning.
        if (cmdId == 1000001 && cmd != null) {
            mProjectId = cmd.toString();
        }
    }

    @Override
    public void onHandBack(Object data, int cmd) {
        super.onHandBack(data, cmd);
        switch (cmd) {
            case 256:
                // The progress is dismissed on every reply, which also closes the progress dialog
                // opened by refreshAfterResult.
                dismissProgress();
                // A null reply shows the reload tips only before the first successful load.
                if (data == null) {
                    ToastUtil.showToast(this.getString(R.string.common_server_network_error));
                    if (userInfoState == null) {
                        showErrorState();
                    }
                    return;
                }
                // A payload of any other type is treated like a null reply.
                if (data instanceof UserInfoItemState) {
                    userInfoState = (UserInfoItemState) data;
                    showUserInfo(userInfoState);
                } else {
                    ToastUtil.showToast(this.getString(R.string.common_server_network_error));
                    if (userInfoState == null) {
                        showErrorState();
                    }
                }
                break;
        }
    }

    @Override
    public void onException(int cmd, int errorCode, String errorMsg, String flowNo) {
        switch (cmd) {
            case 256:
                dismissProgress();
                // A null or empty message falls back to the generic network error. When an earlier
                // state exists, the rows stay visible and only the toast appears.
                if (StringUtil.isEmpty(errorMsg)) {
                    errorMsg = this.getString(R.string.common_server_network_error);
                }
                if (userInfoState == null) {
                    showErrorState();
                }
                ToastUtil.showToast(errorMsg);
                break;
        }
    }

    /**
     * 展现用户的信息
     *
     * @param userInfoState 认证项状态信息
     */
    public void showUserInfo(UserInfoItemState userInfoState) {
        // Undoes reloadData's INVISIBLE content and loading tips before repainting the rows.
        contentView.setVisibility(View.VISIBLE);
        reloadTipsView.hideTips();
        updateItemStatuses(userInfoState);
    }

    /**
     * 更新审核项状态
     *
     * @param item 认证项状态信息
     */
    public void updateItemStatuses(UserInfoItemState item) {
        // A null item leaves every row as it was.
        if (item != null) {
            // 1.实名认证
            String realIdentityStatus;
            int realIdentityColor;
            // Any non-zero value counts as done; for example, 2 shows 已认证 in
            // form_common_right_text.
            if (item.getIdentity() == 0) {
                realIdentityStatus = "未认证";
                realIdentityColor = R.color.yellow_tips;
            } else {
                realIdentityStatus = "已认证";
                realIdentityColor = R.color.form_common_right_text;
            }
            // The real-name row is always shown, and it is the only row passed a true bottom-line
            // flag.
            updateItemView(true, true, true, false, realNameItemType, item.getIdentity(), realIdentityStatus, realIdentityColor);

            // 2.法大大
            String faDStatus;
            int faDColor;
            if (item.getBigLawCredit() == 0) {
                faDStatus = "未授权";
                faDColor = R.color.yellow_tips;
            } else {
                faDStatus = "已授权";
                faDColor = R.color.form_common_right_text;
            }
            // The 法大大 row is shown only when BigLawOpenState is 1; while it is hidden,
            // updateItemView does not touch its stored status.
            updateItemView(item.getBigLawOpenState() == 1, true, false, false, faDaDaItemType, item.getBigLawCredit(), faDStatus, faDColor);

            // 3.手机号（未知状态沿用上一项的文字与颜色）
            String mobileStatus = faDStatus;
            int mobileColor = faDColor;
            // For example, a value of 5 with BigLawCredit 1 keeps 已授权 in form_common_right_text.
            int mobilePwd = item.getMobileServicePwdValidate();
            if (mobilePwd == 0) {
                mobileStatus = "未验证";
                mobileColor = R.color.yellow_tips;
            } else if (mobilePwd == 1) {
                mobileStatus = "已授权";
                mobileColor = R.color.orange_ff_c40;
            } else if (mobilePwd == 2) {
                mobileStatus = "已验证";
                mobileColor = R.color.color_404040;
            } else if (mobilePwd == 3) {
                mobileStatus = "已过期";
                mobileColor = R.color.yellow_tips;
            }
            // The row stays hidden, as initItems left it, unless MobileServiceOpenState is 1.
            updateItemView(item.getMobileServiceOpenState() == 1, true, false, false, mobileItemType, item.getMobileServicePwdValidate(), mobileStatus, mobileColor);

            // 4.基础信息
            String infoStatus;
            int infoColor;
            if (item.getBasicInfo() == 0) {
                infoStatus = "未填写";
                infoColor = R.color.yellow_tips;
            } else {
                infoStatus = "已填写";
                infoColor = R.color.form_common_right_text;
            }
            // A true margin flag makes updateItemView pass 0 instead of R.dimen.dip12.
            updateItemView(true, true, false, true, basicInfoItemType, item.getBasicInfo(), infoStatus, infoColor);

        }
    }

    private void updateItemView(boolean isShow, boolean isTopLine, boolean isBottomLine, boolean isMarginLine, int type, int status, String statusText, int statusColor) {
        // The row's InfoItemData tag is updated in place and then read back to rebind the view, so
        // the tag always holds the last status shown.
        InfoItemView itemView = infoItemViews.get(type);
        if (isShow) {
            if (itemView != null) {
                InfoItemData itemData = (InfoItemData) itemView.getTag();
                itemData.setStatus(status);
                itemData.setStatusText(statusText);
                itemData.setStatusTextColor(statusColor);
                itemView.bindItem(isTopLine, itemData.getTitle(),
                        isBottomLine, true,
                        isMarginLine ? 0 : R.dimen.dip12, itemData.getStatusText(),
                        itemData.getStatusTextColor(), true);
                itemView.setDrawableLeft(itemData.getIconResId());// 更新左侧图标
                itemView.setVisibility(View.VISIBLE);
            }
        } else {
            if (itemView != null) {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化审核项目
     */
    public void initItems() {
        // Clearing both the map and the container lets initItems run again without duplicating
        // rows.
        infoItemViews.clear();
        itemContainer.removeAllViews();
        InfoItemData realName = new InfoItemData("实名认证", R.drawable.auth_identity,
                realNameItemType,
                0, "", R.color.black);
        InfoItemData federalLaw = new InfoItemData("法大大授权", R.drawable.auth_fadada,
                faDaDaItemType,
                0, "", R.color.black);
        InfoItemData mobile = new InfoItemData("手机运营商", R.drawable.speed_auth_phone,
                mobileItemType,
                0, "", R.color.black);
        InfoItemData basicInfo = new InfoItemData("基础信息", R.drawable.auth_basics,
                basicInfoItemType,
                0, "", R.color.black);

        // The rows appear in this call order. The type keys are added as 1, 2, 4, 3, and
        // SparseArray.append falls back to a sorted insert when a key is not larger than the last
        // one.
        addItem(realName, true, false);
        addItem(federalLaw, false, false);
        addItem(mobile, false, false);
        addItem(basicInfo, false, true);
        // The mobile row starts hidden until a state with MobileServiceOpenState 1 arrives.
        infoItemViews.get(mobileItemType).setVisibility(View.GONE);
    }

    private void addItem(InfoItemData infoItem, boolean isTopline, boolean isMarginleft) {
        // Every row is added with the unread-tip flag set to true.
        addItemView(infoItem, true, isTopline, isMarginleft);
    }

    private void addItemView(InfoItemData infoItemData, boolean isUnReadTip, boolean isTopline, boolean isMarginleft) {
        InfoItemView infoItemView = new InfoItemView(this);
        infoItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        infoItemView.bindItem(isUnReadTip, infoItemData.getTitle(),
                isTopline, true,
                isMarginleft ? 0 : R.dimen.dip12, infoItemData.getStatusText(),
                infoItemData.getStatusTextColor(), true);
        infoItemView.setDrawableLeft(infoItemData.getIconResId());
        // The tag is how onClick recognises a row and where updateItemView keeps its status.
        infoItemView.setTag(infoItemData);// 将该Title数据，存入TAG
        infoItemView.setOnClickListener(this);
        itemContainer.addView(infoItemView);
        infoItemViews.append(infoItemData.getType(), infoItemView);
    }

    /**
     * 出现错误
     */
    private void showErrorState() {
        // Hides the checklist and shows the reload tips; ReloadTipsView calls back into
        // reloadData.
        contentView.setVisibility(View.GONE);
        reloadTipsView.showReloadTips();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            if (canProceed()) {
                Intent intent = new Intent(FastLoanMaterialFurtherActivity.this, FastLoanSettingsActivity.class);
                // An empty or null id is left out of the intent rather than sent as an empty
                // extra.
                if(!StringUtil.isEmpty(mProjectId)) {
                    intent.putExtra("projectId", mProjectId);
                }
                startActivityForResult(intent, settingsRequestCode);
            }

        } else if (v.getTag() != null) {
            if (v.getTag() instanceof InfoItemData) {
                InfoItemData item = (InfoItemData) v.getTag();
                switch (item.getType()) {
                    case realNameItemType://实名认证
                        // Identity 0 opens IdentityInfoActivity; otherwise a tip dialog appears
                        // only when OperationVerifyUtil.isAuthRealName returns true.
                        if (userInfoState.getIdentity() == 0) {
                            Intent identityIntent = new Intent(this, IdentityInfoActivity.class);
                            startActivityForResult(identityIntent, realNameRequestCode);
                        } else {
                            OperationVerifyUtil verify = new OperationVerifyUtil(this);
                            if (verify.isAuthRealName()) {
                                DialogUtil.showDialogTipsGravityLeft(this, false,
                                        getString(R.string.auth_real_name_tips),
                                        "知道了", null, null, null);
                            }
                        }
                        break;
                    case faDaDaItemType://法大大
                        // 法大大 requires the real-name step first; the current BigLawCredit value is
                        // passed as COMMON_KEY.
                        if (userInfoState.getIdentity() == 0) {
                            ToastUtil.showToast("请先填写实名认证项!");
                        } else {
                            Intent intent = new Intent(FastLoanMaterialFurtherActivity.this, FaDaDaActivity.class);
                            intent.putExtra("COMMON_KEY", userInfoState.getBigLawCredit());
                            startActivityForResult(intent, faDaDaRequestCode);
                        }
                        break;
                    case basicInfoItemType://基本信息
                        // This gate applies only when the 法大大 row is shown.
                        if (userInfoState.getBigLawOpenState() == 1 && userInfoState.getBigLawCredit() == 0) {
                            ToastUtil.showToast("请先授权法大大项!");
                        } else {
                            Intent intent;
                            // Identity 1 picks the student form and anything else the salary form.
                            // Both use realNameRequestCode, so returning from either reloads the
                            // state.
                            if(OnLineApplication.getIdentity() == 1) {
                                intent = new Intent(this, BasicStudentUserInfoActivity.class);
                            } else {
                                intent = new Intent(this, BasicSalaryUserInfoActivity.class);
                            }
                            // Images are editable only when InfoUpdateLimit is 0; the identity
                            // extra is always 2, while role carries the application identity.
                            intent.putExtra("IS_CAN_EDIT_IMAGE", userInfoState.getInfoUpdateLimit() == 0);
                            intent.putExtra("role", OnLineApplication.getIdentity());
                            intent.putExtra("identity", 2);
                            startActivityForResult(intent, realNameRequestCode);
                        }
                        break;
                    case mobileItemType:
                        // Only the value 2 blocks a new verification; 0, 1, 3 and any other value
                        // open MobileOperatorActivity.
                        if (userInfoState.getMobileServicePwdValidate() == 2) {
                            ToastUtil.showToast("您的手机号已验证成功，暂不需要重新验证！");
                        } else {
                            changeViewForResult(MobileOperatorActivity.class, mobileRequestCode);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 判断是否可以继续: true：则为通过，false：提示错误
     *
     * @return 是否通过
     */
    private boolean canProceed() {
        // The checks run in order and the first failure toasts and returns false. For example,
        // InfoUpdateLimit 4 rejects even a fully completed profile, while mobile value 1 passes
        // because only 0 and 3 block it when the row is open.
        boolean result = false;
        // 资料更新受限时不允许继续
        if (userInfoState.getInfoUpdateLimit() == 4) {
            ToastUtil.showToast("抱歉，经平台大数据风险检测，您暂不满足极速借款条件，不允许获取额度。如有疑问，请联系钱小二！");
        } else if (userInfoState.getIdentity() == 0) {
            ToastUtil.showToast("请填写完整必填资料项！");
        } else if (userInfoState.getBigLawOpenState() == 1 && userInfoState.getBigLawCredit() == 0) {
            ToastUtil.showToast("请填写完整必填资料项！");
        } else if (userInfoState.getMobileServiceOpenState() == 1 && (userInfoState.getMobileServicePwdValidate() == 0 || userInfoState.getMobileServicePwdValidate() == 3)) {
            ToastUtil.showToast("请填写完整必填资料项！");
        } else if (userInfoState.getBasicInfo() == 0) {
            ToastUtil.showToast("请填写完整必填资料项！");
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (requestCode == realNameRequestCode) {// 实名/基础
            refreshAfterResult();
        } else if (requestCode == faDaDaRequestCode) {// 法大大
            // On success, the cached state and the row are patched to 已授权 without a reload, while
            // respecting BigLawOpenState for visibility. A cancel, or a result before any state
            // exists, changes nothing.
            if (resultCode == RESULT_OK && userInfoState != null) {
                userInfoState.setBigLawCredit(1);
                updateItemView(userInfoState.getBigLawOpenState() == 1, true, false, false, faDaDaItemType, 1, "已授权", R.color.form_common_right_text);
            }
        } else if (requestCode == settingsRequestCode) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == mobileRequestCode) {
            if (resultCode == RESULT_OK) {
                // A successful mobile verification reloads the state without loading tips or a
                // progress dialog, so the current rows stay visible until the reply repaints them.
                mediator.loadAuthItemState(0, 4);
            }
        }
    }

    /**
     * 初始化
     */
    @Override
    public void reloadData() {
        // The content stays INVISIBLE under the loading tips until onHandBack or onException for
        // command 256 switches to the content or to the reload tips.
        contentView.setVisibility(View.INVISIBLE);
        reloadTipsView.showLoading();
        mediator.loadAuthItemState(0, 4);
    }


    /**
     * 刷新当前活动
     */
    private void refreshAfterResult() {
        // Before the first state, the full loading view is shown; afterwards a progress dialog
        // keeps the current rows visible, and onHandBack or onException dismisses it.
        if (userInfoState == null) {
            contentView.setVisibility(View.INVISIBLE);
            reloadTipsView.showLoading();
        } else {
            showProgress(null);
        }
        mediator.loadAuthItemState(0, 4);
    }
}
