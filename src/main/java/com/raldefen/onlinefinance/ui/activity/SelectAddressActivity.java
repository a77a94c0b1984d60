/*
 * Lets the user pick a province, city and district and enter a detail address, then returns them
 * to the caller in the result intent. Extras on the launching intent can retitle the page, replace
 * its labels, hint and button text, prefill the address, and make the page read-only. The area row
 * opens AreaSelectionActivity and the detail row opens MultipleEditActivity; their results flow
 * back through onNiWooActivityResult into the fields and views. Between onResume and onStop,
 * location and place callbacks from the base class fill the area and detail views, but only while
 * those views are blank.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BaseLocationActivity;
import com.raldefen.onlinefinance.bean.MyLocationPoiSearchInfo;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.List;

/**
 * 地址选择页面
 */
@ELayout(Layout = R.layout.auth_address_activity)
public class SelectAddressActivity extends BaseLocationActivity implements View.OnClickListener {

    /**
     * Keys for extras a caller can put on the launching intent. KEY_DETAIL_ADDRESS is also the key
     * of the detail text in the returned result.
     */
    public static final String KEY_LOCATION = "KEY_LOCATION";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_TIPS = "KEY_TIPS";
    public static final String KEY_CHECK_TAG = "KEY_CHECK_TAG";
    public static final String KEY_EDIT_TAG = "KEY_EDIT_TAG";
    public static final String KEY_EDIT_HINT = "KEY_EDIT_HINT";
    public static final String KEY_BUTTON_TAG = "KEY_BUTTON_TAG";
    public static final String KEY_EDIT_ENABLE = "KEY_EDIT_ENABLE";
    public static final String KEY_DETAIL_ADDRESS = "KEY_DETAIL_ADDRESS";

    public static int TYPE_LOCATION = 1;

    /**
     * 类型未指定
     */
    public static int TYPE_UNSPECIFIED = 0;

    /**
     * 地址类型
     */
    private int addressType;

    //布局
    @EWidget(id = R.id.addressLay)
    private RelativeLayout addressLayout;
    @EWidget(id = R.id.detailLay)
    private LinearLayout detailLayout;

    //是否可编辑
    private boolean editEnabled;

    //控件
    @EWidget(id = R.id.tips)
    private TextView tipsView;
    @EWidget(id = R.id.editTextAddress)
    private TextView addressView;
    @EWidget(id = R.id.editTextRoad)
    private TextView roadView;
    @EWidget(id = R.id.addressTv)
    private TextView checkTagView;
    @EWidget(id = R.id.detailTv)
    private TextView editTagView;
    @EWidget(id = R.id.btnSave)
    private TextView saveButton;

    /**
     * 地址信息
     */
    private String address;//省+市+区
    /**
     * The names are kept separately so they can be passed to AreaSelectionActivity and returned to
     * the caller one by one. Any of them may be null when the launching intent doesn't carry it.
     */
    private String provinceName;//省
    private String cityName;//市
    private String areaName;//区

    /**
     * 文字内容
     */
    private String title;
    private String tips;
    private String checkTag;
    private String editTag;
    private String editHint;
    private String buttonTag;
    private String detailAddress;

    /**
     * Request codes that let onNiWooActivityResult tell the area picker's reply from the detail
     * editor's.
     */
    private final int REQUEST_AREA = 22;
    private final int REQUEST_DETAIL = 33;

    /**
     * 默认文字
     */
    private String defaultCheckTag = "所在地区";
    /**
     * Fallback labels used in toasts and in the editor's title when the caller passes no
     * KEY_CHECK_TAG or KEY_EDIT_TAG. Unlike the other texts, they are not read from the layout
     * views.
     */
    private String defaultEditTag = "详细地址";

