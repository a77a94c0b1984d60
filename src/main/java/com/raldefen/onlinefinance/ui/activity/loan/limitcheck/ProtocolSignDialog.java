/*
 * Shows a full-width, bottom-anchored list dialog of loan contracts, where tapping a row hands the
 * contract to the listener and, only when a bill fee was supplied, opens it in
 * ContractWebViewActivity before closing. onCreate styles the window and then calls initView,
 * which binds the inner ContractAdapter to the shared mList. show() widens the window to the
 * screen width once it is displayed.
 */
package com.raldefen.onlinefinance.ui.activity.loan.limitcheck;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.LoanBillFeeBean;
import com.raldefen.onlinefinance.bean.loan.LoanPreviewContractUrlBean;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.ui.activity.loan.ContractWebViewActivity;

import java.util.List;

/**
 * 协议签署的dialog
 */
public class ProtocolSignDialog extends Dialog implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private Context mContext;
    /**
     * Null when the three-argument constructor is used, and that alone decides whether tapping a
     * contract opens the web view.
     */
    private LoanBillFeeBean loanBillFee;
    /**
     * Held by reference and read directly by the inner adapter; a null list counts as empty in
     * getCount.
     */
    private List<LoanPreviewContractUrlBean> mList;
    private ListView mListView;
    private ContractAdapter contractAdapter;
    private ContractSelectListener listener;

    /**
     * With no bill fee, choosing a contract only notifies the listener and dismisses the dialog.
     */
    public ProtocolSignDialog(Context context, List<LoanPreviewContractUrlBean> mList, ContractSelectListener contractSelectListener) {
        super(context);
        this.mContext = context;
        this.mList = mList;
        this.listener = contractSelectListener;

    }

    public ProtocolSignDialog(Context context, LoanBillFeeBean loanBillFee, List<LoanPreviewContractUrlBean> mList, ContractSelectListener contractSelectListener) {
        super(context);
        this.mContext = context;
        this.loanBillFee = loanBillFee;
        this.mList = mList;
        this.listener = contractSelectListener;

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Bottom gravity, a transparent background and the input-method animation together make
        // the dialog slide up like a sheet with no default frame.
        wl.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        setContentView(R.layout.dialog_protocol_sign);

        initView();
    }


    /**
     * Must run after setContentView; before that, findViewById finds no views.
     */
    public void initView() {
        mListView = (ListView) findViewById(R.id.d_listview);
        Button button = (Button) findViewById(R.id.bn_cancel);
        button.setOnClickListener(this);
        contractAdapter = new ContractAdapter(mContext);
        mListView.setAdapter(contractAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bn_cancel:
                this.dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // The width is set after super.show() so it overrides the layout params of the window that
        // is actually shown, making the dialog span the whole screen.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int width = getScreenWidth(mContext);
        params.width = width;
        getWindow().setAttributes(params);
    }

    /**
     * Reads the default display's pixel width, for example 1080 on a 1080x1920 screen.
     */
    public int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flow: look up the tapped contract, resolve its URL, notify the listener, optionally
        // launch the viewer, then dismiss.
        LoanPreviewContractUrlBean contract = contractAdapter.getContract(position);
        if (contract == null) {
            dismiss();
        } else {
            String contractUrl = contract.getUrl();
            // Any URL not starting with "http" (which also covers https) is treated as relative,
            // so "contract/a.html" becomes ServerConfig.getApiUrl() + "contract/a.html".
            if (contractUrl == null || (!contractUrl.startsWith("http"))) {
                contractUrl = ServerConfig.getApiUrl() + contractUrl;
            }
            // The listener is told about the choice before any activity starts or the dialog
            // closes.
            if (listener != null) {
                listener.onContractSelected(contract);
            }
            if (loanBillFee != null) {
                Intent intent = new Intent(mContext, ContractWebViewActivity.class);
                // The viewer receives the fee bean, the contract title and the resolved URL under
                // the keys "fastLoanBill", "title" and "url".
                intent.putExtra("fastLoanBill", loanBillFee);
                intent.putExtra("title", contract.getTitle());
                intent.putExtra("url", contractUrl);
                mContext.startActivity(intent);
            }
            dismiss();
        }
    }

    public interface ContractSelectListener {
        public void onContractSelected(LoanPreviewContractUrlBean contract);
    }

    /**
     * Holds no copy of the data and reads the outer mList on every call.
     */
    private class ContractAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mInflater;

        public ContractAdapter(Context context) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return (mList == null || mList.isEmpty() ? 0 : mList.size());
        }

        @Override
        public Object getItem(int position) {
            return getContract(position);
        }

        public LoanPreviewContractUrlBean getContract(int position) {
            // List.get throws IndexOutOfBoundsException for a position outside the list.
            return mList.get(position);

        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder = null;
            // A newly inflated row caches its title view in a ViewHolder stored as the view's tag,
            // and recycled rows reuse it through getTag.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.adapter_dialog_protocol_sign, parent, false);
                mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.a_protocol_item);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            String name = getContract(position).getTitle();
            mViewHolder.tvTitle.setText(name);
            return convertView;
        }

        private class ViewHolder {
            TextView tvTitle;
        }
    }

}
