/*
 * Lists the banks passed in by the caller: initView reads a serialized List<BankTypeBean> from the
 * intent and hands it to a BankTypeAdapter on the list view.
 */
package com.raldefen.onlinefinance.ui.activity.bankcard;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.bankcard.BankTypeBean;
import com.raldefen.onlinefinance.ui.dialog.BankTypeAdapter;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.List;

/**
 * 支持银行卡列表
 */
@ELayout(Layout = R.layout.activity_support_bank)
public class SupportBankActivity extends BelvoRiaBaseActivity {
    /**
     * Callers must put the list under this key as a Serializable; the cast to List<BankTypeBean>
     * is unchecked.
     */
    public static final String EXTRA_BANK_LIST = "bankList";
    @EWidget(id = R.id.listView)
    private ListView mListView;
    private BankTypeAdapter bankAdapter;
    private List<BankTypeBean> bankList;

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // The list is shown as received; the adapter gets it with a false flag as its last
        // argument.
        bankList = (List<BankTypeBean>)getIntent().getSerializableExtra(EXTRA_BANK_LIST);
        bankAdapter = new BankTypeAdapter(this, bankList, false);
        mListView.setAdapter(bankAdapter);
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_support_banklist);
    }
}
