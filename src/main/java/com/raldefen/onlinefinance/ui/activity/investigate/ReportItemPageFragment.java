/*
 * Draws one page of an investigation report as a vertical LinearLayout built in code from the
 * InvestigationItems passed to setItems. onCreateView creates the container and the image layout
 * params, then calls update, which walks the items in order and appends one view per item by type:
 * a horizontal image strip, a credit history panel parsed from JSON, a flow of tag chips, or an
 * inflated label/value row. After each item whose label level is not 1 it appends a 1-pixel
 * divider, and image and tag items first remove a divider left by the previous item. Tapping an
 * image opens MyImageActivity with every image of that strip and the tapped position.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.ImageRecFile;
import com.raldefen.onlinefinance.bean.InvestigationImageItem;
import com.raldefen.onlinefinance.bean.InvestigationItem;
import com.raldefen.onlinefinance.bean.InvestigationItems;
import com.raldefen.onlinefinance.bean.PersonalCreditBean;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.CreditHistoryPanel;
import com.raldefen.onlinefinance.ui.activity.investigate.report.ImageAdapter;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.FlowLayout;
import com.raldefen.onlinefinance.view.HorizontalListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 尽调报告item 展示界面
 */
public class ReportItemPageFragment extends Fragment {
    /**
     * Shared by every image strip: full width, 60dp tall, 5dp side margins and a 4dp top margin.
     */
    private LinearLayout.LayoutParams imageParams;
    private LinearLayout container;
    private InvestigationItems items;
    private int labelColor;
    /**
     * Created once by createDivider and given to every divider. removeTrailingDivider recognises
     * dividers by comparing layout params by reference, so no other view may use this object.
     */
    LinearLayout.LayoutParams dividerParams;// create single instance

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        labelColor = getResources().getColor(R.color.color_4A4E52);
        this.container = new LinearLayout(getActivity());
        // The container's own divider is drawn only at the beginning, giving one line above the
        // first item. The lines between items are separate views from createDivider.
        this.container.setDividerDrawable(getResources().getDrawable(R.drawable.divider_line));
        this.container.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.container.setLayoutParams(params);
        this.container.setOrientation(LinearLayout.VERTICAL);
        imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Tools.dip2px(60));
        imageParams.setMargins(Tools.dip2px(5),Tools.dip2px(4),Tools.dip2px(5),0);
        // update runs here, so setItems must be called before the view is created. update also
        // appends without clearing the container.
        update();
        return this.container;
    }

    public void setItems(InvestigationItems items) {
        this.items = items;
    }

    public void update() {
        // A missing item set or item list leaves the container empty.
        if (items == null || items.getItems() == null) {
            return;
        }
        int size = items.getItems().size();
        final List<InvestigationItem> itemsItems = items.getItems();
        for (int i = 0; i < size; i++) {
            final InvestigationItem item = itemsItems.get(i);
            // Switching on a String requires getType to be non-null, or Java throws
            // NullPointerException.
            switch (item.getType()) {
                case "Image":
                    if (item.getImageList() != null && !item.getImageList().isEmpty()) {
                        // Removes the view added last before placing the images, but only when it
                        // is the divider after the previous item.
                        removeTrailingDivider();
                        addImageList(this.container, item.getImageList());
                        break;
                    }
                    // an empty image item adds nothing, not even a divider
                    continue;
                // A non-empty value is parsed as JSON into a CreditHistoryPanel. An empty value or
                // a JSON error, which is only logged, adds no panel, but the divider rule below
                // still applies.
                case "Table":
                    String value = item.getValue();
                    try {
                        if (!StringUtil.isEmpty(value)) {
                            JSONObject json = new JSONObject(value);
                            PersonalCreditBean personalCredit = new PersonalCreditBean(json);
                            CreditHistoryPanel historyPanel = new CreditHistoryPanel(this.getActivity());
                            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            p.gravity = Gravity.CENTER;
                            p.setMargins(Tools.dip2px(5),Tools.dip2px(5),Tools.dip2px(5),Tools.dip2px(10));
                            historyPanel.bindCreditBean(personalCredit);
                            this.container.addView(historyPanel, p);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // createTagLayout returns null for an empty value. Then no layout is added, but a
                // divider may still follow.
                case "Tag":
                    FlowLayout layout = createTagLayout(item.getValue());
                    if (layout != null) {
                        removeTrailingDivider();
                        this.container.addView(layout);
                    }
                    break;
                default:
                    // Every other type, including unknown ones, is shown as a label/value row.
                    View itemView = createTextItem(LayoutInflater.from(this.getActivity()), item, null);
                    this.container.addView(itemView);
                    break;
            }
            // For example, levels [1,2,2] produce: row, row, divider, row, divider.
            if (item.getLabelLevel() != 1) {
                View divider = createDivider();
                this.container.addView(divider);
            }
        }
    }

    private void removeTrailingDivider() {
        // On an empty container last is -1 and nothing is removed. A last child that is not a
        // divider is also kept.
        int last = this.container.getChildCount() - 1;
        if (last >= 0 && this.container.getChildAt(last).getLayoutParams() == dividerParams) {
            this.container.removeViewAt(last);
        }
    }

    private View createDivider() {
        View view = new View(getActivity());
        if (dividerParams == null) {
            dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }
        view.setLayoutParams(dividerParams);
        // Every divider has the same fixed grey background.
        view.setBackgroundColor(0xffe1e1e1);
        return view;
    }

    private FlowLayout createTagLayout(String value) {
        FlowLayout layout = null;
        if (!StringUtil.isEmpty(value)) {
            layout = new FlowLayout(getActivity());
            // Empty pieces are skipped, so "a,,b" gives two chips. A value of "," splits into
            // nothing and still returns an empty, non-null layout.
            String[] tags = value.split(",");
            // One LayoutParams instance is shared by all chips of this layout.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (String tag : tags) {
                if (!StringUtil.isEmpty(tag)) {
                    TextView tagView = createTagView(tag);
                    tagView.setLayoutParams(params);
                    layout.addView(tagView);
                }
            }
            layout.setHorizontalSpacing(Tools.dip2px(5));
            layout.setVerticalSpacing(Tools.dip2px(5));
            layout.setPadding(Tools.dip2px(15), Tools.dip2px(15), Tools.dip2px(15), Tools.dip2px(15));
        }
        return layout;
    }

    private TextView createTagView(String name) {
        TextView textView = new TextView(getActivity());
        textView.setBackgroundResource(R.drawable.icon_note_yellow);
        textView.setPadding(Tools.dip2px(8), Tools.dip2px(4), Tools.dip2px(8), Tools.dip2px(4));
        textView.setText(name);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.color_ABABAB));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return textView;
    }


    private View createTextItem(LayoutInflater inflater, InvestigationItem item, ViewGroup container) {
        // Inflated without attaching. Since update passes null, the root's XML layout params are
        // not applied and addView gives default ones.
        View view = inflater.inflate(R.layout.investigation_text_item_layout_295, container, false);
        if (item != null) {
            TextView labelView = (TextView) view.findViewById(R.id.tvLabel);
            TextView valueView = (TextView) view.findViewById(R.id.tvValue);
            TextView statusView = (TextView) view.findViewById(R.id.tvStatus);
            labelView.setText(item.getLabel());
            valueView.setText(item.getValue());
            // The status appears only when both an icon and a description are present, with the
            // icon drawn to the left of the text.
            if (item.getIconResId() != 0 && !StringUtil.isEmpty(item.getStatusDesc())) {
                statusView.setText(item.getStatusDesc());
                statusView.setCompoundDrawablesWithIntrinsicBounds(item.getIconResId(), 0, 0, 0);
            } else {
                statusView.setVisibility(View.GONE);
            }
            // Level 1 labels use labelColor at 16sp. Other labels use the item's color string at
            // 14sp, and Color.parseColor throws IllegalArgumentException if it cannot parse that
            // string.
            if (item.getLabelLevel() == 1) {
                labelView.setTextColor(labelColor);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                //16进制颜色转换
                labelView.setTextColor(Color.parseColor(item.getColor()));
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
        return view;
    }

    /**
     * 加载图片列表
     */
    private void addImageList(ViewGroup container, ArrayList<InvestigationImageItem> images) {
        if (images == null || images.size() == 0) return;
        HorizontalListView listView = new HorizontalListView(getActivity(), null);
        listView.setOnItemClickListener(imageClickListener);
        List<ImageRecFile> mImages = new ArrayList<>(images.size());
        final int length = images.size();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                ImageRecFile file = new ImageRecFile();
                // Only the file URL is copied into the ImageRecFile that ImageAdapter shows.
                file.setFileUrl(images.get(i).getFileURL());
                mImages.add(file);
            }
            ImageAdapter adapter = new ImageAdapter(getActivity(), mImages);
            listView.setAdapter(adapter);
            container.addView(listView, imageParams);
        }
    }

    //打开图片查看器
    private void openImageViewer(List<PictureInfo> imageUrls, int index) {
        Intent intent = new Intent(getActivity(), MyImageActivity.class);
        // The list is passed as Serializable under "object", and the start index is passed under
        // "position".
        intent.putExtra("object", (Serializable) imageUrls);
        intent.putExtra("position", index);
        getActivity().startActivity(intent);
    }

    /**
     * One listener serves all strips. On each tap it rebuilds the full PictureInfo list from the
     * tapped strip's adapter, so tapping the third of four images opens the viewer with four
     * pictures at index 2.
     */
    private AdapterView.OnItemClickListener imageClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent instanceof HorizontalListView) {
                ImageAdapter adapter = (ImageAdapter) parent.getAdapter();
                final int length = adapter.getCount();
                List<PictureInfo> imageUrls = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    PictureInfo picInfo = new PictureInfo();
                    picInfo.setPicServiceUrl(adapter.getImageFile(i).getFileUrl());
                    imageUrls.add(picInfo);
                }
                openImageViewer(imageUrls, position);
            }
        }
    };
}
