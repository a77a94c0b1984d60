/*
 * Shows and edits a student's basic profile: living city and detail address, QQ number, family
 * city and address, plus entry rows for reserved contacts and ID photos. initView reads the launch
 * extras, enables or disables the inputs, asks AdvanceController for the stored profile and wires
 * the listeners. The reply arrives in onHandBack as action 8000. When the server has no living
 * province it is merged with a locally cached copy, then drawn by refreshViews. Child screens
 * report back through onNiWooActivityResult, each writing into the shared studentUserBean. Save
 * runs checkInput and then submitStudentUserInfo; action 8001 deletes the cache and finishes,
 * otherwise onDestroy writes the bean to the cache file while isCache is set.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.controller.AdvanceController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.AreaSelectionActivity;
import com.raldefen.onlinefinance.ui.activity.MultipleEditActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.StudentUserBean;
import com.raldefen.onlinefinance.ui.activity.auth.bean.UploadInformation;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.util.CacheUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.belvoria.frame.localTask.AbsException;
import com.belvoria.frame.localTask.TaskManager;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

//学生基本信息
@ELayout(Layout = R.layout.activity_speed_student_userinfo)
public class BasicStudentUserInfoActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    @EWidget(id = R.id.iv_student_address)
    private InvestigateItemView ivAddress;// 现居住城市

    @EWidget(id = R.id.iv_student_homeAddress)
    private InvestigateItemView ivHomeAddress;// 家庭地址

    @EWidget(id = R.id.iv_iv_photo)
    private InvestigateItemView ivPhoto;

    @EWidget(id = R.id.iv_pre_phone)
    private InvestigateItemView ivPhone;

    @EWidget(id = R.id.iv_student_qq)
    private InvestigateItemView ivStudentQq;

    @EWidget(id = R.id.tv_student_detail_address)
    private TextView tvDetailAddress;// 详细地址

    @EWidget(id = R.id.tv_home_address)
    private TextView tvHomeAddress;// 家庭详细地址

    @EWidget(id = R.id.btn_home_save)
    private Button submit;// 保存

    /**
     * Created in initView with this screen's mediatorName; its load and submit replies come back
     * through onHandBack as actions 8000 and 8001.
     */
    private AdvanceController advanceController;

    /**
     * The one copy of the form data that every handler reads and writes; onHandBack replaces it
     * wholesale with the server reply.
     */
    private StudentUserBean studentUserBean;

    /**
     * Set true only in onHandBack when the loaded data has no living province, and cleared after a
     * successful submit; onDestroy writes the cache only while it is true.
     */
    private boolean isCache = false;// 判断有没有数据需要保存到本地缓存

    /**
     * Read from the extra IS_CAN_EDIT_IMAGE, defaulting to true; drives controlEditType and is
     * forwarded to the contact and ID photo screens.
     */
    private boolean canEditImage = true;

    /**
     * Both come from the launch extras and go to the load and submit calls; identity also goes to
     * the contact screen, which is given a fixed role of 1 instead of this value.
     */
    private int identity;
    private int role;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setBackCancel();
        advanceController = new AdvanceController(mediatorName);
        // initData must run first: controlEditType reads the canEditImage it sets, and the load
        // and listeners rely on identity, role and the fresh bean.
        initData();
        controlEditType();
        loadData();
        bindEvent();
    }

    private void initData() {
        // Requires the launching intent to carry an extras bundle, since getExtras() is
        // dereferenced directly.
        canEditImage = getIntent().getExtras().getBoolean("IS_CAN_EDIT_IMAGE", true);
        identity = getIntent().getExtras().getInt("identity");
        role = getIntent().getExtras().getInt("role");
        ivStudentQq.getEdtCon().setPadding(0, 0, 0, 0);
        // Keeps a long province, city and district string on one line, cut with an ellipsis at the
        // end.
        ivAddress.getTvCon().setSingleLine(true);
        ivAddress.getTvCon().setEllipsize(TextUtils.TruncateAt.END);
        ivStudentQq.getEdtCon().setInputType(InputType.TYPE_CLASS_NUMBER);// 只能输入数字！
        studentUserBean = new StudentUserBean();
    }

    private void controlEditType() {
        // Only the address rows, the QQ field and the save button follow the flag; the contact and
        // photo rows stay clickable, and those screens receive the flag themselves.
        if (canEditImage) {
            ivAddress.setEnabled(true);
            tvDetailAddress.setEnabled(true);
            ivStudentQq.setEnabled(true);
            ivHomeAddress.setEnabled(true);
            tvHomeAddress.setEnabled(true);
            submit.setEnabled(true);
        } else {
            ivAddress.setEnabled(false);
            tvDetailAddress.setEnabled(false);
            ivStudentQq.setEnabled(false);
            ivHomeAddress.setEnabled(false);
            tvHomeAddress.setEnabled(false);
            submit.setEnabled(false);
        }
    }

    private void loadData() {
        // The dialog is dismissed at the top of onHandBack, whatever action arrives.
        showProgress(null);// 显示加载等待框
        advanceController.loadStudentUserInfo(identity, role);// 获取学生认证信息
    }

    private void bindEvent() {
        ivAddress.setOnClickListener(this);
        ivHomeAddress.setOnClickListener(this);
        ivPhone.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        submit.setOnClickListener(this);
        tvDetailAddress.setOnClickListener(this);
        tvHomeAddress.setOnClickListener(this);
        ivStudentQq.getEdtCon().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 不符合QQ号格式时删除最后输入的字符
                String str = ivStudentQq.getEdtConValue();
                // The whole text is validated after each edit. Typing 0 into an empty box gives
                // "0", which fails and is deleted, and a 13th digit is trimmed back to 12.
                // Deleting from the editable fires this watcher again, so the shortened text is
                // rechecked. Empty text is skipped and leaves the bean's previous number in place.
                if (!TextUtils.isEmpty(str)) {
                    if (isValidQq(str)) {
                        studentUserBean.setQQNumber(str);
                        // Keeps the cursor at the end after a valid edit.
                        ivStudentQq.getEdtCon().setSelection(str.length());
                    } else {
                        editable.delete(str.length() - 1, str.length());
                    }
                }

            }
        });
    }

    /**
     * Accepts 1 to 12 digits with no leading zero: 12345 matches, while 012 and 1234567890123 do
     * not. The pattern is compiled again on every call.
     */
    private boolean isValidQq(String qq) throws PatternSyntaxException {
        String regExp = "^[1-9](\\d{0,11})?$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(qq);
        return m.matches();
    }

    @Override
    public void onClick(View view) {
        if (studentUserBean == null) {// 创建对象，避免空指针异常
            studentUserBean = new StudentUserBean();
        }
        switch (view.getId()) {
            // The current province, city and district are offered as the starting selection; the
            // result comes back as request 100.
            case R.id.iv_student_address: // 居住城市选择
                String area = studentUserBean.getLivingProvince();
                String city = studentUserBean.getLivingCity();
                String dist = studentUserBean.getLivingArea();
                startLivingAreaSelection(area, city, dist);
                break;
            case R.id.tv_student_detail_address:
                // Prefills the editor with the current text; the reply arrives as request 104
                // under the key text.
                String tv_text = tvDetailAddress.getText().toString();
                MultipleEditActivity.startForResult(this, "填写详细地址", 50, 0, TextUtils.isEmpty(tv_text) ? "" : tv_text,
                        "请输入详细地址", 104);
                break;
            case R.id.iv_student_homeAddress: // 家庭地址
                area = studentUserBean.getFamilyProvince();
                city = studentUserBean.getFamilyCity();
                dist = studentUserBean.getFamilyArea();
                startFamilyAreaSelection(area, city, dist);
                break;
            case R.id.tv_home_address: // 家庭详细地址
                String str = tvHomeAddress.getText().toString();
                if (TextUtils.isEmpty(str)) {

                }
                // The edited text comes back as request 105.
                MultipleEditActivity.startForResult(this, "填写详细地址", 50, 0, str, "请输入详细地址",
                        105);
                break;
            case R.id.iv_pre_phone:// 预留人联系信息
                openContactInfo();// 打开联系人界面
                break;
            case R.id.iv_iv_photo:// 证件照片上传
                openIdCardUpload();// 打开证件照片上传界面
                break;
            case R.id.btn_home_save:// 保存
                // checkInput marks only the first failing field, so nothing is sent until every
                // check passes.
                if (checkInput()) {// 校验填写内容
                    submitInfo();// 提交基本信息
                }

                break;
        }

    }

    /**
     * Only non-empty names are put in the intent, so the selector receives just the parts already
     * known; it answers with the same three keys under request 100.
     */
    private void startLivingAreaSelection(String area, String city, String dist) {
        Intent intent = new Intent(this, AreaSelectionActivity.class);
        if (!TextUtils.isEmpty(area)) {
            intent.putExtra("province_name", area);
        }
        if (!TextUtils.isEmpty(city)) {
            intent.putExtra("city_name", city);
        }
        if (!TextUtils.isEmpty(dist)) {
            intent.putExtra("area_name", dist);
        }
        startActivityForResult(intent, 100);
    }

    /**
     * Same launch as the living area, but answered as request 101, which writes the family fields.
     */
    private void startFamilyAreaSelection(String area, String city, String dist) {
        Intent intent = new Intent(this, AreaSelectionActivity.class);
        if (!TextUtils.isEmpty(area)) {
            intent.putExtra("province_name", area);
        }
        if (!TextUtils.isEmpty(city)) {
            intent.putExtra("city_name", city);
        }
        if (!TextUtils.isEmpty(dist)) {
            intent.putExtra("area_name", dist);
        }
        startActivityForResult(intent, 101);
    }

    private void openContactInfo() {
        // The contact screen gets an empty contacts list and fixed values for married,
        // typeIdentity, role and boolean_key; only identity and the edit flag come from this
        // screen.
        Bundle bundle = new Bundle();
        bundle.putBoolean("married", false);
        bundle.putInt("typeIdentity", 0);
        bundle.putSerializable("contacts", new ArrayList<>());
        bundle.putInt("role", 1);
        bundle.putInt("identity", identity);
        bundle.putBoolean("boolean_key", false);
        bundle.putBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
        changeViewForResult(ContactInfoAct.class, bundle, 102);
    }

    /**
     * Existing ID photos are passed only when the list is non-empty. The upload screen opens only
     * when the bean has a non-zero identity auth id, so with id 0 a tap does nothing. keyboolean
     * is true exactly when identityReUpload equals 1.
     */
    private void openIdCardUpload() {
        Bundle bundle = new Bundle();
        bundle.putInt("COMMON_KEY", 6);
        if (studentUserBean.getIDCardPhotos() != null && studentUserBean.getIDCardPhotos().getPhoto() != null
                && studentUserBean.getIDCardPhotos().getPhoto().size() > 0) {
            bundle.putSerializable("authList", studentUserBean.getIDCardPhotos().getPhoto());
        }
        bundle.putBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
        if (studentUserBean.getIdentityAuthId() != 0) {
            bundle.putInt("AuthId", studentUserBean.getIdentityAuthId());
            bundle.putBoolean("keyboolean", studentUserBean.getIdentityReUpload() == 1 ? true : false);
            changeViewForResult(AuthInfoUploadCardActivity.class, bundle, 103);
        }
    }

    /**
     * Checks fields in form order and flags only the first gap: living province, living address,
     * QQ present, QQ format, family province, family address, contact, then ID photos marked
     * isUploaded 1. Returns true only when every check passes.
     */
    private boolean checkInput() {
        boolean flag = false;
        if (TextUtils.isEmpty(studentUserBean.getLivingProvince())) {
            ivAddress.showTip("请选择地址", Color.RED, 0);
        } else if (TextUtils.isEmpty(studentUserBean.getLivingAddress())) {
            // These rows show the problem as a red hint, so the text is cleared first to make the
            // hint visible.
            tvDetailAddress.setHintTextColor(Color.RED);
            tvDetailAddress.setText("");
            tvDetailAddress.setHint("请输入详细地址");
        } else if (TextUtils.isEmpty(ivStudentQq.getEdtConValue())) {
            ivStudentQq.getEdtCon().showError("请输入QQ号", false);
        } else if (!ValidateUtil.isValidateQQ(ivStudentQq.getEdtConValue())) {
            ivStudentQq.getEdtCon().showError("输入格式错误，请重新输入！", false);
        } else if (TextUtils.isEmpty(studentUserBean.getFamilyProvince())) {
            ivHomeAddress.showTip("请选择地址", Color.RED, 0);
        } else if (TextUtils.isEmpty(studentUserBean.getFamilyAddress())) {
            tvHomeAddress.setHintTextColor(Color.RED);
            tvHomeAddress.setText("");
            tvHomeAddress.setHint("请输入详细地址");
        } else if (!studentUserBean.isHasContact()) {
            ivPhone.showTip("请填写预留联系人信息", Color.RED, 0);
        } else if (studentUserBean.getIDCardPhotos() == null || studentUserBean.getIDCardPhotos().getIsUploaded() != 1) {
            ivPhoto.showTip("未上传", getColorByResId(R.color.red_dot), 0);
        } else {
            flag = true;
        }
        return flag;
    }

    private void submitInfo() {
        showProgress(null);// 显示等待框
        // The progress dialog closes in onHandBack, and action 8001 then finishes the screen.
        advanceController.submitStudentUserInfo(studentUserBean, identity, role);
    }

    @Override
    public void onHandBack(Object obj, int action) {
        super.onHandBack(obj, action);
        // Dismissed before dispatch so that every reply, including unhandled actions, closes the
        // dialog shown by loadData or submitInfo.
        dismissProgress();
        switch (action) {
            case 8000://获取学生基本信息回调
                ResponseInfo info = obj == null ? null : (ResponseInfo) obj;
                // A null response or null data leaves the bean created in initData in place and
                // skips the refresh.
                if (info != null && info.getData() != null) {
                    studentUserBean = (StudentUserBean) info.getData();
                    // An empty living province is treated as no saved profile; isCache is set even
                    // when no cache file exists, so leaving the screen writes one.
                    if (studentUserBean == null || StringUtil.isEmpty(studentUserBean.getLivingProvince())) {//接口没有数据的情况下,读取本地缓存文件
                        isCache = true;
                        if (CacheUtil.existFile(getApplicationContext(), buildCacheFileName())) {
                            StudentUserBean tempBean = (StudentUserBean) CacheUtil.loadSerializeFile(buildCacheFileName());
                            // Fills only the fields that are empty in the server bean, so server
                            // values win over cached ones.
                            mergeCachedInfo(tempBean);
                        }
                    }
                    // Ensures refreshViews always has a bean to read.
                    if (studentUserBean == null) {
                        studentUserBean = new StudentUserBean();
                    }
                    refreshViews();
                }

                break;
            case 8001://提交所有认证信息提示用户保存成功
                showToast("保存成功");
                // Cleared so that onDestroy does not write the just-submitted data back into the
                // cache file.
                isCache = false;//清空缓存标识
                CacheUtil.deleteFile(OnLineApplication.getContext(), buildCacheFileName());//清理缓存
                setResult(RESULT_OK);
                finish();
                break;
        }

    }

    /**
     * 合并本地缓存和网络结果
     */
    private void mergeCachedInfo(StudentUserBean netStudentUserBean) {
        if (netStudentUserBean == null)
            return;
        // With no current bean, the passed-in bean is adopted whole.
        if (studentUserBean == null) {
            studentUserBean = new StudentUserBean();
            studentUserBean = netStudentUserBean;
        } else {
            // Otherwise each of the nine address and QQ fields is copied only when empty here. For
            // example, a bean with living province A keeps A, while its empty QQ takes the
            // passed-in number. Contact and photo fields are never merged.
            if (StringUtil.isEmpty(studentUserBean.getLivingProvince()))
                studentUserBean.setLivingProvince(netStudentUserBean.getLivingProvince());
            if (StringUtil.isEmpty(studentUserBean.getLivingCity()))
                studentUserBean.setLivingCity(netStudentUserBean.getLivingCity());
            if (StringUtil.isEmpty(studentUserBean.getLivingArea()))
                studentUserBean.setLivingArea(netStudentUserBean.getLivingArea());
            if (StringUtil.isEmpty(studentUserBean.getLivingAddress()))
                studentUserBean.setLivingAddress(netStudentUserBean.getLivingAddress());
            if (StringUtil.isEmpty(studentUserBean.getQQNumber()))
                studentUserBean.setQQNumber(netStudentUserBean.getQQNumber());
            if (StringUtil.isEmpty(studentUserBean.getFamilyProvince()))
                studentUserBean.setFamilyProvince(netStudentUserBean.getFamilyProvince());
            if (StringUtil.isEmpty(studentUserBean.getFamilyCity()))
                studentUserBean.setFamilyCity(netStudentUserBean.getFamilyCity());
            if (StringUtil.isEmpty(studentUserBean.getFamilyArea()))
                studentUserBean.setFamilyArea(netStudentUserBean.getFamilyArea());
            if (StringUtil.isEmpty(studentUserBean.getFamilyAddress()))
                studentUserBean.setFamilyAddress(netStudentUserBean.getFamilyAddress());
        }
    }

    /**
     * Writes only non-empty text fields, so a missing value keeps the layout's default; address
     * rows join province, city and district through StringUtil.getAddress2. The contact and photo
     * rows are always set, and the photo row turns red unless isUploaded is 1.
     */
    private void refreshViews() {
        if (!StringUtil.isEmpty(studentUserBean.getLivingProvince())) {
            ivAddress.setContent(StringUtil.getAddress2(studentUserBean.getLivingProvince(), studentUserBean.getLivingCity(), studentUserBean.getLivingArea()));
            ivAddress.setContentColor(getResources().getColor(R.color.color_404040));
        }
        if (!StringUtil.isEmpty(studentUserBean.getLivingAddress())) {
            tvDetailAddress.setText(studentUserBean.getLivingAddress());
            tvDetailAddress.setTextColor(getResources().getColor(R.color.color_404040));
        }
        if (!StringUtil.isEmpty(studentUserBean.getQQNumber())) {
            ivStudentQq.getEdtCon().setText(studentUserBean.getQQNumber());
            ivStudentQq.getEdtCon().setTextColor(getResources().getColor(R.color.color_404040));
        }
        if (!StringUtil.isEmpty(studentUserBean.getFamilyProvince())) {
            ivHomeAddress.setContent(StringUtil.getAddress2(studentUserBean.getFamilyProvince(), studentUserBean.getFamilyCity(), studentUserBean.getFamilyArea()));
            ivHomeAddress.setContentColor(getResources().getColor(R.color.color_404040));
        }
        if (!StringUtil.isEmpty(studentUserBean.getFamilyAddress())) {
            tvHomeAddress.setText(studentUserBean.getFamilyAddress());
            tvHomeAddress.setTextColor(getResources().getColor(R.color.color_404040));
        }
        if (studentUserBean.isHasContact()) {
            ivPhone.setContent("已填写");
            ivPhone.setContentColor(getResources().getColor(R.color.color_404040));
        } else {
            ivPhone.setContent("未填写");
        }
        if (studentUserBean.getIDCardPhotos() != null && studentUserBean.getIDCardPhotos().getIsUploaded() == 1) {
            ivPhoto.setContent("已上传");
            ivPhoto.setContentColor(getResources().getColor(R.color.color_404040));
        } else {
            ivPhoto.setContent("未上传");
            ivPhoto.setContentColor(getResources().getColor(R.color.red_dot));
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onNiWooActivityResult(requestCode, resultCode, intent);
        // Cancelled child screens change nothing.
        if (resultCode == RESULT_OK) {
            if (studentUserBean == null) {
                studentUserBean = new StudentUserBean();
            }
            switch (requestCode) {
                case 100:// 居住城市
                    if (intent == null) {
                        return;
                    }
                    // All three parts are overwritten, with null when the selector leaves a key
                    // out.
                    studentUserBean.setLivingProvince(intent.getStringExtra("province_name"));
                    studentUserBean.setLivingCity(intent.getStringExtra("city_name"));
                    studentUserBean.setLivingArea(intent.getStringExtra("area_name"));
                    ivAddress.setContent(StringUtil.getAddress2(
                            studentUserBean.getLivingProvince(),
                            studentUserBean.getLivingCity(), studentUserBean.getLivingArea()));
                    if (!TextUtils.isEmpty(studentUserBean.getLivingProvince())) {
                        ivAddress.setContentColor(getResources().getColor(R.color.color_404040));
                    }
                    break;
                case 101:// 家庭地址
                    if (intent == null) {
                        return;
                    }
                    studentUserBean.setFamilyProvince(intent.getStringExtra("province_name"));
                    studentUserBean.setFamilyCity(intent.getStringExtra("city_name"));
                    studentUserBean.setFamilyArea(intent.getStringExtra("area_name"));
                    ivHomeAddress.setContent(StringUtil.getAddress2(
                            studentUserBean.getFamilyProvince(),
                            studentUserBean.getFamilyCity(), studentUserBean.getFamilyArea()));
                    if (!TextUtils.isEmpty(studentUserBean.getFamilyProvince())) {
                        ivHomeAddress.setContentColor(getResources().getColor(R.color.color_404040));
                    }
                    break;
                case 102:// 联系人
                    if (intent == null) {
                        return;
                    }
                    // A non-empty contacts list sets ReserveContactPersonInfo to 1; an empty or
                    // missing list sets it to 0.
                    ArrayList conList = (ArrayList) intent.getExtras().getSerializable("contacts");
                    if (conList != null && conList.size() > 0) {
                        ivPhone.setContent("已填写");
                        ivPhone.setContentColor(getResources().getColor(R.color.color_404040));
                        studentUserBean.setReserveContactPersonInfo(1);
                    } else {
                        studentUserBean.setReserveContactPersonInfo(0);
                        ivPhone.setContent("未填写");
                    }
                    break;
                case 103: // 照片
                    if (intent == null) {
                        return;
                    }
                    @SuppressWarnings("unchecked")
                    ArrayList authList = (ArrayList) intent.getExtras().getSerializable("COMMON_KEY");
                    // Three or more photos count as uploaded. With 3 photos isUploaded becomes 1
                    // and the row shows 已上传 in dark grey. With 2 it becomes 0 and the row shows
                    // 未上传 in red, which checkInput then rejects.
                    if (authList != null && authList.size() >= 3) {
                        ivPhoto.setContent("已上传");
                        ivPhoto.setContentColor(getResources().getColor(R.color.color_404040));
                    } else {
                        ivPhoto.setContent("未上传");
                        ivPhoto.setContentColor(getResources().getColor(R.color.red_dot));
                    }
                    // A missing list is stored as empty, so this path never puts a null photo list
                    // on the bean.
                    if (authList == null) {
                        authList = new ArrayList<>();
                    }
                    // Reuses the existing UploadInformation or creates one, then stores the list
                    // and flag back on the bean.
                    UploadInformation uploadInformation = studentUserBean.getIDCardPhotos();
                    if (studentUserBean.getIDCardPhotos() == null) {
                        uploadInformation = new UploadInformation();
                    }
                    if (authList.size() >= 3) {
                        uploadInformation.setIsUploaded(1);
                    } else {
                        uploadInformation.setIsUploaded(0);
                    }
                    uploadInformation.setPhoto(authList);
                    studentUserBean.setIDCardPhotos(uploadInformation);
                    break;
                case 104:// 居住详细地址
                    if (intent != null) {
                        // The text is stored as returned, so an empty reply clears the address and
                        // makes checkInput flag it.
                        String str = intent.getStringExtra("text");
                        tvDetailAddress.setText(str);
                        if (!TextUtils.isEmpty(str)) {
                            tvDetailAddress.setTextColor(getResources().getColor(R.color.color_404040));
                        }
                        studentUserBean.setLivingAddress(str);
                    }
                    break;
                case 105: //家庭详细地址
                    if (intent != null) {
                        String str = intent.getStringExtra("text");
                        tvHomeAddress.setText(str);
                        if (!TextUtils.isEmpty(str)) {
                            tvHomeAddress.setTextColor(getResources().getColor(R.color.color_404040));
                        }
                        studentUserBean.setFamilyAddress(str);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Runs only when the load found no server profile and no successful submit followed. The
        // QQ field's current text is copied in first because the watcher stores only valid
        // numbers.
        if (isCache) {//判断本地有没有修改服务器数据，有则缓存
            if (isCache && studentUserBean != null) {
                String str = ivStudentQq.getEdtConValue();
                studentUserBean.setQQNumber(str);
                TaskManager.getInstance();
                // Serialisation runs on TaskManager's concurrent runner while the screen is being
                // torn down; the success and fail callbacks do nothing.
                TaskManager.runInConcurrentTaskManager(studentUserBean, new TaskManager.TaskRunnable<StudentUserBean>() {
                    @Override
                    public void run(StudentUserBean studentUserBean) throws AbsException {
                        CacheUtil.serializeToFile(studentUserBean, buildCacheFileName());
                    }

                    @Override
                    public void success(StudentUserBean studentUserBean) {

                    }

                    @Override
                    public void fail(StudentUserBean studentUserBean, AbsException e) {

                    }
                });
            }
        }
        super.onDestroy();
    }
}
