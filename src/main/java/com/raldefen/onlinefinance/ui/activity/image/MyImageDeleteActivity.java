/*
 * Shows a list of pictures from the launching intent in a swipeable pager, lets the user delete
 * the current one, and lets the user save a long-pressed image to the phone. onCreate reads the
 * list, start position and flags, rewrites thumbnail URLs to full-size ones, then init builds the
 * pager. The delete button opens a confirmation dialog that calls deletePicture. In local mode
 * that removes the picture at once; otherwise it sends a request whose tag-719 reply in onHandBack
 * leads to removePicture. removePicture records the index, rebuilds the pager and marks the list
 * changed, so finish hands the edited list, deleted indexes and flags back to the caller.
 */
package com.raldefen.onlinefinance.ui.activity.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.ApiRequester;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.ui.adapter.MyImageAdapter;
import com.raldefen.onlinefinance.util.BitmapUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.PictureChildViewPager;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.view.DialogMenuItem;
import com.raldefen.onlinefinance.view.photoview.PhotoView;
import com.raldefen.onlinefinance.view.photoview.PhotoViewListener;
import com.belvoria.dialog.callback.ButtonClickCallback;
import com.belvoria.dialog.listener.DialogCallback;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.base.CDialogType;
import com.belvoria.dialog.ActionSheetDialog;
import com.belvoria.frame.controller.bitmap.FinalBitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyImageDeleteActivity extends BelvoRiaBaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener,
        View.OnLongClickListener, PhotoViewListener.OnViewTapListener {

    private PictureChildViewPager viewPager;
    private MyImageAdapter adapter;
    private List<PictureInfo> pictures;
    private TitleView mTitleView;
    private ApiRequester deleteMediator;
    /**
     * Index of the page on screen, kept current by onPageSelected; the confirmed delete acts on
     * this index.
     */
    private int mPosition;
    private boolean showDeleteButton;
    /**
     * A constant variable, so it can serve as the case label in showImageMenu's switch; it is the
     * msgType of the save menu item.
     */
    private final int saveItemCode = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_image_delete_layout);
        deleteMediator = new ApiRequester(mediatorName);
        // Unchecked cast: the "object" extra must hold a List of PictureInfo. This same list is
        // edited by removePicture and sent back in finish.
        pictures = (List<PictureInfo>) getIntent().getSerializableExtra("object");
        mPosition = getIntent().getIntExtra("position", 0);
        showDeleteButton = getIntent().getBooleanExtra("COMMON_KEY", true);
        // Keeps the field's default of false when the extra is absent; the field initializer runs
        // before onCreate.
        localOnly = getIntent().getBooleanExtra("keyboolean", localOnly);

        // URLs are rewritten before init hands the list to the adapter, so pages load the
        // full-size image.
        if (pictures != null) {
            for (PictureInfo picInfo : pictures) {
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

        mTitleView = (TitleView) findViewById(R.id.titleView);
        // The delete button appears only when the caller leaves COMMON_KEY true or unset.
        if (showDeleteButton) {
            Button delete = (Button) findViewById(R.id.right_btn);
            delete.setBackgroundResource(R.drawable.head_icon_delete_sel);
            delete.setText("");
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(this);
        }
        viewPager = (PictureChildViewPager) findViewById(R.id.viewpager);
        viewPager.setPageMargin(0);
        viewPager.addOnPageChangeListener(this);
        adapter = new MyImageAdapter(this.getApplicationContext(), pictures, this, this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(mPosition);
        // Called directly so the title shows the start page, e.g. "3/5" for position 2.
        // setCurrentItem does not notify listeners when the item does not change, as at position
        // 0.
        onPageSelected(mPosition);
    }

    /**
     * Each index is taken from the list as it stood at that removal. Deleting the first of three
     * pictures twice records [0, 0].
     */
    private List<Integer> deletedIndexes = new ArrayList<>();
    private boolean hasChanges = false;
    /**
     * Limits the network warning in onPageSelected to one per activity; the warning in
     * deletePicture is not limited.
     */
    private boolean netWorkToast = false;
    private boolean deletedyszm = false;

    /**
     * The network check comes first in both modes. Positions past the end are ignored. In server
     * mode, a picture with an empty file ID is skipped without feedback, and the progress dialog
     * is closed later by onHandBack or onException.
     */
    public void deletePicture(int position) {
        if (!Tools.isNetWorkAvailable()) {
            ToastUtil.showToast("网络连接异常，请检查网络");
            return;
        }
        if (position < pictures.size()) {
            PictureInfo pictureInfo = pictures.get(position);
            if (localOnly) {
                removePicture(pictureInfo);
            } else if (!TextUtils.isEmpty(pictureInfo.getFileID())) {
                showProgressNoCancle(null);
                deleteMediator.deleteUploadFile(pictureInfo);
            }
        }

    }

    @Override
    public void finish() {
        // A result is set only after at least one removal; otherwise the caller gets the default
        // cancelled result. The launching intent is reused, so its other extras go back unchanged.
        if (hasChanges) {
            Intent localIntent = getIntent();
            localIntent.putExtra("object", (Serializable) pictures);
            localIntent.putExtra("deleteList", (Serializable) deletedIndexes);
            localIntent.putExtra("COMMON_KEY", hasChanges);
            localIntent.putExtra("keyboolean", deletedyszm);
            setResult(RESULT_OK, localIntent);
        }
        super.finish();
    }

    @Override
    public void onPageSelected(int position) {
        mTitleView.setTitle((position + 1) + "/" + pictures.size());
        mPosition = position;
        if (!Tools.isNetWorkAvailable() && !netWorkToast) {
            ToastUtil.showToast("网络连接异常，请检查网络");
            netWorkToast = true;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Assumes the long-pressed view is a PhotoView; returning false leaves the event unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        showImageMenu((PhotoView) v);
        return false;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // A tap closes the screen through the finish override above, so any changes are still
        // returned.
        finish();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.right_btn:
                CommonDialog.create(this, CDialogType.C_TYPE_TEXT)
                        .setDialogWidth(Tools.dip2px(260.0F))
                        .setCallback(new DialogCallback() {
                            @Override
                            public boolean okBtnClick(CommonDialog dialog) {
                                // Uses mPosition as it is when OK is pressed, i.e. the page behind
                                // the dialog.
                                deletePicture(mPosition);
                                return super.okBtnClick(dialog);
                            }
                        })
                        .showText(null, "确定要删除该照片吗？", "确定", "取消");
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int resultCode, int exceptionCode, String obj) {
        super.onException(resultCode, exceptionCode, obj);
        // Closes the progress dialog opened by deletePicture before showing the error text.
        dismissProgress();
        ToastUtil.showToast(obj);
    }

    private boolean localOnly = false; // 纯本地操作

    @SuppressWarnings("unchecked")
    @Override
    public void onHandBack(Object obj, int tag) {
        // The progress dialog is closed for every tag, not only the delete reply.
        dismissProgress();
        switch (tag) {
            case 719:
                // A tag-719 reply carries a ResultInfo whose data is the deleted picture.
                ResultInfo<PictureInfo> deleteResult = (ResultInfo<PictureInfo>) obj;
                PictureInfo pictureInfo = deleteResult.getData();
                // Putting the literal first avoids a NullPointerException when the assort name is
                // null. A match sets the flag returned as "keyboolean".
                if ("手持照".equals(pictureInfo.getAssortName
                        ())) {
                    deletedyszm = true;
                }
                removePicture(pictureInfo);
                break;
            default:
                break;
        }
    }

    private void removePicture(final PictureInfo pictureInfo) {
        // indexOf and remove rely on PictureInfo equality with the returned object; if nothing
        // matches, no index is recorded, the list stays the same, yet hasChanges is still set.
        int index = pictures.indexOf(pictureInfo);
        if (index >= 0) {
            deletedIndexes.add(index);
        }
        pictures.remove(pictureInfo);
        hasChanges = true;
        if (pictures.size() == 0) {
            finish();
        }
        // A fresh adapter resets the pager to the shortened list instead of updating the old one.
        adapter = new MyImageAdapter(this, pictures, this, this);
        viewPager.setAdapter(adapter);
        // Moves back when the last page was removed: with 3 pictures, deleting index 2 leaves size
        // 2, so mPosition drops to 1.
        if (mPosition == pictures.size()) {
            mPosition--;
        }
        viewPager.setCurrentItem(mPosition);
        onPageSelected(mPosition);
    }

    private void showImageMenu(final PhotoView imageView) {
        // A view without a PictureInfo tag gets no menu.
        final PictureInfo info = (PictureInfo) imageView.getTag();
        if (info != null) {
            ActionSheetDialog dialog = ActionSheetDialog.create(this);
            // Three entries: save (11), a blank spacer (-2) and cancel (-1). Only save does
            // anything; every entry dismisses the sheet.
            dialog.add(new DialogMenuItem(saveItemCode, R.layout
                    .view_item_single_textview, "保存到手机"));
            dialog.add(new DialogMenuItem(-2, R.layout
                    .pitem_blank, ""));
            dialog.add(new DialogMenuItem(-1,
                    R.layout.view_item_single_textview, "取消"));
            dialog.setClickCallback(new ButtonClickCallback() {

                @Override
                public void onItemClick(ActionSheetDialog dialog, int msgType) {
                    dialog.dismiss();
                    switch (msgType) {
                        case saveItemCode:
                            // Tries the cached bitmap for the picture's URL first and falls back
                            // to the view's drawing cache. Nothing is saved or announced if both
                            // are null.
                            Bitmap bitmap = FinalBitmap.create(MyImageDeleteActivity.this).getBitmapFromCache(info
                                    .getPicServiceUrl());
                            if (bitmap == null) {
                                imageView.setDrawingCacheEnabled(true);
                                bitmap = imageView.getDrawingCache();
                            }
                            if (bitmap != null) {
                                BitmapUtil.saveImage(getApplicationContext(), bitmap, false);
                                ToastUtil.ShowAlphaToast(R.drawable.icon_success, "已保存到手机");
                            }
                            break;
                        default:
                            break;
                    }
                }
            }).showBottom();
        }
    }

}
