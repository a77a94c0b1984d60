/*
 * Binds one work-experience entry of an investigation form to an InvestigateJobWorkExperience bean
 * supplied by the host. The host sets the position with setIndex, which sets the title and the
 * delete flag, passes the bean with setContactBean, and calls fillData to show it. Clicks on the
 * work-year and position-level rows open an ItemSelectDialog, and the choice comes back through
 * onItemSelected, told apart by request code. The delete flag and the address row are handed to
 * ViewItemListener along with this entry's index, and the chosen address comes back through
 * setAddress. save() also checks that the entry is complete and that the phone number is valid,
 * and returns 0, 1 or 2.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.auth.bean.Address;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.WorkYear;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.ItemSelectDialog;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateJobWorkExperience;
import com.raldefen.onlinefinance.util.PhoneSimpleTextWatcher;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One editable work-experience entry in an investigation form. Text fields, the detail address
 * among them, are copied into the bean from setContactBean only by save() or collectInput(). Picker
 * choices, the picked address and the phone-verification choice are written to the bean as soon as
 * they are made.
 */
public class JobInfoWorkExperienceView extends LinearLayout implements View.OnClickListener,
        ItemSelectDialog.ItemSelectListener, RadioGroupView.RadioGroupCallback {
    /**
     * Host callback for delete and address-picker requests; while it is null, those two clicks do
     * nothing.
     */
    private ViewItemListener viewItemListener;
    private InvestigateItemView workLabelView;
    private InvestigateItemView companyNameView;
    private InvestigateItemView workYearView;
    private InvestigateItemView positionLevelView;
    private InvestigateItemView departmentView;
    private InvestigateItemView takePostView;
    private InvestigateItemView postSalaryView;
    private InvestigateItemView qqView;
    private InvestigateItemView companyAddressView;
    private InvestigateItemView companyDetailAddressView;
    private InvestigateItemView companyPhoneView;
    private RadioGroupView verifyRadioGroupView;
    /**
     * Caller-owned bean, held by reference; save, collectInput, onItemSelected, confrim and
     * negative use it without a null check, so setContactBean must come first.
     */
    private InvestigateJobWorkExperience workExperience;
    /**
     * Both pickers report to this same listener, so these codes tell onItemSelected which picker
     * the result came from.
     */
    private static final int REQUEST_WORK_YEAR = 100;
    private static final int REQUEST_POSITION_LEVEL = 101;
    private View workLine;
    /**
     * Position in the host's list; it is passed back in delete and openAddressPicker so the host
     * can find this entry, and 0 hides the delete flag.
     */
    private int mIndex;

    public JobInfoWorkExperienceView(Context context) {
        this(context, null);
    }

    public JobInfoWorkExperienceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JobInfoWorkExperienceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Position-aware constructor: it sets the title and the delete-flag visibility at once, with
     * no need for a later setIndex call.
     */
    public JobInfoWorkExperienceView(Context context, int position) {
        this(context, null);
        setIndex(position);
    }

    private void init(Context context) {
        // The layout is inflated with this view as its parent, so every lookup below finds a child
        // of this entry.
        View view = inflate(context, R.layout.view_investigate_job_work_experience, this);
        companyNameView = (InvestigateItemView) view.findViewById(R.id.companyNameView);
        workYearView = (InvestigateItemView) view.findViewById(R.id.workYearView);
        positionLevelView = (InvestigateItemView) view.findViewById(R.id.positionLevelView);
        departmentView = (InvestigateItemView) view.findViewById(R.id.departmentView);
        takePostView = (InvestigateItemView) view.findViewById(R.id.takePostView);
        postSalaryView = (InvestigateItemView) view.findViewById(R.id.postSalaryView);
        qqView = (InvestigateItemView) view.findViewById(R.id.qqView);
        companyAddressView = (InvestigateItemView) view.findViewById(R.id.companyAddressView);
        companyPhoneView = (InvestigateItemView) view.findViewById(R.id.companyPhoneView);
        verifyRadioGroupView = (RadioGroupView) view.findViewById(R.id.verifyRadioGroupView);
        workLabelView = (InvestigateItemView) view.findViewById(R.id.workLabelView);
        companyDetailAddressView = (InvestigateItemView) view.findViewById(R.id.companyDetailAddressView);
        workLine = view.findViewById(R.id.work_experience_line);

        postSalaryView.setInputType(InputType.TYPE_CLASS_NUMBER);
        qqView.setInputType(InputType.TYPE_CLASS_NUMBER);
        companyPhoneView.setInputType(InputType.TYPE_CLASS_PHONE);

        // Length caps: 13 characters for QQ and 25 each for company name, department, detail
        // address and post; salary and phone get no length filter here.
        qqView.addInputFilter(new InputFilter.LengthFilter(13));
        companyNameView.addInputFilter(new InputFilter.LengthFilter(25));
        departmentView.addInputFilter(new InputFilter.LengthFilter(25));
        companyDetailAddressView.addInputFilter(new InputFilter.LengthFilter(25));
        takePostView.addInputFilter(new InputFilter.LengthFilter(25));
        workYearView.setOnClickListener(this);
        positionLevelView.setOnClickListener(this);
        companyAddressView.setOnClickListener(this);
        // Only the label's right flag is wired, and onClick treats the rightFlagTv id as a delete
        // request for this entry.
        workLabelView.getTvRightFlag().setOnClickListener(this);
        companyPhoneView.getEdtCon().addTextChangedListener(new PhoneSimpleTextWatcher(companyPhoneView.getEdtCon()));
        verifyRadioGroupView.setCallbackListener(this);
        // The phone hint is wrapped in an AbsoluteSizeSpan over its whole length, sized in pixels
        // from font_nomal, so the hint's size is set apart from the typed text.
        SpannableString ss = new SpannableString(getString(R.string.hint_job_company_phone));

        AbsoluteSizeSpan sp = new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.font_nomal));
        ss.setSpan(sp, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        companyPhoneView.getEdtCon().setHint(new SpannedString(ss));
    }

    public void setIndex(int position) {
        // Example: position 2 gives the title "工作经历3" with the delete flag visible, while position
        // 0 hides the flag, so the first entry cannot be deleted.
        mIndex = position;
        if (mIndex == 0) {
            workLabelView.getTvRightFlag().setVisibility(View.GONE);
        } else {
            workLabelView.getTvRightFlag().setVisibility(View.VISIBLE);
        }
        workLabelView.setLabelText(getTitle(position));
    }

    private String getTitle(int index) {
        // Titles are one-based: index 0 becomes "工作经历1".
        return "工作经历" + (index + 1);
    }

    public void setContactBean(InvestigateJobWorkExperience workExperience) {
        // Stores the reference only and does not refresh the views; call fillData to show the
        // bean.
        this.workExperience = workExperience;
    }

    public void fillData() {
        // Does nothing while no bean is set. The two picker rows are written only when the bean
        // holds a value, so otherwise they keep their current text.
        if (workExperience != null) {
            companyNameView.setEdtConValue(workExperience.companyName);
            if (workExperience.getWorkYears() != null) {
                workYearView.setEdtConValue(workExperience.getWorkYears().getName());
            }
            if (workExperience.getWorkLevel() != null) {
                positionLevelView.setEdtConValue(workExperience.getWorkLevel().getName());
            }
            departmentView.setEdtConValue(workExperience.department);
            takePostView.setEdtConValue(workExperience.takePost);
            postSalaryView.setEdtConValue(workExperience.postSalary);
            qqView.setEdtConValue(workExperience.QQ);
            // setAddress fills both address rows and also stores the address back into the bean.
            setAddress(workExperience.getAddress());
            companyPhoneView.setEdtConValue(workExperience.companyTel);
            // phoneValid 0, which confrim sets, checks the default option, and 1, which negative
            // sets, unchecks it. Any other value, such as -1, leaves the group as it is, and save
            // treats -1 as not filled in.
            switch (workExperience.phoneValid) {
                case 0:
                    verifyRadioGroupView.setDefaultChecked(true);
                    break;
                case 1:
                    verifyRadioGroupView.setDefaultChecked(false);
                    break;
            }
        }
    }

    /**
     * set data listener
     *
     * @param viewItemListener
     */
    public void setOnViewItemListener(ViewItemListener viewItemListener) {
        this.viewItemListener = viewItemListener;
    }

    private void showWorkYearPicker(ItemSelectVo currentWorkYear) {
        // Builds the eight WorkYear levels in order as unselected options, marks the current one,
        // and shows the dialog. getContext() is cast to Activity, so this view must sit in an
        // Activity context.
        List<ItemSelectVo> listVo = new ArrayList<>();

        ItemSelectVo item = new ItemSelectVo(getString(WorkYear.WORK_YEAR_LEVEL1.getDisplayId()), WorkYear.WORK_YEAR_LEVEL1.getValue(), false);
        listVo.add(item);

        item = new ItemSelectVo(getString(WorkYear.WORK_YEAR_LEVEL2.getDisplayId()), WorkYear.WORK_YEAR_LEVEL2.getValue(), false);
        listVo.add(item);

        item = new ItemSelectVo(getString(WorkYear.WORK_YEAR_LEVEL3.getDisplayId()), WorkYear.WORK_YEAR_LEVEL3.getValue(), false);
        listVo.add(item);

        item = new ItemSelectVo(getString(WorkYear.WORK_YEAR_LEVEL4.getDisplayId()), WorkYear.WORK_YEAR_LEVEL4.getValue(), false);
        listVo.add(item);

        item = new ItemSelectVo(getString(WorkYear.WORK_YEAR_LEVEL5.getDisplayId()), WorkYear.WORK_YEAR_LEVEL5.getValue(), false);
        listVo.add(item);

        item = new ItemSelectVo(getString(WorkYear.WORK_YEAR_LEVEL6.getDisplayId()), WorkYear.WORK_YEAR_LEVEL6.getValue(), false);
        listVo.add(item);

        item = new ItemSelectVo(getString(WorkYear.WORK_YEAR_LEVEL7.getDisplayId()), WorkYear.WORK_YEAR_LEVEL7.getValue(), false);
        listVo.add(item);

        item = new ItemSelectVo(getString(WorkYear.WORK_YEAR_LEVEL8.getDisplayId()), WorkYear.WORK_YEAR_LEVEL8.getValue(), false);
        listVo.add(item);

        // Options are matched by id, not by object, because the list is built new on each open.
        // Only the first match is marked.
        if (currentWorkYear != null) {
            for (int i = 0; i < listVo.size(); i++) {
                if (listVo.get(i).getId() == currentWorkYear.getId()) {
                    listVo.get(i).setSelected(true);
                    break;
                }
            }
        }
        new ItemSelectDialog(REQUEST_WORK_YEAR, this).show((Activity) getContext(), R.string.select_work_year, listVo);
    }

    private void showPositionLevelPicker(ItemSelectVo currentPositionLevel) {
        // Six position levels with ids 1 to 6. A stored level with id 4, for example, marks the
        // fourth option as selected.
        List<ItemSelectVo> listVo = new ArrayList<>();

        ItemSelectVo item = new ItemSelectVo(getString(R.string.position_level_1_normal), 1, false);
        listVo.add(item);

        item = new ItemSelectVo(getString(R.string.position_level_2_normal), 2, false);
        listVo.add(item);

        item = new ItemSelectVo(getString(R.string.position_level_3_normal), 3, false);
        listVo.add(item);

        item = new ItemSelectVo(getString(R.string.position_level_4_normal), 4, false);
        listVo.add(item);

        item = new ItemSelectVo(getString(R.string.position_level_5_normal), 5, false);
        listVo.add(item);

        item = new ItemSelectVo(getString(R.string.position_level_6_normal), 6, false);
        listVo.add(item);

        if (currentPositionLevel != null) {
            for (int i = 0; i < listVo.size(); i++) {
                if (listVo.get(i).getId() == currentPositionLevel.getId()) {
                    listVo.get(i).setSelected(true);
                    break;
                }
            }
        }
        new ItemSelectDialog(REQUEST_POSITION_LEVEL, this).show((Activity) getContext(), R.string.position_level, listVo);
    }

    /**
     * Resolves a string resource through this view's Resources.
     */
    public String getString(int id) {
        return getResources().getString(id);
    }

    public void setAddress(Address address) {
        // Returns early when no bean is set or the address is null, so both address rows keep
        // their previous text.
        if (workExperience == null) {
            return;
        }
        if (address == null) {
            return;
        }
        workExperience.setAddress(address);
        StringBuilder sb = new StringBuilder();
        // Province, city and county are joined with no separator and empty parts are skipped. For
        // example, province "A", empty city and county "C" give "AC".
        sb.append(TextUtils.isEmpty(address.getProvince()) ? "" : address.getProvince());
        sb.append(TextUtils.isEmpty(address.getCity()) ? "" : address.getCity());
        sb.append(TextUtils.isEmpty(address.getCounty()) ? "" : address.getCounty());
        companyAddressView.setEdtConValue(sb.toString());
        companyDetailAddressView.setEdtConValue(address.getDetail());
    }

    /**
     * 检测、保存资料
     *
     * @return 0：有效  1：资料未填写完整不保存  2:资料填写完整不符合规格
     */
    public int save() {
        // Text fields are copied into the bean before validation, so the bean holds the latest
        // text even when 1 or 2 is returned.
        workExperience.companyName = companyNameView.getEdtConValue();
        workExperience.companyTel = companyPhoneView.getEdtConValue();
        workExperience.takePost = takePostView.getEdtConValue();
        workExperience.department = departmentView.getEdtConValue();
        workExperience.postSalary = postSalaryView.getEdtConValue();
        workExperience.QQ = qqView.getEdtConValue();
        // The detail text can only be stored once an address object exists; before any address is
        // picked, the typed detail is not saved.
        if (workExperience.getAddress() != null) {
            workExperience.getAddress().setDetail(companyDetailAddressView.getEdtConValue());
        }
        // Any empty text field, missing work year or level, missing address, empty display
        // address, or unanswered verification (-1) returns 1 without a toast.
        if (TextUtils.isEmpty(workExperience.companyName)
                || TextUtils.isEmpty(workExperience.companyTel)
                || TextUtils.isEmpty(workExperience.takePost)
                || TextUtils.isEmpty(workExperience.department)
                || TextUtils.isEmpty(workExperience.postSalary)
                || TextUtils.isEmpty(workExperience.QQ)
                || workExperience.getWorkYears() == null
                || workExperience.getWorkLevel() == null
                || workExperience.getAddress() == null
                || TextUtils.isEmpty(workExperience.getAddress().getShowAddress())
                || workExperience.phoneValid == -1) {
            return 1;
        }
        // A non-zero result is invalid: 2 shows the fixed-line message, 1 the mobile message, and
        // any other value the general company-phone message.
        int ret = ValidateUtil.validatePhoneNumber(workExperience.companyTel);
        if (ret != 0) {
            // Only the view is cleared. The bean still holds the rejected number until the next
            // save or collectInput.
            companyPhoneView.setEdtConValue("");
            if (ret == 2) {
                ToastUtil.showToast("固定号码格式不正确，请重新输入！");
            } else if (ret == 1) {
                ToastUtil.showToast("手机号码格式不正确，请重新输入！");
            } else {
                ToastUtil.showToast("公司电话格式不正确，请重新输入！");
            }
            return 2;
        }
        return 0;
    }

    /**
     * save input data
     */
    public boolean collectInput() {
        // Copies the same fields as save but skips every check; it always returns true.
        workExperience.companyName = companyNameView.getEdtConValue();
        workExperience.companyTel = companyPhoneView.getEdtConValue();
        workExperience.takePost = takePostView.getEdtConValue();
        workExperience.department = departmentView.getEdtConValue();
        workExperience.postSalary = postSalaryView.getEdtConValue();
        workExperience.QQ = qqView.getEdtConValue();
        if (workExperience.getAddress() != null) {
            workExperience.getAddress().setDetail(companyDetailAddressView.getEdtConValue());
        }
        return true;
    }

    /**
     * The chosen item object itself is stored in the bean and its name is shown. A null selection
     * or an unknown request code changes nothing.
     */
    @Override
    public void onItemSelected(ItemSelectVo selectItem, int position, int requestCode) {
        switch (requestCode) {
            case REQUEST_WORK_YEAR: {
                if (selectItem != null && workYearView != null) {
                    workExperience.setWorkYears(selectItem);
                    workYearView.setEdtConValue(selectItem.getName());
                }
                break;
            }
            case REQUEST_POSITION_LEVEL: {
                if (selectItem != null && positionLevelView != null) {
                    workExperience.setWorkLevel(selectItem);
                    positionLevelView.setEdtConValue(selectItem.getName());
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The two pickers open only once a bean is set, and
        // the current choice is passed in to be preselected.
        switch (v.getId()) {
            case R.id.rightFlagTv:
                if (viewItemListener != null) {
                    viewItemListener.delete(mIndex);
                }
                break;
            case R.id.workYearView:
                if (workExperience != null && workYearView != null) {
                    showWorkYearPicker(workExperience.getWorkYears());
                }
                break;
            case R.id.positionLevelView:
                if (workExperience != null && positionLevelView != null) {
                    showPositionLevelPicker(workExperience.getWorkLevel());
                }
                break;
            case R.id.companyAddressView:
                if (viewItemListener != null) {
                    // The picker gets a bundle built from the current address when there is one,
                    // else an empty Bundle. The picked address reaches this view only through
                    // setAddress.
                    Bundle bundle = new Bundle();
                    if (workExperience != null && workExperience.getAddress() != null) {
                        bundle = workExperience.getAddress().buildBundle();
                    }
                    viewItemListener.openAddressPicker(bundle, mIndex);
                }
                break;
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setWorkLineVisble(int visble) {
        workLine.setVisibility(visble);
    }

    @Override
    public void confrim(View view) {
        workExperience.phoneValid = 0;
        workExperience.checked = 0;
    }

    @Override
    public void negative(View view) {
        // Verification answered by the other option: phoneValid 1, and checked is reset to 0.
        workExperience.phoneValid = 1;
        workExperience.checked = 0;
    }


    /**
     * The delete flag becomes INVISIBLE, so it keeps its space. Every input row switches to view
     * mode and the radio group is disabled; the bean is not touched.
     */
    public void setReadOnly() {
        workLabelView.getTvRightFlag().setVisibility(INVISIBLE);
        companyNameView.setViewMode(true);
        workYearView.setViewMode(true);
        positionLevelView.setViewMode(true);
        departmentView.setViewMode(true);
        takePostView.setViewMode(true);
        postSalaryView.setViewMode(true);
        qqView.setViewMode(true);
        companyAddressView.setViewMode(true);
        companyDetailAddressView.setViewMode(true);
        companyPhoneView.setViewMode(true);
        verifyRadioGroupView.setEnabled(false);
    }

    /**
     * Implemented by the host, which opens the address picker and removes entries; both calls
     * carry this view's index.
     */
    public interface ViewItemListener {
        void openAddressPicker(Bundle bundle, int index);
        void delete(int index);
    }
}
