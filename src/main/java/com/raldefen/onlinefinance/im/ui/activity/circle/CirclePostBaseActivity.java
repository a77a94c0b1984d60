/*
 * Runs the screen for composing and publishing a circle post. The post type and payload come from
 * the saved state or the intent extras, and they select a panel that renders the type-specific
 * content and performs the actual send. The activity supplies that panel with the typed text, the
 * chosen location and the mentioned users. Two flags, panelOpen and emojiShowing, track whether
 * the soft keyboard or the emoji view occupies the bottom panel. Draft text is cached per account:
 * it is loaded at start, saved or cleared on exit, and deleted on submit. Location and visibility
 * choices come back as framework commands rather than activity results.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.MyLocationPoiSearchInfo;
import com.raldefen.onlinefinance.bean.ShareProjectBean;
import com.raldefen.onlinefinance.im.controller.http.circle.CircleController;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.activity.ChattingLocationSendActivity;
import com.raldefen.onlinefinance.im.ui.activity.MyFriendActivity;
import com.raldefen.onlinefinance.im.ui.activity.statistics.CirclePostStatistics;
import com.raldefen.onlinefinance.im.ui.view.ExpressView;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.new_im.util.ExpressionUtil;
import com.raldefen.onlinefinance.new_im.util.SoftKeyboardUtil;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;

/**
 * 发布说说的基类
 */
