/*
 * Lets the user say whether they own property and edit up to five house entries, then sends them
 * to the server as the "HouseInfo" auth item. The list `houseInfos` and the `HouseInfoView`
 * children of `houseContainer` are kept in step by index: adding, deleting and rebuilding touch
 * both. Data comes from saved state, the launching intent or, for an unfiled item, a cache file.
 * Saving goes through `AuthRequest`, whose reply for action 8003 reaches `onHandBack` or
 * `onException`. When the page was opened from the cache path and not saved, `onDestroy` writes
 * the current entries back to that cache on a background task.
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
import com.raldefen.onlinefinance.ui.activity.auth.bean.EstateInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.HouseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.view.HouseInfoView;
import com.raldefen.onlinefinance.util.CacheUtil;
import com.raldefen.onlinefinance.util.KeyBoardUtil;
import com.belvoria.frame.localTask.AbsException;
import com.belvoria.frame.localTask.TaskManager;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 补充房产信息
 */
@ELayout(Layout = R.layout.activity_hourse_information)
public class HouseAct extends BelvoRiaBaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, ItemActionListener, OnImageUploadListener {

    /**
     * Request code for the photo upload screen; its result comes back through
     * `onNiWooActivityResult` to the entry recorded in `selectedIndex`.
     */
    public static final int REQUEST_CODE_UPLOAD_HOUSE = 0x407;

    @EWidget(id = R.id.right_btn, parentId = R.id.titleView)
    Button saveBtn;

    @EWidget(id = R.id.addBtn)
    RelativeLayout addHouseLayout;
    /**
     * Sends the save request; built at the end of `loadArguments`, so it exists before any click
     * can reach `saveHouseInfos`.
     */
    private AuthRequest mediator;
    private ArrayList<HouseInfo> houseInfos;
    private boolean hasHouse;
    private int identity;
    private int role;
    private int authId;
    /**
     * Index of the entry whose photo screen is open, so the returned result goes to the right
     * child view; reset to -1 once a result arrives.
     */
    private int selectedIndex;
    /**
     * 编辑模式，更改此值
     */
    private boolean canEdit = true;
    /**
     * True when this item was never filled in; it enables the cache fallback and leaves both radio
     * buttons unchecked so the user must pick one.
     */
    private boolean isNotFiled;
    /**
     * Set only when the list had to come from the cache path; cleared after a successful save so
     * `onDestroy` does not overwrite the cache.
     */
    private boolean isCache = false;

    @EWidget(id = R.id.rGp)
    RadioGroup hasHouseRadioGroup;

    @EWidget(id = R.id.flagLeftTv)
    TextView flagLeftLabel;

    @EWidget(id = R.id.rd2)
    RadioButton noHouseRadio;

    @EWidget(id = R.id.rd1)
    RadioButton hasHouseRadio;
    @EWidget(id = R.id.container)
    LinearLayout houseContainer;

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        // Runs before the radio listener is attached below, so the `setChecked` calls inside it do
        // not fire `onCheckedChanged`.
        loadArguments(savedInstanceState);

        // `canEdit` has just been read from the extras, so the read-only state is applied after
        // loading rather than from the field's default.
        if (!canEdit) {
            saveBtn.setVisibility(View.GONE);
            hasHouseRadioGroup.setEnabled(false);
            addHouseLayout.setEnabled(false);
            noHouseRadio.setEnabled(false);
            hasHouseRadio.setEnabled(false);
            flagLeftLabel.setEnabled(false);
        } else {
            saveBtn.setVisibility(View.VISIBLE);
            saveBtn.setEnabled(true);
            hasHouseRadioGroup.setEnabled(true);
            addHouseLayout.setEnabled(true);
            noHouseRadio.setEnabled(true);
            hasHouseRadio.setEnabled(true);
        }

        hasHouseRadioGroup.setOnCheckedChangeListener(this);

