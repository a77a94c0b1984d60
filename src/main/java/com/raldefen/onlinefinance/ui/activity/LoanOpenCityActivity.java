/*
 * Loads provinces with their cities from the controller and flattens them into one list in which
 * each province is followed by its cities, then shows it through a CityListAdapter. onCreate shows
 * progress and starts the load. The result arrives in onHandBack under flag 12024, and failures
 * only raise a toast of the service code.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean_cg.auth.FastBorrowAccreditCity;
import com.raldefen.onlinefinance.controller_cg.LoanOpenCityController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.CityListAdapter;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.view.ScrollViewListView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_loan_open_city)
public class LoanOpenCityActivity extends BelvoRiaBaseActivity {

    @EWidget(id = R.id.listView)
    private ScrollViewListView cityListView;

    private List<FastBorrowAccreditCity> cities;
    private LoanOpenCityController cityController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityController = new LoanOpenCityController(mediatorName);
        showProgress(null);
        cityController.loadCities();
    }

    @Override
    public void onHandBack(Object data, int requestFlag) {
        super.onHandBack(data, requestFlag);
        dismissProgress();
        switch (requestFlag) {
            case 12024: {
                // The payload is cast without a type check, so the controller must deliver a List
                // of FastBorrowAccreditCity for this flag.
                cities = (List<FastBorrowAccreditCity>) ((ResponseInfo) data).getData();
                initData();
                break;
            }
        }
    }

    private void initData() {
        // With no provinces the method returns before touching layContent, which keeps its current
        // visibility.
        if (cities == null || cities.size() == 0) {
            return;
        }
        findViewById(R.id.layContent).setVisibility(View.VISIBLE);
        CityListAdapter cityAdapter = new CityListAdapter(this, buildCityList());
        cityListView.setAdapter(cityAdapter);
        cityListView.setSelection(0);
    }

    public List<FastBorrowAccreditCity.City> buildCityList() {
        List<FastBorrowAccreditCity.City> cityList = new ArrayList<FastBorrowAccreditCity.City>();
        for (int i = 0; i < cities.size(); i++) {
            FastBorrowAccreditCity fCity = cities.get(i);
            FastBorrowAccreditCity.City sci = new FastBorrowAccreditCity.City();
            // A synthetic City flagged isProvince acts as the header row, with the province name
            // in its city field.
            sci.isProvince = true;
            sci.city = fCity.provinceName;
            cityList.add(sci);
            // Example: provinces A with cities x, y and B with city z give the rows A, x, y, B, z,
            // where A and B are headers.
            cityList.addAll(fCity.citys);
        }
        return cityList;
    }

    @Override
    public void onException(int requestFlag, int execptionCode, String strReason, String serviceCode, String methodName) {
        super.onException(requestFlag, execptionCode, strReason, serviceCode, methodName);
        // Only a non-empty service code is shown. Other failures get just the base class handling.
        if (!StringUtil.isEmpty(serviceCode)) {
            showToast(serviceCode);
        }
    }
}
