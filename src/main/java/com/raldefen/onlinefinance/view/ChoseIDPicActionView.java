/*
 * Bottom popup that shows a sample photo and title for the requested picture type, with a camera
 * button and a cancel button. init inflates the layout into this view and makes the view itself
 * the popup's content. showPopup animates it in, sets the button label and the sample for the
 * type, and remembers the type. A camera tap reports that stored type to the PicTypeListener and
 * closes the popup, while cancel only closes it.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

/**
 * 提示需要上传的身份证照片的样例
 */
public class ChoseIDPicActionView extends LinearLayout implements View.OnClickListener {
    /**
     * Type from the last showPopup call; the camera button reports it.
     */
    private int mType;
    private LinearLayout popupLayout;
    private TextView menuTitle;
    private ImageView menuImage;
    private PopupWindow popupWindow = null;
    private TextView cameraButton;
    private Context context;
    private PicTypeListener listener;

    public interface PicTypeListener {
        void onTypeSelected(int position);
    }

    public ChoseIDPicActionView(Context context) {
        this(context, null);
    }

    public ChoseIDPicActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        // With this as root, the inflated layout is attached and the call returns this view, so
        // root, the popup content and the findViewById lookups all refer to the same view.
        View root = LayoutInflater.from(context).inflate(R.layout.identity_upload_activity_menu_cg, this);
        popupLayout = (LinearLayout) findViewById(R.id.ll_popup);
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets taps outside
        // the window and the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(root);

        menuTitle = (TextView) root.findViewById(R.id.menuTitle);
        menuImage = (ImageView) root.findViewById(R.id.menuImg);
        View btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        cameraButton = (TextView) findViewById(R.id.btnCamera);
        cameraButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCamera:
                // Without a listener the camera tap does nothing and the popup stays open.
                if (null != listener) {
                    listener.onTypeSelected(mType);
                    popupWindow.dismiss();
                    popupLayout.clearAnimation();
                }
                break;
            case R.id.btnCancel:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupLayout.clearAnimation();
                }
                break;
        }
    }

    /**
     * 显示popupwindow
     *
     * @param id   弹出窗口所依附的视图
     * @param type 照片类型
     */
    public void show(View id, int type) {
        this.showPopup(id, type, false);
    }

    public void showPopup(View parent, int type, boolean isRetakePhoto) {
        popupLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pic_translate_in));
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        if (isRetakePhoto) {
            cameraButton.setText("重新拍摄");
        } else {
            cameraButton.setText("拍照");
        }
        // Stored each time the popup is shown, so the camera click reports the type of the current
        // showing.
        mType = type;
        // Types 0, 1 and 2 each set their own title and sample image; any other value keeps the
        // title and image from the previous call.
        switch (type) {
            case 0:
                menuTitle.setText("上传身份证正面照片\n如下例图");
                menuImage.setImageResource(R.drawable.icon_front_bg);
                break;
            case 1:
                menuTitle.setText("上传身份证背面照片\n如下例图");
                menuImage.setImageResource(R.drawable.icon_reverse_bg);
                break;
            case 2:
                menuTitle.setText("上传手持身份证正面照片\n如下例图");
                menuImage.setImageResource(R.drawable.icon_shouchi_bg);
                break;
        }
    }

    public void setOnItemListener(PicTypeListener listener) {
        this.listener = listener;
    }
}
