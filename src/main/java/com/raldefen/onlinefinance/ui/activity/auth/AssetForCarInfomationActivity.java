/*
 * Collects a user's car assets: a radio choice between having cars and having none, and up to five
 * CarPropertyView rows in carLayout, each bound to the CarInfo at the same position in carInfos.
 * Starting data comes from the saved instance bundle, else the launching intent, with a cache file
 * as fallback when isNotFiled is set and no list arrives. Saving copies each row's edits into the
 * list, checks every row, and sends an EstateInfo through AuthRequest.saveAuthInfo; the reply
 * arrives in onHandBack or onException under method 8003. Photo picking goes through
 * AuthInfoUploadActivity and its result is routed back to the row at tempIndex. In cache mode,
 * onDestroy writes the list to the cache file on a TaskManager task when any row holds photos or a
 * named value.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.account.AuthRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.auth.listener.ItemActionListener;
import com.raldefen.onlinefinance.ui.activity.auth.listener.OnImageUploadListener;
import com.raldefen.onlinefinance.ui.activity.auth.bean.CarInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.EstateInfo;
import com.raldefen.onlinefinance.ui.activity.auth.view.CarPropertyView;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.ResetToEditableListener;
import com.raldefen.onlinefinance.util.CacheUtil;
import com.raldefen.onlinefinance.util.KeyBoardUtil;
import com.belvoria.frame.localTask.AbsException;
import com.belvoria.frame.localTask.TaskManager;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;

@ELayout(Layout = R.layout.activity_car_information)
public class AssetForCarInfomationActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ItemActionListener,
        OnImageUploadListener {
    // 车产图片上传
    public static final int REQUEST_CODE_UPLOAD = 0x041A;
    @EWidget(id = R.id.right_btn, parentId = R.id.titleView)
    private Button rightButton;
    @EWidget(id = R.id.carLayout)
    private LinearLayout carLayout;
    @EWidget(id = R.id.addCar)
    private RelativeLayout addCarLayout;
    @EWidget(id = R.id.rGCar)
    private RadioGroup carRadioGroup;
    @EWidget(id = R.id.existsCar)
    private RadioButton existsCarRadio;
    @EWidget(id = R.id.rbNoCar)
    private RadioButton noCarRadio;

    @EWidget(id = R.id.flagLeftTv)
    TextView flagLeftTv;

    /**
     * Child i of carLayout and element i of carInfos describe the same car; the add paths append
     * to both and delete removes from both, which keeps positions aligned for submit, onDestroy
     * and onUploadImage.
     */
    private ArrayList<CarInfo> carInfos;
    /**
     * Once carLayout holds this many rows, the add row is hidden instead of adding another car.
     */
    private static final int MAX_CAR_COUNT = 5;
    private static final int MIN_CAR_COUNT = 1;
    /**
     * Mirrors carInfos.size() via updateCount; the radio listener reads it to decide whether
     * choosing "has car" must create a first empty row.
     */
    private int count = 0;
    private int identity;
    private AuthRequest authRequest;
    private int role;
    private int authId;
    /**
     * Passed to every row and to the upload screen; when false, initView disables the save button
     * and radio controls until resetToEditableListener turns it back on.
     */
    private boolean canEditImage = true;
    /**
     * Zero-based row index waiting for an upload result; it is saved in onSaveInstanceState so the
     * result still reaches the right row after the activity is recreated.
     */
    private int tempIndex;
    private Intent resultIntent;

    /**
     * Set only when restoreState falls back to the cache; it makes onDestroy write the list to the
     * cache file, and a successful save clears it so saved data is not cached again.
     */
    private boolean isCache = false;
    /**
     * When true and no list is supplied, the cache is tried and neither radio is pre-checked, so
     * the user has to choose before saving.
     */
    private boolean isNotFiled = false;

    private void setupSaveButton() {
        rightButton.setText("保存");

        rightButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // restoreState must run before initData, which calls carInfos.size(); restoreState
        // guarantees the list is non-null.
        restoreState(savedInstanceState);
        setupSaveButton();
        initData();
        setListener();
        authRequest = new AuthRequest(mediatorName);

        // The same set of controls is toggled in both branches; resetToEditableListener repeats
        // the enabling half later, except for flagLeftTv.
        if (!canEditImage) {
            rightButton.setVisibility(View.GONE);
            addCarLayout.setEnabled(false);
            existsCarRadio.setEnabled(false);
            carRadioGroup.setEnabled(false);
            noCarRadio.setEnabled(false);
            flagLeftTv.setEnabled(false);


        } else {
            rightButton.setVisibility(View.VISIBLE);
            addCarLayout.setEnabled(true);
            existsCarRadio.setEnabled(true);
            carRadioGroup.setEnabled(true);
            noCarRadio.setEnabled(true);
            flagLeftTv.setEnabled(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match the ones restoreState reads, so a recreated activity takes the same
        // restore path as a fresh launch from intent extras.
        if (carInfos != null) {
            outState.putSerializable("carInfo", carInfos);
        }
        outState.putInt("identity", identity);
        outState.putInt("role", role);
        outState.putInt("authId", authId);
        outState.putInt("TempIndex", tempIndex);
        outState.putBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
        outState.putBoolean("is_not_fileed", isNotFiled);
        super.onSaveInstanceState(outState);
    }

    private void initData() {
        // Because setListener runs after this method, the setChecked calls here do not reach the
        // radio listener, so restored rows are not followed by an extra empty row.
        count = carInfos.size();
        if (count > 0) {
            carLayout.setVisibility(View.VISIBLE);
            existsCarRadio.setChecked(true);
            for (int i = 0; i < count; i++) {
                addCarView(carInfos.get(i));
            }
        } else {
            carLayout.setVisibility(View.GONE);

            // With isNotFiled and no cars, both radios stay unchecked and the save button shows
            // the choose prompt until one is picked.
            if (isNotFiled) {
                noCarRadio.setChecked(false);
            } else {
                noCarRadio.setChecked(true);
            }

        }
    }

    private void restoreState(Bundle savedInstanceState) {
        // A saved instance state takes precedence over the intent extras; a missing edit flag
        // keeps the current value, which starts as true.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (bundle != null) {
            canEditImage = bundle.getBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
            // The car list and the other fields come from the saved state when there is one.
            carInfos = (ArrayList<CarInfo>) bundle.getSerializable("carInfo");
            identity = bundle.getInt("identity");
            authId = bundle.getInt("authId");
            tempIndex = bundle.getInt("TempIndex");
            isNotFiled = bundle.getBoolean("is_not_fileed", false);
        }

        // The cache is consulted only in not-filed mode with an empty list; isCache becomes true
        // even if no cache file exists, so onDestroy may still create one.
        if (isNotFiled) {
            if (carInfos == null || carInfos.size() <= 0) {
                isCache = true;
                if (CacheUtil.existFile(OnLineApplication.getContext(), buildCacheFileName())) {
                    carInfos = (ArrayList<CarInfo>) CacheUtil.loadSerializeFile(buildCacheFileName());
                }

                if (carInfos == null || carInfos.size() <= 0) {
                    carInfos = new ArrayList<>();
                }
            }
        }

        // Covers both bundle-less starts and bundles without a "carInfo" entry, so later code can
        // use carInfos without null checks.
        if (carInfos == null) {
            carInfos = new ArrayList<>();
        }
    }

    private void setListener() {
        carRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.existsCar:
                        // The first time "has car" is chosen with no rows, one empty row is
                        // created so the section is never shown empty; with five rows present the
                        // add row stays hidden.
                        if (count == 0) {
                            CarInfo carInfo = new CarInfo();
                            addCarView(carInfo);
                            carInfos.add(carInfo);
                            updateCount();
                        }
                        carLayout.setVisibility(View.VISIBLE);
                        if (carLayout.getChildCount() >= MAX_CAR_COUNT) {
                            addCarLayout.setVisibility(View.GONE);
                        } else {
                            addCarLayout.setVisibility(View.VISIBLE);
                        }
                        break;

                    case R.id.rbNoCar:
                        // Rows are hidden but carInfos is kept, so switching back to "has car"
                        // shows them again; submit sends an empty list while this option is
                        // checked.
                        carLayout.setVisibility(View.GONE);
                        addCarLayout.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
            }
        });

        addCarLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Called after every add or remove so the listener's count test matches the list.
     */
    private void updateCount() {
        if (carInfos != null) {
            count = carInfos.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addCar:
                // At five rows the click only hides the add row; otherwise the view is appended
                // before the list entry, and addCarView itself hides the add row when this add
                // reaches the limit.
                if (carLayout.getChildCount() >= MAX_CAR_COUNT) {
                    addCarLayout.setVisibility(View.GONE);
                } else {
                    addCarLayout.setVisibility(View.VISIBLE);
                    CarInfo carInfo = new CarInfo();
                    addCarView(carInfo);
                    carInfos.add(carInfo);
                    updateCount();
                }
                break;

            case R.id.right_btn:
                // Neither radio can be checked only in not-filed mode with no restored cars,
                // because initData checks one in every other case.
                if (!noCarRadio.isChecked() && !existsCarRadio.isChecked()) {
                    showToast("请选择是否有车产");

                } else {

                    submit();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onException(int method, int exceptionCode, String erroMsg, String exception) {
        super.onException(method, exceptionCode, erroMsg, exception);
        dismissProgress();
        switch (method) {
            // Method 8003 is the car info save that onHandBack also handles; an empty server
            // message is replaced with a generic failure text, while other methods show erroMsg as
            // received.
            case 8003:
                if (TextUtils.isEmpty(erroMsg)) {
                    erroMsg = "保存失败";
                }
                break;
        }
        showToast(erroMsg);
    }

    @Override
    public void onHandBack(Object data, int method) {
        super.onHandBack(data, method);
        dismissProgress();
        switch (method) {
            case 8003:// 车产信息
                // After the server confirms, the cache file is removed and isCache cleared, so
                // onDestroy does not write the submitted list back.
                showToast("保存成功");

                // 删除缓存
                CacheUtil.deleteFile(OnLineApplication.getContext(), buildCacheFileName());
                isCache = false;

                // resultIntent was prepared in submit and carries the list that was sent.
                setResult(RESULT_OK, resultIntent);
                finish();

                break;

        }
    }

    private void submit() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        EstateInfo estateInfo = new EstateInfo();
        // "No car" sends an empty list in both the result bundle and the request, leaving carInfos
        // itself untouched.
        if (noCarRadio.isChecked()) {
            bundle.putSerializable("carInfo", new ArrayList<CarInfo>());
            estateInfo.setCarInfo(new ArrayList<CarInfo>());

        } else {
            bundle.putSerializable("carInfo", carInfos);
            estateInfo.setCarInfo(carInfos);

            CarPropertyView carPropertyView;
            // The loop is one-based, so each row and its list entry are read at i - 1; the view's
            // current CarInfo values are copied into the matching list element before checking.
            for (int i = 1; i <= carLayout.getChildCount(); i++) {
                CarInfo carInfo = carInfos.get(i - 1);
                if (carLayout.getChildAt(i - 1) instanceof CarPropertyView) {
                    carPropertyView = (CarPropertyView) carLayout.getChildAt(i - 1);

                    if (carInfo != null) {
                        carInfo.setCarValue(carPropertyView.getCarInfo().getCarValue());// 车产名称及车产价值
                        carInfo.setIsUpload(carPropertyView.getCarInfo().isUpload());
                        carInfo.setPhoto(carPropertyView.getCarInfo().getPhoto());
                    }

                    // The first row failing checkCarInfo stops submit before any result is set or
                    // request is sent.
                    if (!carPropertyView.checkCarInfo(carInfo)) {
                        return;
                    }
                }
            }
        }

        intent.putExtras(bundle);
        // The result is set here with the same intent that onHandBack sets again after success.
        setResult(RESULT_OK, intent);
        resultIntent = intent;
        showProgress("正在保存数据...");
        // identity is sent as a string, with "CarInfo" naming the kind of data being saved.
        authRequest.saveAuthInfo(String.valueOf(identity), "CarInfo", estateInfo);
    }

    private void addCarView(CarInfo carInfo) {
        // Each new row is built with the current edit flag and given a one-based index equal to
        // the child count after adding, so the third row gets index 3; delete relies on this
        // numbering.
        CarPropertyView carPropertyView = new CarPropertyView(this, canEditImage);
        carLayout.addView(carPropertyView);
        carPropertyView.setOnViewItemSelectListener(this);
        carPropertyView.setOnUploadImageListener(this);
        carPropertyView.setIndex(carLayout.getChildCount());

        carPropertyView.setCarInfo(carInfo);
        carPropertyView.updateView();

        // Only the first row gets the reset listener, so only that row can switch the screen back
        // to editable.
        if (carLayout.getChildCount() == 1) {
            carPropertyView.setResetToEditableListener(resetToEditableListener);
        }

        addCarLayout.setVisibility(carLayout.getChildCount() >= MAX_CAR_COUNT ? View.GONE : View.VISIBLE);
        // Right after an add there is at least one row, so this shows the save button.
        rightButton.setVisibility(carLayout.getChildCount() < MIN_CAR_COUNT ? View.GONE : View.VISIBLE);
    }

    @Override
    public void select(int position) {
    }

    @Override
    public void delete(int position) {
        if (carLayout.getChildCount() >= position) {
            carLayout.removeViewAt(position - 1);
        }
        carInfos.remove(position - 1);
        updateCount();
        CarPropertyView carPropertyView;
        for (int i = 1; i <= carLayout.getChildCount(); i++) {
            carPropertyView = (CarPropertyView) carLayout.getChildAt(i - 1);
            carPropertyView.updateIndex(i);
        }

        if (carLayout.getChildCount() < MAX_CAR_COUNT) {
            addCarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUploadImage(int index) {
        tempIndex = index;
        Bundle bundle = new Bundle();
        bundle.putInt("COMMON_KEY", 5);

        CarInfo carInfo = carInfos.get(index);
        if (carInfo != null && carInfo.getPhoto() != null && carInfo.getPhoto().size() > 0) {
            bundle.putSerializable("authList", carInfo.getPhoto());
        }

        // The upload screen receives a limit of 10 images, the edit flag and the auth and identity
        // ids.
        bundle.putInt("MAX_COUNT", 10);

        bundle.putBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
        bundle.putInt("AuthId", authId);
        bundle.putInt("identity", identity);
        changeViewForResult(AuthInfoUploadActivity.class, bundle, REQUEST_CODE_UPLOAD);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Any returned result is handed to the row waiting for it, which handles its own request
        // codes; tempIndex is then reset.
        if (carLayout.getChildCount() > tempIndex) {
            CarPropertyView carPropertyView = (CarPropertyView) carLayout.getChildAt(tempIndex);
            carPropertyView.onActivityResult(requestCode, resultCode, data);
        }
        tempIndex = -1;
    }

    @Override
    public void showNotify() {
        super.showNotify();
        // The soft keyboard is hidden whenever the base class shows a notification.
        KeyBoardUtil.hideInput(this, this.getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        // Like submit, each row's edits are copied into carInfos first, so the cache holds what is
        // on screen rather than what was loaded.
        if (isCache) {
            CarPropertyView carPropertyView;
            for (int i = 1; i <= carLayout.getChildCount(); i++) {
                CarInfo carInfo = carInfos.get(i - 1);
                if (carLayout.getChildAt(i - 1) instanceof CarPropertyView) {
                    carPropertyView = (CarPropertyView) carLayout.getChildAt(i - 1);
                    if (carInfo != null) {
                        carInfo.setCarValue(carPropertyView.getCarInfo().getCarValue());// 车产名称及车产价值
                        carInfo.setIsUpload(carPropertyView.getCarInfo().isUpload());
                        carInfo.setPhoto(carPropertyView.getCarInfo().getPhoto());
                    }
                }
            }

            boolean isSave = false;
            // The list is worth caching if any car has at least one photo or a value with a
            // non-empty name; fully empty rows alone are not written.
            for (CarInfo carInfo : carInfos) {
                if (carInfo.getPhoto() != null && carInfo.getPhoto().size() > 0) {
                    isSave = true;
                } else if (carInfo.getCarValue() != null && !TextUtils.isEmpty(carInfo.getCarValue().getName())) {
                    isSave = true;
                }
            }

            if (isSave && carInfos != null && carInfos.size() != 0) {
                TaskManager.getInstance();
                // The list is handed to TaskManager, whose runnable below writes it to the cache
                // file.
                TaskManager.runInConcurrentTaskManager(carInfos, new MyTaskRunnable());
            }
        }
        super.onDestroy();
    }

    /**
     * run performs the cache write and may throw AbsException; the success and fail callbacks are
     * empty, so nothing reports the outcome.
     */
    private class MyTaskRunnable extends TaskManager.TaskRunnable<ArrayList<CarInfo>> {
        @Override
        public void fail(ArrayList<CarInfo> object, AbsException exception) {
            handleFailure(object, exception);
        }

        @Override
        public void success(ArrayList<CarInfo> object) {
            handleSuccess(object);
        }

        @Override
        public void run(ArrayList<CarInfo> object) throws AbsException {
            saveCache(object);
        }

        private void handleFailure(ArrayList<CarInfo> companyProfile, AbsException e) {
        }

        private void handleSuccess(ArrayList<CarInfo> companyProfile) {
        }

        private void saveCache(ArrayList<CarInfo> carInfo) throws AbsException {
            // The file name comes from the enclosing activity, the same name restoreState reads
            // and onHandBack deletes.
            CacheUtil.serializeToFile(carInfo, AssetForCarInfomationActivity.this.buildCacheFileName());
        }
    }

    /**
     * Fired by the first row; it turns canEditImage on so rows and upload screens opened later are
     * editable, re-enables the controls and makes every existing row editable.
     */
    private ResetToEditableListener resetToEditableListener = new ResetToEditableListener() {
        @Override
        public void onResetToEditable() {
            canEditImage = true;
            rightButton.setEnabled(true);
            rightButton.setVisibility(View.VISIBLE);
            addCarLayout.setEnabled(true);
            existsCarRadio.setEnabled(true);
            carRadioGroup.setEnabled(true);
            noCarRadio.setEnabled(true);
            for (int i = 0; i < carLayout.getChildCount(); i++) {
                CarPropertyView carPropertyView = (CarPropertyView) carLayout.getChildAt(i);
                carPropertyView.makeEditable();
            }
        }
    };

}
