/*
 * Adds three tappable rows to the container (family address, marital status and children) and
 * keeps a family bean in step with them. Tapping the address hands the bean to the listener, and
 * the picked address comes back through onAddressSelected. The other two rows open a selection
 * dialog; onItemSelected stores its answer in the bean at once and reports a marital choice to the
 * listener. checkValid marks every unfilled row, and setReadOnly makes taps do nothing.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.SelectAddressActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.Address;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.ItemSelectDialog;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateFamilyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭信息: the family address (picked through the listener), the marital status (a change is
 * reported, the contacts depend on it) and whether there are children.
 */
public class FamilyInfoPanel implements View.OnClickListener, ItemSelectDialog.ItemSelectListener {

    /**
     * Called back by the panel when the address row is tapped and after a marital status is
     * chosen.
     */
    public interface FamilyInfoPanelListener {
        void openFamilyAddress(InvestigateFamilyBean bean);

        void onMaritalStatusChanged(ItemSelectVo selected);
    }

    /**
     * The request codes tell the two dialogs apart when a selection comes back to onItemSelected.
     */
    private static final int REQUEST_MARITAL = 1;
    private static final int REQUEST_CHILDREN = 2;

    private final Activity activity;
    private final FamilyInfoPanelListener listener;
    private final InvestigateItemView addressView;
    private final InvestigateItemView maritalView;
    private final InvestigateItemView childrenView;
    /**
     * Starts as an empty bean so the panel works before bindData, which swaps in the caller's
     * bean; that bean is then edited in place.
     */
    private InvestigateFamilyBean familyBean = new InvestigateFamilyBean();
    private boolean readOnly;

    public FamilyInfoPanel(Activity activity, View container, FamilyInfoPanelListener listener, Activity host, boolean isStudent) {
        this.activity = activity;
        this.listener = listener;
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        addressView = choiceRow(panel, "家庭住址");
        maritalView = choiceRow(panel, "婚姻状况");
        childrenView = choiceRow(panel, "是否有子女");
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(panel);
        }
        // Gives the starting bean an address, so showAddress, onAddressSelected and checkValid can
        // read it without a null check.
        if (familyBean.getAddress() == null) {
            familyBean.setAddress(new Address());
        }
    }

    private InvestigateItemView choiceRow(ViewGroup parent, String title) {
        InvestigateItemView view = new InvestigateItemView(activity);
        view.setTitleText(title);
        view.setContentText("");
        view.setHintText("请选择");
        view.setOnClickListener(this);
        parent.addView(view);
        return view;
    }

    public void bindData(InvestigateFamilyBean bean) {
        familyBean = bean;
        // The caller's bean gets an empty address if it has none, for the same reason.
        if (bean.getAddress() == null) {
            bean.setAddress(new Address());
        }
        showAddress(bean.getAddress());
        maritalView.setContentText(bean.getMaritalStatus() == null ? "" : bean.getMaritalStatus().getName());
        childrenView.setContentText(bean.getHavingChildren() == null ? "" : bean.getHavingChildren().getName());
    }

    private void showAddress(Address address) {
        StringBuilder text = new StringBuilder();
        // Non-empty parts are joined with no separator, so province A, city B and detail C show as
        // ABC, and an address with no parts shows an empty row.
        for (String part : new String[]{address.getProvince(), address.getCity(), address.getCounty(), address.getDetail()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(part);
            }
        }
        addressView.setContentText(text.toString());
    }

    public void onAddressSelected(Intent data) {
        Address address = familyBean.getAddress();
        address.setProvince(data.getStringExtra("province_name"));
        address.setCity(data.getStringExtra("city_name"));
        address.setCounty(data.getStringExtra("area_name"));
        // The display address is stored, but showAddress does not use it.
        address.setShowAddress(data.getStringExtra("address_name"));
        address.setDetail(data.getStringExtra(SelectAddressActivity.KEY_DETAIL_ADDRESS));
        showAddress(address);
    }

    /** The choices are stored as they are made; nothing else to copy. */
    public void saveToBean() {
    }

    public boolean checkValid() {
        boolean valid = true;
        // Every check runs so all missing rows are marked at once, not just the first; the address
        // counts as chosen once it has a province.
        if (TextUtils.isEmpty(familyBean.getAddress().getProvince())) {
            addressView.showError("请选择家庭住址", Color.RED, 0);
            valid = false;
        }
        if (familyBean.getMaritalStatus() == null) {
            maritalView.showError("请选择婚姻状况", Color.RED, 0);
            valid = false;
        }
        if (familyBean.getHavingChildren() == null) {
            childrenView.showError("请选择是否有子女", Color.RED, 0);
            valid = false;
        }
        return valid;
    }

    public InvestigateFamilyBean getFamilyBean() {
        return familyBean;
    }

    public void setReadOnly() {
        readOnly = true;
        addressView.setViewMode(true);
        maritalView.setViewMode(true);
        childrenView.setViewMode(true);
    }

    private static List<ItemSelectVo> options(String current, String... names) {
        List<ItemSelectVo> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Options get 1, 2, and so on in the order given as their second value, and the one
            // whose name equals the current value is marked selected; with current 已婚, the second
            // option is marked, and with null, none is.
            items.add(new ItemSelectVo(names[i], i + 1, names[i].equals(current)));
        }
        return items;
    }

    @Override
    public void onClick(View v) {
        // Once read-only, taps on any row are ignored.
        if (readOnly) {
            return;
        }
        if (v == addressView) {
            listener.openFamilyAddress(familyBean);
        } else if (v == maritalView) {
            String current = familyBean.getMaritalStatus() == null ? null : familyBean.getMaritalStatus().getName();
            // The current name is passed in so the dialog opens with the earlier choice marked.
            new ItemSelectDialog(REQUEST_MARITAL, this).show(activity, R.string.creditfiles_marray_title, options(current, "未婚", "已婚", "离异", "丧偶"));
        } else if (v == childrenView) {
            String current = familyBean.getHavingChildren() == null ? null : familyBean.getHavingChildren().getName();
            new ItemSelectDialog(REQUEST_CHILDREN, this).show(activity, R.string.guarantee_cpy_apply_label_child, options(current, "有", "无"));
        }
    }

    @Override
    public void onItemSelected(ItemSelectVo item, int position, int requestCode) {
        // The request code says which dialog answered; only a marital choice is passed on to the
        // listener.
        if (requestCode == REQUEST_MARITAL) {
            familyBean.setMaritalStatus(item);
            maritalView.setContentText(item.getName());
            listener.onMaritalStatusChanged(item);
        } else if (requestCode == REQUEST_CHILDREN) {
            familyBean.setHavingChildren(item);
            childrenView.setContentText(item.getName());
        }
    }
}
