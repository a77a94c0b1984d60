package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;

import com.raldefen.onlinefinance.bean.PictureInfo;

import java.util.List;

/**
 * The same picture grid as PictureInfoAdapter, under the names the upload screens call: edit mode
 * is the adapter's editable flag, set quietly, and showing the delete/select marks sets it with a
 * refresh.
 */
public class PictureGridAdapter extends PictureInfoAdapter {

    public interface PictureActionListener extends PictureInfoAdapter.PictureActionListener {
    }

    public PictureGridAdapter(Context context, List<PictureInfo> list, PictureActionListener actionListener,
                              boolean addable, boolean showEditTile, boolean cardMode) {
        super(context, list, actionListener, addable, showEditTile, cardMode);
    }

    public boolean isEditMode() {
        return isEditable();
    }

    public void setEditMode(boolean editMode) {
        setEditableQuietly(editMode);
    }

    public boolean isEditing() {
        return isEditable();
    }

    public void setEditing(boolean editing) {
        setEditableQuietly(editing);
    }

    public void setShowDelete(boolean show) {
        setEditable(show);
    }

    public void setDeleteEnabled(boolean enabled) {
        setEditable(enabled);
    }

    public void setShowSelect(boolean show) {
        setEditable(show);
    }
}
