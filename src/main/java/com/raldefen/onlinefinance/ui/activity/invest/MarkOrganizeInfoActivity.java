/*
 * Shows an organization's details for one project. onCreate reads the project id from the
 * launching intent, sets up image loading and the views, and then calls loadData, which either
 * starts an org-info query or shows a failure state when offline. The callbacks keyed on 19008
 * switch between the content layout and the reload tips view; on success showOrgInfo fills the
 * text views, loads two thumbnails and rebuilds the picture list. Tapping the photo opens
 * MyImageActivity with that list, and the reload view's listener runs loadData again.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.invest.OrgInfoBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.ProjectRequest;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.ArrayList;

/**
 * 机构信息
 */
public class MarkOrganizeInfoActivity extends BelvoRiaBaseActivity implements
		View.OnClickListener, ReloadTipsView.OnReloadDataListener {
    /**
     * bitmap加载器
     */
    private FinalBitmap bitmapLoader = null;

    /**
     * 机构信息
     */
    private ProjectRequest orgInfoController;
    /**
     * 项目id
     */
    private long mProjectId;
    /**
     * 刷新view
     */
    private ReloadTipsView reloadTipsView;
    /**
     * 标题view
     */
    private TitleView mTitleView;
    /**
     * 默认图片
     */
    private BitmapDisplayConfig defaultDisplayConfig = null;
    /**
     * 图片内容
     */
    private ArrayList<PictureInfo> pictures = null;
    /**
     * 内容布局
     */
    private View contentLayout;
    /**
     * 描述信息
     */
    private TextView noticeTextView;
    /**
     * 机构图标
     */
    private CircleImageView companyIconView;
    /**
     * 机构名
     */
    private TextView titleTextView;

    /**
     * 公司简介
     */
    private TextView companyIntroView;
    /**
     * 产品简介
     */
    private TextView productIntroView;
    /**
     * 相关图片
     */
    private ImageView organPhotoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mark_organize_info);
		// The controller must exist before loadData runs at the end of onCreate, since loadData
		// calls queryOrgInfo on it.
		orgInfoController = new ProjectRequest(mediatorName);
		init();
		initView();
		loadData();
	}

	private void init() {
		// If the intent has no projectId extra, the id is 0, and that 0 is still sent to
		// queryOrgInfo.
		mProjectId = getIntent().getLongExtra("projectId", 0);
		bitmapLoader = FinalBitmap.create(this);
		// This shared config is used only for the organization photo, and it shows the same
		// default picture while loading and when loading fails.
		defaultDisplayConfig = bitmapLoader.loadDefautConfig();
		defaultDisplayConfig.setLoadfailBitmapRes(R.drawable.icon_pic_default);
		defaultDisplayConfig.setLoadingBitmapRes(R.drawable.icon_pic_default);
	}

	private void initView() {
		mTitleView = (TitleView) this.findViewById(R.id.titleView);
		reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadview);
		contentLayout = findViewById(R.id.layout_content);
		reloadTipsView.setOnReloadDataListener(this);
		noticeTextView = (TextView) findViewById(R.id.o_info);
		companyIconView = (CircleImageView) findViewById(R.id.o_icon);
		titleTextView = (TextView) findViewById(R.id.o_title);
		companyIntroView = (TextView) findViewById(R.id.o_company_intro);
		productIntroView = (TextView) findViewById(R.id.o_product_intro);
		organPhotoView = (ImageView) findViewById(R.id.o_organ_photo);
		organPhotoView.setOnClickListener(this);
		mTitleView.setTitle("机构信息");
	}

	public void loadData() {
		// Both branches show the reload view and hide the content. Only the online branch sends a
		// query; the offline branch shows the failure state plus a toast, so the user can retry
		// through onReloadData.
		if (Tools.isNetWorkAvailable()) {
			reloadTipsView.setVisibility(View.VISIBLE);
			reloadTipsView.showLoading();
			contentLayout.setVisibility(View.GONE);
			orgInfoController.queryOrgInfo(mProjectId);
		} else {
			reloadTipsView.setVisibility(View.VISIBLE);
			reloadTipsView.showFailure();
			contentLayout.setVisibility(View.GONE);
			ToastUtil.showToast(R.string.common_network_is_not_avaliable);
		}
	}

	@Override
	public void onHandBack(Object result, int state) {
		// The progress indicator is dismissed for every state, not just 19008.
		dismissProgress();
		switch (state) {
		case 19008:
			ResponseInfo responseInfo = result == null ? null
					: (ResponseInfo) result;

			// A null result, null data or data of any other type falls to the failure branch, so
			// the content layout becomes visible only when an OrgInfoBean arrives.
			if (responseInfo != null && responseInfo.getData() != null
					&& responseInfo.getData() instanceof OrgInfoBean) {
				OrgInfoBean orgInfoBean = (OrgInfoBean) responseInfo.getData();
				contentLayout.setVisibility(View.VISIBLE);
				reloadTipsView.hideTips();
				showOrgInfo(orgInfoBean);
			} else {
				ToastUtil.showToast("请求失败");
				contentLayout.setVisibility(View.GONE);
				reloadTipsView.showFailure();

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(int type, int errorCode, String msg, String desc,
			String exceptionParam) {
		// The base class handles the exception first. Type 19008 then also hides the content and
		// shows the failure state, while other types leave the views unchanged.
		super.onException(type, errorCode, msg, desc, exceptionParam);
		switch (type) {
		case 19008:
			contentLayout.setVisibility(View.GONE);
			reloadTipsView.showFailure();
			break;

		}
	}

	private void showOrgInfo(OrgInfoBean orgInfoBean) {
		noticeTextView.setText("标的由资产合作机构-" + orgInfoBean.abbreviation
				+ "完成初次审核并推荐，由示例平台再次审核通过后发布");
		titleTextView.setText(orgInfoBean.abbreviation);
		companyIntroView.setText(orgInfoBean.description);
		productIntroView.setText(orgInfoBean.organizationName
				+ "已提供风险保证金用以覆盖预期风险，该公司对借款人承担无限连带和担保责任，同时担保公司也提供担保。"
				+ "当借款人逾期，由该公司垫付本息给投资人，若该公司未履行垫付，则由担保公司垫付，双重防控，确保投资人本息无忧。");
		// The logo gets its own config with 6 px corners and the company logo as placeholder,
		// while the charter photo below uses defaultDisplayConfig.
		BitmapDisplayConfig logoConfig = bitmapLoader.loadDefautConfig();
		logoConfig.setCornerPx(6);
		logoConfig.setLoadfailBitmapRes(R.drawable.icon_company_logo);
		logoConfig.setLoadingBitmapRes(R.drawable.icon_company_logo);
		// The list is rebuilt on each successful load and holds one entry, the charter URL, which
		// is the same image shown in organPhotoView.
		buildPictureList(orgInfoBean);
		// 加载图片
		bitmapLoader.displayThumbnail(companyIconView,
				StringUtil.getThumbPicturUrls(orgInfoBean.logoUrl),
				logoConfig);
		bitmapLoader.displayThumbnail(organPhotoView,
				StringUtil.getThumbPicturUrls(orgInfoBean.charterUrl),
				defaultDisplayConfig);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.o_organ_photo:
			// Index 0 is the only entry in pictures. Until a successful load has run, pictures is
			// still null, so null is what gets passed to the viewer.
			openImageViewer(0);
			break;
		default:
			break;
		}
	}

	/**
	 * 构建图片列表
	 */
	private void buildPictureList(OrgInfoBean orgInfoBean) {
		pictures = new ArrayList<PictureInfo>();
		PictureInfo pictureInfo = new PictureInfo();
		pictureInfo.setPicUrl(orgInfoBean.charterUrl);
		pictures.add(pictureInfo);
	}

	/**
	 * 打开图片查看
	 */
	private void openImageViewer(int position) {
		Intent intent;
		intent = new Intent(MarkOrganizeInfoActivity.this,
				MyImageActivity.class);
		// MyImageActivity receives the list under the "object" key and the starting index under
		// the "position" key.
		intent.putExtra("object", pictures);
		intent.putExtra("position", position);
		startActivity(intent);
	}

	@Override
	public void onReloadData() {
		// Retrying repeats the full network check and query path.
		loadData();
	}
}
