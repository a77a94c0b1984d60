package com.raldefen.onlinefinance.ui.activity.auth.adapter;

import android.content.Context;

import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.adapter.HousePhotoAdapter;
import com.raldefen.onlinefinance.ui.adapter.PictureInfoAdapter;

import java.util.ArrayList;

/**
 * The house document photo groups under the name the house upload page uses.
 */
public class HousePictureAdapter extends HousePhotoAdapter {

    public HousePictureAdapter(Context context, ArrayList<ArrayList<PictureInfo>> photoGroups, PictureInfoAdapter.PictureActionListener listener, boolean editable, boolean clickable) {
        super(context, photoGroups, listener, editable, clickable);
    }
}
