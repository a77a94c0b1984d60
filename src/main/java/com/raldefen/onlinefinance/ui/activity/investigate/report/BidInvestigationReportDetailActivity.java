/*
 * Loads survey report details for the project id in the intent and pages through them in a
 * ViewPager with a CirclePageIndicator. In detail mode it first requests the report list, then one
 * details request per report, choosing the old or Ver2 request by the report's version string; in
 * preview mode it makes a single preview request. mHandler, which is handed to the requester,
 * collects the ResultInfo payloads of its messages into mDetailsList or mDetailsVer2List and
 * builds the matching adapter once every expected item is in. When a page is selected, its Ver2
 * holder is asked to show the guarantee status.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.report;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BidInvestRequester;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.InvestigationReportDetails;
import com.raldefen.onlinefinance.bean.InvestigationReportDetailsVer2;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.SurveyReport;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BidInvestigationReportDetailActivity extends BelvoRiaBaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Values of the "type" intent extra; a missing extra gives TYPE_DETAIL.
     */
    public static final int TYPE_DETAIL = 0;
    public static final int TYPE_PREVIEW = 1;
    /**
     * Serves as the pager's offscreen page limit, so up to three pages on each side of the current
     * one stay instantiated, and as the initial capacity of mSurveyReports.
     */
    public static final int PAGE_LIMIT = 3;

    public static final String KEY_AGREE_GUARANTEE = "AgreeGuarantee";
    public static final String KEY_REASON = "Reason";
    public static final String KEY_DESCRIPTION = "Description";
    public static final String KEY_REPORT_ID = "reportId";

    private String projectId;
    private int mViewType;
    /**
     * mAgreeGuarantee, Reason, Description and mReportId are only used to build the preview
     * request; when their extras are missing, mAgreeGuarantee is 1 and mReportId is 0.
     */
    private int mAgreeGuarantee;
    private String Reason;
    private String Description;
    private int mReportId;

    private ViewPager mViewPager;
    private CirclePageIndicator mPageIndicator;

    private BidInvestRequester mRequester;
    private PagerAdapter mPagerAdapter;
    /**
     * Holds the reports from the list result; its size is the number of details results that
     * detail mode waits for.
     */
    private List<SurveyReport> mSurveyReports = new ArrayList<>(PAGE_LIMIT);
    private List<InvestigationReportDetails> mDetailsList = new ArrayList<>();
    private List<InvestigationReportDetailsVer2> mDetailsVer2List = new ArrayList<>();

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // A list result replaces mSurveyReports and sends one details request per report;
                // a null result or null data is ignored, and the progress indicator stays shown.
                case 415:
                    ResultInfo reportsInfo = (ResultInfo) msg.obj;
                    if (null != reportsInfo) {
                        List<SurveyReport> surveyReports = (List<SurveyReport>) reportsInfo.getData();
                        if (null != surveyReports) {
                            onSurveyReportsLoaded(surveyReports);
                        }
                    }
                    break;
                // Dismisses progress and shows msg.obj as a toast, or an empty toast when obj is
                // null.
                case 100:
                    dismissProgress();
                    ToastUtil.showToast(msg.obj == null ? "" : msg.obj.toString());
                    break;
                // Old-format details are appended in arrival order without sorting, and the pager
                // is built only when their count equals the report count; a null payload discards
                // everything through showLoadError.
                case 443:
                    ResultInfo reportDetailsInfo = (ResultInfo) msg.obj;
                    InvestigationReportDetails detail = (InvestigationReportDetails) reportDetailsInfo.getData();
                    if (null != detail) {
                        mDetailsList.add(detail);
                        if (mSurveyReports.size() == mDetailsList.size()) {
                            showDetailPager();
                        }
                    } else {
                        showLoadError();
                    }
                    break;
                // dismissProgress runs for every such message. With three reports, the first two
                // arrivals only add to the list; the third makes the sizes 3 == 3, so the list is
                // sorted by ascending report id and the pager is shown. In preview mode
                // isAllLoaded is already true at the first arrival.
                case 444:
                    dismissProgress();
                    ResultInfo detailsVer2Info = (ResultInfo) msg.obj;
                    InvestigationReportDetailsVer2 detailVer2 = (InvestigationReportDetailsVer2) detailsVer2Info.getData();
                    if (null != detailVer2) {
                        mDetailsVer2List.add(detailVer2);
                        if (isAllLoaded()) {
                            Collections.sort(mDetailsVer2List, new Comparator<InvestigationReportDetailsVer2>() {
                                @Override
                                public int compare(InvestigationReportDetailsVer2 lhs, InvestigationReportDetailsVer2 rhs) {
                                    return lhs.getReportId().compareTo(rhs.getReportId());
                                }
                            });
                            showDetailPagerNew();
                        }
                    } else {
                        showLoadError();
                    }
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bid_report_pager);
        // The extras are read before loadByType because both requests use projectId and the
        // preview fields, and the requester must exist before loadByType calls it.
        projectId = getIntent().getStringExtra("projectId");
        mViewType = getIntent().getIntExtra("type", TYPE_DETAIL);
        mAgreeGuarantee = getIntent().getIntExtra(KEY_AGREE_GUARANTEE, 1);
        Reason = getIntent().getStringExtra(KEY_REASON);
        Description = getIntent().getStringExtra(KEY_DESCRIPTION);
        mReportId = getIntent().getIntExtra(KEY_REPORT_ID, 0);
        initViews();
        mRequester = new BidInvestRequester(OnLineApplication.getContext(), mHandler);
        loadByType(mViewType);
    }

    /**
     * A type other than the two constants starts no request and leaves the progress indicator
     * shown.
     */
    private void loadByType(int type) {
        showProgress(null);
        switch (type) {
            case TYPE_DETAIL:
                requestReportList();
                break;
            case TYPE_PREVIEW:
                requestReportDetails();
                break;
        }
    }

    private void requestReportDetails() {
        mRequester.getSurveyReportPreview(projectId, mAgreeGuarantee, Reason, Description, mReportId);
    }

    /**
     * Empties all three lists so a new load counts arrivals from zero; the error path also uses
     * it.
     */
    private void clearReportData() {
        mSurveyReports.clear();
        mDetailsList.clear();
        mDetailsVer2List.clear();
    }

    private void requestReportList() {
        clearReportData();
        mRequester.getSurveyReportList(projectId);
    }

    private void requestSurveyReport(SurveyReport surveyReport) {
        // Only a version equal to "2.3", ignoring case, takes the old-format request; any other
        // value, null included, takes the Ver2 request.
        if ("2.3".equalsIgnoreCase(surveyReport.getVersion())) {
            mRequester.getSurveyReportDetails(surveyReport.getReportID());
        } else {
            mRequester.getSurveyReportDetailsVer2(surveyReport.getReportID());
        }
    }

    private void initViews() {
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.viewpager_report);
        mViewPager.setOffscreenPageLimit(PAGE_LIMIT);
        mPageIndicator = (CirclePageIndicator) findViewById(R.id.indicatorGuidance_report);
    }

    /**
     * True when every listed report has a Ver2 entry, or in preview mode, where one result is
     * expected and mSurveyReports stays empty. Reports fetched through the old request are not
     * counted here.
     */
    private boolean isAllLoaded() {
        return mDetailsVer2List.size() == mSurveyReports.size() || mViewType == TYPE_PREVIEW;
    }

    /**
     * Because the Ver2 list is sorted before display, its page order follows report id rather than
     * arrival order.
     */
    private void onSurveyReportsLoaded(List<SurveyReport> surveyReports) {
        mSurveyReports.clear();
        mSurveyReports.addAll(surveyReports);
        for (int i = 0; i < mSurveyReports.size(); i++) {
            requestSurveyReport(mSurveyReports.get(i));
        }
    }

    /**
     * Discards all collected data so a partial set is not shown later, then reports the failure in
     * a toast.
     */
    private void showLoadError() {
        dismissProgress();
        clearReportData();
        ToastUtil.showToast("尽调报告详情加载失败！");
    }

    /**
     * 从报告列表查看报告详情
     */
    private void showDetailPager() {
        dismissProgress();
        // The adapter keeps this same list object, so later changes to mDetailsList change the
        // adapter's data.
        mPagerAdapter = new InvestigationReportDetailPagerAdapter(this, mDetailsList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setOnPageChangeListener(this);
    }

    /**
     * 查看报告详情
     */
    private void showDetailPagerNew() {
        dismissProgress();
        // Preview mode holds a single item, and it is flagged before the adapter binds it.
        if (TYPE_PREVIEW == mViewType && null != mDetailsVer2List.get(0)) {
            mDetailsVer2List.get(0).setIsPreview(true);
        }
        mPagerAdapter = new InvestigationReportDetailPagerAdapterNew(this, mDetailsVer2List);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setOnPageChangeListener(this);
        // 延迟通知第一页被选中
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // ViewPager does not call onPageSelected for the page shown after
                        // setAdapter, so page 0 is notified here. The 300 ms delay gives the pager
                        // time to instantiate page 0, so getHolder(0) can find its holder.
                        notifyPageSelected(0);
                    }
                }, 300);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    /**
     * 通知报告页选中
     */
    private void notifyPageSelected(int position) {
        // With no Ver2 details, as when only the old-format pager is shown, this returns before
        // the cast to the Ver2 adapter below.
        if (null == mDetailsVer2List || 0 == mDetailsVer2List.size()) {
            return;
        }
        int status = mDetailsVer2List.get(position).getInvestigationGuaranteeStatus();
        // Only a status of exactly 1 goes on to the holder.
        if (1 != status) {
            return;
        }
        ReportPageHolder holder = ((InvestigationReportDetailPagerAdapterNew) mPagerAdapter).getHolder(position);
        // The holder is null if the page has not been instantiated yet, and only 295-layout pages
        // show the guarantee status.
        if (null != holder && holder instanceof ReportPage295Holder) {
            ((ReportPage295Holder) holder).showGuaranteeStatus();
        }
    }

    @Override
    public void onPageSelected(int i) {
        notifyPageSelected(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
