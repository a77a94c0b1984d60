/*
 * Lets the user pick images from the device's MediaStore in a grid, or take a new photo, and
 * returns the choice to the caller through setResult. onCreate reads the intent flags, fills
 * dataList (an optional camera placeholder first, then every image path, newest first) and hands
 * the same list to GalleryAdapter. onClick maps a tapped cell back to a list index and then starts
 * the camera, returns a single path, or toggles a check mark in multi mode. Camera results arrive
 * in onNiWooActivityResult and leave through the same returnPath or returnPaths as a gallery pick.
 */
package com.raldefen.onlinefinance.ui.activity.image;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.GalleryBean;
import com.raldefen.onlinefinance.ui.adapter.GalleryAdapter;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册：从手机图片中选择一张（IS_MANY=false，返回 "object" 路径和 "base64"）
 * 或多张（IS_MANY=true，最多 MAX_COUNT 张，返回 "object" 路径列表）。
 * IS_CAN_CAMERA 为 true 时第一格为拍照。
 */
public class GalleryActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    /**
     * Request code that ties the camera's result back to takePhoto in onNiWooActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;

    private boolean isMany;
    private boolean canCamera;
    private int maxCount;
    /**
     * Path the camera was told to write to; it is set in takePhoto and read when the camera result
     * comes back.
     */
    private String cameraPath;

    private GridView gridView;
    private Button confirmButton;
    private GalleryAdapter adapter;
    /**
     * Shared with the adapter, so toggling a bean's check state here changes what the adapter
     * reports after notifyDataSetChanged.
     */
    private List<GalleryBean> dataList = new ArrayList<GalleryBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        isMany = getIntent().getBooleanExtra("IS_MANY", false);
        canCamera = getIntent().getBooleanExtra("IS_CAN_CAMERA", true);
        // Defaults: single choice, camera cell shown, and at most 9 checked images.
        maxCount = getIntent().getIntExtra("MAX_COUNT", 9);

        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(getString(R.string.gallery_title));
        gridView = (GridView) findViewById(R.id.gridView);
        confirmButton = (Button) findViewById(R.id.bn_confirm);
        confirmButton.setVisibility(isMany ? View.VISIBLE : View.GONE);
        confirmButton.setOnClickListener(this);

        // The placeholder bean takes index 0 so that grid positions and list indexes stay equal.
        // onClick treats position 0 as the camera only while canCamera is true.
        if (canCamera) {
            dataList.add(new GalleryBean());
        }
        loadImages();
        adapter = new GalleryAdapter(this, dataList, this, isMany, canCamera);
        gridView.setAdapter(adapter);
        updateConfirm();
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            GalleryBean bean = new GalleryBean();
            bean.setUri(cursor.getString(0));
            dataList.add(bean);
        }
        cursor.close();
    }

    private void updateConfirm() {
        // With 3 checked and maxCount 9, the button text is formatted from gallery_confirm with 3
        // and 9.
        confirmButton.setText(getString(R.string.gallery_confirm, adapter.getCheckedCount(), maxCount));
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            returnPaths(adapter.getCheckedUris());
            return;
        }
        // A tag holding a ViewHolder is turned into a grid position through its view, and a tag
        // holding an Integer is used as the position directly. Any other tag is ignored.
        Object tag = v.getTag();
        int position;
        if (tag instanceof GalleryAdapter.ViewHolder) {
            position = gridView.getPositionForView(((GalleryAdapter.ViewHolder) tag).getView());
        } else if (tag instanceof Integer) {
            position = (Integer) tag;
        } else {
            return;
        }
        if (position == 0 && canCamera) {
            takePhoto();
            return;
        }
        GalleryBean bean = dataList.get(position);
        if (!isMany) {
            returnPath(bean.getUri());
            return;
        }
        // Unchecking is always allowed, but checking is refused once the count reaches maxCount;
        // for example, the tenth pick is refused when maxCount is 9.
        if (!bean.isCheck() && adapter.getCheckedCount() >= maxCount) {
            showToast(getString(R.string.gallery_max, maxCount));
            return;
        }
        bean.setCheck(!bean.isCheck());
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void takePhoto() {
        File dir = new File(FileUtil.IMAGE_FILE_PATH);
        dir.mkdirs();
        // A millisecond timestamp names the file, so each capture gets its own path under
        // IMAGE_FILE_PATH.
        cameraPath = new File(dir, System.currentTimeMillis() + ".jpg").getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // A cancelled capture or another request code leaves the gallery open. In multi mode the
        // photo alone is returned as a one-item list.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraPath != null) {
            if (isMany) {
                ArrayList<String> paths = new ArrayList<String>();
                paths.add(cameraPath);
                returnPaths(paths);
            } else {
                returnPath(cameraPath);
            }
        }
    }

    private void returnPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("object", path);
        // Single mode also returns the image encoded as base64 by FileUtil alongside its path.
        intent.putExtra("base64", FileUtil.getBase64ByImageUrl(path));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void returnPaths(ArrayList<String> paths) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("object", paths);
        setResult(RESULT_OK, intent);
        finish();
    }
}
