/*
 * Shows and edits one family-member contact of an investigation form, backed by an
 * InvestigateFamilyReservedContactBean. Choices write to the bean at once: the relation dialog
 * through onItemSelected, and the two yes/no groups through confrim and negative. Typed text
 * reaches the bean only when saveToBean runs. checkValid reads the bean, not the fields, so
 * saveToBean must come first. Index 0 is the spouse slot: its relation can be locked to spouse,
 * and only that slot can show the work question and work fields. The owner is told of a delete
 * request through OnViewItemDeleteListener.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.ItemSelectDialog;
import com.raldefen.onlinefinance.ui.activity.investigate.AmountInputWatcher;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateFamilyReservedContactBean;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭信息模块联系人
 */
public class FamilyInfoContactView extends LinearLayout implements
        View.OnClickListener, ItemSelectDialog.ItemSelectListener, RadioGroupView.RadioGroupCallback {
    /**
     * Request code given to ItemSelectDialog and matched in onItemSelected, so the dialog result
     * is taken as the new relation.
     */
    private final static int REQUEST_RELATION = 100;
    private final static int REQUEST_OTHER = 101;

    private InvestigateItemView contactLabelView;
    private InvestigateItemView relationView;
    private InvestigateItemView nameView;
    private InvestigateItemView phoneView;
    private InvestigateItemView companyView;
    private InvestigateItemView postView;
    private InvestigateItemView monthlyIncomeView;
    private RadioGroupView workRadioGroupView;
    private RadioGroupView verifyRadioGroupView;
    private LinearLayout workLayout;
    private InvestigateFamilyReservedContactBean contactBean;

    /**
     * Position of this member in the owner's list. 0 is the spouse slot, and 0 and 1 can never be
     * deleted here.
     */
    private int mIndex;
    /**
     * When false and showWorkInfo is true, slot 0 is fixed as spouse and shows the work question.
     */
    private boolean isSpouseEditable;
    private boolean showWorkInfo;

    private OnViewItemDeleteListener deleteListener;

    /**
     * Built in a field initializer, which runs after the LinearLayout constructor, so getResources
     * is already usable here.
     */
    private String[] relationOptions = new String[]{getString(R.string.contactTypeValue5),
            getString(R.string.contactTypeValue6),
            getString(R.string.contactTypeValue7)};

    /**
     * Called with this view's current index when the delete flag is tapped. The owner decides what
     * removal means.
     */
    public interface OnViewItemDeleteListener {
        void delete(int index);
    }

    /**
     * The context-only constructors leave contactBean null, so updateContact must supply a bean
     * before any method that reads it.
     */
    public FamilyInfoContactView(Context context) {
        this(context, null);
    }

    public FamilyInfoContactView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyInfoContactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The bean and flags are stored before setIndex, which reads isFromBorrower for indexes above
     * 1. updateRelationState runs before fillData because it may rewrite the relation name and
     * decides whether the work group is visible, and fillData depends on both.
     */
    public FamilyInfoContactView(Context context, int index, boolean isSpouseEditable, boolean showWorkInfo, InvestigateFamilyReservedContactBean contactBean) {
        this(context, null);
        this.isSpouseEditable = isSpouseEditable;
        this.showWorkInfo = showWorkInfo;
        this.contactBean = contactBean;
        setIndex(index);

        updateRelationState();
        fillData();
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.view_investigate_family_info_contact, this);
        contactLabelView = (InvestigateItemView) view.findViewById(R.id.contactLabelView);
        relationView = (InvestigateItemView) view.findViewById(R.id.relationView);
        nameView = (InvestigateItemView) view.findViewById(R.id.nameView);
        phoneView = (InvestigateItemView) view.findViewById(R.id.phoneView);
        workRadioGroupView = (RadioGroupView) view.findViewById(R.id.radioGroupView);
        workLayout = (LinearLayout) view.findViewById(R.id.workLayout);
        companyView = (InvestigateItemView) view.findViewById(R.id.companyView);
        postView = (InvestigateItemView) view.findViewById(R.id.postView);
        monthlyIncomeView = (InvestigateItemView) view.findViewById(R.id.monthlyIncomeView);
        verifyRadioGroupView = (RadioGroupView) view.findViewById(R.id.verifyRadioGroupView);

        // Input caps: 25 characters for name, 11 for phone, 50 for company, 25 for post.
        nameView.addInputFilter(new InputFilter.LengthFilter(25));
        phoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneView.addInputFilter(new InputFilter.LengthFilter(11));
        companyView.addInputFilter(new InputFilter.LengthFilter(50));
        postView.addInputFilter(new InputFilter.LengthFilter(25));
        // Income takes decimal numbers, and its text also passes through AmountInputWatcher.
        monthlyIncomeView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        monthlyIncomeView.addTextWatcher(new AmountInputWatcher());

        // The relation row and the header's delete flag share onClick, which tells them apart by
        // view id.
        relationView.setOnClickListener(this);
        contactLabelView.getTvRightFlag().setOnClickListener(this);
        workRadioGroupView.setCallbackListener(this);
        verifyRadioGroupView.setCallbackListener(this);
    }

    public void setReadOnly() {
        // INVISIBLE rather than GONE, so the header keeps its layout when the delete flag is
        // hidden.
        contactLabelView.setFlagVisible(View.INVISIBLE);
        relationView.setViewMode(true);
        nameView.setViewMode(true);
        phoneView.setViewMode(true);
        workRadioGroupView.setEnabled(false);
        companyView.setViewMode(true);
        postView.setViewMode(true);
        monthlyIncomeView.setViewMode(true);
        verifyRadioGroupView.setEnabled(false);
    }

    /**
     * Clears the work answer first because fillData re-checks it only when haveJob is exactly yes
     * or no. Without this, a previous contact's answer would stay shown.
     */
    public void updateContact(InvestigateFamilyReservedContactBean contactBean, boolean showWorkInfo) {
        this.contactBean = contactBean;
        this.showWorkInfo = showWorkInfo;

        workRadioGroupView.clearChecked();
        updateRelationState();
        fillData();
    }

    private void fillData() {
        relationView.setContentText(contactBean.getRelationShip().getName());
        nameView.setContentText(contactBean.getName());
        phoneView.setContentText(contactBean.getPhone());

        // Maps phoneValid to the verify group: 0 checks the confirm side and 1 the negative side.
        // Any other value, such as -1, clears both, and checkValid rejects -1 as unverified.
        switch (contactBean.getPhoneValid()) {
            case 0:
                verifyRadioGroupView.setDefaultChecked(true);
                break;
            case 1:
                verifyRadioGroupView.setDefaultChecked(false);
                break;
            default:
                verifyRadioGroupView.clearChecked();
                break;
        }

        // The work answer is restored only while the group is visible, which updateRelationState
        // has just decided.
        if (workRadioGroupView.getVisibility() == View.VISIBLE && contactBean.getHaveJob() != null) {
            if (getString(R.string.bid_yes).equals(contactBean.getHaveJob())) {
                workRadioGroupView.setDefaultChecked(true);
            } else if (getString(R.string.bid_no).equals(contactBean.getHaveJob())) {
                workRadioGroupView.setDefaultChecked(false);
            }
        }
        companyView.setContentText(contactBean.getWorkCompany());
        postView.setContentText(contactBean.getPosition());
        monthlyIncomeView.setContentText(contactBean.getMonthIncome());

        // 来自借款人的姓名和手机号不能在此修改
        if (contactBean.isFromBorrower()) {
            nameView.setEdtEnable(false);
            phoneView.setEdtEnable(false);
        } else {
            nameView.setEdtEnable(true);
            phoneView.setEdtEnable(true);
        }
    }

    private void updateRelationState() {
        // Slot 0 starts with the work fields hidden. They come back only in the locked-spouse case
        // when haveJob is already yes.
        if (mIndex == 0) {
            workLayout.setVisibility(View.GONE);
            // 成员1
            if (!isSpouseEditable && showWorkInfo) {
                // 配偶不可编辑，而且要显示工作信息
                contactBean.getRelationShip().setName(getString(R.string.spouse));
                // Locks the relation row as spouse, so it cannot be changed by the user.
                relationView.setViewMode(true);
                relationView.lockValue();
                workRadioGroupView.setVisibility(View.VISIBLE);
                if (getString(R.string.bid_yes).equals(contactBean.getHaveJob()))
                    workLayout.setVisibility(View.VISIBLE);
            } else {
                // Drops a leftover spouse name when slot 0 is no longer locked. Example: with
                // isSpouseEditable true, the relation spouse becomes null, and checkValid then
                // asks the user to select 成员1's relation.
                if (getString(R.string.spouse).equals(contactBean.getRelationShip().getName()))
                    contactBean.getRelationShip().setName(null);
                workRadioGroupView.setVisibility(View.GONE);
                relationView.setViewMode(false);
                relationView.setEdtEnable(false);
            }
        } else {
            for (int i = 0; i < relationOptions.length; i++) {
                if (contactBean.getRelationShip() != null
                        && relationOptions[i].equals(contactBean.getRelationShip().getName()))
                    break;
            }
        }
    }

    public void setIndex(int index) {
        mIndex = index;
        // The delete flag is hidden for slots 0 and 1 and for contacts taken from the borrower.
        // Example: index 2 from another source shows the flag.
        if (mIndex == 0 || mIndex == 1 || contactBean.isFromBorrower())
            contactLabelView.getTvRightFlag().setVisibility(View.GONE);
        else
            contactLabelView.getTvRightFlag().setVisibility(View.VISIBLE);

        contactLabelView.setTitleText(getTitle(index));
    }

    /**
     * Titles are 1-based: index 0 gives 成员1, index 2 gives 成员3.
     */
    private String getTitle(int index) {
        return "成员" + (index + 1);
    }

    public InvestigateFamilyReservedContactBean getContactBean() {
        return contactBean;
    }

    public void setOnViewItemDeleteListener(OnViewItemDeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * Offers relation codes 1, 2, 3, 4 and 9, plus 8 for any slot but 0. The current relation is
     * preselected by matching names, not codes. The host context must be an Activity for the cast
     * below.
     */
    private void showRelationSelector(ItemSelectVo vo) {
        List<ItemSelectVo> p = new ArrayList<ItemSelectVo>();
        p.add(new ItemSelectVo(getString(R.string.contactTypeValue1), 1, false));
        p.add(new ItemSelectVo(getString(R.string.contactTypeValue2), 2, false));
        p.add(new ItemSelectVo(getString(R.string.contactTypeValue3), 3, false));
        p.add(new ItemSelectVo(getString(R.string.contactTypeValue4), 4, false));
        p.add(new ItemSelectVo(getString(R.string.contactTypeValue9), 9, false));
        if (mIndex != 0) {
            // 非配偶
            p.add(new ItemSelectVo(getString(R.string.contactTypeValue8), 8, false));
        }
        if (vo != null) {
            for (int i = 0; i < p.size(); i++) {
                if (p.get(i).getName().equals(vo.getName())) {
                    p.get(i).setSelected(true);
                    break;
                }
            }
        }

        ItemSelectDialog dialog = new ItemSelectDialog(REQUEST_RELATION, this);
        dialog.show((Activity) getContext(), R.string.modify_relation, p);
    }

    public String getString(int id) {
        return getResources().getString(id);
    }

    @Override
    public void onItemSelected(ItemSelectVo vo, int checkedPosition, int requestCode) {
        // Only the relation request is handled. The chosen item replaces the bean's relation, and
        // updateRelationState reapplies the slot rules to it.
        switch (requestCode) {
            case REQUEST_RELATION:
                contactBean.setRelationShip(vo);
                relationView.setContentText(vo.getName());
                updateRelationState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // rightFlagTv is the header's delete flag, and relationView opens the relation picker with
        // the current choice.
        switch (v.getId()) {
            case R.id.rightFlagTv:
                if (deleteListener != null) {
                    deleteListener.delete(mIndex);
                }
                break;
            case R.id.relationView:
                showRelationSelector(contactBean.getRelationShip());
                break;
        }
    }

    @Override
    public void confrim(View radioGroupView) {
        // Yes on the work question stores bid_yes and shows the work fields. Yes on the verify
        // question sets both checked and phoneValid to 0.
        if (radioGroupView == workRadioGroupView) {
            contactBean.setHaveJob(getString(R.string.bid_yes));
            workLayout.setVisibility(View.VISIBLE);
        } else if (radioGroupView == verifyRadioGroupView) {
            contactBean.setChecked(0);
            contactBean.setPhoneValid(0);
        }
    }

    @Override
    public void negative(View radioGroupView) {
        // The negative side mirrors confrim: bid_no hides the work fields, and verify stores 1 in
        // both checked and phoneValid.
        if (radioGroupView == workRadioGroupView) {
            contactBean.setHaveJob(getString(R.string.bid_no));
            workLayout.setVisibility(View.GONE);
        } else if (radioGroupView == verifyRadioGroupView) {
            contactBean.setChecked(1);
            contactBean.setPhoneValid(1);
        }
    }

    /**
     * Copies only typed text into the bean, because relation, haveJob and phoneValid were written
     * when chosen. Work text is copied only for slot 0 with showWorkInfo, the one case where the
     * work fields can appear.
     */
    public void saveToBean() {
        if (contactBean != null) {
            contactBean.setName(nameView.getEdtConValue());
            contactBean.setPhone(phoneView.getEdtConValue());

            if (mIndex == 0 && showWorkInfo) {
                contactBean.setWorkCompany(companyView.getEdtConValue());
                contactBean.setPosition(postView.getEdtConValue());
                contactBean.setMonthIncome(monthlyIncomeView.getEdtConValue());
            }
        }
    }

    /**
     * Tests in a fixed order and shows a toast for the first failure only, returning true only if
     * every test passes. The work checks apply only while the work group is visible, and
     * phoneValid -1 means the verify question is unanswered.
     */
    public boolean checkValid() {
        if (StringUtil.isEmpty(contactBean.getRelationShip().getName())) {
            ToastUtil.showToast(buildPromptText("关系", true));
        } else if (StringUtil.isEmpty(contactBean.getName())) {
            ToastUtil.showToast(buildPromptText("姓名", false));
        } else if (workRadioGroupView.getVisibility() == VISIBLE && contactBean.getHaveJob() == null) {
            ToastUtil.showToast("请确认" + getTitle(mIndex) + "是否有工作");
        } else if (workRadioGroupView.getVisibility() == VISIBLE && getString(R.string.bid_yes).equals(contactBean.getHaveJob())
                && StringUtil.isEmpty(contactBean.getWorkCompany())) {
            ToastUtil.showToast(buildPromptText("工作单位", false));
        } else if (workRadioGroupView.getVisibility() == VISIBLE && getString(R.string.bid_yes).equals(contactBean.getHaveJob())
                && StringUtil.isEmpty(contactBean.getPosition())) {
            ToastUtil.showToast(buildPromptText("任职岗位", false));
        } else if (workRadioGroupView.getVisibility() == VISIBLE && getString(R.string.bid_yes).equals(contactBean.getHaveJob())
                && StringUtil.isEmpty(contactBean.getMonthIncome())) {
            ToastUtil.showToast(buildPromptText("月收入", false));
        } else if (StringUtil.isEmpty(contactBean.getPhone())) {
            ToastUtil.showToast(buildPromptText("手机号码", false));
        } else if (!ValidateUtil.isValidatePhone(contactBean.getPhone())) {
            ToastUtil.showToast(getTitle(mIndex) + "手机号码格式不正确");
        } else if (-1 == contactBean.getPhoneValid()) {
            ToastUtil.showToast("请核实" + getTitle(mIndex) + "号码的真实性");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Example: item 关系 with isSelect true at index 0 gives 请选择成员1的关系; with isSelect false the
     * prefix is 请输入.
     */
    private String buildPromptText(String item, boolean isSelect) {
        StringBuilder sb = new StringBuilder();
        sb.append(isSelect ? "请选择" : "请输入");
        sb.append(getTitle(mIndex));
        sb.append("的").append(item);
        return sb.toString();
    }
}
