/*
 * Shows the guarantee company's base authorization rows, a protocol checkbox and a submit button.
 * The host passes in a UserInfoItemState through setUserInfoState, sets the callbacks, then calls
 * refreshView. Once onCreateView has run, refreshView binds the views, builds the seven rows once
 * per inflated view and colours each row's status through updateItemStatus. Tapping a row opens
 * that item's screen, and tapping submit calls the resubmit callback. Command 9008 carries a new
 * portrait state that is written into the shared PortraitAuthInfo and redrawn on the UI thread.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.helper.PortraitAuthStatusHelper;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.InfoItemData;
import com.raldefen.onlinefinance.bean.PortraitAuthInfo;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.ui.activity.auth.AuthAssetsActivity;
import com.raldefen.onlinefinance.ui.activity.auth.BasicSalaryUserInfoActivity;
import com.raldefen.onlinefinance.ui.activity.auth.FaDaDaActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.UserInfoItemState;
import com.raldefen.onlinefinance.ui.activity.auth.helper.AuthStateHelper;
import com.raldefen.onlinefinance.ui.activity.auth.view.InfoItemView;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.GuaranteeCpyAuthInfoActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.GuaranteeCpyModifyWorkInfoAct;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.CheckBoxViewTwo;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;

public class GuaranteeCpyAuthBaseFragment extends BelvoRiaBaseFragment implements View.OnClickListener {

    /**
     * These type codes are keys into itemViews and also case labels in onClick. That only compiles
     * because each is a final int with a literal initializer, so each must stay a constant
     * expression.
     */
    private final int identityType = 1;
    private final int bigLawType = 3;
    private final int basicInfoType = 4;
    private final int assetsType = 5;
    private final int portraitReportType = 7;
    private final int jobInfoType = 8;
    private final int livenessType = 9;
    /**
     * Root view from onCreateView, kept so refreshView can pass it to init later.
     */
    private View view;
    private LinearLayout itemContainer;
    private Button submitButton;
    private CheckBoxViewTwo protocolCheckBox;
    /**
     * Keyed by item type. Rows are added in the order 1, 3, 4, 8, 5, 9, 7, which is not ascending;
     * SparseArray.append falls back to a sorted insert, so lookups still work.
     */
    private SparseArray<InfoItemView> itemViews = new SparseArray<>();
    /**
     * viewCreated blocks refreshView until a view exists. itemsInitialized is reset on every
     * inflation so a new view gets its own rows.
     */
    private boolean viewCreated = false;
    private boolean itemsInitialized = false;
    private PortraitAuthStatusHelper portraitAuthHelper;
    /**
     * Built by setUserInfoState and changed in place by command 9008. While it is null, portrait
     * updates do nothing.
     */
    private PortraitAuthInfo mPortraitAuthInfo;

    @Override
    /**
     * 需要接收的消息
     */
    public int[] registerReceiveCmdId() {
        // Only command 9008 is registered, and it is the only id that onHandCommand reacts to.
        return new int[]{9008};
    }

    @Override
    public void onHandCommand(final int messageId, Object object) {
        super.onHandCommand(messageId, object);

        if (messageId == 9008) {
            try {
                // The unboxing cast throws if the payload is null or not an Integer, and the catch
                // below then drops the message.
                final int liveningValidateState = (int) object;

                if (mPortraitAuthInfo == null) {
                    return;
                }
                // The state is only applied while portrait auth is open (state 1), and only when
                // it differs from the stored value, so repeated identical messages cause no
                // redraw.
                if (mPortraitAuthInfo.getPortraitAuthOpenState() == 1) {
                    if (mPortraitAuthInfo.getPortraitAuthState() != liveningValidateState) {
                        mPortraitAuthInfo.setPortraitAuthState(liveningValidateState);
                        // If the fragment is detached, the new state is stored but not drawn; the
                        // next refreshItemStatuses picks it up.
                        if (getActivity() != null) {
                            // updatePortraitStatus changes views, so it is posted to the main
                            // thread whichever thread delivered the command.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    updatePortraitStatus();
                                }
                            });
                        }
                    }
                }
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_grt_cpy_auth_info_base, container, false);
        // A fresh inflation has no rows yet, so the next setupItems must build them again.
        viewCreated = true;
        itemsInitialized = false;
        return view;
    }

    /**
     * Called when the submit button is clicked.
     */
    private GuaranteeCpyAuthInfoActivity.OnResubmitListener authCallback;

    /**
     * This runs on every refreshView, so view lookups, the submit listener and the protocol label
     * are reapplied each time. Rows are only built on the first run per view.
     */
    private void init(final View view) {
        itemContainer = (LinearLayout) view.findViewById(R.id.item_container);
        submitButton = (Button) view.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        protocolCheckBox = (CheckBoxViewTwo) view.findViewById(R.id.checkBoxCpyBase);
        setupItems();
    }

    private void setupItems() {
        if (!itemsInitialized) {
            // Drops entries that point at rows of a previously inflated view before new rows are
            // keyed in.
            itemViews.clear();
            InfoItemData identityInfoItemData = new InfoItemData("实名认证", R.drawable.auth_identity, identityType, 0, "", R.color.color_000000);
            InfoItemData bigLawItemData = new InfoItemData("法大大授权", R.drawable.auth_fadada, bigLawType, 0, "", R.color.color_000000);
            InfoItemData basicInfoItemData = new InfoItemData("基本信息", R.drawable.auth_basics, basicInfoType, 0, "", R.color.color_000000);
            InfoItemData jobInfoItemData = new InfoItemData("工作信息", R.drawable.auth_work, jobInfoType, 0, "", R.color.color_000000);
            InfoItemData livenessItemData = new InfoItemData("肖像认证", R.drawable.auth_liveness, livenessType, 0, "", R.color.color_000000);
            InfoItemData assetsItemData = new InfoItemData("资产收入信息", R.drawable.auth_assets, assetsType, 0, "", R.color.color_000000);
            InfoItemData pBankItemData = new InfoItemData("人行征信报告", R.drawable.auth_renhan, portraitReportType, 0, "", R.color.color_000000);
            // Only the first row shows its bottom part. The last row passes isLeft true, which
            // gives it a zero margin instead of dip12.
            InfoItemView identifyItem = addInfoItem(identityInfoItemData, true, false);
            InfoItemView bigLawItem = addInfoItem(bigLawItemData, false, false);
            InfoItemView basicInfoItem = addInfoItem(basicInfoItemData, false, false);
            InfoItemView jobInfoItem = addInfoItem(jobInfoItemData, false, false);
            InfoItemView assetsItem = addInfoItem(assetsItemData, false, false);
            InfoItemView livenessItem = addInfoItem(livenessItemData, false, false);
            InfoItemView pBankItem = addInfoItem(pBankItemData, false, true);
            itemsInitialized = true;
        }

        // Characters from index 8 to the end of the protocol string become a link. The flag 33
        // matches Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        protocolCheckBox.setLabelText(R.string.guarantee_protocol, 11, 0, 8);
        protocolCheckBox.setLabelSpan(8, getString(R.string.guarantee_protocol).length(), 33, new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the paint's link colour with the underline removed.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // Opens the protocol page in the in-app web view, passed under the "url" extra.
                Intent intent = new Intent(getActivity(), NWWebViewActivity.class);
                intent.putExtra("url", OnlineConstant.OnlineUrls.GUARANTEE_PROTOCOL_URL);
                startActivity(intent);
            }
        });


    }

    /**
     * protocolCheckBox is only assigned in init, so call this after refreshView has run with a
     * created view.
     */
    public void setProtocolChecked(boolean checked) {
        protocolCheckBox.setChecked(checked);
    }

    /**
     * Convenience overload in which every row starts enabled.
     */
    private InfoItemView addInfoItem(InfoItemData data, boolean showBottom, boolean isLeft) {
        return addInfoItem(data, true, showBottom, isLeft);
    }

    /**
     * The InfoItemData is stored as the row's tag. onClick reads the type from it, and
     * updateItemStatus reads and updates title, status and colour through it. The row is also
     * keyed by type in itemViews.
     */
    private InfoItemView addInfoItem(InfoItemData data, boolean isEnabled, boolean showBottom, boolean isLeft) {
        InfoItemView itemView = new InfoItemView(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        itemView.setItemState(isEnabled, data.getTitle(),
                showBottom, true, isLeft ? 0 : R.dimen.dip12, data.getStatusText(), data.getStatusTextColor(), true);
        itemView.setDrawableLeft(data.getIconResId());
        itemView.setTag(data);
        itemView.setOnClickListener(this);
        itemContainer.addView(itemView);
        itemViews.append(data.getType(), itemView);
        return itemView;
    }

    /**
     * Looks the row up by type and does nothing if it is absent. When visible is true, the tag
     * data is updated and the whole row state is reapplied; when false, the row is set to GONE.
     */
    private void updateItemStatus(boolean visible, boolean isEnabled, boolean showBottom, boolean isLeft,
                                  int type, int status, String statusText, int statusColor) {
        InfoItemView itemView = itemViews.get(type);
        if (visible) {
            if (itemView != null) {
                InfoItemData data = (InfoItemData) itemView.getTag();
                data.setStatus(status);
                data.setStatusText(statusText);
                data.setStatusTextColor(statusColor);
                itemView.setItemState(isEnabled, data.getTitle(),
                        showBottom, true, isLeft ? 0 : R.dimen.dip12,
                        data.getStatusText(), data.getStatusTextColor(), true);
                itemView.setDrawableLeft(data.getIconResId());
            }
        } else if (itemView != null) {
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View pView) {
        // Every click, the submit button included, is ignored until a non-null UserInfoItemState
        // has been set.
        if (userInfoState == null)
            return;
        // The submit button and the rows share this listener. Only rows carry an InfoItemData tag,
        // so only they reach the switch.
        if (pView.getId() == R.id.btnSubmit) {
            authCallback.onResubmit();
        }
        if (pView.getTag() != null && pView.getTag() instanceof InfoItemData) {
            Intent intent = null;
            // Some cases build an intent that is started after the switch. The others navigate
            // directly through changeView or a helper and leave intent null.
            switch (((InfoItemData) pView.getTag()).getType()) {
                //实名认证
                case identityType:
                    OperationVerifyUtil anUtil = new OperationVerifyUtil(getActivity());
                    intent = UIHelper.getRealNameAuthIntent(context);
                    break;
                //法大大授权
                case bigLawType:
                    intent = new Intent(getActivity(), FaDaDaActivity.class);
                    intent.putExtra("COMMON_KEY", userInfoState.getBigLawCredit());
                    break;
                // 基本信息
                case basicInfoType:
                    Bundle args = new Bundle();
                    // Images are editable only when the update limit is 0, the same rule that
                    // enables the submit button.
                    args.putBoolean("IS_CAN_EDIT_IMAGE", userInfoState.getInfoUpdateLimit() == 0);
                    args.putInt("role", 3);
                    args.putInt("identity", 3);
                    changeView(BasicSalaryUserInfoActivity.class, args);
                    break;
                // 资产收入信息
                case assetsType:
                    intent = new Intent(getActivity(), AuthAssetsActivity.class);
                    intent.putExtra("IS_CAN_EDIT_IMAGE", userInfoState.getInfoUpdateLimit() == 0);
                    intent.putExtra("identity", 3);
                    break;
                // 工作信息
                case jobInfoType:
                    Bundle authWorkInfoBundle = new Bundle();
                    // The raw update limit is passed through as "type".
                    authWorkInfoBundle.putInt("type", userInfoState.getInfoUpdateLimit());
                    changeView(GuaranteeCpyModifyWorkInfoAct.class, authWorkInfoBundle);
                    break;
                case livenessType:
                    // The helper is created lazily on the first portrait tap and reused
                    // afterwards.
                    if (portraitAuthHelper == null) {
                        portraitAuthHelper = new PortraitAuthStatusHelper();
                    }
                    // Portrait auth starts only when basic info is exactly 1; any other value
                    // shows a toast.
                    if (userInfoState.getBasicInfo() == 1) {
                        // 已完成基本信息，可进行肖像认证
                        portraitAuthHelper.startPortraitAuth(getActivity(), mPortraitAuthInfo);
                    } else {
                        // 未完成基本信息,不能进行肖像认证
                        ToastUtil.showToast("请先完成基本信息填写！");
                    }
                    break;
                // 人行征信
                case portraitReportType:
                    // Appends the session token as a query parameter. For a login URL U and token
                    // T this gives "U?userToken=T".
                    String bankParams = userInfoState.getPBankLoginUrl() + "?userToken=" + OnLineApplication.getContext().getToken().getToken();
                    AuthStateHelper.openPBankCredit(getActivity(), userInfoState.getPBankCredit(),
                            userInfoState.getPBankOpenState(), bankParams);
                default:
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    private UserInfoItemState userInfoState;

    /**
     * Needs setUserInfoState with a non-null value and a created view; otherwise it does nothing.
     * Set the checked-change listener before calling this, because it is applied here.
     */
    public void refreshView() {
        if (userInfoState != null && viewCreated) {
            init(view);
            protocolCheckBox.setOnCheckedChangeListener(checkedChangeListener);
            refreshItemStatuses();
            // 判断是否启用"确认"按钮
            if (userInfoState.getInfoUpdateLimit() == 0 && protocolCheckBox.isChecked()) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    }


    /**
     * 刷新各认证项的状态值
     */
    public void refreshItemStatuses() {
        if (userInfoState == null) {
            return;
        }
        int identityStatusTextColor;
        userInfoState.getIdentity();
        String identityStatusText = "未认证";
        // Like the other yes/no items below, any non-zero value counts as done and is shown in the
        // highlight colour; only 0 shows the grey "not done" text.
        if (userInfoState.getIdentity() == 0) {
            identityStatusText = "未认证";
            identityStatusTextColor = R.color.color_A8A8A8;
        } else {
            identityStatusText = "已认证";
            identityStatusTextColor = R.color.color_F3854A;
        }
        // The identity row is always shown and keeps its bottom part, matching how it was created.
        updateItemStatus(true, true, true, false, identityType, userInfoState.getIdentity(), identityStatusText, identityStatusTextColor);

        String bigLawStatusText = "未授权";
        int bigLawStatusTextColor = R.color.color_A8A8A8;
        if (userInfoState.getBigLawCredit() == 0) {
            bigLawStatusText = "未授权";
            bigLawStatusTextColor = R.color.color_A8A8A8;
        } else {
            bigLawStatusText = "已授权";
            bigLawStatusTextColor = R.color.color_F3854A;
        }
        // The bigLaw row is hidden unless its open state is exactly 1.
        updateItemStatus(userInfoState.getBigLawOpenState() == 1, true, false, false, bigLawType, userInfoState.getBigLawCredit(), bigLawStatusText, bigLawStatusTextColor);

        String basicStatusText = "未填写";
        //用户基本信息刷新
        int basicInfoStatusTextColor = R.color.color_A8A8A8;
        if (userInfoState.getBasicInfo() == 0) {
            basicStatusText = "未填写";
            basicInfoStatusTextColor = R.color.color_A8A8A8;
        } else {
            basicStatusText = "已填写";
            basicInfoStatusTextColor = R.color.color_F3854A;
        }

        updateItemStatus(true, true, false, false, basicInfoType, userInfoState.getBasicInfo(), basicStatusText, basicInfoStatusTextColor);

        String jobInfoStatusText = "未填写";
        int jobInfoStatusTextColor = R.color.color_A8A8A8;
        if (userInfoState.getJobInfo() == 0) {
            jobInfoStatusText = "未填写";
            jobInfoStatusTextColor = R.color.color_A8A8A8;
        } else {
            jobInfoStatusText = "已填写";
            jobInfoStatusTextColor = R.color.color_F3854A;
        }
        updateItemStatus(true, true, false, false, jobInfoType, userInfoState.getJobInfo(), jobInfoStatusText, jobInfoStatusTextColor);
        // Each call touches only the row keyed by its own type, so the portrait refresh can sit
        // between the job and asset updates.
        updatePortraitStatus();

        String assetStatusText = "未填写";
        int assetStatusTextColor = R.color.color_A8A8A8;
        if (userInfoState.getAssetsIncome() == 0) {
            assetStatusText = "未填写";
            assetStatusTextColor = R.color.color_A8A8A8;
        } else {
            assetStatusText = "已填写";
            assetStatusTextColor = R.color.color_F3854A;
        }
        updateItemStatus(true, true, false, false, assetsType, userInfoState.getAssetsIncome(), assetStatusText, assetStatusTextColor);

        String pBankStatusText = "未获取";
        int pBankColor;
        pBankColor = R.color.color_A8A8A8;
        // Codes 1 to 7 each get their own text. Codes 2, 6 and 7 are highlighted, while 0 or any
        // other code keeps the grey default.
        if (userInfoState.getPBankCredit() == 1) {
            pBankStatusText = "获取中";
            pBankColor = R.color.color_A8A8A8;
        } else if (userInfoState.getPBankCredit() == 2) {
            pBankStatusText = "已获取";
            pBankColor = R.color.color_F3854A;
        } else if (userInfoState.getPBankCredit() == 3) {
            pBankStatusText = "获取失败";
            pBankColor = R.color.color_A8A8A8;
        } else if (userInfoState.getPBankCredit() == 4) {
            pBankStatusText = "白户";
            pBankColor = R.color.color_A8A8A8;
        } else if (userInfoState.getPBankCredit() == 5) {
            pBankStatusText = "已过期";
            pBankColor = R.color.color_A8A8A8;
        } else if (userInfoState.getPBankCredit() == 6) {
            pBankStatusText = "已上传";
            pBankColor = R.color.color_F3854A;
        } else if (userInfoState.getPBankCredit() == 7) {
            pBankStatusText = "已上传";
            pBankColor = R.color.color_F3854A;
        }
        // isLeft true keeps the zero margin the last row was created with.
        updateItemStatus(true, true, false, true, portraitReportType,
                userInfoState.getPBankCredit(), pBankStatusText, pBankColor);
    }

    /**
     * 刷新肖像认证状态
     */
    private void updatePortraitStatus() {
        // This default text only remains for portrait states other than 0, 1 and 2; only state 2
        // is highlighted.
        int liveningColor = R.color.color_A8A8A8;
        String liveningText = "未获取";

        if (mPortraitAuthInfo == null) {
            return;
        }

        int liveningState = mPortraitAuthInfo.getPortraitAuthState();

        if (liveningState == 0) {
            liveningText = "未认证";
        } else if (liveningState == 1) {
            liveningText = "已提交";
        } else if (liveningState == 2) {
            liveningText = "已认证";
            liveningColor = R.color.color_F3854A;
        }
        // The portrait row is hidden unless portrait auth is open (1).
        updateItemStatus(mPortraitAuthInfo.getPortraitAuthOpenState() == 1, true, false, false,
                livenessType,
                mPortraitAuthInfo.getPortraitAuthState(),
                liveningText, liveningColor);
    }

    public GuaranteeCpyAuthInfoActivity.OnResubmitListener getAuthCallback() {
        return authCallback;
    }

    public void setAuthCallback(GuaranteeCpyAuthInfoActivity.OnResubmitListener authCallback) {
        this.authCallback = authCallback;
    }

    /**
     * Copies the five portrait fields into a new PortraitAuthInfo that replaces the previous one,
     * which also discards any state set by command 9008. Passing null clears userInfoState but
     * leaves the old portrait info in place.
     */
    public void setUserInfoState(UserInfoItemState userInfoState) {
        this.userInfoState = userInfoState;
        if (userInfoState != null) {
            PortraitAuthInfo info = new PortraitAuthInfo();
            info.setPortraitAuthConfig(userInfoState.getPortraitAuthConfig());
            info.setPortraitAuthDayLimitTimes(userInfoState.getPortraitAuthDayLimitTimes());
            info.setPortraitAuthState(userInfoState.getPortraitAuthState());
            info.setPortraitAuthTodayTimes(userInfoState.getPortraitAuthTodayTimes());
            info.setPortraitAuthOpenState(userInfoState.getPortraitAuthOpenState());
            mPortraitAuthInfo = info;
        }
    }

    /**
     * Only attached to the checkbox in refreshView, so a listener set afterwards has no effect
     * until the next refresh.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }
}
