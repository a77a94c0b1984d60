/*
 * Shows one employee's detail page. onCreate reads the employee id from the launching intent,
 * wires the two click targets and asks AutoFansManager for the detail. onHandBack sends the
 * action-911 reply to showEmployeeInfo, which stores the bean in employeeDetail; both click
 * handlers read that field, so they do nothing until a reply has arrived. The bean fills the
 * header texts, three rate items, a row of count badges and five status rows. The layout and most
 * view fields are declared through the @ELayout and @EWidget annotations rather than looked up
 * with findViewById in this class.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.EmployeeDetailBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.ProjectStatus;
import com.raldefen.onlinefinance.controller.autofans.AutoFansManager;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.activity.UserInfoActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.DueDiligenceActivity;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;

@ELayout(Layout = R.layout.activity_employee_deatil)
public class EmployeeDeatilActivity extends BelvoRiaBaseActivity {

    /**
     * Intent extra key that callers use to pass the employee id; if the extra is missing,
     * employeeId becomes null and is passed to the request as is.
     */
    public static String EXTRA_EMPLOYEE_ID = "employee_id";

    @EWidget(id = R.id.iv_employee_headimage)
    private CircleImageView headImage;
    @EWidget(id = R.id.item_employee_qualified)
    private GuaranteeFunctionItemView qualifiedRateItem;
    @EWidget(id = R.id.item_employee_overdue)
    private GuaranteeFunctionItemView overdueRateItem;
    @EWidget(id = R.id.item_employee_overdue_serious)
    private GuaranteeFunctionItemView seriousOverdueItem;
    /**
     * The fifth summary badge doubles as the "see more" button: showSummary gives it an icon and
     * no number, and bindClickListeners opens the due-diligence list from it.
     */
    @EWidget(id = R.id.item_employee_show5)
    private View showMoreView;
    @EWidget(id = R.id.view_employee_invest)
    private View investView;
    @EWidget(id = R.id.view_employee_repay)
    private View repayView;
    @EWidget(id = R.id.view_employee_overdue)
    private View overdueView;
    @EWidget(id = R.id.view_employee_overdue_serious)
    private View seriousOverdueView;
    @EWidget(id = R.id.view_employee_settle)
    private View settleView;
    @EWidget(id = R.id.tv_employee_relname)
    private TextView relNameText;
    @EWidget(id = R.id.tv_employee_num)
    private TextView employeeNumText;

    private String employeeId = "";
    /**
     * Null until the detail reply arrives; the click handlers check it so they never read
     * EmployeeUserId early.
     */
    private EmployeeDetailBean employeeDetail;
    private AutoFansManager dataRequest;
    protected PictureLoader pictureLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataRequest = new AutoFansManager(mediatorName);
        employeeId = getIntent().getStringExtra(EXTRA_EMPLOYEE_ID);
        pictureLoader = new PictureLoader(R.drawable.avater);
        // Listeners are bound before loading; because they guard on employeeDetail, a tap before
        // the reply does nothing.
        bindClickListeners();
        loadData();
    }

    private void bindClickListeners() {
        showMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to open until the employee detail has been loaded
                if (employeeDetail == null) {
                    return;
                }
                Intent intent = new Intent(EmployeeDeatilActivity.this, DueDiligenceActivity.class);
                Bundle bundle = new Bundle();
                // These extras tell DueDiligenceActivity which page to show, whose list to load
                // (the employee's user id) and what the back label says; the keys have to match
                // what that activity reads.
                bundle.putString("page", "investigateHelpListFragment");
                bundle.putString("userId", employeeDetail.EmployeeUserId);
                bundle.putString("back_text", "微担保");
                bundle.putBoolean("isFromWaitGuarantee", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (employeeDetail == null) {
                    return;
                }
                Intent intent = new Intent(EmployeeDeatilActivity.this, UserInfoActivity.class);
                intent.putExtra("userId", employeeDetail.EmployeeUserId);
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        // Without a network no request is sent and only a toast appears, so the page keeps its
        // layout defaults and the click handlers stay inert.
        if (Tools.isNetWorkAvailable()) {
            showProgress(null);
            dataRequest.getEmployeeDetail(employeeId);
        } else {
            showToast(R.string.common_network_is_not_avaliable);
        }
    }


    @Override
    public void onHandBack(Object object, int action) {
        super.onHandBack(object, action);
        dismissProgress();
        ResponseInfo responseInfo = null;
        // Any object that is not a ResponseInfo leaves responseInfo null, and showEmployeeInfo
        // then returns without changes.
        if (object instanceof ResponseInfo) {
            responseInfo = (ResponseInfo) (object == null ? null : object);
        }
        switch (action) {
            // Action 911 is treated as the employee-detail reply; every other action is ignored.
            case 911:
                showEmployeeInfo(responseInfo);
                break;
        }
    }

    private void showEmployeeInfo(ResponseInfo response) {
        if (response == null) {
            return;
        }
        // Kept in the field so the click handlers can read the user id later; a null data payload
        // clears any earlier detail.
        employeeDetail = (EmployeeDetailBean) response.getData();
        if (employeeDetail != null) {
            pictureLoader.displayThumbnailImage(employeeDetail.HeadImage, headImage);
            relNameText.setText(employeeDetail.RealName);
            employeeNumText.setText("员工编号：" + employeeDetail.EmployeeNo);
            // Each rate item gets its formatted text, no icon, a caption, status 0 and no red dot.
            qualifiedRateItem.setData(formatRate(employeeDetail.ReportPassRate), 0, "尽调报告合格率", 0, false);
            overdueRateItem.setData(formatRate(employeeDetail.ProjectOverdueRate), 0, "尽调标当前逾期率", 0, false);
            seriousOverdueItem.setData(formatRate(employeeDetail.ProjectBadRate), 0, "当前严重逾期率", 0, false);
            showSummary(employeeDetail);
            showStatusList(employeeDetail);
        }
    }

    private void showStatusList(EmployeeDetailBean employeeDetail) {
        ArrayList<View> viewList = new ArrayList<>();
        // Rows and statuses are matched by index, so the list needs at least five entries in the
        // order invest, repay, overdue, serious overdue, settle.
        ArrayList<ProjectStatus> statusList = employeeDetail.ProjectStatusList;
        viewList.add(investView);
        viewList.add(repayView);
        viewList.add(overdueView);
        viewList.add(seriousOverdueView);
        viewList.add(settleView);

        for (int i = 0; i < viewList.size(); i++) {
            ((TextView) viewList.get(i).findViewById(R.id.tv_employee_status)).setText(statusList.get(i).Status);
            ((TextView) viewList.get(i).findViewById(R.id.tv_employee_amount)).setText(Integer.parseInt(statusList.get(i).Amount) == 0 ? "--" : statusList.get(i).Amount);
            ((TextView) viewList.get(i).findViewById(R.id.tv_employee_count)).setText(Integer.parseInt(statusList.get(i).Count) == 0 ? "--" : statusList.get(i).Count);
        }
    }

    private void showSummary(EmployeeDetailBean employeeDetail) {
        // The first four badges each get a coloured circle, a count and a caption; the fifth
        // passes -1 so setCountItem leaves its number blank.
        setCountItem(R.id.item_employee_show1, R.drawable.bg_circle_green, employeeDetail.TodayApplyCount, "今日抢单");
        setCountItem(R.id.item_employee_show2, R.drawable.bg_circle_blue, employeeDetail.OnBeGuaranteeCount, "待担保");
        setCountItem(R.id.item_employee_show3, R.drawable.bg_circle_red, employeeDetail.OnAuditCount, "报告审核中");
        setCountItem(R.id.item_employee_show4, R.drawable.bg_circle_orange, employeeDetail.OnInvestigateCount, "尽调中的标");
        setCountItem(R.id.item_employee_show5, R.drawable.icon_show_more, -1, "查看更多");
    }

    private String formatRate(double rate) {
        // A positive rate gets a percent sign, so 12.5 becomes "12.5%"; zero or a negative rate
        // becomes "--".
        return rate > 0 ? rate + "%" : "--";
    }


    private void setCountItem(int containerId, int bgRes, int num, String content) {
        // Each badge container holds its own number and caption views, so the same child ids are
        // looked up inside the given container.
        TextView numText = (TextView) findViewById(containerId).findViewById(R.id.tv_item_employee_num);
        TextView descText = (TextView) findViewById(containerId).findViewById(R.id.tv_item_employee_show);

        numText.setBackgroundResource(bgRes);
        // Only -1 blanks the number; a real count of 0 still shows as "0".
        numText.setText(num == -1 ? "" : num + "");
        descText.setText(content);
    }

}
