/*
 * Grid of picture thumbnails for choosing and uploading images. mList holds user pictures (type
 * 101) followed by two markers, an add tile (202) and an edit tile (303); in only-show mode the
 * markers are left out or stripped. PictureAdapter renders mList through ViewHolder.bind, which
 * picks each tile's look and click action from its type, upload status (2 failed, 3 uploading) and
 * the edit state. ItemClickListener turns taps into OnPicSelectorListener callbacks or toggles
 * STATE_NORMAL and STATE_EDIT. When maxSize pictures are present, the adapter hides the last entry
 * and bind draws the add marker as an edit tile.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DisplayUploadGv extends ScrollViewGridView {
    private PictureAdapter adapter;
    private List<PictureInfo> mList;
    private OnPicSelectorListener listener;

    /**
     * Limit on user pictures; with the two markers, mList can hold maxSize + 2 entries.
     */
    private int maxSize = 20;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT= 2;

    /**
     * STATE_EDIT shows delete buttons and makes preview taps do nothing; the edit tile toggles it.
     */
    private int mState = STATE_NORMAL;

    /**
     * When true, mList holds pictures only, so its size equals the picture count.
     */
    private boolean onlyShow = false;

    private PictureLoader pictureLoader;

    public DisplayUploadGv(Context context) {
        super(context);
        init();
    }

    public DisplayUploadGv(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // In the layout editor no loader, list or adapter is created.
        if (!isInEditMode()) {
            pictureLoader = new PictureLoader(R.drawable.ic_default);
            mList = new ArrayList<PictureInfo>();
            //为编辑和加号添加模型
            PictureInfo plusItem = new PictureInfo();
            // The markers must stay the last two entries: addPicture inserts at size - 2, and
            // getUserPictures drops the last two.
            plusItem.setType(202);
            mList.add(plusItem);
            PictureInfo editItem = new PictureInfo();
            editItem.setType(303);
            mList.add(editItem);

            adapter = new PictureAdapter();
            setAdapter(adapter);
        }
    }

    /**
     * The caller's own list gets the two markers appended and becomes mList, so later changes here
     * also appear in it; onlyShow is left as it was.
     */
    public void setPictureList(List<PictureInfo> value) {
        if (value != null) {
            PictureInfo plusItem = new PictureInfo();
            plusItem.setType(202);
            value.add(plusItem);
            PictureInfo editItem = new PictureInfo();
            editItem.setType(303);
            value.add(editItem);

            this.mList = value;
            refresh();
        }
    }

    /**
     * With o true the list is used as given, with no markers, and only-show mode is set.
     */
    public void setPictureListAndOnlyShow(List<PictureInfo> value,boolean o){
        if (value != null) {
            PictureInfo plusItem = new PictureInfo();
            if (!o) {
                plusItem.setType(202);
                value.add(plusItem);
                PictureInfo editItem = new PictureInfo();
                editItem.setType(303);
                value.add(editItem);
            }

            this.mList = value;
            this.onlyShow = o;
            refresh();
        }
    }

    public void setOnlyShow(boolean onlyShow) {
        this.onlyShow = onlyShow;
        // Passing false only clears the flag; markers that were stripped are not put back, and no
        // refresh happens.
        if (onlyShow) {
            if (mList != null) {
                for (int i = 0; i < mList.size(); i++) {
                    PictureInfo temp = mList.get(i);
                    if (temp.getType() == 202 || temp.getType() == 303) {
                        mList.remove(temp);
                        // Steps back after a removal so the element that shifted into this index
                        // is not skipped.
                        i--;
                    }
                }
            }
            refresh();
        }
    }

    /**
     * In only-show mode it appends with no limit and no callback. Otherwise it inserts before the
     * markers while fewer than maxSize pictures are present, e.g. maxSize 20 with 19 pictures:
     * size 21 < 22, insert at 19, size becomes 22, and the next call returns false.
     */
    public boolean addPicture(PictureInfo picInfo) {
        if (onlyShow) {
            mList.add(picInfo);
        } else {
            if (mList.size() < maxSize + 2) {
                mList.add((mList.size() - 2), picInfo);
                if (listener != null) {
                    listener.onPictureAdded(this, picInfo);
                }
            } else {
                return false;
            }
        }

        if (getAdapter() != null) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
        return true;
    }

    public void refresh() {
        if (getAdapter() != null) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxSize = maxCount;
    }

    public int getMaxCount(){
        return maxSize;
    }

    /**
     * Removes by equality; the delete button calls onPictureRemoved for uploaded pictures, and
     * this is how they leave the grid.
     */
    public void removePicture(PictureInfo info) {
        mList.remove(info);
        refresh();
    }

    /**
     * 获取数据显示的图片数，不包括加号和编辑
     */
    public int getAdapterImgCount() {
        // Only-show mode holds no markers; otherwise both markers are present.
        return onlyShow ? mList.size() : mList.size() - 2;
    }

    /**
     * 获取面的图片数据
     */
    public List<PictureInfo> getPictrueInfoList() {
        // Depends on onlyShow matching whether mList holds markers.
        return getUserPictures(mList);
    }

    /**
     * Scans only the entries the adapter counts, so a hidden last entry is skipped.
     */
    public boolean isUploading() {
        boolean uploading = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getPictureAt(i).getUploadStatus() == 3) {
                uploading = true;
                break;
            }
        }
        return uploading;
    }

    public boolean hasFailedPicture() {
        boolean failed = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getPictureAt(i).getUploadStatus() == 2) {
                failed = true;
                break;
            }
        }
        return failed;
    }

    public boolean isPictureListEmpty() {
        List<PictureInfo> userPictures = getPictrueInfoList();
        return userPictures.size() == 0;
    }

    /**
     * Counts the two markers, so it is true once maxSize pictures are present.
     */
    private boolean isFull() {
        return mList.size() >= maxSize + 2;
    }

    public void setOnPicSelectorListener(OnPicSelectorListener l) {
        listener = l;
    }

    /**
     * Declares nothing beyond OnPicSelectorListener.
     */
    public interface PicSelectorListener extends OnPicSelectorListener {
    }

    public interface OnPicSelectorListener {
        void onPictureAdded(DisplayUploadGv selector, PictureInfo pictureInfo);

        void onAddClick(DisplayUploadGv selector);

        void onPictureRemoved(DisplayUploadGv selector, PictureInfo info);

        void onPreviewClick(DisplayUploadGv selector, List<PictureInfo> list, int position);
    }

    /**
     * One holder per inflated item; storing it as the tag links the view to its holder.
     */
    class ViewHolder {
        private ImageView imageView;
        private TextView tipsText;
        private View progressBar;
        private ImageView deleteButton;

        public ViewHolder(View v) {

            imageView = (ImageView) v.findViewById(R.id.imgPic);
            tipsText = (TextView) v.findViewById(R.id.txtTips);
            progressBar = v.findViewById(R.id.pbUpload);
            deleteButton = (ImageView) v.findViewById(R.id.imgDelete);
            v.setTag(this);
        }

        public void bind(final int position, final PictureInfo info) {
            imageView.setVisibility(View.VISIBLE);
            // The full-grid case: the last visible entry is the add marker, because the adapter
            // hid the edit marker, and it is drawn as an edit tile instead.
            if (position == getCount() - 1 && isFull() && info.getType() == 202 && mList.size() > 2&&!onlyShow) {
                //只有在满了的情况下才显示编辑图标
                imageView.setImageResource(R.drawable.edition);
                tipsText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                imageView.setOnClickListener(new ItemClickListener(position, ItemClickListener.TYPE_EDIT));

            } else if (info != null && info.getType() == 101) {
                //显示删除图标
                String url = info.getPicUrl();
                // A local path is shown when present; otherwise the server URL is used.
                if (TextUtils.isEmpty(url)) {
                    url = info.getPicServiceUrl();
                }
                // Status 2 shows a tappable retry tip; status 3 shows progress and takes away the
                // image's tap action.
                if (info.getUploadStatus() == 2) {
                    tipsText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    tipsText.setOnClickListener(new ItemClickListener(position,
                            ItemClickListener.TYPE_RETRY));
                } else if (info.getUploadStatus() == 3) {
                    tipsText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(null);
                } else {
                    tipsText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
                // Every status except uploading gets a preview tap, including failed pictures.
                if (info.getUploadStatus() != 3) {
                    imageView.setOnClickListener(new ItemClickListener(position,
                            ItemClickListener.TYPE_PREVIEW));
                }
                pictureLoader.displayThumbnailImage(url, imageView);

                if (mState == DisplayUploadGv.STATE_EDIT) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
                deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uploading: a toast only. Failed: removed here by the bind-time position
                        // with no callback, because no server copy is involved. Otherwise the
                        // listener is asked to remove the picture.
                        if (info.getUploadStatus() == 3) {
                            ToastUtil.showToast("请稍等图片正在上传...");
                        } else if (info.getUploadStatus() == 2) {
                            mList.remove(position);
                            refresh();
                        } else {
                            if (listener != null) {
                                listener.onPictureRemoved(DisplayUploadGv.this, info);
                            }
                        }
                    }
                });
            } else if (info != null && info.getType() == 202) { //添加
                imageView.setImageResource(R.drawable.addition);
                tipsText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                // The position is unused for add taps, so 0 is passed.
                imageView.setOnClickListener(new ItemClickListener(0, ItemClickListener.TYPE_ADD));

            } else if (info != null && info.getType() == 303) { //编辑
                imageView.setImageResource(R.drawable.edition);
                tipsText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                // Only the two markers are present, so there is nothing to edit and the tile is
                // hidden.
                if(mList.size()==2){
                    imageView.setVisibility(GONE);
                }else{
                    imageView.setVisibility(VISIBLE);
                }
                imageView.setOnClickListener(new ItemClickListener(0, ItemClickListener.TYPE_EDIT));
            }
        }

    }

    /**
     * pos is the bind-time index into mList; it is read by preview and retry.
     */
    class ItemClickListener implements OnClickListener {
        private int pos;
        private int type;

        private static final int TYPE_EDIT = 12;
        private static final int TYPE_ADD = 22;
        private static final int TYPE_PREVIEW = 33;
        private static final int TYPE_RETRY = 44;

        public ItemClickListener(int pos, int type) {
            this.pos = pos;
            this.type = type;
        }

        @Override
        public void onClick(View v) {

            switch (type) {
                case TYPE_ADD:
                    // Adding leaves edit mode first, so delete buttons are not shown for a new
                    // picture.
                    if (mState == DisplayUploadGv.STATE_EDIT) {
                        mState = DisplayUploadGv.STATE_NORMAL;
                        refresh();
                    }
                    if (listener != null) {
                        listener.onAddClick(DisplayUploadGv.this);
                    }
                    break;
                case TYPE_EDIT:
                    if (mState == DisplayUploadGv.STATE_EDIT) {
                        mState = DisplayUploadGv.STATE_NORMAL;
                    } else {
                        mState = DisplayUploadGv.STATE_EDIT;
                    }
                    refresh();
                    break;
                case TYPE_PREVIEW:
                    if (listener != null) {
                        if (mState != DisplayUploadGv.STATE_EDIT) {
                            // The full mList is passed, including markers, with pos indexing into
                            // it.
                            listener.onPreviewClick(DisplayUploadGv.this, mList, pos);
                        }
                    }
                    break;
                case TYPE_RETRY:
                    if (listener != null) {
                        // Retry sends the failed picture through onPictureAdded again, the same
                        // path a new picture takes.
                        listener.onPictureAdded(DisplayUploadGv.this, mList.get(pos));
                    }
                    break;
            }


        }

    }

    class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int count;

            if(onlyShow){
                count = mList.size();
            }else{
                // With maxSize 20, size 22 gives 21, which hides the edit marker, and size 21
                // gives 21. The size > 2 test keeps both markers counted when maxSize is 0.
                count = mList.size() == maxSize + 2 && mList.size() > 2 ? mList.size() - 1 : mList.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return getPictureAt(position);
        }

        public PictureInfo getPictureAt(int pos) {
            return mList.get(pos);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call and convertView is ignored, so each bind
            // starts from the layout's defaults.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.bid_add_report_image_data_item,
                    parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.bind(position, getPictureAt(position));
            return view;
        }
    }

    /**
     * 获取用户上传的图片
     */
    public List<PictureInfo> getUserPictures(List<PictureInfo> list) {
        // Copies the entries before the markers, or every entry in only-show mode; the result is a
        // new list.
        List<PictureInfo> userList = new ArrayList<PictureInfo>();
        int size = 0;
        if(onlyShow){
            size = list.size();
        }else{
            size = list.size() - 2;
        }
        for (int i = 0; i < size; i++) {
            userList.add(list.get(i));
        }
        return userList;
    }
}
