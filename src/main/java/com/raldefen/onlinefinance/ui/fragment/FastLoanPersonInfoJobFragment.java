/*
 * Drives the job-details section of a personal-information form: company name, company area
 * (province, city, district), street address, company phone, monthly income, income source and
 * department. Fields are filled from a bound UserDataInfoBean, from the current location when
 * nothing was bound, or from the area-picker, contact-picker and list dialogs. The area parts live
 * in mProvince, city and district rather than in a view, and bindUserData, fillLocationArea and
 * activity results all write them. collectProfessionInfo checks every field and writes the result
 * back into the shared bean, while buildProfessionInfo copies the current values into a new bean
 * without any checks.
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
import com.raldefen.onlinefinance.bean.userdata.UserDataInfoBean;
import com.raldefen.onlinefinance.bean.userdata.UserProfessionInfoBean;
import com.raldefen.onlinefinance.im.model.PhoneContactInfo;
import com.raldefen.onlinefinance.im.ui.activity.AddPhoneContactActivity;
import com.raldefen.onlinefinance.location.LocationHelper;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.ui.activity.AreaSelectionActivity;
import com.raldefen.onlinefinance.ui.activity.auth.FastLoanPersonInfoActivity;
import com.raldefen.onlinefinance.ui.dialog.PersonInfoSelectDialog;
import com.raldefen.onlinefinance.ui.dialog.PersonInfoTipsPopupWindow;
import com.raldefen.onlinefinance.util.ConstList;
import com.raldefen.onlinefinance.util.ContactInfoUtil;
import com.raldefen.onlinefinance.util.EmojiFilter;
import com.raldefen.onlinefinance.util.PhoneSimpleTextWatcher;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.raldefen.onlinefinance.view.FastLoanPersonInfoItemView;

import java.util.ArrayList;

/**
 * 极速贷业务的个人信息页面，工作信息布局相关逻辑
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class FastLoanPersonInfoJobFragment extends BelvoRiaBaseFragment implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Values stored as View tags on the three EditTexts; onFocusChange and the outside-touch
     * callback parse them back from the tag's string form, so each must differ from the others and
     * from 0, the "no tag" default.
     */
    private final int tagCompany = 1;//公司名称控件的tag，标识
    private final int tagAddress = 2;//公司地址控件的tag，标识
    private final int tagTelephone = 3;//公司电话控件的tag，标识

    private FastLoanPersonInfoItemView companyView;
    private FastLoanPersonInfoItemView areaView;
    private FastLoanPersonInfoItemView addressView;
    private FastLoanPersonInfoItemView telephoneView;
    private FastLoanPersonInfoItemView incomeView;
    private FastLoanPersonInfoItemView incomeSourceView;
    private FastLoanPersonInfoItemView departmentView;

    //-----------     个人信息页面三个编辑框获取焦点弹窗    ---------
    private PersonInfoTipsPopupWindow tipsPopup;
    /**
     * Supplies the server hint texts in onFocusChange and is the bean that collectProfessionInfo
     * updates; bindUserData replaces it, even with null.
     */
    private UserDataInfoBean userDataInfo;

    //-----------------   从地址选择界面回来接收的数据     --------------
    public final static int REQUEST_AREA = 105;//地址选择
    public final static int REQUEST_PHONE_CONTACT = 100;//固定电话通讯录
    /**
     * Holds the current area selection. These three values, not the area view's text, are what
     * gets validated and submitted.
     */
    private String mProvince;//省
    private String city;//市
    private String district;//区,县
    /**
     * Set once bound data already contains an area, so a later fillLocationArea cannot overwrite
     * the user's saved area with the device location.
     */
    private boolean areaResolved;

    /**
     * 第二个Fragment触屏监听回掉
     */
    private FastLoanPersonInfoActivity.EditTextTouchListener focusClearCallback = new FastLoanPersonInfoActivity.EditTextTouchListener() {
        // Called with the EditText that was touched outside of. Clears that field's focus and
        // hides the tips popup, because onFocusChange only shows the popup and never hides it.
        @Override
        public void onOutsideTouch(EditText editText) {
            // A missing or non-numeric tag leaves 0, which matches no branch, so the touch is
            // ignored.
            int tag = 0;
            if (editText.getTag() != null && Utils.isNumber(editText.getTag().toString())) {
                tag = Integer.parseInt(editText.getTag().toString());
            }
            if (tag == tagCompany) {
                if (companyView != null) {
                    companyView.getEditText().clearFocus();
                }
                if (tipsPopup != null && tipsPopup.isShowing()) {
                    tipsPopup.dismiss();
                }
            } else if (tag == tagAddress) {
                if (addressView != null) {
                    addressView.getEditText().clearFocus();
                }
                if (tipsPopup != null && tipsPopup.isShowing()) {
                    tipsPopup.dismiss();
                }
            } else if (tag == tagTelephone) {
                if (telephoneView != null) {
                    telephoneView.getEditText().clearFocus();
                }
                if (tipsPopup != null && tipsPopup.isShowing()) {
                    tipsPopup.dismiss();
                }
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData runs before initView so the popup and an empty data bean exist before any focus
        // listener registered in initView can fire.
        View rootView = inflater.inflate(R.layout.fragment_fast_loan_person_info_job_v2, container, false);
        initData();
        initView(rootView);
        return rootView;
    }

    /**
     * 初始化view，以及设置监听事件
     */
    private void initView(View rootView) {
        companyView = (FastLoanPersonInfoItemView) rootView.findViewById(R.id.view_company);
        areaView = (FastLoanPersonInfoItemView) rootView.findViewById(R.id.view_area);
        addressView = (FastLoanPersonInfoItemView) rootView.findViewById(R.id.view_address);
        telephoneView = (FastLoanPersonInfoItemView) rootView.findViewById(R.id.view_telephone);
        incomeView = (FastLoanPersonInfoItemView) rootView.findViewById(R.id.view_income);
        incomeSourceView = (FastLoanPersonInfoItemView) rootView.findViewById(R.id.view_income_source);
        departmentView = (FastLoanPersonInfoItemView) rootView.findViewById(R.id.view_department);

        //公司名称和公司地址：不能输入emoji表情。
        EmojiFilter.addEmojiFilter(companyView.getEditText());
        // The company name field gets the same emoji filter on the line above.
        EmojiFilter.addEmojiFilter(addressView.getEditText());
        //公司电话：电话号码输入类型
        telephoneView.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        // The watcher is tied to the phone field's own EditText, so it only reacts to typing in
        // that field.
        PhoneSimpleTextWatcher textWatcher = new PhoneSimpleTextWatcher(telephoneView.getEditText());
        telephoneView.getEditText().addTextChangedListener(textWatcher);

        //为了在焦点监听中区分是哪个EditText焦点在改变，设置一个Tag标识
        companyView.getEditText().setTag(tagCompany);
        // The tags are boxed Integers; their toString() gives "1", "2" or "3", which the listeners
        // parse back.
        addressView.getEditText().setTag(tagAddress);
        telephoneView.getEditText().setTag(tagTelephone);

        //对三个编辑框设置焦点监听
        companyView.getEditText().setOnFocusChangeListener(this);
        // All three fields share this fragment as their listener, and the tag tells them apart.
        addressView.getEditText().setOnFocusChangeListener(this);
        telephoneView.getEditText().setOnFocusChangeListener(this);

        //地址选择
        areaView.setOnClickListener(this);
        //月收入
        incomeView.setOnClickListener(this);
        //收入来源
        incomeSourceView.setOnClickListener(this);
        //任职部门
        departmentView.setOnClickListener(this);

        // The right-hand action of the phone row opens the contact picker. A chosen number comes
        // back through the REQUEST_PHONE_CONTACT branch of onNiWooActivityResult.
        telephoneView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openContactPicker(REQUEST_PHONE_CONTACT);
            }
        });

        //设置第二个Fragment触屏监听
        if (getActivity() != null && getActivity() instanceof FastLoanPersonInfoActivity) {
            ((FastLoanPersonInfoActivity) getActivity()).setSecondFocusListener(focusClearCallback);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        userDataInfo = new UserDataInfoBean();
        tipsPopup = new PersonInfoTipsPopupWindow(context);
    }

    //---------- 点击事件处理  ------------
    @Override
    public void onClick(View v) {
        // The numbers 3, 4 and 5 passed to showSelectDialog are local codes for income, income
        // source and department. The same codes are checked again inside the dialog callback.
        switch (v.getId()) {
            case R.id.view_area:
                //地址选择
                startAreaSelection(mProvince, city, district);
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
     * 显示列表选择dialog框
     */
    private void showSelectDialog(final int type) {
        // Any type other than 3, 4 or 5 leaves text and title null and the list empty.
        String text = null;
        String title = null;
        ArrayList<String> array = new ArrayList<String>();

        if (type == 3) {
            array = loadValueList(R.array.work_income);
            text = getString(R.string.word_intro_income);
            // The row's current value is passed as the dialog title, which presumably lets the
            // dialog mark the existing choice.
            title = incomeView.getCenterTitle();
        } else if (type == 4) {
            array = loadValueList(R.array.work_income_source);
            text = getString(R.string.word_intro_income_source);
            title = incomeSourceView.getCenterTitle();
        } else if (type == 5) {
            array = loadValueList(R.array.work_department);
            text = getString(R.string.word_intro_department);
            title = departmentView.getCenterTitle();
        }

        // The listener captures the final type, so the chosen text is written back to the same row
        // that opened the dialog.
        PersonInfoSelectDialog dialog = PersonInfoSelectDialog.newInstance(text, title, array, new PersonInfoSelectDialog.OnSelectListener() {
            @Override
            public void onSelected(String text) {
                if (type == 3) {
                    incomeView.setCenterTitle(text);
                } else if (type == 4) {
                    incomeSourceView.setCenterTitle(text);
                } else if (type == 5) {
                    departmentView.setCenterTitle(text);
                }
            }
        });
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(getChildFragmentManager());
    }

    private ArrayList<String> loadValueList(int id) {
        // Loads the option strings for the given array resource through the shared ConstList
        // helper.
        return ConstList.getValueList2(context, id);
    }


    /**
     * 打开联系人选择器
     */
    private void openContactPicker(int requestCode) {
        // Nothing opens unless ContactInfoUtil reports contact permission as granted. There is no
        // feedback in this method when it is not.
        if (ContactInfoUtil.isContactGrant(getActivity())) {
            Bundle bundle = new Bundle();
            bundle.putInt("type_function", 3);
            // Starts the picker with the given request code, so the result is routed by that code.
            changeViewForResult(AddPhoneContactActivity.class, bundle, requestCode);
        }
    }


    /**
     * 焦点监听回调
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //当v获取焦点时，焦点项显示不同的提示文案
        int tag = 0;
        // Same tag parsing as the outside-touch callback. An untagged view gives 0 and shows
        // nothing.
        if (v.getTag() != null && Utils.isNumber(v.getTag().toString())) {
            tag = Integer.parseInt(v.getTag().toString());
        }
        String officeName = null;
        String officeAddress = null;
        String hintTelephone = null;
        // Hint texts from the bound profession data take priority. Each one that is empty falls
        // back to a local string resource below.
        if (userDataInfo != null && userDataInfo.getUserProfessionInfo() != null) {
            UserProfessionInfoBean userProfessionInfoBean = userDataInfo.getUserProfessionInfo();
            officeName = userProfessionInfoBean.copyWritingHintsOfficeName;
            officeAddress = userProfessionInfoBean.copyWritingHintsOfficeAddress;
            hintTelephone = userProfessionInfoBean.copyWritingHintsOfficePhoneNum;
        }
        // Only gaining focus shows a tip; losing focus does nothing here.
        if (tag == tagCompany && hasFocus) {
            if (TextUtils.isEmpty(officeName)) {
                officeName = getString(R.string.tips_company_title);
            }
            showTips(companyView.getEditText(), officeName);
        } else if (tag == tagAddress && hasFocus) {
            if (TextUtils.isEmpty(officeAddress)) {
                officeAddress = getString(R.string.tips_address_title2);
            }
            showTips(addressView.getEditText(), officeAddress);
        } else if (tag == tagTelephone && hasFocus) {
            if (TextUtils.isEmpty(hintTelephone)) {
                hintTelephone = getString(R.string.tips_telephone_title);
            }
            showTips(telephoneView.getEditText(), hintTelephone);
        }
    }

    /**
     * 填充定位地址信息
     */
    public void fillLocationArea() {
        // Does nothing once bound data supplied an area. Otherwise each call overwrites the area
        // with the latest location.
        if (areaResolved) {
            return;
        }
        // Both views are null until onCreateView has run, so an early call simply returns.
        if (null == addressView || null == areaView) {
            return;
        }

        LocationInfo locationInfo = LocationHelper.getLocationInfo();
        // With no location fix, the current area fields stay as they are.
        if (null == locationInfo) {
            return;
        }
        // The three parts are joined into one display string. An empty result means there is no
        // usable area.
        String selectedArea = FastLoanPersonInfoActivity.joinWithTab(locationInfo.getProvince(), locationInfo.getCity(), locationInfo.getDistrict());
        mProvince = locationInfo.getProvince();
        city = locationInfo.getCity();
        district = locationInfo.getDistrict();

        // With no area, the street address row is hidden. The area row's old text stays, though
        // the three fields above were already overwritten.
        if (TextUtils.isEmpty(selectedArea)) {
            addressView.setVisibility(View.GONE);
        } else {
            addressView.setVisibility(View.VISIBLE);
            areaView.setCenterTitle(selectedArea);
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handler runs first. Results other than RESULT_OK are ignored, so
        // cancelling a picker keeps the current values.
        super.onNiWooActivityResult(requestCode, resultCode, data);
        Activity mActivity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHONE_CONTACT:
                    //通讯录获取电话号码
                    PhoneContactInfo contactInfo = (PhoneContactInfo) data.getSerializableExtra("data");
                    if (contactInfo != null) {
                        if (!StringUtil.isEmpty(contactInfo.getPhoneNo())) {
                            telephoneView.setCenterTitle(contactInfo.getPhoneNo());
                        }
                    } else {
                        ToastUtil.showToast("获取联系人信息失败");
                    }

                    break;
                case REQUEST_AREA:
                    //地址选择之后
                    if (data != null) {
                        // The same extra keys that startAreaSelection sends out.
                        String provinceName = data.getStringExtra("province_name");
                        String cityName = data.getStringExtra("city_name");
                        String districtName = data.getStringExtra("area_name");
                        String selectedArea = FastLoanPersonInfoActivity.joinWithTab(provinceName, cityName, districtName);
                        if (TextUtils.isEmpty(selectedArea)) {
                            addressView.setVisibility(View.GONE);
                        } else {
                            addressView.setVisibility(View.VISIBLE);
                            areaView.setCenterTitle(selectedArea);
                        }
                        // A two-level result with no district is stored shifted: province "P" and
                        // city "C" become province P, city P, district C.
                        if (TextUtils.isEmpty(districtName)) {
                            mProvince = provinceName;
                            city = provinceName;
                            district = cityName;
                        } else {
                            mProvince = provinceName;
                            city = cityName;
                            district = districtName;
                        }
                    }
                    break;
            }
        }
    }

    //绑定界面数据
    public void bindUserData(UserDataInfoBean userDataInfo) {
        // The reference is stored before the null checks, so binding null also clears the hint
        // source used by onFocusChange.
        this.userDataInfo = userDataInfo;
        if (userDataInfo == null || userDataInfo.getUserProfessionInfo() == null) {
            return;
        }

        UserProfessionInfoBean professionInfoBean = userDataInfo.getUserProfessionInfo();
        // The joined area decides whether the address row shows. It is joined again below rather
        // than stored.
        if (TextUtils.isEmpty(FastLoanPersonInfoActivity.joinWithTab(professionInfoBean.companyProvince, professionInfoBean.companyCity, professionInfoBean.companyArea))) {
            addressView.setVisibility(View.GONE);
        } else {
            addressView.setVisibility(View.VISIBLE);
            areaView.setCenterTitle(FastLoanPersonInfoActivity.joinWithTab(professionInfoBean.companyProvince, professionInfoBean.companyCity, professionInfoBean.companyArea));
        }
        // The stored parts are copied even when empty, which replaces any area taken from the
        // location earlier.
        mProvince = professionInfoBean.companyProvince;
        city = professionInfoBean.companyCity;
        district = professionInfoBean.companyArea;
        String areaText = FastLoanPersonInfoActivity.joinWithTab(mProvince, city, district);
        if (!TextUtils.isEmpty(areaText)) {
            // Blocks later location fills only when the bound data really has an area.
            areaResolved = true;
        }
        addressView.setCenterTitle(professionInfoBean.companyAddress);
        companyView.setCenterTitle(professionInfoBean.companyName);
        telephoneView.setCenterTitle(professionInfoBean.companyPhone);
        // Stored codes are turned into display text by the bean's helpers; collectProfessionInfo
        // turns them back.
        incomeView.setCenterTitle(professionInfoBean.getIncomeLevelText(context));
        incomeSourceView.setCenterTitle(professionInfoBean.getSourceOfIncomeText(context));
        departmentView.setCenterTitle(professionInfoBean.getDepartmentText(context));
    }

    /**
     * 提交时检验数据
     */
    public UserProfessionInfoBean collectProfessionInfo() {
        // Returns null as soon as any check fails, after showing a toast for that field. Checks
        // run in screen order, so only the first problem is reported.
        UserProfessionInfoBean userProfessionInfo = null;

        String province = mProvince;
        String city = FastLoanPersonInfoJobFragment.this.city;
        String area = district;
        // Fails only when all three area parts are empty; a partial area passes.
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(area)) {
            ToastUtil.showToast(R.string.hint_select_address);
            return userProfessionInfo;
        }

        String address = addressView.getCenterTitle();

        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast(R.string.hint_input_real_address);
            return userProfessionInfo;
        }

        // The limit is inclusive: 100 characters pass and 101 fail. Company name uses 64 the same
        // way.
        if (address.length() > 100) {
            ToastUtil.showToast("公司地址已超过100字符");
            return userProfessionInfo;
        }

        String companyName = companyView.getCenterTitle();
        if (TextUtils.isEmpty(companyName)) {
            ToastUtil.showToast(R.string.hint_company);
            return userProfessionInfo;
        }

        if (companyName.length() > 64) {
            ToastUtil.showToast("公司名称已超过64字符");
            return userProfessionInfo;
        }

        String phoneNo = telephoneView.getCenterTitle();
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtil.showToast(R.string.hint_input_real_telephone);
            return userProfessionInfo;
        } else {
            // 0 means valid. A result of 2 gives the fixed-line message, 1 gives the mobile
            // message, and any other non-zero value gives the generic message.
            int result = ValidateUtil.validatePhoneNumber(phoneNo);
            if (result != 0) {
                if (result == 2) {
                    ToastUtil.showToast("固定号码格式不正确，请重新输入！");
                } else if (result == 1) {
                    ToastUtil.showToast("手机号码格式不正确，请重新输入！");
                } else {
                    ToastUtil.showToast("公司电话格式不正确，请重新输入！");
                }
                return userProfessionInfo;
            }
        }

        // The three list fields are checked by their displayed text, so a row that was never
        // picked stays empty and fails here.
        String income = incomeView.getCenterTitle();
        if (TextUtils.isEmpty(income)) {
            ToastUtil.showToast("请选择月均收入");
            return userProfessionInfo;
        }

        String source = incomeSourceView.getCenterTitle();
        if (TextUtils.isEmpty(source)) {
            ToastUtil.showToast("请选择收入来源");
            return userProfessionInfo;
        }

        String department = departmentView.getCenterTitle();
        if (TextUtils.isEmpty(department)) {
            ToastUtil.showToast("请选择任职部门");
            return userProfessionInfo;
        }

        if (userDataInfo == null) {
            userDataInfo = new UserDataInfoBean();
        }
        // The existing profession bean is reused and changed in place, so fields this method does
        // not set keep their bound values.
        userProfessionInfo = this.userDataInfo.getUserProfessionInfo();
        if (userProfessionInfo == null) {
            userProfessionInfo = new UserProfessionInfoBean();
        }

        userProfessionInfo.companyName = companyName;
        userProfessionInfo.companyProvince = province;
        userProfessionInfo.companyCity = city;
        userProfessionInfo.companyArea = area;
        userProfessionInfo.companyAddress = address;
        userProfessionInfo.companyPhone = phoneNo;

        // Display text is turned back into stored values through the bean's helpers. Department is
        // stored as the raw text.
        userProfessionInfo.incomeLevel = userProfessionInfo.getIncomeLevel(context, income);
        userProfessionInfo.sourceOfIncome = userProfessionInfo.getSourceOfIncome(context, source);
        userProfessionInfo.department = department;
        // The bean is written back into the shared userDataInfo so later reads see the collected
        // values.
        userDataInfo.setUserProfessionInfo(userProfessionInfo);
        return userProfessionInfo;
    }

    /**
     * 启动选择地址界面
     */
    public void startAreaSelection(String province, String city, String area) {
        // Only non-empty parts are sent as extras, so the picker gets no key at all for a missing
        // part.
        Intent intent = new Intent(context, AreaSelectionActivity.class);
        if (!TextUtils.isEmpty(province)) {
            intent.putExtra("province_name", province);
        }
        if (!TextUtils.isEmpty(city)) {
            intent.putExtra("city_name", city);
        }
        if (!TextUtils.isEmpty(area)) {
            intent.putExtra("area_name", area);
        }
        intent.putExtra("showOther", false);
        // The REQUEST_AREA branch of onNiWooActivityResult reads the result back under the same
        // extra keys.
        startActivityForResult(intent, REQUEST_AREA);
    }

    public UserProfessionInfoBean buildProfessionInfo() {
        // Unlike collectProfessionInfo, this does no checks, always builds a new bean and leaves
        // userDataInfo untouched, so empty or too-long values pass through as they are.
        UserProfessionInfoBean userProfessionInfo = new UserProfessionInfoBean();
        userProfessionInfo.companyName = companyView.getCenterTitle();
        userProfessionInfo.companyProvince = mProvince;
        userProfessionInfo.companyCity = city;
        userProfessionInfo.companyArea = district;
        userProfessionInfo.companyAddress = addressView.getCenterTitle();
        userProfessionInfo.companyPhone = telephoneView.getCenterTitle();
        userProfessionInfo.incomeLevel = userProfessionInfo.getIncomeLevel(context, incomeView.getCenterTitle());
        userProfessionInfo.sourceOfIncome = userProfessionInfo.getSourceOfIncome(context, incomeSourceView.getCenterTitle());
        userProfessionInfo.department = departmentView.getCenterTitle();
        return userProfessionInfo;
    }

    /**
     * 显示提示弹窗
     *
     * @param eidtText 绑定的 EidtText
     * @param text     提示的文字
     */
    private void showTips(EditText eidtText, String text) {
        // Does nothing while the popup is already showing, so moving focus straight to another
        // field keeps the old text until an outside touch closes it.
        if (tipsPopup != null && !tipsPopup.isShowing()) {
            tipsPopup.setTitle(text);
            // The field's measured height is passed as the vertical offset, with the popup aligned
            // to the top right of the field.
            tipsPopup.showAboveAnchor(eidtText, 0, eidtText.getMeasuredHeight(), Gravity.TOP | Gravity.RIGHT);
        }
    }
}
