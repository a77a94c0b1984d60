/*
 * Shows one car-property entry by inflating include_car_infomation into this view: an ordinal
 * heading, a car value picked from a six-option dialog, and the proof-upload state, all backed by
 * a CarInfo. Delete and upload clicks are passed, together with this view's index, to listeners
 * the caller sets. Choosing a value is handled here through ItemSelectDialog, whose callback
 * stores the choice and refreshes the view. checkCarInfo checks a CarInfo and marks the first
 * missing field, and onActivityResult takes the photos returned for request 1050.
 */
package com.raldefen.onlinefinance.ui.activity.auth.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.auth.bean.CarInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.CarValue;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.ItemSelectDialog;
import com.raldefen.onlinefinance.ui.activity.auth.listener.ItemActionListener;
import com.raldefen.onlinefinance.ui.activity.auth.listener.OnImageUploadListener;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.ResetToEditableListener;
import com.raldefen.onlinefinance.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 车产信息
 */
public class CarPropertyView extends LinearLayout implements View.OnClickListener,
        ItemSelectDialog.ItemSelectListener {

    private View rootView;
    private TextView carNoText;
    private ImageView deleteCarView;

    private RelativeLayout carValueLayout;
    private TextView carValueText;

    private RelativeLayout carProveLayout;
    private TextView proveTipsText;

    private ItemActionListener itemSelectListener;
    private OnImageUploadListener uploadImageListener;
    private ResetToEditableListener resetToEditableListener;
    /**
     * Starts as a new CarInfo in the constructor and is replaced by setCarInfo.
     */
    private CarInfo carInfo;

    /**
     * 1-based: index 1 hides delete and gets the first heading, and the upload listener receives
     * index - 1.
     */
    private int index;
    private Context mContext;
    private boolean editable = true;
    /**
     * Text color used once a field has been filled in.
     */
    private int grayColor;

    public CarPropertyView(Context context) {
        this(context, null);
    }

    public CarPropertyView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * inflateView must run before bindClickListeners, because the listeners are attached to views
     * found during inflation.
     */
    public CarPropertyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        carInfo = new CarInfo();
        grayColor = mContext.getResources().getColor(R.color.color_828282);
        inflateView();
        bindClickListeners();
    }

    /**
     * Runs the full constructor chain first so the views exist, then disables the number, delete
     * and value views; the proof row stays clickable.
     */
    public CarPropertyView(Context context, boolean editable) {
        this(context, null);
        this.editable = editable;
        if(!editable) {
            carNoText.setEnabled(false);
            deleteCarView.setEnabled(false);
            carValueLayout.setEnabled(false);
        }
    }

    /**
     * Re-enables delete and the value row; the number text is left disabled.
     */
    public void makeEditable() {
        editable = true;
        deleteCarView.setEnabled(true);
        carValueLayout.setEnabled(true);
        carNoText.setEnabled(false);
    }


    private void bindClickListeners() {
        deleteCarView.setOnClickListener(this);
        carValueLayout.setOnClickListener(this);
        carProveLayout.setOnClickListener(this);
    }

    /**
     * 刷新内容视图
     */
    public void updateView() {
        // Only fields that are present are written, so a missing value or photo list leaves the
        // earlier text on screen.
        if (carInfo != null) {
            if (carInfo.getCarValue() != null) {
                carValueText.setText(carInfo.getCarValue().getName());
                carValueText.setTextColor(grayColor);
            }
            if (carInfo.getPhoto() != null && carInfo.getPhoto().size() >= 1) {
                proveTipsText.setText("已上传");
                proveTipsText.setTextColor(grayColor);
            }
        }
    }

    /**
     * Unlike setIndex, this also shows delete again for any index other than 1.
     */
    public void updateIndex(int index) {
        this.index = index;
        if (index == 1) {
            deleteCarView.setVisibility(View.GONE);
        } else {
            deleteCarView.setVisibility(View.VISIBLE);
        }
        setCarNo(index);
    }

    /**
     * Only hides delete for index 1 and never shows it again.
     */
    public void setIndex(int index) {
        this.index = index;
        if (index == 1) {
            deleteCarView.setVisibility(View.GONE);
        }
        setCarNo(index);
    }

    public int getIndex() {
        return index;
    }

    /**
     * Covers indexes 1 to 5; any other index leaves the heading text unchanged.
     */
    public void setCarNo(int index) {
        switch (index) {
            case 1:
                carNoText.setText("车产一");
                break;
            case 2:
                carNoText.setText("车产二");
                break;
            case 3:
                carNoText.setText("车产三");
                break;
            case 4:
                carNoText.setText("车产四");
                break;
            case 5:
                carNoText.setText("车产五");
                break;
        }
    }

    private void inflateView() {
        // With attachToRoot true, the layout becomes this view's children and rootView is this
        // view itself.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.include_car_infomation, this, true);
        initView();
    }

    private void initView() {
        carNoText = (TextView) rootView.findViewById(R.id.tvCarNo);
        deleteCarView = (ImageView) rootView.findViewById(R.id.tvDeleteCar);
        carValueLayout = (RelativeLayout) rootView.findViewById(R.id.carValue);
        carValueText = (TextView) rootView.findViewById(R.id.tvTips);
        carProveLayout = (RelativeLayout) rootView.findViewById(R.id.carProve);
        proveTipsText = (TextView) rootView.findViewById(R.id.tv_prove_tips);
    }

    /**
     * 设置点击item之后的监听器
     */
    public void setOnViewItemSelectListener(ItemActionListener viewSelectListener) {
        this.itemSelectListener = viewSelectListener;
    }

    /**
     * 图片上传点击监听
     */
    public void setOnUploadImageListener(OnImageUploadListener uploadImageListener) {
        this.uploadImageListener = uploadImageListener;
    }

    public void setResetToEditableListener(ResetToEditableListener resetToEditableListener) {
        this.resetToEditableListener = resetToEditableListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDeleteCar:
                if (itemSelectListener != null) {
                    itemSelectListener.delete(index);
                }
                break;
            case R.id.carValue:
                // The current value is passed so that the dialog can preselect it.
                showCarValueDialog(carInfo.getCarValue());
                break;
            case R.id.carProve:
                if (uploadImageListener != null) {
                    // Upload receives a zero-based index, while delete receives the stored 1-based
                    // index.
                    uploadImageListener.onUploadImage(index - 1);
                }
                break;
        }
    }

    private String getString(int id) {
        return getResources().getString(id);
    }

    /**
     * 显示选择车产价值对话框
     */
    private void showCarValueDialog(ItemSelectVo carValueId) {
        // Six fixed options built from CarValue; the first option whose id equals the current
        // value's id is marked selected.
        List<ItemSelectVo> items = new ArrayList<ItemSelectVo>();
        items.add(new ItemSelectVo(getString(CarValue.VALUE_LEVEL1.getDisplayId()),
                CarValue.VALUE_LEVEL1.getValue(), false));
        items.add(new ItemSelectVo(getString(CarValue.VALUE_LEVEL2.getDisplayId()),
                CarValue.VALUE_LEVEL2.getValue(), false));
        items.add(new ItemSelectVo(getString(CarValue.VALUE_LEVEL3.getDisplayId()),
                CarValue.VALUE_LEVEL3.getValue(), false));
        items.add(new ItemSelectVo(getString(CarValue.VALUE_LEVEL4.getDisplayId()),
                CarValue.VALUE_LEVEL4.getValue(), false));
        items.add(new ItemSelectVo(getString(CarValue.VALUE_LEVEL5.getDisplayId()),
                CarValue.VALUE_LEVEL5.getValue(), false));
        items.add(new ItemSelectVo(getString(CarValue.VALUE_LEVEL6.getDisplayId()),
                CarValue.VALUE_LEVEL6.getValue(), false));
        if (carValueId != null) {
            Iterator<ItemSelectVo> iterator = items.iterator();
            while (iterator.hasNext()) {
                ItemSelectVo item = iterator.next();
                if (carValueId.getId() == item.getId()) {
                    item.setSelected(true);
                    break;
                }
            }
        }
        ItemSelectDialog dialog = new ItemSelectDialog(0, this);
        dialog.show((Activity) mContext, R.string.selectcarValue, items);
    }


    @Override
    public void onItemSelected(ItemSelectVo vo, int op, int position) {
        if (vo != null) {
            carInfo.setCarValue(vo);
            updateView();
        }
    }

    /**
     * 验证车产信息是否全部填写
     *
     * @return true 填写完毕，false 没填完
     */
    public boolean checkCarInfo(CarInfo info) {
        // Checks the info passed in, not the carInfo field; null info counts as complete. The
        // value is checked before the photos, so one call flags at most one field, and only a
        // missing photo shows a toast.
        if (info != null ) {
            if(info.getCarValue() == null || TextUtils.isEmpty(info.getCarValue().getName())) {
                carValueText.setText("请选择");
                carValueText.setTextColor(getResources().getColor(R.color.color_F14331));
                return false;
            } else if(info.getPhoto() == null || info.getPhoto().size() < 1) {
                proveTipsText.setText("请上传");
                proveTipsText.setTextColor(getResources().getColor(R.color.color_FF6040));
                ToastUtil.showToast("必须上传车产证明");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request 1050 with RESULT_OK and data. An empty photo list shows the upload
        // prompt but leaves carInfo's earlier photos unchanged.
        if (requestCode == 1050 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList photos = (ArrayList) data.getExtras().getSerializable("COMMON_KEY");
            if (photos != null && photos.size() > 0) {
                carInfo.setPhoto(photos);
                proveTipsText.setText("已上传");
                proveTipsText.setTextColor(grayColor);
            } else {
                proveTipsText.setText("请上传");
                proveTipsText.setTextColor(getResources().getColor(R.color.color_FF6040));
            }
        }
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    /**
     * Refreshes right away; updateView tolerates null, but fields missing from the new info keep
     * their previous text.
     */
    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
        updateView();
    }

}
