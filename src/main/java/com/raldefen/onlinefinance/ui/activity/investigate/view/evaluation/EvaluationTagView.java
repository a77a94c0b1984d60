/*
 * Lets the user pick up to nine tags for a borrower from four categories or type their own.
 * setmReportType loads each category's string array into tagMap and adds a tab for it, and
 * selecting a tab swaps that category's list into the grid adapter. Chosen tags are kept in
 * selection order, with a map used for membership checks. The grid highlights chosen tags, and the
 * flow view lists them as chips that are removed on tap. Every change refreshes both adapters and
 * shows the chip container only while at least one tag is chosen.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view.evaluation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.TxtLenWatcher;
import com.raldefen.onlinefinance.view.ScrollViewGridView;
import com.raldefen.onlinefinance.view.TagFlowView;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义标签
 */
public class EvaluationTagView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, ETabsView.OnTabChangeListener {
    private ETabsView tabsView;//标签栏
    private RelativeLayout tagContainer;//选中标签容器
    private EditText tagInput;//标签输入
    private TextView titleView;
    private TagFlowView selectedTagFlow;
    private SelectedTagAdapter selectedTagAdapter;

    private ScrollViewGridView tabGridView;
    private TagAdapter tagAdapter;

    private Button addButton;//添加标签
    private boolean disabled = false;
    private int tagType = 0;
    /**
     * Must change together with selectedMap: membership checks read the map, while the flow view
     * and getSelectedTabList read this list.
     */
    private List<String> selectedTags = new ArrayList<String>();
    private Map<String, String> selectedMap = new HashMap<String, String>();
    private int reportType;

    public EvaluationTagView(Context context) {
        super(context);
        init(context);
    }

    public EvaluationTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EvaluationTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * disabled is still false during construction, so the click listeners are always attached
     * here; setEnable can remove them later.
     */
    public void init(Context context) {
        View view = inflate(context, R.layout.view_evaluation_tag, this);
        tabsView = (ETabsView) view.findViewById(R.id.tabs);
        titleView = (TextView) view.findViewById(R.id.tab_title);
        tabGridView = (ScrollViewGridView) view.findViewById(R.id.tabGw);
        tagContainer = (RelativeLayout) view.findViewById(R.id.tagContainer);
        addButton = (Button) view.findViewById(R.id.addBtn);
        selectedTagFlow = (TagFlowView) view.findViewById(R.id.selectGw);
        tagInput = (EditText) view.findViewById(R.id.etTag);

        tagInput.addTextChangedListener(new TxtLenWatcher(16));
        titleView.setText("给借款人的标签");
        tagAdapter = new TagAdapter();
        tabGridView.setAdapter(tagAdapter);
        // tagMap must exist before initData, which setmReportType triggers.
        tagMap = new HashMap<Integer, List<String>>();
        selectedTagAdapter = new SelectedTagAdapter(selectedTags);
        selectedTagFlow.setAdapter(selectedTagAdapter);
        tabsView.setOnTabChangeListener(this);
        if (!disabled) {
            tabGridView.setOnItemClickListener(this);
            selectedTagFlow.setOnItemClickListener(this);
            addButton.setOnClickListener(this);
        }
    }

