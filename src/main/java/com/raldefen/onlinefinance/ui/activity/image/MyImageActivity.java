/*
 * Normalises the "object" extra into a list of PictureInfo before MyImageDeleteActivity reads it,
 * then leaves all display to that parent.
 */
package com.raldefen.onlinefinance.ui.activity.image;

import android.content.Intent;
import android.os.Bundle;

import com.raldefen.onlinefinance.bean.PictureInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 只看不删的大图浏览：与 {@link MyImageDeleteActivity} 相同，但不显示删除按钮。
 * "object" 可以是图片(PictureInfo)列表，也可以是图片地址(String)列表；"position" 为起始位置。
 */
public class MyImageActivity extends MyImageDeleteActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Written to the intent before super.onCreate runs, so the parent sees false when it reads
        // the extra.
        intent.putExtra("COMMON_KEY", false);
        Serializable object = intent.getSerializableExtra("object");
        if (object instanceof List) {
            ArrayList<PictureInfo> pictures = new ArrayList<PictureInfo>();
            for (Object item : (List<?>) object) {
                if (item instanceof PictureInfo) {
                    pictures.add((PictureInfo) item);
                } else if (item != null) {
                    PictureInfo picture = new PictureInfo();
                    picture.setPicServiceUrl(item.toString());
                    pictures.add(picture);
                }
            }
            intent.putExtra("object", pictures);
        }
        // Must run last because the parent reads the rewritten extras. If "object" is not a List
        // it is passed on untouched.
        super.onCreate(savedInstanceState);
    }
}
