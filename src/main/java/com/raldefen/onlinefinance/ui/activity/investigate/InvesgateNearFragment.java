/*
 * Shows nearby projects as horizontally paged cards and lets the signed-in user grab the one in
 * view. loadData asks nearbyLoader for page 1, and onPageChanged asks for the next page when the
 * last loaded card is reached. The requester is built with handler, whose callback dispatches on
 * msg.what: nearby results go to handleNearbyResult, and grab outcomes go to onGrabSucceeded,
 * handleGrabResult or handlePermissionDeny. mDataList is the one list that the adapter also holds,
 * so every append, clear or removal must be followed by an adapter notification. mCurrentPage,
 * totalCount and allCount together drive paging and the "current/total" indicator.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BidInvestRequester;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.NearbyProjectDataListBean;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.ui.activity.BidInvestDetailInvestigationActivity;
import com.raldefen.onlinefinance.ui.activity.CompanyInvitedToJoinActivity;
import com.raldefen.onlinefinance.ui.activity.GrabasingleSucceedActivity;
import com.raldefen.onlinefinance.ui.activity.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthGuaranteeActivity;
import com.raldefen.onlinefinance.ui.activity.auth.view.BabushkaText;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.GrabInvest;
import com.raldefen.onlinefinance.ui.deudligence.FullLayoutMananger;
import com.raldefen.onlinefinance.ui.deudligence.ProjectCardAdapter;
import com.raldefen.onlinefinance.ui.deudligence.RecyclerViewPager;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.listener.DialogClickListener;
import com.belvoria.dialog.base.CDialogType;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Every cast of getActivity() assumes the host is DueDiligenceActivity. The fragment serves as the
 * adapter's card callback, the title click handler and the reload target of loadTipsView.
 */
