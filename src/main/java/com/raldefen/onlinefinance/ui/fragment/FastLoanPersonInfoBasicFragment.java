/*
 * Collects the borrower's basic personal details for a host activity: living area and street
 * address, education, marital status, email, and two emergency contacts. fillData copies a
 * UserDataInfoBean into the item views. Taps open selection dialogs, the area picker or a
 * phone-contact picker, and their results come back through onNiWooActivityResult into the views
 * and into the mProvince/city/area and relation fields. The marital status decides contact ①: "已婚"
 * (married) locks it to spouse. fillData and both getters use the views bound in onCreateView, so
 * they must be called after the view exists.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.userdata.LinkManInfoListBean;
import com.raldefen.onlinefinance.bean.userdata.UserDataInfoBean;
import com.raldefen.onlinefinance.bean.userdata.UserPersonalInfoBean;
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
import com.raldefen.onlinefinance.util.KeyBoardUtil;
import com.raldefen.onlinefinance.util.ScreenUtils;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.raldefen.onlinefinance.util.ValuesUtil;
import com.raldefen.onlinefinance.view.EmailAutoCompleteTextView;
import com.raldefen.onlinefinance.view.FastLoanPersonInfoItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells lint that the class needs API level 19 or higher; runtime permission prompts are
 * separately limited to API 23 and above.
 */
