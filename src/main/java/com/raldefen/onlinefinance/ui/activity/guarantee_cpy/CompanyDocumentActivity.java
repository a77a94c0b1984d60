/*
 * Shows the guarantee company's documents in a grid and opens a tapped one in a full-screen image
 * viewer. The settings bean arrives as a serializable extra under settingBeanKey. Its QFiles list
 * feeds the adapter and is indexed again on each click, so both must see the same list.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.guarantee_cpy.CompanyDocument;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpySetBean;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.ui.adapter.guarantee_cpy.CompanyDocumentAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业资料列表
 */
public class CompanyDocumentActivity extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener {
    public static final String settingBeanKey = "setting_bean";

    private GuaranteeCpySetBean settingBean;

    private GridView documentGrid;
    private CompanyDocumentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_document);

        // initData must run first because initViews builds the adapter from settingBean.QFiles.
        initData();
        initViews();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            settingBean = (GuaranteeCpySetBean) bundle.getSerializable(settingBeanKey);
        }
    }

    private void initViews() {
        documentGrid = (GridView) findViewById(R.id.gv_company_document);

        adapter = new CompanyDocumentAdapter(this, settingBean.QFiles);
        documentGrid.setAdapter(adapter);
        documentGrid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions line up with QFiles indexes because the adapter was built from that same
        // list.
        CompanyDocument bean = settingBean.QFiles.get(position);

        // The viewer gets a one-item list holding only the tapped document's image URL; enterType
        // 99 is passed through as given.
        List<PictureInfo> pictureInfos = new ArrayList<>();
        PictureInfo pictureInfo = new PictureInfo();
        pictureInfo.setPicServiceUrl(bean.ImageUrl);
        pictureInfos.add(pictureInfo);

        Intent intent = new Intent(this, MyImageActivity.class);
        intent.putExtra("object", (Serializable) pictureInfos);
        intent.putExtra("enterType", 99);
        startActivity(intent);
    }
}
