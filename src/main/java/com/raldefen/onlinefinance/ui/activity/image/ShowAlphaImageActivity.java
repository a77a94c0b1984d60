/*
 * Shows the pictures passed in the intent in a full-screen pager with an optional "n/total"
 * counter. onCreate reads the list and two flags, rewrites thumbnail URLs to full-size ones unless
 * in read-only mode, and init wires the pager and counter. Swiping keeps the counter and mPosition
 * in step. The back key returns the list with RESULT_OK, while a tap just closes the screen.
 */
package com.raldefen.onlinefinance.ui.activity.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.adapter.AlphaImageAdapter;
import com.raldefen.onlinefinance.view.PictureChildViewPager;
import com.raldefen.onlinefinance.view.photoview.PhotoViewListener;

import java.io.Serializable;
import java.util.List;

public class ShowAlphaImageActivity extends BelvoRiaBaseActivity implements
		ViewPager.OnPageChangeListener, PhotoViewListener.OnViewTapListener {

	private TextView pageIndicator;
	private int mPosition;
	private PictureChildViewPager viewPager;
	private AlphaImageAdapter adapter;
    /**
     * Also decides whether a start position is read; when false the pager always opens on the
     * first page.
     */
    private boolean showIndicator = false;
    /**
     * Passed to the adapter, and when true it also leaves the picture URLs as given.
     */
    private boolean readOnly=false;

    private List<PictureInfo> pictures;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_alpha_image);
		pictures = (List<PictureInfo>) getIntent().getSerializableExtra("object");
		showIndicator=getIntent().getBooleanExtra("keyboolean", showIndicator);
		readOnly=getIntent().getBooleanExtra("COMMON_KEY", readOnly);
        if(showIndicator)
		    mPosition = getIntent().getIntExtra("position", 0);

        if(pictures!=null&&!readOnly){
            for (PictureInfo picInfo:pictures){
                toOriginalPicUrl(picInfo);
            }
        }
		init();
    }

    /**
     * Replaces a thumbnail URL ("_s" suffix) with the URL of the full-size image.
     * @param picInfo
     */
    private void toOriginalPicUrl(PictureInfo picInfo) {
        String picUrl = picInfo.getPicServiceUrl();
        
        if(picUrl!=null){
            if (picUrl.startsWith("http") && picUrl.endsWith("_s.jpg")) {
                picInfo.setPicServiceUrl(picUrl.replace("_s.jpg", ".jpg"));
            } else if (picUrl.startsWith("http") && picUrl.endsWith("_s.jpeg")) {
                picInfo.setPicServiceUrl(picUrl.replace("_s.jpeg", ".jpeg"));
            } else if (picUrl.startsWith("http") && picUrl.endsWith("_s.png")) {
                picInfo.setPicServiceUrl(picUrl.replace("_s.png", ".png"));
            } else if (picUrl.startsWith("http") && picUrl.endsWith("_s.bmp")) {
                picInfo.setPicServiceUrl(picUrl.replace("_s.bmp", ".bmp"));
            } else if (picUrl.startsWith("http") && picUrl.endsWith("_s.gif")) {
                picInfo.setPicServiceUrl(picUrl.replace("_s.gif", ".gif"));
            }
        }
        
        
    }

	private void init() {
		pageIndicator = (TextView) findViewById(R.id.txtNum);
		// The counter is filled even when hidden, e.g. "1/4" at start. onPageSelected keeps it
		// current.
		pageIndicator.setText((mPosition + 1) + "/" + pictures.size());
        if (showIndicator)
        	pageIndicator.setVisibility(View.VISIBLE);
		viewPager = (PictureChildViewPager) findViewById(R.id.viewpager);
		viewPager.setPageMargin(0);
		viewPager.addOnPageChangeListener(this);
		adapter = new AlphaImageAdapter(this.getApplicationContext(), pictures, this, readOnly);
				viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(mPosition);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Builds a new intent holding only the list, so the caller receives it after back. The
		// method returns false for every key, back included.
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			intent.putExtra("object", (Serializable) pictures);
			setResult(RESULT_OK, intent);
			finish();
		}
		return false;
	}

	@Override
	public void onPageSelected(int position) {
		pageIndicator.setText((position + 1) + "/" + pictures.size());
		mPosition = position;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		// Closes without setting a result, so only the back key delivers the list.
		finish();
	}

}