@RequiresApi(api = 19)
public class FastLoanPersonInfoBasicFragment extends BelvoRiaBaseFragment implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Shows the joined province/city/area text; tapping it opens AreaSelectionActivity.
     */
    private FastLoanPersonInfoItemView areaView;
    /**
     * Street-address input; hidden (GONE) while no area is known and shown by showAddressDelayed
     * once one is.
     */
    private FastLoanPersonInfoItemView addressView;
    private FastLoanPersonInfoItemView educationView;
    private FastLoanPersonInfoItemView marryView;
    private EmailAutoCompleteTextView emailInput;

    /**
     * Shows the relation chosen for contact ①; the name and phone rows below it stay hidden until
     * a contact is picked or loaded.
     */
    private FastLoanPersonInfoItemView contact1View;
    private FastLoanPersonInfoItemView name1View;
    private FastLoanPersonInfoItemView phone1View;
    private FastLoanPersonInfoItemView contact2View;
    private FastLoanPersonInfoItemView name2View;
    private FastLoanPersonInfoItemView phone2View;

    /**
     * Living province, city and area as they are submitted, set by fillData, the area picker or
     * location, never parsed back from areaView's text.
     */
    private String mProvince;
    private String city;
    private String area;

    /**
     * Relation chosen in the last showContactDialog, applied when the contact picker returns; it
     * is not reset, so a later pick started from a phone row applies it again.
     */
    private String selectedContactType;
    /**
     * Relation text of each contact, passed to filterContactTypes to shape the other contact's
     * list; emptied for contact ① when married.
     */
    private String contact1Relation;
    private String contact2Relation;
    /**
     * Full relation list from resources; showContactDialog derives both dialog lists from it.
     */
    private String[] contactTypes;

    /**
     * Bean given to fillData; read for the address hint and the education lock, and filled in
     * place by getValidatedInfo, which creates it when null.
     */
    private UserDataInfoBean userDataInfo;

    /**
     * Request codes for the two contact pickers, matched in onNiWooActivityResult to decide which
     * contact row receives the result.
     */
    public static final int REQUEST_CODE_CONTACT1 = 100;
    public static final int REQUEST_CODE_CONTACT2 = 101;

    /**
     * Codes for permission prompts made through the activity's requestPermissions, so the outcome
     * is delivered to the host activity's onRequestPermissionsResult rather than to this fragment.
     */
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 10000;
    private static final int REQUEST_CODE_CONTACTS_PERMISSION = 10001;

    private PersonInfoTipsPopupWindow tipsPopup;

    /**
     * Set only by fillData when saved data already holds an area; while true, locateCurrentAddress
     * leaves the area untouched.
     */
    private boolean addressLocated;    // 是否已有居住地区

    /**
     * Compared with the parsed tag in onFocusChange and focusCallback; any view without this tag
     * falls back to 0 and never matches.
     */
    private final int ADDRESS_TAG = 10;     // 详细地址输入框的tag，用来区别其他输入框

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fast_loan_person_info_basic_v2, container, false);
        // initData runs first so contactTypes and tipsPopup exist before any listener wired in
        // initView can fire.
        initData();
        initView(view);
        return view;
    }

    private void initView(View view) {
        areaView = (FastLoanPersonInfoItemView) view.findViewById(R.id.view_area);
        addressView = (FastLoanPersonInfoItemView) view.findViewById(R.id.view_address);
        educationView = (FastLoanPersonInfoItemView) view.findViewById(R.id.view_education);
        marryView = (FastLoanPersonInfoItemView) view.findViewById(R.id.view_marry);
        emailInput = (EmailAutoCompleteTextView) view.findViewById(R.id.view_email);
        contact1View = (FastLoanPersonInfoItemView) view.findViewById(R.id.view_contact1);
        name1View = (FastLoanPersonInfoItemView) view.findViewById(R.id.view_name1);
        phone1View = (FastLoanPersonInfoItemView) view.findViewById(R.id.view_phone1);
        contact2View = (FastLoanPersonInfoItemView) view.findViewById(R.id.view_contact2);
        name2View = (FastLoanPersonInfoItemView) view.findViewById(R.id.view_name2);
        phone2View = (FastLoanPersonInfoItemView) view.findViewById(R.id.view_phone2);

        // Every click goes to onClick, which routes on the view id; the name rows and the address
        // row get no click listener.
        areaView.setOnClickListener(this);
        contact1View.setOnClickListener(this);
        contact2View.setOnClickListener(this);
        educationView.setOnClickListener(this);
        marryView.setOnClickListener(this);
        phone1View.setOnClickListener(this);
        phone2View.setOnClickListener(this);

        EmojiFilter.addEmojiFilter(addressView.getEditText());      // 不允许输入表情

        addressView.getEditText().setTag(ADDRESS_TAG);      // 需要对该输入框进行tag设置，用来区别其他输入框
        addressView.getEditText().setOnFocusChangeListener(this);       // 设置输入框焦点监听器，控制提示是否显示

        // The outside-touch callback is only registered with a FastLoanPersonInfoActivity host;
        // under any other host, touches outside the address field neither clear its focus nor
        // close the tip.
        if (getActivity() != null && getActivity() instanceof FastLoanPersonInfoActivity) {
            ((FastLoanPersonInfoActivity) getActivity()).setFocusListener(focusCallback);       // 将监听器交给Activity
        }

        // 选择邮箱之后消失键盘
        emailInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyBoardUtil.hideInput(context, emailInput);
            }
        });

        // For example, a 1080 px window with a 48 px left padding gives a 1032 px suggestion
        // drop-down.
        int screenWidth = ScreenUtils.getWindowWidth(context);
        int paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.person_info_item_padding_left);
        // 设置提示邮箱的宽度尽量等于填写框的宽度
        emailInput.setDropDownWidth(screenWidth - paddingLeft);
    }

    private void initData() {
        contactTypes = ValuesUtil.getArray(context, R.array.person_info_contact_type);
        tipsPopup = new PersonInfoTipsPopupWindow(context);
    }

    /**
     * 详细地址输入框被通知时，清除其焦点并关闭提示气泡
     */
    private FastLoanPersonInfoActivity.EditTextTouchListener focusCallback = new FastLoanPersonInfoActivity.EditTextTouchListener() {
        @Override
        public void onOutsideTouch(EditText editText) {
            // A null or non-numeric tag leaves tag at 0, so only the address field, tagged 10,
            // passes the check below.
            int tag = 0;
            if (editText.getTag() != null && Utils.isNumber(editText.getTag().toString())) {
                tag = Integer.parseInt(editText.getTag().toString());
            }
            if (tag == ADDRESS_TAG) {
                if (addressView != null) {
                    addressView.getEditText().clearFocus();
                }
                if (tipsPopup != null && tipsPopup.isShowing()) {
                    tipsPopup.dismiss();
                }
            }
        }
    };

    /**
     * 请求定位权限
     */
    private boolean requestLocationPermission() {
        // Returns true only on API 23+ when the permission is already held; when it is missing, it
        // starts the system prompt and returns false, so the caller does nothing and the user must
        // tap again after granting. Below API 23 it also returns false, which is why onClick skips
        // this method there.
        boolean permissionGranted = false;
        if (getActivity() != null && Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                getActivity().requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION_PERMISSION);
            } else {
                permissionGranted = true;
            }
        }
        return permissionGranted;
    }

    /**
     * 请求通讯录权限
     * @return
     */
    private boolean requestContactsPermission() {
        // Same contract as requestLocationPermission, for READ_CONTACTS: true only when already
        // granted on API 23+.
        boolean permissionGranted = false;
        if (getActivity() != null && Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                getActivity().requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_CONTACTS_PERMISSION);
            } else {
                permissionGranted = true;
            }
        }
        return permissionGranted;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_area:
                // Below API 23 permissions are granted at install time, so the picker opens
                // directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (requestLocationPermission()) {
                        openAreaSelection(mProvince, city, area);
                    }
                } else {
                    openAreaSelection(mProvince, city, area);
                }
                break;
            case R.id.view_education:
                showEducationDialog();
                break;
            case R.id.view_marry:
                showMarryDialog();
                break;
            case R.id.view_contact1:
                // Contact ① needs a marital status first because that choice decides whether
                // contact ① is locked to spouse; once locked, contact1View is made non-clickable,
                // so this branch is not reached while married.
                String marry = marryView.getCenterTitle();
                if (TextUtils.isEmpty(marry)) {
                    ToastUtil.showToast("请先选择婚姻状况");
                    return;
                }
                if (Build.VERSION.SDK_INT >= 23) {
                    if (requestContactsPermission()) {
                        showContactDialog(1);
                    }
                } else {
                    showContactDialog(1);
                }
                break;
            case R.id.view_phone1:      // 打开通讯录
                // The phone rows skip the relation dialog and go straight to the picker, so
                // whatever selectedContactType holds from an earlier dialog is applied to the
                // result.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (requestContactsPermission()) {
                        startContactPicker(REQUEST_CODE_CONTACT1);
                    }
                } else {
                    startContactPicker(REQUEST_CODE_CONTACT1);
                }
                break;
            case R.id.view_contact2:
                // Contact ② needs no marital status because its relation list is not tied to it.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (requestContactsPermission()) {
                        showContactDialog(2);
                    }
                } else {
                    showContactDialog(2);
                }

                break;
            case R.id.view_phone2:      // 打开通讯录
                if (Build.VERSION.SDK_INT >= 23) {
                    if (requestContactsPermission()) {
                        startContactPicker(REQUEST_CODE_CONTACT2);
                    }
                } else {
                    startContactPicker(REQUEST_CODE_CONTACT2);
                }
                break;
        }
    }

    private void showEducationDialog() {
        // An eduIsAllowUpdate of 0 blocks the dialog and shows the lock period from getLimitMonth;
        // any other value, or no saved bean, lets the user choose.
        if (userDataInfo != null) {
            UserPersonalInfoBean personalInfoBean = userDataInfo.getUserPersonalInfo();
            if (personalInfoBean != null) {
                int isAllowUpdateEdu = personalInfoBean.getEduIsAllowUpdate();
                if (isAllowUpdateEdu == 0) {
                    ToastUtil.showToast("您的学历信息已通过认证，" + personalInfoBean.getLimitMonth() + "个月内不允许更改！");
                    return;
                }
            }
        }
        ArrayList<String> educationList = ConstList.getValueList2(context, R.array.user_basic_education);
        // The dialog opens with the current education text preselected and writes the choice
        // straight into the view.
        PersonInfoSelectDialog.newInstance("学历信息", educationView.getCenterTitle(), educationList, new PersonInfoSelectDialog.OnSelectListener() {
            @Override
            public void onSelected(String value) {
                educationView.setCenterTitle(value);
            }
        }).show(getChildFragmentManager());
    }

    private void showMarryDialog() {
        ArrayList<String> marryList = ConstList.getValueList2(context, R.array.user_basic_marry);
        PersonInfoSelectDialog.newInstance("婚姻状况", marryView.getCenterTitle(), marryList, new PersonInfoSelectDialog.OnSelectListener() {
            @Override
            public void onSelected(String value) {
                marryView.setCenterTitle(value);
                // Choosing "已婚" locks contact ① to "配偶" (spouse) and wipes its name and phone; the
                // toast appears only when one of those was already filled, so the user knows they
                // must pick again.
                if (!TextUtils.isEmpty(value) && value.equals("已婚")) {
                    if (!TextUtils.isEmpty(marryView.getCenterTitle())
                            && (!TextUtils.isEmpty(name1View.getCenterTitle()) || !TextUtils.isEmpty(phone1View.getCenterTitle())))
                        ToastUtil.showToast("重新选择紧急联系人①");

                    setContact1Visible(true);
                    // contact1Relation is emptied rather than set to the spouse label, so
                    // filterContactTypes for contact ② gets an empty exception and drops no entry.
                    contact1Relation = "";
                    contact1View.setCenterTitle("配偶");
                    contact1View.setClickable(false);
                    contact1View.setRightVisibility(View.INVISIBLE);

                    name1View.setCenterTitle(null);
                    phone1View.setCenterTitle(null);
                } else {
                    // Any non-married choice unlocks contact ①; when it still says spouse, that
                    // relation and its name and phone are cleared and the rows hidden. For
                    // example, switching from "已婚" to another status with a spouse contact filled
                    // shows the toast and empties contact ①.
                    contact1View.setClickable(true);
                    contact1View.setRightVisibility(View.VISIBLE);
                    String relation1 = contact1View.getCenterTitle();
                    if (!TextUtils.isEmpty(relation1) && relation1.equals("配偶")) {
                        if (!TextUtils.isEmpty(name1View.getCenterTitle()) || !TextUtils.isEmpty(phone1View.getCenterTitle()))
                            ToastUtil.showToast("重新选择紧急联系人①");

                        setContact1Visible(false);
                        contact1View.setCenterTitle(null);
                        name1View.setCenterTitle(null);
                        phone1View.setCenterTitle(null);
                    }
                }
            }
        }).show(getChildFragmentManager());
    }

    /**
     * 通过资源文件id获取ArrayList<String>
     * @param valueId
     * @return
     */
    private ArrayList<String> getStringList(int valueId) {
        String[] valueStringArray = ValuesUtil.getArray(context, valueId);
        ArrayList<String> valueList = new ArrayList<>();
        for (String value : valueStringArray) {
            valueList.add(value);
        }
        return valueList;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        int tag = 0;
        if (view.getTag() != null && Utils.isNumber(view.getTag().toString())) {
            tag = Integer.parseInt(view.getTag().toString());
        }

        // The tip appears only when the address field gains focus while its row is visible;
        // otherwise the address field's focus is cleared, whichever view triggered the call.
        if (tag == ADDRESS_TAG && b && addressView.getVisibility() == View.VISIBLE) {
            String hint = null;
            // A server-supplied hint wins; when it is absent or empty the string resource is used
            // instead.
            if (userDataInfo != null && userDataInfo.getUserPersonalInfo() != null) {
                hint = userDataInfo.getUserPersonalInfo().copyWritingHintsAddress;
            }
            if (TextUtils.isEmpty(hint)) {
                hint = getString(R.string.tips_address_title1);
            }
            showTips(addressView.getEditText(), hint);
        } else {
            addressView.getEditText().clearFocus();
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        getActivity();
        // Results for the area picker and both contact pickers arrive here; anything other than
        // RESULT_OK is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_AREA:
                    if (null != data) {
                        String provinceName = data.getStringExtra("province_name");
                        String cityName = data.getStringExtra("city_name");
                        String areaName = data.getStringExtra("area_name");
                        // An empty joined text hides the street-address row; otherwise the row
                        // reappears after the delay and the area text is shown.
                        String address = FastLoanPersonInfoActivity.joinWithTab(provinceName, cityName, areaName);
                        if (TextUtils.isEmpty(address)) {
                            addressView.setVisibility(View.GONE);
                        } else {
                            showAddressDelayed();
                            areaView.setCenterTitle(address);
                        }
                        // 没有区县时，城市取省名，区县取城市名
                        if (TextUtils.isEmpty(areaName)) {
                            // For example, a picker result of province "A", city "B" and no area
                            // stores mProvince "A", city "A", area "B".
                            this.mProvince = provinceName;
                            this.city = provinceName;
                            this.area = cityName;
                        } else {
                            this.mProvince = provinceName;
                            this.city = cityName;
                            this.area = areaName;
                        }
                    }
                    break;
                case REQUEST_CODE_CONTACT1:
                    // The contact picker returns a PhoneContactInfo under "data"; when it is null
                    // the user sees a failure toast and nothing changes.
                    PhoneContactInfo contact1 = (PhoneContactInfo) data.getSerializableExtra("data");
                    if (contact1 == null) {
                        ToastUtil.showToast("获取联系人信息失败");
                        return;
                    }
                    String mariage = this.marryView.getCenterTitle();
                    // The chosen relation is applied only when not married, because a married
                    // status keeps contact ① fixed as spouse.
                    if (!TextUtils.isEmpty(selectedContactType) && !"已婚".equals(mariage)) {
                        contact1Relation = selectedContactType;
                        this.contact1View.setCenterTitle(selectedContactType);
                    }
                    setContact1Visible(true);
                    // An empty phone number leaves the earlier name and phone text in place,
                    // though the rows are still made visible.
                    if (!StringUtil.isEmpty(contact1.getPhoneNo())) {
                        phone1View.setCenterTitle(contact1.getPhoneNo());
                        String chineseName = contact1.getName();
                        // The contact's name is kept only when Tools.isChineseName accepts it;
                        // otherwise the name row is cleared for the user to type.
                        if (!TextUtils.isEmpty(chineseName) && Tools.isChineseName(chineseName)) {
                            name1View.setCenterTitle(chineseName);
                        } else {
                            name1View.setCenterTitle(null);
                        }
                    }
                    break;
                case REQUEST_CODE_CONTACT2:
                    PhoneContactInfo contact2 = (PhoneContactInfo) data.getSerializableExtra("data");
                    if (contact2 == null) {
                        ToastUtil.showToast("获取联系人信息失败");
                        return;
                    }
                    // Contact ② applies the chosen relation with no marital check.
                    if (!TextUtils.isEmpty(selectedContactType)) {
                        contact2Relation = selectedContactType;
                        this.contact2View.setCenterTitle(selectedContactType);
                    }
                    setContact2Visible(true);
                    if (!StringUtil.isEmpty(contact2.getPhoneNo())) {
                        phone2View.setCenterTitle(contact2.getPhoneNo());
                        String chineseName = contact2.getName();
                        if (!TextUtils.isEmpty(chineseName) && Tools.isChineseName(chineseName)) {
                            name2View.setCenterTitle(chineseName);
                        } else {
                            name2View.setCenterTitle(null);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 填充数据
     * @param data
     */
    public void fillData(UserDataInfoBean data) {
        // Stores the bean for the address hint, the education lock and getValidatedInfo; a null
        // bean, or one without personal info, leaves every view as it is.
        userDataInfo = data;
        if (userDataInfo != null) {
            if (data.getUserPersonalInfo() != null) {
                UserPersonalInfoBean userPersonalInfo = data.getUserPersonalInfo();
                // Stored keys are turned into display text here; getValidatedInfo turns the text
                // back into keys with the matching getXxxKey methods.
                educationView.setCenterTitle(UserPersonalInfoBean.getEducationValue(this.context, userPersonalInfo.getEducationLevel()));
                marryView.setCenterTitle(UserPersonalInfoBean.getMarryValue(this.context, userPersonalInfo.getMaritalStatus()));
                String address = FastLoanPersonInfoActivity.joinWithTab(userPersonalInfo.getLivingProvince(), userPersonalInfo.getLivingCity(), userPersonalInfo.getLivingArea());
                if (TextUtils.isEmpty(address)) {
                    addressView.setVisibility(View.GONE);
                } else {
                    showAddressDelayed();
                    areaView.setCenterTitle(address);
                }
                addressView.setCenterTitle(userPersonalInfo.getLivingAddress());
                emailInput.setText(userPersonalInfo.getEmail());
                this.mProvince = userPersonalInfo.getLivingProvince();
                this.city = userPersonalInfo.getLivingCity();
                this.area = userPersonalInfo.getLivingArea();
                // Marks the area as already known so a later locateCurrentAddress does not
                // overwrite the saved area.
                if (!TextUtils.isEmpty(FastLoanPersonInfoActivity.joinWithTab(mProvince, city, area))) {
                    addressLocated = true;
                }

                // Only the first two link men are used: the first only when its relation is
                // spouse, father, mother, brother, sister or child, the second with any non-empty
                // relation; later entries are ignored.
                List<LinkManInfoListBean> list = userPersonalInfo.getLinkManInfoList();
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        LinkManInfoListBean info = list.get(i);
                        String relation = UserPersonalInfoBean.getRelationValue(this.context, info.getRelation());
                        if (i == 0) {
                            if (!TextUtils.isEmpty(relation)
                                    && (relation.equals("配偶")
                                    || relation.equals("父亲")
                                    || relation.equals("母亲")
                                    || relation.equals("兄弟")
                                    || relation.equals("姐妹")
                                    || relation.equals("子女"))) {

                                setContact1Visible(true);
                                contact1View.setCenterTitle(relation);
                                name1View.setCenterTitle(info.getName());
                                phone1View.setCenterTitle(info.getMobileNo());
                                this.contact1Relation = relation;
                            }
                        } else if (i == 1) {
                            if (!TextUtils.isEmpty(relation)) {
                                setContact2Visible(true);
                                contact2View.setCenterTitle(relation);
                                name2View.setCenterTitle(info.getName());
                                phone2View.setCenterTitle(info.getMobileNo());
                                this.contact2Relation = relation;
                            }
                        }
                    }
                }
                // A married status overrides whatever the loop set for contact ①: it locks the
                // row, empties contact1Relation, writes "配偶" into the row's edit text and shows
                // the name and phone rows even when no link man was loaded.
                if ("已婚".equals(UserPersonalInfoBean.getMarryValue(this.context, userPersonalInfo.getMaritalStatus()))) {
                    contact1View.setClickable(false);
                    contact1View.setRightVisibility(View.INVISIBLE);
                    this.contact1Relation = "";
                    contact1View.getEditText().setText("配偶");
                    setContact1Visible(true);
                } else {
                    contact1View.setClickable(true);
                    contact1View.setRightVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setContact1Visible(boolean visible) {
        // Name and phone rows are shown or hidden together, so a contact's rows never appear half
        // visible.
        if (visible) {
            name1View.setVisibility(View.VISIBLE);
            phone1View.setVisibility(View.VISIBLE);
        } else {
            name1View.setVisibility(View.GONE);
            phone1View.setVisibility(View.GONE);
        }
    }

    private void setContact2Visible(boolean visible) {
        if (visible) {
            name2View.setVisibility(View.VISIBLE);
            phone2View.setVisibility(View.VISIBLE);
        } else {
            name2View.setVisibility(View.GONE);
            phone2View.setVisibility(View.GONE);
        }
    }

    /**
     * 检验输入框是否填写
     * @return
     */
    public UserPersonalInfoBean getValidatedInfo() {

        // Checks run in a fixed order; the first failure shows its toast and returns null, so the
        // user only ever sees one message at a time.
        UserPersonalInfoBean info = null;

        // Fails only when all three parts are empty; a province with an empty city and area
        // passes.
        if (TextUtils.isEmpty(mProvince) && TextUtils.isEmpty(city) && TextUtils.isEmpty(area)) {
            ToastUtil.showToast(R.string.hint_select_live_address);
            return info;
        }

        String address = addressView.getCenterTitle();

        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast(R.string.hint_input_real_address1);
            return info;
        }

        // A 100-character address passes and 101 characters fails.
        if(address.length()>100){
            ToastUtil.showToast("详细地址已超过100字符");
            return info;
        }

        // The email is trimmed before the empty and format checks, and the trimmed text is what
        // gets stored.
        String email = emailInput.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            ToastUtil.showToast("请填写电子邮箱");
            return info;
        }

        if (!ValidateUtil.isValidateEmial(email)) {
            ToastUtil.showToast("邮箱填写错误");
            return info;
        }

        String education = educationView.getCenterTitle();
        if (TextUtils.isEmpty(education)) {
            ToastUtil.showToast("请选择学历");
            return info;
        }
        String marry = marryView.getCenterTitle();
        if (TextUtils.isEmpty(marry)) {
            ToastUtil.showToast("请选择婚姻状况");
            return info;
        }

        String contact1 = contact1View.getCenterTitle();
        if (TextUtils.isEmpty(contact1)) {
            ToastUtil.showToast("请填写紧急联系人①");
            return info;
        }
        String contact1Name = name1View.getCenterTitle();
        if (TextUtils.isEmpty(contact1Name)) {
            ToastUtil.showToast("请输入紧急联系人①真实姓名");
            return info;
        }

        // A 20-character name passes and 21 characters fails; the same limit holds for contact ②.
        if(contact1Name.length()>20){
            ToastUtil.showToast("紧急联系人①真实姓名长度必须小于20字符");
            return info;
        }

        if(!Tools.isChineseName(contact1Name)){
            ToastUtil.showToast("紧急联系人①真实姓名有误");
            return info;
        }

        String contact1Mobile = phone1View.getCenterTitle();
        if (TextUtils.isEmpty(contact1Mobile)) {
            ToastUtil.showToast("请输入紧急联系人①的手机号");
            return info;
        }

        if (!ValidateUtil.isValidatePhone(contact1Mobile)) {
            ToastUtil.showToast("请填写紧急联系人①的正确手机号");
            return info;
        }

        String contact2 = contact2View.getCenterTitle();
        if (TextUtils.isEmpty(contact2)) {
            ToastUtil.showToast("请填写紧急联系人②");
            return info;
        }
        String contact2Name = name2View.getCenterTitle();
        if (TextUtils.isEmpty(contact2Name)) {
            ToastUtil.showToast("请输入紧急联系人②真实姓名");
            return info;
        }

        if(contact2Name.length()>20){
            ToastUtil.showToast("紧急联系人②真实姓名长度必须小于20字符");
            return info;
        }

        if(!Tools.isChineseName(contact2Name)){
            ToastUtil.showToast("紧急联系人②真实姓名有误");
            return info;
        }

        String contact2Mobile = phone2View.getCenterTitle();
        if (TextUtils.isEmpty(contact2Mobile)) {
            ToastUtil.showToast("请填写紧急联系人②的手机号");
            return info;
        }

        if (!ValidateUtil.isValidatePhone(contact2Mobile)) {
            ToastUtil.showToast("请填写紧急联系人②的正确手机号");
            return info;
        }

        // Both duplicate checks compare the strings exactly, so the same number written with
        // different spacing is not treated as a match.
        if (contact1Mobile.equals(contact2Mobile)) {
            ToastUtil.showToast("紧急联系人号码一致，请重新选择");
            return info;
        }

        if (contact1Name.equals(contact2Name)) {
            ToastUtil.showToast("紧急联系人真实姓名一致，请重新选择");
            return info;
        }

        // Writing into the existing bean keeps whatever other fields it holds; the returned object
        // is the same one stored back into userDataInfo.
        if (userDataInfo == null) {
            userDataInfo = new UserDataInfoBean();
        }
        info = userDataInfo.getUserPersonalInfo();
        if (info == null) {
            info = new UserPersonalInfoBean();
        }

        // Default ids are 0 and 1. With one saved link man, the first id comes from it and the
        // second stays 1; with two or more, both come from the first two entries.
        long linkManId1 = 0;
        long linkManId2 = 1;

        List<LinkManInfoListBean> list = info.getLinkManInfoList();
        if (list == null) {
            list = new ArrayList<>();
        } else {
            // Any exception while reading the ids is swallowed, and the defaults or ids read so
            // far are kept.
            try {
                if (list != null && list.size() == 1) {
                    LinkManInfoListBean item1 = list.get(0);
                    linkManId1 = item1.getLinkManId();
                }
                if (list != null && list.size() >= 2) {
                    LinkManInfoListBean item1 = list.get(0);
                    LinkManInfoListBean item2 = list.get(1);
                    linkManId1 = item1.getLinkManId();
                    linkManId2 = item2.getLinkManId();
                }
            } catch (Exception e) {
            }
            // The same list instance is cleared and refilled, so saved entries beyond two are
            // dropped.
            list.clear();
        }
        {
            LinkManInfoListBean item = new LinkManInfoListBean();
            // Order numbers 1 and 2 tie each entry to contact ① and contact ②.
            item.setOrderNo(1);
            // The displayed relation text is converted back to its stored key.
            item.setRelation(UserPersonalInfoBean.getRelationKey(this.context, contact1));
            item.setName(contact1Name);
            item.setMobileNo(contact1Mobile);
            item.setLinkManId(linkManId1);
            list.add(item);
        }
        {
            LinkManInfoListBean item = new LinkManInfoListBean();
            item.setOrderNo(2);
            item.setRelation(UserPersonalInfoBean.getRelationKey(this.context, contact2));
            item.setName(contact2Name);
            item.setMobileNo(contact2Mobile);
            item.setLinkManId(linkManId2);
            list.add(item);
        }
        info.setLinkManInfoList(list);
        info.setEducationLevel(UserPersonalInfoBean.getEducationKey(this.context, education));
        info.setMaritalStatus(UserPersonalInfoBean.getMarryKey(this.context, marry));
        info.setLivingProvince(mProvince);
        info.setLivingCity(city);
        info.setLivingArea(area);
        info.setLivingAddress(address);
        info.setEmail(email);
        userDataInfo.setUserPersonalInfo(info);
        return info;
    }

    /**
     * 跳转通讯录
     */
    private void startContactPicker(int code) {
        // Opens nothing unless ContactInfoUtil.isContactGrant returns true; the bundle passes
        // type_function = 3 to AddPhoneContactActivity.
        if (ContactInfoUtil.isContactGrant(getActivity())) {
            Bundle b = new Bundle();
            b.putInt("type_function", 3);
            changeViewForResult(AddPhoneContactActivity.class, b, code);
        }
    }

    /**
     * 联系人选择
     * @param type 联系人类型。1、第一联系人；2、第二联系人
     */
    private void showContactDialog(final int type) {
        // Contact ① gets only the family relations, minus contact ②'s relation when it is a
        // spouse-type value; contact ② gets the full list, minus contact ①'s spouse-type relation.
        // The chosen value is only stored here and takes effect when the picker returns.
        final ArrayList<String> contactList;
        String relation;
        String title;

        if (type == 1) {

            contactList = filterContactTypes(contact2Relation, true);
            relation = contact1View.getCenterTitle();
            title = getString(R.string.intro_contact1);
        } else {
            contactList = filterContactTypes(contact1Relation, false);
            relation = contact2View.getCenterTitle();
            title = getString(R.string.intro_contact2);
        }

        PersonInfoSelectDialog.newInstance(title, relation, contactList, new PersonInfoSelectDialog.OnSelectListener() {
            @Override
            public void onSelected(String value) {
                selectedContactType = value;
                if (type == 1) {
                    startContactPicker(REQUEST_CODE_CONTACT1);
                } else if (type == 2) {
                    startContactPicker(REQUEST_CODE_CONTACT2);
                }
            }
        }).show(getChildFragmentManager());
    }

    /**
     * 过滤可选的联系人关系
     * @param exceptRelation 另一联系人的关系，为配偶类关系时从列表中去除
     * @param onlyParents 是否只保留父亲、母亲、兄弟、姐妹、子女
     * @return
     */
    private ArrayList<String> filterContactTypes(String exceptRelation, boolean onlyParents) {
        // An entry is skipped only when it equals exceptRelation and exceptRelation is one of the
        // two spouse-type resource strings. For example, exceptRelation "父亲" removes nothing,
        // while a spouse-type value removes that single entry.
        String parnter =getString(R.string.contactTypeValue1);
        String parnter2 = getString(R.string.contactTypeValue2);
        ArrayList<String> newList = new ArrayList<>();
        for (String contactType : contactTypes) {
            if (contactType.equals(exceptRelation) && (parnter.equals(exceptRelation) || parnter2.equals(exceptRelation))) {
                continue;
            }
            if (onlyParents) {
                // With onlyParents set, only father, mother, brother, sister and child survive, so
                // no spouse-type entry is ever offered for contact ①.
                if (contactType.equals("父亲")
                        || contactType.equals("母亲")
                        || contactType.equals("兄弟")
                        || contactType.equals("姐妹")
                        || contactType.equals("子女")) {
                    newList.add(contactType);
                }
            } else {
                newList.add(contactType);
            }
        }
        return newList;
    }

    /**
     * 根据定位填写地址
     */
    public void locateCurrentAddress() {
        // Runs only when fillData found no saved area; a null LocationInfo changes nothing.
        // addressLocated is not set here, so each later call fills the area again from the current
        // location.
        if (!addressLocated && addressView != null && areaView != null) {
            LocationInfo info = LocationHelper.getLocationInfo();
            if (info != null) {
                String address = FastLoanPersonInfoActivity.joinWithTab(info.getProvince(), info.getCity(), info.getDistrict());
                this.mProvince = info.getProvince();
                this.city = info.getCity();
                this.area = info.getDistrict();
                if (TextUtils.isEmpty(address)) {
                    addressView.setVisibility(View.GONE);
                } else {
                    showAddressDelayed();
                    areaView.setCenterTitle(address);
                }
            }
        }
    }

    /**
     * Request code for the area picker, matched in onNiWooActivityResult.
     */
    public static final int REQUEST_CODE_AREA = 105;

    /**
     * 打开地域选择页面
     * @param provinceName 省名
     * @param cityName 城市名
     * @param areaName 地域名
     */
    public void openAreaSelection(String provinceName, String cityName, String areaName) {
        // Empty names are left out of the intent, and showOther is always false.
        Intent intent = new Intent(this.context, AreaSelectionActivity.class);

        if (!TextUtils.isEmpty(provinceName)) {
            intent.putExtra("province_name", provinceName);
        }

        if (!TextUtils.isEmpty(cityName)) {
            intent.putExtra("city_name", cityName);
        }

        if (!TextUtils.isEmpty(areaName)) {
            intent.putExtra("area_name", areaName);
        }

        intent.putExtra("showOther", false);
        startActivityForResult(intent, REQUEST_CODE_AREA);
    }

    /**
     * 创建一个对象用于保存页面输入值
     * @return
     */
    public UserPersonalInfoBean getUnvalidatedInfo() {
        // Builds a fresh bean from whatever the views hold, with no checks, so fields may be empty
        // or null; unlike getValidatedInfo, the link men carry no id or order number and
        // userDataInfo is left unchanged.
        UserPersonalInfoBean info = new UserPersonalInfoBean();

        String education = educationView.getCenterTitle();
        String marry = marryView.getCenterTitle();
        String contact1 = contact1View.getCenterTitle();
        String contact1Name = name1View.getCenterTitle();
        String contact1Mobile = phone1View.getCenterTitle();
        String contact2 = contact2View.getCenterTitle();
        String contact2Name = name2View.getCenterTitle();
        String contact2Mobile = phone2View.getCenterTitle();
        String email = emailInput.getText().toString().trim();
        String address = addressView.getCenterTitle();

        List<LinkManInfoListBean> list = new ArrayList<>();
        {
            LinkManInfoListBean item = new LinkManInfoListBean();
            item.setRelation(UserPersonalInfoBean.getRelationKey(this.context, contact1));
            item.setName(contact1Name);
            item.setMobileNo(contact1Mobile);
            list.add(item);
        }
        {
            LinkManInfoListBean item = new LinkManInfoListBean();
            item.setRelation(UserPersonalInfoBean.getRelationKey(this.context, contact2));
            item.setName(contact2Name);
            item.setMobileNo(contact2Mobile);
            list.add(item);
        }
        info.setLinkManInfoList(list);
        info.setEducationLevel(UserPersonalInfoBean.getEducationKey(this.context, education));
        info.setMaritalStatus(UserPersonalInfoBean.getMarryKey(this.context, marry));
        info.setLivingProvince(mProvince);
        info.setLivingCity(city);
        info.setLivingArea(area);
        info.setLivingAddress(address);
        info.setEmail(email);
        return info;
    }

    /**
     * 显示提示气泡
     * @param text 锚点
     * @param title 提示内容
     */
    private void showTips(EditText text, String title) {
        // Does nothing while the tip is already showing or the activity is finishing; the vertical
        // offset passed with the anchor is the field's measured height.
        if (tipsPopup != null && !tipsPopup.isShowing()) {
            tipsPopup.setTitle(title);
            if (getActivity() != null && !getActivity().isFinishing()) {
                tipsPopup.showAboveAnchor(text, 0, text.getMeasuredHeight(), Gravity.TOP | Gravity.RIGHT);
            }
        }
    }

    /**
     * 延时显示详细地址输入框
     */
    private void showAddressDelayed() {
        // Focus is cleared at once, but the row only becomes visible 500 ms later on the Handler
        // of the calling thread's looper.
        addressView.getEditText().clearFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addressView.setVisibility(View.VISIBLE);
            }
        }, 500);
    }
}
