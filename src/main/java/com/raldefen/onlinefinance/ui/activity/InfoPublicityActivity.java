/*
 * Shows a borrower's public information page for one project: the header starts from Intent
 * extras, then a project request fills in the detail. initView reads the extras, builds the views
 * and adapters, creates the ProjectRequest with this activity's Handler, and calls loadData.
 * Messages on that Handler switch between the reload tips view and the scroll content. On success,
 * showProjectDetail rebinds the header from server data, fills the text fields, the collection
 * list and the album strip, and hides sections that have no data. Clicking the avatar opens the
 * user's profile, and clicking an album item opens the full picture list at that position.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.callback.ProjectRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.adapter.BaseAdapterHelper;
import com.raldefen.onlinefinance.base.adapter.QuickAdapter;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.guarantee.CollectionBean;
import com.raldefen.onlinefinance.im.ui.activity.UserInfoActivity;
import com.raldefen.onlinefinance.ui.adapter.AlbumAdapter;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.HorizontalListView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.ScrollViewListView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能:信息公示
 */
@ELayout(Layout = R.layout.activity_informationannouncement)
public class InfoPublicityActivity extends BelvoRiaBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        ReloadTipsView.ReloadListener {

    /**
     * Extra keys read in initView; callers must use these exact strings, because missing keys fall
     * back to "" for strings, -1 for sex and false for the focus flag.
     */
    public static final String KEY_PROJECT_ID = "ProjectId";
    public static final String KEY_BORROWER_USER_ID = "BorrowerUserId";
    public static final String KEY_BORROWER_HEAD_IMAGE = "BorrowerHeadImage";
    public static final String KEY_BORROWER_USER_NAME = "BorrowerUserName";
    public static final String KEY_BORROWER_SEX = "BorrowerSex";
    public static final String KEY_IS_FOCUSED = "isFoucsed";
    /**
     * Backed by collectionList, which it shares with the adapter; showProjectDetail swaps the
     * contents through replaceAll.
     */
    QuickAdapter<CollectionBean> collectionAdapter;
    private String BorrowerUserId;
    private String BorrowerHeadImage;
    private String BorrowerUserName;

    /**
     * 1 selects the male icon and 2 the female icon in bindBorrowerHeader; any other value shows
     * no icon.
     */
    private int BorrowerSex;
    private String ProjectId;

    private Project project;

    private AlbumAdapter albumAdapter;
    @EWidget(id = R.id.hListview)
    private HorizontalListView albumListView;

    private BitmapDisplayConfig displayConfig;

    private List<Project.BorrowerAlbumList> borrowerAlbumList;
    private List<CollectionBean> collectionList;

    @EWidget(id = R.id.line1)
    private View firstLineView;

    @EWidget(id = R.id.line2)
    private View secondLineView;

    @EWidget(id = R.id.line3)
    private View thirdLineView;

    private ProjectRequest requester;

    @EWidget(id = R.id.tvName)
    private TextView nameText;

    private ReloadTipsView reloadTipsView;

    @EWidget(id = R.id.svContent)
    private ScrollView contentScrollView;

    @EWidget(id = R.id.CollectionListView)
    private ScrollViewListView collectionListView;

    @EWidget(id = R.id.info_name)
    private TextView infoNameText;

    @EWidget(id = R.id.identity_id)
    private TextView identityIdText;

    @EWidget(id = R.id.phone_number)
    private TextView phoneNumberText;

    @EWidget(id = R.id.work_unit)
    private TextView workUnitText;

    @EWidget(id = R.id.work_address)
    private TextView workAddressText;

    @EWidget(id = R.id.work_phone)
    private TextView workPhoneText;

    @EWidget(id = R.id.home_address)
    private TextView homeAddressText;

    @EWidget(id = R.id.kinship_phone)
    private TextView kinshipPhoneText;

    @EWidget(id = R.id.tvProgress)
    private TextView progressText;

    @EWidget(id = R.id.ivAvater)
    private CircleImageView avatarImage;

    private FinalBitmap imageLoader;

    /**
     * When true, a successful load scrolls the page down to the collection section.
     */
    private boolean isFocused = false;

