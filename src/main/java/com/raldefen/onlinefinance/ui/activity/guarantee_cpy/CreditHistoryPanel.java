/*
 * Displays a personal credit report as a block of labels plus a fixed six-row account table. The
 * constructors inflate the layout and build the table once. bindCreditBean then either hides the
 * panel or fills the labels and table from a PersonalCreditBean. Rows 1 to 4 are matched to
 * records by record name, and each record's type picks the column. Row 5 takes the card limit and
 * loan balances straight from the bean. The table size fields are read only while building the
 * table, which happens in the constructor.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PersonalCreditBean;
import com.raldefen.onlinefinance.bean.PersonalCreditBean.CreditRecord;
import com.raldefen.onlinefinance.ui.activity.investigate.view.ItemLabelView;

import java.util.List;

/**
 * 征信报告
 */
public class CreditHistoryPanel extends LinearLayout {

    private PersonalCreditBean creditBean;

    private ItemLabelView creditNoView;
    private ItemLabelView searchTimeView;
    private ItemLabelView reportTimeView;
    private ItemLabelView userNameView;
    private ItemLabelView credentialsTypeView;
    private ItemLabelView credentialsNoView;
    private ItemLabelView marriageView;
    private LinearLayout tableContainer;

    /**
     * Six rows: a header row and then five labelled data rows, matching the cases in initTable.
     */
    private final static int DEFAULT_TABLE_ROW = 6;
    private final static int DEFAULT_TABLE_COL = 4;
    private int tableRow = DEFAULT_TABLE_ROW;
    private int tableCos = DEFAULT_TABLE_COL;
    private int width = 0;

    public CreditHistoryPanel(Context context) {
        this(context, null);
    }

