/*
 * Filter panel that shows one single-choice group of checkboxes per SelectorInfoBean and writes
 * every check change straight into the matching config bean. A parallel snapshot holds the choices
 * as of the last submit. Submit copies the beans into the snapshot and tells the callback whether
 * anything is selected. Reset unchecks every box, and tapping the hidden area restores the boxes
 * from the snapshot, hides the panel and calls onHide.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.SelectorInfoBean;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

public class InvestFilterView extends LinearLayout implements View.OnClickListener {
    private Context mContent;

    private FilterCallback callback;

    /**
     * One inner list per group, in selectedList order; indices i and j line up with checkStates
     * and with each group's config list.
     */
    private List<List<CheckBox>> checkBoxes = new ArrayList<List<CheckBox>>();

    /**
     * Snapshot seeded from the beans' isChecked when rows are built; it changes only on submit.
     */
    private List<List<CheckState>> checkStates = new ArrayList<List<CheckState>>();

    private List<SelectorInfoBean> selectedList;

    /**
     * onSubmit receives true when at least one option in any group is checked.
     */
    public interface FilterCallback {
        void onSubmit(boolean isArrangement);

        void onHide();
    }

    public class CheckState {
        public boolean isChecked;

        public CheckState(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }


    private LinearLayout container;

    private View hiddenView;

    private Button resetButton;

    private Button submitButton;

    public InvestFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public InvestFilterView(Context context) {
        this(context, null);
    }


    public InvestFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        this.mContent = context;
        View view = inflate(mContent, R.layout.view_invest_filter, this);
        resetButton = (Button) view.findViewById(R.id.button_reset);
        submitButton = (Button) view.findViewById(R.id.button_submit);
        container = (LinearLayout) view.findViewById(R.id.ll_container);
        hiddenView = view.findViewById(R.id.v_hidden);

        resetButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        hiddenView.setOnClickListener(this);
    }

    public void setCallBackListener(FilterCallback callback) {
        this.callback = callback;
    }

    public void setSelectedList(List<SelectorInfoBean> selectedList) {
        DisplayMetrics dm = mContent.getResources().getDisplayMetrics();
        Logs.logD("display_width", " =" + dm.widthPixels);
        // Three options per row after a 40dp margin. For example, on a 1080px-wide screen where
        // dip2px(40) gives 120, each checkbox is (1080 - 120) / 3 = 320px wide.
        final int itemWidth = (dm.widthPixels - Tools.dip2px(40)) / 3;
        this.selectedList = selectedList;
        // A null or empty list is stored but leaves the previous rows and snapshot as they were.
        if (selectedList != null && selectedList.size() > 0) {
            container.removeAllViews();
            checkStates.clear();
            checkBoxes.clear();
            for (int i = 0; i < selectedList.size(); i++) {
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_filter, null, false);
                TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvTitle.setText(selectedList.get(i).groupName);
                FlowLayout flowLayout = (FlowLayout) itemView.findViewById(R.id.fl_content);
                final List<CheckBox> mCheckBoxs = new ArrayList<CheckBox>();
                final List<CheckState> mCheckStates = new ArrayList<CheckState>();
                final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, Tools.dip2px(30));
                if (selectedList.get(i).config != null && selectedList.get(i).config.size() > 0) {
                    for (int j = 0; j < selectedList.get(i).config.size(); j++) {
                        final CheckBox cb = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.item_bid_filter, null, false);
                        cb.setText(selectedList.get(i).config.get(j).name);
                        cb.setId(Tools.generateViewId());
                        // The bean rides along as the tag so the listener can write the new state
                        // back into it.
                        cb.setTag(selectedList.get(i).config.get(j));
                        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                // Makes each group single-choice: checking one box unchecks its
                                // siblings, and those setChecked(false) calls re-enter this
                                // listener and clear their beans too.
                                if (isChecked) {
                                    for (int k = 0; k < mCheckBoxs.size(); k++) {
                                        if (mCheckBoxs.get(k).getId() != buttonView.getId()) {
                                            mCheckBoxs.get(k).setChecked(false);
                                        }
                                    }
                                }
                                ((SelectorInfoBean.ConfigBean) buttonView.getTag()).isChecked = isChecked;
                            }
                        });
                        mCheckBoxs.add(cb);
                        mCheckStates.add(new CheckState(selectedList.get(i).config.get(j).isChecked));
                        flowLayout.addView(cb, layoutParams);
                    }
                }
                checkBoxes.add(mCheckBoxs);
                checkStates.add(mCheckStates);
                container.addView(itemView);
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_reset:
                resetChecks();
                break;
            // Copies the beans into the snapshot before reporting, so a later hide keeps these
            // choices.
            case R.id.button_submit:
                if (callback != null) {
                    callback.onSubmit(syncCheckStates());
                }
                break;
            // Discards unsubmitted changes; the restoring setChecked calls also rewrite the beans
            // through the listener.
            case R.id.v_hidden:
                restoreCheckStates();
                setVisibility(View.GONE);
                if (callback != null) {
                    callback.onHide();
                }
                break;
        }
    }

    /**
     * The listener clears the beans, but the snapshot keeps the old choices until the next submit,
     * so hiding afterwards brings them back.
     */
    private void resetChecks() {
        for (int i = 0; i < checkBoxes.size(); i++) {
            for (int j = 0; j < checkBoxes.get(i).size(); j++) {
                checkBoxes.get(i).get(j).setChecked(false);
            }
        }
    }

    public void restoreCheckStates() {
        for (int i = 0; i < checkStates.size(); i++) {
            for (int j = 0; j < checkStates.get(i).size(); j++) {
                checkBoxes.get(i).get(j).setChecked(checkStates.get(i).get(j).isChecked);
            }
        }
    }

    /**
     * Walks the beans by index, so selectedList must keep the shape it had when the rows were
     * built. It returns false for a null or empty list.
     */
    private boolean syncCheckStates() {
        boolean isselected = false;
        if (selectedList != null) {
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i).config != null) {
                    for (int j = 0; j < selectedList.get(i).config.size(); j++) {
                        checkStates.get(i).get(j).isChecked = selectedList.get(i).config.get(j).isChecked;
                        isselected = selectedList.get(i).config.get(j).isChecked ? true : isselected;
                    }
                }
            }
        }
        return isselected;
    }
}