    /**
     * Handles the messages that drive this screen; it is handed to the ProjectRequest created in
     * initView. what 449 shows the content, and what 100 shows the failure state.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 449:
                    reloadTipsView.hideTips();
                    contentScrollView.setVisibility(View.VISIBLE);
                    showProjectDetail(msg);
                    break;
                case 100:
                    // Both branches show the failure view, but the toast is shown only when arg1
                    // is not 449. It uses msg.obj's text, or an empty string when obj is null.
                    if ((msg.arg1 == 449)) {
                        reloadTipsView.showLoadFailed();
                    } else {
                        reloadTipsView.showLoadFailed();
                        String message = msg.obj == null ? "" : msg.obj
                                .toString();
                        ToastUtil.showToast(message);
                    }
                    break;

                default:
                    break;
            }
            return true;
        }
    });

    @SuppressWarnings("unchecked")
    @Override
    public void initView(View view, Bundle saveInstanceState) {
        super.initView(view, saveInstanceState);
        // Avatar loads use the avater drawable both while loading and on failure, so the header
        // never shows a blank circle.
        imageLoader = FinalBitmap.create(this);
        displayConfig = imageLoader.loadDefautConfig();
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
        Bundle bundle = getIntent().getExtras();
        // With no extras, every field keeps its Java default: Strings stay null, sex stays 0 and
        // the focus flag stays false.
        if (bundle != null) {
            ProjectId = bundle.getString(KEY_PROJECT_ID, "");
            BorrowerUserId = bundle.getString(KEY_BORROWER_USER_ID, "");
            BorrowerHeadImage = bundle.getString(KEY_BORROWER_HEAD_IMAGE, "");
            BorrowerUserName = bundle.getString(KEY_BORROWER_USER_NAME, "");
            BorrowerSex = bundle.getInt(KEY_BORROWER_SEX, -1);
            isFocused = bundle.getBoolean(KEY_IS_FOCUSED);

        }
        // initView must run before loadData, because loadData uses reloadTipsView. The requester
        // must also exist first, because loadData sends its request through it.
        initView();
        requester = new ProjectRequest(this, handler);
        loadData();
    }

    /**
     * Called twice: once with the Intent extras, and again in showProjectDetail with server
     * values. The image is only loaded when a URL is present, so an empty value keeps whatever was
     * shown before.
     */
    private void bindBorrowerHeader() {
        if (!StringUtil.empty(BorrowerHeadImage)) {
            imageLoader.displayThumbnail(avatarImage, BorrowerHeadImage,
                    displayConfig);
        }
        avatarImage.setOnClickListener(this);
        nameText.setText(BorrowerUserName);
        // Passing 0 as the end drawable clears any icon set by an earlier call, so an unknown sex
        // also removes a stale icon.
        int drawable = 0;
        if (BorrowerSex == 1) {
            drawable = R.drawable.my_icon_male;
        } else if (BorrowerSex == 2) {
            drawable = R.drawable.my_icon_female;
        }
        nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
    }

    private void initView() {
        bindBorrowerHeader();
        reloadTipsView = new ReloadTipsView(this);
        reloadTipsView.setVisibility(View.VISIBLE);
        contentScrollView.setVisibility(View.GONE);
        reloadTipsView = (ReloadTipsView) findViewById(R.id.viewReload);
        reloadTipsView.setOnReloadDataListener(this);
        albumListView.setOnItemClickListener(this);
        // The list starts empty and is filled only when the project detail arrives.
        collectionList = new ArrayList<>();
        collectionAdapter = new QuickAdapter<CollectionBean>(this,
                R.layout.item_runescape_detial, collectionList) {
            @Override
            protected void convert(BaseAdapterHelper helper, CollectionBean item) {
                fillCollectionItem(helper, item);
            }

            protected void fillCollectionItem(BaseAdapterHelper helper,
                                              final CollectionBean item) {
                TextView ttv = (TextView) helper.getView(R.id.ivCirlce);
                // Rows are recycled, so both branches are needed to reset the enabled state. Only
                // the first row's circle is disabled.
                if (helper.getPosition() == 0) {
                    ttv.setEnabled(false);
                } else {
                    ttv.setEnabled(true);
                }

                helper.setText(R.id.tvDate, item.getCollectionDate());
                helper.setText(R.id.tvTitle, item.getCollectionType());
                helper.setText(R.id.tvContent, item.getCollectionContent());
                helper.setText(R.id.tvTime, item.getCollectionTime());

            }
        };

        collectionListView.setAdapter(collectionAdapter);

    }

