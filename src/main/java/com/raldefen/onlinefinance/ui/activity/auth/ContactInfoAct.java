/*
 * Lets the user view and edit a list of emergency contacts, each shown as a ContactView row inside
 * contactContainer, and submits them through AuthRequest. Starting state comes from the
 * saved-instance bundle or the launching intent extras. Rows are built only when onHandBack or
 * onException reports request code 303, from the returned list, a serialized cache file or fresh
 * empty entries. Row callbacks for the phone-book pick, relation choice and delete store the row
 * position in selectedIndex, so the later activity result or dialog choice reaches that same row.
 * Saving reads every row back into contacts and rejects a repeated phone number; a 304 result then
 * clears the cache and returns the list to the caller.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.service.ContactService;
import com.raldefen.onlinefinance.im.ui.activity.AddPhoneContactActivity;
import com.raldefen.onlinefinance.account.AuthRequest;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ObligateContactInfo;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.ItemSelectDialog;
import com.raldefen.onlinefinance.ui.activity.auth.listener.ContactCallback;
import com.raldefen.onlinefinance.ui.activity.auth.listener.OnContactionSelectListener;
import com.raldefen.onlinefinance.ui.activity.auth.view.ContactView;
import com.raldefen.onlinefinance.util.CacheUtil;
import com.belvoria.frame.localTask.AbsException;
import com.belvoria.frame.localTask.TaskManager;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人信息Act
 */
