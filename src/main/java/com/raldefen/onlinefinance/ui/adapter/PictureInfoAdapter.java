/*
 * Shows a grid of PictureInfo entries for upload, with action tiles after them. Outside card mode,
 * refreshList strips and re-adds an add tile (type 202) and an edit tile (type 303) after the
 * picture entries. It runs before every notify, so the tiles follow changes to the list. getView
 * inflates a new row per position, and PictureViewHolder binds it by type and upload status. Each
 * tap goes through a PictureClickListener, which reports add, edit, upload, retry or delete to the
 * PictureActionListener along with the adapter's state value.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BaseViewHolder;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PictureInfoAdapter extends ArrayAdapter {

    /**
     * Click kinds carried by PictureClickListener to choose which callback runs.
     */
    private final int CLICK_ADD = 1;
    private final int CLICK_UPLOAD = 2;
    private final int CLICK_RETRY = 3;
    private final int CLICK_DELETE = 4;
    private final int CLICK_EDIT = 5;

    private boolean editable = false;
    private boolean addable = true;
    /**
     * The edit tile is appended only when this field is true and at least one entry remains after
     * the old tiles are stripped.
     */
    private boolean showEditTile = false;//判断最后一个item是否加载编辑的缩略图

    /**
     * Only stored and returned by its getter and setter; nothing else in the adapter reads it.
     */
    private String selectedTag = null;

    private PictureActionListener listener;
    private List<PictureInfo> mList;
    /**
     * The add tile is appended only while the list holds fewer entries than this; the default is
     * 8.
     */
    private int maxCount = 8;

    private Context mContext;
    private PictureLoader pictureLoader;
    /**
     * In card mode refreshList leaves the list unchanged, the card layout is inflated, and the
     * picture size comes from dimension resources.
     */
    private boolean cardMode = false;

    /**
     * Passed back unchanged with every action callback.
     */
    private int state = 0;

    public Object getItem(int i) {
        return this.getPicture(i);
    }

    public PictureInfoAdapter(Context context, List<PictureInfo> list, PictureActionListener actionListener, boolean addable, boolean showEditTile, boolean cardMode) {
        // Resource id 0 is never used because getView inflates its own layouts.
        super(context, 0, list);
        mList = list;
        mContext = context;
        this.addable = addable;
        this.showEditTile = showEditTile;
        this.cardMode = cardMode;

        // Tiles are appended to the caller's list right away, so the passed list is modified in
        // place.
        refreshList();

        listener = actionListener;
        pictureLoader = new PictureLoader(R.drawable.ic_default);
    }

    public void setEditable(boolean flag) {
        editable = flag;
        notifyDataSetInvalidated();
    }

    @Override
    public void notifyDataSetInvalidated() {
        // Both notify overrides rebuild the tiles before the views refresh, so callers can add or
        // remove entries and then just notify.
        refreshList();
        super.notifyDataSetInvalidated();
    }

    @Override
    public void notifyDataSetChanged() {
        refreshList();
        super.notifyDataSetChanged();
    }

    private void refreshList() {
        // This local is separate from the field of the same name and records whether any entry
        // remains after the old tiles are stripped.
        boolean showEditTile = false;
        if (!cardMode) {
            List<PictureInfo> removeList = new ArrayList<PictureInfo>();
            // Old add and edit tiles are collected first and removed afterwards, so the index loop
            // never skips an entry.
            for (int i = 0; i < getCount(); i++) {
                PictureInfo pictureInfo = mList.get(i);
                if (pictureInfo.getType() == 202 || pictureInfo.getType() == 303)
                    removeList.add(pictureInfo);
            }
            if (removeList.size() > 0)
                mList.removeAll(removeList);
            if (addable) {
                if (mList.size() > 0)
                    showEditTile = true;
                // With maxCount 8, addable, the field flag set and three pictures, the list
                // becomes the three pictures, the add tile and the edit tile, five rows in all.
                // With eight pictures the add tile is left out.
                if (mList.size() < maxCount) {
                    PictureInfo addpictureInfo = new PictureInfo();
                    addpictureInfo.setType(202);
                    mList.add(addpictureInfo);
                }
                if (showEditTile && this.showEditTile) {
                    PictureInfo addpictureInfo = new PictureInfo();
                    addpictureInfo.setType(303);
                    mList.add(addpictureInfo);
                }
            }
        }
    }

    public int getCount() {
        return mList.size();
    }

    public PictureInfo getPicture(int position) {
        return mList.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        int useLayout = R.layout.bid_add_report_image_data_item;
        if (cardMode) {
            useLayout = R.layout.upload_card_item;
        }
        // No convertView reuse: each call inflates a fresh row and builds a new holder for it.
        itemView = LayoutInflater.from(mContext).inflate(useLayout, parent, false);
        PictureViewHolder holder = new PictureViewHolder(itemView);
        holder.showData(position);
        return itemView;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<PictureInfo> getPictureList() {
        return mList;
    }

    public void setPictureList(List<PictureInfo> list) {
        mList = list;
        // The new list gets its tiles here, but no notify is issued.
        refreshList();
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Set the edit status without refreshing the screen. If you want to refresh the screen, use setEditable(boolean)
     *
     * @param editable
     */
    public void setEditableQuietly(boolean editable) {
        this.editable = editable;
    }

    /**
     * Delete mode is the same flag as edit mode. setDeleteMode changes it without a refresh, while
     * showDeleteIcons refreshes the views.
     */
    public boolean isDeleteMode() {
        return isEditable();
    }

    public void setDeleteMode(boolean deleteMode) {
        setEditableQuietly(deleteMode);
    }

    public void showDeleteIcons(boolean show) {
        setEditable(show);
    }

    public String getSelectedTag() {
        return selectedTag;
    }

    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        // Takes effect at the next refreshList, which runs on notify or setPictureList.
        this.maxCount = maxCount;
    }

    public boolean isAddable() {
        return addable;
    }

    public void setAddable(boolean addable) {
        this.addable = addable;
        // The notify rebuilds the tiles, so turning addable off removes both of them.
        notifyDataSetChanged();
    }

    /**
     * Receives tile actions. Each call gets the adapter's state, and all except onEditClick also
     * get the tapped position.
     */
    public interface PictureActionListener {
        public void onUploadClick(int postion, PictureInfo pictureInfo, int state);

        public void onEditClick(PictureInfo pictureInfo, int state);

        public void onRetryClick(int postion, PictureInfo pictureInfo, int state);

        public void onAddClick(int postion, PictureInfo pictureInfo, int state);

        public void onDeleteClick(int postion, PictureInfo pictureInfo, int state);
    }

    class PictureViewHolder extends BaseViewHolder {

        private ImageView pictureView;
        private TextView tipsView;
        private View progressView;
        private ImageView deleteButton;
        private TextView extensionTag;

        public PictureViewHolder(View view) {
            super();
            pictureView = (ImageView) view.findViewById(R.id.imgPic);
            tipsView = (TextView) view.findViewById(R.id.txtTips);
            progressView = view.findViewById(R.id.pbUpload);
            deleteButton = (ImageView) view.findViewById(R.id.imgDelete);
            extensionTag = (TextView) view.findViewById(R.id.tvTagForIdentityCard);
            // The holder is stored as the row view's tag.
            view.setTag(this);
        }

        public void showData(int position) {
            PictureInfo pictureInfo = getPicture(position);
            if (pictureInfo != null) {
                pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (pictureInfo.getType() == 101) {
                    // A type 101 entry shows picUrl, falling back to picServiceUrl when picUrl is
                    // empty.
                    String pictureUrl = pictureInfo.getPicUrl();
                    if (TextUtils.isEmpty(pictureUrl))
                        pictureUrl = pictureInfo.getPicServiceUrl();
                    // Upload status 2 shows the tips text and makes a tap retry. Status 3 shows
                    // the progress view and ignores taps. Any other status makes a tap start an
                    // upload.
                    if (pictureInfo.getUploadStatus() == 2) {
                        tipsView.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                        pictureView.setOnClickListener(new PictureClickListener(CLICK_RETRY, position));
                    } else if (pictureInfo.getUploadStatus() == 3) {
                        tipsView.setVisibility(View.GONE);
                        progressView.setVisibility(View.VISIBLE);
                        pictureView.setOnClickListener(null);
                    } else {
                        tipsView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                        pictureView.setOnClickListener(new PictureClickListener(CLICK_UPLOAD, position));
                    }
                    pictureLoader.displayThumbnailImage(pictureUrl, pictureView);
                    if (isEditable()) {
                        deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        deleteButton.setVisibility(View.GONE);
                    }
                    // The delete listener is attached even while the button is hidden.
                    deleteButton.setOnClickListener(new PictureClickListener(CLICK_DELETE, position));
                } else if (pictureInfo.getType() == 202) {
                    int addBg = R.drawable.addition;
                    // Card mode uses a camera selector as the add image.
                    if (cardMode)
                        addBg = R.drawable.selector_card_camera;
                    pictureView.setImageResource(addBg);
                    pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
                    tipsView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    pictureView.setOnClickListener(new PictureClickListener(CLICK_ADD, position));
                } else if (pictureInfo.getType() == 303) {
                    pictureView.setImageResource(R.drawable.edition);
                    pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
                    tipsView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    pictureView.setOnClickListener(new PictureClickListener(CLICK_EDIT, position));
                }
                pictureView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View view) {
                        // Only an addable adapter toggles edit mode, and setEditable then
                        // refreshes every row. Returning false reports the long press as not
                        // consumed.
                        if (addable) {
                            setEditable(!isEditable());
                        }
                        return false;
                    }
                });
                if (cardMode) {
                    // The extension label is filled only when a name exists; otherwise it keeps
                    // the visibility from its layout.
                    if (!StringUtil.isEmpty(pictureInfo.getExtensionName())) {
                        extensionTag.setVisibility(View.VISIBLE);
                        extensionTag.setText(pictureInfo.getExtensionName());
                    }
                    // Card-mode pictures get a fixed size from upload_card_width and
                    // upload_card_height.
                    ViewGroup.LayoutParams layoutParams = pictureView.getLayoutParams();
                    layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.upload_card_width);
                    layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.upload_card_height);
                    pictureView.setLayoutParams(layoutParams);
                }
            }
        }

        /**
         * Captures the click kind and position at bind time; the entry itself is looked up only
         * when the click happens.
         */
        class PictureClickListener implements View.OnClickListener {

            private int mType;
            private int mPosition;

            public PictureClickListener(int type, int position) {
                mType = type;
                mPosition = position;
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    PictureInfo pictureInfo = null;
                    // An out-of-range position leaves pictureInfo null, and the null is passed on
                    // to the callback.
                    if (mList != null && mPosition < mList.size())
                        pictureInfo = mList.get(mPosition);
                    switch (mType) {
                        case CLICK_ADD:
                            listener.onAddClick(mPosition, pictureInfo, state);
                            break;
                        case CLICK_EDIT:
                            listener.onEditClick(pictureInfo, state);
                            break;
                        case CLICK_UPLOAD:
                            listener.onUploadClick(mPosition, pictureInfo, state);
                            break;
                        case CLICK_RETRY:
                            listener.onRetryClick(mPosition, pictureInfo, state);
                            break;
                        case CLICK_DELETE:
                            // Deleting a picture that is still uploading (status 3) is refused
                            // with a toast, and no callback runs.
                            if (pictureInfo != null && pictureInfo.getUploadStatus() == 3) {
                                ToastUtil.showToast("请稍等图片正在上传...");
                                break;
                            }
                            listener.onDeleteClick(mPosition, pictureInfo, state);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

    }
}