@ELayout(Layout = R.layout.fragment_invesgate_near)
public class InvesgateNearFragment extends BelvoRiaBaseFragment implements View.OnClickListener, ProjectCardAdapter.ProjectCardListener
        ,ReloadTipsView.ReloadListener {
    /**
     * Compared with mCurrentPage to detect the first page of results. secondPage is the first
     * argument of every follow-up page request, while loadData passes 1 there.
     */
    private final int firstPage=1;
    private final int secondPage=2;
    // 参数：经纬度
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";

    /**
     * Preference key read in initView; a missing preference counts as false.
     */
    public static final String OPEN_INVESTIGATE = "isOpenInvestigate";
    // 无数据
    @EWidget(id = R.id.noData)
    private LinearLayout noDataLayout;
    // 提示
    @EWidget(id = R.id.loadTips)
    private ReloadTipsView loadTipsView;
    // 标的
    @EWidget(id = R.id.viewpager)
    private RecyclerViewPager viewPager;
    /**
     * Container of the cards. It is hidden when the nearby load fails or the first page is empty,
     * and shown again after results or a successful grab.
     */
    @EWidget(id = R.id.layoutBidCard)
    private View bidCardLayout;
    /**
     * Holds the "current/allCount" pager indicator, rebuilt by setPageIndicator on the first page
     * and on every page change.
     */
    @EWidget(id = R.id.tvCurrentItem)
    private BabushkaText currentItemText;
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    /**
     * Countdown tip whose visibility is set only by updateCountdownVisibility.
     */
    @EWidget(id = R.id.tvTextView)
    private TextView tipTextView;


    /**
     * Taken from the first project of the first page only and used as the indicator's denominator;
     * later pages keep it.
     */
    private int allCount;
    /**
     * Read from the host activity once in initViews and kept across recreation by
     * onSaveInstanceState. It is sent with every load and grab request and passed to the detail
     * screen.
     */
    private double longitude;

    /**
     * Built over mDataList itself, so it sees every change to that list but redraws only when
     * notified.
     */
    private ProjectCardAdapter adapter;
    private double latitude;
    /**
     * Overwritten by each nearby response; hasMoreData compares mCurrentPage against it.
     */
    private int totalCount;
    /**
     * Set in onAttach; the -5 and -1/-10 dialogs use it as the context for the
     * AuthGuaranteeActivity intent.
     */
    private Activity mActivity;
    /**
     * Null when the empty constructor was used, so every call is guarded. After each nearby
     * response it receives the whole list and the pager position.
     */
    private NearbyListListener listener;

    /**
     * Gates both the countdown tip and the adapter's own open state.
     */
    private boolean investigateOpen = false;
    /**
     * The list is never replaced, only appended to, cleared or shrunk through the adapter, because
     * the adapter keeps this same reference.
     */
    private List<Project> mDataList = new ArrayList<>();

    /**
     * Created in initView before the first loadData call; any load or grab before that would hit
     * null.
     */
    private BidInvestRequester nearbyLoader;

    /**
     * Reset to 1 by every loadData and raised by one for each follow-up page request.
     */
    private int mCurrentPage;


    /**
     * The listener arrives only through this constructor. When Android recreates the fragment it
     * uses the empty one, so the null checks on listener matter.
     */
    @SuppressLint("ValidFragment")
    public InvesgateNearFragment(NearbyListListener listener) {
        this.listener = listener;
    }

    public InvesgateNearFragment() {
    }

    /**
     * Order matters here: investigateOpen must be read before initViews hands it to the adapter,
     * and nearbyLoader must exist before loadData uses it.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Both grab images on the host activity stay hidden while this list is shown.
        if (getActivity() != null) {
            ((DueDiligenceActivity) getActivity()).getGrabEndImage().setVisibility(View.GONE);
            ((DueDiligenceActivity) getActivity()).getGrabImage().setVisibility(View.GONE);
        }
        investigateOpen = AdvancedSP.getInstance().loadBooleanPref(OPEN_INVESTIGATE, false);
        tipTextView.setVisibility(View.GONE);
        initViews();
        //根据当前页码和每页条数分页请求数据
        nearbyLoader = new BidInvestRequester(getActivity(), handler);
        loadData();

        // The focus request waits 1000 ms, after layout and the first load have started, so the
        // tip text can take focus.
        tipTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipTextView.setFocusable(true);//让提示文本获得焦点
                tipTextView.setFocusableInTouchMode(true);
                tipTextView.requestFocus();
            }
        }, 1000);

        // The title text gets a help icon on its right and opens the help page, and the right
        // image becomes the map button. Both are routed through onClick.
        TextView txtTitle = (TextView) mTitleView.findViewById(R.id.txtTitle);
        txtTitle.setOnClickListener(this);
        Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_button_help);
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        ImageView imgMap = (ImageView) mTitleView.findViewById(R.id.right_img_1);
        imgMap.setImageResource(R.drawable.icon_button_map);
        imgMap.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * getRewardsCountdown is treated as an epoch time in milliseconds. For example, a value 5000
     * ms past now gives countDown 5000, which shows the tip only when investigateOpen is true. A
     * project that has expired, or a closed state, hides the tip.
     */
    private void updateCountdownVisibility(Project project) {
        if (project == null) {
            tipTextView.setVisibility(View.GONE);
        } else {
            long currentTime = System.currentTimeMillis();
            long countDown = project.getRewardsCountdown() - currentTime;
            if (investigateOpen) {
                if (countDown > 0) {
                    tipTextView.setVisibility(View.VISIBLE);
                } else {
                    tipTextView.setVisibility(View.GONE);
                }
            } else {
                tipTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Coordinates are fetched only once; later requests keep using these values unless restored
     * state replaces them.
     */
    private void initViews() {
        longitude = ((DueDiligenceActivity) getActivity()).getCurrentLongitude();
        latitude = ((DueDiligenceActivity) getActivity()).getCurrentLatitude();
        loadTipsView.setOnReloadDataListener(this);
        initViewPager();
    }

    /**
     * The adapter is created over mDataList before any data arrives, so the first response only
     * needs notifyDataSetChanged.
     */
    protected void initViewPager() {
        // 横向排列
        FullLayoutMananger fullLayoutMananger = new FullLayoutMananger(getActivity(),
                0, false);
        viewPager.setLayoutManager(fullLayoutMananger);
        adapter = new ProjectCardAdapter(getActivity(), viewPager, mDataList, this);
        viewPager.setAdapter(adapter);
        viewPager.setHasFixedSize(true);
        viewPager.setLongClickable(true);
        adapter.setInvestigateOpen(investigateOpen);

        viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int childCount = viewPager.getChildCount();
                if (childCount == 0) {
                    return;
                }
                int width = viewPager.getChildAt(0).getWidth();
                int padding = (viewPager.getWidth() - width) / 2;
                for (int j = 0; j < childCount; j++) {
                    View v = recyclerView.getChildAt(j);
                    if (v.getLeft() <= padding) {
                        float rate;

                        // Cards that have slid fully past the left gap are clamped to rate 1,
                        // which gives alpha 0.6 and scale 0.9.
                        if (v.getLeft() >= padding - v.getWidth()) {
                            rate = (padding - v.getLeft()) * 1f / v.getWidth();
                        } else {
                            rate = 1;
                        }

                        v.setAlpha(1 - rate * 0.4f);
                        v.setScaleY(1 - rate * 0.1f);
                        v.setScaleX(1 - rate * 0.1f);

                    } else {
                        // Right-side cards grow as they near the center. A card at left 540 gets
                        // rate (1080-140-540)/800 = 0.5, giving alpha 0.8 and scale 0.95. A card
                        // at or beyond left 940 stays at rate 0, giving alpha 0.6 and scale 0.9.
                        float rate = 0;
                        if (v.getLeft() <= recyclerView.getWidth() - padding) {
                            rate = (recyclerView.getWidth() - padding - v.getLeft()) * 1f / v.getWidth();
                        }

                        v.setAlpha(0.6f + rate * 0.4f);
                        v.setScaleY(0.9f + rate * 0.1f);
                        v.setScaleX(0.9f + rate * 0.1f);
                    }
                }
            }
        });

        viewPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {

            // The indicator is 1-based. The bound check keeps a page index that runs ahead of a
            // shrunk list from throwing.
            @Override
            public void onPageChanged(int oldPosition, int newPosition) {
                int currentItem = newPosition + 1;
                setPageIndicator("" + currentItem, "/" + allCount);

                if (mDataList != null && mDataList.size() > 0 && mDataList.size() > newPosition) {
                    Project project = mDataList.get(newPosition);
                    if (project != null) {
                        updateCountdownVisibility(project);
                    }
                }

                // For example, with 10 cards loaded, a move to newPosition 9 gives currentItem 10,
                // which equals the list size. If mCurrentPage 1 is below totalCount, page 2 is
                // requested and the title shows its loading state until handler hides it.
                if (hasMoreData(currentItem)) {
                    mCurrentPage++;
                    mTitleView.showLoading();
                    nearbyLoader.loadNearbyProjects(secondPage, mCurrentPage, 10, longitude, latitude);
                }
                // A visible tip is focused again 300 ms after each page change.
                if(tipTextView.getVisibility() == View.VISIBLE){
                    tipTextView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipTextView.setFocusable(true);//让提示文本获得焦点
                            tipTextView.setFocusableInTouchMode(true);
                            tipTextView.requestFocus();
                        }
                    }, 300);
                }
            }
        });
        viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (viewPager.getChildCount() < 3) {
                    if (viewPager.getChildAt(1) != null) {
                        if (viewPager.getCurrentPosition() == 0) {
                            View v1 = viewPager.getChildAt(1);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        } else {
                            View v1 = viewPager.getChildAt(0);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        }
                    }
                } else {
                    if (viewPager.getChildAt(0) != null) {
                        View v0 = viewPager.getChildAt(0);
                        v0.setScaleY(0.9f);
                        v0.setScaleX(0.9f);
                    }

                    if (viewPager.getChildAt(2) != null) {
                        View v2 = viewPager.getChildAt(2);
                        v2.setScaleY(0.9f);
                        v2.setScaleX(0.9f);
                    }
                }
            }
        });
    }

    @Override
    public int[] registerReceiveCmdId() {
        return new int[]{80000, 12345};
    }

    @Override
    public void onHandCommand(int cmdId, Object object) {
        super.onHandCommand(cmdId, object);
        switch (cmdId) {
            case 12345:
                if (mDataList != null) {
                    mDataList.clear();
                    refreshAdapter();
                }
                loadData();
                break;
            case 80000:
                if (mDataList != null) {
                    mDataList.clear();
                    refreshAdapter();
                }
                loadData();
                break;
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mTitleView.hideLoading();
            dismissProgress();
            switch (msg.what) {
                case 100:
                    // A failed nearby load swaps the cards for the reload view, with its spinner
                    // hidden. Any other failure only shows msg.obj as a toast, or an empty one
                    // when it is null.
                    if (msg.arg1 == 402) {
                        bidCardLayout.setVisibility(View.GONE);
                        loadTipsView.setVisibility(View.VISIBLE);
                        loadTipsView.showLoadFailed();
                        loadTipsView.findViewById(R.id.spinnerImageView).setVisibility(View.GONE);
                    } else {
                        ToastUtil.showToast(null == msg.obj ? "" : msg.obj.toString());
                    }
                    break;
                // 加载网络数据目标周边信息
                case 402:
                    loadTipsView.hideTips();
                    handleNearbyResult(msg);
                    break;
                // 抢单
                case 450:
                    loadTipsView.hideTips();
                    bidCardLayout.setVisibility(View.VISIBLE);
                    ResultInfo resultInfo = (ResultInfo) msg.obj;
                    if (resultInfo != null) {
                        if (resultInfo != null && resultInfo.getResult() == 1) {
                            ToastUtil.showToast(R.string.grab_a_single_success);
                            onGrabSucceeded();
                            Facede.getInstance().sendCommand(new ICommand(7008));
                        }
                    }
                    break;
                // 抢单失败
                case 101:
                    if (msg.arg1 == 450) {
                        ResultInfo resultInfo1 = (ResultInfo) msg.obj;
                        if (resultInfo1 != null) {
                            handleGrabResult(resultInfo1.getStatus(), resultInfo1.getMessage(), (GrabInvest) resultInfo1.getData());
                        }
                    }
                    break;
                case 102:
                    if (msg.arg1 == 450) {
                        ResultInfo noPermissionResultInfo = (ResultInfo) msg.obj;
                        if (noPermissionResultInfo != null) {
                            handlePermissionDeny(noPermissionResultInfo.getMessage());
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning true marks every message as handled, including unknown codes.
            return true;
        }

    });

    /**
     * Maps a grab status to feedback. -1006 and -6 get a plain tips dialog, and -1007 and -1008
     * get a titled one. -1005 offers the invitation screen. The remaining listed codes go to
     * handleGrabError, and any unlisted status becomes a toast of message. grabInvest is read only
     * when the -1005 confirm is pressed.
     */
    private void handleGrabResult(int status, String message, final GrabInvest grabInvest) {
        switch (status) {
            case -1006:
            case -6:
                DialogUtil.showTipsDialog(getActivity(), null, message, "\u77e5\u9053\u4e86", null);
                break;
            case -4:
            case -5:
            case -1:
            case -10:
                handleGrabError(message, status);
                break;
            case -1002:
                handleGrabError(message, status);
                break;
            case -1004:
                handleGrabError(message, status);
                break;
            case -9:
                handleGrabError(message, status);
                break;
            case -1005://查看邀请
                DialogUtil.showTipsDialog(getActivity(), null, message, "\u7acb\u5373\u67e5\u770b",
                        new DialogUtil.OnConfirmListener() {
                            @Override
                            public void confirm(String confirmText) {
                                Intent intent = new Intent(getActivity(), CompanyInvitedToJoinActivity.class);
                                intent.putExtra("company_id", grabInvest.getInvitationId());
                                startActivity(intent);
                            }
                        });
                break;
            case -1008:
                DialogUtil.showTipsDialog(getActivity(), "\u62a2\u5355\u529f\u80fd\u88ab\u9650\u5236", message,
                        "\u77e5\u9053\u4e86", null);
                break;
            case -1007:
                DialogUtil.showTipsDialog(getActivity(), "\u62a2\u5355\u529f\u80fd\u88ab\u9650\u5236", message,
                        "\u77e5\u9053\u4e86", null);
                break;
            default:
                ToastUtil.showToast(message);
                break;
        }
    }

    /**
     * Every status that handleGrabResult forwards has a branch here. Each branch shows its message
     * with a follow-up action, apart from -4, which only shows a full-width toast.
     */
    private void handleGrabError(String message, int status) {
        switch (status) {
            case -4:
                ToastUtil.showScreenWidthToast(getActivity(), message);
                break;
            case -5://完善资料
                DialogUtil.showDialogTips(getActivity(), message, "\u5b8c\u5584\u8d44\u6599",
                        new DialogUtil.OnConfirmListener() {
                            @Override
                            public void confirm(String confirmText) {
                                Intent intent = new Intent(mActivity, AuthGuaranteeActivity.class);
                                startActivity(intent);
                            }
                        });
                break;
            case -9://去投资
                DialogUtil.showDialogTips(getActivity(), message, "\u53bb\u6295\u8d44",
                        new DialogUtil.OnConfirmListener() {
                            @Override
                            public void confirm(String confirmText) {
                                Intent intent = new Intent(OnLineApplication.getContext(), InvestListNewActivity.class);
                                startActivity(intent);
                            }
                        });
                break;
            case -10:
            case -1://立即申请
                DialogUtil.showDialogTips(getActivity(), message, "\u7acb\u5373\u7533\u8bf7",
                        new DialogUtil.OnConfirmListener() {
                            @Override
                            public void confirm(String confirmText) {
                                Intent intent = new Intent(mActivity, AuthGuaranteeActivity.class);
                                startActivity(intent);
                            }
                        });
                break;
            case -1002:
                DialogUtil.showDialogTips(getActivity(), message, "\u53c2\u52a0\u8003\u8bd5",
                        new DialogUtil.OnConfirmListener() {
                            @Override
                            public void confirm(String confirmText) {
                                // The exam URL gets a userToken query only for a business login;
                                // otherwise the bare URL is opened.
                                final String exam_url = OnlineConstant.OnlineUrls.EXAM_URL + (OnLineApplication.isBusinessLogin() ? "?userToken=" + OnLineApplication.getContext().getToken().getToken() : "");
                                Intent intent = new Intent(OnLineApplication.getContext(), NWWebViewActivity.class);
                                intent.putExtra("url", exam_url);
                                intent.putExtra("WEB_VIEW_TYPE", 7);
                                startActivity(intent);
                            }
                        });
                break;
            case -1004:
                // -1004 shows a verification dialog from OperationVerifyUtil with the
                // fadada_grab_tips text, not a message from the server.
                OperationVerifyUtil operationVerifyUtil = new OperationVerifyUtil(getActivity());
                operationVerifyUtil.showFaDaDaDialog(getResources().getString(R.string.fadada_grab_tips));
                break;
        }
    }

    /**
     * A null payload only re-notifies the listener with the current list. Otherwise the payload
     * supplies totalCount, an optional alert dialog and the project page to append.
     */
    private void handleNearbyResult(Message msg) {

        if (msg != null) {
            ResultInfo resultInfo = msg.obj == null ? null : (ResultInfo) msg.obj;
            if (resultInfo == null) {
                if (listener != null) {
                    listener.onListChanged(mDataList, viewPager.getCurrentPosition());
                }
            } else {
                totalCount = resultInfo.getTotalCount();
                // A zero total shows the no-data view but does not return; the empty-list branch
                // below also handles that case.
                if (totalCount == 0) {
                    showNoData();
                }
                NearbyProjectDataListBean dataList = null;
                if (resultInfo.getData() != null) {
                    dataList = (NearbyProjectDataListBean) resultInfo.getData();
                }

                List<Project> nearbyList;
                // A missing data bean is treated as an empty page.
                if (dataList == null) {
                    nearbyList = new ArrayList<>();
                } else {
                    nearbyList = dataList.getProjectList();
                    if (!StringUtil.isEmpty(dataList.getInvestigationAlert())) {
                        DialogUtil.showDialogTipsGravityLeft(getActivity(), false, dataList.getInvestigationAlert(), "\u6211\u77e5\u9053\u4e86", null, null, null);
                    }
                }

                if (nearbyList == null || nearbyList.isEmpty()) {
                    // An empty follow-up page leaves the cards already shown in place; only an
                    // empty first page hides them.
                    if (mCurrentPage == 1) {
                        showNoData();
                        bidCardLayout.setVisibility(View.GONE);
                    }
                    if (listener != null) {
                        listener.onListChanged(mDataList, viewPager.getCurrentPosition());
                    }
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    // New projects are appended, never replaced. Callers that reload must clear
                    // mDataList first and notify the adapter, as onHandCommand does.
                    mDataList.addAll(nearbyList);
                    // The listener is told before the adapter redraws. Both receive the list with
                    // the new page already appended.
                    if (listener != null) {
                        listener.onListChanged(mDataList, viewPager.getCurrentPosition());
                    }
                    adapter.notifyDataSetChanged();
                    bidCardLayout.setVisibility(View.VISIBLE);
                    // allCount and the indicator are set only on the first page. For example, 25
                    // from the first project with the pager at 0 shows "1/25".
                    if (mCurrentPage == firstPage) {
                        if (!mDataList.isEmpty()) {
                            // 当前页
                            allCount = mDataList.get(0).getAllCount();
                            int currentItem = viewPager.getCurrentPosition() + 1;
                            setPageIndicator("" + currentItem, "/" + allCount);
                            updateCountdownVisibility(mDataList.get(0));
                        }
                    }
                }
            }
        }
    }

    /**
     * The text is reset before the pieces are added; otherwise each call would add to the old
     * text. The current number is 1.5 times larger and dark, and the "/total" part is normal size
     * and grey. For example, "3" and "/25" show as 3/25.
     */
    private void setPageIndicator(String current, String total) {
        currentItemText.reset();
        currentItemText.addPiece(new BabushkaText.SpanBuilder.SpanPart(current)
                .setTextColor(Color.parseColor("#35403a")).setTextSizeRelative(1.5f).build());
        currentItemText.addPiece(new BabushkaText.SpanBuilder.SpanPart(total)
                .setTextColor(Color.parseColor("#969696")).setTextSizeRelative(1.0f).build());
        currentItemText.display();
    }

    /**
     * Greys out the grabbed project, opens the success screen with the borrower id, phone and fee,
     * and finishes the host activity. The card is then removed: after 2000 ms on a new Handler
     * when it is the only card, or at once at the pager position otherwise.
     */
    private void onGrabSucceeded() {
        final Project project = getCurrentProject();
        if (project != null) {
            project.setButtonShowGrey(1);
            Intent intent = new Intent(getActivity(), GrabasingleSucceedActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("BorrowerUserId", project.getBorrowerUserId());
            bundle.putString("callphone", project.getBorrowerTelNo());
            bundle.putString("horfesee", project.getHorseFee());
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().finish();
            if (mDataList.size() == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.removeItem(0);
                    }
                }, 2000);
            } else {
                adapter.removeItem(viewPager.getCurrentPosition());
            }
            // The count is read right after the removal is scheduled, so when the removal is
            // delayed it still includes that card.
            if (adapter.getItemCount() == 0) {
                showNoData();
            }
        }
    }

    /**
     * Only shows the empty view; callers hide the card layout themselves where needed.
     */
    private void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * True only on the last loaded card while more pages remain. For example, 20 cards,
     * currentItem 20, mCurrentPage 2 and totalCount 3 give true.
     */
    private boolean hasMoreData(int currentItem){
        return mDataList.size()==currentItem && mCurrentPage < totalCount;
    }

    /**
     * If the injected view is null, a new view is built from the application context and not
     * attached to the layout.
     */
    public void showLoadTips() {
        if (loadTipsView == null) {
            loadTipsView = new ReloadTipsView(OnLineApplication.getContext());
        }
        loadTipsView.showLoading();
    }

    @Override
    public void loadData() {
        loadTipsView.showLoading();
        // 首页数据
        if (Tools.isNetWorkAvailable()) {
            mCurrentPage = 1;
            nearbyLoader.loadNearbyProjects(1, mCurrentPage, 10, longitude, latitude);
        }else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTipsView.showLoadFailed();
                }
            }, 500);
        }
    }

    /**
     * 抢单
     */
    private void grabCurrentProject() {
        final Project project = getCurrentProject();
        if (project != null) {
            showProgress(null);
            nearbyLoader.grabProject(project.getProjectId(), longitude, latitude);
        }
    }

    /**
     * Returns null when the pager position lies beyond the list, for example after the list was
     * cleared.
     */
    private Project getCurrentProject() {
        int currentPosition = viewPager.getCurrentPosition();
        Project item = null;
        if (mDataList.size() > currentPosition) {
            item = mDataList.get(currentPosition);
        }
        return item;
    }


    @Override
    public void onGrabClicked(final Project project) {
        if (OnLineApplication.isBusinessLogin()) {
            if (project.getIsCityManage() == 0 && project.getGrabDistance() > 50000) {
                // 超过50公里
                ToastUtil.showScreenWidthToast(getContext(), "\u4e3a\u52a0\u5feb\u501f\u6b3e\u6807\u5b8c\u6210\u5c3d\u8c03\uff0c\u8d85\u8fc750\u516c\u91cc\u7684\u6807\u60a8\u6682\u65f6\u65e0\u6cd5\u62a2\u5355");
            } else if (new OperationVerifyUtil(getActivity()).validatePhone()) {
                if(project.getIsCityManage() == 1 && project.getGrabDistance() > 50000){
                    CommonDialog M = CommonDialog.create(getActivity(), CDialogType.C_TYPE_TEXT).setWidth(Tools.dip2px(300)).
                            setDialogClickListener(new DialogClickListener() {
                                @Override
                                public boolean okBtnClick(CommonDialog self) {
                                    showGrabConfirmDialog(project.getInvestigationHours());
                                    return true;
                                }
                            });
                    M.showDialog("", "\u8be5\u501f\u6b3e\u6807\u8ddd\u79bb\u60a8\u6240\u5728\u4f4d\u7f6e\u5df2\u8d85\u8fc750\u516c\u91cc\uff0c\u8bf7\u786e\u4fdd\u60a8\u6709\u5145\u8db3\u65f6\u95f4\u5b9e\u5730\u5c3d\u8c03","\u7ee7\u7eed\u62a2\u5355","\u53d6\u6d88");
                } else {
                    showGrabConfirmDialog(project.getInvestigationHours());
                }
            }
        } else {
            gotoLoginForResult();
        }
    }

    /**
     * An investigation time of 0 is shown as "48" in the tip. Html.fromHtml renders the string
     * resource's markup, and OK starts the grab.
     */
    private void showGrabConfirmDialog(int investigation) {
        String title = getString(R.string.whether_confirmation_sheet);
        final String tip = getString(R.string.stealing_a_single_tip, investigation == 0 ? "48" : String.valueOf(investigation));
        CommonDialog M = CommonDialog.create(getActivity(), CDialogType.C_TYPE_TEXT).setWidth(getResources().getDimensionPixelSize(R.dimen.dip300)).
                setDialogClickListener(new DialogClickListener() {
                    @Override
                    public boolean okBtnClick(CommonDialog self) {
                        grabCurrentProject();
                        return true;
                    }

                    @Override
                    public boolean cancelBtnClick(CommonDialog self) {
                        return super.cancelBtnClick(self);
                    }
                });
        M.showDialog(title, Html.fromHtml(tip), getString(R.string.common_confirm), getString(R.string.common_cancel));
    }

    @Override
    public void openProjectDetail(Project project) {
        Intent grabSingleIntent = new Intent(getActivity(), BidInvestDetailInvestigationActivity.class);
        grabSingleIntent.putExtra("longitude", longitude);
        grabSingleIntent.putExtra("latitude", latitude);
        grabSingleIntent.putExtra("projectId", project.getProjectId());
        grabSingleIntent.putExtra("status", project.getGuaranteeStatusId());
        grabSingleIntent.putExtra("ApplyStatus", project.getApplyStatus());
        grabSingleIntent.putExtra("CityManage", project.getIsCityManage());
        grabSingleIntent.putExtra("distance", project.getGrabDistance());
        startActivity(grabSingleIntent);
    }

    @Override
    public void onReloadData() {
        // 重新加载数据
        loadData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("latitude", latitude);
        outState.putDouble("longitude", longitude);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        //和onSaveInstanceState对应，恢复数据
        super.onViewStateRestored(savedInstanceState);
        // Without saved state, the coordinates from initViews stay in place.
        if (savedInstanceState != null) {
            latitude = savedInstanceState.getDouble("latitude");
            longitude = savedInstanceState.getDouble("longitude");
        }
    }

    /**
     * 刷新列表
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Implemented by whoever built the fragment with a listener; it gets the shared list itself
     * and the current pager position.
     */
    public interface NearbyListListener {
        void onListChanged(List<Project> datas, int position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtTitle:
                openInvestigateHelp();
                break;
            case R.id.right_img_1://地图
                ((DueDiligenceActivity)getActivity()).openBidMap();
                break;
        }
    }

    //打开关于尽职调查的html页面
    private void openInvestigateHelp() {
        final String url = OnlineConstant.OnlineUrls.INVESTIGATION_HELP_URL;
        Intent intent = new Intent(getActivity(), NWWebViewActivity.class);
        intent.putExtra("title", "\u5173\u4e8e\u5c3d\u804c\u8c03\u67e5");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (111 == requestCode) {
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
