/*
 * Abstract screen for editing a list of asset entries. It has a yes/no radio group, a note, a
 * material/tips view, an add button and a save button in the title bar. onCreate inflates the
 * shared layout, reads the read-only flag and binds the views. A subclass then sets the header,
 * loads its entries, restores the note and calls enterReadOnly. The radio callbacks show or hide
 * the entry area. Clicks and per-item callbacks forward to the abstract addItem, save,
 * onItemSelect and removeItem hooks.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.auth.listener.ItemActionListener;
import com.raldefen.onlinefinance.ui.activity.investigate.view.DrawableLeftCenterTextView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemNoteView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.RadioGroupView;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.view.TitleView;

public abstract class PerformanceAbilityAssetBaseActivity extends InvestigateFileUploadBaseActivity implements View.OnClickListener,
        ItemActionListener, RadioGroupView.RadioGroupCallback {
    protected static final String VIEW_MODE_KEY = "viewMode";
    protected boolean readOnly;
    private TitleView mTitleView;
    protected Button saveButton;
    protected RadioGroupView radioGroupView;
    private LinearLayout contentLayout;
    protected InvestigateItemNoteView noteView;
    protected String changeNote;

    protected LinearLayout containerLayout;
    private DrawableLeftCenterTextView addAssetView;
    protected InvestigateItemView materialView;
    protected String projectId;
    protected String itemKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_investigate_performance_ability_asset_base);
        // The launching intent must carry extras. The read-only flag is always read from the
        // intent, never from saved state.
        readOnly = getIntent().getExtras().getBoolean(VIEW_MODE_KEY);
        initView();
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.titleView);
        // The save button is the title bar's right button, so onClick matches R.id.right_btn to
        // reach save().
        saveButton = (Button) mTitleView.findViewById(R.id.right_btn);
        saveButton.setText(R.string.common_save);
        saveButton.setVisibility(View.VISIBLE);
        radioGroupView = (RadioGroupView) findViewById(R.id.radioGroupView);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        noteView = (InvestigateItemNoteView) findViewById(R.id.noteView);
        containerLayout = (LinearLayout) findViewById(R.id.containerLayout);
        addAssetView = (DrawableLeftCenterTextView) findViewById(R.id.addAssetView);
        materialView = (InvestigateItemView) findViewById(R.id.investigateMaterial);
        // Start-aligns the material view's content text.
        materialView.getTvCon().setGravity(Gravity.START);
        radioGroupView.setCallbackListener(this);
        addAssetView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    protected void setHeader(String headTitle, String itemAddText, String radioGroupText) {
        mTitleView.setTitle(headTitle);
        addAssetView.setText(itemAddText);
        radioGroupView.setLeftText(radioGroupText);
    }

    /**
     * The radio group's "yes" choice reveals the entry area, dash line and material view;
     * subclasses override it to record the flag.
     */
    @Override
    public void confrim(View v) {
        contentLayout.setVisibility(View.VISIBLE);
        radioGroupView.setDashLineVisble(View.VISIBLE);
        materialView.setVisibility(View.VISIBLE);
    }

    @Override
    public void negative(View v) {
        contentLayout.setVisibility(View.GONE);
        radioGroupView.setDashLineVisble(View.GONE);
        materialView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the save and add views are handled; other ids fall through.
        switch (v.getId()) {
            case R.id.right_btn: {
                save();
            }
            break;
            case R.id.addAssetView: {
                addItem();
            }
            break;
        }
    }

    @Override
    public void select(int position) {
        onItemSelect(position);
    }

    @Override
    public void delete(int position) {
        removeItem(position);
    }

    protected void updateAddVisibility() {
        // In read-only mode the method returns early, so the add view stays hidden after
        // enterReadOnly hides it.
        if (readOnly) {
            return;
        }

        // Allows at most five entries. With 4 children the add view is visible; at 5 it is hidden.
        if (containerLayout.getChildCount() >= 5) {
            addAssetView.setVisibility(View.GONE);
        } else {
            addAssetView.setVisibility(View.VISIBLE);
        }
    }

    protected void restoreNote() {
        // A null or empty saved note leaves the note view untouched.
        if (StringUtil.notEmpty(changeNote)) {
            noteView.setText(changeNote);
        }
    }

    protected String getNoteText() {
        return noteView.getText();
    }

    /**
     * Does nothing unless readOnly. The subclass's applyReadOnly runs last, so item views must
     * already be in containerLayout when this is called.
     */
    protected void enterReadOnly() {
        if (readOnly) {
            saveButton.setVisibility(View.GONE);
            addAssetView.setVisibility(View.GONE);
            radioGroupView.setEnabled(false);
            noteView.setReadOnly();
            applyReadOnly();
        }
    }


    /**
     * Forwarded from select(); receives the item's position.
     */
    abstract void onItemSelect(int position);

    /**
     * 删除item
     */
    abstract void removeItem(int position);

    /**
     * 增加item
     */
    abstract void addItem();

    /**
     * 设置只读
     */
    abstract void applyReadOnly();

    /**
     * Triggered by the title-bar save button.
     */
    abstract void save();

    /**
     * 加载item
     */
    abstract void loadItems();
}