        saveBtn.setOnClickListener(HouseAct.this);
        saveBtn.setText(getString(R.string.common_save));
        addHouseLayout.setOnClickListener(this);
    }

    private void loadArguments(Bundle savedInstanceState) {
        // Saved state wins over the launching intent; the intent extras are used only on first
        // creation.
        Bundle bundle = getIntent().getExtras();
        if (savedInstanceState == null) {
            savedInstanceState = bundle;
        }

        if (savedInstanceState != null) {
            houseInfos = (ArrayList<HouseInfo>) savedInstanceState
                    .getSerializable("houseInfo");
            identity = savedInstanceState.getInt("identity");
            authId = savedInstanceState.getInt("authId");
            isNotFiled = savedInstanceState.getBoolean("is_not_fileed", false);
            // Keeps the current value (true by default) when the key is absent.
            canEdit = savedInstanceState.getBoolean(
                    "IS_CAN_EDIT_IMAGE", canEdit);
            selectedIndex = savedInstanceState.getInt("selectedIndex", selectedIndex);
        }

        // 如果还未填写，读取缓存
        if (isNotFiled) {
            // The cache is tried only when nothing was passed in, so data handed in by the caller
            // is never replaced by cached data.
            if (houseInfos == null || houseInfos.size() <= 0) {
                isCache = true;
                if (CacheUtil.existFile(OnLineApplication.getContext(),
                        buildCacheFileName())) {
                    houseInfos = (ArrayList<HouseInfo>) CacheUtil
                            .loadSerializeFile(buildCacheFileName());
                }
            }
        }

        if (houseInfos == null || houseInfos.size() <= 0) {
            houseInfos = new ArrayList<HouseInfo>();
        }

        // A non-empty list means the user already has houses: the entry views are built and the
        // "has house" radio is checked.
        if (houseInfos.size() > 0) {
            hasHouse = true;
            initData();
        } else {
            addHouseLayout.setVisibility(View.GONE);
            hasHouse = false;
        }

        hasHouseRadio.setChecked(hasHouse);
        if (!hasHouse) {
            if (isNotFiled) {
                // 如果是未填写，不给选
                noHouseRadio.setChecked(false);
            } else {
                noHouseRadio.setChecked(true);
            }
        }

        mediator = new AuthRequest(mediatorName);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 保存数据
        if (houseInfos != null) {
            // Uses the same keys `loadArguments` reads, so a recreated activity restores the list,
            // ids, edit mode and pending upload index.
            outState.putSerializable("houseInfo", houseInfos);
            outState.putInt("identity", identity);
            outState.putInt("role", role);
            outState.putInt("authId", authId);
        }
        outState.putBoolean("is_not_fileed", isNotFiled);
        outState.putBoolean("IS_CAN_EDIT_IMAGE", canEdit);
        outState.putInt("selectedIndex", selectedIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // 有房产
            case R.id.rd1:
                hasHouse = true;
                initData();
                break;
            // 无房产
            case R.id.rd2:
                hasHouse = false;
                // Only the views are dropped here; `houseInfos` keeps its entries, and choosing
                // "has house" again rebuilds the views from it in `initData`.
                addHouseLayout.setVisibility(View.GONE);
                // 验证所有
                for (int i = 0; i < houseContainer.getChildCount(); i++) {
                    final HouseInfoView child = (HouseInfoView) houseContainer
                            .getChildAt(i);
                    child.validateHouse();
                }
                houseContainer.removeAllViews();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 添加房产
            case R.id.addBtn:
                addEmptyHouse();
                break;
            // 提交
            case R.id.right_btn:
                // Neither radio checked is only possible on the unfiled path, where
                // `loadArguments` leaves both unset.
                if (!noHouseRadio.isChecked() && !hasHouseRadio.isChecked()) {
                    showToast("请选择是否有房产");
                    break;
                } else if (hasHouse) {
                    // Entries are collected in view order; the first child whose `checkHouseInput`
                    // fails stops the loop and nothing is saved.
                    ArrayList<HouseInfo> houseInfos = new ArrayList<HouseInfo>();
                    boolean isCan = true;
                    for (int i = 0; i < houseContainer.getChildCount(); i++) {
                        HouseInfoView child = (HouseInfoView) houseContainer
                                .getChildAt(i);
                        // 不通过
                        if (!(isCan = child.checkHouseInput())) {
                            break;
                        }
                        // 通过
                        houseInfos.add(child.getHouseInfo());
                    }

                    if (isCan) {
                        // 通过
                        saveHouseInfos(houseInfos);
                    }
                    break;
                }
                // 没房产
                saveHouseInfos(null);
                break;

            default:
                break;
        }
    }

    private void initData() {
        // Clears old views first, so calling this again (e.g. re-checking "has house") does not
        // duplicate entries.
        houseContainer.removeAllViews();
        for (int index = 0; index < houseInfos.size(); index++) {
            HouseInfoView child = new HouseInfoView(this, index, canEdit);
            child.setHouseBean(houseInfos.get(index));
            child.setOnViewItemSelectListener(this);
            child.setOnUploadImageListener(this);
            houseContainer.addView(child);
        }

        // An empty list still shows one blank entry, which `addEmptyHouse` also appends to
        // `houseInfos`.
        if (houseInfos.size() < 1) {
            // 一个都没有 加载一个空白的
            addEmptyHouse();
        } else {
            updateAddButton();
        }
    }

    private void updateAddButton() {
        // Caps the list at five: with 5 entries the add button hides; after a delete leaves 4 it
        // shows again.
        if (houseInfos.size() >= 5) {
            addHouseLayout.setVisibility(View.GONE);
        } else {
            addHouseLayout.setVisibility(View.VISIBLE);
        }
    }

    private void addEmptyHouse() {
        // The new view's index is the current child count, so with 2 entries shown the new one
        // gets index 2 and matches its position in `houseInfos`.
        int currentIndex = houseContainer.getChildCount();
        HouseInfo item = new HouseInfo();
        houseInfos.add(item);
        HouseInfoView houseInfo = new HouseInfoView(this, currentIndex, canEdit);
        houseInfo.setOnViewItemSelectListener(this);
        houseInfo.setOnUploadImageListener(this);
        houseInfo.setHouseBean(item);
        houseContainer.addView(houseInfo);
        updateAddButton();
    }

    @Override
    public void select(int index) {

    }

    @Override
    public void onUploadImage(int index) {
        selectedIndex = index;
        Bundle bundle = new Bundle();

        // Existing photos are passed under "authList" only when the entry has at least one, so the
        // upload screen starts empty otherwise.
        final HouseInfo houseInfo = houseInfos.get(index);
        if (houseInfo != null && houseInfo.getPhoto() != null
                && houseInfo.getPhoto().size() > 0) {
            bundle.putSerializable("authList",
                    (Serializable) houseInfo.getPhoto());
        }
        bundle.putBoolean("IS_CAN_EDIT_IMAGE", canEdit);
        bundle.putInt("AuthId", authId);
        changeViewForResult(AuthInfoUploadHouseActivity.class, bundle,
                REQUEST_CODE_UPLOAD_HOUSE);
    }

    @Override
    public void delete(int index) {
        // Removes from both the view list and the data list at the same index, only when both are
        // long enough.
        if (houseContainer.getChildCount() > index
                && houseInfos.size() > index) {
            houseContainer.removeViewAt(index);
            houseInfos.remove(index);
        }

        // Renumbers the remaining views so their titles follow their new positions after the
        // removal.
        for (int i = 0; i < houseContainer.getChildCount(); i++) {
            HouseInfoView houseInfo = (HouseInfoView) houseContainer
                    .getChildAt(i);
            houseInfo.updateTitle(i);
        }

        updateAddButton();
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // The result is handed to the child view that started the upload, chosen by
        // `selectedIndex`.
        if (resultCode == RESULT_OK && data != null
                && houseContainer.getChildCount() > selectedIndex) {
            final HouseInfoView houseInfoView = (HouseInfoView) houseContainer
                    .getChildAt(selectedIndex);
            houseInfoView.onActivityResult(requestCode, resultCode, data);
        }
        selectedIndex = -1;
    }

    @Override
    public void onException(int action, int errorCode, String errorMsg,
            String desc) {
        super.onException(action, errorCode, errorMsg, desc);
        dismissProgress();
        switch (action) {
            // 8003 is the action this page's save reports under; an empty server message is
            // replaced by a generic "save failed" text.
            case 8003:
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "保存失败";
                }
                break;

            default:
                break;
        }
        showToast(errorMsg);
    }

    @Override
    public void onHandBack(Object obj, int action) {
        super.onHandBack(obj, action);
        dismissProgress();
        switch (action) {
            case 8003:
                // Calls `super.finish()` directly so the result intent set in `saveHouseInfos` is
                // kept instead of the overriding `finish()` replacing it.
                showToast("保存成功");
                isCache = false;
                super.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Every exit other than a successful save, including back, reports RESULT_OK with no
        // data.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * 保存
     */
    private void saveHouseInfos(ArrayList<HouseInfo> houses) {
        // 保存
        houseInfos = houses != null ? houses : new ArrayList<HouseInfo>();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        final EstateInfo estateInfo = new EstateInfo();
        // Both the result bundle and the request body get an empty list when there is no house,
        // never null.
        if (hasHouse && houses != null && houses.size() > 0) {
            bundle.putSerializable("houseInfo", houseInfos);
            estateInfo.setHouseInfo(houseInfos);
        } else {
            bundle.putSerializable("houseInfo", new ArrayList<HouseInfo>());
            estateInfo.setHouseInfo(new ArrayList<HouseInfo>());
        }
        intent.putExtras(bundle);
        // The result is set before the request, so it is already in place when `onHandBack`
        // finishes the page.
        setResult(RESULT_OK, intent);

        showProgress("正在保存数据...");
        // The server client id is the `identity` value from the extras, sent as text.
        final String clientId = String.valueOf(identity);

        mediator.saveAuthInfo(clientId,
                "HouseInfo", estateInfo);
    }

    @Override
    public void showNotify() {
        super.showNotify();
        KeyBoardUtil.hideInput(HouseAct.this, getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        // 缓存
        if (isCache) {

            boolean isChange = false;
            ArrayList<HouseInfo> houses = new ArrayList<HouseInfo>();
            for (int i = 0; i < houseContainer.getChildCount(); i++) {
                final HouseInfoView houseInfoView = (HouseInfoView) houseContainer
                        .getChildAt(i);
                // Each view's input is validated and read, so the cache reflects what is on
                // screen.
                houseInfoView.validateHouse();
                houses.add(houseInfoView.getHouseInfo());
            }

            for (HouseInfo houseInfo : houses) {
                // What is on screen replaces the list when some entry has photos, or has a house
                // value whose name is empty; e.g. one entry with 2 photos is enough.
                if (houseInfo.getPhoto() != null
                        && houseInfo.getPhoto().size() > 0) {
                    isChange = true;
                    break;
                }

                if (houseInfo.getHouseValue() != null
                        && TextUtils.isEmpty(houseInfo.getHouseValue()
                                .getName())) {
                    isChange = true;
                    break;
                }
            }

            if (isChange) {
                houseInfos = houses;
            }

            // Nothing is written for an empty list, so an earlier cache file is left as it is.
            if (houseInfos == null || houseInfos.size() <= 0) {
                super.onDestroy();
                return;
            }

            // The list is handed to the task as its argument and serialised off the main thread;
            // the success and fail callbacks do nothing.
            TaskManager.getInstance().runInConcurrentTaskManager(houseInfos, new TaskManager.TaskRunnable() {
                @Override
                public void run(Object ret) throws AbsException {
                    saveCacheFile((ArrayList<HouseInfo>) ret);
                }

                public void saveCacheFile(ArrayList<HouseInfo> object) throws AbsException {
                    CacheUtil.serializeToFile(object, buildCacheFileName());
                }

                @Override
                public void success(Object result) {
                    onSaveSucceeded((ArrayList<HouseInfo>) result);
                }

                public void onSaveSucceeded(ArrayList<HouseInfo> object) {
                }


                @Override
                public void fail(Object returnData, AbsException e) {
                    onSaveFailed((ArrayList<HouseInfo>) returnData, e);
                }

                public void onSaveFailed(ArrayList<HouseInfo> result, AbsException absException) {
                }
            });
        }
        super.onDestroy();
    }
}
