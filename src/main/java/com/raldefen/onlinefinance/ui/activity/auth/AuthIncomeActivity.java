/*
 * Edits up to five income entries for one identity type and saves them through AuthRequest.
 * Entries come from the restored state or else the launch extras. If none arrive, a per-user cache
 * file is read, and if that yields nothing, one blank entry is added. Saving validates every item,
 * sends the entries inside an EstateInfo, and finishes with RESULT_OK when reply 8003 comes back.
 * finish writes the entries to the cache when they did not come from the caller, and returns them
 * to the caller when they were passed in or saved.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.account.AuthRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.auth.bean.EstateInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.IncomeInfo;
import com.raldefen.onlinefinance.ui.activity.auth.view.AuthIncomeViewContainer;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.ResetToEditableListener;
import com.raldefen.onlinefinance.util.CacheUtil;
import com.raldefen.onlinefinance.util.KeyBoardUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;

@ELayout(Layout = R.layout.auth_income)
public class AuthIncomeActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * Result code checked in onNiWooActivityResult, where the returned photos are attached to the
     * item being edited.
     */
    public static final int REQUEST_PHOTO = 119;

    /** 身份类型 */
    private int identityType;

    private AuthRequest requestMediator;
	@EWidget(id = R.id.scrollView)
	private ScrollView scrollView;
	@EWidget(id = R.id.incomeContainer)
    private AuthIncomeViewContainer incomeContainer;
	private boolean canEditImage;
	@EWidget(id = R.id.btnAdd)
    private TextView addButton;
    private int auditStatus;//审核状态
	private int authId;
    private ArrayList<IncomeInfo> incomeInfos;
    public String cacheFileName = "incomeCacheFile";
    /**
     * Set only by the 8003 reply. It makes finish return the entries with RESULT_OK.
     */
    private boolean saveSucceeded = false;// 是否已经保存成功
    /** 是否使用本地缓存的数据 */
    private boolean loadedFromCache = false;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        String userName = "";
        if (OnLineApplication.getCurrentUser() != null) {
            userName = OnLineApplication.getCurrentUser().getUserId();
        }
        // Gives each user a separate draft file. For example, user id "u1" gives
        // "incomeCacheFileu1"; with no current user the base name is used.
        cacheFileName = cacheFileName + userName;
        init(arg0);
        requestMediator = new AuthRequest(mediatorName);
    }

    @SuppressWarnings("unchecked")
    private void init(Bundle bundle) {
        // Needs either a saved state or launch extras, since readArguments reads from the bundle
        // without a null check.
        readArguments(bundle);
        if (canEditImage) {
            Button button = (Button) findViewById(R.id.right_btn);
            button.setText("保存");
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(this);
        }
		// The container must be set up before any addIncome call below.
		incomeContainer.setup(canEditImage,scrollView,this,identityType);
        incomeContainer.setAuditStatus(auditStatus);// 设置审核状态

        // 设置置为可编辑查看状态时回调
        incomeContainer.setResetToEditableListener(resetToEditableListener);

        incomeContainer.setAuthId(authId);
        // Marks the session as cache-based whenever no entries were supplied, even if no cache
        // file exists, so finish will create the draft file.
        if (incomeInfos == null || incomeInfos.size() == 0) {
            loadedFromCache = true;
            //首先读取缓存的文件
            if (CacheUtil.existFile(this, cacheFileName)) {
                incomeInfos = (ArrayList<IncomeInfo>) CacheUtil.loadSerializeFile(cacheFileName);
            }
        }
        // 默认增加一个视图
        if (incomeInfos == null || incomeInfos.size() == 0) {
			incomeContainer.addIncome(null);
        }

		addButton.setOnClickListener(this);
        // In read-only mode the add button is hidden. resetToEditableListener can show it again.
        if (!canEditImage) {
			addButton.setVisibility(View.GONE);
        }
		//循环生成视图
        if (incomeInfos != null) {
            for (int i = 0; i < incomeInfos.size(); i++) {
				incomeContainer.addIncome(incomeInfos.get(i));
            }
        }

    }

    @SuppressWarnings("unchecked")
    private void readArguments(Bundle savedInstanceState) {
        // Restored state takes priority over the launch extras.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = this.getIntent().getExtras();
        }
        // Without the key, identityType keeps its current value, which is 0 on a new activity.
        identityType = bundle.getInt("identity", identityType);
        canEditImage = bundle.getBoolean("IS_CAN_EDIT_IMAGE", true);
        incomeInfos = (ArrayList<IncomeInfo>) bundle.getSerializable("incomeInfo");
		authId = bundle.getInt("authId");
        auditStatus = bundle.getInt("status", 0);
        // init sets this to true again when no entries were supplied, whatever the bundle says.
        loadedFromCache = bundle.getBoolean("loadedFromCache", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("authId", authId);
        outState.putInt("identity", identityType);
        // Copies each item's current input into its bean first, so unsaved typing survives
        // recreation.
        if (incomeContainer.getBeans() != null) {
            // The current edits in the container are saved.
            syncItemsBeforeSave();
            outState.putSerializable("incomeInfo", incomeContainer.getBeans());
        } else if (incomeInfos != null) {
            outState.putSerializable("incomeInfo", incomeInfos);
        }
        outState.putInt("status", auditStatus);
        outState.putBoolean("loadedFromCache", loadedFromCache);
        outState.putBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd://增加一个新的视图
                // Adding is allowed while there are fewer than five items, so five is the maximum.
                if (incomeContainer.getCount() < 5) {
                    incomeContainer.addIncome(null);
                } else {
                    ToastUtil.showToast("最多添加五项收入信息");
                }
                break;
            case R.id.right_btn:// 保存资料
                // Each item commits its input while it is checked. Checking stops at the first
                // invalid item, so the items after it are not committed.
                if (!validateAllItems()) {
                    ToastUtil.showToast("请检查必填项，填写完整才能保存！");
                    return;
                }
                EstateInfo estateInfo = new EstateInfo();
				estateInfo.setmIncomeAuthId(authId);
                estateInfo.setIncomeInfo(incomeContainer.getBeans());

                showProgress(null);
                // The identity type is sent as a string, with "IncomeInfo" naming the section
                // being saved.
                requestMediator.saveAuthInfo(identityType
                                + "", "IncomeInfo", estateInfo);

                break;
        }
    }

    @Override
    public void onHandBack(Object data, int requestCode) {
        super.onHandBack(data, requestCode);
        dismissProgress();
        switch (requestCode) {
            case 8003:
                ToastUtil.showToast("收入信息保存成功");
                saveSucceeded = true;//标记为已经保存成功
                // finish sets RESULT_OK again with an intent that carries the entries, because
                // saveSucceeded is now true.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onException(final int requstCode, final int code, final String exception) {
        this.dismissProgress();
        ToastUtil.showToast(exception);
    }

    /**
     * 对各个项进行操作的监听
     */
    private ResetToEditableListener resetToEditableListener = new ResetToEditableListener() {

        @Override
        public void onResetToEditable() {
            Button button = (Button) findViewById(R.id.right_btn);
            button.setText("保存");
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(AuthIncomeActivity.this);
			addButton.setVisibility(View.VISIBLE);
        }
    };

    private boolean validateAllItems() {
        // Returns false at the first item whose commitIfValid fails. An empty list counts as
        // valid.
        for (int i = 0; i < incomeContainer.getListViewItem().size(); i++) {
            if (!incomeContainer.getListViewItem().get(i).commitIfValid()) {
                return false;
            }
        }
        return true;
    }

    private void syncItemsBeforeSave() {
        for (int i = 0; i < incomeContainer.getListViewItem().size(); i++) {
            incomeContainer.getListViewItem().get(i).saveData();
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Photos under "COMMON_KEY" replace the photo list of the item being edited, and the item
        // is bound again to show them.
        if (requestCode == REQUEST_PHOTO && data != null) {
            ArrayList photos = (ArrayList) data
                    .getSerializableExtra("COMMON_KEY");
            if (photos == null) {
                return;
            }
            if (incomeContainer == null || incomeContainer.getActionItemIng() == null ||
                    incomeContainer.getActionItemIng().getIncomeInfo() == null) {
                return;
            }
            incomeContainer.getActionItemIng().getIncomeInfo().setPhoto(photos);
            incomeContainer.getActionItemIng().bindData();
        }
    }



    @Override
    public void showNotify() {
        super.showNotify();
        KeyBoardUtil.hideInput(AuthIncomeActivity.this, getWindow().getDecorView());
    }

    @Override
    public void finish() {
        // Drafts are written only in cache-based sessions, so entries supplied by the caller never
        // overwrite the user's cached draft.
        if (loadedFromCache) {
            if (incomeContainer.getBeans() != null) {
                syncItemsBeforeSave();
                CacheUtil.serializeToFile(incomeContainer.getBeans(), cacheFileName);
            }
        }
        // True only when the caller supplied a non-empty list.
        boolean hasSavedInstance = !loadedFromCache && incomeInfos != null && incomeInfos.size() > 0;
        if (hasSavedInstance || saveSucceeded) {//表示已经保存过了或者保存成功了，直接返回。
            Intent intent = getIntent();
            // Reuses the launch intent, so its other extras go back to the caller along with the
            // current entries.
            intent.putExtra("incomeInfo", incomeContainer.getBeans());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
