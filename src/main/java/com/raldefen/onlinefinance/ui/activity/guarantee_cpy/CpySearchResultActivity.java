/*
 * Shows company search results for a keyword, either passed ready-made in the launching intent or
 * fetched through SearchController. The keyword comes from saved state when there is any;
 * otherwise it comes from the intent extras, along with an optional data list. Replies for command
 * 8029 go through showResults, which fills the list or switches to the empty view. A failure for
 * the same command shows a toast and also the empty view. Tapping a row opens
 * GuaranteeCpyIntroActivity for that company.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.CpySearchListItemMdl;
import com.raldefen.onlinefinance.im.controller.http.SearchController;
import com.raldefen.onlinefinance.ui.adapter.guarantee.SearchResultAdapter;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 微担保 - 搜索结果显示
 */
@ELayout(Layout = R.layout.activity_guarantee_cpy_search_result)
public class CpySearchResultActivity extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener {

    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    @EWidget(id = R.id.lv_result)
    private ListView resultList;

    /**
     * Restored from saved state or read from the intent, and saved again on every
     * onSaveInstanceState.
     */
    private String keyword; // 搜索的关键字
    private ArrayList<CpySearchListItemMdl> dataList;
    @EWidget(id = R.id.reload_view)
    private ReloadTipsView reloadTips;
    @EWidget(id = R.id.layNoData)
    private View noDataView;

    private SearchController searchController;
    private SearchResultAdapter resultAdapter;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mTitleView.setTitle("搜索结果");
        noDataView.setVisibility(View.GONE);

        //读取数据
        if (savedInstanceState != null) {
            // After recreation only the keyword is restored, not dataList, so the results are
            // fetched again.
            keyword = savedInstanceState.getString("keyword");
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                keyword = bundle.getString("keyword");
                dataList = (ArrayList<CpySearchListItemMdl>) bundle.getSerializable("data");
                onSaveInstanceState(bundle);
            }
        }

        searchController = new SearchController(mediatorName);
        resultList.setOnItemClickListener(this);
        // With a non-empty list passed in, the results show at once and a search is still sent; a
        // later 8029 reply replaces them.
        if (dataList != null && !dataList.isEmpty()) {
            searchController.searchCpy(keyword);
            showResults(dataList);
        } else {
            loadData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keyword", keyword);
    }

    private void loadData() {
        searchController.searchCpy(keyword);
        // The loading view stays until a reply reaches showResults, or a failure reaches
        // showEmptyState.
        reloadTips.setVisibility(View.VISIBLE);
        reloadTips.showLoading();
    }

    private void showResults(List<CpySearchListItemMdl> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            reloadTips.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            // The adapter is created on the first non-empty result and refreshed in place after
            // that.
            if (resultAdapter == null) {
                resultAdapter = new SearchResultAdapter(this, dataList);
                resultList.setAdapter(resultAdapter);
            } else resultAdapter.refreshData(dataList);
        } else {
            showEmptyState(false);
        }
    }

    /**
     * true shows the reload error view and hides noDataView. false hides the reload view and makes
     * noDataView the list's empty view. Both callers in this class pass false.
     */
    private void showEmptyState(boolean haveError) {
        if (haveError) {
            reloadTips.showError();
            noDataView.setVisibility(View.GONE);
        } else {
            reloadTips.hide();
            resultList.setEmptyView(noDataView);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHandBack(Object o, int cmd) {
        super.onHandBack(o, cmd);
        switch (cmd) {
            case 8029:
                // A null payload is ignored, leaving whatever view is showing unchanged.
                if (o != null) {
                    dataList = (ArrayList<CpySearchListItemMdl>) o;
                    showResults(dataList);
                }
                break;
        }
    }

    @Override
    public void onException(int cmd, int error_type, String error_msg, String error_tag) {
        super.onException(cmd, error_type, error_msg, error_tag);
        switch (cmd) {
            case 8029:
                // Falls back to 请求错误 when the server message is empty.
                ToastUtil.showToast(StringUtil.isEmpty(error_msg) ? "请求错误" : error_msg);
                showEmptyState(false);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // resultAdapter exists only after a non-empty result, which is the only case where rows
        // are there to tap.
        CpySearchListItemMdl mdl = resultAdapter.getItem(position);
        if (mdl != null) {
            Intent intent = new Intent(getApplicationContext(), GuaranteeCpyIntroActivity.class);
            Bundle bundle = new Bundle();
            // The numeric company id is passed as a string under the key cpy_id.
            bundle.putString("cpy_id", String.valueOf(mdl.CompanyId));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
