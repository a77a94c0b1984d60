/*
 * Lets the user attach property-document photos in four fixed groups, upload each one through
 * PictureUploader, delete them, and hand the final set back to the caller. houseImages is the
 * shared state: the adapter draws it, the listener and activity results change it, and mHandler
 * applies upload and delete replies to it before calling refreshGroup. Gallery picks go through
 * addPictures, which queues MSG_UPLOAD_PICTURE messages that the handler turns into uploader
 * calls. Any picture in status 3 blocks both opening the viewer and leaving the screen. On exit,
 * finish returns the cleaned list only if dataChanged was set.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.PictureUploader;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.raldefen.onlinefinance.ui.activity.image.MyImageDeleteActivity;
import com.raldefen.onlinefinance.ui.activity.auth.adapter.HousePictureAdapter;
import com.raldefen.onlinefinance.ui.adapter.PictureGridAdapter;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.Utils;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.identity_upload_house_activity)
public class AuthInfoUploadHouseActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    @EWidget(id = R.id.listView)
    private ListView listView;

    private HousePictureAdapter adapter;

    private PictureUploader uploader;

    private static final int MSG_UPLOAD_PICTURE = 13;

    private static final int REQUEST_GALLERY = 11;

    /**
     * Outer list of per-group picture lists. onCreate pads it to four groups, and the group index
     * is also what getPictureTypeName maps to a document label.
     */
    private ArrayList<ArrayList<PictureInfo>> houseImages;

    /**
     * Set after a server delete succeeds, after a 524 reply, or after the viewer reports a
     * deletion; finish only sets a result when it is true.
     */
    private boolean dataChanged;

    private final int REQUEST_IMAGE_DELETE = 0x38F;

    private boolean canEditImage = true;

    private int authId;

    /**
     * Every listener callback sets this before starting another activity, so results returned
     * later (gallery picks, viewer deletions) land in the group that was tapped. It is saved
     * across recreation.
     */
    private int currentGroupIndex;

    private int identityType;

    /**
     * Set when gallery paths arrive in landscape. The paths are kept in cameraPaths, saved with
     * the state, and added in onCreate after the activity is recreated.
     */
    private boolean landscapeOrientation = false;

    private ArrayList<String> cameraPaths = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over intent extras, so a recreated screen keeps unsaved edits and
        // pending camera paths.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
            houseImages = (ArrayList<ArrayList<PictureInfo>>) savedInstanceState.getSerializable("picList");
            landscapeOrientation = savedInstanceState.getBoolean("doOrientationLandscape", false);
            cameraPaths = (ArrayList<String>) savedInstanceState.getSerializable("cameraPath");
            currentGroupIndex = savedInstanceState.getInt("currentGroupIndex", 0);
        } else {
            restoreState(getIntent().getExtras());
            ArrayList<ArrayList<PictureInfo>> picList = (ArrayList<ArrayList<PictureInfo>>) getIntent().getSerializableExtra("authList");
            if (picList != null) {
                houseImages = picList;
            } else {
                houseImages = new ArrayList<ArrayList<PictureInfo>>();
            }
        }

        // Pads to four groups. For example, an incoming list with 2 groups gets 2 empty ones
        // appended. A list with more than 4 gives a negative groupSize, so the loop adds nothing.
        if (houseImages == null || houseImages.size() != 4) {
            int groupSize;
            if (houseImages == null) {
                houseImages = new ArrayList<ArrayList<PictureInfo>>();
                groupSize = 4;
            } else {
                groupSize = 4 - houseImages.size();
            }
            for (int i = 0; i < groupSize; i++) {
                houseImages.add(new ArrayList<PictureInfo>());
            }

        }

        uploader = new PictureUploader(mHandler);
        initView();
        dataChanged = false;

        // This runs after initView, so the adapter exists for refreshGroup. It uses
        // currentGroupIndex as restored from the saved state.
        if (landscapeOrientation && cameraPaths != null && cameraPaths.size() > 0) {
            addPictures(cameraPaths);
            landscapeOrientation = false;
        }

        // Rewrites each picture's house index from its list position, so deletes, refreshes and
        // type names hit the right group even if the incoming pictures carried no index.
        assignGroupIndexes();

    }

    private void assignGroupIndexes() {
        for(int i=0;i<houseImages.size();i++)
        {
            for(PictureInfo info: houseImages.get(i))
            {
                info.setIndexForHouse(i);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
        outState.putInt("AuthId", authId);
        outState.putInt("identity", identityType);
        outState.putSerializable("picList", houseImages);
        outState.putBoolean("doOrientationLandscape", landscapeOrientation);
        outState.putSerializable("cameraPath", cameraPaths);
        outState.putInt("currentGroupIndex", currentGroupIndex);

        super.onSaveInstanceState(outState);
    }

    private void restoreState(Bundle savedInstanceState) {
        // Defaults when a key is absent: editing keeps its current value, authId is 0 and identity
        // is 1.
        canEditImage = savedInstanceState.getBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
        authId = savedInstanceState.getInt("AuthId", 0);
        identityType = savedInstanceState.getInt("identity", 1);
    }

    private void initView() {
        Button right_btn = (Button) findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("保存");
        right_btn.setOnClickListener(this);
        // When editing is disabled, the save button is hidden. The user leaves through back, which
        // still goes through finish.
        if (!canEditImage) {
            right_btn.setVisibility(View.GONE);
        }

        // The adapter gets the same houseImages reference, so in-place list changes show up once
        // the group adapter is notified.
        adapter = new HousePictureAdapter(this, houseImages, pictureListener, canEditImage, false);

        View headView = LayoutInflater.from(this).inflate(R.layout.identity_upload_house_headview, null);
        listView.addHeaderView(headView, null, true);
        listView.setAdapter(adapter);
    }

    public void refreshGroup(int groupIndex)
    {
        // getMap is keyed by group index. A group with no grid adapter yet is silently skipped.
        if(adapter!=null && adapter.getMap()!=null && adapter.getMap().get(groupIndex)!=null) {
            adapter.getMap().get(groupIndex).notifyDataSetChanged();
        }
    }

    private void uploadPicture(PictureInfo picInfo) {
        // Pictures without a local path are not sent. authId goes to the uploader as a string, and
        // the type label comes from the picture's group.
        if (!TextUtils.isEmpty(picInfo.getPicUrl())) {
            uploader.uploadPicture(picInfo, authId + "", identityType, getPictureTypeName(picInfo));
        }
    }

    private String getPictureTypeName(PictureInfo picInfo) {
        String ret = null;
        // Groups 0 to 3 map to the four document labels; any other index yields null.
        switch(picInfo.getIndexForHouse())
        {
            case 0:
                ret = "房产证";
                break;
            case 1:
                ret = "购房合同";
                break;
            case 2:
                ret = "购房发票";
                break;
            case 3:
                ret = "查档资料";
                break;
            default:
                break;
        }
        return ret;
    }

    private PictureGridAdapter.PictureActionListener pictureListener = new PictureGridAdapter.PictureActionListener() {

        @Override
        public void onUploadClick(int position, PictureInfo picInfo, int groupIndex) {
            // The viewer is not opened while any upload is in flight.
            if (isUploading()) {
                return;
            }
            currentGroupIndex = groupIndex;
            Intent intent = new Intent(getApplicationContext(), MyImageDeleteActivity.class);
            // Only usable images are passed, so the position is recomputed within that filtered
            // list rather than taken from the grid position.
            ArrayList<PictureInfo> imageList = Utils.getUseImage(houseImages.get(groupIndex));
            intent.putExtra("object", imageList);
            int useIndex = Utils.getPosition(imageList, picInfo);
            intent.putExtra("position", useIndex);
            intent.putExtra("COMMON_KEY", canEditImage);
            startActivityForResult(intent, REQUEST_IMAGE_DELETE);
        }

        @Override
        public void onRetryClick(int position, PictureInfo other, int groupIndex) {
            currentGroupIndex = groupIndex;
            // The retried picture is looked up by position in the raw group list, not taken from
            // the passed object.
            PictureInfo retry = houseImages.get(groupIndex).get(position);
            if (retry != null) {
                queueUpload(retry);
            }
        }

        @Override
        public void onAddClick(int position, PictureInfo other, int groupIndex) {
            currentGroupIndex = groupIndex;
            openGallery(groupIndex);
        }

        @Override
        public void onDeleteClick(int position, PictureInfo other, int groupIndex) {
            currentGroupIndex = groupIndex;
            // A network check applies even to local-only removals.
            if (!Tools.isNetWorkAvailable()) {
                ToastUtil.showToast("网络连接异常，请检查网络");
                return;
            }
            if (other != null) {

                // Without a file ID, the picture never reached the server, so it is dropped
                // locally. Otherwise the server delete runs behind a progress dialog, and the
                // actual removal happens in mHandler on a 719 reply.
                if (TextUtils.isEmpty(other.getFileID())) {
                    houseImages.get(other.getIndexForHouse()).remove(other);
                    refreshGroup(other.getIndexForHouse());
                    adapter.notifyDataSetInvalidated();
                    // 删除上传失败的图片时 不需要调接口
                } else {
                    showProgressNoCancle(null);
                    uploader.deletePicture(other);
                }
            }

        }

        @Override
        public void onEditClick(PictureInfo other,int groupIndex) {
            currentGroupIndex = groupIndex;
            // Toggles the group's delete mode and shows or hides the delete icons to match.
            adapter.getMap().get(groupIndex).setDeleteMode(!adapter.getMap().get(groupIndex).isDeleteMode());
            adapter.getMap().get(groupIndex).showDeleteIcons(adapter.getMap().get(groupIndex).isDeleteMode());
        }
    };

    private void openGallery(int groupIndex) {
        if (adapter.getMap().get(groupIndex).isDeleteMode()) {
            adapter.getMap().get(groupIndex).showDeleteIcons(false);
        }
        // Each group holds at most 5 usable images. For example, with 3 already present the
        // gallery is opened with MAX_COUNT 2.
        int size = Utils.getUseImage(houseImages.get(groupIndex)).size();
        if (size >= 5) {
            ToastUtil.showToast("最多可选择5张图片!");
        } else {
            Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
            intent.putExtra("IS_MANY", true);
            intent.putExtra("MAX_COUNT", 5 - size);
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    private void queueUpload(PictureInfo retry) {
        if (retry != null && !TextUtils.isEmpty(retry.getPicUrl())) {
            // Status 3 is set before the delayed message, so isUploading blocks exit during the
            // 500 ms wait.
            retry.setUploadStatus(3);
        }
        refreshGroup(retry.getIndexForHouse());

        Message msg = new Message();
        msg.what = MSG_UPLOAD_PICTURE;
        msg.obj = retry;
        mHandler.sendMessageDelayed(msg, 500);
    }

    private void addPictures(List<String> paths) {
        if (paths != null && paths.size() > 0) {
            List<PictureInfo> uploadList = new ArrayList<PictureInfo>();
            if (paths.size() != 0) {
                PictureInfo temp;
                for (int i = 0; i < paths.size(); i++) {
                    temp = new PictureInfo();
                    String s = paths.get(i);
                    // The extension is taken from the last dot to the end, so "a/b.jpg" gives
                    // ".jpg".
                    temp.setExtensionName(s.substring(s.lastIndexOf("."), s.length()));
                    temp.setUploadStatus(3);
                    temp.setPicUrl(s);
                    temp.setIndexForHouse(currentGroupIndex);
                    uploadList.add(temp);
                }
                // New pictures start in status 3 and are tagged with currentGroupIndex before
                // being appended, so the grid shows them as in flight at once.
                houseImages.get(currentGroupIndex).addAll(uploadList);
            }
            refreshGroup(currentGroupIndex);

            for (int i = 0, size = uploadList.size(); i < size; i++) {
                Message msg = new Message();
                msg.what = MSG_UPLOAD_PICTURE;
                if (uploadList.get(i) != null) {
                    msg.obj = uploadList.get(i);
                    // Only the first upload message is delayed by 80 ms; the rest are posted
                    // immediately.
                    if (i == 0)
                        mHandler.sendMessageDelayed(msg, 80);
                    else
                        mHandler.sendMessage(msg);
                }
            }
        }
    }

    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Every message dismisses the progress dialog, which closes the one opened for a
            // server delete.
            dismissProgress();
            switch (msg.what) {
                case MSG_UPLOAD_PICTURE:
                    PictureInfo uploadInfo = (PictureInfo) msg.obj;
                    if (uploadInfo != null) {
                        uploadPicture(uploadInfo);
                    }
                    break;
                case 719:// 删除成功
                    // The deleted picture arrives as the ResultInfo data. Its house index picks
                    // the group list to remove it from.
                    PictureInfo deleteImg = (PictureInfo) ((ResultInfo) msg.obj).getData();
                    houseImages.get(deleteImg.getIndexForHouse()).remove(deleteImg);
                    refreshGroup(deleteImg.getIndexForHouse());
                    dataChanged = true;
                    break;
                case 524:
                    // The uploaded picture is moved to status 1, which takes it out of the
                    // in-flight set checked by isUploading.
                    PictureInfo uploaded = (PictureInfo) ((ResultInfo) msg.obj).getData();
                    uploaded.setUploadStatus(1);
                    refreshGroup(uploaded.getIndexForHouse());
                    dataChanged = true;
                    break;
                case 100:
                    // For a failed upload, the picture moves to status 2 so it can be retried.
                    // With no server message, a generic toast is shown. Otherwise control falls
                    // through and the toast shows msg.obj's text.
                    if (msg.arg1 == 524) {
                        ResultInfo result = (ResultInfo) msg.obj;
                        PictureInfo picture = (PictureInfo) result.getData();
                        picture.setUploadStatus(2);
                        refreshGroup(picture.getIndexForHouse());
                        if (TextUtils.isEmpty(result.getMessage())) {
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
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                // Saving only finishes the screen; finish builds the result.
                if (isUploading()) {
                    ToastUtil.showToast(R.string.image_uplaod_ing);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data, such as a cancelled picker, change nothing.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE_DELETE:
                boolean isDeleted = data.getBooleanExtra("COMMON_KEY", false);
                if (isDeleted) {
                    dataChanged = true;
                    ArrayList<PictureInfo> deleteList = (ArrayList<PictureInfo>) data.getSerializableExtra("object");
                    // The whole group is replaced with the list the viewer returned.
                    houseImages.get(currentGroupIndex).clear();
                    houseImages.get(currentGroupIndex).addAll(deleteList);
                    refreshGroup(currentGroupIndex);
                }
                break;
            case REQUEST_GALLERY:
                ArrayList<String> selectImages = (ArrayList<String>) data.getSerializableExtra("object");

                // In landscape the paths are only stashed. The upload then runs from onCreate
                // using the saved cameraPaths.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    landscapeOrientation = true;
                    cameraPaths = selectImages;

                } else {
                    addPictures(selectImages);
                }
                break;
        }
    }

    @Override
    public void finish() {
        // While any picture is still in status 3, both the save button and back are refused with a
        // toast.
        if (isUploading()) {
            ToastUtil.showToast(R.string.image_uplaod_ing);
            return;
        }
        if (dataChanged) {
            // The result reuses the launching intent, with the cleaned groups under COMMON_KEY.
            Intent i = getIntent();
            ArrayList<ArrayList<PictureInfo>> newList = collectValidPictures();
            i.putExtra("COMMON_KEY", newList);
            setResult(RESULT_OK, i);
        }
        super.finish();
    }

    private ArrayList<ArrayList<PictureInfo>> collectValidPictures() {
        // 删掉为空的图片，防止返回列表表中出现空的数据
        for(ArrayList<PictureInfo> list: houseImages) {
            // Entries are first gathered and then removed after the inner loop, which avoids
            // modifying a list while iterating it. Pictures missing either a server URL or a file
            // ID are dropped, and houseImages itself is changed in place.
            ArrayList<PictureInfo> invalidList = new ArrayList<PictureInfo>();
            for (PictureInfo pictureInfo : list) {
                if (StringUtil.isEmpty(pictureInfo.getPicServiceUrl()) || StringUtil.isEmpty(pictureInfo.getFileID())) {
                    invalidList.add(pictureInfo);
                }
            }

            if (invalidList.size() > 0) {
                list.removeAll(invalidList);
            }
        }
        return houseImages;
    }

    private boolean isUploading() {
        boolean uploading = false;
        for (int j=0;j<houseImages.size();j++) {
            for (int i = 0; i < houseImages.get(j).size(); i++) {
                // Returns on the first picture found in status 3.
                if (houseImages.get(j).get(i).getUploadStatus() == 3) {
                    uploading = true;
                    return uploading;
                }
            }
        }
        return uploading;
    }
}
