/*
 * Shows the user's bound bank card, loading it through AccountRequester each time the screen
 * resumes and getting the reply back on mHandler. loadData hides the content area behind
 * ReloadTipsView while a request runs or when there is no network; handleBankCardResult swaps back
 * and shows either a one-card list or the add-card button. The card from the latest reply is kept
 * in the bankCard field and reused by the item click handler. Tapping it opens a detail or
 * audit-result screen by card status, and coming back from those screens reloads the card.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.BankCard;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.ui.adapter.BankCardAdapter;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.ScrollViewListView;

public class MyWalletActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ReloadTipsView.OnReloadDataListener {
    private AccountRequester walletRequestManager;
    private ScrollViewListView bankCardListView;
    private BankCard bankCard;
    private View addBankCardButton;
    private View contentView;
    private ReloadTipsView reloadTipsView;
    /**
     * Routes AccountRequester replies by message code: 550 carries the bank card query result, and
     * 100 is a failure whose msg.obj text is shown as a toast while the reload tips replace the
     * content.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 550:
                    handleBankCardResult(msg);
                    break;
                case 100:
                    reloadTipsView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                    reloadTipsView.showReloadTips();
                    ToastUtil.showToast(msg.obj.toString());
                    break;

            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wallet_layout);
        // The requester posts its results to mHandler, so replies are handled on the thread that
        // owns that handler.
        walletRequestManager = new AccountRequester(this, mHandler);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the card every time the user comes
        // back to this screen.
        loadData();

    }

    private void initView() {
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadview);
        bankCardListView = (ScrollViewListView) findViewById(R.id.lvBankCard);
        contentView = findViewById(R.id.ll_content);
        bankCardListView.setOnItemClickListener(this);
        reloadTipsView.setOnReloadDataListener(this);
        addBankCardButton = findViewById(R.id.tvAddBankCard);
        addBankCardButton.setOnClickListener(this);
        // Both views stay hidden until a query result decides which of them to show.
        bankCardListView.setVisibility(View.GONE);
        addBankCardButton.setVisibility(View.GONE);
    }

    private void loadData() {
        // Either way the content area is hidden behind the tips view; only a successful 550 reply
        // makes it visible again.
        if (Tools.isNetWorkAvailable()) {
            reloadTipsView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            reloadTipsView.showLoading();
            walletRequestManager.queryBankCard();
        } else {
            reloadTipsView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            reloadTipsView.showReloadTips();
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAddBankCard: {// 添加银行卡
                OperationVerifyUtil verifyUtil = new OperationVerifyUtil(this);
                if (!verifyUtil.validatePhoneTuandaiPwd()) {
                    verifyUtil.startRealNameAuthActivity();
                    return;
                }
            }
                break;
        }
    }

    /** 处理银行卡点击事件 */
    private void handleBankCardClick(BankCard bankCard) {
        // The card's raw status value is mapped to an enum so each audit state gets its own
        // action; any status outside the three handled ones does nothing.
        BankCard.BankCardStatus bankCardStatus = BankCard.BankCardStatus.getByValue(bankCard.getStatus());
        switch (bankCardStatus) {
            case AUDIT_PASSED: {// 审核通过
                Intent intent = new Intent(getApplicationContext(), MyBankCardDetailActivity.class);
                intent.putExtra("bank_card", bankCard);
                // Reads from the field rather than the parameter; onItemClick always passes the
                // field, so both refer to the same card.
                intent.putExtra("HasNoConfirmWithdraw", this.bankCard.getHasAuditingWithdraw());
                // 911 and 207 pair with the checks in onNiWooActivityResult that decide when to
                // reload.
                startActivityForResult(intent, 911);
                break;
            }
            case AUDIT_FAILED: {// 审核失败
                Intent intent = new Intent(getApplicationContext(), MyBankCardAuditResultActivity.class);
                intent.putExtra("bank_card", bankCard);
                startActivityForResult(intent, 207);
            }
                break;
            case AUDIT_WAITING:// 审核中
                ToastUtil.showToast("银行卡换绑审核中!");
                break;
            default:
                break;

        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // From the detail screen the list reloads only on RESULT_OK, but from the audit-result
        // screen (207) it reloads whatever the result code.
        if (requestCode == 911 && resultCode == RESULT_OK) {
            loadData();// 刷新银行卡列表
        } else if (requestCode == 207) {
            loadData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Tools.isNetWorkAvailable()) {
            // The adapter is built from a single card, so the click position is not needed and the
            // card from the last query is used.
            handleBankCardClick(bankCard);
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    /**
     * 处理银行卡返回结果
     */
    private void handleBankCardResult(Message msg) {
        // Any 550 reply ends the loading state, even one with no message or no data.
        reloadTipsView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        if (msg == null) {
            bankCardListView.setVisibility(View.GONE);
            addBankCardButton.setVisibility(View.GONE);

        } else {
            ResultInfo resultInfo = (ResultInfo) msg.obj;
            
            if (resultInfo == null) {
                bankCardListView.setVisibility(View.GONE);
                addBankCardButton.setVisibility(View.GONE);
            } else {
                bankCard = (BankCard) resultInfo.getData();

                // No card in an otherwise valid reply means nothing is bound yet: the net effect
                // is the list hidden and the add-card button shown.
                if (bankCard == null) {
                    bankCardListView.setVisibility(View.GONE);
                    addBankCardButton.setVisibility(View.GONE);
                    bankCardListView.setVisibility(View.GONE);
                    addBankCardButton.setVisibility(View.VISIBLE);
                } else {
                    // The adapter is rebuilt on every reply, so a reload after returning from a
                    // sub-screen shows fresh card data.
                    BankCardAdapter adapter = new BankCardAdapter(bankCard, MyWalletActivity.this.getApplicationContext());
                    bankCardListView.setAdapter(adapter);
                    bankCardListView.setVisibility(View.VISIBLE);
                    addBankCardButton.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.sd_page_my_wallet);
    }

    @Override
    public void onReload() {
        loadData();
    }
}
