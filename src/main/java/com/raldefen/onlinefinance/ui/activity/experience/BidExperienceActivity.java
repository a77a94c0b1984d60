/*
 * Shows a paged list of experience bid projects with pull-to-refresh at both ends, and starts the
 * flow that opens a project's detail screen. List requests go through ExperienceService; replies
 * come back in onHandBack, where command 601 fills the dataList that the inner adapter renders,
 * and errors arrive in onException. PageIndex, totalPages and isOffer are shared by the load, pull
 * and reply methods: a refresh resets PageIndex to 1 and replaces rows, while a pull-up advances
 * it and appends. Tapping a row checks login and mobile binding. For status 3 it asks
 * PictureUploader for identity status, handled as message 700 in messageHandler, before requesting
 * the guarantee project; for status 4 it requests the invest project directly. Either reply (602
 * or 603) opens the detail activity, and a RESULT_OK from it closes this screen.
 */
package com.raldefen.onlinefinance.ui.activity.experience;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.ExperienceService;
import com.raldefen.onlinefinance.controller.PictureUploader;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.BidExperienceProject;
import com.raldefen.onlinefinance.bean.BidExperienceProjectList;
import com.raldefen.onlinefinance.bean.GuaranteeInvestment;
import com.raldefen.onlinefinance.bean.IdentityStatusInfo;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.activity.calc.ProgressCalculator;
import com.raldefen.onlinefinance.ui.activity.BidFinancialExperienceActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthGuaranteeActivity;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.ViewUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.view.WaveProgressView.CustomProgressView;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.listener.DialogClickListener;
import com.belvoria.dialog.base.CDialogType;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as listener for both pull directions of the list and for the reload tips retry, so every
 * loading path ends in the same few methods below.
 */
@ELayout(Layout = R.layout.activity_bid_experience)
public class BidExperienceActivity extends BelvoRiaBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        ReloadTipsView.ReloadListener {

    @EWidget(id = R.id.titleView)
    private TitleView titleView;

    @EWidget(id = R.id.noData)
    private View noDataView;

    @EWidget(id = R.id.reloadTipsView)
    private ReloadTipsView reloadTipsView;

    @EWidget(id = R.id.tvAnoNoDataDes)
    private TextView tvNoDataDes;

    @EWidget(id = R.id.pullRefreshListView)
    private PullToRefreshListView pullRefreshListView;

    /**
     * Built once in initListView and redrawn with notifyDataSetChanged after each change to
     * dataList.
     */
    private BidProjectAdapter adapter;

    /**
     * Created with messageHandler, so its identity status reply arrives there as message 700
     * rather than through onHandBack.
     */
    private PictureUploader projectService;

    private ExperienceService experienceService;

    /**
     * Row chosen by the last accepted click; openProjectDetail and the 700 handler read its
     * ProjectId, so it must be set before either request is sent.
     */
    private BidExperienceProject selectedProject;

    /**
     * Same list instance the adapter holds, so showData changes it in place instead of replacing
     * it.
     */
    List<BidExperienceProject> dataList = new ArrayList<>();

    /**
     * One-based page of the last list request; a pull-up advances it before sending and takes it
     * back at once when there is no network.
     */
    private int PageIndex = 1;
    /**
     * Page count from the last 601 reply; while it is still 0, every pull-up ends with the
     * last-page toast.
     */
    private int totalPages = 0;
    /**
     * True when the pending list request should replace the rows rather than append them; it also
     * decides whether onException shows the reload tips.
     */
    private boolean isOffer = true;
    /**
     * Request code for the detail screen; a RESULT_OK under it finishes this activity.
     */
    public final static int REQUEST_BID_DETAIL = 1001;

    /**
     * Command id this screen subscribes to in registerReceiveCmdId; receiving it reloads from page
     * 1.
     */
    public final static int CMD_REFRESH_BIDS = 1234;

