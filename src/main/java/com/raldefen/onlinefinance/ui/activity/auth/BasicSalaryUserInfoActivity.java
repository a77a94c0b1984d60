/*
 * Loads, edits and saves a salaried user's basic profile: education, marital status, children,
 * housing type, living area, street address and email, plus flags for reserve contacts and ID-card
 * photos. initView reads identity, role and the edit permission, then asks SalaryUserPresenter for
 * the record. The reply arrives in onHandBack; when the record has no marital status, it is merged
 * with a locally serialized copy before fillViews shows it. Picker choices come back through
 * onItemSelected, and results from the area, contact, photo and address screens come through
 * onNiWooActivityResult; both write into the shared salaryUser bean, which the save button
 * validates and submits. While the loaded record counts as unfinished, onDestroy writes the bean
 * to a cache file in the background, and a successful save deletes that file.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.SalaryUserPresenter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.AreaSelectionActivity;
import com.raldefen.onlinefinance.ui.activity.MultipleEditActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.SalaryUserBean;
import com.raldefen.onlinefinance.ui.activity.auth.bean.UploadInformation;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.ItemSelectDialog;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.util.CacheUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.belvoria.frame.localTask.AbsException;
import com.belvoria.frame.localTask.TaskManager;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen controller that owns one SalaryUserBean and keeps it in step with the row views. Pickers,
 * child screens and network replies write values into the bean, and save submits the bean, so the
 * only value read back from a view is the email.
 */
@ELayout(Layout = R.layout.activity_userinfo_information)
public class BasicSalaryUserInfoActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ItemSelectDialog.ItemSelectListener {

    /**
     * Picker type codes are handed to each ItemSelectDialog and come back in onItemSelected to
     * tell which field a choice belongs to, so they must stay distinct.
     */
    private static final int TYPE_EDUCATION = 0x01;
    private static final int TYPE_MARRIAGE = 0x02;
    private static final int TYPE_CHILDREN = 0x03;
    private static final int TYPE_HOUSE = 0x04;

    /**
     * Request codes for the child screens, matched in onNiWooActivityResult; each screen has its
     * own code so its result is routed to the right field.
     */
    private static final int REQUEST_AREA = 100;
    private static final int REQUEST_CONTACT = 101;
    private static final int REQUEST_PHOTO = 102;
    private static final int REQUEST_ADDRESS = 103;

    private SalaryUserPresenter presenter;

    /**
     * Read from saved state or intent extras and passed unchanged to both the load and the save
     * presenter calls; both stay 0 when neither source supplies them.
     */
    private int identityType;
    private int roleType;

    /**
     * Working copy of the profile. It is replaced by the server record on load, patched by every
     * picker and child-screen result, and submitted as it stands on save. Several handlers
     * recreate it empty when null so later setters can run without checks.
     */
    private SalaryUserBean salaryUser;

    @EWidget(id = R.id.iv_salary_education)
    private InvestigateItemView educationItem;

    @EWidget(id = R.id.btn_salary_save)
    private Button saveButton;

    @EWidget(id = R.id.iv_salary_marray)
    private InvestigateItemView marriageItem;
    @EWidget(id = R.id.iv_salary_haschildren)
    private InvestigateItemView childrenItem;
    @EWidget(id = R.id.iv_salary_houseType)
    private InvestigateItemView houseTypeItem;
    /**
     * Defaults to true when the key is absent, but stays false when the intent has no extras at
     * all, which disables the editable rows and the save button. It is also forwarded to the
     * contact and photo screens.
     */
    private boolean canEditImage;

    @EWidget(id = R.id.iv_salary_livingAddress)
    private InvestigateItemView livingAddressItem;
    @EWidget(id = R.id.iv_salary_phone)
    private InvestigateItemView phoneItem;

    @EWidget(id = R.id.iv_email)
    private InvestigateItemView emailItem;

    @EWidget(id = R.id.iv_salary_photo)
    private InvestigateItemView photoItem;

