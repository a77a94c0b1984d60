/*
 * Builds the work-information step of a loan applicant's profile: company name, company area,
 * street address and company phone, plus three pick-from-list rows for monthly income, income
 * source and department. The host activity fills the form from saved data with setUserDataInfo. It
 * can prefill the area from the device location with fillAreaFromLocation, then reads the form
 * back with getValidatedProfessionInfo (checked) or getProfessionInfo (unchecked). The province,
 * city and district fields hold the chosen area and are shared by the area picker result, location
 * prefill, loaded data and both getters. Focusing one of the three text inputs shows a shared tip
 * popup, and the activity's clear-focus callback hides it again.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean_cg.userdata.UserDataInfoBeanV2;
import com.raldefen.onlinefinance.bean_cg.userdata.UserProfessionInfoBeanV2;
import com.raldefen.onlinefinance.im.model.PhoneContactInfo;
import com.raldefen.onlinefinance.im.ui.activity.AddPhoneContactActivity;
import com.raldefen.onlinefinance.location.LocationHelper;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.ui.activity.AreaSelectionActivity;
import com.raldefen.onlinefinance.ui.activity.fastloan.FastLoanPersonInfoActivityV2;
import com.raldefen.onlinefinance.ui.dialog.PersonInfoTipsPopupWindow;
import com.raldefen.onlinefinance.ui.dialog.PersonInfoSelectDialog;
import com.raldefen.onlinefinance.util.ConstList;
import com.raldefen.onlinefinance.util.ContactInfoUtil;
import com.raldefen.onlinefinance.util.EmojiFilter;
import com.raldefen.onlinefinance.util.PhoneSimpleTextWatcher;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.raldefen.onlinefinance.util.instance.TextDisplayInstance;
import com.raldefen.onlinefinance.view.FastLoanPersonInfoItemView;

import java.util.ArrayList;

/**
 * 快速贷人员信息页 工作信息页
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class FastLoanPersonInfoJobFragmentV2 extends BelvoRiaBaseFragment implements View.OnClickListener,View.OnFocusChangeListener {

    /**
     * Request code for the contact picker started from the telephone row's right-side button; its
     * result fills the telephone row in onNiWooActivityResult.
     */
    public static final int REQUEST_CONTACT_PICK = 100;
    /**
     * Request code sent by openAreaSelection; the matching result rewrites the area row and the
     * province, city and district fields.
     */
    public static final int REQUEST_AREA_SELECT = 105;

    private FastLoanPersonInfoItemView companyView;
    private FastLoanPersonInfoItemView areaView;
    private FastLoanPersonInfoItemView addressView;
    private FastLoanPersonInfoItemView telephoneView;
    private FastLoanPersonInfoItemView incomeView;
    private FastLoanPersonInfoItemView incomeSourceView;
    private FastLoanPersonInfoItemView departmentView;

    /**
     * Parts of the selected company area, kept apart from the row's display text. They are written
     * by fillAreaFromLocation, the area picker result and setUserDataInfo, and read by
     * openAreaSelection and both getters. All three empty means no area has been chosen.
     */
    private String province, city, district;

    /**
     * Tags set on the three text inputs in initView and parsed back in onFocusChange and
     * dismissListener to tell the inputs apart. The values must stay distinct and non-zero,
     * because 0 is the fallback for a missing or non-numeric tag and matches no input.
     */
    private final int companyTag = 1;

    private final int addressTag = 2;

    private final int telephoneTag = 3;

    /**
     * One popup shared by all three text inputs. Because showFocusTip does nothing while it is
     * showing, moving focus between inputs keeps the old text until the popup is dismissed.
     */
    private PersonInfoTipsPopupWindow tipsPopup;

    /**
     * Starts as an empty bean from initData and is replaced by setUserDataInfo. Its profession
     * info supplies per-field hint texts for the focus tips and is the bean that
     * getValidatedProfessionInfo updates.
     */
    private UserDataInfoBeanV2 userDataInfo;

    /**
     * Set only in setUserDataInfo, when the loaded data already has an area. While true,
     * fillAreaFromLocation leaves the area alone. Nothing here resets it to false.
     */
    private boolean hasCompanyArea;

    /**
     * Registered with FastLoanPersonInfoActivityV2 in initView. The activity hands in an input; if
     * its tag matches one of the three inputs, that input loses focus and any open tip popup is
     * closed. An untagged input leaves inputTag at 0 and nothing happens.
     */
    private FastLoanPersonInfoActivityV2.OnClearFocusListener dismissListener = new FastLoanPersonInfoActivityV2.OnClearFocusListener() {
        @Override
        public void onClearFocus(EditText etView) {
            int inputTag=0;
            if (etView.getTag() != null && Utils.isNumber(etView.getTag().toString())) {
                inputTag = Integer.parseInt(etView.getTag().toString());
            }
            if (inputTag == companyTag) {
                if (companyView != null) {
                    companyView.getEditText().clearFocus();
                }
                if (tipsPopup != null && tipsPopup.isShowing()) {
                    tipsPopup.dismiss();
                }
            } else if (inputTag == addressTag) {
                if (addressView != null) {
                    addressView.getEditText().clearFocus();
                }
                if (tipsPopup != null && tipsPopup.isShowing()) {
                    tipsPopup.dismiss();
                }
            } else if (inputTag == telephoneTag) {
                if (telephoneView != null) {
                    telephoneView.getEditText().clearFocus();
                }
                if (tipsPopup != null && tipsPopup.isShowing()) {
                    tipsPopup.dismiss();
                }
            }
        }
    };

    /**
     * Order matters: initData creates the popup before initView wires listeners that use it, and
     * initHints needs the views found by initView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fast_loan_person_info_job_v2, container, false);
        initData();
        initView(view);
        initHints();
        return view;
    }

    private void initView(View view) {
        companyView = (FastLoanPersonInfoItemView) view.findViewById(R.id.view_company);
        areaView = (FastLoanPersonInfoItemView) view.findViewById(R.id.view_area);
        addressView = (FastLoanPersonInfoItemView) view.findViewById(R.id.view_address);
        telephoneView = (FastLoanPersonInfoItemView) view.findViewById(R.id.view_telephone);
        incomeView = (FastLoanPersonInfoItemView) view.findViewById(R.id.view_income);
        incomeSourceView = (FastLoanPersonInfoItemView) view.findViewById(R.id.view_income_source);
        departmentView = (FastLoanPersonInfoItemView) view.findViewById(R.id.view_department);
        // Emoji filtering applies only to the company name and address inputs; the telephone input
        // is limited to the phone keyboard instead.
        EmojiFilter.addEmojiFilter(companyView.getEditText());
        EmojiFilter.addEmojiFilter(addressView.getEditText());
        telephoneView.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);

        // Only these three inputs get tags and focus listeners; the other rows are picked by
        // tapping the whole row.
        companyView.getEditText().setTag(companyTag);
        addressView.getEditText().setTag(addressTag);
        telephoneView.getEditText().setTag(telephoneTag);

        companyView.getEditText().setOnFocusChangeListener(this);
        addressView.getEditText().setOnFocusChangeListener(this);
        telephoneView.getEditText().setOnFocusChangeListener(this);
        // The telephone input also gets a PhoneSimpleTextWatcher bound to the same EditText.
        telephoneView.getEditText().addTextChangedListener(new PhoneSimpleTextWatcher(telephoneView.getEditText()));

        areaView.setOnClickListener(this);
        incomeView.setOnClickListener(this);
        incomeSourceView.setOnClickListener(this);
        departmentView.setOnClickListener(this);

        telephoneView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContactPicker(REQUEST_CONTACT_PICK);
            }
        });
        // The clear-focus callback is registered only when the host is
        // FastLoanPersonInfoActivityV2. Under any other host the tip popup is not closed by the
        // activity.
        if (getActivity() != null && getActivity() instanceof FastLoanPersonInfoActivityV2) {
            ((FastLoanPersonInfoActivityV2) getActivity()).setOnClearFocusListener(dismissListener);
        }
    }

    /**
     * Replaces each input's layout hint with server-configured text from TextDisplayInstance. A
     * missing or empty value keeps the hint from the layout.
     */
    private void initHints() {
        String temp = TextDisplayInstance.getInstance().getValue("JSJ_AUTH_BASICINFO_COMPANY_NAME_INIT");
        if (!TextUtils.isEmpty(temp)) {
            companyView.getEditText().setHint(temp);
        }
        String str2 = TextDisplayInstance.getInstance().getValue("JSJ_AUTH_BASICINFO_COMPANY_ADDRESS_INIT");
        if (!TextUtils.isEmpty(str2)) {
            addressView.getEditText().setHint(str2);
        }
        String str3 = TextDisplayInstance.getInstance().getValue("JSJ_AUTH_BASICINFO_COMPANY_TEL_INIT");
        if (!TextUtils.isEmpty(str3)) {
            telephoneView.getEditText().setHint(str3);
        }
    }

    private void initData() {
        userDataInfo = new UserDataInfoBeanV2();
        // The popup is built with the base fragment's context field.
        tipsPopup = new PersonInfoTipsPopupWindow(context);
    }


    @Override
    public void onClick(View v) {
        // Rows map to the type codes used by showSelectDialog: 3 income, 4 income source, 5
        // department.
        switch (v.getId()) {
            case R.id.view_area:
                openAreaSelection(province, city, district);
                break;
            case R.id.view_income:
                showSelectDialog(3);
                break;
            case R.id.view_income_source:
                showSelectDialog(4);
                break;
            case R.id.view_department:
                showSelectDialog(5);
                break;
            default:
                break;
        }
    }




    /**
     * 月均收入/收入来源/任职部门
     * type=3月均收入/type=4收入来源/type=5任职部门
     */
    private void showSelectDialog(final int type) {
        // Each type supplies a hint string, a string-array resource for the options and the row's
        // current text. For example, type 4 loads R.array.work_income_source and passes
        // incomeSourceView's current title. Any other type still opens the dialog, but with an
        // empty list, an empty hint and a null title.
        ArrayList<String> valueList = new ArrayList<>();
        String hint="";
        String centerTitle=null;
        if (type == 3) {
            hint=getString(R.string.word_intro_income);
            valueList = loadValueList(R.array.work_income);
            centerTitle = incomeView.getCenterTitle();
        } else if (type == 4) {
            hint=getString(R.string.word_intro_income_source);
            valueList = loadValueList(R.array.work_income_source);
            centerTitle = incomeSourceView.getCenterTitle();

        } else if (type == 5) {
            hint=getString(R.string.word_intro_department);
            valueList = loadValueList(R.array.work_department);
            centerTitle = departmentView.getCenterTitle();
        }
        PersonInfoSelectDialog.newInstance(hint, centerTitle, valueList, new PersonInfoSelectDialog.OnSelectListener() {
            @Override
            public void onSelected(String info) {
             // The captured final type sends the chosen text back to the row that opened the
             // dialog.
             if (type == 3) {
                    incomeView.setCenterTitle(info);
                } else if (type == 4) {
                    incomeSourceView.setCenterTitle(info);
                } else if (type == 5) {
                    departmentView.setCenterTitle(info);
                }
            }
        }).show(getChildFragmentManager());
    }

    /**
     * Options come from an array resource through ConstList.getValueList2, using the fragment's
     * context.
     */
    private ArrayList<String> loadValueList(int id) {
        return ConstList.getValueList2(this.context, id);
    }

    /**
     * Returns silently when ContactInfoUtil reports the contact permission as not granted.
     * Otherwise it opens AddPhoneContactActivity with function type 3 and the configured top tip
     * text.
     */
    private void openContactPicker(int requestCode) {
        if (!ContactInfoUtil.isContactGrant(getActivity())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type_function", 3);
        bundle.putString("tips", TextDisplayInstance.getInstance().getValue("JSJ_AUTH_BASICINFO_CONTACT_PAGE_TOP"));
        changeViewForResult(AddPhoneContactActivity.class, bundle, requestCode);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The same tag parsing as dismissListener: a missing or non-numeric tag gives 0, which
        // matches no input.
        int inputTag = 0;
        if (v.getTag() != null && Utils.isNumber(v.getTag().toString())) {
            inputTag = Integer.parseInt(v.getTag().toString());
        }
        String companyHint=null;
        String companyAddressHint=null;
        String phoneNumHint=null;
        // Hint texts sent with the loaded profession info take priority. Each falls back to its
        // string resource when it is null or empty.
        if(userDataInfo != null && userDataInfo.getUserProfessionInfo() != null) {
            UserProfessionInfoBeanV2 professionInfo = userDataInfo.getUserProfessionInfo();
            companyHint = professionInfo.copyWritingHintsOfficeName;
            companyAddressHint = professionInfo.copyWritingHintsOfficeAddress;
            phoneNumHint = professionInfo.copyWritingHintsOfficePhoneNum;
        }

        // Only gaining focus shows a tip. Losing focus is ignored here, so the popup stays until
        // dismissListener closes it.
        if (inputTag == companyTag && hasFocus) {
            companyHint= TextUtils.isEmpty(companyHint)?getString(R.string.tips_company_title):companyHint;
            showFocusTip(companyView.getEditText(), companyHint);
        } else if (inputTag == addressTag && hasFocus) {
            companyAddressHint= TextUtils.isEmpty(companyAddressHint)?getString(R.string.tips_address_title2):companyAddressHint;
            showFocusTip(addressView.getEditText(), companyAddressHint);
        } else if (inputTag == telephoneTag && hasFocus) {
            phoneNumHint= TextUtils.isEmpty(phoneNumHint)?getString(R.string.tips_telephone_title):phoneNumHint;
            showFocusTip(telephoneView.getEditText(), phoneNumHint);
        }
    }

    /**
     * Does nothing once loaded data has supplied an area, or before onCreateView has found the
     * views. The location's province, city and district are stored even when formatArea returns
     * empty text; in that case the address row is hidden and the area row keeps its old text.
     */
    public void fillAreaFromLocation(){
        if(!hasCompanyArea) {
            if (addressView != null && areaView != null) {
                LocationInfo locationInfo = LocationHelper.getLocationInfo();
                if (locationInfo != null) {
                    String area = FastLoanPersonInfoActivityV2.formatArea(locationInfo.getProvince(), locationInfo.getCity(), locationInfo.getDistrict());
                    province = locationInfo.getProvince();
                    city = locationInfo.getCity();
                    district = locationInfo.getDistrict();
                    if (TextUtils.isEmpty(area)) {
                        addressView.setVisibility(View.GONE);
                        return;
                    } else {
                        addressView.setVisibility(View.VISIBLE);
                        areaView.setCenterTitle(area);
                    }
                }
            }
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only RESULT_OK results are handled; cancelled or failed pickers leave the form
        // unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CONTACT_PICK:
                        // A null contact shows a toast and returns. A contact with an empty phone
                        // number leaves the current telephone text in place.
                        PhoneContactInfo phoneContactInfo = (PhoneContactInfo) data.getSerializableExtra("data");
                        if (phoneContactInfo == null) {
                            ToastUtil.showToast("获取联系人信息失败");
                            return;
                        }
                        if (!StringUtil.isEmpty(phoneContactInfo.getPhoneNo())) {
                            telephoneView.setCenterTitle(phoneContactInfo.getPhoneNo());
                        }
                        break;
                    case REQUEST_AREA_SELECT:
                        if (data != null) {
                            String provinceName = data.getStringExtra("province_name");
                            String cityName = data.getStringExtra("city_name");
                            String areaName = data.getStringExtra("area_name");
                            // Empty formatted text hides the address row. Otherwise the row is
                            // shown and the area row displays the formatted text.
                            String area = FastLoanPersonInfoActivityV2.formatArea(provinceName, cityName, areaName);
                            if(TextUtils.isEmpty(area)){
                                addressView.setVisibility(View.GONE);
                            }else{
                                addressView.setVisibility(View.VISIBLE);
                                areaView.setCenterTitle(area);
                            }
                            // With a district name, the three parts are stored as returned.
                            // Without one, the values shift: province is stored as both province
                            // and city, and the returned city becomes the district. For example, a
                            // picker result of province P and city C with no area gives
                            // province=P, city=P, district=C.
                            if(areaName != null && !TextUtils.isEmpty(areaName)) {
                                province = provinceName;
                                city = cityName;
                                district = areaName;
                            }else{
                                province = provinceName;
                                city = provinceName;
                                district = cityName;
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Dereferences the row views without null checks, so it must run after onCreateView. When the
     * data or its profession info is null, only the stored bean changes. hasCompanyArea is set
     * only when the loaded parts format to non-empty text.
     */
    public void setUserDataInfo(UserDataInfoBeanV2 userDataInfo) {
        this.userDataInfo = userDataInfo;
        if(userDataInfo != null && userDataInfo.getUserProfessionInfo() != null) {
            UserProfessionInfoBeanV2 professionInfo = userDataInfo.getUserProfessionInfo();
            String area = FastLoanPersonInfoActivityV2.formatArea(professionInfo.companyProvince,professionInfo.companyCity,professionInfo.companyArea);
            if(TextUtils.isEmpty(area)){
                addressView.setVisibility(View.GONE);
            }else{
                addressView.setVisibility(View.VISIBLE);
                areaView.setCenterTitle(area);
            }
            province = professionInfo.companyProvince;
            city = professionInfo.companyCity;
            district = professionInfo.companyArea;
            if(!TextUtils.isEmpty(FastLoanPersonInfoActivityV2.formatArea(province,city,district))) {
                hasCompanyArea = true;
            }
            addressView.setCenterTitle(professionInfo.companyAddress);
            companyView.setCenterTitle(professionInfo.companyName);
            telephoneView.setCenterTitle(professionInfo.companyPhone);
            // Stored income, income source and department values are turned into display text by
            // the bean's helpers, using the context.
            incomeView.setCenterTitle(professionInfo.getIncomeLevelText(context));
            incomeSourceView.setCenterTitle(professionInfo.getSourceOfIncomeText(context));
            departmentView.setCenterTitle(professionInfo.getDepartmentText(context));
        }
    }

    /**
     * Checks the fields in screen-independent order: area, address, company name, phone, income,
     * income source, department. It toasts the first problem and returns null. On success it
     * writes the form into the profession bean held by userDataInfo, creating either object if
     * missing, so fields this form does not set are kept.
     */
    public UserProfessionInfoBeanV2 getValidatedProfessionInfo() {
        UserProfessionInfoBeanV2 professionInfo=null;
        // Fails only when all three area parts are empty; a partly filled area passes.
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(district)) {
            ToastUtil.showToast(R.string.hint_select_address);
            return professionInfo;
        }
        String address = addressView.getCenterTitle();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast(R.string.hint_input_real_address);
            return professionInfo;
        }
        // Limits are inclusive: a 100-character address and a 64-character company name pass,
        // while 101 and 65 characters fail.
        if (address.length() > 100) {
            ToastUtil.showToast("公司地址已超过100字符");
            return professionInfo;
        }
        String companyName = companyView.getCenterTitle();
        if (TextUtils.isEmpty(companyName)) {
            ToastUtil.showToast(R.string.hint_company);
            return professionInfo;
        }
        if (companyName.length() > 64) {
            ToastUtil.showToast("公司名称已超过64字符");
            return professionInfo;
        }
        String telephone = telephoneView.getCenterTitle();
        if (TextUtils.isEmpty(telephone)) {
            ToastUtil.showToast(R.string.hint_input_real_telephone);
            return professionInfo;
        }
        // ValidateUtil returns 0 for a valid number. Going by the messages, 2 flags a bad landline
        // format and 1 a bad mobile format, and any other non-zero code gets the general
        // company-phone message.
        int validPhone = ValidateUtil.validatePhoneNumber(telephone);
        if (validPhone != 0) {
            if (validPhone == 2) {
                ToastUtil.showToast("固定号码格式不正确，请重新输入！");
            } else if (validPhone == 1) {
                ToastUtil.showToast("手机号码格式不正确，请重新输入！");
            } else {
                ToastUtil.showToast("公司电话格式不正确，请重新输入！");
            }
            return professionInfo;
        }
        String income= incomeView.getCenterTitle();
        if(TextUtils.isEmpty(income)){
            ToastUtil.showToast("请选择月均收入");
            return professionInfo;
        }
        String incomeSource= incomeSourceView.getCenterTitle();
        if(TextUtils.isEmpty(incomeSource)){
            ToastUtil.showToast("请选择收入来源");
            return professionInfo;
        }

        String department= departmentView.getCenterTitle();
        if(TextUtils.isEmpty(department)){
            ToastUtil.showToast("请选择任职部门");
            return professionInfo;
        }

        if(userDataInfo == null){
            userDataInfo = new UserDataInfoBeanV2();
        }
        professionInfo = userDataInfo.getUserProfessionInfo();
        if(professionInfo == null){
            professionInfo = new UserProfessionInfoBeanV2();
        }
        professionInfo.companyName = companyName;

        professionInfo.companyProvince = province;
        professionInfo.companyCity = city;
        professionInfo.companyArea = district;
        professionInfo.companyAddress = address;
        professionInfo.companyPhone = telephone;

        // Income and income source are converted from display text to stored values by the bean's
        // helpers, while department is stored as the displayed text.
        professionInfo.incomeLevel = professionInfo.getIncomeLevel(context,income);
        professionInfo.sourceOfIncome = professionInfo.getSourceOfIncome(context,incomeSource);
        professionInfo.department= department;

        userDataInfo.setUserProfessionInfo(professionInfo);

        return professionInfo;
    }

    /**
     * Only non-empty parts are passed as extras, so the picker receives just the parts already
     * known. showOther is always false here.
     */
    public void openAreaSelection(String province, String city, String area) {
        Intent intent = new Intent(context, AreaSelectionActivity.class);
        if (!TextUtils.isEmpty(province)) {
            intent.putExtra("province_name",province);
        }
        if(!TextUtils.isEmpty(city)) {
            intent.putExtra("city_name", city);
        }
        if(!TextUtils.isEmpty(area)){
            intent.putExtra("area_name",area);
        }
        intent.putExtra("showOther",false);
        startActivityForResult(intent, REQUEST_AREA_SELECT);
    }

    /**
     * Builds a fresh bean each call from the current rows without any checks, so fields can be
     * empty or null. userDataInfo is left untouched.
     */
    public UserProfessionInfoBeanV2 getProfessionInfo() {
        UserProfessionInfoBeanV2 professionInfo=new UserProfessionInfoBeanV2();
        professionInfo.companyName = companyView.getCenterTitle();
        professionInfo.companyProvince = province;
        professionInfo.companyCity = city;
        professionInfo.companyArea = district;
        professionInfo.companyAddress = addressView.getCenterTitle();
        professionInfo.companyPhone = telephoneView.getCenterTitle();
        professionInfo.incomeLevel = professionInfo.getIncomeLevel(context,incomeView.getCenterTitle());
        professionInfo.sourceOfIncome = professionInfo.getSourceOfIncome(context,incomeSourceView.getCenterTitle());
        professionInfo.department= departmentView.getCenterTitle();
        return professionInfo;
    }

    /**
     * Anchors the popup to the input, offset down by the input's measured height, with top-right
     * gravity. When the popup is already showing, the new title is not applied.
     */
    private void showFocusTip(EditText view, String intro) {
        if (tipsPopup != null && !tipsPopup.isShowing()) {
            tipsPopup.setTitle(intro);
            tipsPopup.showAtAnchor(view, 0, view.getMeasuredHeight(), Gravity.TOP | Gravity.RIGHT);
        }
    }
}
