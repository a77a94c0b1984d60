/*
 * Posting panel for text with up to nine pictures. The add button opens the gallery in multi-pick
 * mode, limited to the slots still free. The chosen paths come back through onIntent, are
 * deduplicated and capped at nine, and are drawn as 70 dp thumbnails. The list survives recreation
 * through the saved-state bundle. send turns the paths into indexed CircleImageBeans on the shared
 * message content, stores the message in CircleMsgFailDb and starts the circle send service.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.MyLocationPoiSearchInfo;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.model.circle.CircleImageBean;
import com.raldefen.onlinefinance.im.model.circle.new30.BlogMsgRequestMdl30;
import com.raldefen.onlinefinance.new_im.db.CircleMsgFailDb;
import com.raldefen.onlinefinance.new_im.util.CircleMessageUtil;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.controller.bitmap.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordinary post ("说说"): text and up to nine pictures, queued for the send service.
 */
public class ScrollPostPanel extends BaseCircleItem {
	private static final String KEY_PICTURES = "circle_pictures";
	private final LinearLayout picturesLayout;
	/**
	 * Local file paths in the order they were picked. It is not final because restoring state
	 * replaces it with the saved list.
	 */
	private ArrayList<String> pictures = new ArrayList<String>();

	public ScrollPostPanel(final CirclePostBaseActivity context, ViewGroup container, int layoutRes) {
		super(context, container, layoutRes);
		picturesLayout = (LinearLayout) container.findViewById(R.id.ll_pictures);
		// the album adds up to nine pictures in all; they come back to the screen on request 1001
		container.findViewById(R.id.iv_add_picture).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context.getApplicationContext(), GalleryActivity.class);
				intent.putExtra("IS_MANY", true);
				// For example, with 4 pictures already chosen the gallery allows 5 more.
				intent.putExtra("MAX_COUNT", 9 - pictures.size());
				context.startActivityForResult(intent, 1001);
			}
		});
	}

	@Override
	public boolean accepts(String content) {
		// A post needs text (spaces ignored) or a picture. "  " with no pictures is refused with a
		// toast.
		if (TextUtils.isEmpty(content.trim()) && pictures.isEmpty()) {
			ToastUtil.showToast(mContext.getString(R.string.im_circle_empty));
			return false;
		}
		return true;
	}

	@Override
	public boolean isEditable(String content) {
		// True once any picture is chosen, whatever the text.
		return !pictures.isEmpty();
	}

	@Override
	public void loadData() {
		showPictures();
	}

	@Override
	public void onIntent(Intent intent) {
		List<String> chosen = (List<String>) intent.getSerializableExtra("object");
		if (chosen != null) {
			for (String path : chosen) {
				// The contains check stops a path picked twice from appearing twice. The size
				// check also trims a larger result: with 8 held and 3 new paths returned, only the
				// first new one is kept.
				if (pictures.size() < 9 && !pictures.contains(path)) {
					pictures.add(path);
				}
			}
			showPictures();
		}
	}

	private void showPictures() {
		// The container may have no picture strip, in which case there is nothing to draw.
		if (picturesLayout == null) {
			return;
		}
		picturesLayout.removeAllViews();
		int size = Tools.dip2px(70);
		for (String path : pictures) {
			ImageView image = new ImageView(mContext);
			image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The paths are local files, so the file scheme is prefixed for the loader.
			FinalBitmap.create(mContext).display(image, "file://" + path);
			picturesLayout.addView(image);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the path list itself; onRestoreInstanceState puts it back and redraws.
		outState.putStringArrayList(KEY_PICTURES, pictures);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		ArrayList<String> saved = savedInstanceState.getStringArrayList(KEY_PICTURES);
		if (saved != null) {
			pictures = saved;
			showPictures();
		}
	}

	@Override
	public void recycle() {
		// Empties the picture list.
		pictures.clear();
	}

	@Override
	public void send(String content, MyLocationPoiSearchInfo address, List<UserInfo> selects) {
		BlogMsgRequestMdl30 msg = new BlogMsgRequestMdl30();
		// Message type 1 means text only; type 2 means pictures are attached.
		msg.setMsgType(pictures.isEmpty() ? 1 : 2);
		initTargetUsers(selects);
		msg.setTargetUser(targetUsers);
		messageContent.setCustomData(content);
		List<CircleImageBean> files = new ArrayList<CircleImageBean>();
		for (int i = 0; i < pictures.size(); i++) {
			CircleImageBean image = new CircleImageBean(pictures.get(i), null);
			// The index records each picture's position in the post, in picking order.
			image.setIndex(i);
			files.add(image);
		}
		messageContent.setFiles(files);
		setLocation(address);
		msg.setMessageContent(messageContent);
		// The message is stored in the database before the service is started, so the service can
		// find it.
		CircleMsgFailDb.getInstance(mContext).add(msg);
		CircleMessageUtil.startCircleSendService(mContext);
	}

	@Override
	public void setData(Object data) {
	}
}
