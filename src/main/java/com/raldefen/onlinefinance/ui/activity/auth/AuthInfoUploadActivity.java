/*
 * Lets the user attach proof pictures for one of several document categories, with an explanatory
 * web page shown above a picture grid. onCreate loads settings and the picture list from the saved
 * bundle or the launch intent. initView then fills in per-category defaults and binds the grid
 * adapter to the shared pictureList. Each picked path becomes a PictureInfo with status 3 and is
 * posted to mHandler, which hands it to PictureUploader; mHandler is also given to the uploader
 * and handles codes 524, 719 and 100 to update statuses. finish stays on screen while any picture
 * is uploading, and returns the uploaded pictures only when something changed.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.PictureUploader;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.raldefen.onlinefinance.ui.activity.image.MyImageDeleteActivity;
import com.raldefen.onlinefinance.ui.adapter.PictureGridAdapter;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.view.ProgressWebView;
import com.raldefen.onlinefinance.view.ScrollViewGridView;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 认证信息材料图片上传
 */
@ELayout(Layout = R.layout.identity_upload_activity)
public class AuthInfoUploadActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    /**
     * 工作证明
     */
    public static final int TYPE_WORK = 2;
    /**
     * 收入证明
     */
    public static final int TYPE_INCOME = 3;
    /**
     * 房产证明
     */
    public static final int TYPE_HOUSE = 4;
    /**
     * 车产证明
     */
    public static final int TYPE_CAR = 5;
    /**
     * 学生证明
     */
    public static final int TYPE_STUDENT = 6;
    /**
     * 学历证明
     */
    public static final int TYPE_EDUCATION = 8;
    /**
     * 社保信息
     */
    public static final int TYPE_SOCIAL = 9;

    /**
     * Always replaced in onCreate by restoreState, which falls back to TYPE_WORK when the bundle
     * has no COMMON_KEY.
     */
    private int authType = 1;

    @EWidget(id = R.id.webView)
    private ProgressWebView webView;

    private static final int GALLERY_REQUEST = 11;
    /**
     * What value for messages that carry a PictureInfo in obj and start its upload; it is separate
     * from the 524, 719 and 100 codes also handled by mHandler.
     */
    private static final int MSG_ADD_PICTURE = 13;
    private final int IMAGE_DELETE_REQUEST = 911;// 图片删除请求码

    /**
     * Hides the save button, and is passed to the grid adapter and the preview screen.
     */
    private boolean canEditImage = true;
    private String title;
    private String url;
    private int authId;
    private int identity;

    @EWidget(id = R.id.vgGridEvaluation)
    private ScrollViewGridView gridView;
    private PictureGridAdapter adapter;
    private ArrayList<PictureInfo> pictureList;
    /**
     * Zero means no count was given, so initView substitutes the per-category default.
     */
    private int maxCount;
    private PictureUploader uploader;
    /**
     * Set when an upload completes, a server delete completes or the preview screen reports
     * changes; finish only sets a result when this is true.
     */
    private boolean dataChanged;
	/**
	 * Together with cameraPaths, this holds a gallery result that arrived in landscape until the
	 * activity is recreated; both are saved in the bundle.
	 */
	private boolean orientationLandscape = false;// 横屏
	private ArrayList<String> cameraPaths = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the list comes from the bundle; on a fresh start it is copied from
        // "authList", so a null or empty extra gives an empty, non-null list.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
            pictureList = (ArrayList<PictureInfo>) savedInstanceState.getSerializable("picList");
        	orientationLandscape = savedInstanceState.getBoolean("doOrientationLandscape", false);
            cameraPaths = (ArrayList<String>) savedInstanceState.getSerializable("cameraPath");
        } else {
            restoreState(getIntent().getExtras());
            ArrayList<PictureInfo> list = (ArrayList<PictureInfo>) getIntent().getSerializableExtra("authList");
            pictureList = new ArrayList<PictureInfo>();
            if (list != null && list.size() != 0) {
                pictureList.addAll(list);
            }
        }
        // Must exist before mHandler processes the MSG_ADD_PICTURE messages that initView queues
        // for unfinished pictures.
        uploader = new PictureUploader(mHandler);
        initView();
        // dataChanged is not saved in the bundle, so changes count only from this point.
        dataChanged = false;

        // 横屏时选择的图片在重建后再添加
        if (orientationLandscape == true
    			&& cameraPaths != null && cameraPaths.size() > 0) {

				// The adapter exists now, so parked paths can be added; clearing the flag stops a
				// later save from replaying them.
				addPicturesFromPaths(cameraPaths);
        		orientationLandscape = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 保存状态需要的数据
        outState.putBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
        // The same keys are read by restoreState from the launch intent, so callers pass their
        // extras under these names.
        outState.putInt("AuthId", authId);
        outState.putInt("COMMON_KEY", authType);
        outState.putInt("identity", identity);
        outState.putInt("MAX_COUNT", maxCount);
        outState.putString("title", title);
        outState.putString("url", url);
        outState.putSerializable("picList", pictureList);
		outState.putBoolean("doOrientationLandscape", orientationLandscape);
        outState.putSerializable("cameraPath", cameraPaths);

		super.onSaveInstanceState(outState);
    }

    /**
     * Reads either the saved bundle or the intent extras. canEditImage and identity keep their
     * current values when absent; authId and maxCount become 0; title and url become null, and
     * initView then replaces them with defaults.
     */
    private void restoreState(Bundle savedInstanceState) {
        canEditImage = savedInstanceState.getBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
        authId = savedInstanceState.getInt("AuthId", 0);
        authType = savedInstanceState.getInt("COMMON_KEY", TYPE_WORK);
        identity = savedInstanceState.getInt("identity", identity);
        maxCount = savedInstanceState.getInt("MAX_COUNT", 0);
        title = savedInstanceState.getString("title");
        url = savedInstanceState.getString("url");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pauses and resumes the WebView together with the activity.
        this.webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the page's cache and history and destroys the WebView after the activity is torn
        // down.
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.freeMemory();
            webView.removeAllViews();
            webView.destroy();
        }
        System.gc();

    }

    private void initView() {
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(android.webkit.WebSettings.PluginState.ON);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);

        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        // The save button only calls finish, which returns the result.
        Button saveBtn = (Button) findViewById(R.id.right_btn);
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setText("保存");
        saveBtn.setOnClickListener(this);
        if (!canEditImage) {
            saveBtn.setVisibility(View.GONE);
        }
        // 默认值，传入的值优先
        String defaultTitle = null;
        String defaultUrl;
        int defaultMaxCount;
        // Example: authType 3 with no title, url or MAX_COUNT extras gives "收入证明", INCOME_PROOF
        // and a limit of 20. An unknown type leaves the title null, the url null and the limit 0,
        // so no page loads.
        switch (authType) {
            case TYPE_WORK:
                defaultTitle = "工作证明";
                defaultUrl = OnlineConstant.AuthUrl.WORK_PROOF;
                defaultMaxCount = 8;
                break;
            case TYPE_INCOME:
                defaultTitle = "收入证明";
                defaultUrl = OnlineConstant.AuthUrl.INCOME_PROOF;
                defaultMaxCount = 20;
                break;
            case TYPE_HOUSE:
                defaultTitle = "房产证明";
                defaultUrl = OnlineConstant.AuthUrl.HOUSE_PROOF;
                defaultMaxCount = 5;
                break;
            case TYPE_CAR:
                defaultTitle = "车产证明";
                defaultUrl = OnlineConstant.AuthUrl.CAR_PROOF;
                defaultMaxCount = 5;
                break;
            case TYPE_STUDENT:
                defaultTitle = "学生证明";
                defaultUrl = OnlineConstant.AuthUrl.STUDENT_PROOF;
                defaultMaxCount = 8;
                break;
            case TYPE_EDUCATION:
                defaultTitle = "学历证明";
                defaultUrl = OnlineConstant.AuthUrl.EDUCATION_PROOF;
                defaultMaxCount = 8;
                break;
            case TYPE_SOCIAL:
                defaultTitle = "社保信息";
                defaultUrl = OnlineConstant.AuthUrl.SOCIAL_SECURITY;
                defaultMaxCount = 5;
                break;
            default:
                defaultMaxCount = 0;
                defaultUrl = null;
                break;
        }
        // Values passed in take priority. Example: MAX_COUNT 12 is kept, while 0 becomes the
        // category default.
        title = orDefault(title, defaultTitle);
        url = orDefault(url, defaultUrl);
        maxCount = orDefault(maxCount, defaultMaxCount);
        titleView.setTitle(title);
        if (!StringUtil.isEmpty(url)) {
            webView.loadUrl(url);
        }
        // The adapter holds the same pictureList reference, so adding or removing from pictureList
        // and then calling notifyDataSetChanged refreshes the grid.
        adapter = new PictureGridAdapter(OnLineApplication.getContext(), pictureList, adapterListener, canEditImage, false, false);
        adapter.setMaxCount(maxCount);
        gridView.setAdapter(adapter);

        // Re-queues every picture not yet at status 1, such as ones restored mid-upload or failed
        // ones. Only the first is delayed 80 ms, so the others may be handled before it.
        for (int i = 0; i < pictureList.size(); i++) {
            PictureInfo pictureInfo = pictureList.get(i);
            // 1: 上传完成
            if (pictureInfo.getUploadStatus() != 1) {
                Message msg = new Message();
                msg.what = MSG_ADD_PICTURE;
                msg.obj = pictureInfo;
                if (i == 0) {
                    mHandler.sendMessageDelayed(msg, 80);
                } else {
                    mHandler.sendMessage(msg);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Every link followed inside the page opens in NWWebViewActivity; returning true keeps
        // this WebView on its current page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(AuthInfoUploadActivity.this, NWWebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }
        });

    }

    /**
     * Zero counts as "not given".
     */
    private int orDefault(int value, int defaultValue) {
        return value != 0 ? value : defaultValue;
    }

    private String orDefault(String value, String defaultValue) {
        return !StringUtil.isEmpty(value) ? value : defaultValue;
    }

    /**
     * Entries without a local path are skipped. authId is passed as text along with identity.
     */
    private void uploadPicture(PictureInfo obj) {
        if (!TextUtils.isEmpty(obj.getPicUrl())) {
            uploader.uploadPicture(obj, "" + authId, identity, null);
        }
    }

    /**
     * Leaves delete mode, then asks the gallery only for the remaining slots. Example: a limit of
     * 8 with 3 usable images requests at most 5; with 8 it only shows a toast.
     */
    private void openGallery() {
        if (adapter.isEditMode()) {
            adapter.setShowDelete(false);
        }
        int count = Utils.getUseImage(pictureList).size();
        if (count >= adapter.getMaxCount()) {
            ToastUtil.showToast("最多可选择" + adapter.getMaxCount() + "张图片!");
        } else {
            Intent intent = new Intent(this.getApplicationContext(), GalleryActivity.class);
            intent.putExtra("IS_MANY", true);
            intent.putExtra("MAX_COUNT", adapter.getMaxCount() - count);
            startActivityForResult(intent, GALLERY_REQUEST);
        }
    }

	/**
	 * Each path must contain a dot. The extension includes the dot, so "a/b.jpg" gives ".jpg". New
	 * entries start at status 3, with the local path stored as picUrl.
	 */
	private void addPicturesFromPaths(List<String> datas) {
		if (datas != null && datas.size() > 0) {
			List<PictureInfo> pictureInfos = new ArrayList<PictureInfo>();
			if (datas.size() != 0) {
				for (int i = 0; i < datas.size(); i++) {
					PictureInfo info = new PictureInfo();
					String path = datas.get(i);
					int dIndex = path.lastIndexOf(".");
					String extensionName = path.substring(dIndex, path.length());
					info.setExtensionName(extensionName);
					// 3: 上传中
					info.setUploadStatus(3);
					info.setPicUrl(path);
					pictureInfos.add(info);
				}
				// Entries are added to the shared list before their uploads are queued, so the
				// grid shows them as uploading first.
				pictureList.addAll(pictureInfos);
			}
			adapter.notifyDataSetChanged();

			// As in initView, the first upload is delayed 80 ms and the rest are posted at once.
			for (int i = 0; i < pictureInfos.size(); i++) {
				Message msg = new Message();
				msg.what = MSG_ADD_PICTURE;
				if (pictureInfos.get(i) != null) {
					msg.obj = pictureInfos.get(i);
					if (i == 0) {
						mHandler.sendMessageDelayed(msg, 80);
					} else {
						mHandler.sendMessage(msg);
					}
				}
			}
		}
	}

    /**
     * Every message first dismisses any progress dialog, whatever its code.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
                case MSG_ADD_PICTURE:
                    PictureInfo pictureInfo = (PictureInfo) msg.obj;
                    if (pictureInfo != null) {
                        uploadPicture(pictureInfo);
                    }
                    break;
                // Marks the PictureInfo carried in the result's data as uploaded (status 1).
                case 524: { // 图片上传完成
                    ResultInfo result = (ResultInfo) msg.obj;
                    PictureInfo info = (PictureInfo) result.getData();
                    info.setUploadStatus(1);
                    adapter.notifyDataSetChanged();
                    dataChanged = true;
                    break;
                }
                // Removes the deleted entry from pictureList using List.remove, which matches by
                // equals.
                case 719: { // 图片删除完成
                    ResultInfo result = (ResultInfo) msg.obj;
                    PictureInfo model = (PictureInfo) result.getData();
                    pictureList.remove(model);
                    adapter.notifyDataSetChanged();
                    dataChanged = true;
                    break;
                }
                // For a failed upload (arg1 524), the entry is marked failed (status 2). If the
                // result has no message, a generic toast is shown and handling stops; otherwise
                // control falls through to the toast of msg.obj's text.
                case 100: // 请求失败
                    if (msg.arg1 == 524) {
                        ResultInfo resultInfo = (ResultInfo) msg.obj;
                        PictureInfo info = (PictureInfo) resultInfo.getData();
                        // 2: 上传失败
                        info.setUploadStatus(2);
                        adapter.notifyDataSetChanged();
                        if (TextUtils.isEmpty(resultInfo.getMessage())) {
                            ToastUtil.showToast("上传失败");
                            break;
                        }
                    }
                    if (msg.obj != null && !StringUtil.isEmpty(msg.obj.toString())) {
                        ToastUtil.showToast(msg.obj.toString());
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * Status 3 shows the entry as uploading again and makes isUploading block finish. The upload
     * starts 500 ms later.
     */
    private void retryUpload(PictureInfo pictureInfo) {
        pictureInfo.setUploadStatus(3);
        adapter.notifyDataSetChanged();
        Message msg = new Message();
        msg.what = MSG_ADD_PICTURE;
        msg.obj = pictureInfo;
        mHandler.sendMessageDelayed(msg, 500);
    }

    PictureGridAdapter.PictureActionListener adapterListener = new PictureGridAdapter.PictureActionListener() {

        @Override
        public void onUploadClick(int position, PictureInfo info, int state) {
            // The preview opens only when nothing is uploading. It receives the filtered usable
            // list and the picture's index within that list.
            if (!isUploading()) {
                Intent intent = new Intent(getApplicationContext(), MyImageDeleteActivity.class);
                ArrayList<PictureInfo> list = Utils.getUseImage(pictureList);
                intent.putExtra("object", list);
                intent.putExtra("position", Utils.getPosition(list, info));
                intent.putExtra("COMMON_KEY", canEditImage);
                startActivityForResult(intent, IMAGE_DELETE_REQUEST);
            }
        }

        @Override
        public void onRetryClick(int position, PictureInfo info, int state) {
            // Looks up the entry in pictureList by its grid position.
            PictureInfo pictureInfo = pictureList.get(position);
            if (pictureInfo != null) {
                retryUpload(pictureInfo);
            }
        }

        @Override
        public void onAddClick(int position, PictureInfo info, int state) {
            openGallery();
        }

        @Override
        public void onDeleteClick(int position, PictureInfo info, int state) {
            // 判断网络连接
            if (!Tools.isNetWorkAvailable()) {
                ToastUtil.showToast("网络连接异常，请检查网络");
                return;
            }

            // Pictures without a file ID are only removed locally. Others are deleted through the
            // uploader and disappear when code 719 arrives.
            if (info != null) {
                if (TextUtils.isEmpty(info.getFileID())) {
                    pictureList.remove(info);
                    adapter.notifyDataSetChanged();

                } else {
                    uploader.deletePicture(info);
                }
            }
        }

        @Override
        public void onEditClick(PictureInfo info, int position) {
            // Toggles edit mode and shows or hides the delete markers to match.
            adapter.setEditMode(!adapter.isEditMode());
            adapter.setShowDelete(adapter.isEditMode());
        }
    };

    /**
     * Returns only entries that have both a server URL and a file ID.
     */
    private ArrayList<PictureInfo> getUploadedPictures() {
        ArrayList<PictureInfo> list = new ArrayList<PictureInfo>();
        for (PictureInfo info : pictureList) {
            if (!StringUtil.isEmpty(info.getPicServiceUrl()) && !StringUtil.isEmpty(info.getFileID())) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * True if any picture is at status 3.
     */
    private boolean isUploading() {
        boolean uploading = false;
        for (int i = 0; i < pictureList.size(); i++) {
            if (pictureList.get(i).getUploadStatus() == 3) {
                uploading = true;
                break;
            }
        }
        return uploading;
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored, and resultCode is not checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case GALLERY_REQUEST:
                Serializable serializableExtra = data.getSerializableExtra("object");
                ArrayList<String> list = serializableExtra == null ? null : (ArrayList<String>) serializableExtra;

				if(this.getResources().getConfiguration().orientation ==
						Configuration.ORIENTATION_LANDSCAPE) {
					// 横屏时先保存，界面重建后再添加
					orientationLandscape = true;
					cameraPaths = list;
				} else {
					addPicturesFromPaths(list);
				}

				break;

            case IMAGE_DELETE_REQUEST:
                // The preview screen reports changes through a boolean under COMMON_KEY. Its
                // returned list replaces pictureList, so a new adapter is bound, because the old
                // one still holds the previous list.
                if (data.getBooleanExtra("COMMON_KEY", false)) {
                    dataChanged = true;
                    pictureList = (ArrayList<PictureInfo>) data.getSerializableExtra("object");
                    if (pictureList == null) {
                        pictureList = new ArrayList<PictureInfo>();
                    }
                    adapter = new PictureGridAdapter(OnLineApplication.getContext(), pictureList, adapterListener, canEditImage, false, false);
                    adapter.setMaxCount(maxCount);
                    gridView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void finish() {
        // While any picture is uploading, closing is refused and only a toast is shown.
        if (isUploading()) {
            ToastUtil.showToast(R.string.image_uplaod_ing);
        } else {
            if (dataChanged) {
                // Reuses the launch intent and puts the uploaded pictures under COMMON_KEY.
                // Without changes, no result is set.
                Intent intent = getIntent();
                intent.putExtra("COMMON_KEY", getUploadedPictures());
                setResult(RESULT_OK, intent);
            }
            super.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the save button is handled; it closes through finish.
        switch (v.getId()) {
            case R.id.right_btn:
                finish();
                break;
        }
    }

}
