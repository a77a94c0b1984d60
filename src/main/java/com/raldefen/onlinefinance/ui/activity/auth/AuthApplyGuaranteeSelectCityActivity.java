/*
 * Lets the user choose a resident city for a guarantee application and submits it. Province and
 * city are held in two shared fields filled from one of three sources: intent extras, which also
 * lock the row and turn location off; a location result, used only while the row is empty; or the
 * area-selection screen's result. The guarantee button sends them through PictureUploader, whose
 * messages reach mHandler, and message 702 opens a success or error page and finishes this screen.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.PictureUploader;
import com.raldefen.onlinefinance.base.BaseLocationActivity;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.ui.activity.AreaSelectionActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ApplyCityBean;
import com.raldefen.onlinefinance.ui.activity.auth.view.InfoItemView;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.GuaranteeCityErrorActivity;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * @Description: 担保认证--选择常住城市
 */
@ELayout(Layout = R.layout.activity_auth_apply_guarantee_select_city)
public class AuthApplyGuaranteeSelectCityActivity extends BaseLocationActivity implements View.OnClickListener {

    @EWidget(id = R.id.itemAddress)
    private InfoItemView addressItem;

    @EWidget(id = R.id.btnGuarantee)
    private TextView guaranteeButton;

    @EWidget(id = R.id.tvTips)
    private TextView tvTips;

    //所在市的信息
    private String province;//所在省
    private String city;//所在市

    /**
     * Built with mHandler, so its messages 100 and 702 arrive in handleMessage below.
     */
    private PictureUploader myController;

    /**
     * Request code matched in onNiWooActivityResult to recognise the area-selection result.
     */
    private final int REQUEST_SELECT_AREA = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTips.setText(Html.fromHtml("<font color='#29CA88'>温馨提示：</font>示例平台会根据您所在的城市，提供专业系统的培训及必要的支持，若遇到问题，可有相应城市的风控经理上门指导。"));
        addressItem.setItemInfo(false,
                "所在地区", true, true, 0,
                "", R.color.color_4A4E52, true);
        addressItem.setOnClickListener(this);
        guaranteeButton.setOnClickListener(this);
        myController = new PictureUploader(mHandler);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The preset is used only when "keyboolean" is false and both names are non-empty; the
            // row is then filled, location is switched off with setLocation(false), and the row
            // stops responding to taps, so the city cannot be changed.
            String initProvince = bundle.getString("province", null);
            String initCity = bundle.getString("city", null);
            //是否自动定位城市
            boolean noLocation = bundle.getBoolean("keyboolean", false);
            if (!noLocation && !StringUtil.isEmpty(initProvince) && !StringUtil.isEmpty(initCity)) {
                province = initProvince;
                city = initCity;
                addressItem.getmRightTv().setText(StringUtil.getAddress(province, city, null, null));
                setLocation(false);
                addressItem.setOnClickListener(null);
                addressItem.setClickable(false);
            }
        }
    }

    @Override
    protected void onLocationSuccess(String buildingName, double latitude, double longitude, float radius) {

    }

    @Override
    protected void onLocationResult(LocationInfo mLocationInfo) {
        super.onLocationResult(mLocationInfo);
        if (!isFinishing() && (mLocationInfo != null)) {
            //如果页面上的城市没被选过
            if (StringUtil.isEmpty(addressItem.getmRightTv().getText().toString())) {
                province = mLocationInfo.getProvince() == null ? "" : mLocationInfo.getProvince();
                city = mLocationInfo.getCity() == null ? "" : mLocationInfo.getCity();
                String region = mLocationInfo.getDistrict() == null ? "" : mLocationInfo.getDistrict();
                //如果是直辖市
                if (province.equals(city)) {
                    province = city;
                    city = region;
                }
                addressItem.getmRightTv().setText(StringUtil.getAddress(province, city, null, null));
            }

        }
    }

    @Override
    protected void onLocationFailure() {
        super.onLocationFailure();
        // After a failed location, the row is restored from the fields when it is empty and both
        // fields are set.
        if (StringUtil.isEmpty(addressItem.getmRightTv().getText().toString()) && !StringUtil.isEmpty(province) && !StringUtil.isEmpty(city))
            addressItem.getmRightTv().setText(StringUtil.getAddress(province, city, null, null));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itemAddress://所在城市
                Intent areaIntent = new Intent(AuthApplyGuaranteeSelectCityActivity.this, AreaSelectionActivity.class);
                areaIntent.putExtra("chooseArea", false);
                startActivityForResult(areaIntent, REQUEST_SELECT_AREA);
                break;
            case R.id.btnGuarantee:
                if (!StringUtil.isEmpty(province)) {
                    showProgress(null);
                    // An empty city falls back to the province, so province "北京市" with city ""
                    // sends "北京市" as both arguments.
                    String area = StringUtil.isEmpty(city) ? province : city;
                    myController.applyCity(province, area);
                } else {
                    ToastUtil.showToast("请选择您的常住城市");
                }
                break;
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_AREA://所在城市
                if (data != null && resultCode == RESULT_OK) {
                    // Both fields are overwritten from the result extras whenever the result is
                    // OK, replacing any located or preset values.
                    province = data.getStringExtra("province_name");
                    city = data.getStringExtra("city_name");
                    addressItem.getmRightTv().setText(StringUtil.getAddress(province, city, null, null));
                }
                break;
            default:
                break;
        }
    }

    /**
     * A field initializer runs before onCreate, so this handler already exists when onCreate
     * passes it to PictureUploader. Progress is dismissed for every message.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
                case 100://toast
                    showToast(msg.obj.toString());
                    break;
                case 702://申请城市结果
                    // State 1 opens AuthGrantActivity with type 2; any other state opens the error
                    // page with type 3 and the guarantee rank code. This screen finishes in both
                    // cases.
                    ApplyCityBean applyCityBean = (ApplyCityBean) ((ResultInfo) msg.obj).getData();
                    if (applyCityBean.getState() == 1) {//申请成功
                        Intent intentSuc = new Intent(AuthApplyGuaranteeSelectCityActivity.this, AuthGrantActivity.class);
                        intentSuc.putExtra("type", 2);
                        startActivity(intentSuc);
                    } else {//申请城市失败
                        Intent intent = new Intent(AuthApplyGuaranteeSelectCityActivity.this, GuaranteeCityErrorActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("status", applyCityBean.getGuaranteeRankCode());
                        startActivity(intent);
                    }
                    finish();
                    break;
            }
            // Returning false lets Handler's own handleMessage run as well, as Handler.Callback
            // specifies.
            return false;
        }
    });

    @Override
    public void onException(int serviceid, int requstcode, String title) {
        dismissProgress();
        ToastUtil.showToast(title);
    }

}
