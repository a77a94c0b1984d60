/*
 * Lets the user pick up to five work positions that the server sends grouped by position type,
 * with the caller's current choices already marked. initView reads the preselected IDs from "ids"
 * and starts loadData; the reply (id 8305) reaches showPositions. showPositions inflates one row
 * per group, each with a type title and its own flow layout. Every flow layout reports taps to
 * this activity, so one selectedPositions list and one limit of five cover all groups together.
 * Saving returns that list under "list" with RESULT_OK.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.WorkPositionArrayMdl;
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

@ELayout(Layout = R.layout.activity_guarantee_cpy_select_position)
public class GuaranteeCpySelectPositionAct extends BelvoRiaBaseActivity
        implements View.OnClickListener, FlowSelectNoteLayout.NoteClickListener,
        ReloadTipsView.ReloadListener {

    /**
     * Shared by all group rows; seeded from the preselected IDs, toggled by taps and returned on
     * save.
     */
    private ArrayList<WorkPositionArrayMdl.WorkPosition> selectedPositions = new ArrayList<>();
    private Activity mActivity;
    private List<WorkPositionArrayMdl> positionList;
    private int[] selectedIds = null;
    private ApplyStep1Mediator dataMediator;

    /**
     * Limit on the total across all groups, checked only when a tap adds a position.
     */
    private final int maxSelect = 5;

    @EWidget(id = R.id.layout_content)
    private View contentLayout;
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    /**
     * Holds one inflated row per position group, added in server order.
     */
    @EWidget(id = R.id.linearLayout_content)
    private LinearLayout contentLinearLayout;
    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;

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
        // Null when the caller sent no "ids" extra, in which case nothing is preselected.
        selectedIds = getIntent().getIntArrayExtra("ids");
        reloadView.setOnReloadDataListener(this);
        loadData();
        initListener();
    }

    private void initListener() {
        // The button is shown and wired here; its text is left as the layout sets it.
        Button rightBtn = (Button) mTitleView.findViewById(R.id.right_btn);
        rightBtn.setOnClickListener(this);
        rightBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHandBack(Object resultObj, int mediatorId) {
        dismissProgress();
        if (8305 == mediatorId) {
            ResponseInfo responseInfo = (ResponseInfo) resultObj;
            // Only a List payload counts as success; anything else shows the reload path and a
            // toast.
            if (responseInfo != null && responseInfo.getData() instanceof List) {
                List<WorkPositionArrayMdl> positions = (List<WorkPositionArrayMdl>) responseInfo.getData();
                reloadView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                showPositions(positions);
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
        // Only failures of the position fetch (8305) switch to reload or raise a toast.
        if(mediatorId == 8305){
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
        // The reply returns through onHandBack or onException under id 8305.
        dataMediator.getWorkPositionList();
    }

    private void showPositions(List<WorkPositionArrayMdl> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Each group gets a fresh row inflated without a parent; it takes its layout only
                // when added to contentLinearLayout below.
                View view = LayoutInflater.from(this).inflate(
                        R.layout.layout_work_position_item, null);
                TextView workPositionType = (TextView) view.findViewById(R.id.tv_work_position_type);
                WorkPositionArrayMdl positionsArray = list.get(i);
                workPositionType.setText(positionsArray.getPositionType());
                FlowSelectNoteLayout flowSelectNoteLayout = (FlowSelectNoteLayout) view
                        .findViewById(R.id.flowlayout);
                // Same unselected and selected backgrounds as the industry screen.
                flowSelectNoteLayout.setNoteBackgrounds(R.drawable.icon_note_white1, R.drawable.icon_note_green);
                flowSelectNoteLayout.setNoteList(
                        buildShowMap(positionsArray, selectedIds));
                // All group layouts share this listener, which is what makes the limit apply
                // across groups.
                flowSelectNoteLayout.setOnNoteClickLinstener(this);
                contentLinearLayout.addView(view);
            }
        }
    }

    /**
     * Unlike the industry screen, the model goes under "value", and onNoteClick reads it from
     * there. Positions whose id is in selectedIds get "default_select" and are added to
     * selectedPositions. For example, a group with ids [4, 6] and selectedIds [6] flags only the
     * second.
     */
    public List<HashMap<String, Object>> buildShowMap(WorkPositionArrayMdl array, int[] selectedIds) {
        List<HashMap<String, Object>> items = new ArrayList<>();
        List<WorkPositionArrayMdl.WorkPosition> list = array.getWorkPositionList();
        for (int i = 0; i < list.size(); i++) {
            WorkPositionArrayMdl.WorkPosition resultInfo = list.get(i);
            HashMap<String, Object> item = new HashMap<>();
            item.put("show_key", resultInfo.getPositionName());
            item.put("value", resultInfo);
            if (selectedIds != null && selectedIds.length > 0) {
                for (int j = 0; j < selectedIds.length; j++) {
                    if (selectedIds[j] == resultInfo.getPositionId()) {
                        item.put("default_select", true);
                        selectedPositions.add(resultInfo);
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
        WorkPositionArrayMdl.WorkPosition model = (WorkPositionArrayMdl.WorkPosition) item.get("value");
        if (!selectedPositions.contains(model)) {
            if (selectedPositions.size() >= maxSelect) {
                shouldSelect = false;
                ToastUtil.showToast(R.string.guarantee_cpy_apply2_error_select_max);
            } else {
                shouldSelect = true;
                selectedPositions.add(model);
            }
        } else {

            shouldSelect = false;
            selectedPositions.remove(model);
        }
        return shouldSelect;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra(GuaranteeCpySelectPositionAct.ResultKeys.LIST_KEY, selectedPositions);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
