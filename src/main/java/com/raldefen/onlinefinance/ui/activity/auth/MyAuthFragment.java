/*
 * Shows the user's verification checklist as tappable rows and drives the submit button. The host
 * sets the user state, page type, flags and apply callback through the setters, and `refreshItems`
 * turns that state into row text, colours and visibility. Personal pages show identity, e-sign,
 * basic, portrait, work, assets and credit report rows; enterprise pages reuse rows one to three
 * for sesame, credit report and assets. `bindItem` stores each row's icon drawable id as its tag,
 * and `onClick` dispatches on that tag. The setters take effect only when `refreshItems` runs,
 * which it does in `onCreateView` or when the host calls it.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PortraitAuthInfo;
import com.raldefen.onlinefinance.helper.PortraitAuthStatusHelper;
import com.raldefen.onlinefinance.ui.activity.auth.helper.AuthStateHelper;
import com.raldefen.onlinefinance.ui.activity.auth.bean.UserInfoItemState;
import com.raldefen.onlinefinance.ui.activity.auth.view.InfoItemView;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;

public class MyAuthFragment extends BelvoRiaBaseFragment implements View.OnClickListener {

    public static final int AUTH_ITEM_0 = 0;
    public static final int AUTH_ITEM_1 = 1;
    public static final int AUTH_ITEM_2 = 2;
    public static final int AUTH_ITEM_3 = 3;
    public static final int AUTH_ITEM_4 = 4;
    public static final int AUTH_ITEM_5 = 5;
    public static final int AUTH_ITEM_6 = 6;
    public static final int AUTH_ITEM_7 = 7;
    public static final int TYPE_PERSONAL = 1;
    public static final int TYPE_ENTERPRISE = 2;

    private TextView submitBtn;
    private TextView tvTips;

    private InfoItemView itemOne;
    private InfoItemView itemTwo;
    private InfoItemView itemThree;
    private InfoItemView itemFour;
    private InfoItemView itemFive;
    private InfoItemView itemSix;
    private InfoItemView itemLiveness;

    private UserInfoItemState userInfo;
    private int type = TYPE_PERSONAL;
    private boolean showPBank;
    private boolean showAssets;
    private boolean showNextStep = false;

    private boolean editable;
    /**
     * Receives the apply click once the basic items are complete; it may be null, in which case
     * the submit click does nothing.
     */
    public AuthGrantActivity.ApplyCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `refreshItems` needs the views found by `init`, so this order is required; calling
        // `refreshItems` before the view exists with user data set would touch null views.
        View v = inflater.inflate(R.layout.auth_grant_item, container, false);
        init(v);
        refreshItems();
        return v;
    }

    private void init(View v) {
        itemOne = (InfoItemView) v.findViewById(R.id.itemOne);
        itemTwo = (InfoItemView) v.findViewById(R.id.itemTwo);
        itemThree = (InfoItemView) v.findViewById(R.id.itemThree);
        itemLiveness = (InfoItemView) v.findViewById(R.id.itemLiveness);

        itemFour = (InfoItemView) v.findViewById(R.id.itemFour);
        itemFive = (InfoItemView) v.findViewById(R.id.itemFirve);
        itemSix = (InfoItemView) v.findViewById(R.id.itemSix);
        tvTips = (TextView) v.findViewById(R.id.tvTips);
        itemOne.setOnClickListener(this);
        itemTwo.setOnClickListener(this);
        itemThree.setOnClickListener(this);
        itemFour.setOnClickListener(this);
        itemFive.setOnClickListener(this);
        itemSix.setOnClickListener(this);
        itemLiveness.setOnClickListener(this);
        submitBtn = (TextView) v.findViewById(R.id.btnSubmit);

    }

    @Override
    public void onClick(View v) {
        if (userInfo == null) {
            return;
        }
        // the submit button hands on to the page's apply; an item opens its form (tags: bindItem)
        if (v.getId() == R.id.btnSubmit) {
            if (checkBasicInfo(true) && listener != null) {
                listener.onApplyClick();
            }
            return;
        }
        // The tag is the drawable id `bindItem` stored, such as `R.drawable.auth_work`, not a view
        // id.
        int id = (Integer) v.getTag();
        if (!isItemAvailable(id)) {
            return;
        }
        // Forms open read-only unless the update limit is 0.
        boolean canEditImage = userInfo.getInfoUpdateLimit() == 0;
        Intent intent = null;
        if (id == R.drawable.auth_identity) {
            intent = UIHelper.getRealNameAuthIntent(getActivity());
        } else if (id == R.drawable.auth_fadada) {
            intent = new Intent(getActivity(), FaDaDaActivity.class).putExtra("COMMON_KEY", userInfo.getBigLawCredit());
        } else if (id == R.drawable.auth_basics) {
            // An identity of 0 means no occupation is chosen yet; 1 opens the student form and any
            // other value the salaried form.
            if (OnLineApplication.getIdentity() == 0) {
                ToastUtil.showToast("请选择您的职业!");
                return;
            }
            intent = new Intent(getActivity(), OnLineApplication.getIdentity() == 1 ? BasicStudentUserInfoActivity.class : BasicSalaryUserInfoActivity.class)
                    .putExtra("IS_CAN_EDIT_IMAGE", canEditImage).putExtra("role", OnLineApplication.getIdentity()).putExtra("identity", 2);
        } else if (id == R.drawable.auth_work) {
            intent = new Intent(getActivity(), CreditWorkActivity.class).putExtra("identity", 2).putExtra("role", 3).putExtra("IS_CAN_EDIT_IMAGE", canEditImage);
        } else if (id == R.drawable.auth_assets) {
            intent = new Intent(getActivity(), AuthAssetsActivity.class).putExtra("IS_CAN_EDIT_IMAGE", canEditImage).putExtra("identity", 2);
        } else if (id == R.drawable.auth_sesame) {
            intent = new Intent(getActivity(), AuthSesameActivity.class);
        } else if (id == R.drawable.auth_liveness) {
            // the portrait status the item shows, handed on as the guarantee company's page hands its own
            PortraitAuthInfo portrait = new PortraitAuthInfo();
            portrait.setPortraitAuthState(userInfo.getPortraitAuthState());
            portrait.setPortraitAuthTodayTimes(userInfo.getPortraitAuthTodayTimes());
            portrait.setPortraitAuthDayLimitTimes(userInfo.getPortraitAuthDayLimitTimes());
            new PortraitAuthStatusHelper().startPortraitAuth(getActivity(), portrait);
        } else if (id == R.drawable.auth_renhan) {
            // The login URL gets the current session token as its `userToken` query parameter.
            AuthStateHelper.openPBankCredit(getActivity(), userInfo.getPBankCredit(), userInfo.getPBankOpenState(),
                    userInfo.getPBankLoginUrl() + "?userToken=" + OnLineApplication.getContext().getToken().getToken());
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    public boolean isItemAvailable(int id) {
        // Work, portrait, basic and e-sign rows always need real-name verification first; the
        // assets and credit report rows need it only on personal pages. For example, an enterprise
        // page tapping the credit report row passes even with identity 0.
        if (id == R.drawable.auth_work || id == R.drawable.auth_liveness || id == R.drawable.auth_basics
                || (id == R.drawable.auth_assets && type == TYPE_PERSONAL)
                || id == R.drawable.auth_fadada
                || (id == R.drawable.auth_renhan && type == TYPE_PERSONAL)) {
            if (userInfo.getIdentity() == 0) {
                ToastUtil.showToast("请先进行实名认证！");
                return false;
            }
        }

        return true;
    }

    public boolean checkBasicInfo(boolean isTips) {
        boolean isOK = true;
        // Any missing required item fails the check: identity, job and basic info always; assets
        // only while shown; portrait only when open and still 0 (state 1, submitted, passes);
        // e-sign only when open; credit report only when shown and still 0, so a code such as 3
        // passes.
        if (userInfo.getIdentity() == 0 || userInfo.getJobInfo() == 0
                || userInfo.getBasicInfo() == 0
                || (showAssets && userInfo.getAssetsIncome() == 0)
                || (userInfo.getPortraitAuthOpenState() == 1 && userInfo.getPortraitAuthState() == 0)
                || (userInfo.getBigLawCredit() == 0 && userInfo.getBigLawOpenState() == 1)
                || (userInfo.getPBankCredit() == 0 && showPBank))
            isOK = false;


        if (!isOK && isTips) {
            ToastUtil.showToast("请先填写基本资料项!");
        }

        return isOK;
    }

    public void refreshItems() {
        if (userInfo != null) {
            // Assets are shown when the credit report is shown or a guarantee rank code exists;
            // with `showPBank` false and an empty code, `showAssets` is false.
            showAssets = showPBank || !StringUtil.isEmpty(userInfo.getGuaranteeRankCode());
            submitBtn.setOnClickListener(this);
            submitBtn.setEnabled(true);
            // The button ends up enabled only when the page is editable and
            // `checkBasicInfo(false)` passes; the check runs silently here, without a toast.
            if (editable) {
                submitBtn.setEnabled(true);
            } else {
                submitBtn.setEnabled(false);
            }
            if (!checkBasicInfo(false)) {
                submitBtn.setEnabled(false);
            }
            String pbankText = "";
            boolean isP = false;
            // Maps the credit report code to its status text; only 2, 6 and 7 count as done
            // (grey), and every other code, including 0, is shown as pending (orange).
            if (userInfo.getPBankCredit() == 1) {
                isP = false;
                pbankText = "获取中";
            } else if (userInfo.getPBankCredit() == 2) {
                isP = true;
                pbankText = "已获取";
            } else if (userInfo.getPBankCredit() == 3) {
                isP = false;
                pbankText = "获取失败";
            } else if (userInfo.getPBankCredit() == 4) {
                isP = false;
                pbankText = "白户";
            } else if (userInfo.getPBankCredit() == 5) {
                isP = false;
                pbankText = "已过期";
            } else if (userInfo.getPBankCredit() == 6 || userInfo.getPBankCredit() == 7) {
                // 6， 7一个意思
                isP = true;
                pbankText = "已上传";
            } else {
                isP = false;
                pbankText = "未获取";
            }
            itemSix.setVisibility(View.GONE);
            if (type == TYPE_PERSONAL) {
                tvTips.setText("温馨提示：基本资料须填写完整才能提交申请");
                String btnText = getString(R.string.authUpdateInfo);
                // The button says "update info" by default and "submit apply" when there is no
                // guarantee rank code; `showNextStep` overrides both.
                if (StringUtil.isEmpty(userInfo.getGuaranteeRankCode())) {
                    // 提交申请
                    btnText = getString(R.string.authSubmitApply);
                }
                submitBtn.setText(btnText);
                if (showNextStep) {
                    submitBtn.setText("下一步");
                }
                bindItem(itemOne, "实名认证", true, true, R.dimen.dip12, userInfo.getIdentity() == 0 ? "未认证" : "已认证", userInfo.getIdentity() == 0 ? false : true, R.drawable.auth_identity);
                bindItem(itemTwo, "法大大授权", false, true, R.dimen.dip12, userInfo.getBigLawCredit() == 0 ? "未授权" : "已授权", userInfo.getBigLawCredit() == 0 ? false : true, R.drawable.auth_fadada);
                if (userInfo.getBigLawOpenState() == 1)
                    itemTwo.setVisibility(View.VISIBLE);
                else
                    itemTwo.setVisibility(View.GONE);
                bindItem(itemThree, "基本信息", false, true, R.dimen.dip12, userInfo.getBasicInfo() == 0 ? "未填写" : "已填写", userInfo.getBasicInfo() == 0 ? false : true, R.drawable.auth_basics);

                if (userInfo.getPortraitAuthOpenState() == 1) {
                    // Portrait state 1 shows "submitted", 2 shows "verified" and anything else
                    // "not verified"; only 2 marks the row as done.
                    String name = userInfo.getPortraitAuthState() == 1 ? "已提交" : "未认证";
                    name = userInfo.getPortraitAuthState() == 2 ? "已认证" : name;
                    boolean isHas = userInfo.getPortraitAuthState() == 2 ? true : false;

                    bindItem(itemLiveness, "肖像认证", false, true, R.dimen.dip12, name, isHas, R.drawable.auth_liveness);
                } else {
                    itemLiveness.setVisibility(View.GONE);
                }

                bindItem(itemFour, "工作信息", false, true, R.dimen.dip12, userInfo.getJobInfo() == 0 ? "未填写" : "已填写", userInfo.getJobInfo() == 0 ? false : true, R.drawable.auth_work);
                if (showAssets) {
                    // This row gets the dip12 margin only when the credit report row follows it.
                    bindItem(itemFive, "资产收入信息", false, true, showPBank ? R.dimen.dip12 : 0, userInfo.getAssetsIncome() == 0 ? "未填写" : "已填写", userInfo.getAssetsIncome() == 0 ? false : true, R.drawable.auth_assets);
                    itemFive.setVisibility(View.VISIBLE);
                } else {
                    itemFive.setVisibility(View.GONE);
                }
                bindItem(itemSix, "人行征信报告", false, true, 0, pbankText, isP, R.drawable.auth_renhan);
                if (showPBank) {
                    itemSix.setVisibility(View.VISIBLE);
                } else {
                    itemSix.setVisibility(View.GONE);
                }
            } else {
                tvTips.setText("温馨提示：资料填写越完善审核通过几率越高");
                String btnText = getString(R.string.authUpdateInfo);
                if (StringUtil.isEmpty(userInfo.getGuaranteeRankCode())) {
                    // 提交申请
                    btnText = getString(R.string.authSubmitApply);
                }
                submitBtn.setText(btnText);
                if (showNextStep) {
                    submitBtn.setText("下一步");
                }
                // Sesame code 1 reads "authorised", 2 reads "none" and any other value "not
                // authorised"; only 1 marks the row done.
                String checkState = userInfo.getSesameCredit() == 1 ? "已授权" : userInfo.getSesameCredit() == 2 ? "无" : "未授权";
                // On enterprise pages row two carries the credit report and is hidden when
                // `showPBank` is true, in which case row one drops its dip12 margin.
                bindItem(itemTwo, "人行征信报告", false, true, 0, pbankText, isP, R.drawable.auth_renhan);
                boolean itemTwoIsHide = false;
                if (showPBank) {
                    itemTwo.setVisibility(View.GONE);
                    itemTwoIsHide = true;
                } else {
                    itemTwo.setVisibility(View.VISIBLE);
                }
                bindItem(itemOne, "芝麻信用", false, true, itemTwoIsHide ? 0 : R.dimen.dip12, checkState, userInfo.getSesameCredit() == 1 ? true : false, R.drawable.auth_sesame);

                // On enterprise pages the assets row is shown in row three only while `showAssets`
                // is false.
                if (!showAssets) {
                    bindItem(itemThree, "资产收入信息", false, true, 0, userInfo.getAssetsIncome() == 0 ? "未填写" : "已填写", userInfo.getAssetsIncome() == 0 ? false : true, R.drawable.auth_assets);
                    itemThree.setVisibility(View.VISIBLE);
                } else
                    itemThree.setVisibility(View.GONE);
                itemFour.setVisibility(View.GONE);
                itemFive.setVisibility(View.GONE);
                itemSix.setVisibility(View.GONE);
                itemLiveness.setVisibility(View.GONE);
            }
        }
    }

    private void bindItem(InfoItemView itemView, String title, boolean titleStyle, boolean showRightImg, int margin, String badReason, boolean isUse, int datetag) {
        // The first argument is true only on personal pages; done rows get grey and pending rows
        // orange. The drawable id is both the left icon and the tag `onClick` dispatches on.
        itemView.setItemInfo(type == TYPE_PERSONAL ? true : false, title, titleStyle, showRightImg, margin, badReason, isUse ? R.color.color_ABABAB : R.color.color_F3854A, true);
        itemView.setDrawableLeft(datetag);
        itemView.setTag(datetag);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserInfo(UserInfoItemState userInfo) {
        this.userInfo = userInfo;
    }

    public void setListener(AuthGrantActivity.ApplyCallback listener) {
        this.listener = listener;
    }

    public void setShowPBank(boolean showPBank) {
        this.showPBank = showPBank;
    }

    public void setShowNextStep(boolean showNextStep) {
        this.showNextStep = showNextStep;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public InfoItemView getItemLiveness() {
        return itemLiveness;
    }

}
