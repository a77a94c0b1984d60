/*
 * Shows the group album as one list row per date, filling each row at bind time with fixed-size
 * thumbnails built in code. A DateGroup carries the date label and its PhotoItem list; only
 * thumbUrl is read here.
 */
package com.raldefen.onlinefinance.im.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.ui.activity.GroupChatPhotoActivity;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.controller.bitmap.FinalBitmap;

import java.util.List;

/**
 * The group album: one row per day, with that day's pictures.
 */
public class PhotoGroupAdapter extends BaseListAdapter<PhotoGroupAdapter.DateGroup> {

	public static class DateGroup {
		public String date;
		public List<PhotoItem> photos;
	}

	public static class PhotoItem {
		public String thumbUrl;
		public String url;
	}

	private final FinalBitmap bitmapLoader;

	public PhotoGroupAdapter(GroupChatPhotoActivity context, List<DateGroup> groups) {
		super(context, groups, R.layout.im_photo_group_item);
		bitmapLoader = FinalBitmap.create(context);
	}

	@Override
	public void convert(ListViewHolder holder, DateGroup item) {
		holder.setText(R.id.tv_date, item.date);
		LinearLayout photos = (LinearLayout) holder.getView(R.id.ll_photos);
		// Rows are reused, so the previous day's images are removed before this day's are added.
		// Without this step, thumbnails from earlier rows would pile up.
		photos.removeAllViews();
		// Each thumbnail is an 80dp square converted to pixels and center-cropped to fill it. All
		// of a day's photos go into the one LinearLayout.
		int size = Tools.dip2px(80);
		for (PhotoItem photo : item.photos) {
			ImageView image = new ImageView(context);
			image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			bitmapLoader.display(image, photo.thumbUrl);
			photos.addView(image);
		}
	}
}
