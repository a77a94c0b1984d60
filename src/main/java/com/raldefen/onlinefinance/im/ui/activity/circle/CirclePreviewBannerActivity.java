/*
 * Shows a full-screen pager of gallery images passed in the "object" extra, opening on the
 * "position" extra. mPosition follows the page the user settles on. Submit returns that image's
 * uri as "file_path" with RESULT_OK. Back, or a tap on an image, closes the screen without setting
 * a result.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.GalleryBean;
import com.raldefen.onlinefinance.ui.adapter.MyImageAdapter;
import com.raldefen.onlinefinance.view.PictureChildViewPager;
import com.raldefen.onlinefinance.view.photoview.PhotoViewListener;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览banner
 */
@ELayout(Layout = R.layout.activity_circle_preview_banner)
public class CirclePreviewBannerActivity extends BelvoRiaBaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, PhotoViewListener.OnViewTapListener {

    @EWidget(id = R.id.btnBack)
    private Button btnBack;
    @EWidget(id = R.id.btnSubmit)
    private Button submitButton;
    @EWidget(id = R.id.textTitle)
    private TextView titleText;
    /**
     * 当前显示的位置
     */
    private int mPosition = 0;
    private List<GalleryBean> galleries;
    private MyImageAdapter imageAdapter;
    @EWidget(id = R.id.viewPager)
    private PictureChildViewPager pictureViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked, and a missing extra gives null, which init replaces with an empty
        // list.
        galleries = (List<GalleryBean>) getIntent().getSerializableExtra("object");
        mPosition = getIntent().getIntExtra("position", 0);
        init();
    }

    private void init() {
        changeStatusBarColor(getResources().getColor(R.color.color_000000),getResources().getColor(R.color.color_000000));
        // After this galleries is never null, so the adapter and the isEmpty check in onClick can
        // rely on it.
        if (galleries == null) {
            galleries = new ArrayList<GalleryBean>();
        }
        pictureViewPager.setOnPageChangeListener(this);
        imageAdapter = new MyImageAdapter(this, galleries, null, this);
        pictureViewPager.setAdapter(imageAdapter);
        pictureViewPager.setCurrentItem(mPosition);
        btnBack.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Because init has already filled in galleries, this always records the selected page.
        if (galleries != null) {
            this.mPosition = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewTap(View view, float x, float y) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSubmit:
                // With no images, submit just closes without a result.
                if (!galleries.isEmpty()) {
                    // Sends back the launching intent with "file_path" added, holding the uri of
                    // the page now shown.
                    setResult(RESULT_OK,getIntent().putExtra("file_path",galleries.get(mPosition).getUri()));
                }
                finish();
                break;
        }

    }
}
