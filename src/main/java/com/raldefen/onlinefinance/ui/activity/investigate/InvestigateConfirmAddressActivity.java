/*
 * Lets the user choose where a due-diligence visit takes place, then saves that choice for an
 * order. On create it reads the borrower id and order id extras and asks the presenter for the
 * borrower's addresses (command 10006), whose result arrives in onHandBack. Picking a place from
 * the dialog maps the picked text to an address type. It reveals the matching borrower address and
 * a yes/no group, and pre-fills an editable current address from the device location.
 * refreshNextButton checks the form after each change and guards next, which sends the chosen
 * address (command 10007). A success result opens the information screen with the order id and
 * closes this one.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BaseLocationActivity;
import com.raldefen.onlinefinance.bean.MyLocationPoiSearchInfo;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.ui.activity.SelectAddressActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.ItemSelectDialog;
import com.raldefen.onlinefinance.ui.activity.auth.view.InfoItemView;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateConfirmAddressBean;
import com.raldefen.onlinefinance.ui.activity.investigate.view.RadioGroupView;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 尽调确认地址
 */
@ELayout(Layout = R.layout.activity_investigate_confirm_address)
public class InvestigateConfirmAddressActivity extends BaseLocationActivity
        implements View.OnClickListener, ItemSelectDialog.ItemSelectListener, RadioGroupView.RadioGroupCallback, ReloadTipsView.ReloadListener {

    @EWidget(id = R.id.selectPlaceView)
    private InfoItemView selectPlaceView;
    @EWidget(id = R.id.borrowerAddressView)
    private InfoItemView borrowerAddressView;
    @EWidget(id = R.id.currAddressView)
    private InfoItemView currAddressView;
    @EWidget(id = R.id.radioGroupView)
    private RadioGroupView addressTypeGroup;

    @EWidget(id = R.id.btnNext)
    private Button nextButton;
    @EWidget(id = R.id.viewReload)
    private ReloadTipsView reloadTipsView;
    @EWidget(id = R.id.right_img_1, parentId = R.id.titleView)
    private ImageView helperImage;
    @EWidget(id = R.id.dashLine)
    private View dashLine;


    /**
     * Read from the intent in init. The user id is sent with the address lookup; the order id goes
     * into the save request and on to the next screen.
     */
    private String borrowerUserId;
    private InvestigatePresenter requester;
    private InvestigateConfirmAddressBean addressBean;
    // 选择的地址类型
    private int addressType;
    /**
     * Type codes passed to saveInvestigateAddress. The initial value 0 means no place has been
     * chosen and matches no case in the switches of applyAddressType, next or refreshNextButton.
     */
    private final int ADDRESS_TYPE_FAMILY = 1;
    private final int ADDRESS_TYPE_COMPANY = 2;
    private final int ADDRESS_TYPE_SCHOOL = 3;
    private final int ADDRESS_TYPE_OTHER = 4;
    // 订单编号
    private String projectId;

    /**
     * Request code for SelectAddressActivity.
     */
    private final int REQUEST_SELECT_ADDRESS = 911;
    /**
     * Last item picked in the dialog, used to preselect it when the dialog is reopened.
     */
    private ItemSelectVo selectedItem = null;
    // 当前位置信息
    private String currentAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first, because loadData uses the presenter and the reload view that init
        // sets up.
        init();
        loadData();
    }

    private void init() {
        borrowerUserId = getIntent().getStringExtra("BorrowerUserId");
        projectId = getIntent().getStringExtra("projectId");

        requester = new InvestigatePresenter(mediatorName);

        selectPlaceView.initItem("请选择尽调地点", false, true, 0, null, true);
        selectPlaceView.setOnClickListener(this);

        addressTypeGroup.setCallbackListener(this);

        currAddressView.setOnClickListener(this);

        nextButton.setOnClickListener(this);

        reloadTipsView.setOnReloadDataListener(this);

        // Labels are grey and the value texts may wrap; the current address is limited to two
        // lines.
        borrowerAddressView.getLeftTv().setTextColor(getResources().getColorStateList(R.color.color_ABABAB));
		currAddressView.getLeftTv().setTextColor(getResources().getColorStateList(R.color.color_ABABAB));
		borrowerAddressView.getmRightTv().setSingleLine(false);
		currAddressView.getLeftTv().setSingleLine(false);
		currAddressView.getmRightTv().setSingleLine(false);
		currAddressView.getmRightTv().setMaxLines(2);
        helperImage.setBackgroundResource(R.drawable.icon_investigate_helper_right_top);
        helperImage.setVisibility(View.VISIBLE);
        helperImage.setOnClickListener(this);
    }

    private void loadData() {
        // The loading view shows first. When offline, it goes straight to the failure state, whose
        // reload action calls onReload and retries.
        reloadTipsView.showLoading();
        if (Tools.isNetWorkAvailable()) {
            requester.loadAddressInfo(borrowerUserId);
        } else {
            reloadTipsView.showLoadFailed();
        }
    }

    private void applyAddressType(String content) {
        // The type comes from the displayed text, not from the dialog item's id. For identity 1,
        // the item labelled value3 carries id 1 but maps here to school (3). Any text other than
        // the first three strings, such as value4, becomes other. addressBean is non-null here,
        // since the picker opens only after it has loaded.
        if (content.equals(getString(R.string.investigate_address_value1))) {
            addressType = ADDRESS_TYPE_FAMILY;
        } else if (content.equals(getString(R.string.investigate_address_value2))) {
            addressType = ADDRESS_TYPE_COMPANY;
        } else if (content.equals(getString(R.string.investigate_address_value3))) {
            addressType = ADDRESS_TYPE_SCHOOL;
        } else {
            addressType = ADDRESS_TYPE_OTHER;
        }

        // Everything is shown first; the other case then hides the borrower address, the dash line
        // and the yes/no group.
        borrowerAddressView.setVisibility(View.VISIBLE);
        dashLine.setVisibility(View.VISIBLE);
        addressTypeGroup.setVisibility(View.VISIBLE);
        currAddressView.setVisibility(View.VISIBLE);
        switch (addressType) {
            case ADDRESS_TYPE_FAMILY:
                borrowerAddressView.initItem("借款人家庭地址：", false, false, 0, addressBean.getFamilyAddress(), false);
                break;

            case ADDRESS_TYPE_COMPANY:
                borrowerAddressView.initItem("借款人公司地址：", false, false, 0, addressBean.getCompanyAddress(), false);
                break;

            case ADDRESS_TYPE_SCHOOL:
                borrowerAddressView.initItem("借款人学校地址：", false, false, 0, addressBean.getSchoolAddress(), false);
                break;

            case ADDRESS_TYPE_OTHER:
                borrowerAddressView.setVisibility(View.GONE);
                dashLine.setVisibility(View.GONE);
                addressTypeGroup.setVisibility(View.GONE);
                break;
        }

        // Each call passes currentAddress as the editable item's value, so picking a place again
        // resets it to the located address.
        currAddressView.initItem("当前尽调地点:\n(可修改)", false, true, 0, currentAddress, true);

        borrowerAddressView.getmRightTv().setTextColor(getResources().getColorStateList(R.color.color_606162));
        currAddressView.getmRightTv().setTextColor(getResources().getColorStateList(R.color.color_606162));

        // The editable address is visible only when "no" (rb2) is checked, and INVISIBLE keeps its
        // space. onItemSelected checks rb1 first, so after a fresh pick it starts hidden. The
        // exception is other, where the typed address is the only input.
        currAddressView.setVisibility(addressTypeGroup.getRb2().isChecked() ? View.VISIBLE : View.INVISIBLE);
        if (addressType == ADDRESS_TYPE_OTHER) {
            currAddressView.setVisibility(View.VISIBLE);
        }
        // 地址选择后，检测按钮
        refreshNextButton();
    }

    @Override
    public void onHandBack(Object response, int requestCommand) {
        super.onHandBack(response, requestCommand);

        // Both handled commands return a ResponseInfo; any other code does nothing here after the
        // base call.
        ResponseInfo responseInfo = (ResponseInfo) response;
        switch (requestCommand) {
            // 获取信息的结果
            case 10006:
                reloadTipsView.hideTips();
                // Null data leaves addressBean null, and showAddressPicker then opens nothing.
                addressBean =  responseInfo.getData() != null ? (InvestigateConfirmAddressBean) responseInfo.getData() : null;
                break;

            // 保存地址的结果
            case 10007:
                dismissProgress();
                // The save result is an Integer where 1 means saved; any other value shows a
                // failure toast and keeps the screen open.
                boolean saveResult = (Integer) responseInfo.getData() == 1;
                if (saveResult) {
                    Bundle bundle = new Bundle();
                    bundle.putString("projectId", projectId);
                    changeView(InvestigateInformationActivity.class, bundle);
                    sendCommand(new ICommand(2000003));
                    finish();
                } else {
                    ToastUtil.showToast("保存尽调地点失败");
                }
                break;
        }
    }

    @Override
    public void onException(int requestCommand, int code, String msg, String url) {
        super.onException(requestCommand, code, msg, url);

        // A failed load shows the reload tips; a failed save only closes the progress so the user
        // can retry. Any non-null message is shown as a toast.
        switch (requestCommand) {
            case 10006:
                reloadTipsView.showLoadFailed();
                break;

            case 10007:
                dismissProgress();
                break;
        }

        if (msg != null) {
            ToastUtil.showToast(msg);
        }
    }


    private void showAddressPicker(ItemSelectVo defaultSelect) {
        // Nothing is shown until the address info has loaded.
        if (addressBean != null) {
            List<ItemSelectVo> datas = new ArrayList<ItemSelectVo>();
            // Identity 1 offers value3 and value1 first; any other identity offers value1 and
            // value2. value4 is always last. The item ids do not decide the type, because
            // applyAddressType works from the picked text.
            if (addressBean.getIdentity() == 1) {
                datas.add(new ItemSelectVo(getString(R.string.investigate_address_value3), ADDRESS_TYPE_FAMILY, false));
                datas.add(new ItemSelectVo(getString(R.string.investigate_address_value1), ADDRESS_TYPE_COMPANY, false));
            } else {
                // 非学生
                datas.add(new ItemSelectVo(getString(R.string.investigate_address_value1), ADDRESS_TYPE_FAMILY, false));
                datas.add(new ItemSelectVo(getString(R.string.investigate_address_value2), ADDRESS_TYPE_COMPANY, false));
            }
            datas.add(new ItemSelectVo(getString(R.string.investigate_address_value4), 3, false));

            // Matching is by name, so the previous pick is marked only if the same label is
            // offered again.
            if (defaultSelect != null) {
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getName().equals(defaultSelect.getName())) {
                        datas.get(i).setSelected(true);
                        break;
                    }
                }
            }

            ItemSelectDialog dialog = new ItemSelectDialog(0, this);
            dialog.showSelect(this, R.string.investigate_select_address, datas);
        }
    }

    // =================================== Call back =======================================
    @Override
    public void onItemSelected(ItemSelectVo result, int requestCode, int extraData) {
        // The address layout and a default "yes" answer are set before applyAddressType, so its
        // visibility rule and refreshNextButton see rb1 checked.
        selectedItem = result;
        selectPlaceView.updateRightText(result.getName(), 0, 0);

        findViewById(R.id.addressLayout).setVisibility(View.VISIBLE);
        addressTypeGroup.getRb1().setChecked(true);
        addressTypeGroup.getRb2().setChecked(false);
        applyAddressType(selectPlaceView.getRightText());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selectPlaceView:
                showAddressPicker(selectedItem);
                break;

            case R.id.currAddressView:
                // Opens the address editor; its result returns through onNiWooActivityResult.
                Intent intent = new Intent(this, SelectAddressActivity.class);
                intent.putExtra("KEY_TITLE", "尽调地址");
                intent.putExtra("KEY_TIPS", "请填写您的尽调地址");
                intent.putExtra("KEY_CHECK_TAG", "所在地区");
                intent.putExtra("KEY_EDIT_TAG", "详细地址");
                intent.putExtra("KEY_EDIT_HINT", "请输入详细尽调地址");
                intent.putExtra("KEY_BUTTON_TAG", "确定");
                startActivityForResult(intent, REQUEST_SELECT_ADDRESS);
                break;

            case R.id.btnNext:
                next();
                break;
            case R.id.right_img_1:
                toHelperChat();
                break;
        }
    }

    private void next() {
        // The same check that drives the button also guards the request, so it is sent only when
        // the form currently passes.
        if (refreshNextButton()) {
            // This progress cannot be cancelled; onHandBack or onException for command 10007
            // dismisses it.
            showProgressNoCancle(null);

            String borrowerAddress = "";    // 借款人地址（家庭、公司或学校）
            String otherAddress = "";       // 其他地址

            switch (addressType) {
                case ADDRESS_TYPE_FAMILY:
                    borrowerAddress = addressBean.getFamilyAddress();
                    break;
                case ADDRESS_TYPE_COMPANY:
                    borrowerAddress = addressBean.getCompanyAddress();
                    break;
                case ADDRESS_TYPE_SCHOOL:
                    borrowerAddress = addressBean.getSchoolAddress();
                    break;
                case ADDRESS_TYPE_OTHER:
                    borrowerAddress = "";
                    otherAddress = currAddressView.getRightText();
                    break;
            }

            String address = "";
            // For the three borrower types, "yes" sends the stored borrower address and "no" sends
            // the edited one. For other, the typed address is sent with an empty borrower address.
            // The yes flag and the borrower address are sent in every case.
            if (addressType != ADDRESS_TYPE_OTHER) {
                address = addressTypeGroup.getRb1().isChecked() ?
                        borrowerAddress :       // 选择是的，则取借款人地址
                        currAddressView.getRightText();  // 如果选择否，取填写的值
            } else {
                address = otherAddress;
            }

            requester.saveInvestigateAddress(projectId,
                    addressType,
                    address,
                    addressTypeGroup.getRb1().isChecked(),
                    borrowerAddress);
        }
    }

    @Override
    public void confrim(View group) {
        // The "yes" answer hides the editable address, "no" shows it, and both re-check the form.
        currAddressView.setVisibility(View.INVISIBLE);
        refreshNextButton();
    }

    @Override
    public void negative(View group) {
        currAddressView.setVisibility(View.VISIBLE);
        refreshNextButton();
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result with data is taken as an edited address, joined from province, city, area
        // and detail by StringUtil.getAddress. A cancelled editor changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            String address = StringUtil.getAddress(data.getStringExtra("province_name"),
                    data.getStringExtra("city_name"),
                    data.getStringExtra("area_name"),
                    data.getStringExtra("KEY_DETAIL_ADDRESS"));
            currAddressView.getmRightTv().setText(address);
            refreshNextButton();
        }
        super.onNiWooActivityResult(requestCode, resultCode, data);
    }

    /**
     * Coordinates are not needed here; the address text comes from onLocationResult and
     * onPoiSearchResult.
     */
    @Override
    protected void onLocationSuccess(String province, double latitude, double longitude, float accuracy) {
    }

    @Override
    protected void onLocationResult(LocationInfo locationInfo) {
        super.onLocationResult(locationInfo);

        // Region part only, with the detail passed as null; the first POI title is appended to it
        // later.
        currentAddress = StringUtil.getAddress(locationInfo.getProvince(),
                locationInfo.getCity(),
                locationInfo.getDistrict(), null);
    }

    @Override
    protected void onPoiSearchResult(List<MyLocationPoiSearchInfo> poiSearchInfos, int option) {
        super.onPoiSearchResult(poiSearchInfos, option);

        if (poiSearchInfos != null && poiSearchInfos.size() > 0) {
            MyLocationPoiSearchInfo info = poiSearchInfos.get(0);
            // Appends the first POI title to the region. It fills the editable address only while
            // that is empty, so an address the user picked or entered is not replaced.
            currentAddress += info.getTitle();
            if (StringUtil.isEmpty(currAddressView.getRightText())) {
                currAddressView.getmRightTv().setText(currentAddress);
                refreshNextButton();
            }
        }
    }

    private boolean refreshNextButton() {
        // Example: company type with "no" checked and an empty editable address gives false. With
        // "yes" checked it gives true, provided a place is shown.
        boolean nextEnabled = true;

        switch (addressType) {
            case ADDRESS_TYPE_FAMILY:
            case ADDRESS_TYPE_COMPANY:
            case ADDRESS_TYPE_SCHOOL:
                if (!addressTypeGroup.getRb1().isChecked() && !addressTypeGroup.getRb2().isChecked()) {
                    nextEnabled = false;
                } else {
                    if (addressTypeGroup.getRb2().isChecked()) {
                        // 选择否，则编辑框不能为空
                        if (StringUtil.isEmpty(currAddressView.getRightText())) {
                            nextEnabled = false;
                        }
                    }
                }
                break;

            case ADDRESS_TYPE_OTHER:
                if (StringUtil.isEmpty(currAddressView.getRightText())) {
                    nextEnabled = false;
                }
                break;
        }

        // With no place chosen the button is always disabled, which also covers type 0 before any
        // pick.
        if(StringUtil.isEmpty(selectPlaceView.getRightText())) {
            nextEnabled = false;
        }

        if (nextEnabled) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }

        return nextEnabled;
    }

    @Override
    public void onReload() {
        loadData();
    }
}