@ELayout(Layout = R.layout.activity_contact_info)
public class ContactInfoAct extends BelvoRiaBaseActivity implements View.OnClickListener, OnContactionSelectListener, ContactCallback,
        ItemSelectDialog.ItemSelectListener {
    /**
     * Bundle key used by both the intent extras and the saved state for whether the user has a
     * spouse; the same value is pushed into every ObligateContactInfo.
     */
    public static final String MARRIED_KEY = "married";
    public static final String CONTACTS_KEY = "contacts";
    public static final String IDENTITY_KEY = "typeIdentity";
    /**
     * Key for the flag that makes initView() blank the first contact's name and phone and reset
     * its relationship.
     */
    public static final String CHANGE_MARRY_KEY = "isChangeMarry";
    /**
     * Request code passed to AddPhoneContactActivity; the result is handed on to the waiting row
     * in onNiWooActivityResult.
     */
    public static final int REQUEST_ADD_CONTACT = 100;
    @EWidget(id = R.id.right_btn, parentId = R.id.titleView)
    private Button rightButton;
    @EWidget(id = R.id.addBtn)
    private Button addButton;
    @EWidget(id = R.id.container)
    private LinearLayout contactContainer;
    /**
     * Position of the row whose phone-book pick or relation dialog is pending; -1 means none, and
     * every reader checks it against the current child count before using it.
     */
    private int selectedIndex = -1;
    /**
     * Entries handed to the rows by addContactView; save() and onDestroy clear it and refill it
     * from each row's getBean().
     */
    private ArrayList<ObligateContactInfo> contacts;
    private AuthRequest controller;
    /**
     * When false, the add button is disabled, the save button is hidden, and each ContactView is
     * built with this flag.
     */
    private boolean canEdit = true;
    private boolean isCache = false;        //是否需要在退出时缓存联系人

    private boolean changeMarry = false;    //紧急联系人为配偶情况下是否有修改婚姻状态

    private boolean hasSpouse;
    /**
     * Passed to AuthRequest.setIdentity and to saveContacts.
     */
    private int identity;
    /**
     * Decides how many starting rows initView() builds and which relation choices onRelationClick
     * offers; only the values 1 and 3 are handled.
     */
    private int role;

    /**
     * Stores everything initView(View, Bundle) reads back, so a recreated activity keeps the
     * pending row index and the list; contacts is written only when non-null, and the restore path
     * then falls back to an empty list.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("index", selectedIndex);
        if (contacts != null) {
            outState.putSerializable(CONTACTS_KEY, contacts);
        }
        outState.putInt("identity", identity);
        outState.putInt("role", role);
        outState.putBoolean(CHANGE_MARRY_KEY, this.changeMarry);
        outState.putBoolean(MARRIED_KEY, hasSpouse);
        outState.putBoolean("IS_CAN_EDIT_IMAGE", canEdit);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Saved state takes precedence over the intent extras; the intent path never supplies
        // contacts, so a fresh start always begins with an empty list.
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt("index", -1);
            hasSpouse = savedInstanceState.getBoolean(MARRIED_KEY);
            contacts = (ArrayList<ObligateContactInfo>) savedInstanceState.getSerializable(CONTACTS_KEY);
            identity = savedInstanceState.getInt("identity");
            role = savedInstanceState.getInt("role");
            // The edit flag defaults to true in both paths, so a missing value means editable.
            canEdit = savedInstanceState.getBoolean("IS_CAN_EDIT_IMAGE", true);
            changeMarry = savedInstanceState.getBoolean(CHANGE_MARRY_KEY);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                hasSpouse = bundle.getBoolean(MARRIED_KEY);
                identity = bundle.getInt("identity");
                role = bundle.getInt("role");
                canEdit = bundle.getBoolean("IS_CAN_EDIT_IMAGE", true);
                changeMarry = bundle.getBoolean(CHANGE_MARRY_KEY);
            }
        }
        // Guarantees a non-null list for initView() and for save(), which synchronizes on it.
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        rightButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.common_save);
        // The progress stays up until onHandBack or onException dismisses it.
        showProgress("正在获取联系人数据...");
        controller = new AuthRequest(mediatorName);
        controller.setIdentity(identity);
        if (!canEdit) {
            addButton.setEnabled(false);
            rightButton.setVisibility(View.GONE);
        } else {
            addButton.setEnabled(true);
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the rows from contacts. An empty list gets a first entry whose relationship has id 1;
     * for role 3 with a spouse that entry is titled and named as the spouse. Roles 1 and 3 then
     * get a second blank entry, giving two rows. For any other role the entry is added to contacts
     * but no row is created.
     */
    private void initView() {
        if (contacts.size() < 1) {
            contactContainer.removeAllViews();
            ObligateContactInfo contactInfo = new ObligateContactInfo();
            ItemSelectVo vo = new ItemSelectVo();
            contactInfo.setRelationShip(vo);
            contactInfo.setHasSpouse(hasSpouse);
            contacts.add(contactInfo);
            vo.setId(1);
            if (role == 3) { //有配偶时第一个联系人为配偶，再添加另一个联系人
                if (hasSpouse) {//有配偶
                    vo.setName(getString(R.string.spouse));
                    addContactView(getString(R.string.spouse), contactInfo);
                } else {//无配偶
                    addContactView(null, contactInfo);
                }
                ObligateContactInfo contactInfo1 = new ObligateContactInfo();
                contacts.add(contactInfo1);
                addContactView(null, contactInfo1);
            } else if (role == 1) {
                addContactView(null, contactInfo);
                ObligateContactInfo contactInfo1 = new ObligateContactInfo();
                contacts.add(contactInfo1);
                addContactView(null, contactInfo1);
            }
        } else {
            // For a non-empty list, each entry gets one row and the current spouse flag.
            contactContainer.removeAllViews();
            for (int i = 0; i < contacts.size(); i++) {
                ObligateContactInfo contactInfo1 = contacts.get(i);
                contactInfo1.setHasSpouse(hasSpouse);
                //婚姻状态发生了改变时，清空第一个联系人的手机号和姓名
                if (i == 0 && changeMarry) {
                    contactInfo1.setName("");
                    contactInfo1.setTelephone("");
                    // Only an existing relationship is reset; an entry without one keeps its null
                    // relationship.
                    if (contactInfo1.getRelationShip() != null) {
                        contactInfo1.getRelationShip().setId(1);
                        //如果是已婚状态，紧急联系人关系为“配偶”，无论以前是什么状态
                        if (hasSpouse) {
                            contactInfo1.getRelationShip().setName("配偶");
                        } else {
                            contactInfo1.getRelationShip().setName("");
                        }
                    }
                }
                addContactView(null, contactInfo1);
            }
            // Pads the screen to two rows; a loaded list of one entry ends up with one extra blank
            // row.
            if (contactContainer.getChildCount() < 2) {
                ObligateContactInfo contactInfo1 = new ObligateContactInfo();
                contacts.add(contactInfo1);
                addContactView(null, contactInfo1);
            }
        }
    }

    /**
     * The row's index is the child count before it is added, so it equals the row's position (0,
     * 1, 2 … in insertion order). At most five rows are allowed: with four rows, adding one makes
     * the count 5 and hides the add button.
     */
    public void addContactView(String title, ObligateContactInfo contactInfo) {
        ContactView contactView = new ContactView(this, this.canEdit);
        contactView.setOnContactionSelectListener(this);
        contactView.setContactCallback(this);
        contactView.setTypeIdentity(this.role);
        contactView.setIndexAndTitle(contactContainer.getChildCount(), null, title);
        contactView.setBean(contactInfo);
        contactContainer.addView(contactView);
        if (contactContainer.getChildCount() >= 5) {
            addButton.setVisibility(View.GONE);
        }
    }

    /**
     * Remembers which row asked, then opens the phone-book picker with type_function 1; the pick
     * comes back through onNiWooActivityResult.
     */
    @Override
    public void onAddContact(int index) {
        this.selectedIndex = index;
        Bundle bundle = new Bundle();
        bundle.putInt("type_function", 1);
        changeViewForResult(AddPhoneContactActivity.class, bundle, REQUEST_ADD_CONTACT);
    }

    /**
     * Every result, whatever its request code, goes to the row at selectedIndex, and that row
     * reads the request code itself; an index past the current child count is ignored.
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (selectedIndex != -1 && contactContainer.getChildCount() > selectedIndex) {
            ContactView contactView = (ContactView) contactContainer.getChildAt(selectedIndex);
            contactView.onNiWooActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Removes only the view; contacts is rebuilt from the views in save() and onDestroy, so the
     * entry drops out there. The remaining rows are renumbered so each index again equals its
     * position: deleting row 1 of three turns the old row 2 into row 1.
     */
    @Override
    public void delete(int index) {
        if (contactContainer.getChildCount() > index) {
            contactContainer.removeViewAt(index);
        }
        for (int i = 0; i < contactContainer.getChildCount(); i++) {
            ContactView contactView = (ContactView) contactContainer.getChildAt(i);
            contactView.updateIndex(i);
        }
        // Falling below five rows brings the add button back.
        if (contactContainer.getChildCount() < 5) {
            addButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addBtn:
                // Keeps the same five-row limit that addContactView enforces.
                if (contactContainer.getChildCount() < 5) {
                    ObligateContactInfo contactInfo = new ObligateContactInfo();
                    contacts.add(contactInfo);
                    addContactView(null, contactInfo);
                    if (contactContainer.getChildCount() >= 5) {
                        addButton.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.right_btn:
                save();
                break;
        }
    }

    /**
     * Request code 303 carries the loaded list. A null or empty list switches to the cache file
     * named by buildCacheFileName() and sets isCache, so onDestroy writes the rows back if the
     * user leaves without saving. Request code 304 follows a successful save.
     */
    @Override
    public void onHandBack(Object handData, int requestCode) {
        super.onHandBack(handData, requestCode);
        dismissProgress();
        switch (requestCode) {
            case 303:
                this.contacts = (ArrayList<ObligateContactInfo>) handData;
                if (contacts == null || contacts.size() <= 0) {     //空数据或者错误的数据 尝试从缓存中读取
                    isCache = true;
                    if (CacheUtil.existFile(OnLineApplication.getContext(), buildCacheFileName())) {
                        contacts = (ArrayList<ObligateContactInfo>) CacheUtil.loadSerializeFile(buildCacheFileName());
                    }
                    if (contacts == null) {
                        contacts = new ArrayList<ObligateContactInfo>();
                    }
                }
                initView();
                break;
            case 304:
                // Restarts ContactService by stopping it and then starting it again.
                Intent contactIntent = new Intent(OnLineApplication.getContext(), ContactService.class);
                OnLineApplication.getContext().stopService(contactIntent);
                OnLineApplication.getContext().startService(contactIntent);

                showToast("保存成功");
                // Clearing isCache before finish() keeps onDestroy from writing the cache file
                // that the next line deletes.
                isCache = false;
                CacheUtil.deleteFile(OnLineApplication.getContext(), buildCacheFileName());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Returns the saved list to the caller under CONTACTS_KEY with RESULT_OK.
                bundle.putSerializable(CONTACTS_KEY, this.contacts);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * After a failed load (303), rows are still built from whatever contacts holds, so the user
     * can type contacts in by hand. Both request codes fall back to a default text when errorMsg
     * is empty, and a toast is shown for any request code.
     */
    @Override
    public void onException(int requestCode, int errorCode, String errorMsg, String returnCode) {
        super.onException(requestCode, errorCode, errorMsg, returnCode);
        dismissProgress();
        switch (requestCode) {
            case 303:
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "数据获取失败";
                }
                initView();
                break;
            case 304:
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "保存失败";
                }
                break;
        }
        showToast(errorMsg);
    }

    /**
     * 保存
     */
    public void save() {
        // `is` holds the result for the current row. The loop stops at the first row that fails
        // validateInput or repeats an earlier phone number, and contacts then holds the rows up to
        // and including that one.
        boolean is = true;
        if (controller == null) {
            controller = new AuthRequest(mediatorName);
        }
        synchronized (this.contacts) {
            contacts.clear();
            Map<String, ContactView> contactMap = new HashMap<>();
            for (int i = 0; i < contactContainer.getChildCount(); i++) {
                ContactView contactView = (ContactView) contactContainer.getChildAt(i);
                is = contactView.validateInput(true);
                this.contacts.add(contactView.getBean());
                // Duplicate check keyed by telephone: the first row with a number keeps it, and a
                // later row with the same number gets the "已填写" error.
                if (contactMap.get(contactView.getBean().getTelephone()) != null) {
                    contactView.showPhoneError(contactView.getBean().getTelephone() + "已填写");
                    contactView.setFocusable(true);
                    is = false;
                } else {
                    contactMap.put(contactView.getBean().getTelephone(), contactView);
                }
                //如果错误就跳出
                if (!is) {
                    break;
                }
            }
            contactMap.clear();
            // With every row valid, fewer than two rows (including zero) only shows a toast.
            // Otherwise saveContacts is sent, and the progress stays up until the 304 result or
            // its error.
            if (contacts.size() < 2 && is) {
                showToast("工薪族至少填写两个联系人");
            } else if (is) {
                showProgress("正在保存");
                controller.saveContacts(identity, this.contacts);
            }
        }
    }

    /**
     * Acts only when the load came back empty (isCache). Each row whose commitInput() returns true
     * is collected, and the list is serialized to the cache file on TaskManager's concurrent
     * runner; the success and failure callbacks do nothing.
     */
    @Override
    protected void onDestroy() {
        if (isCache) {
            this.contacts.clear();
            for (int i = 0; i < contactContainer.getChildCount(); i++) {
                ContactView contactView = (ContactView) contactContainer.getChildAt(i);
                if (contactView.commitInput()) {
                    this.contacts.add(contactView.getBean());
                }
            }
            TaskManager.getInstance().runInConcurrentTaskManager(this.contacts, new TaskManager.TaskRunnable() {
                @Override
                public void run(Object obj) throws AbsException {
                    saveCacheFile((ArrayList<ObligateContactInfo>) obj);
                }

                @Override
                public void success(Object obj) {
                    onSuccessList((ArrayList<ObligateContactInfo>) obj);
                }

                @Override
                public void fail(Object obj, AbsException e) {
                    onFailList((ArrayList<ObligateContactInfo>) obj, e);
                }


                public void onSuccessList(ArrayList<ObligateContactInfo> list) {

                }

                public void saveCacheFile(ArrayList<ObligateContactInfo> list) throws AbsException {
                    CacheUtil.serializeToFile(list, buildCacheFileName());
                }

                public void onFailList(ArrayList<ObligateContactInfo> list, AbsException e) {
                }
            });
        }
        super.onDestroy();
    }

    /**
     * Builds the relation choices for row index and opens ItemSelectDialog; the choice returns
     * through onItemSelected using selectedIndex. For role 3 with a spouse, row 0 is offered only
     * the spouse (id 3). Otherwise child and parent are offered only if no row already has them,
     * and the id-6 option is withheld from row 0. Example: role 1, one row already "child",
     * tapping row 0 offers parent(2), spouse(5), value3(3) and value4(4).
     */
    @Override
    public void onRelationClick(ItemSelectVo vo, int index) {
        this.selectedIndex = index;
        List<ItemSelectVo> contactTypeList = new ArrayList<>();
        if (contactContainer.getChildCount() > this.selectedIndex) {
            //如果是已婚用户，紧急联系人第一个，固定为配偶，不可以选择
            if (hasSpouse && index == 0 && role == 3) {
                contactTypeList.add(new ItemSelectVo(getString(R.string.spouse), 3, false));
                new ItemSelectDialog(0, ContactInfoAct.this).show(ContactInfoAct.this, R.string.selectContactPeople, contactTypeList);
            } else {
                //判断是否已有配偶，父母选项
                boolean hasParent = false;
                boolean hasChild = false;
                // This local shadows the field: in this branch it means some row already carries
                // the spouse name.
                boolean hasSpouse = false;
                for (int i = 0; i < contactContainer.getChildCount(); i++) {
                    ContactView contactView = (ContactView) contactContainer.getChildAt(i);
                    if (contactView.getBean() != null && contactView.getBean().getRelationShip() != null && !TextUtils.isEmpty(contactView.getBean().getRelationShip().getName())) {
                        String type = contactView.getBean().getRelationShip().getName();
                        if (getResources().getString(R.string.contactTypeValue1).equals(type)) {
                            hasChild = true;
                        } else if (getResources().getString(R.string.contactTypeValue2).equals(type)) {
                            hasParent = true;
                        } else if (getResources().getString(R.string.spouse).equals(type)) {          //配偶
                            hasSpouse = true;
                        }
                    }
                }
                if (!hasChild) {
                    contactTypeList.add(new ItemSelectVo(getString(R.string.contactTypeValue1), 1, false));
                }
                if (!hasParent) {
                    contactTypeList.add(new ItemSelectVo(getString(R.string.contactTypeValue2), 2, false));
                }

                // Spouse is offered with id 5 for role 1 only when no row has it yet.
                if (role == 1 && !hasSpouse) {
                    contactTypeList.add(new ItemSelectVo(getString(R.string.spouse), 5, false));
                }
                if (role == 3) {
                    contactTypeList.add(new ItemSelectVo(getString(R.string.contactTypeValue3), 3, false));
                    contactTypeList.add(new ItemSelectVo(getString(R.string.contactTypeValue4), 4, false));
                    contactTypeList.add(new ItemSelectVo(getString(R.string.contactTypeValue9), 5, false));
                    if (index != 0) {
                        contactTypeList.add(new ItemSelectVo(getString(R.string.contactTypeValue8), 6, false));
                    }
                } else if (role == 1) {
                    contactTypeList.add(new ItemSelectVo(getString(R.string.contactTypeValue3), 3, false));
                    contactTypeList.add(new ItemSelectVo(getString(R.string.contactTypeValue4), 4, false));
                    if (index != 0) {
                        contactTypeList.add(new ItemSelectVo(getString(R.string.contactTypeValue8), 6, false));
                    }
                }
                //对已选处理
                if (vo != null) {
                    // Marks the first option whose name equals the row's current relation as
                    // selected.
                    for (int i = 0; i < contactTypeList.size(); i++) {
                        if (contactTypeList.get(i).getName().equals(vo.getName())) {
                            contactTypeList.get(i).setSelected(true);
                            break;
                        }
                    }
                }
                new ItemSelectDialog(0, ContactInfoAct.this).show(ContactInfoAct.this, R.string.selectContactPeople, contactTypeList);
            }
        }
    }

    /**
     * Applies the choice to the row at selectedIndex; does nothing when that index is -1 or out of
     * range.
     */
    @Override
    public void onItemSelected(ItemSelectVo relationShip, int relationId, int index) {
        if (selectedIndex != -1 && contactContainer.getChildCount() > selectedIndex) {
            ContactView contactView = (ContactView) contactContainer.getChildAt(selectedIndex);
            contactView.setRelation(relationShip, relationId, index);
        }
    }

}