    public CreditHistoryPanel(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CreditHistoryPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.credit_history_panel, this);
        setBackgroundResource(R.drawable.table_layout_border);
        initViews();
    }

    private void fillCreditRecords(PersonalCreditBean creditInfo) {
        if (creditInfo != null) {
            List<CreditRecord> records = creditInfo.getCreditRecord();
            if (records != null && records.size() > 0) {
                for (CreditRecord record : records) {
                    // Each recognised name maps to a 1-based row number, which fillRecordRow turns
                    // into a child index; unrecognised names are skipped. Example:
                    // "overdueAccountCount" gives row 4, the child at index 3 labelled 发生过逾期的账户数.
                    if (record.getRecordName().equals("accountCount")) {
                        fillRecordRow(record, 2);
                        continue;
                    }
                    if (record.getRecordName().equals("notCloseAccountCount")) {
                        fillRecordRow(record, 3);
                        continue;
                    }
                    if (record.getRecordName().equals("overdueAccountCount")) {
                        fillRecordRow(record, 4);
                        continue;
                    }
                    if (record.getRecordName().equals("overdue90AccountCount")) {
                        fillRecordRow(record, 5);
                        continue;
                    }
                }
                // The amounts row at index 5 is filled only when the records list is non-empty and
                // a current card limit is present; the house and other loan balances are written
                // alongside it.
                if (!TextUtils.isEmpty(creditInfo.getCurrentCreditcardLimit())) {
                    View view = tableContainer.getChildAt(5);
                    TextView creditView = (TextView) view.findViewById(R.id.tvCredit);
                    TextView houseView = (TextView) view.findViewById(R.id.tvHouse);
                    TextView otherView = (TextView) view.findViewById(R.id.tvOther);

                    creditView.setText("" + creditInfo.getCurrentCreditcardLimit());
                    houseView.setText("" + creditInfo.getHouseLoanBalance());
                    otherView.setText("" + creditInfo.getOtherLoanBalance());
                }
            }
        }
    }

    /**
     * rowIndex is 1-based, so row 2 means child 1. A record with a type below 1 is skipped, and
     * the row must already exist from initTable.
     */
    private void fillRecordRow(CreditRecord record, int rowIndex) {
        if (record == null) {
            return;
        }
        if (rowIndex >= 1 && record.getRecordType() >= 1) {
            View view = tableContainer.getChildAt(rowIndex - 1);
            setRecordValues(record, view);
        }
    }

    private void setRecordValues(CreditRecord record, View view) {
        TextView creditView = (TextView) view.findViewById(R.id.tvCredit);
        TextView houseView = (TextView) view.findViewById(R.id.tvHouse);
        TextView otherView = (TextView) view.findViewById(R.id.tvOther);
        // The type selects the column: 1 is credit card, 2 housing loan and 3 other loans; any
        // other type leaves the row unchanged. Example: type 2 with count 3 writes "3" into the
        // housing loan cell.
        switch (record.getRecordType()) {
            case 1:
                creditView.setText("" + record.getRecordCount());
                break;
            case 2:
                houseView.setText("" + record.getRecordCount());
                break;
            case 3:
                otherView.setText("" + record.getRecordCount());
                break;
        }
    }

    private void initViews() {
        creditNoView = (ItemLabelView) findViewById(R.id.creditNo);
        searchTimeView = (ItemLabelView) findViewById(R.id.creditSearchTime);
        reportTimeView = (ItemLabelView) findViewById(R.id.creditTime);
        userNameView = (ItemLabelView) findViewById(R.id.userName);
        credentialsTypeView = (ItemLabelView) findViewById(R.id.credentialsType);
        credentialsNoView = (ItemLabelView) findViewById(R.id.credentialsNo);
        marriageView = (ItemLabelView) findViewById(R.id.marriage);
        tableContainer = (LinearLayout) findViewById(R.id.container);

        initTable();
    }

    /**
     * Clears the container so rows are not duplicated, then inflates tableRow rows. Row 0 is the
     * column header and rows 1 to 5 get their account labels, while any row past 5 stays
     * unlabelled.
     */
    private void initTable() {
        tableContainer.removeAllViews();
        View itemView;
        TextView accountView, creditView, houseView, otherView;
        for (int i = 0; i < tableRow; i++) {
            // Inflating with a null parent drops the layout attributes of the item's root, so
            // explicit match-parent width params are passed to addView below.
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.table_list_item, null);
            accountView = (TextView) itemView.findViewById(R.id.tvAccount);
            creditView = (TextView) itemView.findViewById(R.id.tvCredit);
            houseView = (TextView) itemView.findViewById(R.id.tvHouse);
            otherView = (TextView) itemView.findViewById(R.id.tvOther);
            itemView.findViewById(R.id.line2).setVisibility(View.VISIBLE);
            switch (i) {
                case 0:
                    accountView.setText("");
                    creditView.setText("信用卡");
                    houseView.setText("住房贷款");
                    otherView.setText("其他贷款");
                    break;
                case 1:
                    accountView.setText("账户数");
                    break;
                case 2:
                    accountView.setText("未结清/未销户账户数");
                    break;
                case 3:
                    accountView.setText("发生过逾期的账户数");
                    break;
                case 4:
                    accountView.setText("发生过90天以上逾期账户数");
                    break;
                case 5:
                    accountView.setText("信用卡累计使用额度、贷款总余额（元）");
                    break;
            }
            tableContainer.addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }


    /**
     * The panel stays hidden for a null bean or one without a real name; otherwise the labels and
     * table are filled. A later call writes over existing cells but does not clear cells the new
     * bean leaves out.
     */
    public void bindCreditBean(PersonalCreditBean creditInfo) {
        if (creditInfo == null) {
            setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(creditInfo.getRealName())) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            bindLabels(creditInfo);
            fillCreditRecords(creditInfo);
        }
    }

    private void bindLabels(PersonalCreditBean creditInfo) {
        if (creditInfo != null) {
            if (creditNoView != null) {
                creditNoView.setValue(creditInfo.getReportNo());
            }
            if (searchTimeView != null) {
                searchTimeView.setValue(creditInfo.getSearchTime());
            }
            if (reportTimeView != null) {
                reportTimeView.setValue(creditInfo.getReportCreateTime());
            }
            if (userNameView != null) {
                userNameView.setValue(creditInfo.getRealName());
            }
            if (credentialsTypeView != null) {
                credentialsTypeView.setValue(creditInfo.getCardType());
            }
            if (credentialsNoView != null) {
                credentialsNoView.setValue(creditInfo.getCardNo());
            }
            if (marriageView != null) {
                marriageView.setValue(creditInfo.getMarryStatus());
            }
        }
    }

    /**
     * Only updates the stored size; the rows already built in the constructor are not rebuilt.
     */
    public void setTableSize(int row, int col) {
        this.tableRow = row;
        this.tableCos = col;
    }

    /**
     * Copies the size from the bean with the same effect as setTableSize; a null bean keeps the
     * current size.
     */
    public void setTableParams(PersonalCreditBean creditBean) {
        if (creditBean != null) {
            tableRow = creditBean.getTableRow();
            tableCos = creditBean.getTableCos();
        }
    }
}
