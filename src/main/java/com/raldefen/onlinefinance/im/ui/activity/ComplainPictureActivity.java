/*
 * Manages the evidence pictures of a complaint. The pictures list is also the adapter's data, so
 * each change is followed by notifyDataSetChanged. The add button opens the picker through
 * GetAndSendImg, and onNiWooActivityResult forwards the picker's activity results to it.
 * prepareImg then appends a new item, and onUploadResult either fills in the item's server URL or
 * drops the item on failure. Confirm returns only the items that have a server URL.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.controller.callback.ImUploadCallback;
import com.raldefen.onlinefinance.im.model.ComplainPictureItem;
import com.raldefen.onlinefinance.im.ui.adapter.BaseListAdapter;
import com.raldefen.onlinefinance.im.ui.adapter.ListViewHolder;
import com.raldefen.onlinefinance.new_im.util.imgGet.GetAndSendImg;
import com.raldefen.onlinefinance.new_im.util.imgGet.ImgConfig;
import com.raldefen.onlinefinance.new_im.util.imgGet.OnImageChooseListener;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片证据 of a complaint: the pictures chosen so far ("picture_list"), each uploaded as it is
 * added; "完成" returns the uploaded ones under the same key.
 */
@ELayout(Layout = R.layout.im_list_screen)
public class ComplainPictureActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
		ImUploadCallback, OnImageChooseListener {

	@EWidget(id = R.id.titleView)
	private TitleView titleView;
	@EWidget(id = R.id.lv_list)
	private ListView listView;
	@EWidget(id = R.id.btn_bottom)
	private Button addButton;

	/**
	 * Shared with the adapter; pictures passed in stay in front of newly added ones.
	 */
	private ArrayList<ComplainPictureItem> pictures = new ArrayList<ComplainPictureItem>();
	private BaseListAdapter<ComplainPictureItem> adapter;
	private GetAndSendImg getAndSendImg;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		titleView.setTitle(getString(R.string.im_complain_picture));
		Button doneButton = titleView.getRightBtn();
		doneButton.setVisibility(View.VISIBLE);
		doneButton.setText(R.string.common_confirm);
		doneButton.setOnClickListener(this);
		addButton.setVisibility(View.VISIBLE);
		addButton.setText(R.string.im_add_picture);
		addButton.setOnClickListener(this);
		// Earlier evidence passed back in, so reopening the screen keeps what was already
		// uploaded.
		ArrayList<ComplainPictureItem> given = (ArrayList<ComplainPictureItem>) getIntent().getSerializableExtra("picture_list");
		if (given != null) {
			pictures.addAll(given);
		}
		final FinalBitmap bitmapLoader = FinalBitmap.create(this);
		adapter = new BaseListAdapter<ComplainPictureItem>(this, pictures, R.layout.im_common_item) {
			@Override
			public void convert(ListViewHolder holder, ComplainPictureItem item) {
				bitmapLoader.display((ImageView) holder.getView(R.id.iv_avatar), "file://" + item.getPictureLocalPath());
				// An empty server URL is what marks a row as still uploading.
				holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getPictureServerUrl())
						? getString(R.string.im_uploading) : getString(R.string.im_uploaded));
			}
		};
		listView.setAdapter(adapter);
		// This activity is passed as both listeners, for picture choice and for upload results.
		getAndSendImg = new GetAndSendImg(this, ImgConfig.initImgCfg(), this, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_bottom) {
			getAndSendImg.selectPhoto();
		} else if (v.getId() == R.id.right_btn) {
			// Example: of three pictures, with one still uploading, the other two are returned;
			// pending and failed items are left out.
			ArrayList<ComplainPictureItem> uploaded = new ArrayList<ComplainPictureItem>();
			for (ComplainPictureItem item : pictures) {
				if (!TextUtils.isEmpty(item.getPictureServerUrl())) {
					uploaded.add(item);
				}
			}
			Intent data = new Intent();
			data.putExtra("picture_list", uploaded);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
		super.onNiWooActivityResult(requestCode, resultCode, data);
		// Without this forwarding the picker never receives the camera or gallery result.
		getAndSendImg.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Object prepareImg(ImgConfig cfg, File file) {
		// The item is listed at once with no server URL, so it shows as uploading. It is returned,
		// and onUploadResult acts on a ComplainPictureItem that it receives as keyObject.
		ComplainPictureItem item = new ComplainPictureItem(ComplainPictureItem.PICTURE_TYPE.TYPE_COMMON, file.getAbsolutePath());
		pictures.add(item);
		adapter.notifyDataSetChanged();
		return item;
	}

	@Override
	public void imageChoosed(ImgConfig cfg, File file, Object obj) {
	}

	@Override
	public void onUploadResult(int code, String smallUrl, String url, int width, int height, Object keyObject) {
		// Results whose key is not a picture item are ignored.
		if (keyObject instanceof ComplainPictureItem) {
			ComplainPictureItem item = (ComplainPictureItem) keyObject;
			// An empty URL counts as a failure: the item is marked failed and removed, so it
			// disappears instead of staying in the uploading state.
			if (TextUtils.isEmpty(url)) {
				item.setPictureServerUrl(null, ComplainPictureItem.UPLOAD_STATUS.STATUS_FAILD);
				pictures.remove(item);
			} else {
				item.setPictureServerUrl(url, ComplainPictureItem.UPLOAD_STATUS.STATUS_SUCCESS);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onUploadFinished(int code, String duration, String url, int width, int height, Object keyObject) {
	}
}
