/*
 * Lets the user attach photos of a central-bank credit report, upload each one through a
 * PBankAuthController and save the uploaded set. onCreate takes the picture list from saved state
 * or from the intent's "authList". It then builds the controller around mHandler, sets up the web
 * view and grid in initView and asks for the stored images. Every controller reply and every
 * queued upload message is handled in mHandler, which updates the shared pictureList and its
 * adapter. finish() refuses to close while any picture has status 3. Otherwise it caches the
 * uploaded pictures per user and can return them to the caller.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.PBankAuthController;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PBankImage;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.raldefen.onlinefinance.ui.activity.image.MyImageDeleteActivity;
import com.raldefen.onlinefinance.ui.adapter.PictureGridAdapter;
import com.raldefen.onlinefinance.ui.adapter.PictureGridAdapter.PictureActionListener;
import com.raldefen.onlinefinance.util.CacheUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.view.ProgressWebView;
import com.raldefen.onlinefinance.view.ScrollViewGridView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传人行征信图片
 *
 */
@ELayout(Layout = R.layout.identity_upload_pbank_activity)
public class AuthInfoUploadPBankActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    @EWidget(id = R.id.webView)
    private ProgressWebView webView;

    @EWidget(id = R.id.vgGridEvaluation)
    private ScrollViewGridView gridView;

    /**
     * Built over the current pictureList reference, so it is recreated whenever pictureList is
     * replaced by a new list.
     */
    private PictureGridAdapter pictureAdapter;
    /**
     * Shared by the grid, the handler and the save logic. Upload status 1 counts as uploaded, 3 as
     * in progress, and 2 is set after a failed upload reply.
     */
    private ArrayList<PictureInfo> pictureList;
    private PBankAuthController presenter;
    @EWidget(id = R.id.right_btn)
    private Button saveButton;
    private static final int REQUEST_GALLERY = 11;
    private static final int MSG_ADD_PICTURE = 13;
    /**
     * Set only by the 801 and 802 replies; finish() sets an activity result only when this is
     * true.
     */
    private boolean resultChanged;
    /**
     * onCreate appends the current user id, e.g. user "42" gives "PBankCacheFile42". With no
     * current user the suffix is empty.
     */
    public String cacheFileName = "PBankCacheFile";// 缓存文件名称,根据不同用户生成不同的文件，以区分用户帐号
    private final int REQUEST_PREVIEW = 911;
    /**
     * Passed to every adapter; openGallery compares the used image count against the adapter's
     * copy of it.
     */
    private final int maxCount = 15;
    /**
     * Starts from saved state or intent extras, then the 800 reply overwrites it with the server's
     * value.
     */
    private boolean canEdit = true; // 是否能编辑
    /**
     * Set when a gallery result arrives in landscape. The paths wait in cameraPaths and are added
     * by onCreate after recreation.
     */
    private boolean landscapeCapture = false;
    private ArrayList<String> cameraPaths = null;
    /**
     * True when the server already holds images. In that case finish() does not write the local
     * cache.
     */
    private boolean hasRemoteImages = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays empty when no user is signed in, so all such sessions share the base cache name.
        String userId = "";
        if (OnLineApplication.getCurrentUser() != null) {
            userId = OnLineApplication.getCurrentUser().getUserId();
        }
        cacheFileName = cacheFileName + userId;
        // Saved state wins over intent extras, so a recreated activity keeps local edits and
        // pending gallery picks.
        if (savedInstanceState != null) {
            this.restoreCanEdit(savedInstanceState);
            pictureList = (ArrayList<PictureInfo>) savedInstanceState.getSerializable("picList");
            this.landscapeCapture = savedInstanceState.getBoolean("doOrientationLandscape", false);
            this.cameraPaths = (ArrayList<String>) savedInstanceState.getSerializable("cameraPath");
        } else {
            this.restoreCanEdit(getIntent().getExtras());
            // Intent pictures are copied into a fresh list, so later additions and removals do not
            // touch the caller's list.
            ArrayList<PictureInfo> authPicList = (ArrayList<PictureInfo>) getIntent().getSerializableExtra("authList");
            pictureList = new ArrayList<>();
            if (authPicList != null && authPicList.size() != 0) {
                pictureList.addAll(authPicList);
            }
        }
        // Messages queued by initView are handled only after onCreate returns, by which time the
        // controller exists.
        presenter = new PBankAuthController(mHandler);
        initView();
        resultChanged = false;
        // Replays gallery picks deferred from a landscape result, then clears the flag so they are
        // not added again.
        if (this.landscapeCapture && this.cameraPaths != null && this.cameraPaths.size() > 0) {
            addPicturesFromPaths(cameraPaths);
            this.landscapeCapture = false;
        }
        // The progress dialog stays up until mHandler handles a message; its callback dismisses
        // progress first thing.
        showProgressNoCancle(null);
        presenter.loadPBankImages();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys that onCreate and restoreCanEdit read back.
        outState.putBoolean("IS_CAN_EDIT_IMAGE", canEdit);
        outState.putSerializable("picList", pictureList);
        outState.putBoolean("doOrientationLandscape", this.landscapeCapture);
        outState.putSerializable("cameraPath", this.cameraPaths);
        super.onSaveInstanceState(outState);
    }

    /**
     * Leaves canEdit unchanged when the bundle is null or lacks the key; the same method reads
     * both saved state and intent extras.
     */
    private void restoreCanEdit(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            canEdit = savedInstanceState.getBoolean("IS_CAN_EDIT_IMAGE", canEdit);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Tears the web view down only if layout injection set it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            this.webView.clearCache(true);
            this.webView.clearHistory();
            this.webView.freeMemory();
            this.webView.removeAllViews();
            this.webView.destroy();
        }
        System.gc();
    }

    private void initView() {
        WebSettings settings = webView.getSettings();
        //与js交互
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        //设置js可以直接打开窗口，如window.open()，默认为false
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否使用插件，默认false
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultTextEncodingName("UTF-8");
        //使用推荐窗口
        settings.setUseWideViewPort(true);
        //设置自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Serves cached pages when present, even if stale, and goes to the network only otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //自适应比例
        settings.setLoadWithOverviewMode(true);
        //支持缩放，默认为true。是下面那个的前提。
        settings.setSupportZoom(true);
        //设置内置的缩放控件。
        settings.setBuiltInZoomControls(true);
        //使用localStorage则必须打开
        settings.setDomStorageEnabled(true);
        //隐藏原生的缩放控件
        settings.setDisplayZoomControls(false);
        //支持访问文件
        settings.setAllowFileAccess(true);
        TitleView title = (TitleView) findViewById(R.id.titleView);
        title.setTitle("征信报告");
        webView.loadUrl(OnlineConstant.Urls.CREDIT_REPORT_URL);
        // Created with the pictures from onCreate; the 800 reply may later replace this adapter
        // and list.
        pictureAdapter = new PictureGridAdapter(OnLineApplication.getContext(), pictureList, pictureListener, canEdit, false, false);
        pictureAdapter.setMaxCount(maxCount);
        gridView.setAdapter(pictureAdapter);

        // Re-queues uploads for every picture not yet at status 1. The first is delayed 80 ms
        // while later ones are sent at once, so the first is handled after the rest.
        int imageCount = pictureList.size();
        for (int i = 0; i < imageCount; i++) {
            PictureInfo item = pictureList.get(i);
            if (item.getUploadStatus() != 1) {
                Message msg = new Message();
                msg.what = MSG_ADD_PICTURE;
                msg.obj = item;
                if (i == 0) {
                    mHandler.sendMessageDelayed(msg, 80);
                } else {
                    mHandler.sendMessage(msg);
                }
            }
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Pictures with no local path or URL are skipped; the controller's result comes back through
     * mHandler.
     */
    private void uploadPicture(PictureInfo pictureInfo) {
        if (!TextUtils.isEmpty(pictureInfo.getPicUrl())) {
            presenter.uploadPBankImage(pictureInfo);
        }
    }

    /**
     * 打开系统图库
     */
    private void openGallery() {
        // Leaves selection mode before the gallery opens.
        if (pictureAdapter.isEditing()) {
            pictureAdapter.setShowSelect(false);
        }
        int currentSIzes = Utils.getUseImage(pictureList).size();
        if (currentSIzes >= pictureAdapter.getMaxCount()) {
            ToastUtil.showToast("最多可选择" + pictureAdapter.getMaxCount() + "张图片!");
            return;
        }
        Intent intent = new Intent(getApplicationContext(),
                GalleryActivity.class);
        intent.putExtra("IS_MANY", true);
        intent.putExtra("MAX_COUNT", pictureAdapter.getMaxCount() - currentSIzes);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Marks the first picture whose URL equals url as uploading and posts it for upload after 500
     * ms. If nothing matches, the message carries null and the handler skips the upload.
     */
    private void uploadByUrl(String url) {
        PictureInfo info = null;
        for (int i = 0; i < pictureList.size(); i++) {
            if (pictureList.get(i) != null
                    && !TextUtils.isEmpty(pictureList.get(i).getPicUrl())
                    && pictureList.get(i).getPicUrl().equals(url)) {
                info = pictureList.get(i);
                pictureList.get(i).setUploadStatus(3);
                break;
            }
        }
        pictureAdapter.notifyDataSetChanged();

        Message msg = new Message();
        msg.what = MSG_ADD_PICTURE;
        msg.obj = info;
        mHandler.sendMessageDelayed(msg, 500);
    }

    /**
     * Runs on the main thread. Every message dismisses the progress dialog before its case runs,
     * and returning false lets nothing else consume it.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
                case MSG_ADD_PICTURE:
                    PictureInfo info = (PictureInfo) msg.obj;
                    if (info != null) {
                        uploadPicture(info);
                    }
                    break;
                // When arg1 is 802, obj is a ResultInfo whose data is the failed PictureInfo,
                // which is marked status 2. With an empty message a generic failure toast ends the
                // case. Otherwise the code falls through and shows obj's text as a toast.
                case 100:
                    if (msg.arg1 == 802) {
                        ResultInfo rsinfo = (ResultInfo) msg.obj;
                        ((PictureInfo) rsinfo.getData()).setUploadStatus(2);
                        pictureAdapter.notifyDataSetChanged();
                        if (TextUtils.isEmpty(rsinfo.getMessage())) {
                            ToastUtil.showToast("上传失败");
                            break;
                        }
                    }
                    if (msg.obj != null && !StringUtil.isEmpty(msg.obj.toString())) {
                        ToastUtil.showToast(msg.obj.toString());
                    }
                    break;
                // The server record decides editability and the picture list. The save button is
                // shown only when editing is allowed, and an update note, if present, appears in
                // the tips view.
                case 800:
                    PBankImage image = (PBankImage) ((ResultInfo) msg.obj).getData();
                    if (image != null) {
                        canEdit = image.isCanBeEdit();
                        if (canEdit) {
                            saveButton.setVisibility(View.VISIBLE);
                            saveButton.setText("保存");
                            saveButton.setOnClickListener(AuthInfoUploadPBankActivity.this);
                        }
                        if (!StringUtil.isEmpty(image.getUpdateNote())) {
                            TextView tips = (TextView) findViewById(R.id.tips);
                            tips.setText(image.getUpdateNote());
                            tips.setVisibility(View.VISIBLE);
                        }
                        // A new list, so the adapter is rebuilt below. Server URLs become status-1
                        // pictures. With no server images the per-user cache is used when it
                        // loads.
                        pictureList = new ArrayList<PictureInfo>();
                        ArrayList<String> images = image.getImageList();
                        if (images.size() > 0) {
                            hasRemoteImages = true;
                            for (int j = 0; j < images.size(); j++) {
                                PictureInfo picture = new PictureInfo();
                                picture.setUploadStatus(1);
                                picture.setPicUrl(images.get(j));
                                pictureList.add(picture);
                            }
                        } else {
                            hasRemoteImages = false;
                            ArrayList<PictureInfo> cache = null;
                            // A failed cache read leaves cache null, so the list stays empty.
                            try {
                                cache = (ArrayList<PictureInfo>) CacheUtil
                                        .loadSerializeFile(cacheFileName);
                            } catch (Exception e) {
                            }
                            if (cache != null) {
                                pictureList = cache;
                            }
                        }
                        pictureAdapter = new PictureGridAdapter(OnLineApplication.getContext(), pictureList, pictureListener, canEdit, false, false);
                        pictureAdapter.setMaxCount(maxCount);
                        gridView.setAdapter(pictureAdapter);
                        pictureAdapter.notifyDataSetChanged();
                    }
                    break;
                // Save succeeded: setting hasRemoteImages stops finish() from caching, and
                // resultChanged makes it return the images.
                case 801:
                    ToastUtil.showToast("保存成功");
                    resultChanged = true;
                    hasRemoteImages = true;
                    finish();
                    break;
                // Upload succeeded for the PictureInfo carried in the reply, so it now counts in
                // getUploadedPictures.
                case 802:
                    PictureInfo image2 = (PictureInfo) ((ResultInfo) msg.obj).getData();
                    image2.setUploadStatus(1);
                    pictureAdapter.notifyDataSetChanged();
                    resultChanged = true;
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Each path must contain "." because the extension is taken from the last dot, e.g.
     * "/sd/a.jpg" gives ".jpg". New pictures start at status 3, which blocks saving and closing
     * until their replies arrive.
     */
    private void addPicturesFromPaths(List<String> urls) {
        if (urls == null || urls.size() <= 0) return;
        List<PictureInfo> picures = new ArrayList<>();
        if (urls.size() != 0) {
            for (int i = 0; i < urls.size(); i++) {
                PictureInfo item = new PictureInfo();
                String pathSplit = urls.get(i);
                item.setExtensionName(pathSplit.substring(
                        pathSplit.lastIndexOf("."), pathSplit.length()));
                item.setUploadStatus(3);
                item.setPicUrl(pathSplit);
                picures.add(item);
            }
            pictureList.addAll(picures);
        }
        pictureAdapter.notifyDataSetChanged();
        int size = picures.size();
        // Queues one upload per new picture. As in initView, the first is delayed 80 ms and the
        // rest go out immediately.
        for (int i = 0; i < size; i++) {
            Message msg = new Message();
            msg.what = MSG_ADD_PICTURE;
            if (picures.get(i) != null) {
                msg.obj = picures.get(i);
                if (i == 0) {
                    mHandler.sendMessageDelayed(msg, 80);
                } else {
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Saving is refused while any upload is pending or when nothing has status 1. Only status-1
     * pictures are sent, and progress stays up until the reply.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                if (isUploading()) {
                    ToastUtil.showToast(R.string.image_uplaod_ing);
                    return;
                }
                ArrayList<PictureInfo> images = getUploadedPictures();
                if (images == null || images.size() < 1) {
                    ToastUtil.showToast("请上传人行征信报告图片");
                    return;
                }
                presenter.savePBankImages(images);
                showProgressNoCancle(null);
                break;
            default:
                break;
        }
    }

    /**
     * Results without data, such as a cancelled picker, are ignored.
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        if (data == null) {
            return;
        }
        ArrayList<String> galleyPaths;
        switch (requestCode) {
            case REQUEST_GALLERY:
                Serializable object = data.getSerializableExtra("object");
                galleyPaths = object == null ? null : (ArrayList<String>) object;
                // In landscape the paths are only remembered and this returns early.
                // onSaveInstanceState keeps them, and onCreate adds them after recreation.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.landscapeCapture = true;
                    this.cameraPaths = galleyPaths;
                    return;
                }
                addPicturesFromPaths(galleyPaths);
                break;
            // The preview screen may return an edited list. When its COMMON_KEY is true, that list
            // replaces pictureList (empty if absent) and the adapter is rebuilt over it.
            case REQUEST_PREVIEW:// 图片预览后删除一些图片或返回
                if (data.getBooleanExtra("COMMON_KEY", false)) {
                    pictureList = (ArrayList<PictureInfo>) data.getSerializableExtra("object");
                    if (pictureList == null) {
                        pictureList = new ArrayList<PictureInfo>();
                    }
                    pictureAdapter = new PictureGridAdapter(OnLineApplication.getContext(), pictureList, pictureListener, canEdit, false, false);
                    pictureAdapter.setMaxCount(maxCount);
                    gridView.setAdapter(pictureAdapter);
                    pictureAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 图片grid的点击工具类
     */
    PictureActionListener pictureListener = new PictureActionListener() {
        @Override
        public void onUploadClick(int position, PictureInfo item, int type) {
            // Previews only when no upload is pending. It passes the used images, the index of the
            // tapped item and canEdit, and the reply is handled under REQUEST_PREVIEW.
            if (!isUploading()) {
                Intent intent = new Intent(getApplicationContext(), MyImageDeleteActivity.class);
                ArrayList<PictureInfo> imgList = Utils.getUseImage(pictureList);
                intent.putExtra("object", imgList);
                intent.putExtra("keyboolean", true);
                intent.putExtra("position",
                        Utils.getPositionByUrl(imgList, item));
                intent.putExtra("COMMON_KEY", canEdit);
                startActivityForResult(intent, REQUEST_PREVIEW);
            }
        }

        @Override
        public void onRetryClick(int position, PictureInfo item, int type) {
            // Looks the picture up by position in pictureList rather than using the item argument,
            // then retries it by URL.
            PictureInfo info = pictureList.get(position);
            if (info != null) {
                uploadByUrl(info.getPicUrl());
            }
        }

        @Override
        public void onAddClick(int position, PictureInfo item, int type) {
            openGallery();
        }

        @Override
        public void onDeleteClick(int position, PictureInfo item, int type) {
            // Removes by equality; the adapter holds the same list, so notifying it refreshes the
            // grid.
            pictureList.remove(item);
            pictureAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEditClick(PictureInfo item, int type) {
            // Editing mode and selection display are toggled together.
            pictureAdapter.setEditing(!pictureAdapter.isEditing());
            pictureAdapter.setShowSelect(pictureAdapter.isEditing());
        }
    };

    /**
     * While an upload is pending the screen stays open and shows a toast. Otherwise the uploaded
     * pictures are cached unless the server holds images, and are returned on the launching intent
     * only when resultChanged is set.
     */
    @Override
    public void finish() {
        if (isUploading()) {
            ToastUtil.showToast(R.string.image_uplaod_ing);
        } else {
            ArrayList<PictureInfo> images = getUploadedPictures();
            // 先缓存数据
            if (!hasRemoteImages) {
                CacheUtil.serializeToFile(images, cacheFileName);
            }
            if (resultChanged) {
                Intent data = getIntent();
                data.putExtra("COMMON_KEY", images);
                setResult(RESULT_OK, data);
            }
            super.finish();
        }
    }


    /**
     * 获取上传成功的图片
     */
    private ArrayList<PictureInfo> getUploadedPictures() {
        // Keeps pictures that have a non-empty URL and status 1, the same rule the save button
        // uses.
        ArrayList<PictureInfo> images = new ArrayList<PictureInfo>();
        for (PictureInfo info : pictureList) {
            if (!StringUtil.isEmpty(info.getPicUrl()) && info.getUploadStatus() == 1) {
                images.add(info);
            }
        }
        return images;
    }

    /**
     * 是否有图片正在上传
     */
    private boolean isUploading() {
        // True as soon as any picture has status 3; an empty list gives false.
        boolean isUploading = false;
        for (int i = 0; i < pictureList.size(); i++) {
            if (pictureList.get(i).getUploadStatus() == 3) {
                isUploading = true;
                break;
            }
        }
        return isUploading;
    }
}
