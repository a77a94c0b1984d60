/*
 * Shows one numbered property entry of a form: two pick-one fields for value and loan state, an
 * image-upload row and a delete icon, backed by a HouseInfo bean. Clicking value or loan opens an
 * ItemSelectDialog with eight fixed options tagged by a request code. The dialog calls
 * onItemSelected, which uses that code to decide which bean field and label to update. Upload and
 * delete clicks go to the host's listeners with the entry index, and picked images come back
 * through onActivityResult. setHouseBean loads existing data into the labels, and checkHouseInput
 * checks value, loan state and photo in that order.
 */
package com.raldefen.onlinefinance.ui.activity.auth.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.activity.auth.listener.ItemActionListener;
import com.raldefen.onlinefinance.ui.activity.auth.listener.OnImageUploadListener;
import com.raldefen.onlinefinance.ui.activity.auth.bean.HouseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.HouseLoan;
import com.raldefen.onlinefinance.ui.activity.auth.bean.HouseValue;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.ItemSelectDialog;
import com.raldefen.onlinefinance.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HouseInfoView extends LinearLayout implements View.OnClickListener,
        ItemSelectDialog.ItemSelectListener {
    private RelativeLayout houseValueView;
    private TextView valueTips;
    private RelativeLayout houseLoanView;
    private TextView loanTips;
    private RelativeLayout uploadView;
    private TextView uploadTips;
    private ImageView deleteIv;
    private TextView titleTv;
    private int mIndex;

    private ItemActionListener listener;
    private OnImageUploadListener onImageUploadListener;

    /**
     * ItemSelectDialog passes these codes back to onItemSelected, so one callback can tell the
     * value dialog from the loan dialog.
     */
    private static final int VALUE_REQUEST_CODE = 102;
    private static final int LOAN_REQUEST_CODE = 103;

    private boolean enabled = true;
    /**
     * Text color for a filled-in label. It is assigned only in the (Context, int, boolean)
     * constructor.
     */
    private int selectedColor;

    /**
     * Starts as an empty HouseInfo, so choices made before setHouseBean have a bean to go into;
     * setHouseBean replaces it.
     */
    private HouseInfo houseInfo = new HouseInfo();

    /**
     * Chains to the attribute constructor first so the layout is inflated, then sets the index,
     * the title and the filled-in color. The enabled flag switches the delete, value and loan
     * controls; the upload row is not changed here.
     */
    public HouseInfoView(Context context, int index,boolean enabled) {
        this(context, null);
        this.mIndex = index;
        this.enabled = enabled;

        selectedColor = context.getResources().getColor(R.color.color_828282);
        updateTitle(mIndex);

        if (!this.enabled) {
            deleteIv.setEnabled(false);
            houseValueView.setEnabled(false);
            houseLoanView.setEnabled(false);
        } else {
            deleteIv.setEnabled(true);
            houseValueView.setEnabled(true);
            houseLoanView.setEnabled(true);
        }
    }

    /**
     * Inflates house_info_view and sends clicks from all four parts (value, loan, upload, delete)
     * to this view's onClick.
     */
    private void initView(Context context) {
        inflate(context, R.layout.house_info_view, this);
        houseValueView = (RelativeLayout) findViewById(R.id.houseValue);
        valueTips = (TextView) findViewById(R.id.tv_value_tips);
        houseLoanView = (RelativeLayout) findViewById(R.id.houseLoanState);
        loanTips = (TextView) findViewById(R.id.tv_state_tips);

        uploadView = (RelativeLayout) findViewById(R.id.houseUploadImg);
        uploadTips = (TextView) findViewById(R.id.tv_upload_tips);
        deleteIv = (ImageView) findViewById(R.id.tvDeleteCar);
        titleTv = (TextView) findViewById(R.id.titleFlagTv);

        houseValueView.setOnClickListener(this);
        houseLoanView.setOnClickListener(this);
        uploadView.setOnClickListener(this);
        deleteIv.setOnClickListener(this);
    }

    public HouseInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    /**
     * Only index 0 hides the delete icon, so the first property cannot be removed through this
     * view. The title is the house string plus the index as a Chinese numeral; for example, index
     * 2 gives the house string followed by 三.
     */
    public void updateTitle(int index) {
        this.mIndex = index;

        if (mIndex == 0) {
            deleteIv.setVisibility(View.GONE);
        } else {
            deleteIv.setVisibility(View.VISIBLE);
        }

        titleTv.setText(getResources().getString(R.string.house) + mappingIndex(index));

    }

    /**
     * 由索引号映射相应的数字
     *
     * @param index
     * @return
     */
    private String mappingIndex(int index) {
        // Indices outside 0 to 4 give an empty suffix, so the title is just the house string.
        String title = "";
        switch (index) {
            case 0:
                title = "一";
                break;
            case 1:
                title = "二";
                break;
            case 2:

                title = "三";
                break;

            case 3:
                title = "四";
                break;

            case 4:
                title = "五";
                break;
        }
        return title;
    }

    private String getString(int resId) {
        return getResources().getString(resId);
    }

    @Override
    public void onClick(View v) {
        // The value and loan dialogs open with the bean's current choice pre-marked. Upload and
        // delete clicks are ignored until their listeners are set.
        switch (v.getId()) {
            case R.id.tvDeleteCar:
                if (listener != null) {
                    listener.delete(mIndex);
                }
                break;
            case R.id.houseValue:
                showValueDialog(houseInfo.getHouseValue());
                break;
            case R.id.houseLoanState:
                showLoanDialog(houseInfo.getHouseLoanState());
                break;
            case R.id.houseUploadImg:
                if (onImageUploadListener != null) {
                    onImageUploadListener.onUploadImage(mIndex);
                }
                break;


        }
    }

    /**
     * Builds the eight HouseValue options in level order, with display text from resources. If the
     * current choice has the same id as an option, that option is marked selected and the search
     * stops. The view's context is cast to Activity to show the dialog, so it must be one.
     */
    private void showValueDialog(ItemSelectVo name) {
        List<ItemSelectVo> mList = new ArrayList<ItemSelectVo>();
        mList.add(new ItemSelectVo(getString(HouseValue.AREA_LEVEL1.getDisplayId()), HouseValue.AREA_LEVEL1.getValue(),
                false));
        mList.add(new ItemSelectVo(getString(HouseValue.AREA_LEVEL2.getDisplayId()), HouseValue.AREA_LEVEL2.getValue(),
                false));
        mList.add(new ItemSelectVo(getString(HouseValue.AREA_LEVEL3.getDisplayId()), HouseValue.AREA_LEVEL3.getValue(),
                false));
        mList.add(new ItemSelectVo(getString(HouseValue.AREA_LEVEL4.getDisplayId()), HouseValue.AREA_LEVEL4.getValue(),
                false));
        mList.add(new ItemSelectVo(getString(HouseValue.AREA_LEVEL5.getDisplayId()), HouseValue.AREA_LEVEL5.getValue(),
                false));
        mList.add(new ItemSelectVo(getString(HouseValue.AREA_LEVEL6.getDisplayId()), HouseValue.AREA_LEVEL6.getValue(),
                false));
        mList.add(new ItemSelectVo(getString(HouseValue.AREA_LEVEL7.getDisplayId()), HouseValue.AREA_LEVEL7.getValue(),
                false));
        mList.add(new ItemSelectVo(getString(HouseValue.AREA_LEVEL8.getDisplayId()), HouseValue.AREA_LEVEL8.getValue(),
                false));
        if (name != null) { // 如果点击的时候被选中则默认显示出来
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getId() == name.getId()) {
                    mList.get(i).setSelected(true);
                    break;
                }
            }
        }
        ItemSelectDialog dialog = new ItemSelectDialog(VALUE_REQUEST_CODE, this);
        dialog.show((Activity) getContext(), R.string.selectHouseValue, mList);
    }

    /**
     * Works the same as showValueDialog, but with the HouseLoan levels and LOAN_REQUEST_CODE, so
     * the pick lands in the loan-state field.
     */
    private void showLoanDialog(ItemSelectVo name) {
        List<ItemSelectVo> mList = new ArrayList<ItemSelectVo>();
        mList.add(new ItemSelectVo(getString(HouseLoan.LOAN_LEVEL1.getDisplayId()), HouseLoan.LOAN_LEVEL1.getValue(),
                false));
        mList.add(new ItemSelectVo(getString(HouseLoan.LOAN_LEVEL2.getDisplayId()), HouseLoan.LOAN_LEVEL2.getValue(),
                false));
        mList.add(new ItemSelectVo(getString(HouseLoan.LOAN_LEVEL3.getDisplayId()), HouseLoan.LOAN_LEVEL3.getValue(),
                false));
        mList.add(new ItemSelectVo(getString(HouseLoan.LOAN_LEVEL4.getDisplayId()), HouseLoan.LOAN_LEVEL4.getValue(),
                false));
        mList.add(new ItemSelectVo(getString(HouseLoan.LOAN_LEVEL5.getDisplayId()), HouseLoan.LOAN_LEVEL5.getValue(),
                false));
        mList.add(new ItemSelectVo(getString(HouseLoan.LOAN_LEVEL6.getDisplayId()), HouseLoan.LOAN_LEVEL6.getValue(),
                false));
        mList.add(new ItemSelectVo(getString(HouseLoan.LOAN_LEVEL7.getDisplayId()), HouseLoan.LOAN_LEVEL7.getValue(),
                false));
        mList.add(new ItemSelectVo(getString(HouseLoan.LOAN_LEVEL8.getDisplayId()), HouseLoan.LOAN_LEVEL8.getValue(),
                false));
        if (name != null) { // 如果点击的时候被选中则默认显示出来
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getId() == name.getId()) {
                    mList.get(i).setSelected(true);
                    break;
                }
            }
        }
        ItemSelectDialog dialog = new ItemSelectDialog(LOAN_REQUEST_CODE, this);
        dialog.show((Activity) getContext(), R.string.selectLoanState, mList);
    }

    @Override
    public void onItemSelected(ItemSelectVo itemVo, int position, int requestCode) {
        if (requestCode == LOAN_REQUEST_CODE) {
            houseInfo.setHouseLoanState(itemVo);
            loanTips.setText(itemVo.getName());
            loanTips.setTextColor(selectedColor);

        } else if (requestCode == VALUE_REQUEST_CODE) {
            houseInfo.setHouseValue(itemVo);
            valueTips.setText(itemVo.getName());
            valueTips.setTextColor(selectedColor);
        }
    }

    /**
     * 监听deleteImg,singlePickImg,identifyImg的点击
     *
     * @param listener
     */
    public void setOnViewItemSelectListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setOnUploadImageListener(OnImageUploadListener l) {
        this.onImageUploadListener = l;
    }

    public HouseInfo getHouseInfo() {
        return houseInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1031 is handled, and data must then be non-null because its extras are
        // read. The upload counts as done when any inner list holds a picture. For example, [[],
        // [p1]] stores the whole list and shows uploaded, while [[], []] or a missing list stores
        // an empty list and shows not uploaded in the warning color.
        if (requestCode == 1031) {
            Bundle mBundle;
            mBundle = data.getExtras();
            // 获取选中图片的路径
            @SuppressWarnings("unchecked")
            List<List<PictureInfo>> pathList = (ArrayList<List<PictureInfo>>) mBundle
                    .getSerializable("COMMON_KEY");
            if (pathList != null && pathList.size() > 0) {
                boolean isHavePhoto = false;
                for (int h = 0; h < pathList.size(); h++) {
                    List<PictureInfo> aHavePic = pathList.get(h);
                    if (aHavePic != null && aHavePic.size() > 0) {
                        isHavePhoto = true;
                        break;
                    }
                }
                if (isHavePhoto) {
                    uploadTips.setText("已上传");
                    uploadTips.setTextColor(selectedColor);
                    houseInfo.setPhoto(pathList);
                } else {
                    houseInfo.setPhoto(new ArrayList<List<PictureInfo>>());
                    uploadTips.setText("未上传");
                    uploadTips.setTextColor(getResources().getColor(R.color.color_FF6040));
                }
            } else {
                houseInfo.setPhoto(new ArrayList<List<PictureInfo>>());
                uploadTips.setText("未上传");
                uploadTips.setTextColor(getResources().getColor(R.color.color_FF6040));
            }
        }
    }

    /**
     * Keeps the caller's object as the bean, so later dialog picks and photos change it directly,
     * then refreshes the labels. A null bean is accepted, and bindBean then leaves the labels as
     * they are.
     */
    public void setHouseBean(HouseInfo houseInfo2) {
        this.houseInfo = houseInfo2;
        bindBean();
    }

    /**
     * Fills only the labels whose data is present and never resets a label to its empty state. The
     * upload label changes only if some inner photo list is non-empty.
     */
    private void bindBean() {
        if (houseInfo != null) {
            if (houseInfo.getHouseValue() != null) {
                valueTips.setText(houseInfo.getHouseValue().getName());
                valueTips.setTextColor(selectedColor);
            }
            if (houseInfo.getHouseLoanState() != null) {
                loanTips.setText(houseInfo.getHouseLoanState().getName());
                loanTips.setTextColor(selectedColor);
            }
            if (houseInfo.getPhoto() != null && houseInfo.getPhoto().size() >= 1) {
                for (int h = 0; h < houseInfo.getPhoto().size(); h++) {
                    List<PictureInfo> aHavePic = houseInfo.getPhoto().get(h);
                    if (aHavePic != null && aHavePic.size() > 0) {
                        uploadTips.setText("已上传");
                        uploadTips.setTextColor(selectedColor);
                        break;
                    }
                }

            }
        }
    }

    public void validateHouse() {
        if (houseInfo == null) {
        }
    }

    /**
     * Checks value, then loan state, then photo; the first missing item gets a red prompt, and
     * false is returned. The photo check needs only the outer list to have one entry, so inner
     * lists are not inspected. It also shows a toast saying a property certificate must be
     * uploaded.
     */
    public boolean checkHouseInput() {
        if (houseInfo == null) {
            return false;
        }
        if (houseInfo.getHouseValue() == null) {
            valueTips.setText("请选择");
            valueTips.setTextColor(getResources().getColor(R.color.color_FF6040));
            return false;
        } else if (houseInfo.getHouseLoanState() == null) {
            loanTips.setText("请选择");
            loanTips.setTextColor(getResources().getColor(R.color.color_FF6040));
            return false;
        } else if (houseInfo == null || houseInfo.getPhoto() == null || houseInfo.getPhoto().size() < 1) {
            uploadTips.setText("未上传");
            uploadTips.setTextColor(getResources().getColor(R.color.color_FF6040));
            ToastUtil.showToast("必须上传房产证明");
            return false;

        }
        return true;

    }
}