    /**
     * Does nothing when msg or its ResultInfo data is null, so the page keeps the state it had
     * before.
     */
    private void showProjectDetail(Message msg) {
        if (msg != null) {
            ResultInfo resultInfo = msg.obj == null ? null
                    : (ResultInfo) msg.obj;
            if (resultInfo != null && resultInfo.getData() != null) {
                project = (Project) resultInfo.getData();
                BorrowerHeadImage = project.getBorrowerHeadImage();
                BorrowerUserName = project.getBorrowerUserName();
                BorrowerSex = project.getBorrowerSex();
                bindBorrowerHeader();
                infoNameText.setText(project.getRealUserName());
                identityIdText.setText(project.getIdCard());
                phoneNumberText.setText(project.getMobileNo());
                workUnitText.setText(project.getWorkOrganization());
                workAddressText.setText(project.getWorkSite());
                workPhoneText.setText(project.getWorkPhone());
                homeAddressText.setText(project.getHomeAddress());
                kinshipPhoneText.setText(project.getHomeContactInfo());
                // An empty or null collection list hides the list, the second and third separator
                // lines and the progress label.
                if (collectionAdapter != null) {
                    if (project.getCollectionList() != null
                            && project.getCollectionList().size() > 0) {
                        secondLineView.setVisibility(View.VISIBLE);
                        thirdLineView.setVisibility(View.VISIBLE);
                        progressText.setVisibility(View.VISIBLE);
                        collectionAdapter
                                .replaceAll(project.getCollectionList());
                        // The scroll starts 500 ms later, so getTop is read when the runnable
                        // runs, not at the moment the list is filled.
                        if (isFocused) {
                            contentScrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    long startY = secondLineView.getTop();
                                    // The timer lasts startY milliseconds with a 1 ms interval.
                                    // onTick scrolls to top minus the time remaining, so the
                                    // offset grows toward the section's top. For example, with top
                                    // 800, a tick with 300 ms left scrolls to 500, and onFinish
                                    // lands exactly on 800.
                                    new CountDownTimer(startY, 1) {
                                        @Override
                                        public void onTick(long l) {
                                            contentScrollView
                                                    .scrollTo(
                                                            0,
                                                            (int) (secondLineView
                                                                    .getTop() - l));
                                        }

                                        @Override
                                        public void onFinish() {
                                            contentScrollView
                                                    .scrollTo(
                                                            0,
                                                            secondLineView
                                                                    .getTop());
                                        }
                                    }.start();
                                }
                            }, 500);

                        }
                    } else {
                        collectionListView.setVisibility(View.GONE);
                        secondLineView.setVisibility(View.GONE);
                        thirdLineView.setVisibility(View.GONE);
                        progressText.setVisibility(View.GONE);
                    }

                }
                // secondLineView is also hidden here, so an empty album hides it even when the
                // collection block made it visible.
                borrowerAlbumList = project.getBorrowerAlbumList();
                if (borrowerAlbumList != null && borrowerAlbumList.size() > 0
                        && !borrowerAlbumList.equals("")) {
                    albumAdapter = new AlbumAdapter(
                            OnLineApplication.getContext(), borrowerAlbumList);
                    albumListView.setAdapter(albumAdapter);
                } else {
                    albumListView.setVisibility(View.GONE);
                    secondLineView.setVisibility(View.GONE);
                    findViewById(R.id.borrower_picture).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAvater:
                openUserInfo(BorrowerUserId);
                break;
            default:
                break;

        }
    }

    /**
     * Does nothing for an empty or null id. Otherwise the id must be a decimal integer string,
     * because Integer.parseInt throws on anything else.
     */
    private void openUserInfo(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            startActivity(new Intent(InfoPublicityActivity.this, UserInfoActivity.class).putExtra("mid", Integer.parseInt(userId)));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Ignored until a project has loaded. Every album entry's file URL is passed in album
        // order, along with the clicked position, so the viewer can open on the tapped picture.
        if (project != null) {
            List<PictureInfo> pictureInfo = new ArrayList<>();
            for (int i = 0; i < project.getBorrowerAlbumList().size(); i++) {
                PictureInfo picture = new PictureInfo();
                picture.setPicServiceUrl(project.getBorrowerAlbumList().get(i).getFileURL());
                pictureInfo.add(picture);
            }
            Intent it = new Intent(this, MyImageActivity.class);
            it.putExtra("object", (Serializable) pictureInfo);
            it.putExtra("position", position);
            startActivity(it);
        }
    }

    private void loadData() {
        // Offline, no request is sent; a toast and the failure view appear instead, and onReload
        // can retry.
        if (Tools.isNetWorkAvailable()) {
            // The request carries both ids read from the extras. The content stays hidden until
            // the Handler receives a result.
            requester.cancelProject(BorrowerUserId, ProjectId);
            reloadTipsView.showLoading();
            contentScrollView.setVisibility(View.GONE);

        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            reloadTipsView.showLoadFailed();
        }
    }

    @Override
    public void onReload() {
        loadData();
    }

}
