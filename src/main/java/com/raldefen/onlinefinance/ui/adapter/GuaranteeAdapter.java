/*
 * Feeds a ListView with overdue-guarantee rows. Each Guarantee becomes a row with its project ID,
 * overdue days and advance amount as HTML-colored text, the borrower's avatar loaded through
 * FinalBitmap, and an arrow button. setData appends and refreshData replaces; both notify the
 * list, which then calls getCount and getView. getView recycles rows through a holder kept as the
 * row tag, and the arrow button carries its Guarantee as a tag so a click reaches whichever
 * GuaranteeClickListener is set at that moment.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.Guarantee;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.List;

public class GuaranteeAdapter extends BaseAdapter {
    private Context mContext;
    private List<Guarantee> mList;
    private FinalBitmap bitmapLoader;
    private BitmapDisplayConfig displayConfig;
    private LayoutInflater mInflater;
    private GuaranteeClickListener listener;

    /**
     * Templates filled in getView; the two with font tags go through Html.fromHtml, so for 3
     * overdue days only the 3 is drawn in the given color.
     */
    private final String projectIdFormat = "项目ID: %d";
    private final String overdueDaysFormat = "已逾期<font color=\"#F88702\">%d</font>天,请及时垫付";
    private final String advanceAmountFormat = "垫付金额: <font color=\"#F88702\">%s</font>元";

    public GuaranteeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // One loader and one config serve every row; the config rounds corners by 6 px and shows
        // the avatar drawable while loading and when loading fails.
        bitmapLoader = FinalBitmap.create(mContext);
        displayConfig = bitmapLoader.loadDefautConfig();
        displayConfig.setCornerPx(6);
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
    }

    public List<Guarantee> getData() {
        return mList;
    }

    /**
     * Appends a page. Null or empty input is ignored and nothing is notified; the first non-empty
     * list becomes the backing list itself, so later pages are added into that same object.
     */
    public void setData(List<Guarantee> data) {
        if (data != null && !data.isEmpty()) {
            if (mList == null) {
                mList = data;
            } else {
                mList.addAll(data);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the backing list outright, null included, which getCount reports as zero rows.
     */
    public void refreshData(List<Guarantee> data) {
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null || mList.isEmpty() ? 0 : mList.size();
    }

    public Guarantee getGuarantee(int position) {
        return mList.get(position);
    }

    @Override
    public Object getItem(int pos) {
        return getGuarantee(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        GuaranteeViewHolder vh;
        if (convertView == null) {
            vh = new GuaranteeViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_guarantee, parent, false);
            vh.avatarView = (CircleImageView) convertView.findViewById(R.id.avatar);
            vh.titleView = (TextView) convertView.findViewById(R.id.title);
            vh.dayView = (TextView) convertView.findViewById(R.id.day);
            vh.moneyView = (TextView) convertView.findViewById(R.id.money);
            vh.arrowButton = (Button) convertView.findViewById(R.id.right_arrow);
            vh.divideLine = convertView.findViewById(R.id.divide_line);
            convertView.setTag(vh);
        } else {
            vh = (GuaranteeViewHolder) convertView.getTag();
        }
        final Guarantee guarantee = getGuarantee(pos);
        // Hides the divider under the last row only; the else branch is needed because a recycled
        // row may have been the last one earlier.
        if (pos == mList.size() - 1) {
            vh.divideLine.setVisibility(View.GONE);
        } else {
            vh.divideLine.setVisibility(View.VISIBLE);
        }
        vh.titleView.setText(String.format(projectIdFormat, guarantee.getProjectId()));
        vh.dayView.setText(Html.fromHtml(String.format(overdueDaysFormat, guarantee.getOverdueDays())));
        vh.moneyView.setText(Html.fromHtml(String.format(advanceAmountFormat, guarantee.getNeedAdvanceAmount())));
        bitmapLoader.displayThumbnail(vh.avatarView, guarantee.getBorrowerHeadImage(), displayConfig);
        // The tag is rewritten on each bind, so a recycled button reports the row it now shows,
        // not the one it was created for.
        vh.arrowButton.setTag(guarantee);
        vh.arrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Guarantee guarantee = (Guarantee) v.getTag();
                // The listener field is read at click time, so a listener set after rows are drawn
                // still gets clicks; with none set the tap does nothing.
                if (listener != null) {
                    listener.onGuaranteeClick(guarantee);
                }
            }
        });
        return convertView;
    }

    public void setOnGuaranteeClickListener(GuaranteeClickListener listener) {
        this.listener = listener;
    }

    public interface GuaranteeClickListener {
        public void onGuaranteeClick(Guarantee guarantee);
    }

    private class GuaranteeViewHolder {
        CircleImageView avatarView;
        TextView titleView;
        TextView dayView;
        TextView moneyView;
        Button arrowButton;
        View divideLine;
    }

}