    /**
     * Each category is put into tagMap before its tab is added, because the first addTab selects
     * that tab and calls onTabChanged, which reads tagMap to fill the grid. The ids 1011 to 1014
     * serve both as tab ids and as the adapter type. A repeated call throws on the existing tab id
     * 1011; the exception is logged and no further tab is added.
     */
    private void initData() {
        try {
            Map<Integer, List<String>> tags = tagMap;
            tags.put(1011, loadTags(1011));
            tabsView.addTab(new ETabsView.Tab(1011, "借款优势"));
            loadTags(1012);

            tags.put(1012, loadTags(1012));
            tabsView.addTab(new ETabsView.Tab(1012, "个性特质"));

            loadTags(1013);
            tags.put(1013, loadTags(1013));
            tabsView.addTab(new ETabsView.Tab(1013, "气质形象"));
            loadTags(1014);
            tags.put(1014, loadTags(1014));
            tabsView.addTab(new ETabsView.Tab(1014, "业余爱好"));
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    /**
     * Returns a new mutable list filled from the category's string array; an unknown id gives an
     * empty list.
     */
    private List<String> loadTags(int tabId) {
        List<String> tagList = new ArrayList<String>();
        switch (tabId) {
            case 1011:
                Collections.addAll(tagList, tagType == 1 ? getResources().getStringArray(R.array.tag_gongxinzu_jkys) : getResources().getStringArray(R.array.tag_gongxinzu_jkys));
                break;
            case 1012:
                Collections.addAll(tagList, getResources().getStringArray(R.array.tag_gongxinzu_style));
                break;
            case 1013:
                Collections.addAll(tagList, getResources().getStringArray(R.array.tag_gongxinzu_qizhi));
                break;
            case 1014:
                Collections.addAll(tagList, getResources().getStringArray(R.array.tag_gongxinzu_xingqu));
                break;
        }
        return tagList;
    }


    private Map<Integer, List<String>> tagMap;

    @Override
    public void onTabChanged(ETabsView.Tab tab) {
        List<String> tags = tagMap.get(tab.id);
        if (tags != null && tagAdapter != null) {
            tagAdapter.updateTags(tags, tab.id);
        }
    }

    /**
     * The given list object itself becomes the selection, so later adds and removals change the
     * caller's list too; null becomes an empty list. selectedMap is rebuilt from the list, so
     * duplicates in it share one map entry.
     */
    public void setSelectedTabList(List<String> list) {
        synchronized (selectedTags) {
            selectedTags = list;
            if (selectedTags == null) {
                selectedTags = new ArrayList<String>();
            }
            if (selectedMap == null) {
                selectedMap = new HashMap<String, String>();
            }
            selectedMap.clear();
            int size = selectedTags.size();
            for (int i = 0; i < size; i++) {
                selectedMap.put(selectedTags.get(i), selectedTags.get(i));
            }
        }
        if (tagAdapter != null) {
            tagAdapter.notifyDataSetChanged();
        }
        if (selectedTagAdapter != null) {
            selectedTagAdapter.refreshData(selectedTags);
        }
        updateContainerVisibility();
    }

    public List<String> getSelectedTabList() {
        return selectedTags;
    }

    /**
     * Membership is checked through selectedMap, so a chosen tag is not added twice; the nine-tag
     * limit is checked in addTag.
     */
    public void addTagIfAbsent(String tag) {
        if (selectedMap.get(tag) == null) {
            addTag(tag);
        }
    }

    private void updateContainerVisibility() {
        if (selectedTags.size() > 0) {
            tagContainer.setVisibility(View.VISIBLE);
        } else {
            tagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only the add button uses this handler. The text is trimmed and an empty result is ignored.
     * The input is cleared in every case, including a duplicate tag or a reached limit.
     */
    @Override
    public void onClick(View v) {
        String tag = tagInput.getText().toString().trim();
        if (!TextUtils.isEmpty(tag.trim())) {
            addTagIfAbsent(tag);
        }
        tagInput.setText("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent != null && parent.getId() != R.id.selectGw) {
            String tag = tagAdapter.getItem(position);
            if (selectedMap.get(tag) == null) {
                addTag(tag);
            } else {
                selectedTags.remove(tag);
                selectedMap.remove(tag);
            }
        } else {
            String tag = selectedTagAdapter.getItem(position);
            if (!TextUtils.isEmpty(tag)) {
                selectedTags.remove(tag);
                selectedMap.remove(tag);
            }
        }
        tagAdapter.notifyDataSetChanged();
        selectedTagAdapter.refreshData(selectedTags);
        updateContainerVisibility();
    }

    /**
     * Accepts a tag while fewer than nine are chosen, so the ninth is added and the tenth only
     * shows a toast.
     */
    private void addTag(String tag) {
        if (selectedTags.size() < 9) {
            selectedMap.put(tag, tag);
            selectedTags.add(tag);
            tagAdapter.notifyDataSetChanged();
            selectedTagAdapter.refreshData(selectedTags);
            updateContainerVisibility();
        } else {
            ToastUtil.showToast("最多可设置9个标签");
        }
    }

    private class TagAdapter extends BaseAdapter {
        private List<String> tags = new ArrayList<String>();
        private int type;

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Replaces the shown list and stores the type read by getView; null becomes an empty list.
         */
        public void updateTags(List<String> tags, int type) {
            this.tags = tags;
            this.type = type;
            if (this.tags == null) {
                this.tags = new ArrayList<String>();
            }
            notifyDataSetChanged();
        }

        public void refreshData(List<String> tags) {
            this.tags = tags;
            if (this.tags == null) {
                this.tags = new ArrayList<String>();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public String getItem(int position) {
            return tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            String tag;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.gw_item, null);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            }
            tag = getItem(position);
            holder = (ViewHolder) convertView.getTag();
            if (type != 1) {
                if (selectedMap.get(tag) != null) {
                    holder.label.setBackgroundResource(R.drawable.overall_tab_bg_selected);
                } else {
                    holder.label.setBackgroundResource(R.drawable.overall_tab_bg_common);
                }
            }
            holder.label.setText(tag);
            return convertView;
        }

        class ViewHolder {
            TextView label;
        }
    }

    private class SelectedTagAdapter extends TagFlowView.TagAdapter<String> {
        public SelectedTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getItemView(String s, int position) {
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.gw_item2, null);
            TextView label = (TextView) convertView.findViewById(R.id.tv);
            label.setText(s);
            return convertView;
        }
    }

    public int getmReportType() {
        return reportType;
    }

    /**
     * Stores the type and then loads the categories and tabs; this call is what populates the
     * view.
     */
    public void setmReportType(int reportType) {
        this.reportType = reportType;
        initData();
    }

    /**
     * 设置是否可点击
     */
    public void setEnable(boolean enabled) {
        // Only the disabling path changes listeners; passing true updates the flag and leaves the
        // current listeners as they are.
        disabled = !enabled;
        if (disabled && tabGridView != null) {
            tabGridView.setOnItemClickListener(null);
            selectedTagFlow.setOnItemClickListener(null);
            addButton.setOnClickListener(null);
        }
    }
}