    /**
     * One-based row position of the clicked project, used to restore the list selection after
     * opening the detail screen.
     */
    private int mCurrentPosition;

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // messageHandler is a field initializer, so it already exists when initView runs.
        projectService = new PictureUploader(messageHandler);

        experienceService = new ExperienceService(mediatorName);

        // The adapter must exist before the first load, because showData notifies it.
        initListView();
        loadData(true);

    }

    @Override
    protected void onResume() {
        // Hides the keyboard after a 100 ms delay, anchored on the title view.
        hideSoftInputDelay(titleView, 100L);
        super.onResume();
    }

    public void initListView() {
        tvNoDataDes.setText("理财标被抢光了，下次早点哦～");
        tvNoDataDes.setVisibility(View.VISIBLE);
        reloadTipsView.setOnReloadDataListener(this);
        // Mode.BOTH enables pull-down refresh and pull-up paging; noDataView shows only while
        // dataList is empty.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshListView.setEmptyView(noDataView);
        pullRefreshListView.setOnRefreshListener(this);
        adapter = new BidProjectAdapter(BidExperienceActivity.this, dataList);
        pullRefreshListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void loadData(boolean isRefresh) {
        // Recorded before the network check, so showData and onException see the mode of this load
        // even when no request goes out.
        this.isOffer = isRefresh;
        if (Tools.isNetWorkAvailable()) {
            if (isOffer) {
                // Only a refresh restarts at page 1; otherwise the current PageIndex is requested
                // again.
                PageIndex = 1;
            }
            reloadTipsView.setVisibility(View.VISIBLE);
            reloadTipsView.showLoading();
            experienceService.requestProjectList(PageIndex);
        } else {
            showToast(R.string.common_network_is_not_avaliable);
            // Without network no request is sent, so the reload tips stay up for the user to retry
            // through onReloadData.
            reloadTipsView.showReloadTips();
        }
    }

    @Override
    public void onHandBack(Object data, int cmdid) {
        // Every reply, including detail replies and null data, closes the progress dialog, hides
        // the reload tips and stops the pull animation before the command is examined.
        dismissProgress();
        reloadTipsView.setVisibility(View.GONE);
        pullRefreshListView.onRefreshComplete();
        ResponseInfo responseInfo = (ResponseInfo) data;
        if (responseInfo != null) {
            switch (cmdid) {
                case 601:
                    BidExperienceProjectList projectList = (BidExperienceProjectList) responseInfo.getData();
                    // Bounds later pull-ups: with 3 pages, a pull-up from PageIndex 2 requests
                    // page 3, and one from page 3 only shows the last-page toast.
                    totalPages = responseInfo.getPageInfo().getTotolPages();
                    showData(projectList.ProjectList);
                    break;
                case 602:
                case 603:
                    // Both detail replies carry a GuaranteeInvestment; selectedProject, set by the
                    // click, supplies the project id and status.
                    GuaranteeInvestment key = ((GuaranteeInvestment) responseInfo.getData());
                    openProjectDetail(key);
                    break;
                default:
                    break;
            }

        }
    }

    private void showData(List<BidExperienceProject> dataList) {
        if (isOffer || PageIndex == 1) {
            // A refresh replaces the rows and a page load appends them. A page-1 reply always
            // replaces, even if a row click cleared isOffer while it was pending.
            this.dataList.clear();
        }
        this.dataList.addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReloadData() {
        // A retry from the reload tips always restarts from page 1.
        loadData(true);
    }

    @Override
    public void onException(int commandId, int requestId, String data, String id) {
        super.onException(commandId, requestId, data, id);
        dismissProgress();
        // Only a failed refresh shows the reload tips; row clicks clear isOffer, so a failed
        // detail request leaves the list visible.
        if (isOffer) {
            reloadTipsView.showReloadTips();
        }
        // A failed page load gives its page back so the next pull-up asks for it again.
        if (commandId == ExperienceService.PROJECT_LIST && PageIndex > 1) {
            PageIndex--;
        }
        pullRefreshListView.onRefreshComplete();
        // Error text is toasted only when it is non-empty.
        if (!TextUtils.isEmpty(data)) {
            showToast(data);
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts at page 1 with replacing rows, without the loading tips that
        // loadData shows.
        PageIndex = 1;
        isOffer = true;
        if (Tools.isNetWorkAvailable()) {
            if (isOffer) {
                PageIndex = 1;
            }
            experienceService.requestProjectList(PageIndex);
        } else {
            showToast(R.string.common_network_is_not_avaliable);
            // onRefreshComplete is posted so it runs after this refresh callback has returned.
            new Handler().post(new Runnable() {

                public void run() {
                    pullRefreshListView.onRefreshComplete();
                }
            });
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pages are one-based, so PageIndex equal to totalPages means the last page is already
        // loaded.
        if (PageIndex < totalPages) {
            // Advanced before sending so the reply and any onException see the requested page.
            PageIndex++;
            isOffer = false;
            if (Tools.isNetWorkAvailable()) {
                experienceService.requestProjectList(PageIndex);
            } else {
                PageIndex--;
                showToast(R.string.common_network_is_not_avaliable);
                new Handler().post(new Runnable() {

                    public void run() {
                        pullRefreshListView.onRefreshComplete();
                    }
                });
            }
        } else {
            // The toast and refresh completion are posted so they run after this callback returns.
            final Handler handler = new Handler();
            handler.post(new Runnable() {

                public void run() {
                    ToastUtil.showToast("已经是最后一页");
                    pullRefreshListView.onRefreshComplete();
                }
            });
        }

    }

    @Override
    public int[] registerReceiveCmdId() {
        return new int[]{
                CMD_REFRESH_BIDS
        };
    }

    @Override
    public void onHandCommand(int cmdId, Object data) {
        super.onHandCommand(cmdId, data);
        switch (cmdId) {
            case CMD_REFRESH_BIDS:
                // A refresh command reloads from page 1 with the loading tips, like a retry.
                loadData(true);
                break;
        }
    }

    /**
     * Binds each BidExperienceProject to a recycled row view and forwards row taps to
     * onProjectItemClick.
     */
    public class BidProjectAdapter extends BaseAdapter {

        private Context context;
        private List<BidExperienceProject> list;

        public BidProjectAdapter(Context context, List<BidExperienceProject> list) {
            this.context = context;
            this.list = list;
            // A null list is replaced by a private empty one, which the activity's dataList would
            // then not reach.
            if (list == null)
                this.list = new ArrayList<>();

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ProjectViewHolder holder = null;

            // A new row is inflated and tagged with its holder once; recycled rows reuse the tag
            // and skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.bid_experience_item_v2, parent, false);
                holder = new ProjectViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ProjectViewHolder) convertView.getTag();
            }

            final BidExperienceProject project = (BidExperienceProject) getItem(position);

            holder.amountText.setText(String.valueOf(project.Amount));

            // Projects with an amount left get a live progress wheel; sold-out projects get the
            // finished badge instead.
            if (project.AviAmount > 0) {
                holder.progressWheel.setWaterColor(R.color.color_EEFDE29E);
                holder.progressWheel.setContentTextColor1(R.color.color_EBB100);
                holder.progressWheel.setContentTextColor2(R.color.color_EBB100);
                holder.progressWheel.setFrameType(0);
                holder.progressWheel.setContentTextSize2(12);
                holder.progressWheel.setContentText2("可投");
                holder.progressWheel.stopAnim();
                int progress = ProgressCalculator.calcProgress(project.AviAmount, project.Amount);
                holder.progressWheel.setProgress(progress);
                String unit = "元";
                String amount = project.AviAmount + unit;
                SpannableString spannableStringAmount = new SpannableString(amount);
                // The unit is one character at the end, so for the text 5000元 (length 5) style0
                // covers indices 0 to 4 and style1 covers 4 to 5, styling number and unit
                // differently.
                spannableStringAmount.setSpan(new TextAppearanceSpan(BidExperienceActivity.this, R.style.style0), 0, amount.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringAmount.setSpan(new TextAppearanceSpan(BidExperienceActivity.this, R.style.style1), amount.length() - 1, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.progressWheel.getmTextView1().setText(spannableStringAmount, TextView.BufferType.SPANNABLE);
            } else {
                holder.progressWheel.showFinishedState(R.drawable.circle_status_yiwancheng, "已抢光", R.color.color_B8BDD2, null, 0);
            }
            holder.deadlineText.setText(String.valueOf(project.Deadline));
            if (!StringUtil.isEmpty(project.DeadlineUnit)) {
                holder.deadlineUnitText.setText(project.DeadlineUnit);
            } else {
                holder.deadlineUnitText.setText("");
            }
            // Status 3 shows the guarantee rate and icon, status 4 the invest rate and icon; any
            // other status leaves these three views as the recycled row last set them.
            switch (project.ProjectStatusId) {
                case 3:
                    holder.tipsRightText.setText("十倍杠杆 到期取息");
                    holder.interestRateText.setText(FormatUtil.formatNumberSplitNoPoint(project.GuarantRate));
                    holder.statusIcon.setImageResource(R.drawable.bid_icon_guarantee);
                    break;
                case 4:
                    holder.tipsRightText.setText("到期取息");
                    holder.interestRateText.setText(FormatUtil.formatNumberSplitNoPoint(project.InvestRate));
                    holder.statusIcon.setImageResource(R.drawable.bid_icon_invest);
                    break;
                default:
                    break;
            }
            holder.layoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is disabled for 500 ms so a double tap does not start two requests.
                    ViewUtil.disableViewForAWhile(new Handler(), v, 500);
                    // position + 1 makes the stored position one-based; openProjectDetail passes
                    // it to setSelection.
                    onProjectItemClick(project, position + 1);
                }
            });

            return convertView;
        }

        /**
         * Caches the child views of one row so getView binds them without repeated lookups.
         */
        class ProjectViewHolder {
            public TextView tipsRightText;
            public ImageView statusIcon;
            public TextView interestRateText;
            public TextView deadlineText;
            public TextView deadlineUnitText;
            public TextView amountText;
            public CustomProgressView progressWheel;
            public View layoutParent;
            public View topSpacer;

            public ProjectViewHolder(View item) {
                topSpacer = item.findViewById(R.id.topSpc);
                tipsRightText = (TextView) item.findViewById(R.id.tvTipsRight);
                statusIcon = (ImageView) item.findViewById(R.id.iv_project_status);
                interestRateText = (TextView) item.findViewById(R.id.tvInterestRate);
                deadlineText = (TextView) item.findViewById(R.id.tvDeadline);
                deadlineUnitText = (TextView) item.findViewById(R.id.tvDeadLineUnit);
                amountText = (TextView) item.findViewById(R.id.tvAmount);
                progressWheel = (CustomProgressView) item.findViewById(R.id.progressWheel);
                layoutParent = item.findViewById(R.id.layout_parent);
            }
        }
    }

    /**
     * Gate for opening a project: login first, then a bound mobile, then a status-specific request
     * whose reply opens the detail screen.
     */
    private void onProjectItemClick(BidExperienceProject selectedBidExperienceProject, final int position) {
        if (!OnLineApplication.isBusinessLogin()) {
            gotoLogin();
        } else {
            final OperationVerifyUtil verifyUtil = new OperationVerifyUtil(BidExperienceActivity.this);
            // 未绑定手机
            if (!verifyUtil.isBindMobile()) {
                CommonDialog.create(BidExperienceActivity.this, CDialogType.C_TYPE_TEXT)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.dip300))
                        .setDialogClickListener(new DialogClickListener() {
                            @Override
                            public boolean okBtnClick(CommonDialog commonDialog) {
                                verifyUtil.validatePhoneTuandaiPwd();
                                return true;
                            }
                        })
                        .show(null, "您还未手机认证，先去认证吧！", "去认证", getString(R.string.common_cancel));
                // Returns before touching selectedProject, so a declined dialog leaves the earlier
                // selection as it was.
                return;
            }
            // Cleared so a failing detail request does not show the reload tips in onException;
            // showData still replaces rows for a page-1 reply.
            isOffer = false;
            selectedProject = selectedBidExperienceProject;
            mCurrentPosition = position;
            switch (selectedBidExperienceProject.ProjectStatusId) {
                case 3:

                    showProgress("");
                    // Status 3 first checks guarantor identity; the answer arrives as message 700
                    // on messageHandler, which then requests the guarantee project.
                    projectService.requestIdentityStatus();
                    break;
                case 4:
                    showProgress("");
                    // Status 4 needs no identity check; its reply comes back through onHandBack.
                    experienceService.requestInvestProject(selectedProject.ProjectId);
                    break;
                default:
                    break;
            }

        }
    }

    private void openProjectDetail(GuaranteeInvestment key) {
        // The detail screen receives the project id, its status and the reply object under the
        // keys projectId, status and object.
        Bundle data = new Bundle();
        data.putString("projectId", selectedProject.ProjectId);
        data.putInt("status", selectedProject.ProjectStatusId);
        data.putSerializable("object", key);
        changeViewForResult(BidFinancialExperienceActivity.class, data, REQUEST_BID_DETAIL);
        overridePendingTransition(R.anim.push_bottom_in, 0);
        // Scrolls the list to the clicked row's stored position.
        pullRefreshListView.getRefreshableView().setSelection(mCurrentPosition);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_BID_DETAIL:
                // A successful detail screen closes this list too; other results keep it open.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created during instance construction on the main thread, so its callback runs on the main
     * looper and may touch views.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    showToast(msg.obj.toString());
                    break;

                // identity status result
                case 700:
                    ResultInfo resultInfo = (ResultInfo) msg.obj;
                    final IdentityStatusInfo statusInfo = (IdentityStatusInfo) resultInfo.getData();
                    // The user's guarantee status is stored before the branch, so it updates even
                    // when the dialog follows.
                    OnLineApplication.getCurrentUser().setGuaranteeStatus(statusInfo.getGuarantorStatus());
                    // Status -1 ends the flow with a dialog offering AuthGuaranteeActivity; the
                    // progress dialog is closed here because no further reply will come.
                    if (statusInfo.getGuarantorStatus() == -1) {
                        dismissProgress();
                        // No dialog is shown once the activity is finishing, since it could not
                        // attach to a closing window.
                        if (!isFinishing()) {
                            CommonDialog.create(BidExperienceActivity.this, CDialogType.C_TYPE_TEXT)
                                    .setWidth(getResources().getDimensionPixelSize(R.dimen.dip300))
                                    .setDialogClickListener(new DialogClickListener() {
                                        @Override
                                        public boolean okBtnClick(CommonDialog commonDialog) {
                                            Intent intent = new Intent(BidExperienceActivity.this, AuthGuaranteeActivity.class);
                                            startActivity(intent);
                                            return true;
                                        }
                                    })
                                    .show(null, "您还不是担保人身份，请先申请担保人身份？", getString(R.string.common_confirm), getString(R.string.common_cancel));
                        }
                    } else {
                        // Any other status continues to the guarantee project request, and the
                        // progress dialog stays until onHandBack.
                        experienceService.requestGuaranteeProject(selectedProject.ProjectId);
                    }
                    break;

                default:
                    break;
            }
            return true;
        }
    });

}
