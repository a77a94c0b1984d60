/*
 * Builds a vertical list of income entries, where each entry is a row inflated from a layout that
 * holds a source-type picker, a monthly-amount field and a proof-upload entry, and keeps a
 * parallel list of IncomeInfo beans that the rows edit. setup must run before addIncome, because
 * it creates the row list and loads the index labels. Clicks from every row reach this container's
 * onClick, which tells them apart by view id and gets the owning IncomeItem from the view's tag.
 * The chosen type comes back through onItemSelected, and an upload opens AuthInfoUploadActivity
 * for a result. Rows write their field values back into their IncomeInfo through commitIfValid or
 * saveData.
 */
package com.raldefen.onlinefinance.ui.activity.auth.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.ui.activity.auth.AuthInfoUploadActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.IncomeInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.ItemSelectDialog;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.ResetToEditableListener;
import com.raldefen.onlinefinance.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AuthIncomeViewContainer extends LinearLayout implements View.OnClickListener, ItemSelectDialog.ItemSelectListener {
    /**
     * Prepended to an entry of chineseIndexes to form each row's heading, so row 0 shows this
     * prefix followed by the first entry of index_chinese.
     */
    private final String labelPrefix = "收入来源";
    /**
     * Loaded in setup; a row with index i reads element i, so the number of rows must stay below
     * this array's length.
     */
    private String[] chineseIndexes;
    /**
     * Filled only when the type dialog is opened in onClick, and onItemSelected indexes it by the
     * chosen position, so it is null until a dialog has been shown.
     */
    private String[] incomeTypes;
    private Activity activity;
    /**
     * Rows in display order; after a delete, each row's index is reset to its position in this
     * list.
     */
    private List<IncomeItem> listViewItem;

    /**
     * Created lazily in addIncome; it holds the same IncomeInfo objects the rows edit, so edits
     * made through a row show up in getBeans.
     */
    private ArrayList<IncomeInfo> beans;
    private int authId;   //该附加信息的authID

    private ScrollView scrollView;

    /**
     * Row whose proof upload was last launched from onClick; exposed through getActionItemIng and
     * setActionItemIng.
     */
    private IncomeItem actionItem; //正在进行的action item
    private boolean editable = true;
    private int auditStatus;
    private ResetToEditableListener resetToEditableListener;

    private int identity;

    public AuthIncomeViewContainer(Context context) {
        super(context);
    }

    public AuthIncomeViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthIncomeViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before addIncome, since listViewItem is created here and addIncome calls
     * size() on it. editable is read by each row's bindData when that row is built, so changing it
     * later does not affect rows that already exist.
     */
    public void setup(boolean editable, ScrollView scrollView, Activity activity, int identity) {
        this.editable = editable;
        this.scrollView = scrollView;
        this.activity = activity;
        listViewItem = new ArrayList<>();
        chineseIndexes = getResources().getStringArray(R.array.index_chinese);
        this.identity = identity;
    }

    /**
     * A null argument is replaced by an empty IncomeInfo. The new row takes the current row count
     * as its index, so the first row gets index 0 and never shows a delete button. The row and the
     * bean are appended in the same order.
     */
    public void addIncome(IncomeInfo incomeInfo) {
        if (beans == null) {
            beans = new ArrayList<>();
        }
        if (incomeInfo == null) {
            incomeInfo = new IncomeInfo();
        }
        final IncomeItem addItem = new IncomeItem(listViewItem.size(), incomeInfo);
        addView(addItem.getItemView());
        listViewItem.add(addItem);
        beans.add(incomeInfo); //放入到数据里面

        //滑倒底部
        addItem.getItemView().post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }


    @Override
    public void onItemSelected(ItemSelectVo item, int position, int old) {
        InfoItemView editTextItem = (InfoItemView) item.getObjeValue();
        String content = incomeTypes[position];
        editTextItem.setEditValue(content);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.itemIncomeType: //选择收入来源
                // Builds one option per income_salariat entry; each option carries the clicked
                // type field and is marked selected when its name equals the field's current text.
                InfoItemView viewItem = (InfoItemView) v;
                List<ItemSelectVo> items = new ArrayList<>();
                ItemSelectVo vo;
                incomeTypes = getResources().getStringArray(R.array.income_salariat);
                for (int i = 0; i < incomeTypes.length; i++) {
                    vo = new ItemSelectVo();
                    vo.setId(i);
                    vo.setName(incomeTypes[i]);
                    vo.setObjeValue(viewItem); //赋值
                    if (vo.getName().equals(viewItem.getEditValue())) {
                        vo.setSelected(true);//选中
                    }
                    items.add(vo);
                }
                ItemSelectDialog dialog = new ItemSelectDialog(0, this);
                dialog.show(activity, R.string.authIncomeType, items);
                break;
            case R.id.itemIncomeUploadImg: //上传图片[收入证明]
                intent = new Intent(activity, AuthInfoUploadActivity.class);
                // The tag was set to the row in bindData. The photo list is passed only when it is
                // non-empty.
                actionItem = (IncomeItem) v.getTag();
                IncomeInfo item = actionItem.getIncomeInfo();
                intent.putExtra("COMMON_KEY", 3);
                if (item != null && item.getPhoto() != null && item.getPhoto().size() > 0) {
                    intent.putExtra("authList", item.getPhoto());
                }
                intent.putExtra("AuthId", authId);
                intent.putExtra("IS_CAN_EDIT_IMAGE", editable);
                // Title and upload URL are chosen by comparing the current type text with the
                // first two entries of income_salariat; any other text, including an empty one,
                // gets the general proof title and INCOME_PROOF_UPLOAD.
                String incomeTypeName = actionItem.getTypeItem().getEditValue();
                if (incomeTypeName.equals(getResources().getStringArray(R.array.income_salariat)[0])) {//工资收入 收入证明
                    intent.putExtra("title", "工资收入证明");
                    intent.putExtra("url", OnlineConstant.OnlineUrls.INCOME_PROOF_UPLOAD);//upload url
                } else if (incomeTypeName.equals(getResources().getStringArray(R.array.income_salariat)[1])) {//经营收入 收入证明
                    intent.putExtra("title", "经营收入证明");
                    intent.putExtra("url", OnlineConstant.OnlineUrls.BUSINESS_INCOME_PROOF_UPLOAD);//upload url
                } else {
                    intent.putExtra("title", "收入证明");
                    intent.putExtra("url", OnlineConstant.OnlineUrls.INCOME_PROOF_UPLOAD);//upload url
                }

                intent.putExtra("identity", identity);
                // Request code 119 marks this launch for the activity's result handling.
                activity.startActivityForResult(intent, 119);
                break;
            case R.id.tvDelete: //删除
                // Removes the row from listViewItem, its bean from beans and its view from the
                // layout, then renumbers. For example, with rows 0, 1 and 2, deleting row 1 makes
                // the former row 2 take index 1 and the label prefix plus chineseIndexes[1].
                IncomeItem item1 = (IncomeItem) v.getTag();
                listViewItem.remove(item1);
                if (beans != null && item1.getIncomeInfo() != null) {
                    beans.remove(item1.getIncomeInfo());//保证删除
                }
                removeView(item1.getItemView());
                //更新index
                int size = listViewItem.size();
                for (int i = 0; i < size; i++) {
                    listViewItem.get(i).getLabelView().setText(labelPrefix + chineseIndexes[i]);
                    listViewItem.get(i).setIndex(i);
                }
                break;
        }
    }

    /**
     * One income row: it wraps the inflated row view and the IncomeInfo it edits.
     */
    public class IncomeItem {
        private int index;
        private IncomeInfo incomeInfo;
        private LinearLayout itemView;
        private TextView labelView, deleteView;
        private InfoItemView typeItem, moneyItem, photoItem;

        public IncomeItem(int index, IncomeInfo incomeInfo) {
            this.index = index;
            this.incomeInfo = incomeInfo;
            // Inflated without a parent; addIncome attaches it with addView.
            itemView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.auth_income_item, null);
            labelView = (TextView) itemView.findViewById(R.id.tvGroupTag);
            deleteView = (TextView) itemView.findViewById(R.id.tvDelete);
            typeItem = (InfoItemView) itemView.findViewById(R.id.itemIncomeType);
            moneyItem = (InfoItemView) itemView.findViewById(R.id.itemIncomeMoney);
            photoItem = (InfoItemView) itemView.findViewById(R.id.itemIncomeUploadImg);
            // Integer-only input capped at 8 characters, so the largest value, 99999999, still
            // fits when Integer.parseInt reads it in commitIfValid and saveData.
            moneyItem.setEditInt(true);
            moneyItem.setMaxLength(8);
            bindData();
        }

        /**
         * Maps sourceType codes 1 to 5 to type names, the reverse of parseSourceType; any other
         * code gives an empty name. A monthAvg of 0 is shown as empty, and the proof status
         * depends only on whether the photo list is non-empty.
         */
        public void bindData() {
            String val01, val02;
            int photoSize = 0;
            if (incomeInfo != null) {
                switch (incomeInfo.getSourceType()) {
                    case 1:
                        val01 = "工资收入";
                        break;
                    case 2:
                        val01 = "经营收入";
                        break;
                    case 3:
                        val01 = "生活费";
                        break;
                    case 4:
                        val01 = "兼职收入";
                        break;
                    case 5:
                        val01 = "其他";
                        break;
                    default:
                        val01 = "";
                        break;
                }
                val02 = incomeInfo.getMonthAvg() != 0 ? "" + incomeInfo.getMonthAvg() : "";
                photoSize = incomeInfo.getPhoto() == null ? 0 : (incomeInfo.getPhoto().size() > 0 ? 1 : 0);
            } else {
                val01 = val02 = "";
            }
            // The container is passed as the type field's handler, and the row is set as its tag
            // so that onClick can get back to this row.
            typeItem.initEditItem(true, "收入来源", val01, "请选择收入来源", false, true, true, R.dimen.dip12, editable, AuthIncomeViewContainer.this);
            typeItem.setTag(this);
            typeItem.setEnabledDefaultColor(editable);

            moneyItem.initEditItem(true, "月均收入", val02, "请输入您的月均收入(元)", editable, false, true, R.dimen.dip12, false, null);
            moneyItem.setEnabledDefaultColor(editable);

            photoItem.initTextItem(true, "收入证明", false, true, 0, "" + (photoSize != 0 ? "已上传" : "未上传"), true);
            photoItem.setEnabledDefaultColor(editable);
            photoItem.setTag(this);

            //判断是否显示必须选择的标志
            typeItem.setImportantFlag(true);
            moneyItem.setImportantFlag(true);
            photoItem.setImportantFlag(true);

            //设置item的点击事件
            photoItem.setOnClickListener(AuthIncomeViewContainer.this);
            // The delete listener is attached only when editable; read-only rows hide the delete
            // view.
            if (editable) {
                deleteView.setOnClickListener(AuthIncomeViewContainer.this);
                deleteView.setTag(this); //因为一个监听器 复用回调
            } else {
                deleteView.setVisibility(GONE);
            }

            // The first row never shows delete, even when editable.
            if (index == 0) {
                deleteView.setVisibility(GONE);
            }
            labelView.setText(labelPrefix + chineseIndexes[index]);
            itemView.setTag(this);
        }

        /**
         * Returns false and leaves the bean untouched if the type is empty, the amount is empty or
         * 0, or the photo label does not read as uploaded. Otherwise it writes both values; for
         * example "经营收入" with "3000" stores sourceType 2 and monthAvg 3000.
         */
        public boolean commitIfValid() {
            String type = typeItem.getEditValue();
            String money = moneyItem.getEditValue();
            if (StringUtil.isEmpty(type) || StringUtil.isEmpty(money) || Integer.parseInt(money) == 0 || !photoItem.getmRightTv().getText().toString().equals("已上传")) {
                return false;
            } else {
                incomeInfo.setSourceType(parseSourceType(type));
                incomeInfo.setMonthAvg(Integer.parseInt(money));
            }
            return true;
        }

        /**
         * Saves without validation: an empty type is stored as 0 and an empty amount as 0.
         */
        public void saveData() {
            String type = typeItem.getEditValue();
            String money = moneyItem.getEditValue();
            if (StringUtil.isEmpty(type)) {
                incomeInfo.setSourceType(0);
            } else {
                incomeInfo.setSourceType(parseSourceType(type));
            }
            if (StringUtil.isEmpty(money)) {
                incomeInfo.setMonthAvg(0);
            } else {
                incomeInfo.setMonthAvg(Integer.parseInt(money));
            }
        }

        public LinearLayout getItemView() {
            return itemView;
        }

        public TextView getLabelView() {
            return labelView;
        }

        public TextView getDeleteView() {
            return deleteView;
        }

        public InfoItemView getTypeItem() {
            return typeItem;
        }

        public InfoItemView getMoneyItem() {
            return moneyItem;
        }

        public InfoItemView getPhotoItem() {
            return photoItem;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public IncomeInfo getIncomeInfo() {
            return incomeInfo;
        }

        public void setIncomeInfo(IncomeInfo incomeInfo) {
            this.incomeInfo = incomeInfo;
        }
    }

    /**
     * Any name not in the list, including an empty one, maps to 0.
     */
    private int parseSourceType(String typeName) {
        int type = 0;
        if (typeName.equals("工资收入")) {
            type = 1;
        } else if (typeName.equals("经营收入")) {
            type = 2;
        } else if (typeName.equals("生活费")) {
            type = 3;
        } else if (typeName.equals("兼职收入")) {
            type = 4;
        } else if (typeName.equals("其他")) {
            type = 5;
        }
        return type;
    }

    public int getCount() {
        return listViewItem.size();
    }

    /**
     * Returns the live list, which stays null until the first addIncome call unless setBeans was
     * called.
     */
    public ArrayList<IncomeInfo> getBeans() {
        return beans;
    }

    public void setBeans(ArrayList<IncomeInfo> beans) {
        this.beans = beans;
    }

    public List<IncomeItem> getListViewItem() {
        return listViewItem;
    }

    public void setListViewItem(List<IncomeItem> listViewItem) {
        this.listViewItem = listViewItem;
    }

    public int getAuthId() {
        return authId;
    }

    public void setAuthId(int authId) {
        this.authId = authId;
    }

    public IncomeItem getActionItemIng() {
        return actionItem;
    }

    public void setActionItemIng(IncomeItem actionItem) {
        this.actionItem = actionItem;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setResetToEditableListener(ResetToEditableListener resetToEditableListener) {
        this.resetToEditableListener = resetToEditableListener;
    }
}
