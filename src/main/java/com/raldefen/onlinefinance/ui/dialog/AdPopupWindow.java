/*
 * Shows a full-screen, transparent popup holding one advert image sized to 60% of the screen width
 * with its aspect ratio kept. The constructor stores the image, title and link, sets the window
 * options, then builds the content view. Tapping the image opens the link in NWWebViewActivity
 * with the title and URL as extras, then closes the popup. The close icon and touches that reach
 * the root view close it without navigating.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.Tools;

public class AdPopupWindow extends PopupWindow implements View.OnClickListener, View.OnTouchListener {
    private Context context;
    private Bitmap bitmap;
    private String title;
    private String url;

    public AdPopupWindow(Context context, Bitmap bitmap, String title, String url) {
        super(context);
        this.context = context;
        this.bitmap = bitmap;
        this.title = title;
        this.url = url;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // PopupWindow uses its background drawable to handle outside-touch and back-key dismissal,
        // so a transparent one keeps that behaviour without drawing anything.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.index_operate_popuwindow, null);
        // Touches handled by the image or close icon do not reach this listener; other touches on
        // the root view close the popup.
        view.setOnTouchListener(this);
        ImageView ivAdvert = (ImageView) view.findViewById(R.id.iv_advert);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ViewGroup.LayoutParams lp = ivAdvert.getLayoutParams();
        // Example: a 1080 px wide screen gives a width of 648.
        lp.width = (int) (0.6f * Tools.getScreenWidth(context));
        // Multiplying before dividing keeps integer precision: a 600x300 bitmap gives 648 * 300 /
        // 600 = 324. The bitmap width must not be zero, or the integer division throws.
        lp.height = lp.width * bitmap.getHeight() / bitmap.getWidth();
        ivAdvert.setLayoutParams(lp);
        ivAdvert.setImageBitmap(bitmap);
        ivAdvert.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        this.setContentView(view);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dismiss();
        // Returning false lets the root view's normal touch handling still run after the dismiss.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_advert:
                // The intent is built with the application context but started from the context
                // given to the constructor.
                Intent intent=new Intent(OnLineApplication.getContext(),NWWebViewActivity.class);
                intent.putExtra("title",title);
                intent.putExtra("url",url);
                context.startActivity(intent);
                dismiss();
                break;
            default:
                break;
        }
    }
}
