/*
 * Wraps a titled DisplayUploadGv picture grid for photos taken with the borrower and passes
 * settings and queries through to it. The title text is set in code after the layout is inflated.
 * The two listener and mode setters skip the call when the grid is missing. The other methods call
 * the grid directly and need it to have been found in init.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view.evaluation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.view.DisplayUploadGv;

import java.util.List;

public class EvaluationPhotosView extends LinearLayout
{
    private TextView titleView;
    private DisplayUploadGv pictureGridView;

    public EvaluationPhotosView(Context context)
    {
        super(context);
        init(context);
    }

    public EvaluationPhotosView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public EvaluationPhotosView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnlyShow(boolean onlyShow)
    {
        if (pictureGridView != null)
        {
            pictureGridView.setOnlyShow(onlyShow);
        }
    }

    public void init(Context context)
    {
        // Inflates into this view; the title and grid must exist in view_evaluation_photos, or the
        // cast and setText fail.
        View view = inflate(context, R.layout.view_evaluation_photos, this);
        titleView = (TextView) view.findViewById(R.id.tab_title);
        titleView.setText("与借款人的合影");
        pictureGridView = (DisplayUploadGv) view.findViewById(R.id.borrowerImageView);
    }


    /**
     * 上传组件选中监听
     */
    public void setOnPicSelectorListener(DisplayUploadGv.OnPicSelectorListener listener)
    {
        if (pictureGridView != null)
        {
            pictureGridView.setOnPicSelectorListener(listener);
        }
    }

    /**
     * 设置上传的图片
     */
    public void setPictures(List<PictureInfo> list)
    {
        // Hands the list to the grid unchanged.
        pictureGridView.setPictureList(list);
    }

    /**
     * 获取上传图片信息
     *
     * @return List<PictrueInfo>
     */
    public List<PictureInfo> getPictrueInfo()
    {
        return pictureGridView.getPictrueInfoList();
    }

    /**
     * Returns the grid's isUploading result unchanged.
     */
    public boolean validatePictures()
    {
        return pictureGridView.isUploading();
    }

    /**
     * Returns the grid's isPictureListEmpty result unchanged.
     */
    public boolean hasUnuploadedPictures()
    {
        return pictureGridView.isPictureListEmpty();
    }

}
