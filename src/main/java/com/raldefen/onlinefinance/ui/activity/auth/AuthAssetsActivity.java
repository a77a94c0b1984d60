/*
 * Shows the income, house and car asset entries as three tappable rows. Each row's right-hand text
 * gives a count, "none", or a highlighted not-filled placeholder. On every resume with a network
 * connection, AuthRequest loads the estate record for the current identity type. The reply comes
 * back through onHandBack, replaces the three lists and refreshes the rows. Tapping a row opens
 * its editor with the matching list, identity type, auth id and edit flag. The lists, identity
 * type and edit flag are carried across recreation in the saved-state bundle.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.account.AuthRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.CarInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.EstateInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.HouseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.IncomeInfo;
import com.raldefen.onlinefinance.ui.activity.auth.view.InfoItemView;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;

@ELayout(Layout = R.layout.auth_assets)
public class AuthAssetsActivity extends BelvoRiaBaseActivity implements View.OnClickListener{

    /**
     * 收入详情
     */
    @EWidget(id = R.id.itemIncome)
    private InfoItemView incomeItem;

    /**
     * 房产详情
     */
    @EWidget(id = R.id.itemHouse)
    private InfoItemView houseItem;

    /**
     * 车产详情
     */
    @EWidget(id = R.id.itemCar)
    private InfoItemView carItem;

    /**
     * 提交按钮
     */
    @EWidget(id = R.id.btnSubmit)
    private TextView submitButton;

    /**
     * 收入信息
     */
    private ArrayList<IncomeInfo> incomeInfos;

    /**
     * 房产信息
     */
    private ArrayList<HouseInfo> houseInfos;

    /**
     * 车产信息
     */
    private ArrayList<CarInfo> carInfos;

    /**
     * 资产信息
     */
    private EstateInfo estateInfo;

    /**
     * 身份标识
     */
    private int identityType;

    /**
     * 请求对象
     */
    private AuthRequest authRequest;

    /**
     * True until the first load request is sent, so the progress indicator appears only for that
     * first load and not on later resumes.
     */
    private boolean isFirst;

    /**
     * 是否可以修改图片
     */
    private boolean canEditImage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before onResume runs, so the first loadData call shows progress.
        isFirst = true;

        // 加载外部参数
        loadArguments(savedInstanceState);
        // Runs after loadArguments so the rows and the submit button reflect the restored lists
        // and edit flag.
        init();
    }

    private void loadData() {
        // Without a network nothing is requested and estateInfo keeps its value, so on a fresh
        // screen every tap stays ignored until a load succeeds.
        if (Tools.isNetWorkAvailable()) {
            if (isFirst) {
                showProgress(null);
            }
            isFirst = false;
            // The identity type is sent as its decimal string, e.g. 1 becomes "1".
            authRequest = new AuthRequest(mediatorName);
            authRequest.loadEstateInfo(identityType + "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * 加载外部参数
     */
    private void loadArguments(Bundle savedInstanceState) {
        // Saved state wins over the launching intent; the intent extras are read only when there
        // is no saved state.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }

        if (bundle != null) {
            canEditImage = bundle.getBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
            // Identity defaults to 1 when the key is absent; a missing list key leaves that list
            // null, which refreshSummaries shows as not filled in.
            identityType = bundle.getInt("identity", 1);
            incomeInfos = (ArrayList<IncomeInfo>) bundle.getSerializable("incomeInfo");
            houseInfos = (ArrayList<HouseInfo>) bundle.getSerializable("houseInfo");
            carInfos = (ArrayList<CarInfo>) bundle.getSerializable("carInfo");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Null lists are left out, so on restore getSerializable returns null for them again and
        // the rows stay not filled in.
        if (incomeInfos != null) {
            outState.putSerializable("incomeInfo", incomeInfos);
        }
        if (houseInfos != null) {
            outState.putSerializable("houseInfo", houseInfos);
        }
        if (carInfos != null) {
            outState.putSerializable("carInfo", carInfos);
        }
        outState.putInt("identity", identityType);
        outState.putBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
        // Called after the extra values are written into outState.
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化
     */
    private void init() {
        // 按钮单击事件
        incomeItem.setOnClickListener(this);
        houseItem.setOnClickListener(this);
        carItem.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // 控件属性设置
        incomeItem.initItem("收入信息", true, true, R.dimen.dip12, "",true);
        houseItem.initItem("房产信息", false, true, R.dimen.dip12, "", true);
        carItem.initItem("车产信息", false, true, 0, "", true);

        // Rows first show the lists from arguments or saved state; the server reply later replaces
        // them.
        refreshSummaries();
        // Only the submit button is disabled; the rows stay clickable and forward canEditImage to
        // the next screen.
        if(!canEditImage) {
            //若不可以编辑，只可查看
            submitButton.setEnabled(false);
        }
    }

    /**
     * 控件单击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        /**
         * 数据有更新，才能单击下一步，提交
         */
        if (estateInfo != null) {
        	// Reached only after onHandBack has stored a non-null estate record; before that every
        	// tap, submit included, does nothing.
        	Bundle bundle = new Bundle();

            switch (v.getId()) {
                case R.id.itemIncome: // 收入信息
                	bundle.putSerializable("incomeInfo", incomeInfos);
                	bundle.putInt("identity", identityType);
                	if(estateInfo != null) {
                		bundle.putInt("authId", estateInfo.getmIncomeAuthId());
                	}
                	bundle.putBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
                    changeView(AuthIncomeActivity.class, bundle);
                    break;
                case R.id.itemHouse: // 房产信息
                	bundle.putSerializable("houseInfo", houseInfos);
                	bundle.putInt("identity", identityType);
                	if(estateInfo != null) {
                		bundle.putInt("authId", estateInfo.getmHouseAuthId());
                	}
                	// The flag is derived from the row text: it is true only while the row shows
                	// the not-filled placeholder that refreshSummaries sets for a null list.
                	if (houseItem.getRightText().equals("未填写"))
                	{
                		bundle.putBoolean("is_not_fileed", true);
                	} else
                	{
                		bundle.putBoolean("is_not_fileed", false);
					}
                	bundle.putBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
                    changeView(HouseAct.class, bundle);
                	break;
                case R.id.itemCar:
                	bundle.putSerializable("carInfo", carInfos);
                	bundle.putInt("identity", identityType);
                	if(estateInfo != null) {
                		bundle.putInt("authId", estateInfo.getmCarAuthId());
                	}
                	// Same rule as the house row, read from the car row's current text.
                	if (carItem.getRightText().equals("未填写"))
                	{
                		bundle.putBoolean("is_not_fileed", true);
                	} else
                	{
                		bundle.putBoolean("is_not_fileed", false);
					}
                	bundle.putBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
                    changeView(AssetForCarInfomationActivity.class, bundle);
                    break;
                case R.id.btnSubmit: // 提交
                	// Lists are checked in income, house, car order, and only the first null one
                	// is reported. An empty list counts as filled, so zero entries still allow the
                	// screen to close.
                	if (incomeInfos == null) {
                		ToastUtil.showToast("收入信息未填写");
                	} else if (houseInfos == null) {
                		ToastUtil.showToast("房产信息未填写");
                	} else if (carInfos == null) {
                		ToastUtil.showToast("车产信息未填写");
                	} else { // 关闭
                		finish();
                	}
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 收到来自服务器端的结果
     * @param result
     * @param actionType
     */
    @Override
    public void onHandBack(Object result, int actionType) {
        super.onHandBack(result, actionType);

        // Progress is dismissed for every action type before the result is looked at.
        dismissProgress();

        switch (actionType) {
            case 8002: // 资产信息
                estateInfo = (EstateInfo) result;
                // A null result leaves the lists and rows as they were.
                if (estateInfo != null) {
                	applyEstateInfo();
                }
                break;
            default:
                break;
        }
    }

    private void applyEstateInfo() {
    	// Server lists replace any passed-in or restored lists, so later taps and saved state use
    	// the server copy.
    	incomeInfos = estateInfo.getIncomeInfo();
        carInfos = estateInfo.getCarInfo();
        houseInfos = estateInfo.getHouseInfo();

        refreshSummaries();
    }

    /**
     * 更新显示信息
     */
    private void refreshSummaries() {
        // Only the not-filled case passes the highlight colour; the other cases pass 0. For
        // example, a list of 3 houses shows "3项房产".
        int highLightColor = getColorByResId(R.color.color_DCDCDC);
        if (incomeInfos == null) {
            incomeItem.showRightText("未填写", highLightColor, 0);
        } else if (incomeInfos.size() == 0) {
            // An empty list means the user entered none, which is shown differently from a null
            // list.
            incomeItem.showRightText("无收入", 0, 0);
        } else {
            incomeItem.showRightText(incomeInfos.size() + "项收入", 0, 0);
        }

        if (carInfos == null) {
            carItem.showRightText("未填写", highLightColor, 0);
        } else if (carInfos.size() == 0) {
            carItem.showRightText("无车产", 0, 0);
        } else {
            carItem.showRightText(carInfos.size() + "项车产", 0, 0);
        }

        if (houseInfos == null) {
            houseItem.showRightText("未填写", highLightColor, 0);
        } else if (houseInfos.size() == 0) {
            houseItem.showRightText("无房产", 0, 0);
        } else {
            houseItem.showRightText(houseInfos.size() + "项房产", 0, 0);
        }
    }

    /**
     * 错误提示
     * @param what 请求的actionType
     * @param code 错误代码
     * @param result 错误说明
     * @param errorType
     */
    @Override
    public void onException(int what, int code, String result, String errorType) {
        super.onException(what, code, result, errorType);

        dismissProgress();
        // This one code gets a fixed network-failure toast; any other code shows the
        // server-supplied text as given.
        if (code == -16777215)
        {
        	showToast("网络访问失败");
		} else 
		{
			showToast(result);
		}
        
    }
}
