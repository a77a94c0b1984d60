/*
 * Runs the add-friends screen: keyword search, showing the user's own QR code, and entries for
 * scanning, phone contacts, nearby people and inviting friends by share. A search goes from the
 * edit box or search icon through doSearch to SearchController, and the answer comes back through
 * onHandBack, which passes it to showSearchResult to parse and open the result list. Tapping the
 * ID text builds a QrCodeMd, renders the QR bitmap on a child thread into the static
 * QrCodeDialog.qrBitmap, then shows the dialog from the main thread. On API 23 and up, the scan,
 * contacts and nearby entries first pass a runtime permission check, and denials come back through
 * onRequestPermissionsResult. The invite entry opens MyShareDialog with mShares, and the chosen
 * platform calls back into share().
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.SocialShareBaseActivity;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.controller.http.SearchController;
import com.raldefen.onlinefinance.im.model.QrCodeMd;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.share.MyShareDialog;
import com.raldefen.onlinefinance.share.ShareBusinessBean;
import com.raldefen.onlinefinance.share.SharePlatForm;
import com.raldefen.onlinefinance.share.ShareUtils;
import com.raldefen.onlinefinance.share.SocialShare;
import com.raldefen.onlinefinance.ui.activity.QRScanActivity;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.ui.dialog.QrCodeDialog;
import com.raldefen.onlinefinance.util.DeviceTools;
import com.raldefen.onlinefinance.util.KeyBoardUtil;
import com.raldefen.onlinefinance.util.QrUtils;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.Utils;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.interf.ThreadCallBack;
import com.belvoria.frame.util.ThreadUtils;
import com.belvoria.util.log.Logs;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and as the MyShareCallback for the invite dialog,
 * so share() is reached only through MyShareDialog.
 */
