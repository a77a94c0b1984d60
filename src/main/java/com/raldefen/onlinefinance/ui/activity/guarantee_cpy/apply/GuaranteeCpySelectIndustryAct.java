/*
 * Lets the user pick up to five industries from a list fetched from the server, with the caller's
 * current choices already marked. initView reads the preselected IDs from "ids" and starts
 * loadData; the list reply (id 8306) reaches showIndustries. showIndustries turns the list into
 * flow-layout notes through getShowMap, which also seeds selectedIndustries. Note taps go to
 * onNoteClick, which keeps that list in step with the checked notes. The title-bar save button
 * returns the list under "list" with RESULT_OK.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.IndustryMdl;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.FlowSelectNoteLayout;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ELayout(Layout = R.layout.activity_guarantee_cpy_select_industry)
public class GuaranteeCpySelectIndustryAct extends BelvoRiaBaseActivity
        implements View.OnClickListener, FlowSelectNoteLayout.NoteClickListener,
        ReloadTipsView.ReloadListener {
    /**
     * The current selection: seeded from the preselected IDs, changed by note taps and returned
     * unchanged on save.
     */
    private ArrayList<IndustryMdl> selectedIndustries = new ArrayList<>();

    private Activity mActivity;
    private List<IndustryMdl> industryList;
    /**
     * IDs the caller passed in; null when no "ids" extra was given.
     */
    private int[] selectedIds = null;
    private ApplyStep1Mediator dataMediator;

    /**
     * Checked only when a tap adds an industry; preselected items added in getShowMap are not
     * counted against it.
     */
    private final int maxSelect = 5;

    @EWidget(id = R.id.layout_content)
    private View contentLayout;
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    @EWidget(id = R.id.flowlayout)
    private FlowSelectNoteLayout flowLayout;
    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;

    /**
     * Extra names shared with the calling screen, which reads the result back under "list".
     */
    public static class ResultKeys {
        public static final String LIST_KEY = "list";
    }

    public static class InputKeys {
        public static final String IDS_KEY = "ids";
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        dataMediator = new ApplyStep1Mediator(mediatorName);
        selectedIds = getIntent().getIntArrayExtra("ids");
        reloadView.setOnReloadDataListener(this);
        // First drawable is for unselected notes, second for selected ones.
        flowLayout.setNoteBackgrounds(R.drawable.icon_note_white1, R.drawable.icon_note_green);
        loadData();
        initListener();
    }

    private void initListener() {
        Button rightBtn = (Button) mTitleView.findViewById(R.id.right_btn);
        rightBtn.setText(R.string.common_save);
        rightBtn.setOnClickListener(this);
        rightBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHandBack(Object resultObj, int mediatorId) {
        dismissProgress();
        if (8306 == mediatorId) {
            ResponseInfo responseInfo = (ResponseInfo) resultObj;
            // Only a List payload counts as success; anything else falls through to the reload and
            // toast path.
            if (responseInfo != null && responseInfo.getData() instanceof List) {
                List<IndustryMdl> industries = (List<IndustryMdl>) responseInfo.getData();
                reloadView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                showIndustries(industries);
            } else {
                if (reloadView.getVisibility() == View.VISIBLE) {
                    reloadView.showReload();
                }
                ToastUtil.showToast(R.string.no_network);
            }
        }
    }

    @Override
    public void onException(int mediatorId, int errorCode,
                            String errorMessage, String methodName) {
        dismissProgress();
        // Only failures of the industry fetch are handled; other mediator ids are ignored apart
        // from closing the progress.
        if(mediatorId == 8306){
            if(reloadView.getVisibility() == View.VISIBLE){
                reloadView.showReload();
            }

            if(TextUtils.isEmpty(errorMessage)){
                ToastUtil.showToast(R.string.no_network);
            }else{
                ToastUtil.showToast(errorMessage);
            }
        }
    }

    private void loadData() {
        contentLayout.setVisibility(View.GONE);
        reloadView.setVisibility(View.VISIBLE);
        reloadView.showLoading();
        dataMediator.getIndustryList();
    }

    private void showIndustries(List<IndustryMdl> list) {
        // A null list leaves the flow layout empty with no click listener.
        if (list != null) {
            flowLayout.setNoteList(getShowMap(list, selectedIds));
            flowLayout.setOnNoteClickLinstener(this);
        }
    }

    /**
     * Each item carries the label under "show_key", the model under "show", and "default_select"
     * when its id is in selectedIds. For example, ids [2, 5, 9] with selectedIds [5] flag only the
     * middle item and add that model to selectedIndustries.
     */
    public List<HashMap<String, Object>> getShowMap(List<IndustryMdl> list, int[] selectedIds) {
        List<HashMap<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            IndustryMdl model = list.get(i);
            HashMap<String, Object> item = new HashMap<>();
            item.put("show_key", model.getIndustryName());
            item.put("show", model);
            if (selectedIds != null && selectedIds.length > 0) {
                for (int j = 0; j < selectedIds.length; j++) {
                    if (selectedIds[j] == model.getId()) {
                        item.put("default_select", true);
                        selectedIndustries.add(model);
                    }
                }
            }
            items.add(item);
        }
        return items;
    }

    @Override
    public void onReloadData() {
        loadData();
    }

    @Override
    public boolean onNoteClick(HashMap<String, Object> item) {
        boolean shouldSelect = false;
        IndustryMdl model = (IndustryMdl) item.get("show");
        if (!selectedIndustries.contains(model)) {
            if (selectedIndustries.size() >= maxSelect) {
                shouldSelect = false;
                ToastUtil.showToast(R.string.guarantee_cpy_apply2_error_select_max);
            } else {
                shouldSelect = true;
                selectedIndustries.add(model);
            }
        } else {
            shouldSelect = false;
            selectedIndustries.remove(model);
        }
        return shouldSelect;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra(GuaranteeCpySelectIndustryAct.ResultKeys.LIST_KEY,
                selectedIndustries);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