    /**
     * 是否活动当中
     */
    private boolean isRun = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Read-only mode hides the save button, the img view and the tips, and stops both rows
        // from being clicked.
        if (!editEnabled) {
            saveButton.setVisibility(View.GONE);
            addressLayout.setClickable(false);
            detailLayout.setClickable(false);
            findViewById(R.id.img).setVisibility(View.INVISIBLE);
            tipsView.setVisibility(View.INVISIBLE);
        }
        // KEY_LOCATION, which defaults to false, is handed to the base class's setLocation.
        setLocation(getIntent().getBooleanExtra(KEY_LOCATION, false));
    }

    @Override
    protected void onLocationSuccess(String addrStr, double latitude, double longitude, float radius) {

    }

    @Override
    protected void onLocationResult(LocationInfo locInfo) {
        super.onLocationResult(locInfo);
        // Location fills the area only while the page is active and its area view is empty, so it
        // never overwrites an area from the intent or the picker.
        if (isRun && locInfo != null) {
            if (StringUtil.isEmpty(addressView.getText().toString())) {
                // Null parts become empty strings so the equals test and the address built below
                // work on every part.
                provinceName = locInfo.getProvince() == null ? "" : locInfo.getProvince();
                cityName = locInfo.getCity() == null ? "" : locInfo.getCity();
                areaName = locInfo.getDistrict() == null ? "" : locInfo.getDistrict();

                //市和省一样
                if (provinceName.equals(cityName)) {
                    provinceName = cityName;
                    cityName = areaName;
                    areaName = "";
                }
                addressView.setText(StringUtil.getAddress(provinceName, cityName, areaName, null));
            }
        }
    }

    @Override
    protected void onPoiSearchResult(List<MyLocationPoiSearchInfo> poiList, int which) {
        super.onPoiSearchResult(poiList, which);
        // Only the first place of a non-empty list is used, and only to fill a blank detail view
        // while the page is active.
        if (poiList != null && poiList.size() > 0) {
            MyLocationPoiSearchInfo poiInfo = poiList.get(0);
            if (isRun && poiInfo != null) {
                if (StringUtil.isEmpty(roadView.getText().toString())) {
                    roadView.setText(poiInfo.getTitle());
                }
            }
        }
    }

    /**
     * 初始化界面
     */
    private void init() {
        // Every text below follows the same pattern. It starts from the layout's current value or
        // a default, and both the field and the view are replaced only when the matching extra is
        // non-empty.
        Intent intent = getIntent();

        //是否能编辑
        editEnabled = intent.getBooleanExtra(KEY_EDIT_ENABLE, true);

        //地址类型
        addressType = intent.getIntExtra(KEY_TYPE, TYPE_UNSPECIFIED);

        //标题
        TitleView titleBar = (TitleView) findViewById(R.id.titleView);
        title = titleBar.getTitleString();
        String newTitle = intent.getStringExtra(KEY_TITLE);
        if (!StringUtil.isEmpty(newTitle)) {
            title = newTitle;
            titleBar.setTitle(title);
        }

        //提示
        tips = tipsView.getText().toString();
        String newTips = intent.getStringExtra(KEY_TIPS);
        if (!StringUtil.isEmpty(newTips)) {
            tips = newTips;
            tipsView.setText(tips);
        }

        //校验文字
        checkTag = defaultCheckTag;
        String newCheckTag = intent.getStringExtra(KEY_CHECK_TAG);
        if (!StringUtil.isEmpty(newCheckTag)) {
            checkTag = newCheckTag;
            checkTagView.setText(checkTag);
        }

        //填写详细地址
        editTag = defaultEditTag;
        String newEditTag = intent.getStringExtra(KEY_EDIT_TAG);
        if (!StringUtil.isEmpty(newEditTag)) {
            editTag = newEditTag;
            editTagView.setText(editTag);
        }

        //输入详细地址提示
        editHint = roadView.getHint().toString();
        String newEditHint = intent.getStringExtra(KEY_EDIT_HINT);
        if (!StringUtil.isEmpty(newEditHint)) {
            editHint = newEditHint;
            roadView.setHint(editHint);
        }

        //按钮文字
        buttonTag = saveButton.getText().toString();
        String newButtonTag = intent.getStringExtra(KEY_BUTTON_TAG);
        if (!StringUtil.isEmpty(newButtonTag)) {
            buttonTag = newButtonTag;
            saveButton.setText(buttonTag);
        }

        //地址信息
        provinceName = intent.getStringExtra("province_name");
        cityName = intent.getStringExtra("city_name");
        areaName = intent.getStringExtra("area_name");
        address = StringUtil.getAddress(provinceName, cityName, areaName, null);

        //详细地址
        detailAddress = intent.getStringExtra(KEY_DETAIL_ADDRESS);

        //设置地址
        addressView.setText(StringUtil.getAddress(provinceName, cityName, areaName, null));
        // A detail address from the intent is shown only when it is non-empty. Otherwise the view
        // stays as the layout left it, which the place callback can still fill.
        if (!StringUtil.isEmpty(detailAddress)) {
            roadView.setText(detailAddress);
        }

        //添加监听
        addressLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The current names go out so the picker can start from them; its reply returns under
            // REQUEST_AREA.
            case R.id.addressLay://地址
                Intent intent = new Intent(this, AreaSelectionActivity.class);
                intent.putExtra("province_name", provinceName);
                intent.putExtra("city_name", cityName);
                intent.putExtra("area_name", areaName);
                startActivityForResult(intent, REQUEST_AREA);
                break;
            case R.id.detailLay://详细地址编辑
                String detailText = roadView.getText().toString().trim();
                // The editor is titled and hinted from editTag and seeded with the trimmed current
                // detail. Its reply returns under REQUEST_DETAIL in the text extra.
                MultipleEditActivity.startForResult(this, "填写" + editTag, 50, 0, detailText, "请输入" + editTag, REQUEST_DETAIL);
                break;
            case R.id.btnSave://保存
                String addressText = addressView.getText().toString().trim();
                detailText = roadView.getText().toString().trim();

                // Both parts are required and checked in order, area first and then detail. Each
                // toast names the missing part with checkTag or editTag.
                if (StringUtil.isEmpty(addressText)) {
                    ToastUtil.showToast("请选择" + checkTag);
                    return;
                }
                if (StringUtil.isEmpty(detailText)) {
                    ToastUtil.showToast("请输入" + editTag);
                    return;
                }

                finishWithResult(detailText);
                break;
            default:
                break;
        }
    }

    /**
     * 结果返回并关闭
     *
     * @param detailText 详细地址
     */
    private void finishWithResult(String detailText) {
        // The launching intent is reused as the result. The caller's own extras therefore come
        // back along with the area names, the combined address_name from getAddress2 and the
        // trimmed detail.
        Intent resultIntent = getIntent();
        resultIntent.putExtra("province_name", provinceName);
        resultIntent.putExtra("city_name", cityName);
        resultIntent.putExtra("area_name", areaName);
        resultIntent.putExtra("address_name", StringUtil.getAddress2(provinceName, cityName, areaName));
        resultIntent.putExtra(KEY_DETAIL_ADDRESS, detailText);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_AREA:
                // A cancelled or empty reply leaves the area untouched. On success the picker's
                // address_name replaces the area text exactly as sent.
                if (data != null && resultCode == RESULT_OK) {
                    provinceName = data.getStringExtra("province_name");
                    cityName = data.getStringExtra("city_name");
                    areaName = data.getStringExtra("area_name");
                    address = data.getStringExtra("address_name");
                    addressView.setText(address);
                }
                break;
            case REQUEST_DETAIL:
                // The edited text replaces the detail view as returned; trimming happens only on
                // save.
                if (resultCode == RESULT_OK && data != null) {
                    String detail = data.getStringExtra("text");
                    roadView.setText(detail);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isRun is true only from onResume until onStop, and it gates the location and place
        // callbacks.
        isRun = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isRun = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
