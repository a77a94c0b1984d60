/*
 * Displays a borrower's public information for one project: avatar, name and sex icon, personal
 * and work details, a timeline of collection entries and a horizontal photo album. initView first
 * fills the header from intent extras, then loadData asks ApiRequester for the project; the reply
 * arrives in onHandBack with code 806 and bindProject overwrites the header with server values and
 * fills in the rest. Any request failure shows the reload view, whose retry calls loadData again.
 * When KEY_IS_FOCUSED is true, the page scrolls down to the collection section once it has been
 * filled. Tapping the avatar opens the borrower's profile and tapping a photo opens a full-screen
 * gallery.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.adapter.BaseAdapterHelper;
import com.raldefen.onlinefinance.base.adapter.QuickAdapter;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.bean.guarantee.CollectionBean;
import com.raldefen.onlinefinance.im.ui.activity.UserInfoActivity;
import com.raldefen.onlinefinance.request.ApiRequester;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.ui.adapter.ProjectAlbumAdapter;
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
 * 信息公示页
 */
@ELayout(Layout = R.layout.activity_informationannouncement)
public class InfoPublicityActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ReloadTipsView.OnReloadDataListener {

    /**
     * Intent extra keys read in initView; a missing string extra becomes an empty string, and
     * loadData sends the borrower and project ids from these extras.
     */
    public static final String KEY_PROJECT_ID = "ProjectId";
    public static final String KEY_BORROWER_USER_ID = "BorrowerUserId";
    public static final String KEY_BORROWER_SEX = "BorrowerSex";
    public static final String KEY_BORROWER_USER_NAME = "BorrowerUserName";
    public static final String KEY_BORROWER_HEAD_IMAGE = "BorrowerHeadImage";

    private String BorrowerUserId;
    private String BorrowerHeadImage;
    private String BorrowerUserName;
    /**
     * 1 for male, 2 for female; -1 when the extra is missing, which shows no sex icon.
     */
    private int BorrowerSex;

    private Project project;

    @EWidget(id = R.id.tvName)
    private TextView nameView;
    private String ProjectId;
    QuickAdapter<CollectionBean> collectionAdapter;
    private ProjectAlbumAdapter albumAdapter;
    @EWidget(id = R.id.hListview)
    private HorizontalListView albumListView;
    private FinalBitmap bitmapLoader;
    private BitmapDisplayConfig displayConfig;
    private List<Project.BorrowerAlbumList> albumList;
    private List<CollectionBean> collections;
    @EWidget(id = R.id.line1)
    private View line1;
    @EWidget(id = R.id.line2)
    private View line2;
    @EWidget(id = R.id.line3)
    private View line3;
    @EWidget(id = R.id.svContent)
    private ScrollView scrollView;
    private ApiRequester presenter;
    private ReloadTipsView reloadView;
    @EWidget(id = R.id.CollectionListView)
    private ScrollViewListView collectionListView;

    @EWidget(id = R.id.info_name)
    private TextView infoNameView;

    @EWidget(id = R.id.identity_id)
    private TextView identityIdView;


    @EWidget(id = R.id.phone_number)
    private TextView phoneView;

    @EWidget(id = R.id.work_unit)
    private TextView workUnitView;

    @EWidget(id = R.id.work_address)
    private TextView workAddressView;

    @EWidget(id = R.id.work_phone)
    private TextView workPhoneView;

    @EWidget(id = R.id.home_address)
    private TextView homeAddressView;

    @EWidget(id = R.id.kinship_phone)
    private TextView kinshipPhoneView;

    @EWidget(id = R.id.tvProgress)
    private TextView progressView;

    @EWidget(id = R.id.ivAvater)
    private CircleImageView avatarView;

    public static final String KEY_IS_FOCUSED = "isFoucsed";

    /**
     * Taken from KEY_IS_FOCUSED; when true, bindProject scrolls to the collection section after
     * the data is shown.
     */
    private boolean isFocused = false;

