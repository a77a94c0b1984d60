/*
 * Builds a project card in code: a 50 dp picture on the left, and a column with the title and the
 * type text on the right. setProject fills the title and loads the picture through the caller's
 * loader and display config. showProjectType separately shows or hides the type line.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.ShareProjectBean;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

/**
 * The card of a project shared in the circle: picture, title and, when asked, the project type.
 */
public class ProjectInfoPanel extends LinearLayout {
	private final ImageView imageView;
	private final TextView titleView;
	private final TextView typeView;

	/**
	 * All children are created here, so the card needs no layout file when used from XML.
	 */
	public ProjectInfoPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		imageView = new ImageView(context);
		imageView.setLayoutParams(new LayoutParams(Tools.dip2px(50), Tools.dip2px(50)));
		addView(imageView);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setPadding(Tools.dip2px(8), 0, 0, 0);
		titleView = new TextView(context);
		typeView = new TextView(context);
		texts.addView(titleView);
		texts.addView(typeView);
		addView(texts);
	}

	public void setProject(ShareProjectBean project, FinalBitmap bitmap, BitmapDisplayConfig config) {
		titleView.setText(project.getProjectTitle());
		// The caller supplies the FinalBitmap and its config, so the panel does not create its own
		// loader.
		bitmap.display(imageView, project.getHeadImage(), config);
	}

	public void showProjectType(boolean show, int projectType) {
		typeView.setVisibility(show ? VISIBLE : GONE);
		// The text is set even when the line is hidden, so a later show displays the current type.
		// projectType is formatted into im_circle_project_type as an integer.
		typeView.setText(getContext().getString(R.string.im_circle_project_type, projectType));
	}
}
