/*
 * Shows a borrower profile screen for one project: it reads the project id from the launching
 * intent, asks PictureUploader for the borrower's data, and fills the views when onHandBack
 * receives request code 2000. onCreate first sizes the square header, the seven floating-item
 * slots and the score gauge from the screen width, and only then starts the request. When data
 * arrives, bindUserInfo fills the text, scatters the floating items over randomly chosen slots
 * with endless bobbing animations, and binds the loan progress, curve and score views. The running
 * animators are kept in a list so that each re-layout, and onDestroy, can cancel them.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.PictureUploader;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.MarkBorrowerUserInfo;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.MarkBorrowInfoBeizer;
import com.raldefen.onlinefinance.view.MarkBorrowInfoProgress;
import com.raldefen.onlinefinance.view.MarkBorrowInfoScore;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class MarkBorrowerInfoActivity extends BelvoRiaBaseActivity {
	public static final String PROJECT_ID_KEY = "projectId";
	private LinearLayout borrowerLayout=null;
	private AbsoluteLayout tcLayout=null;
	private LinearLayout creditLayout=null;
	private LinearLayout socialLayout=null;
	private TextView carText=null;
	private CircleImageView headImage = null;
	private TextView houseText=null;
	private LinearLayout creditCardLayout=null;
	private LinearLayout numberLayout=null;
	private TextView overdueText=null;
	private PictureUploader borrowerController = null;
	/**
	 * Read from the intent in loadData and used both in the request and in the page title. It is
	 * also passed to the detail screen opened by the "more" click.
	 */
	private String projectId="";
	/**
	 * Holds the seven candidate positions, in pixels, inside tcLayout. The draw bounds in
	 * layoutFloatingItems (6 down to 1) assume exactly seven entries.
	 */
	private ArrayList<ItemPosition> arrayList = new ArrayList<ItemPosition>();
	private TextView borrowerNameText = null;
	private ReloadTipsView reloadView = null;
	/**
	 * Replaced on every response. On failure it becomes an empty MarkBorrowerUserInfo, so the bind
	 * methods never see null after a response.
	 */
	private MarkBorrowerUserInfo userInfo = null;
	private MarkBorrowInfoScore scoreView = null;
	/**
	 * Filled in onCreate before any init method reads widthPixels from it.
	 */
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	private TextView titleText = null;
	/**
	 * Every animator started by animateBob is added here, so that cancelBobAnimators can stop all
	 * of them.
	 */
	private ArrayList<ObjectAnimator> bobAnimators = new ArrayList<ObjectAnimator>();
	/**
	 * Handles message 2000 like the 2000 case of onHandBack. Any other message code is treated as
	 * a failure, but unlike onHandBack's failure path it still binds the empty user info.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 2000) {
				ResultInfo result = null;
				if (msg.obj == null) {
					result = null;
				} else {
					result = (ResultInfo) msg.obj;
				}
				if (result != null && result.getData()!=null && result.getData() instanceof MarkBorrowerUserInfo){
					userInfo = (MarkBorrowerUserInfo) result.getData();
					borrowerLayout.setVisibility(View.VISIBLE);
					dismissProgress();
					reloadView.hideTips();
					bindUserInfo();
				}else{
					userInfo = new MarkBorrowerUserInfo();
					borrowerLayout.setVisibility(View.VISIBLE);
					dismissProgress();
					reloadView.hideTips();
					ToastUtil.showToast("数据请求失败，请重试");
				}
			} else {
				userInfo = new MarkBorrowerUserInfo();
				borrowerLayout.setVisibility(View.VISIBLE);
				dismissProgress();
				reloadView.hideTips();
				ToastUtil.showToast("数据请求失败，请重试");
				bindUserInfo();
			}
			return true;
		}
	});
	
	/**
	 * A slot's top-left corner in pixels, used directly as the x and y of an
	 * AbsoluteLayout.LayoutParams.
	 */
	public class ItemPosition{
		private float x = 0.0f;
		private float y = 0.0f;	
		public ItemPosition(float x, float y) {
	    super();
	    this.x = x;
	    this.y = y;
		}
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mark_borrow);
		// The metrics must be filled before initTopViews and initScoreView, because both size
		// their views from widthPixels.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		borrowerLayout=(LinearLayout)findViewById(R.id.loan_info_borrower_linear);
		titleText = (TextView) findViewById(R.id.loan_info_per_tc_niwoo);
		LinearLayout more = (LinearLayout)findViewById(R.id.loan_info_more_click);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent intent=new Intent(context,MarkBoPerInfoActivity.class);
                intent.putExtra("bid_project_type", 1);
                intent.putExtra("bid_project_id", projectId);
                startActivity(intent);
				trackClick(R.string.pd_click_lpi_more);
			}
		});
		// The layout has to exist before loadData runs, since a response binds data into these
		// views and slots.
		initTopViews(displayMetrics);
		initScoreView(displayMetrics);
		loadData();
	}
	private void initTopViews(DisplayMetrics dm){
		tcLayout=(AbsoluteLayout)findViewById(R.id.loan_info_tc_linear);
		headImage=(CircleImageView) findViewById(R.id.loan_info_circle);
		borrowerNameText =(TextView)findViewById(R.id.loan_info_tc_chenhu);
		int w_screen = dm.widthPixels;
        float dd=0.0f;
        dd=(float)w_screen;
        			
		// Makes the header square, one screen width on each side, so the slot fractions in
		// initCreditViews scale the same way on both axes.
		LinearLayout.LayoutParams t_p = new LinearLayout.LayoutParams(w_screen, w_screen);
		tcLayout.setLayoutParams(t_p);
		float h_v = 30.0f * getResources().getDisplayMetrics().density;
		// Centres a 60dp avatar in the square. For example, at 1080 px wide and density 3, h_v is
		// 90, so the avatar is 180×180 at (450, 450), with its centre at 540.
		AbsoluteLayout.LayoutParams i_p = new AbsoluteLayout.LayoutParams(
						(int) (h_v * 2), (int) (h_v * 2),
						(int) (dd / 2.0f - h_v),
						(int) (dd / 2.0f - h_v));
		headImage.setLayoutParams(i_p);
		
		// A 90dp × 30dp name label, centred horizontally just under the avatar. With the same
		// numbers it is 270×90 at (405, 630), and 630 is the avatar's bottom edge.
		AbsoluteLayout.LayoutParams x_p = new AbsoluteLayout.LayoutParams(
						(int) (h_v * 3), (int) (h_v),
						(int) (dd / 2.0f - h_v * 1.5),
						(int) (h_v + dd / 2.0f));
		borrowerNameText.setLayoutParams(x_p);
		borrowerNameText.setGravity(Gravity.CENTER);
		initCreditViews(dd);
	}	
	private void initCreditViews(float w_s){
        creditLayout=(LinearLayout) findViewById(R.id.loan_info_credit);
		socialLayout = (LinearLayout) findViewById(R.id.loan_info_social);
		carText = (TextView) findViewById(R.id.loan_info_car);
		houseText = (TextView) findViewById(R.id.loan_info_house);
		creditCardLayout = (LinearLayout) findViewById(R.id.loan_info_credit_card);
		numberLayout = (LinearLayout) findViewById(R.id.loan_info_number);
		overdueText = (TextView) findViewById(R.id.loan_info_overdue);
		
		// Each slot is a fraction of the header width. At 1080 px this first slot is (270, 90) and
		// the last is (792, ~386).
		arrayList.add(new ItemPosition(w_s / 4.0f, w_s / 12.0f));
		arrayList.add(new ItemPosition(w_s / 1.8f, w_s / 12.0f));
		arrayList.add(new ItemPosition(w_s / 9.5f, w_s / 2.8f));
		arrayList.add(new ItemPosition(w_s / 6.8f, w_s / 3.0f * 1.8f));
		arrayList.add(new ItemPosition(w_s / 2.4f, w_s / 4.0f * 2.9f));
		arrayList.add(new ItemPosition(w_s / 4.0f * 2.6f, w_s / 3.0f * 1.9f));
		arrayList.add(new ItemPosition(w_s / 3.0f * 2.2f, w_s / 2.8f));
	}
	private void loadData(){
		initReloadView();
		// getStringExtra returns null when the extra is absent, and that null is passed on
		// unchanged to the request and the title.
		projectId = getIntent().getStringExtra(PROJECT_ID_KEY);
		borrowerController = new PictureUploader(mediatorName);
		// The reply comes back through onHandBack. Each reload calls loadData again and creates a
		// new PictureUploader.
		borrowerController.requestBorrowerInfo(projectId);
	}
	private void bindUserInfo() {
		// Binding order matters: layoutFloatingItems calls bindTextInfo first, then the lower
		// sections are bound.
		if(userInfo != null){
			layoutFloatingItems();
			bindLoanProgress();
			bindBeizer();
			bindScore();	
		}
	}
	/**
	 * Assigns slots by drawing without replacement. Each draw's bound is one less than the list
	 * size, so the last element is never picked. sp7 is therefore always the seventh slot added.
	 * Draws are taken from a copy, so the stored list keeps all seven slots for later calls.
	 * Running bob animations are cancelled before items are placed again.
	 */
	private void layoutFloatingItems(){
		
		bindTextInfo();
		cancelBobAnimators();
		try{
		// Slot drawing and placement run inside this try. An exception, for example from calling
		// length() on a null field, is printed, and the items not yet handled keep their previous
		// layout and visibility.
		Random r = new Random();
		ArrayList<ItemPosition> arrayList = new ArrayList<ItemPosition>(this.arrayList);
		// 随机打乱各浮动item的位置
		int ra1 = r.nextInt(6);
		ItemPosition sp1 = arrayList.get(ra1);
		arrayList.remove(ra1);
		int ra2 = r.nextInt(5);
		ItemPosition sp2 = arrayList.get(ra2);
		arrayList.remove(ra2);
		int ra3 = r.nextInt(4);
		ItemPosition sp3 = arrayList.get(ra3);
		arrayList.remove(ra3);
		int ra4 = r.nextInt(3);
		ItemPosition sp4 = arrayList.get(ra4);
		arrayList.remove(ra4);
		int ra5 = r.nextInt(2);
		ItemPosition sp5 = arrayList.get(ra5);
		arrayList.remove(ra5);
		int ra6 = r.nextInt(1);
		ItemPosition sp6 = arrayList.get(ra6);
		arrayList.remove(ra6);
		ItemPosition sp7 = arrayList.get(0);
		// An item with an empty or "0"-style flag is made INVISIBLE rather than GONE, so its slot
		// simply stays empty.
		if (userInfo.ScoreLevel.length() > 0) {
			placeItem(0.2f, sp1, creditLayout);
		} else {
			creditLayout.setVisibility(View.INVISIBLE);
		}
		if (userInfo.IsHasCar.equals("1")) {
			placeItem(0.15f, sp2, carText);
		} else {
			carText.setVisibility(View.INVISIBLE);
		}
		if (userInfo.IsHasHouse.equals("1")) {
			placeItem(0.15f, sp3, houseText);
		} else {
			houseText.setVisibility(View.INVISIBLE);
		}
		// The overdue label is always placed, whatever the Overdue value, because its text covers
		// both cases.
		placeItem(0.15f, sp4, overdueText);
		if (userInfo.SesameMarkLv.length() > 0) {
			placeItem(0.21f, sp5, creditCardLayout);
		} else {
			creditCardLayout.setVisibility(View.INVISIBLE);
		}
		if (userInfo.PhoneOnlineTime.length() > 0) {
			placeItem(0.2f, sp6, numberLayout);
		} else {
			numberLayout.setVisibility(View.INVISIBLE);
		}
		if (userInfo.SocialSecurityConsMonth.length() > 0) {
			placeItem(0.2f, sp7, socialLayout);
		} else {
			socialLayout.setVisibility(View.INVISIBLE);
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 按屏幕宽度比例设置item大小和位置，并开始浮动动画
	 */
	private void placeItem(float d_p, ItemPosition pp, View ad) {
		
		Random ra = new Random();
		// The item is a square whose side is a fraction of the screen width. For example, 1080 ×
		// 0.2 gives 216 px, and 1080 × 0.15 gives 162 px.
		int p_w = (int) ((float) displayMetrics.widthPixels * d_p);
		AbsoluteLayout.LayoutParams xy_p = new AbsoluteLayout.LayoutParams(p_w,
				p_w, (int) pp.x, (int) pp.y);
		ad.setLayoutParams(xy_p);
		ad.setVisibility(View.VISIBLE);
		// nextInt(60) gives 0..59, and % 51 folds 51..59 down to 0..8, so the offset is 10..60.
		// For example, 55 gives 4 and so 14. Offsets from 10 to 18 come up twice as often as the
		// others.
		float diffY =  ra.nextInt(60) % 51 + 10;
		animateBob(ad, diffY);
	}
	/**
     * 绑定借款人信息
     */

    private void bindTextInfo(){
        titleText.setText("大数据用户画像（" + projectId + "）");
    	borrowerNameText.setText(userInfo.BorrowerUserName);
    	String borrowerAvaterStr = userInfo.BorowerHeadImage;
    	FinalBitmap fb = FinalBitmap.create(context);
    	BitmapDisplayConfig config = fb.loadDefautConfig();
		config.setLoadingBitmapRes(R.drawable.avater);
		config.setLoadfailBitmapRes(R.drawable.avater);
		fb.displayThumbnail(headImage, StringUtil.getThumbPicturUrls(borrowerAvaterStr), config);
		
    	TextView loan_info_text_score = (TextView) findViewById(R.id.loan_info_text_score);
		TextView loan_info_text_social = (TextView) findViewById(R.id.loan_info_text_social);
		TextView loan_info_text_credit_card = (TextView) findViewById(R.id.loan_info_text_credit_card);
		TextView loan_info_text_number = (TextView) findViewById(R.id.loan_info_text_number);
		
		loan_info_text_score.setText(userInfo.ScoreLevel);
		loan_info_text_social.setText("连缴" + userInfo.SocialSecurityConsMonth + "月");
		loan_info_text_credit_card.setText(userInfo.SesameMarkLv);
		loan_info_text_number.setText(userInfo.PhoneOnlineTime + "月+");
		
		if (userInfo.Overdue.equals("1")) {
			overdueText.setText("有逾期\n记录");
		} else {
			overdueText.setText("无逾期\n记录");
		}
    }
    
    /**
     * Moves the view down by offset and back over 2.5s. It repeats until cancelled by
     * cancelBobAnimators.
     */
    private void animateBob(View view, float offset) {
		// Starting and ending at 0 makes each repeat begin where the last one ended, so the loop
		// shows no jump.
		ObjectAnimator upAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, offset, 0);
		upAnimator.setDuration(2500);
		upAnimator.setRepeatCount(ValueAnimator.INFINITE);
		upAnimator.start();
		bobAnimators.add(upAnimator);
	}

    private void cancelBobAnimators() {
		// Cancelling before clearing stops the infinite animators on the reused views. Without it,
		// every re-layout would stack another bob on the same view.
		for (ObjectAnimator animator : bobAnimators) {
			animator.cancel();
		}
		bobAnimators.clear();
	}
    /**
     * 绑定借款情况
     */
    private void bindLoanProgress(){
    	TextView loan_info_Text_settle = (TextView) findViewById(R.id.loan_info_Text_settle);
		TextView loan_info_text_nosettle = (TextView) findViewById(R.id.loan_info_text_nosettle);
		MarkBorrowInfoProgress mLoanProgress = (MarkBorrowInfoProgress) findViewById(R.id.loan_info_progress);
		String str = "#0.00";
		// Amounts are shown with exactly two decimals and at least one integer digit. For example,
		// 1234.5 becomes "1234.50" and 0 becomes "0.00".
		DecimalFormat decimalFormat = new DecimalFormat(str);
		
		loan_info_Text_settle.setText(userInfo.LoanSettledCount + "笔 "+ decimalFormat.format(userInfo.LoanSettledAmt) + "元");
		loan_info_text_nosettle.setText(userInfo.LoanNotSettledCount + "笔 "+ decimalFormat.format(userInfo.LoanNotSettledAmt) + "元");
		mLoanProgress.setLoanData(userInfo.LoanSucceedCount, userInfo.LoanSettledAmt, userInfo.LoanOverdueAmt, userInfo.LoanNormalRepaymentAmt);
    }
    /**
     * 绑定贝塞尔控件
     */
    private void bindBeizer(){
    	MarkBorrowInfoBeizer beizer =(MarkBorrowInfoBeizer)findViewById(R.id.loan_info_beizer);
		// When both counts are empty the empty state is shown. When either one has text, showData
		// receives both strings as they are.
		if (userInfo.M3ApplyNum.length() == 0 && userInfo.M6ApplyNum.length() == 0) {
			beizer.showEmptyData(userInfo.M3ApplyNum, userInfo.M6ApplyNum);
		} else if (userInfo.M3ApplyNum.length() > 0 || userInfo.M6ApplyNum.length() > 0) {
			beizer.showData(userInfo.M3ApplyNum, userInfo.M6ApplyNum);
		} else {
			beizer.showDefault(userInfo.M3ApplyNum, userInfo.M6ApplyNum);
		}
    }
    /**
     * 绑定下部评分控件
     */
    private void bindScore(){
    	TextView loan_info_beat=(TextView)findViewById(R.id.loan_info_beat);
    	loan_info_beat.setText(userInfo.BeatOther);
    	// BeatOther is set as plain text, while the score and assess time are handed to the custom
    	// gauge.
    	scoreView.setScore(userInfo.AssessTime, userInfo.Score);
		
    }
    /**
     * 初始化信用评分控件
     * @param dm 用于计算控件宽高
     */
    private void initScoreView(DisplayMetrics dm) {
		LinearLayout linear_score=(LinearLayout)findViewById(R.id.loan_info_score);
		scoreView = new MarkBorrowInfoScore(this);
		int score_margin = (int)(20.0f* getResources().getDisplayMetrics().density);
		// The gauge is the screen width minus 20dp on each side, and half as tall. At 1080 px and
		// density 3 it is 960×480, with a 36 px stroke and a 90 px radius.
		int score_width = dm.widthPixels - score_margin * 2;
		int score_height = score_width / 2;
		int loan_info_stroke_width =  (int)(12.0f * getResources().getDisplayMetrics().density);
		int loan_info_stroke_big_radius=(int)(30.0f* getResources().getDisplayMetrics().density);
		scoreView.setStroke(loan_info_stroke_width,
				loan_info_stroke_big_radius);
		scoreView.setViewSize(score_width, score_height);
		ViewGroup.LayoutParams scoreLayout_p = new ViewGroup.LayoutParams(score_width, score_height);
		scoreView.setLayoutParams(scoreLayout_p);
		linear_score.addView(scoreView);
		linear_score.setGravity(Gravity.CENTER);
		scoreView.setBackgroundResource(R.drawable.loan_info_score);
	}
    
	private void initReloadView() {
		reloadView=(ReloadTipsView)findViewById(R.id.reloadview);
    	reloadView.showLoading();
    	// Without a network the no-network tip and a toast are shown, but loadData still issues
    	// the request after this method returns.
    	if (Tools.isNetWorkAvailable()) {
			reloadView.setVisibility(View.VISIBLE);
			reloadView.showLoading();
		} else {
			dismissProgress();
			reloadView.setVisibility(View.VISIBLE);
			reloadView.showNoNetwork();
			ToastUtil.showToast(R.string.common_network_is_not_avaliable);
		}
    	// The reload tip re-runs the whole of loadData, which re-registers this listener and sends
    	// the request again.
    	reloadView.setOnReloadDataListener(new ReloadTipsView.OnReloadDataListener() {
			
			@Override
			public void onReloadData() {
				loadData();
			}
		});
	}
    
    @Override
	public void onHandBack(Object bean, int requestCode) {
    	switch (requestCode) {
		case 2000:
			ResultInfo result = null;
			if (bean == null) {
				result = null;
			} else {
				result = (ResultInfo) bean;
			}
			// Only a ResultInfo whose data is a MarkBorrowerUserInfo counts as success. A null
			// bean, null data or any other data type falls through to the failure branch.
			if (result != null && result.getData()!=null && result.getData() instanceof MarkBorrowerUserInfo){
				userInfo = (MarkBorrowerUserInfo) result.getData();	
				borrowerLayout.setVisibility(View.VISIBLE);
				dismissProgress();
				reloadView.hideTips();
				bindUserInfo();
			}else{
				// The failure branch stores empty info and shows a toast but does not bind it, so
				// the views keep whatever they showed before.
				userInfo = new MarkBorrowerUserInfo();
				borrowerLayout.setVisibility(View.VISIBLE);
				dismissProgress();
				reloadView.hideTips();
				ToastUtil.showToast("数据请求失败，请重试");
			}
			break;
		default:
			break;
		}
		
	}
    @Override
    protected void onDestroy() {
        // The animators repeat forever, so they are cancelled here before the activity goes away.
        cancelBobAnimators();
        super.onDestroy();
    }
    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_loan_personal_info);
    }
    private void trackClick(int res) {
        // Sends a click event with the fast-loan category, the given label and this page's name.
        // The action field is empty and the value is 0.
        OnLineApplication.getPointingControl().trackEvent(
                OnLineApplication.getContext().getString(R.string.pd_category_fast_loan),
                "", OnLineApplication.getContext().getString(res),
                OnLineApplication.getContext().getString(R.string.pd_page_loan_personal_info), 0);
    }
}
