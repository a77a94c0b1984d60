/*
 * LinearLayout base for investigate views that turns the first "查看示例图" phrase in a TextView into a
 * link. Clicking the link opens MyImageActivity on a list of pictures. The protected helpers
 * assetUrl and linkSamplePictures are used together: URLs built with assetUrl can be passed as the
 * picture list.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.ui.activity.fastloan.LinkMovementHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssetBaseView extends LinearLayout {

    private static final String VIEW_SAMPLE_TEXT = "查看示例图";

    public AssetBaseView(Context context) {
        super(context);
    }

    public AssetBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssetBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected String assetUrl(String resName) {
        return "assets://investigate/" + resName;
    }

    protected void linkSamplePictures(TextView tv, String... urlList) {
        String text = tv.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        // Only the first occurrence is linked: if the phrase starts at index 6, the span covers 6
        // to 11, because the phrase is five characters long. When the phrase is absent, the
        // TextView gets neither span nor movement method.
        int startPos = text.indexOf(VIEW_SAMPLE_TEXT);
        if (startPos >= 0) {
            builder.setSpan(new SamplePictureSpan(urlList), startPos, startPos + VIEW_SAMPLE_TEXT.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tv.setText(builder, TextView.BufferType.SPANNABLE);
            // Without a movement method, clicks are not delivered to the ClickableSpan.
            tv.setMovementMethod(LinkMovementHelper.getInstance());
        }
    }

    protected class SamplePictureSpan extends ClickableSpan {

        /**
         * One PictureInfo per URL, in argument order; an empty argument list gives an empty list.
         */
        private List<PictureInfo> list = new ArrayList<>();

        public SamplePictureSpan(String... urlList) {
            for (String url : urlList) {
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setPicUrl(url);
                list.add(pictureInfo);
            }
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), MyImageActivity.class);
            // ArrayList is Serializable, so the whole list travels as one extra, and viewing
            // starts at the first picture.
            intent.putExtra("object", (Serializable) list);
            intent.putExtra("position", 0);
            getContext().startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Colors the link and removes the underline that ClickableSpan's default drawing adds.
            ds.setColor(getResources().getColor(R.color.color_45C3D5));
            ds.setUnderlineText(false);
        }
    }
}
