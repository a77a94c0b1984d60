/*
 * Shows the voucher images of an audit that is still under review, for viewing only. onAttach
 * turns the audit's image list into PictureInfo entries that hold service and thumbnail URLs,
 * initView binds them to a grid, and tapping an image opens a full viewer at that position. The
 * page sends nothing on submit and reports its right button as hidden.
 */
package com.raldefen.onlinefinance.ui.activity.loan.voucher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.loan.LoanVoucherAuditInfoQueryBean;
import com.raldefen.onlinefinance.bean.loan.LoanVoucherImgUploadBean;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.ui.activity.loan.voucher.page.VoucherPage;
import com.raldefen.onlinefinance.ui.adapter.PictureAdapter;
import com.raldefen.onlinefinance.util.Utils;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途凭证信息页面 上传成功状态（审核中）
 */
@ELayout(Layout = R.layout.fragment_upload_success)
public class CostVoucherUploadSuccessFragment extends BelvoRiaBaseFragment implements VoucherPage {

    @EWidget(id = R.id.gv_imgs)
    private GridView imageGridView;
    private PictureAdapter adapter;
    private List<PictureInfo> pictures;
    private LoanVoucherAuditInfoQueryBean auditInfo;


    /**
     * The fragment must be created with arguments; pictures is built here so it exists before
     * initView binds the grid.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = this.getArguments();
        auditInfo = (LoanVoucherAuditInfoQueryBean) bundle.getSerializable("costVoucherResultBean");
        pictures = buildPictures(auditInfo);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        showView();

        initListener();
    }


    /**
     * Returns null when the audit or its image list is missing or empty, and otherwise one entry
     * per non-null bean with only the service and thumbnail URLs set.
     */
    private List<PictureInfo> buildPictures(LoanVoucherAuditInfoQueryBean auditInfo) {

        List<PictureInfo> pictures = null;
        if (auditInfo != null
                && auditInfo.getLoanVoucherImgList() != null
                && auditInfo.getLoanVoucherImgList().size() != 0) {
            pictures = new ArrayList<>();
            for (LoanVoucherImgUploadBean proposalImgQueryBean : auditInfo.getLoanVoucherImgList()) {
                if (proposalImgQueryBean == null) {
                    continue;
                }
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setPicServiceUrl(proposalImgQueryBean.getImgUrl());
                pictureInfo.setPicServiceThumbnailUrl(proposalImgQueryBean.getImgThumbnailUrl());
                pictures.add(pictureInfo);
            }
        }

        return pictures;
    }

    /**
     * Creates and binds the adapter only once and then pushes the current list, so a second call
     * only refreshes the data.
     */
    private void showView() {
        if (adapter == null) {
            adapter = new PictureAdapter(mBaseActivity, pictures);
            imageGridView.setAdapter(adapter);
        }
        adapter.setData(pictures);
    }

    private void initListener() {
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Passes the usable images and the tapped grid position to the viewer.
                Intent intent = new Intent(mBaseActivity, MyImageActivity.class);
                intent.putExtra("object", Utils.getUseImage(pictures));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onClose() {
        return false;
    }

    /**
     * Does nothing, because this state offers nothing to send.
     */
    @Override
    public void submit() {

    }

    /**
     * Always false, while the failure-state page returns true.
     */
    @Override
    public boolean isRightButtonVisible() {
        return false;
    }

    @Override
    public String getTitle() {
        return "借款用途凭证";
    }



}