    @Override
    public void initView(View parentView, Bundle savedInstanceState) {
        super.initView(parentView, savedInstanceState);
        // The default avatar drawable is used both while loading and when loading fails.
        bitmapLoader = FinalBitmap.create(this);
        displayConfig = bitmapLoader.loadDefautConfig();
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            this.ProjectId = extras.getString(KEY_PROJECT_ID,"");
            this.BorrowerUserId = extras.getString(KEY_BORROWER_USER_ID,"");
            this.BorrowerHeadImage = extras.getString(KEY_BORROWER_HEAD_IMAGE,"");
            this.BorrowerUserName = extras.getString(KEY_BORROWER_USER_NAME,"");
            this.BorrowerSex = extras.getInt(KEY_BORROWER_SEX, -1);
            isFocused = extras.getBoolean(KEY_IS_FOCUSED);
        }
        initView();
        presenter = new ApiRequester(this.mediatorName);
        loadData();
    }

    /**
     * 显示借款人基本信息
     */
    private void showBorrowerInfo() {
        // Runs twice, first with intent extras and again with server values from bindProject; an
        // empty image URL leaves the current avatar in place.
        if (!StringUtil.empty(BorrowerHeadImage)) {
            bitmapLoader.displayThumbnail(avatarView, BorrowerHeadImage, displayConfig);
        }
        avatarView.setOnClickListener(this);
        nameView.setText(this.BorrowerUserName);

        // 1 男，2 女
        int sexDrawable = 0;
        if(this.BorrowerSex == 1)
            sexDrawable = R.drawable.my_icon_male;
        else if(this.BorrowerSex == 2)
            sexDrawable = R.drawable.my_icon_female;
        // A drawable id of 0 removes the right-hand icon, so any sex value other than 1 or 2 shows
        // none.
        nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, sexDrawable, 0);
    }

    private void initView() {
        showBorrowerInfo();
        reloadView = new ReloadTipsView(this);
        reloadView.setVisibility(View.VISIBLE);
        // Content stays hidden until onHandBack reports success; the layout's viewReload handles
        // loading and retry.
        scrollView.setVisibility(View.GONE);
        reloadView = (ReloadTipsView) findViewById(R.id.viewReload);
        reloadView.setOnReloadDataListener(this);
        albumListView.setOnItemClickListener(this);
        collections = new ArrayList<CollectionBean>();
        // Timeline adapter over collections; bindProject's replaceAll swaps in the project's
        // entries.
        collectionAdapter = new QuickAdapter<CollectionBean>(this, R.layout.item_runescape_detial, collections) {
            @Override
            protected void convert(BaseAdapterHelper helper, CollectionBean item) {
                convertItem(helper, item);
            }
            protected void convertItem(BaseAdapterHelper helper, CollectionBean collection) {

                TextView circle = helper.getView(R.id.ivCirlce);
                // Rows are recycled, so enabled is set in both branches; only the first row's
                // circle is disabled, which its state styling can show differently.
                if (helper.getPosition() == 0) {
                    circle.setEnabled(false);
                } else {
                    circle.setEnabled(true);
                }
                helper.setText(R.id.tvDate, collection.getCollectionDate());
                helper.setText(R.id.tvTitle, collection.getCollectionType());
                helper.setText(R.id.tvContent, collection.getCollectionContent());
                helper.setText(R.id.tvTime, collection.getCollectionTime());
            }
        };
        collectionListView.setAdapter(collectionAdapter);
    }

    @Override
    public void onHandBack(Object result, int action) {
        super.onHandBack(result, action);
        switch (action) {
            case 806:
                // The 806 result is the Project itself, not a ResponseInfo wrapper.
                reloadView.showLoadSuccess();
                scrollView.setVisibility(View.VISIBLE);
                bindProject((Project)result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int msgTag, int status,String message,String errorNo, String detailMessage) {
        super.onException(msgTag, status,message,errorNo,detailMessage);
        // Any failed request, whatever its tag, switches to the failure view.
        reloadView.showLoadFailed();
    }
    /**
     * 显示项目详细信息
     */
    private void bindProject(Project project) {
        if (project != null) {
            this.project = project;
            // Server values replace those from the intent, so the header matches the loaded
            // project.
            this.BorrowerHeadImage = this.project.getBorrowerHeadImage();
            this.BorrowerUserName = this.project.getBorrowerUserName();
            this.BorrowerSex = this.project.getBorrowerSex();
            showBorrowerInfo();
            infoNameView.setText(this.project.getRealUserName());
            identityIdView.setText(this.project.getIdCard());
            phoneView.setText(this.project.getMobileNo());
            workUnitView.setText(this.project.getWorkOrganization());
            workAddressView.setText(this.project.getWorkSite());
            workPhoneView.setText(this.project.getWorkPhone());
            homeAddressView.setText(this.project.getHomeAddress());
            kinshipPhoneView.setText(this.project.getHomeContactInfo());
            if (collectionAdapter != null) {
                // With entries, the progress header, its divider lines and the timeline are shown
                // and the rows replaced; with none, the whole section is hidden.
                if (this.project.getCollectionList() != null && this.project.getCollectionList().size() > 0) {
                    line2.setVisibility(View.VISIBLE);
                    line3.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.VISIBLE);
                    collectionAdapter.replaceAll(this.project.getCollectionList());
                    if(isFocused){
                        // The 500 ms delay lets the list lay out first, so line2.getTop() reflects
                        // its final position.
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The duration equals line2's top in ms and a tick is requested
                                // every 1 ms, so the scroll moves about one pixel per ms: with a
                                // top of 800 the view goes from near 0 toward 800 in about 0.8 s.
                                CountDownTimer t = new CountDownTimer(line2.getTop(), 1) {
                                    public void onTick(long millisUntilFinished) {
                                        scrollView.scrollTo(0, (int)(line2.getTop() - millisUntilFinished));
                                    }
                                    public void onFinish() {
                                        // Ticks can be skipped, so the exact final position is set
                                        // when the timer finishes.
                                        scrollView.scrollTo(0, line2.getTop());
                                    }
                                };
                                t.start();
                            }
                        },500);
                    }
                } else {
                    collectionListView.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                }
            }
            // line2 is shared with the collection section, so an empty album hides it even if the
            // collection branch above made it visible.
            albumList = this.project.getBorrowerAlbumList();
            if (albumList.size() > 0 && !albumList.equals("")) {
                albumAdapter = new ProjectAlbumAdapter(OnLineApplication.getContext(), albumList);
                albumListView.setAdapter(albumAdapter);
            } else {
                albumListView.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                findViewById(R.id.borrower_picture).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAvater:
                openBorrowerInfo(BorrowerUserId);
                break;
        }
    }
    private void openBorrowerInfo(String borrowerId) {
        if (!TextUtils.isEmpty(borrowerId)) {
            Intent intent = new Intent(this, UserInfoActivity.class);
            // borrowerId must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            intent.putExtra("mid", Integer.parseInt(borrowerId));
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Photo taps before the project has loaded are ignored.
        if (project != null) {
            List<PictureInfo> picInfos = new ArrayList<PictureInfo>();
            // Every album entry becomes a PictureInfo that carries only its file URL, and the
            // tapped position is sent along with the list.
            for (int i = 0; i < project.getBorrowerAlbumList().size(); i++) {
                PictureInfo localPictureInfo = new PictureInfo();
                localPictureInfo.setPicServiceUrl(project.getBorrowerAlbumList().get(i).getFileURL());
                picInfos.add(localPictureInfo);
            }
            Intent intent = new Intent(this, MyImageActivity.class);
            // The cast works because ArrayList implements Serializable.
            intent.putExtra("object", (Serializable) picInfos);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }
    /**
     * 加载数据
     */
    private void loadData() {
        if (Tools.isNetWorkAvailable()) {
            // Content is hidden and the reload view shows loading until onHandBack or onException
            // answers.
            presenter.getMostWantedInfo(BorrowerUserId,ProjectId);
            reloadView.showLoading();
            scrollView.setVisibility(View.GONE);
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            // Offline, the failure view appears at once so the user can retry.
            reloadView.showLoadFailed();
        }
    }

    @Override
    public void onReloadData() {
        loadData();
    }
}