@ELayout(Layout = R.layout.activity_circle_post_base)
public class CirclePostBaseActivity extends BelvoRiaBaseActivity implements View.OnClickListener
        , View.OnTouchListener, SoftKeyboardUtil.OnSoftKeyBoardHideListener {
    public static final String GALLERY_BEAN_KEY = "galleryBean";
    public static final String OK_KEY = "ok";
    public static final String MURL_KEY = "murl";
    public static final String MFILE_KEY = "mfile";
    /**
     * A location whose title equals this string is labelled "我的位置" in showLocation instead of
     * showing the title itself.
     */
    public static final String HIDE_LOCATION_TITLE = "不显示位置";


    @EWidget(id = R.id.circle_message_position)
    private RelativeLayout positionLayout;
    @EWidget(id = R.id.circle_message_who_look)
    private RelativeLayout whoCanLookLayout;
    @EWidget(id = R.id.layoutMentionFriend)
    private RelativeLayout mentionLayout;
    @EWidget(id = R.id.biaoqingLayout)
    private RelativeLayout emojiLayout;

    private InputMethodManager inputMethodManager;

    private ShareProjectBean shareProject;
    private CircleController circleController;


    private BaseCircleItem postPanel;
    // 发布类型
    public static final int TYPE_SCROLL = 1; // 普通说说
    public static final int TYPE_SHARE_PROJECT = 2; // 分享理财项目
    public static final int TYPE_SHARE_LINK = 4;    // 分享链接
    /**
     * Uses the same layout as TYPE_SHARE_LINK but builds a CircleCommonShareItem instead of a
     * ShareLinkPanel.
     */
    public static final int TYPE_SHARE_LINK_ALT = 5;    // 分享链接
    /**
     * Request code that onRequestPermissionsResult matches to recognise the coarse-location
     * request made by checkLocationPermission.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 10003;
    @EWidget(id = R.id.titleView)
    private TitleView titleView;
    @EWidget(id = R.id.message_position_name)
    private TextView positionNameText;
    @EWidget(id = R.id.biaoqing)
    private TextView emojiButton;
    @EWidget(id = R.id.message_shifou_gongkai)
    private TextView publicityText;

    private MyLocationPoiSearchInfo locationInfo;
    @EWidget(id = R.id.expressView)
    private ExpressView expressView;
    private ExpressionUtil expressionUtil;
    private FinalBitmap bitmapLoader;
    @EWidget(id = R.id.layoutX)
    private ViewGroup contentContainer;
    private BitmapDisplayConfig displayConfig;
    @EWidget(id = R.id.circle_message_content)
    private EditText contentEdit;
    @EWidget(id = R.id.right_btn, parentId = R.id.titleView)
    private Button sendButton;
    /**
     * Payload read from the "object" extra; it is handed to the panel through setData for the
     * three share types and ignored for TYPE_SCROLL.
     */
    private Object mData;

    @EWidget(id = R.id.layoutAvatars)
    private LinearLayout avatarsLayout;
    @EWidget(id = R.id.circle_messageLayout)
    private LinearLayout messageLayout;

    private final int mentionLimit = 100;
    private boolean panelOpen = false;                        // 是否打开了弹出面板
    private boolean emojiShowing = false;                    // 是否正在显示emoji
    /**
     * Bottom edge of emojiLayout, captured only when the keyboard hides while the emoji view is
     * not showing; onSoftKeyBoardVisible later subtracts panelTop from it.
     */
    private int height = 0;
    /**
     * Top edge of emojiLayout, captured while the keyboard is open; height minus this value gives
     * the emoji-mode panel height.
     */
    private int panelTop = 0;
    /**
     * Replaced wholesale by the friend picker result for request 100, passed to that picker under
     * "users", and handed to the panel on send.
     */
    private ArrayList<UserInfo> mentionedUsers = new ArrayList<UserInfo>();
    private int postType = TYPE_SCROLL;

    /**
     * When savedInstanceState is non-null, type and payload are read from it and the intent is
     * ignored. If no extras exist at all, postType keeps TYPE_SCROLL and mData stays null. The
     * order matters: initViews needs postType to pick the panel, and loadData needs the panel and
     * expressionUtil that initViews creates.
     */
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        if (savedInstanceState != null) {
            postType = savedInstanceState.getInt("type");
            mData = savedInstanceState.getSerializable("object");
        } else {
            Bundle bd = getIntent().getExtras();
            if (bd != null) {
                postType = bd.getInt("type");
                mData = bd.getSerializable("object");
            }
        }
        publicityText.setText("公开");

        bitmapLoader = FinalBitmap.create(OnLineApplication.getContext());
        displayConfig = bitmapLoader.loadDefautConfig();
        // The same avatar drawable is used while a mentioned user's avatar loads and when the load
        // fails.
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
        initViews();
        bindListeners();
        loadData();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // 初始化controller
        circleController = new CircleController(mediatorName);

        // 初始化发布界面
        if (postType == TYPE_SCROLL) {
            // Only the share types receive mData. A postType that matches none of the four codes
            // leaves postPanel null.
            postPanel = new ScrollPostPanel(this, contentContainer,
                    R.layout.view_scrollview);
        } else if (postType == TYPE_SHARE_PROJECT) {
            // 分享理财项目
            postPanel = new CircleProjectShareItem(this, contentContainer,
                    R.layout.view_share_project_info);
            postPanel.setData(mData);
        } else if (postType == TYPE_SHARE_LINK) {
            // 分享链接
            postPanel = new ShareLinkPanel(this, contentContainer, R.layout.view_share_link);
            postPanel.setData(mData);
        } else if (postType == TYPE_SHARE_LINK_ALT) {
            // 分享链接
            postPanel = new CircleCommonShareItem(this, contentContainer, R.layout.view_share_link);
            postPanel.setData(mData);
        }

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText("发布");


        expressionUtil = new ExpressionUtil(this);
        // Routes emoji picked in expressView into the post text field.
        expressView.setEt(contentEdit);
        // Caps the post text at 1000 characters, including text restored from the draft cache.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
    }

    /**
     * 绑定listeners
     */
    private void bindListeners() {
        positionLayout.setOnClickListener(this);
        whoCanLookLayout.setOnClickListener(this);
        mentionLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        contentEdit.setOnClickListener(this);

        // Any touch-down on the message area runs onTouch, which closes both the keyboard and the
        // emoji panel.
        messageLayout.setOnTouchListener(this);
        // Registers this activity so that keyboard show and hide events reach
        // onSoftKeyBoardVisible.
        SoftKeyboardUtil.observeSoftKeyBoard(this, this);
        findViewById(R.id.btnBack).setOnClickListener(this);
    }

    /**
     * The panel restores its own content first; then the cached draft for this account, if
     * non-empty, is put back into the text field.
     */
    private void loadData() {
        // 加载用户的缓存数据
        if (postPanel != null) {
            postPanel.loadData();
        }

        String cacheText = AdvancedSP.getInstance().loadStringPref(getCacheKey(), "");
        if (!StringUtil.isEmpty(cacheText)) {
            expressionUtil.setText(contentEdit,cacheText);
            Editable editable = contentEdit.getText();
            if (editable != null) {
                // Places the cursor after the restored draft so further typing appends to it.
                contentEdit.setSelection(editable.toString().length());
            }
        }
    }

    @Override
    public void onClick(final View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.biaoqing:
                // Both branches leave panelOpen true, because either the emoji view or the
                // keyboard fills the panel. Only emojiShowing and the button icon flip between the
                // two modes.
                if (!emojiShowing) {
                    inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                    emojiShowing = true;
                    panelOpen = true;
                    expressView.setVisibility(View.VISIBLE);
                    v.setBackgroundResource(R.drawable.btn_skin_keyword_selector);
                } else {
                    inputMethodManager.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
                    expressView.setVisibility(View.GONE);
                    emojiShowing = false;
                    panelOpen = true;
                    v.setBackgroundResource(R.drawable.btn_biaoqing2_selector);
                }
                break;
            case R.id.circle_message_content:
                // 显示弹出面板
                if (!panelOpen) {
                    if (emojiShowing) {
                        expressView.setVisibility(View.GONE);
                        emojiShowing = false;
                    }
                    panelOpen = true;
                    emojiButton.setBackgroundResource(R.drawable.btn_biaoqing2_selector);
                    inputMethodManager.showSoftInputFromInputMethod(v.getWindowToken(), 0);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            emojiLayout.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                } else {
                    emojiLayout.setVisibility(View.GONE);
                    panelOpen = false;
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
            case R.id.circle_message_position:
                // On API 23 and above the location picker opens only if the permission is already
                // granted. Otherwise checkLocationPermission only requests it, and the user must
                // tap again after granting.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkLocationPermission()) {

                        // Type 1 is passed to the location picker. The chosen location comes back
                        // as command 5040, handled in onHandCommand.
                        intent = new Intent(CirclePostBaseActivity.this, ChattingLocationSendActivity.class).putExtra("type", 1);
                        startActivity(intent);
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(
                                    contentEdit.getWindowToken(), 0);
                        }
                    }
                } else {
                    intent = new Intent(CirclePostBaseActivity.this, ChattingLocationSendActivity.class).putExtra("type", 1);
                    startActivity(intent);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(
                                contentEdit.getWindowToken(), 0);
                    }
                }
                break;
            case R.id.circle_message_who_look:

                //谁可以看
                intent = new Intent(CirclePostBaseActivity.this, CircleWhoCanLookActivity.class);
                // The current visibility label is sent as the preselection. The new label returns
                // through commands 666005 to 666007, which overwrite publicityText.
                intent.putExtra("selected_type", publicityText.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.layoutMentionFriend:
                intent = new Intent(this, MyFriendActivity.class);
                intent.putExtra("type",
                        MyFriendActivity.DISPLY_TYPE.MULTIPLE_SELECT.getValue());
                intent.putExtra("users", mentionedUsers);
                // Request code 100 is matched in onNiWooActivityResult to read back the chosen
                // friends.
                startActivityForResult(intent, 100);
                break;
            case R.id.btnBack:
                confirmExit();
                break;
            case R.id.right_btn:
                String where = publicityText.getText().toString().trim();
                CirclePostStatistics statistics = CirclePostStatistics.getInstance();
                // A statistics event is recorded only for the three known labels; any other label
                // skips the event but still submits.
                if (where.equals("公开"))
                    statistics.onEvent("公开");
                else if (where.equals("我的好友"))
                    statistics.onEvent("我的好友");
                else if (where.equals("我的粉丝"))
                    statistics.onEvent("我的粉丝");
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 发布
     */
    private void submit() {
        if (postPanel.accepts(contentEdit.getText().toString())) {
            sendButton.setVisibility(View.GONE);

            // 清缓存
            AdvancedSP.getInstance().delStringPref(getCacheKey());
            // 执行发布
            postPanel.send(contentEdit.getText().toString(), locationInfo, mentionedUsers);
            // 返回ok给父页面
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 1001 is passed straight to the panel's onIntent; only 100 is handled by the
            // activity itself.
            if (requestCode == 1001) {
                // 将选中的图片传给post panel
                postPanel.onIntent(data);
            } else if (requestCode == 100) {
                // If the result lacks this extra, mentionedUsers becomes null and
                // refreshMentionedAvatars clears the avatar row.
                mentionedUsers = (ArrayList<UserInfo>) data.getSerializableExtra("MY_FRIEND_RETURN");
                refreshMentionedAvatars();
            }
        }

    }

    private void refreshMentionedAvatars() {
        // A null or empty mention list removes every avatar view and returns before any ids are
        // collected.
        if (mentionedUsers == null || mentionedUsers.size() == 0) {
            avatarsLayout.removeAllViews();
            return;
        }

        final int count = mentionedUsers.size();
        final int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = mentionedUsers.get(i).getmId();
        }

        showMentionedAvatars();
    }

    /**
     * Rebuilds the row from scratch each time, showing at most the first five mentioned users.
     * Each avatar is 34 dp square with a 4 dp left margin, so seven mentions show five avatars.
     * One LayoutParams object is shared by every avatar view.
     */
    private void showMentionedAvatars() {
        final int count = mentionedUsers.size();
        LinearLayout.LayoutParams params = new
                LinearLayout.LayoutParams(Tools.dip2px(34),
                Tools.dip2px(34));
        params.setMargins(Tools.dip2px(4), 0, 0, 0);
        avatarsLayout.removeAllViews();
        for (int i = 0; i < count && i < 5; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            bitmapLoader.display(imageView, mentionedUsers.get(i).getAvatar(), displayConfig);
            imageView.setLayoutParams(params);
            avatarsLayout.addView(imageView);
        }
    }

    /**
     * 处理地址回调
     */
    private void showLocation(Object locationData) {
        if (locationData != null) {
            locationInfo = (MyLocationPoiSearchInfo) locationData;
            if (HIDE_LOCATION_TITLE.equals(locationInfo.getTitle())) {
                positionNameText.setText("我的位置");
            } else if (!TextUtils.isEmpty(locationInfo.getTitle()) && !"[位置]".equals(locationInfo.getTitle())) {
                positionNameText.setText(locationInfo.getTitle());
            } else if (!TextUtils.isEmpty(locationInfo.getAddress())) {
                positionNameText.setText(locationInfo.getAddress());
                locationInfo.setTitle("");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        if (postPanel != null) {
            // The panel writes its own state into outState before the superclass saves the view
            // hierarchy.
            postPanel.onSaveInstanceState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (postPanel != null) {
            postPanel.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onPause() {
        // Hides the keyboard whenever the screen leaves the foreground.
        inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        super.onPause();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On touch-down, both panel flags are reset and the keyboard, the emoji view and
        // emojiLayout are all hidden; returning true consumes the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (expressView != null && contentEdit != null) {
                inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                emojiShowing = false;
                expressView.setVisibility(View.GONE);
                panelOpen = false;
                emojiLayout.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSoftKeyBoardVisible(boolean show, String softKeyboardHeight) {

        // softKeyboardHeight is not used; the panel size is derived from emojiLayout's own edges.
        // While typing, emojiLayout is set to 40 dp high and its top is recorded. In emoji mode
        // its height becomes height minus panelTop: for example, a recorded bottom of 1800 px and
        // top of 1000 px gives 800 px. The new height is written into the existing LayoutParams
        // object.
        if (show || emojiShowing) {
            emojiLayout.setVisibility(View.VISIBLE);
            panelOpen = true;
        } else {
            emojiLayout.setVisibility(View.GONE);
            emojiShowing = false;
            height = emojiLayout.getBottom();
            panelOpen = false;
        }

        // 面板打开且不是表情键盘，重置位置，使发送框悬浮在键盘上方
        if (panelOpen && !emojiShowing) {
            panelTop = emojiLayout.getTop();

            ViewGroup.LayoutParams layoutParams = emojiLayout.getLayoutParams();
            layoutParams.height = Tools.dip2px(40);
        } else if (panelOpen && emojiShowing) {
            ViewGroup.LayoutParams layoutParams = emojiLayout.getLayoutParams();

            layoutParams.height = height - panelTop;
        }
    }

    @Override
    public void onHandCommand(int cmdId, Object data) {
        super.onHandCommand(cmdId, data);
        switch (cmdId) {
            // The ids handled here match the list returned by registerReceiveCmdId. 5024 closes
            // the screen, 5040 carries the chosen location, and 666005 to 666007 all carry the new
            // visibility label as a String.
            case 5024:
                finish();
                break;
            case 5040:
                // 位置选择结果
                showLocation(data);
                break;
            case 666005:
                publicityText.setText((String) data);
                break;
            case 666006:
                publicityText.setText((String) data);
                break;
            case 666007:
                publicityText.setText((String) data);

                break;
            default:
                break;
        }
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        // When the panel reports isEditable for the current text, a confirmation dialog decides;
        // cancelling or dismissing it keeps the screen open. Otherwise the trimmed text is saved
        // as a draft, or the draft is deleted if the text is blank, and the screen closes.
        if (postPanel != null && postPanel.isEditable(contentEdit.getText().toString())) {
            DialogUtil.showTwoButtonDialog(this, null, "你确定要退出编辑吗?", "取消", "确定", exitConfirmListener);
        } else {
            String text = contentEdit.getText().toString().trim();
            if (!StringUtil.isEmpty(text)) {
                AdvancedSP.getInstance().saveStringPref(getCacheKey(), text);
            } else {
                AdvancedSP.getInstance().delStringPref(getCacheKey());
            }
            finish();
        }
    }

    private String getCacheKey() {
        // The draft key is per account: account id 42 gives "42_circle_text_cache".
        return AccountUtil.getInstance().getUser().getAccountId() + "_circle_text_cache";
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the title bar's back button.
        confirmExit();
    }

    private DialogUtil.OnNewConfirmListener exitConfirmListener = new DialogUtil.OnNewConfirmListener() {

        @Override
        public void dismissed() {

        }

        @Override
        public void cancel() {

        }

        @Override
        public void confirm(String input) {
            // Confirming exit saves or clears the draft exactly as confirmExit does on its direct
            // path, then finishes.
            String text = contentEdit.getText().toString().trim();
            if (!StringUtil.isEmpty(text)) {
                AdvancedSP.getInstance().saveStringPref(getCacheKey(), text);
            } else {
                AdvancedSP.getInstance().delStringPref(getCacheKey());
            }
            finish();
        }
    };

    @Override
    public int[] registerReceiveCmdId() {
        return new int[]{
                5024,
                5040,
                666005,
                666006,
                666007
        };
    }


    /**
     * Returns true only on API 23 and above with coarse location already granted. In the
     * not-granted case it starts the permission request and returns false. Below API 23 it returns
     * false without requesting anything.
     */
    private boolean checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_LOCATION_PERMISSION);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION: {
                // Only a result for exactly one permission is examined; a denial shows a dialog
                // pointing the user to the app settings.
                if (Build.VERSION.SDK_INT >= 23 && permissions.length == 1 && grantResults.length == 1) {
                    if (grantResults[0] !=
                            PackageManager.PERMISSION_GRANTED) {
                        showPermissionDialog("在设置-应用-示例应用-权限中开启位置信息权限，以正常使用位置共享、搜索等功能");
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void showPermissionDialog(String content) {
        new BelvoriaCommonDialog.Builder(this)
                .setContent(content)
                .setCancelText(getString(R.string.cancelBtn))
                .setConfirmText("去设置")
                .setTitle("权限申请")
                .setListener(new SimpleDialogCallback() {
                    @Override
                    public void onConfirmBtnClick() {
                        super.onConfirmBtnClick();
                        // Confirming opens this app's details page in the system settings; any
                        // failure to start that screen is caught and printed.
                        try {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                })
                .create()
                .show();
    }
}