public class AddFriendsActivity extends SocialShareBaseActivity implements View.OnClickListener,
        MyShareDialog.MyShareCallback {

    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult switches on the same
     * values, so each pair must stay equal.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 10000;
    private static final int PERMISSION_REQUEST_CONTACTS = 10002;
    private static final int PERMISSION_REQUEST_LOCATION = 10003;
    private ImageView searchIcon;
    private RelativeLayout richScanLayout;// 扫一扫
    private RelativeLayout phoneContactLayout;// 手机联系人
    private RelativeLayout friendsLayout;  //邀请好友
    private RelativeLayout nearbyLayout;  //附近的人
    private EditText searchEditText;
    private TextView myIdText;
    private ImageView clearIcon;
    /**
     * Platform key to enabled flag handed to MyShareDialog; the keys are the same strings share()
     * compares against platform.platForm.
     */
    private HashMap<String, Boolean> mShares;

    /**
     * Created lazily on the first real search and reused afterwards.
     */
    private SearchController searchController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        // mShares is filled before any view exists, and listeners are attached only after
        // initViews has assigned every view field; setListener would hit null fields if run
        // earlier.
        initShares();
        initViews();
        setListener();

    }

    private void initViews() {
        searchIcon = (ImageView) findViewById(R.id.ivSearch);
        searchEditText = (EditText) findViewById(R.id.etSearchKeyword);
        myIdText = (TextView) findViewById(R.id.niwooScan);
        clearIcon = (ImageView) findViewById(R.id.imgClear);
        phoneContactLayout = (RelativeLayout) findViewById(R.id.rlPhoneContact);
        richScanLayout = (RelativeLayout) findViewById(R.id.rlRichScan);
        friendsLayout = (RelativeLayout) findViewById(R.id.rlFriends);
        nearbyLayout = (RelativeLayout) findViewById(R.id.rl_nearby);
        // The account id is read once at creation, so the label keeps that value for the life of
        // the activity.
        myIdText.setText("我的云帆号：" + AccountUtil.getInstance().getUser().getAccountId());
        myIdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQrCode();
            }
        });
    }

    private void showQrCode() {
        // 弹出二维码
        UserBasicInfoResponseBean userBean = OnLineApplication.getContext()
                .getUserBasicInfo();
        // Without profile data or a nickname it returns silently, with no progress indicator and
        // no toast.
        if (userBean == null || TextUtils.isEmpty(userBean.getNickName())) {
            return;
        }
        final QrCodeMd qrCodeMd = new QrCodeMd();
        qrCodeMd.businessId = AccountUtil.getInstance().getUser().getAccountId();
        qrCodeMd.avatorUrl = userBean.getHeadImage();
        qrCodeMd.nickName = userBean.getNickName();
        // The payload fields are filled on the main thread, and the same object is handed to the
        // child thread as its entity and later to the dialog.
        qrCodeMd.type = 2;

        // This progress indicator is dismissed in every main-thread callback posted from doTask,
        // on both success and failure.
        showProgress("正在准备二维码");

        ThreadUtils.getInstance().runChildThread(
                new ThreadCallBack<QrCodeMd>() {
                    @Override
                    public void prepareTask(QrCodeMd entity) {
                    }

                    // 将头像裁成带白色描边的圆角图
                    private Bitmap toRoundBmp(Bitmap bmp) {
                        // Takes its size from the avater drawable and uses that drawable only for
                        // its width and height.
                        Bitmap border = BitmapFactory.decodeResource(OnLineApplication
                                .getContext().getResources(), R.drawable.avater);

                        // The avatar is stretched to the frame size without keeping its aspect
                        // ratio; for example, a 400x300 photo and a 120x120 frame give a 120x120
                        // image.
                        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bmp, border.getWidth(), border.getHeight(), true);
                        final Bitmap output = Bitmap.createBitmap(border.getWidth(),
                                border.getHeight(), Bitmap.Config.ARGB_8888);
                        final Canvas canvas = new Canvas(output);
                        canvas.drawARGB(0, 0, 0, 0);
                        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        final Rect rect = new Rect(0, 0, border.getWidth(),
                                border.getHeight());
                        final RectF rectF = new RectF(0, 0, border.getWidth(),
                                border.getHeight());

                        paint.setAntiAlias(true);
                        paint.setFilterBitmap(true);
                        paint.setDither(true);
                        canvas.drawARGB(0, 0, 0, 0);
                        canvas.drawRoundRect(rectF, Tools.dip2px(5.0F),
                                Tools.dip2px(5.0F), paint);

                        // SRC_IN keeps the avatar pixels only where the rounded rectangle was
                        // drawn just before, so the corners stay transparent; the mask has to be
                        // drawn first for this to work.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        // Source and destination are the same full rectangle because the bitmap
                        // was already scaled to the output size.
                        canvas.drawBitmap(scaleBitmap, rect, rect, paint);

                        // A separate paint has no xfermode, so the white outline is drawn normally
                        // over the clipped avatar instead of being masked.
                        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);

                        paint2.setAntiAlias(true);
                        paint2.setFilterBitmap(true);
                        paint2.setDither(true);
                        paint2.setColor(Color.WHITE);
                        paint2.setStyle(Paint.Style.STROKE);
                        // The stroke is centred on the rectangle's edge, so about half its width
                        // falls outside the bitmap and is cut off.
                        paint2.setStrokeWidth(OnLineApplication.getContext().getResources().getDimension(R.dimen.dip2));
                        canvas.drawRoundRect(rectF, Tools.dip2px(5.0F),
                                Tools.dip2px(5.0F), paint2);
                        return output;
                    }

                    @Override
                    public void doTask(QrCodeMd entity) {
                        try {
                            Bitmap head = null;
                            FinalBitmap fb = FinalBitmap
                                    .create(getApplicationContext());

                            // The cache is consulted only for a non-empty URL; otherwise head
                            // stays null and the later fallbacks decide.
                            if (!StringUtil.isEmpty(entity.avatorUrl)) {
                                head = fb.getBitmapFromCache(entity.avatorUrl);
                            }
                            try {
                                // A download is tried only on a cache miss and only for http or
                                // https URLs; any other value skips straight to the default
                                // avatar.
                                if (head == null && entity.avatorUrl != null
                                        && (entity.avatorUrl.startsWith("http://") || entity.avatorUrl.startsWith("https://"))) {
                                    URL url = new URL(entity.avatorUrl);
                                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                                    try {
                                        InputStream in = connection.getInputStream();
                                        try {
                                            head = BitmapFactory.decodeStream(in);
                                        } finally {
                                            in.close();
                                        }
                                    } finally {
                                        connection.disconnect();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Also covers a cached bitmap that has already been recycled, which
                            // cannot be drawn.
                            if (head == null || head.isRecycled()) {
                                head = BitmapFactory.decodeResource(OnLineApplication
                                        .getContext().getResources(), R.drawable.avater);
                            }

                            head = toRoundBmp(head);

                            // Cleared first, so if QR creation throws, the field is left null
                            // rather than holding the previous code.
                            QrCodeDialog.qrBitmap = null;
                            // The logo is the rounded avatar, and the encoded text is whatever
                            // entity.createJSONData() returns; the side length comes from the
                            // dip200 dimension.
                            QrCodeDialog.qrBitmap = QrUtils
                                    .createTwoDsByLogo(head, entity.createJSONData(),
                                            (int) OnLineApplication.getContext().getResources().getDimension(R.dimen.dip200));
                            // Only the rounded copy is recycled, and only after QR creation,
                            // because createTwoDsByLogo still reads it.
                            head.recycle();
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                    // A null result from QrUtils ends with the same failure toast
                                    // as an exception.
                                    if (QrCodeDialog.qrBitmap != null) {
                                        try {
                                            new QrCodeDialog(AddFriendsActivity.this, qrCodeMd).show();
                                        } catch (Exception e) {
                                            Logs.logE(e);
                                            showToast(R.string.qr_create_fail);
                                        }
                                    } else {
                                        showToast(R.string.qr_create_fail);
                                    }
                                }
                            });


                        } catch (Exception e) {
                            Logs.logE(e);
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                    showToast(R.string.qr_create_fail);
                                }
                            });
                        }

                    }

                    @Override
                    public void endTask(QrCodeMd entity) {
                    }

                }, qrCodeMd);
    }

    private void initShares() {
        // LinkedHashMap keeps insertion order, so iterating it yields the platforms in the order
        // written below.
        mShares = new LinkedHashMap<String, Boolean>();
        mShares.put("WEIXIN_FRIEND", true);
        mShares.put("WEIXIN_FRIEND_CIRCLE", true);
        mShares.put("wei_bo", true);
        mShares.put("qq", true);
        mShares.put("qqzone", true);
        // "SMS" matches none of the named branches in share() and is handled by its final else.
        mShares.put("SMS", true);
    }

    private void setListener() {
        searchIcon.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        richScanLayout.setOnClickListener(this);
        phoneContactLayout.setOnClickListener(this);
        friendsLayout.setOnClickListener(this);
        nearbyLayout.setOnClickListener(this);

        // Sets the keyboard's action key to search, which the listener below checks for.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean isSearch = false;
                // Both this listener and the search icon trim the text, so input made only of
                // spaces never starts a search.
                String data = searchEditText.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        && !StringUtil.isEmpty(data)) {
                    doSearch(data);
                    isSearch = true;
                }
                // Returning false for other actions, or for empty text, leaves the editor to
                // handle the key in its default way.
                return isSearch;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while there is text; the clear click's
                // setText("") comes back through here and hides it.
                String txt = s.toString();
                if (txt.length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.GONE);
                }
            }
        });

    }

    private void doSearch(String data) {
        // This exact keyword shows a toast and returns without a network request or progress
        // indicator.
        if ("_MAX911_".equals(data)) {
            // 调试用：显示自己的IMID
            showToast("IMID:" + AccountUtil.getInstance().getUser().getAccountId());
        } else if (!StringUtil.isEmpty(data)) {

            if (searchController == null) {
                searchController = new SearchController(mediatorName);
            }
            // The progress indicator shown here is dismissed in onHandBack, which dismisses it for
            // any callback key.
            showProgress(null);
            searchController.searchUser(data);
        }
    }

    /**
     * The search icon and the keyboard search action both end in doSearch with the same trimmed
     * text.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ivSearch:
                doSearch(searchEditText.getText().toString().trim());
                break;
            case R.id.imgClear:
                searchEditText.setText("");
                break;
            case R.id.rlPhoneContact:  //  手机联系人
                // On API 23 and up, the contacts screen opens only if permission was already
                // granted; otherwise a request is made and the user has to tap again, because the
                // permission result does not navigate.
                if(Build.VERSION.SDK_INT>=23){
                    if(checkContactsPermission()){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type_function", 2);
                    changeView(AddPhoneContactActivity.class, bundle);
                    }
                    return;
                }else{
                    // Below API 23 the decision is left to DeviceTools.isRedContacts, and nothing
                    // opens when it returns false.
                    boolean isRead = DeviceTools.isRedContacts(this, true);
                    if (isRead) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type_function", 2);
                        changeView(AddPhoneContactActivity.class, bundle);
                    }
                }
                break;
            case R.id.rlRichScan:   //扫一扫
                if(Build.VERSION.SDK_INT>=23){
                    if(checkCameraPermission()){
                    changeView(QRScanActivity.class);
                    }
                    return;
                }else{
                    // Below API 23 a camera probe replaces the permission check; if it fails, the
                    // dialog's confirm button opens the general system settings, not this app's
                    // details page.
                    if (Utils.cameraIsCanUse()) {
                        changeView(QRScanActivity.class);
                    } else {
                        new BelvoriaCommonDialog.Builder(AddFriendsActivity.this)
                                .setTitle("无权限访问相机权限")
                                .setContent("在设置-应用-云帆财富-权限中开启相机权限，以正常使用扫一扫功能。")
                                .setConfirmText(getString(R.string.known_it))
                                .setListener(new SimpleDialogCallback() {
                                    @Override
                                    public void onConfirmBtnClick() {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_SETTINGS);
                                        context.startActivity(intent);
                                    }
                                }).create().show();
                    }
                    break;
                }
            case R.id.rlFriends:
                // this is passed both as the context and as the callback, so picking a platform
                // calls share() on this activity.
                MyShareDialog shareDialog = new MyShareDialog(this, this, mShares);
                shareDialog.setCanceledOnTouchOutside(true);
                shareDialog.setGravity(Gravity.BOTTOM);
                shareDialog.isShowCancle(true);
                shareDialog.isShowTitle(false);
                // The dialog width is set to the full screen width in pixels.
                shareDialog.setAttribute(Tools.getScreenPixelsWidth(this), 0);
                shareDialog.show();
                break;
            case R.id.rl_nearby:  //附近的人
                // Nearby needs a logged-in user with a non-empty user id; otherwise the login flow
                // starts.
                if(OnLineApplication.getUser_2()!=null && !TextUtils.isEmpty(OnLineApplication.getUser_2().getUserId())) {
                    if(Build.VERSION.SDK_INT>=23){
                        if(checkLocationPermission()){
                        startActivity(new Intent(OnLineApplication.getContext(), NearbyActivity.class));
                        }
                    }else {
                        startActivity(new Intent(OnLineApplication.getContext(), NearbyActivity.class));
                    }
                }else {
                    gotoLogin();
                }
                // The tracking event is recorded on every tap, whether the screen opens, a
                // permission is requested or login is shown.
                PointTracker.track("发现-附近","2",null);
                break;
            default:
                break;
        }
    }

    /**
     * Three cases show the same no-match dialog: an empty string, text that fails JSON parsing,
     * and both arrays missing or empty. For example, {"user":[]} gives the dialog, while
     * {"user":[],"group":[{}]} opens the result list.
     */
    private void showSearchResult(String data) {
        if (StringUtil.isEmpty(data)) {
            BelvoriaCommonDialog.Builder dialog = new BelvoriaCommonDialog.Builder(AddFriendsActivity.this);
            dialog.setTitle("提示")
                    .setContent("没有符合的好友、群组")
                    .setConfirmText("确定")
                    .setListener(new SimpleDialogCallback() {
                        @Override
                        public void onConfirmBtnClick() {
                            super.onConfirmBtnClick();
                        }
                    })
                    .create()
                    .show();
            return;
        }

        try {
            // Parsing only decides whether to open the list; the raw string, not the parsed
            // object, is passed on.
            JSONObject obj = new JSONObject(data);
            JSONArray users = obj.optJSONArray("user");
            JSONArray groups = obj.optJSONArray("group");

            // A missing key and an empty array count the same, since optJSONArray returns null
            // when a key is absent.
            if ((users == null || users.length() == 0)
                    && (groups == null || groups.length() == 0)) {
                BelvoriaCommonDialog.Builder dialog = new BelvoriaCommonDialog.Builder(AddFriendsActivity.this);
                dialog.setTitle("提示")
                        .setContent("没有符合的好友、群组")
                        .setConfirmText("确定")
                        .setListener(new SimpleDialogCallback() {
                            @Override
                            public void onConfirmBtnClick() {
                                super.onConfirmBtnClick();
                            }
                        })
                        .create()
                        .show();
                return;
            }
        } catch (Exception e) {

            BelvoriaCommonDialog.Builder dialog = new BelvoriaCommonDialog.Builder(AddFriendsActivity.this);
            dialog.setTitle("提示")
                    .setContent("没有符合的好友、群组")
                    .setConfirmText("确定")
                    .setListener(new SimpleDialogCallback() {
                        @Override
                        public void onConfirmBtnClick() {
                            super.onConfirmBtnClick();
                        }
                    })
                    .create()
                    .show();
            return;
        }

        // The result screen gets the unchanged JSON text under the "listData" key.
        Bundle bundle = new Bundle();
        bundle.putString("listData", data);
        changeView(SearchResultListActivity.class, bundle);
    }

    /**
     * The base class handles the callback first, then progress is dismissed for every key,
     * including ones this switch ignores.
     */
    @Override
    public void onHandBack(Object response, int key) {
        super.onHandBack(response, key);
        dismissProgress();
        switch (key) {
            // Only key 8011 is handled; its response is cast to String, and a null response just
            // closes the progress indicator.
            case 8011:
                if (response != null)
                    showSearchResult((String) response);
                break;
            default:
                break;
        }
    }

    @Override
    public void share(SharePlatForm platform, ShareBusinessBean business) {
        List<ShareBusinessBean> listbusiness = new ArrayList<ShareBusinessBean>();
        ShareBusinessBean shareBean = new ShareBusinessBean();
        shareBean.mShareContent = "不仅轻松赚钱，还能广结人脉，推荐您下载首个移动社交金融产品——云帆财富（ 下载地址: http://www.yunfan-app.example/app.html ），快来下载体验吧";
        shareBean.contentType = 1;
        listbusiness.add(shareBean);
        // When not logged in, nothing is shared and no message is shown.
        if (OnLineApplication.isLoginSuccess()) {
            if ("WEIXIN_FRIEND_CIRCLE"
                    .equals(platform.platForm)) {
                // Both keys containing WEIXIN check the client first and call shareWeiChat with a
                // final boolean that is true only for the circle key.
                if (ShareUtils.getIntance().isWXAppInstalledAndSupported(this, getWXAPI()) == false) {
                    showToast("没有安装微信客户端");
                } else {
                    ShareUtils.getIntance().shareWeiChat(listbusiness.get(0),
                            getWXAPI(), this, true);
                }
            } else if ("WEIXIN_FRIEND"
                    .equals(platform.platForm)) {
                if (ShareUtils.getIntance().isWXAppInstalledAndSupported(this, getWXAPI()) == false) {
                    showToast("没有安装微信客户端");
                } else {
                    ShareUtils.getIntance().shareWeiChat(listbusiness.get(0),
                            getWXAPI(), this, false);
                }
            } else if ("wei_bo"
                    .equals(platform.platForm)) {
                // This branch passes the whole list, while the others pass only its first element.
                ShareUtils.getIntance().shareWeiBo(listbusiness,
                        getWeiboAPI(), this);
            } else if ("qqzone".equals(platform.platForm)) {
                // "qqzone" and "qq" make identical calls; both use the shared listener field for
                // the result.
                ShareUtils.getIntance().shareToQQ(listbusiness.get(0),
                        getTencentAPI(), listener, this);
            } else if ("qq".equals(platform.platForm)) {
                ShareUtils.getIntance().shareToQQ(listbusiness.get(0),
                        getTencentAPI(), listener, this);
            } else {
                // 系统的短信分享
                SocialShare socialShare = new SocialShare(getSocialService());
                socialShare.share(this, platform,
                        listbusiness.get(0));
            }

        }
    }
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the object from getTencentAPI(), which the qq and
        // qqzone branches share through, so that their results reach it.
        getTencentAPI().onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard when the screen stops, so it does not stay open over the next
        // screen.
        KeyBoardUtil.hidenKeyBoard(searchEditText, this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA:
                // A dialog appears only when exactly one permission was asked for and it was
                // denied; granting does nothing, and the user taps the entry again.
                if (Build.VERSION.SDK_INT >= 23
                        && permissions.length == 1
                        && grantResults.length == 1
                        && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    showPermissionDialog("在设置-应用-云帆财富-权限中开启相机权限，以正常使用扫一扫功能");

                }
                // The camera case returns and the contacts case breaks; both end the method. The
                // location code and any other code reach the default case, which shows nothing.
                return;
            case PERMISSION_REQUEST_CONTACTS:
                if (Build.VERSION.SDK_INT >= 23
                        && permissions.length == 1
                        && grantResults.length == 1
                        && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    showPermissionDialog("在设置-应用-云帆财富-权限中开启通讯录权限，以正常使用联系人查找功能");

                }
                break;
            default:
                return;

        }
    }

    /**
     * Returns true only when the permission is already granted; otherwise it starts a request and
     * returns false. Below API 23 it also returns false, but callers invoke it only on 23 and up.
     */
    private boolean checkContactsPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasReadContactsPermission = checkSelfPermission(Manifest.permission.READ_CONTACTS);
            if (hasReadContactsPermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                    PERMISSION_REQUEST_CONTACTS);
            return false;
        }
        return false;
    }

    /**
     * Follows the same pattern as the contacts check, with the camera permission and request code.
     */
    private boolean checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    PERMISSION_REQUEST_CAMERA);
            return false;
        }
        return false;
    }

    /**
     * Follows the same pattern for coarse location; its request result is not acted on in
     * onRequestPermissionsResult.
     */
    private boolean checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasCameraPermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    PERMISSION_REQUEST_LOCATION);
            return false;
        }
        return false;
    }

    /**
     * The confirm button opens this package's application details page, where the user can grant
     * the denied permission by hand.
     */
    private void showPermissionDialog(String content) {
        new BelvoriaCommonDialog.Builder(AddFriendsActivity.this)
                .setContent(content)
                .setCancelText(getString(R.string.cancelBtn))
                .setConfirmText("去设置")
                .setTitle("权限申请")
                .setListener(new SimpleDialogCallback() {
                    @Override
                    public void onConfirmBtnClick() {
                        super.onConfirmBtnClick();
                        try {
                            Intent intent = new Intent();
                            // The settings screen is started in a new task, and Throwable is
                            // caught so that a missing settings activity does not crash the app.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The string is the value of
                            // Settings.ACTION_APPLICATION_DETAILS_SETTINGS; Uri.fromParts with the
                            // "package" scheme selects this app's page.
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }).create().show();
    }
}
