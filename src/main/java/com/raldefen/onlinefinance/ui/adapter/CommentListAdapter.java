/*
 * Binds a list of comment evaluations to the rows of an AdapterView. getView inflates a row only
 * when no recycled view is offered, keeps a CommentItemHolder in the row's tag, and has that
 * holder fill the row for the requested position. The holder reads items through the adapter's
 * getItem, so it and getCount both work on the list given to the constructor. Each row shows an
 * avatar, nickname, score, shortened date and comment text, plus one of two separator lines chosen
 * by whether the row is the last one.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BaseViewHolder;
import com.raldefen.onlinefinance.bean.CommentEntity;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.List;

/**
 * The list is held by reference and read on every call, so getCount and getItem follow its current
 * contents; protected fields let subclasses reach the list, context and inflater.
 */
public class CommentListAdapter extends BaseAdapter {

    protected List<CommentEntity.Evaluation> list;
    protected Context context;
    protected LayoutInflater mInflater;

    public CommentListAdapter(Context context, List<CommentEntity.Evaluation> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Passing parent with attachToRoot false gives the row the parent's layout params without
     * adding it; a tag is only read back from rows this method itself inflated and tagged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentItemHolder holder;
        //复用view
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bid_user_comment_item, parent, false);
            holder = new CommentItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentItemHolder) convertView.getTag();
        }
        holder.showData(position);
        return convertView;
    }

    /**
     * Non-static inner class so showData can call the adapter's getItem and read its list and
     * context directly.
     */
    class CommentItemHolder extends BaseViewHolder {
        private ImageView avatarImage;
        private TextView commentNameText;
        private TextView markText;
        private TextView dateText;
        private TextView contentText;
        private View lineView;
        private View bottomLineView;

        public CommentItemHolder(View convertView) {
            super();
            commentNameText = (TextView) convertView.findViewById(R.id.comment_name);
            markText = (TextView) convertView.findViewById(R.id.text_mark);
            dateText = (TextView) convertView.findViewById(R.id.comment_date);
            contentText = (TextView) convertView.findViewById(R.id.comment_content);
            avatarImage = (ImageView) convertView.findViewById(R.id.iv_user_avater);
            lineView = convertView.findViewById(R.id.view_line);
            bottomLineView = convertView.findViewById(R.id.view_line_bottom);
        }

        @Override
        public void showData(int position) {
            // A null entry returns before any view is touched, so a reused row keeps whatever it
            // showed for its previous position.
            final CommentEntity.Evaluation data = (CommentEntity.Evaluation) getItem(position);
            if (data == null)
                return;
            // The loader and its default config are obtained on every bind, and the avatar
            // drawable is set as both the loading and the load-fail image.
            FinalBitmap imageLoader = FinalBitmap.create(context);
            BitmapDisplayConfig displayConfig = imageLoader.loadDefautConfig();
            displayConfig.setLoadfailBitmapRes(R.drawable.avater);
            displayConfig.setLoadingBitmapRes(R.drawable.avater);
            imageLoader.displayThumbnail(avatarImage, data.getHeadImage(), displayConfig);
            // The nickname is followed by a colon and the score by the 分 suffix, so a score of 4
            // shows as 4分.
            commentNameText.setText(data.getNickName() + ":");
            markText.setText(data.getScore() + "分");
            // Drops the last nine characters of the add date, so a 19-character value shows its
            // first 10; a value shorter than nine characters makes substring throw.
            dateText.setText(data.getAddDate().substring(0, data.getAddDate().length() - 9));
            contentText.setText(data.getDescription());
            //最后一个线要划满
            if (list.size()-1==position){
                // Both branches set both lines, because a recycled row otherwise keeps the
                // separator state of the row it last showed.
                bottomLineView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.GONE);
            }else {
                bottomLineView.setVisibility(View.GONE);
                lineView.setVisibility(View.VISIBLE);
            }
        }
    }
}