    // 填写详细地址
    @EWidget(id = R.id.tv_salary_address)
    private TextView addressText;

    /**
     * Set when the loaded record has no marital status, meaning the form counts as unfinished;
     * while it is true, onDestroy writes salaryUser to the cache file. A successful save clears
     * it.
     */
    private boolean isCache = false;
    //判断是否进行了婚姻状况修改
    private boolean isChangeMarry = false;

    /**
     * The order matters: presenter must exist before loadData sends its request, and readArguments
     * must run before applyEditableState because it sets canEditImage.
     */
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        presenter = new SalaryUserPresenter(mediatorName);
        readArguments(savedInstanceState);
        applyEditableState();
        bindClickListeners();
        loadData();
    }

    /**
     * A non-null savedInstanceState is read instead of the intent extras, using the same three
     * keys.
     */
    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            identityType = savedInstanceState.getInt("identity");
            roleType = savedInstanceState.getInt("role");
            canEditImage = savedInstanceState.getBoolean("IS_CAN_EDIT_IMAGE", true);
        } else {
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                identityType = extras.getInt("identity");
                roleType = extras.getInt("role");
                canEditImage = extras.getBoolean("IS_CAN_EDIT_IMAGE", true);
            }
        }

        // A blank bean lets taps that come before the load reply write fields safely.
        if (salaryUser == null) {
            salaryUser = new SalaryUserBean();
        }

        // A single line with an end ellipsis keeps a long province, city and area string from
        // wrapping the row.
        livingAddressItem.getTvCon().setSingleLine(true);
        livingAddressItem.getTvCon().setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Only rows edited on this screen are toggled; the phone and photo rows stay clickable so
     * their screens can still open, and those screens receive canEditImage themselves.
     */
    private void applyEditableState() {
        if (canEditImage) {
            educationItem.setEnabled(true);
            marriageItem.setEnabled(true);
            childrenItem.setEnabled(true);
            houseTypeItem.setEnabled(true);
            livingAddressItem.setEnabled(true);
            addressText.setEnabled(true);
            saveButton.setEnabled(true);
        } else {
            educationItem.setEnabled(false);
            marriageItem.setEnabled(false);
            childrenItem.setEnabled(false);
            houseTypeItem.setEnabled(false);
            livingAddressItem.setEnabled(false);
            addressText.setEnabled(false);
            saveButton.setEnabled(false);
        }
    }

    private void bindClickListeners() {
        educationItem.setOnClickListener(this);
        marriageItem.setOnClickListener(this);
        childrenItem.setOnClickListener(this);
        houseTypeItem.setOnClickListener(this);
        livingAddressItem.setOnClickListener(this);
        phoneItem.setOnClickListener(this);
        photoItem.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        addressText.setOnClickListener(this);
    }

    /**
     * The progress indicator is dismissed in onHandBack or onException, whichever handles the
     * reply.
     */
    private void loadData() {
        showProgress(null);
        presenter.requestSalaryUser(identityType, roleType);
    }

    @Override
    public void onClick(View v) {
        // Guard for taps that arrive before the load reply, since the pickers and validateInput
        // read salaryUser fields directly.
        if (salaryUser == null) {
            salaryUser = new SalaryUserBean();
        }
        switch (v.getId()) {
            case R.id.tv_salary_address:
                String text = addressText.getText().toString();
                // The current text is passed as the starting value so editing resumes instead of
                // restarting; the result returns under REQUEST_ADDRESS in the "text" extra.
                MultipleEditActivity.launch(this, "填写详细地址", 50, 0, TextUtils.isEmpty(text) ? "" : text, "请输入详细地址", REQUEST_ADDRESS);
                break;
            case R.id.iv_salary_phone:
                openContactInfo();
                break;
            case R.id.iv_salary_photo:
                openPhotoUpload();
                break;
            case R.id.btn_salary_save:
                // Submits only when every check passes; validateInput also copies a valid email
                // into the bean as a side effect.
                if (validateInput()) {
                    submitSalaryUser();
                }
                break;
            case R.id.iv_salary_education:
                //不可编辑
                if (salaryUser.getIsUpdate() == 1 || salaryUser.getEducationVerifyState() == 1) {
                    ToastUtil.showToast("您的学历信息已通过认证，6个月内不允许更改！");
                    return;
                }

                showEducationPicker(salaryUser.getDegreeType());
                break;
            case R.id.iv_salary_marray:
                showMarriagePicker(salaryUser.getMaritalStatus());
                break;
            case R.id.iv_salary_haschildren:
                showChildrenPicker(salaryUser.getHavingChildren());
                break;
            case R.id.iv_salary_houseType:
                showHouseTypePicker(salaryUser.getLivingType());
                break;
            case R.id.iv_salary_livingAddress:
                startAreaSelection(salaryUser.getLivingProvince(), salaryUser.getLivingCity(), salaryUser.getLivingArea());
                break;
        }
    }

    /**
     * Each picker builds a fixed option list, preselects the option whose display name equals the
     * stored value, then shows a dialog tagged with its type code. The bean stores the name text,
     * not the numeric id, so matching is by string, and a stored value with other wording
     * preselects nothing.
     */
    private void showEducationPicker(String value) {
        List<ItemSelectVo> items = new ArrayList<>();
        items.add(new ItemSelectVo(getString(R.string.common_education_7_technical_secondary), 1, false));
        items.add(new ItemSelectVo(getString(R.string.common_education_3_junior_collage), 2, false));
        items.add(new ItemSelectVo(getString(R.string.common_education_4_bachelor_degree), 3, false));
        items.add(new ItemSelectVo(getString(R.string.common_education_5_master_degree), 4, false));
        items.add(new ItemSelectVo(getString(R.string.common_education_8_doctor_degree), 5, false));

        // An empty or null value skips the scan; the first equal name wins.
        if (!TextUtils.isEmpty(value)) {
            for (int i = 0; i < items.size(); i++) {
                if (value.equals(items.get(i).getName())) {
                    items.get(i).setSelected(true);
                    break;
                }
            }
        }

        new ItemSelectDialog(TYPE_EDUCATION, this).show(this, R.string.education_level, items);
    }

    /**
     * The marriage_yes entry is the string that onItemSelected and openContactInfo compare against
     * to decide whether the user counts as married.
     */
    private void showMarriagePicker(String value) {

        List<ItemSelectVo> items = new ArrayList<>();
        items.add(new ItemSelectVo(getString(R.string.creditfiles_userinfo_note_marriage_no), 1, false));
        items.add(new ItemSelectVo(getString(R.string.creditfiles_userinfo_note_marriage_yes), 2, false));
        items.add(new ItemSelectVo(getString(R.string.creditfiles_userinfo_note_liyi), 3, false));
        items.add(new ItemSelectVo(getString(R.string.creditfiles_userinfo_note_other), 4, false));

        if (!TextUtils.isEmpty(value)) {
            for (int i = 0; i < items.size(); i++) {
                if (value.equals(items.get(i).getName())) {
                    items.get(i).setSelected(true);
                    break;
                }
            }
        }

        new ItemSelectDialog(TYPE_MARRIAGE, this).show(this, R.string.creditfiles_marray_title, items);
    }

    private void showChildrenPicker(String value) {
        List<ItemSelectVo> items = new ArrayList<>();
        // These options are literal strings, so a stored value is preselected only if it equals
        // one of them exactly.
        items.add(new ItemSelectVo("有", 1, false));
        items.add(new ItemSelectVo("无", 2, false));

        if (!TextUtils.isEmpty(value)) {
            for (int i = 0; i < items.size(); i++) {
                if (value.equals(items.get(i).getName())) {
                    items.get(i).setSelected(true);
                    break;
                }
            }
        }

        new ItemSelectDialog(TYPE_CHILDREN, this).show(this, R.string.guarantee_cpy_apply_label_child, items);
    }

    private void showHouseTypePicker(String value) {
        List<ItemSelectVo> items = new ArrayList<>();
        items.add(new ItemSelectVo(getString(R.string.item_self_own), 1, false));
        items.add(new ItemSelectVo(getString(R.string.item_with_parent), 2, false));
        items.add(new ItemSelectVo(getString(R.string.item_dorm), 3, false));
        items.add(new ItemSelectVo(getString(R.string.item_renting), 4, false));
        items.add(new ItemSelectVo(getString(R.string.item_other), 5, false));

        if (!TextUtils.isEmpty(value)) {
            for (int i = 0; i < items.size(); i++) {
                if (value.equals(items.get(i).getName())) {
                    items.get(i).setSelected(true);
                    break;
                }
            }
        }

        new ItemSelectDialog(TYPE_HOUSE, this).show(this, R.string.title_house_title, items);
    }

    /**
     * Only non-empty parts are sent, so any missing level is left to the area screen's own
     * default; the result comes back under REQUEST_AREA with the same three keys.
     */
    private void startAreaSelection(String province, String city, String area) {
        Intent intent = new Intent(this, AreaSelectionActivity.class);
        if (!TextUtils.isEmpty(province)) {
            intent.putExtra("province_name", province);
        }

        if (!TextUtils.isEmpty(city)) {
            intent.putExtra("city_name", city);
        }

        if (!TextUtils.isEmpty(area)) {
            intent.putExtra("area_name", area);
        }

        startActivityForResult(intent, REQUEST_AREA);
    }

    /**
     * 添加联系信息
     */
    private void openContactInfo() {

        // The married key is added only when the status equals the marriage_yes string; otherwise
        // it is absent, not false.
        Bundle bundle = new Bundle();
        if (salaryUser != null && salaryUser.getMaritalStatus() != null && getString(R.string.creditfiles_userinfo_note_marriage_yes).equals(salaryUser.getMaritalStatus())) {
            bundle.putBoolean("married", true);
        }
        bundle.putInt("role", 3);
        bundle.putInt("identity", identityType);
        // Tells the contact screen that the marital status crossed the married boundary since
        // contacts were last saved; it is cleared when that screen returns a non-empty list.
        bundle.putBoolean("isChangeMarry", isChangeMarry);
        if (salaryUser != null) {
            bundle.putBoolean("boolean_key", salaryUser.isHasContactInfo());
        } else {
            bundle.putBoolean("boolean_key", false);
        }
        bundle.putBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
        changeViewForResult(ContactInfoAct.class, bundle, REQUEST_CONTACT);
    }

    /**
     * 上传照片
     */
    private void openPhotoUpload() {
        // The photo screen opens only when identityAuthId is non-zero; otherwise the tap does
        // nothing. Existing photos are passed only when the list is non-empty.
        Bundle bundle = new Bundle();
        if (salaryUser != null) {
            if (salaryUser != null && salaryUser.getIDCardPhotos() != null && salaryUser.getIDCardPhotos().getPhoto().size() > 0) {
                bundle.putSerializable("authList", salaryUser.getIDCardPhotos().getPhoto());
            }
            bundle.putBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
            if (salaryUser.getIdentityAuthId() != 0) {
                // True exactly when identityReUpload equals 1.
                bundle.putBoolean("keyboolean", salaryUser.getIdentityReUpload() == 1 ? true : false);
                bundle.putInt("AuthId", salaryUser.getIdentityAuthId());

                changeViewForResult(AuthInfoUploadCardActivity.class, bundle, REQUEST_PHOTO);
            }
        }

    }

    /**
     * 数据验证
     */
    private boolean validateInput() {

        // Checks run in on-screen order and stop at the first failure, marking only that row, so a
        // form with several gaps shows one error per save tap.
        if (TextUtils.isEmpty(salaryUser.getDegreeType())) {
            educationItem.showError("请选择学历", Color.RED, 0);
            return false;
        }

        if (TextUtils.isEmpty(salaryUser.getMaritalStatus())) {
            marriageItem.showError("请选择婚姻状况", Color.RED, 0);
            return false;
        }

        if (TextUtils.isEmpty(salaryUser.getHavingChildren())) {
            childrenItem.showError("请选择子女", Color.RED, 0);
            return false;
        }

        if (TextUtils.isEmpty(salaryUser.getLivingType())) {
            houseTypeItem.showError("请选择住宅类型", Color.RED, 0);
            return false;
        }

        if (TextUtils.isEmpty(salaryUser.getLivingProvince())) {
            livingAddressItem.showError("请选择地址", Color.RED, 0);
            return false;
        }

        // The detail address is a plain TextView, so its error is shown by clearing the text and
        // turning the hint red.
        if (TextUtils.isEmpty(salaryUser.getLivingAddress())) {
            addressText.setHintTextColor(Color.RED);
            addressText.setText("");
            addressText.setHint("请输入详细地址");
            return false;
        }

        // This screen sets reserveContactPersonInfo to 0 or 1 in onItemSelected and
        // onNiWooActivityResult; the check reads isHasContactInfo.
        if (!salaryUser.isHasContactInfo()) {

            phoneItem.showError("请填写预留联系人信息", Color.RED, 0);
            return false;
        }
        // The email is read from the editable row, not the bean, so typed text counts; it is
        // stored in the bean only after ValidateUtil accepts it.
        String email = emailItem.getEdtConValue();
        if (TextUtils.isEmpty(email)) {
            emailItem.getEdtCon().showErrorHint("请填写电子邮箱", false);
            return false;
        } else if (!ValidateUtil.isValidateEmial(email)) {
            emailItem.getEdtCon().showErrorHint("邮箱填写错误", false);
            return false;
        } else {
            salaryUser.setUserEmail(email);
        }

        // Photos pass only when isUploaded equals 1, which onNiWooActivityResult sets when at
        // least three photos come back.
        if (salaryUser.getIDCardPhotos() == null || salaryUser.getIDCardPhotos().getIsUploaded() != 1) {
            photoItem.showError("未上传", getColorByResId(R.color.color_FF6040), R.drawable.error_d);
            return false;
        }

        return true;
    }

    /**
     * A successful save is handled by the 8001 branch of onHandBack; a failure is shown through
     * onException.
     */
    private void submitSalaryUser() {
        showProgress(null);
        presenter.saveSalaryUser(salaryUser, identityType, roleType);
    }

    /**
     * Each case stores the chosen name in the bean and shows it in its row, switching the row to
     * the dark text colour used for filled values.
     */
    @Override
    public void onItemSelected(ItemSelectVo item, int position, int type) {
        switch (type) {
            case TYPE_EDUCATION:
                salaryUser.setDegreeType(item.getName());
                if (educationItem != null) {
                    educationItem.setContentText(item.getName());
                    educationItem.setContentColor(getResources().getColor(R.color.color_404040));
                }
                break;
            case TYPE_MARRIAGE:
                // Contacts are reset only when the choice crosses the married boundary. Example:
                // the stored value is marriage_yes and the user picks marriage_no, so the first
                // clause holds, the contact flag becomes 0, the row reads unfilled and
                // isChangeMarry turns on. Switching from marriage_no to liyi crosses nothing, so
                // contacts stay. A null stored status skips the check, so a first choice never
                // resets contacts.
                String yesStr = getString(R.string.creditfiles_userinfo_note_marriage_yes);
                if (salaryUser != null && salaryUser.getMaritalStatus() != null && item != null && item.getName() != null) {
                    if ((salaryUser.getMaritalStatus().equals(yesStr) && !item.getName().equals(yesStr)) ||
                            (!salaryUser.getMaritalStatus().equals(yesStr) && item.getName().equals(yesStr))) {
                        salaryUser.setReserveContactPersonInfo(0);
                        phoneItem.setContentText("未填写");
                        ToastUtil.showToast("修改婚姻状况后，请重新填写联系人信息并保存！");
                        isChangeMarry = true;
                    }
                }
                // The status is written only after the comparison, so the comparison sees the old
                // value.
                salaryUser.setMaritalStatus(item.getName());
                if (marriageItem != null) {
                    marriageItem.setContentText(item.getName());
                    marriageItem.setContentColor(getResources().getColor(R.color.color_404040));
                }
                break;
            case TYPE_CHILDREN:
                salaryUser.setHavingChildren(item.getName());
                if (childrenItem != null) {
                    childrenItem.setContentText(item.getName());
                    childrenItem.setContentColor(getResources().getColor(R.color.color_404040));
                }
                break;
            case TYPE_HOUSE:
                salaryUser.setLivingType(item.getName());
                if (houseTypeItem != null) {
                    houseTypeItem.setContentText(item.getName());
                    houseTypeItem.setContentColor(getResources().getColor(R.color.color_404040));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHandBack(Object result, int resultCode) {
        super.onHandBack(result, resultCode);
        dismissProgress();

        // Load reply: the data is taken as the whole working bean, and the views are refilled from
        // it.
        if (resultCode == 8000) {

            ResponseInfo response = (result == null ? null : (ResponseInfo) result);
            if (response != null && response.getData() != null) {
                salaryUser = (SalaryUserBean) response.getData();

                // A record without marital status is treated as unfinished. isCache turns on so
                // that onDestroy keeps the edits, and any cached bean is merged in to restore
                // earlier unsaved input.
                if (salaryUser == null || StringUtil.isEmpty(salaryUser.getMaritalStatus())) {
                    isCache = true;
                    if (CacheUtil.existFile(OnLineApplication.getContext(), buildCacheFileName())) {
                        SalaryUserBean salaryCache = (SalaryUserBean) CacheUtil.loadSerializeFile(buildCacheFileName());
                        mergeCachedUser(salaryCache);
                    }
                }

                if (salaryUser == null) {
                    salaryUser = new SalaryUserBean();
                }

                fillViews();
            }
        } else if (resultCode == 8001) {
            // After the save, the cache file is deleted and isCache is cleared before finish, so
            // onDestroy writes nothing back; RESULT_OK reports the save to the caller.
            showToast("保存成功");
            CacheUtil.deleteFile(OnLineApplication.getContext(), buildCacheFileName());
            setResult(RESULT_OK);
            isCache = false;
            finish();
        }
    }

    /**
     * Server values win, and the cache fills only the text fields that are empty. Example: the
     * server has a degree but no email, and the cache has both, so only the email is taken.
     * Contact and photo state never come from the cache. A null salaryUser adopts the cached bean
     * whole.
     */
    private void mergeCachedUser(SalaryUserBean salaryCache) {
        if (salaryCache != null) {
            if (this.salaryUser == null) {
                this.salaryUser = new SalaryUserBean();
                this.salaryUser = salaryCache;
            } else {
                if (StringUtil.isEmpty(this.salaryUser.getDegreeType())) this.salaryUser.setDegreeType(salaryCache.getDegreeType());
                if (StringUtil.isEmpty(this.salaryUser.getMaritalStatus())) this.salaryUser.setMaritalStatus(salaryCache.getMaritalStatus());
                if (StringUtil.isEmpty(this.salaryUser.getHavingChildren())) this.salaryUser.setHavingChildren(salaryCache.getHavingChildren());
                if (StringUtil.isEmpty(this.salaryUser.getLivingType())) this.salaryUser.setLivingType(salaryCache.getLivingType());
                if (StringUtil.isEmpty(this.salaryUser.getLivingProvince())) this.salaryUser.setLivingProvince(salaryCache.getLivingProvince());
                if (StringUtil.isEmpty(this.salaryUser.getLivingCity())) this.salaryUser.setLivingCity(salaryCache.getLivingCity());
                if (StringUtil.isEmpty(this.salaryUser.getLivingArea())) this.salaryUser.setLivingArea(salaryCache.getLivingArea());
                if (StringUtil.isEmpty(this.salaryUser.getLivingAddress())) this.salaryUser.setLivingAddress(salaryCache.getLivingAddress());
                if (StringUtil.isEmpty(this.salaryUser.getUserEmail())) this.salaryUser.setUserEmail(salaryCache.getUserEmail());
            }
        }
    }

    /**
     * Text rows are written only for non-empty values, so a row keeps its layout default when the
     * bean lacks one. The contact and photo rows always get an explicit filled or unfilled label,
     * with FF6040 marking photos that are missing.
     */
    private void fillViews() {
        if (salaryUser != null) {
            if (!TextUtils.isEmpty(salaryUser.getDegreeType())) {
                educationItem.setContentText(salaryUser.getDegreeType());
                educationItem.setContentColor(getResources().getColor(R.color.color_404040));
            }

            if (!TextUtils.isEmpty(salaryUser.getMaritalStatus())) {
                marriageItem.setContentText(salaryUser.getMaritalStatus());
                marriageItem.setContentColor(getResources().getColor(R.color.color_404040));
            }

            if (!TextUtils.isEmpty(salaryUser.getHavingChildren())) {
                childrenItem.setContentText(salaryUser.getHavingChildren());
                childrenItem.setContentColor(getResources().getColor(R.color.color_404040));
            }

            if (!TextUtils.isEmpty(salaryUser.getLivingType())) {
                houseTypeItem.setContentText(salaryUser.getLivingType());
                houseTypeItem.setContentColor(getResources().getColor(R.color.color_404040));
            }

            if (!TextUtils.isEmpty(salaryUser.getLivingProvince())) {
                livingAddressItem.setContentText(StringUtil.getAddress2(salaryUser.getLivingProvince(), salaryUser.getLivingCity(), salaryUser.getLivingArea()));
                livingAddressItem.setContentColor(getResources().getColor(R.color.color_404040));
            }

            if (!TextUtils.isEmpty(salaryUser.getLivingAddress())) {
                addressText.setText(salaryUser.getLivingAddress());
                addressText.setTextColor(getResources().getColor(R.color.color_404040));
            }

            if (salaryUser.isHasContactInfo()) {
                phoneItem.setContentText("已填写");
                phoneItem.setContentColor(getResources().getColor(R.color.color_404040));
            } else {
                phoneItem.setContentText("未填写");
            }

            if (salaryUser.getIDCardPhotos() != null && salaryUser.getIDCardPhotos().getIsUploaded() == 1) {
                photoItem.setContentText("已上传");
                photoItem.setContentColor(getResources().getColor(R.color.color_404040));
            } else {
                photoItem.setContentText("未上传");
                photoItem.setContentColor(getResources().getColor(R.color.color_FF6040));
            }

            if (!TextUtils.isEmpty(salaryUser.getUserEmail())) {
                emailItem.setEdtConValue(salaryUser.getUserEmail());
            }
        }
    }

    /**
     * A failure only dismisses the progress and shows the message; the bean and views keep their
     * state, so the user can retry the save.
     */
    @Override
    public void onException(int resultCode, int requestId, String tag, String errorMsg, String errorDetail) {
        super.onException(resultCode, requestId, tag, errorMsg, errorDetail);
        dismissProgress();

        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);

        // Results can arrive before the load reply, so the bean is created if needed before any
        // setter runs.
        if (salaryUser == null) {
            salaryUser = new SalaryUserBean();
        }

        // Only RESULT_OK results update anything; a cancelled child screen leaves the form
        // unchanged.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_AREA:
                    if (data != null) {
                        salaryUser.setLivingProvince(data.getStringExtra("province_name"));
                        salaryUser.setLivingCity(data.getStringExtra("city_name"));
                        salaryUser.setLivingArea(data.getStringExtra("area_name"));

                        // The row text is rebuilt from all three parts, but turns dark only when a
                        // province is present.
                        livingAddressItem.setContentText(StringUtil.getAddress2(salaryUser.getLivingProvince(), salaryUser.getLivingCity(), salaryUser.getLivingArea()));
                        if (!TextUtils.isEmpty(salaryUser.getLivingProvince())) {
                            livingAddressItem.setContentColor(getResources().getColor(R.color.color_404040));
                        }
                    }
                    break;
                case REQUEST_CONTACT:
                    if (data != null) {
                        // Only whether the list is empty matters here; the contacts themselves are
                        // not kept in the bean. A non-empty list sets the flag to 1 and clears
                        // isChangeMarry.
                        ArrayList contacts = (ArrayList) data.getExtras().getSerializable("contacts");
                        if (contacts == null || contacts.size() <= 0) {
                            salaryUser.setReserveContactPersonInfo(0);
                            phoneItem.setContentText("未填写");
                        } else {
                            phoneItem.setContentText("已填写");
                            salaryUser.setReserveContactPersonInfo(1);
                            phoneItem.setContentColor(getResources().getColor(R.color.color_404040));
                            isChangeMarry = false;
                        }
                    }
                    break;
                case REQUEST_PHOTO:
                    if (data != null) {
                        ArrayList photos = (ArrayList) data.getExtras().getSerializable("COMMON_KEY");
                        // Three or more photos count as uploaded. Example: with 2 returned, the
                        // row reads not uploaded and isUploaded becomes 0; with 3, the row reads
                        // uploaded and isUploaded becomes 1.
                        if (photos == null || photos.size() < 3) {
                            photoItem.setContentText("未上传");
                            photoItem.setContentColor(getResources().getColor(R.color.color_FF6040));
                        } else {
                            photoItem.setContentText("已上传");
                            photoItem.setContentColor(getResources().getColor(R.color.color_404040));
                        }

                        // A null list becomes an empty one so setPhoto always receives a list.
                        if (photos == null) {
                            photos = new ArrayList<>();
                        }

                        // The existing UploadInformation is reused when present so its other
                        // fields survive; a new one is created only when there is none.
                        UploadInformation uploadInfo = salaryUser.getIDCardPhotos();

                        if (salaryUser.getIDCardPhotos() == null) {
                            uploadInfo = new UploadInformation();
                        }

                        if (photos.size() >= 3) {
                            uploadInfo.setIsUploaded(1);
                        } else {
                            uploadInfo.setIsUploaded(0);
                        }

                        uploadInfo.setPhoto(photos);
                        salaryUser.setIDCardPhotos(uploadInfo);
                    }
                    break;
                case REQUEST_ADDRESS:
                    if (data != null) {
                        // An empty result is stored too, which clears the address; the text turns
                        // dark only when it is non-empty.
                        String address = data.getStringExtra("text");
                        addressText.setText(address);
                        salaryUser.setLivingAddress(address);
                        if (!TextUtils.isEmpty(address)) {
                            addressText.setTextColor(getResources().getColor(R.color.color_404040));
                        }
                    }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The cache write runs through TaskManager with salaryUser as the task parameter, and only
        // while isCache is set. The success and failure callbacks take no action.
        if (isCache && salaryUser != null) {
            TaskManager.getInstance();
            TaskManager.runInConcurrentTaskManager(salaryUser, new TaskManager.TaskRunnable() {
                @Override
                public void run(Object param) throws AbsException {
                    // The write goes to the same file name that onHandBack checks for, reads from,
                    // and deletes after a save.
                    writeCache((SalaryUserBean) param);
                }

                @Override
                public void success(Object param) {
                    onSucceeded((SalaryUserBean) param);
                }

                @Override
                public void fail(Object params, AbsException e) {
                    onFailed((SalaryUserBean) params, e);
                }

                public void writeCache(SalaryUserBean param) throws AbsException {
                    CacheUtil.serializeToFile(param, buildCacheFileName());
                }

                public void onSucceeded(SalaryUserBean param) {
                }

                public void onFailed(SalaryUserBean params, AbsException e) {
                }

            });
        }
        // The superclass teardown runs after the write is scheduled; the task gets the bean as its
        // parameter rather than reading the field.
        super.onDestroy();
    }
}
