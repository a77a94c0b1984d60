/*
 * Adds a picture grid with background uploads to the investigate screens. Selecting pictures opens
 * a gallery, and each returned path is added to the grid that started the selection. Each added
 * picture is given an upload status and then read into Base64 and sent in a concurrent task. The
 * upload result comes back through the UploadListener callbacks, which set the picture's status
 * and file info and refresh the grid. Uploads are tagged with the project id and item key passed
 * to setProjectAndItem, which subclasses must call before any picture is added.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.net.http.request.PipeHttpRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.upload.FileToBase64Upload;
import com.raldefen.onlinefinance.util.upload.UploadListener;
import com.raldefen.onlinefinance.util.upload.UploadResultMdl;
import com.raldefen.onlinefinance.util.upload.UploadType;
import com.raldefen.onlinefinance.view.DisplayUploadGv;
import com.belvoria.frame.localTask.AbsException;
import com.belvoria.frame.localTask.TaskManager;

import java.io.Serializable;
import java.util.List;

public class InvestigateFileUploadBaseActivity extends BelvoRiaBaseActivity implements UploadListener, DisplayUploadGv.OnPicSelectorListener {
	private static final int requestCodePicture = 0x67;
	/**
	 * This and itemKey are private to this class and are set only through setProjectAndItem, apart
	 * from the subclass's own fields of the same names.
	 */
	private String projectId;
	private String itemKey;
	private boolean dirty;
	/**
	 * The grid that last opened the gallery, so the selected pictures go back to it.
	 */
	private DisplayUploadGv pictureGrid;

	protected void setProjectAndItem(String projectId, String itemKey) {
		// The values are stored only when both are non-empty; otherwise the earlier values, null
		// at first, are kept.
		if (!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(itemKey)) {
			this.projectId = projectId;
			this.itemKey = itemKey;
		}
	}

	@Override // DisplayUploadGv.OnPicSelectorListener
	public void onPictureAdded(DisplayUploadGv parent, PictureInfo picture) {
		// Status 3 is set before the task is queued; the callbacks below change it to 1 on success
		// and 2 on failure.
		picture.setUploadStatus(3);
		TaskManager.runInConcurrentTaskManager(picture, new TaskManager.TaskRunnable() {
			public void run(Object data) throws AbsException {
				doUpload((PictureInfo) data);
			}

			public void success(Object result) {
				onUploadSuccess((PictureInfo) result);
			}

			// A failure in the task itself, such as reading the file, marks the picture with
			// status 2 through onUploadError.
			public void fail(Object data, AbsException ex) {
				onUploadError((PictureInfo) data, ex);
			}

			public void onUploadError(PictureInfo data, AbsException ex) {
				if (data != null)
					data.setUploadStatus(2);
				refreshGrid(parent);
			}

			public void onUploadSuccess(PictureInfo result) {

			}

			public void doUpload(PictureInfo picture) throws AbsException {
				FileToBase64Upload mFileToBase64Upload = FileToBase64Upload.getInstance();
				String base64 = FileUtil.getBase64ByImageUrl(picture.getPicUrl());
				// The request is built with 10008 as its id, the upload URL resource, and the
				// project and item the picture belongs to.
				PipeHttpRequest request = new PipeHttpRequest(mediatorName, 10008, R.string.url_bid_upload_picture);
				request.addParams("ProjectId", projectId);
				request.addParams("ItemKey", itemKey);
				request.addParams("ImagesByte", base64);
				request.setApiVersion("2.9.5");
				request.setUploadRequest(true);
				// A 40000 ms timeout is set because the Base64 image body can make the request
				// large.
				request.setTimeOut(40000);
				// Passes this activity as the listener and the grid as the parent, so
				// uploadSuccessFull or uploadFail can refresh the right grid.
				mFileToBase64Upload.uploadFile(request, picture, InvestigateFileUploadBaseActivity.this, UploadType.valueOfType(1), parent);
			}
		});
		// Refreshes right away so the grid shows status 3 while the upload runs.
		refreshGrid(parent);
	}

	@Override // UploadListener
	public void uploadSuccessFull(int what, UploadResultMdl mdl, UploadType type, Object data, View parent) {
		if (data != null) {
			PictureInfo info = (PictureInfo) data;
			info.setUploadStatus(1);
			// Stores the server's file id and URL on the picture, which marks it as uploaded.
			info.setFileID(String.valueOf(mdl.getFileId()));
			info.setPicServiceUrl(mdl.getNormalUrl());
		}
		if (parent instanceof DisplayUploadGv)
			refreshGrid((DisplayUploadGv) parent);
	}

	@Override // UploadListener
	public void uploadFail(int code, int what, String msg, UploadType type, Object data, View parent) {
		if (data != null) {
			((PictureInfo)data).setUploadStatus(2);
		}
		if (parent instanceof DisplayUploadGv)
			refreshGrid((DisplayUploadGv) parent);
	}

	@Override // DisplayUploadGv.OnPicSelectorListener
	public void onAddClick(DisplayUploadGv parent) {
		pictureGrid = parent;
		Intent intent = new Intent(this, GalleryActivity.class);
		intent.putExtra("IS_MANY", true);
		// Limits the gallery to the free slots; for example, a maximum of 9 with 4 pictures
		// already in the grid allows 5 more.
		intent.putExtra("MAX_COUNT", parent.getMaxCount() - parent.getAdapterImgCount());
		startActivityForResult(intent, requestCodePicture);
		refreshGrid(parent);
	}

	@Override // DisplayUploadGv.OnPicSelectorListener
	public void onPreviewClick(DisplayUploadGv parent, List<PictureInfo> object, int position) {
		Intent intent = new Intent(this, MyImageActivity.class);
		intent.putExtra("object", (Serializable) parent.getUserPictures(object));
		intent.putExtra("position", position);
		startActivity(intent);
		refreshGrid(parent);
	}

	@Override // DisplayUploadGv.OnPicSelectorListener
	public void onPictureRemoved(DisplayUploadGv parent, final PictureInfo picture) {
		parent.removePicture(picture);
		parent.refresh();
		if (StringUtil.isEmpty(picture.getFileID())) {
		}
	}

	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
		super.onNiWooActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case requestCodePicture:
					if (data != null) {
						List<String> fileUrls = data.getStringArrayListExtra("object");
						// Each selected path becomes a new PictureInfo; pictures are dropped when
						// no grid was remembered.
						for (int i = 0; i < fileUrls.size(); i++) {
							PictureInfo pi = new PictureInfo();
							pi.setPicUrl(fileUrls.get(i));
							if (pictureGrid != null)
								pictureGrid.addPicture(pi);
						}
					}
					break;
			}
		}
	}

	protected void refreshGrid(DisplayUploadGv gv) {
		if (gv != null)
			gv.refresh();
	}
}
