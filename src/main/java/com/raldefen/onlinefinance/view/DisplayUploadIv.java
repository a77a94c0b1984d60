/*
 * A compound view for one picture slot. It inflates its own layout, looks up the display, add,
 * delete-flag, tips and progress views, and forwards clicks on the first four to an
 * OnDisplayIvListener. The tips, delete and display callbacks receive the stored PictureInfo,
 * while the add callback carries nothing. Every callback is skipped when no listener is set. reset
 * hides the delete flag and clears the uploading flag, and it runs at the end of init.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.util.PictureLoader;

public class DisplayUploadIv extends RelativeLayout implements View.OnClickListener {
    private ImageView displayIv;
    private ImageView addImageIv;
    private PictureInfo pictureInfo;
    private ImageView deleteFlagIv;
    private ProgressBar progressBar;
    private PictureLoader pictureLoader;
    private TextView tipsView;
    private OnDisplayIvListener listener;

    private boolean uploading = false;

    private int pendingState = 0;

    public DisplayUploadIv(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DisplayUploadIv(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        //根据布局生成
        inflate(getContext(), R.layout.diaplay_upload_iv, this);
        // Built with R.drawable.ic_default as its argument.
        pictureLoader = new PictureLoader(R.drawable.ic_default);
        displayIv = (ImageView) findViewById(R.id.diaplyIv);
        addImageIv = (ImageView) findViewById(R.id.addImageIv);
        deleteFlagIv = (ImageView) findViewById(R.id.delteFlag);
        progressBar = (ProgressBar) findViewById(R.id.pbUpload);
        tipsView = (TextView) findViewById(R.id.txtTips);
        //设置点击事件
        displayIv.setOnClickListener(this);
        deleteFlagIv.setOnClickListener(this);
        tipsView.setOnClickListener(this);
        addImageIv.setOnClickListener(this);

        reset();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtTips:
                if (null != listener) {
                    listener.onTipsClick(pictureInfo);
                }
                // A tips click hides the tips and the delete flag whether or not a listener is
                // set.
                tipsView.setVisibility(View.GONE);
                deleteFlagIv.setVisibility(View.GONE);
                break;
            case R.id.diaplyIv:
                if (null != listener) {
                    listener.onDisplayClick(pictureInfo);
                }
                break;
            case R.id.addImageIv:
                if (null != listener) {
                    listener.onAddClick();
                }
                break;
            case R.id.delteFlag:
                if (null != listener) {
                    listener.onDeleteClick(pictureInfo);
                }
                break;
        }
    }

    public void reset() {
        // Guards against being called before init has looked up the view.
        if (null != deleteFlagIv) {
            deleteFlagIv.setVisibility(GONE);
        }
        uploading = false;
    }

    public void setOnDisplayIvListener(OnDisplayIvListener listener) {
        this.listener = listener;
    }

    public PictureInfo getPictureInfo() {
        return pictureInfo;
    }

    /**
     * Sets the background rather than the image source, so it is drawn behind any image in the add
     * view.
     */
    public void setAddImageResource(int res){
         addImageIv.setBackgroundResource(res);
    }

    /**
     * Callbacks for clicks on the tips text, delete flag, displayed image and add button.
     */
    public interface OnDisplayIvListener {
        void onTipsClick(PictureInfo pictureInfo);

        void onDeleteClick(PictureInfo pictureInfo);

        void onDisplayClick(PictureInfo pictureInfo);

        void onAddClick();
    }
}
