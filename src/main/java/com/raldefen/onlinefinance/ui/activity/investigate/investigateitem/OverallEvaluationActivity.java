/*
 * Collects a borrower's overall evaluation: selected tags, a relationship picked from a fixed
 * option list, and photos, then submits them as JSON. initData configures views inherited from the
 * base screen. fillData decodes server JSON into an OverallEvaluationBean, and bindData pushes it
 * into the views. submit reads the view state back, builds the request object and passes it to
 * submitJson. The relationship field cannot be typed into: tapping it opens a picker dialog, and
 * the chosen label becomes the field's text. applyReadOnly locks the tag, relationship and photo
 * inputs.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import android.text.TextUtils;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.OverallEvaluationBean;
import com.raldefen.onlinefinance.ui.activity.investigate.view.OptionPickerDialog;
import com.raldefen.onlinefinance.ui.activity.investigate.view.OptionPickerListener;
import com.raldefen.onlinefinance.ui.activity.investigate.view.evaluation.EvaluationPhotosView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.evaluation.EvaluationTagView;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OverallEvaluationActivity extends InvestigateItemBaseActivity {

    private OverallEvaluationBean overallBean;
    EvaluationTagView tagView;
    EvaluationPhotosView photosView;

    @Override
    void initData() {
        mTitleView.setTitle("综合评价");
        tagView = (EvaluationTagView) contentPanel.findViewById(R.id.tagView);
        photosView = (EvaluationPhotosView) contentPanel.findViewById(R.id.phoneView);
        // Picture-selection callbacks from the photo view are delivered to this activity.
        photosView.setOnPicSelectorListener(this);
        noteView.setTitle("对借款人的评价");
        noteView.setHint(getString(R.string.comment_hint));
        categoryView.setVisibility(View.GONE);
        materialView.setEdtconVisible(View.VISIBLE);
        materialView.setRightImgVisible(View.VISIBLE);
        materialView.setTitleText("您和借款人的关系");
        materialView.setViewJianduanLineVisible(View.VISIBLE);
        materialView.setHintText("点击选择");
        // The field is not editable, so the picker opened from onClick is the only way to fill it.
        materialView.setEdtEnable(false);
        materialView.setOnClickListener(this);
        // Passes the base screen's reportType to the tag view.
        tagView.setmReportType(reportType);
    }

    @Override
    int getContentLayoutId() {
        return R.layout.overall_evaluation;
    }

    @Override
    void fillData(JSONObject jsonData) {
        // A new bean is built on each call, so values from an earlier load are replaced, not
        // merged.
        overallBean = new OverallEvaluationBean();
        overallBean.decode(jsonData);
        bindData();
    }

    private void bindData() {
        if (overallBean != null) {
            tagView.setSelectedTabList(overallBean.getTagList());
        }
        // An empty relationship leaves the field showing its "tap to select" hint.
        if (!TextUtils.isEmpty(overallBean.getRelationshipWithBorrower())) {
            materialView.setContentText(overallBean.getRelationshipWithBorrower());
        }

        // A null picture list leaves the photo view as it is.
        if (overallBean.getPicInfos() != null) {
            photosView.setPictures(overallBean.getPicInfos());
        }
    }

    @Override
    void submit() {
        // 提交数据
        JSONObject submitData = new JSONObject();
        try {
            // When validatePictures returns true, submission stops and tells the user that images
            // are still uploading.
            if (photosView.validatePictures()) {
                showToast("正在上传图片，请等待...");
                return;
            }

            // Stops when pictures remain unuploaded and asks for the photo taken with the
            // borrower.
            if (photosView.hasUnuploadedPictures()) {
                showToast("请上传与借款人合影");
                return;
            }

            List<String> selectedTabList = tagView.getSelectedTabList();
            // Joins tags with commas and no trailing separator: ["A","B","C"] gives "A,B,C". A
            // null or empty list gives "".
            StringBuffer selectedTabs = new StringBuffer("");
            if (selectedTabList != null && selectedTabList.size() > 0) {
                for (int i = 0; i < selectedTabList.size(); i++) {
                    selectedTabs.append(selectedTabList.get(i));
                    if (i < selectedTabList.size() - 1) {
                        selectedTabs.append(",");
                    }
                }
            }

            submitData.put("BorrowerTags", selectedTabs.toString());
            submitData.put("RelationshipWithBorrower", materialView.getEdtConValue());
            // Photos are nested as {"IBPhotos":{"InvestigationImages":[{"FileID":...},...]}}, and
            // only each picture's FileID is sent.
            JSONObject ibPhotos = new JSONObject();
            List<PictureInfo> pictrueInfo = photosView.getPictrueInfo();
            JSONArray jsonArray = new JSONArray();
            if (pictrueInfo != null && pictrueInfo.size() > 0) {
                for (int i = 0; i < pictrueInfo.size(); i++) {
                    JSONObject picInfo = new JSONObject();
                    picInfo.put("FileID", pictrueInfo.get(i).getFileID());
                    jsonArray.put(picInfo);
                }
            }
            ibPhotos.put("InvestigationImages", jsonArray);
            submitData.put("IBPhotos", ibPhotos);
        } catch (Exception e) {
            Logs.logE(e);
        }
        submitJson(submitData);
    }

    @Override
    void applyReadOnly() {
        tagView.setEnable(false);
        materialView.setViewMode(true);
        photosView.setOnlyShow(true);
    }

    @Override
    public void onClick(View v) {
        // Calls super first so the base class still handles its own clicks.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.investigateMaterial:
                showDialog();
                break;
        }
    }

    //选择借款人关系
    private void showDialog() {
        // The eight options are rebuilt each time the dialog opens, each with its own numeric code
        // from 1 to 8.
        List<ItemSelectVo> data = new ArrayList<>();
        data.add(new ItemSelectVo("萍水相逢", 1, false));
        data.add(new ItemSelectVo("同窗好友", 2, false));
        data.add(new ItemSelectVo("皇亲国戚", 3, false));
        data.add(new ItemSelectVo("金兰之交", 4, false));
        data.add(new ItemSelectVo("桃园结义", 5, false));
        data.add(new ItemSelectVo("青梅竹马", 6, false));
        data.add(new ItemSelectVo("同床共枕", 7, false));
        data.add(new ItemSelectVo("患难之交", 8, false));


        OptionPickerDialog.create(OverallEvaluationActivity.this)
                .setListener(new OptionPickerListener() {
                    @Override
                    public boolean onSelect(OptionPickerDialog dialog, List<ItemSelectVo> options, String key) {
                        if (materialView != null) {
                            // Writes the chosen label into the field; submit later reads it back
                            // with getEdtConValue.
                            materialView.setContentText(key);
                        }
                        // The default listener handling decides the return value.
                        return super.onSelect(dialog, options, key);
                    }
                })
                .setHeight(getResources().getDimensionPixelSize(R.dimen.dip260))
                .show("关系选择", data, null, "");
    }
}
