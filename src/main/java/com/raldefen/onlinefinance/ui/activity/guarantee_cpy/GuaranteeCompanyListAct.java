/*
 * Lists guarantee companies with an alphabetical side index and a live name filter, and opens a
 * company's home page on tap. initView sets up an empty adapter and the index popup, then asks
 * CompanyInfoController for the list. The 8101 result replaces mDataList and feeds the adapter
 * either the whole list or the entries matching the current search text, then toggles the no-data
 * layout and the index. The search watcher filters from mDataList on each change, and command 7007
 * or the reload tip triggers a fresh load.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.guarantee.CompanyInfoController;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpyAttentionMdl;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.view.MyFriendIndex;
import com.raldefen.onlinefinance.ui.adapter.guarantee.GuaranteeCompanyAdapter;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_gurantee_company_list)
public class GuaranteeCompanyListAct extends BelvoRiaBaseActivity implements View.OnClickListener,
        GuaranteeCompanyAdapter.CompanyAdapterListener, ReloadTipsView.ReloadListener {

    @EWidget(id = R.id.right_btn, parentId = R.id.titleView)
    private Button rightButton;
    @EWidget(id = R.id.layNoData)
    private View noDataLayout;
    @EWidget(id = R.id.etSearch)
    private EditText searchEdit;

    @EWidget(id = R.id.tipsView)
    private ReloadTipsView tipsView;
    @EWidget(id = R.id.listView)
    private ListView mListView;
    @EWidget(id = R.id.index)
    private MyFriendIndex friendIndex;
    /**
     * Letter bubble shown as a floating window while the side index is held; built once in
     * initIndexView.
     */
    private View popupView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private GuaranteeCompanyAdapter adapter;
    /**
     * Full unfiltered list; each load replaces it, and the search filters from it rather than from
     * the adapter.
     */
    private List<GuaranteeCpyAttentionMdl> mDataList;
    private CompanyInfoController presenter;

    MyFriendIndex.MyFriendIndexCallback indexCallback = new MyFriendIndex.MyFriendIndexCallback() {
        @Override
        public void onIndexSelected(String selectString) {
            TextView text = (TextView) popupView.findViewById(R.id.textView);
            text.setText(selectString);
            try {
                // addView throws when the bubble is already attached, which happens on repeated
                // selections during one touch; the exception is ignored, so only the text changes.
                windowManager.addView(popupView, layoutParams);
            } catch (Exception e) {
            }
        }

        @Override
        public void onIndexReleased() {
            try {
                // removeView throws if the bubble was never added, and that is ignored too.
                windowManager.removeView(popupView);
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);

        rightButton.setText(R.string.gurantee_square);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        tipsView.setOnReloadDataListener(this);
        // The loading tip is shown before the first request goes out.
        tipsView.showLoading();
        // Starts empty so the adapter has a list before the first response arrives.
        mDataList = new ArrayList<>();
        adapter = new GuaranteeCompanyAdapter(this, mDataList, this);
        mListView.setAdapter(adapter);
        initIndexView();
        presenter = new CompanyInfoController(mediatorName);
        // The request starts after the adapter and index exist, since its result fills the adapter
        // and toggles the index.
        presenter.loadCompanyList();
        initListener();
    }

    private void initListener() {

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mDataList != null) {
                    // Trimmed text: whitespace-only input counts as empty and restores the full
                    // list with no query.
                    String string = searchEdit.getText().toString().trim();
                    if (!StringUtil.isEmpty(string.trim())) {
                        if (adapter != null) {
                            List<GuaranteeCpyAttentionMdl> filterDate = searchCompanies(string.trim());//自己封装的filter方法
                            if (adapter != null) {
                                adapter.filterData(filterDate, string);
                            }
                        }
                    } else {
                        if (adapter != null) {
                            adapter.filterData(mDataList, null);
                        }
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * Case-insensitive substring match on company name, skipping rows where isGroup is true; for
     * example "ab" matches "XAbc". Returns a new list, which is empty when no data is loaded.
     */
    private List<GuaranteeCpyAttentionMdl> searchCompanies(String str) {
        List<GuaranteeCpyAttentionMdl> sortList = new ArrayList<>();
        if (mDataList != null && mDataList.size() > 0) {

            for (int i = 0; i < mDataList.size(); i++) {
                GuaranteeCpyAttentionMdl SortModel = mDataList.get(i);
                if (!SortModel.isGroup()) {
                    String name = SortModel.getCpyName();
                    if (name.toLowerCase().contains(str.toLowerCase())) {
                        sortList.add(SortModel);
                    }
                }
            }
        }
        return sortList;
    }

    private void initIndexView() {
        friendIndex.setListView(mListView);
        friendIndex.setCallBack(indexCallback);
        friendIndex.setArrayList(null);
        friendIndex.postInvalidate();
        popupView = this.getLayoutInflater().inflate(R.layout.im_index_middle_view, null);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // A 200 by 200 pixel window in the centre; the not-touchable and not-focusable flags let
        // touches pass through to the index underneath.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = 200;
        layoutParams.height = 200;
        layoutParams.format = PixelFormat.RGBA_8888;

    }

    @Override
    public void onHandBack(Object result, int cmdId) {
        super.onHandBack(result, cmdId);
        switch (cmdId) {
            case 8101:
                ResponseInfo responseInfo = (ResponseInfo) result;
                // The response data must be a list of GuaranteeCpyAttentionMdl; the cast is
                // unchecked.
                List<GuaranteeCpyAttentionMdl> list = (List<GuaranteeCpyAttentionMdl>) responseInfo.getData();
                // A null list is stored as well; the adapter then keeps its earlier rows.
                mDataList = list;
                if (list != null) {
                    // Text typed before the data arrived is applied to the new list at once.
                    if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        String str = searchEdit.getText().toString().trim();
                        List<GuaranteeCpyAttentionMdl> filterDate = searchCompanies(str);//自己封装的filter方法
                        adapter.filterData(filterDate, str);
                    } else {
                        adapter.refreshData(list);
                    }
                }
                // Decided from the adapter's count after any filtering, so a search with no
                // matches also shows the no-data layout and hides the index.
                if (adapter.getCount() < 1) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    friendIndex.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    friendIndex.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Command 7007 triggers a reload through onHandCommand.
        return new int[]{7007};
    }

    @Override
    public void onHandCommand(int cmdId, Object event) {
        super.onHandCommand(cmdId, event);
        switch (cmdId) {
            case 7007:
                onReloadData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int cmdId, int status, String message, String url) {
        super.onException(cmdId, status, message, url);
        switch (cmdId) {
            case 8101:
                // The failure view appears only when nothing is displayed; rows already shown are
                // kept after a failed reload.
                if (adapter != null && adapter.getCount() < 1) {
                    tipsView.showLoadFailed();
                    friendIndex.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                changeView(GuaranteeSquareAct.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReloadData() {
        // presenter is null only before initView has run, and a reload before then does nothing.
        if (presenter != null) {
            presenter.loadCompanyList();
        }
    }

    @Override
    public void onItemClick(GuaranteeCpyAttentionMdl data) {
        Bundle bundle = new Bundle();
        // The home page is told whether the current user created this company, along with the
        // company id.
        if (OnLineApplication.getCurrentUser().getUserId().equals(data.getCreatorId())) {
            bundle.putBoolean("OneselfHomePage", true);
        } else {
            bundle.putBoolean("OneselfHomePage", false);
        }
        bundle.putInt("BondingCompanyId", data.getCpyId());
        changeView(GuaranteeCpyOneSelfHomePageActivity.class, bundle);
    }
}
