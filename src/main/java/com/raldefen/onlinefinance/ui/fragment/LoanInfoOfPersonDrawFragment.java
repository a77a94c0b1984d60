/*
 * Shows a borrower's profile screen: it reads the project id, borrower id and project type from
 * its arguments, sizes a square header and a score gauge to the screen width, requests portrait
 * data, and fills the views when the reply comes back. onCreateView sets up layout and candidate
 * positions first, then loadData calls postUserPortrait, and onHandBack with flag 19005 stores the
 * bean and runs fillViews. randomPositions is filled by createPositions during view creation and
 * drawn from by layoutRandomItems. Each floating item placed gets an endless ObjectAnimator, and
 * onDestroyView cancels every one of them.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.invest.PersonDrawBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.ProjectRequest;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.MarkBorrowInfoProgress;
import com.raldefen.onlinefinance.view.MarkBorrowInfoScore;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.Random;

/**
 * 借款人大数据用户画像
 */
public class LoanInfoOfPersonDrawFragment extends BelvoRiaBaseFragment implements ReloadTipsView.OnReloadDataListener {
	
	/** 标的id */
	private long mProjectId;
	private String borrowUserId;
	private LinearLayout borrowerLayout = null;
	private AbsoluteLayout tcLayout = null;
	private LinearLayout creditLayout = null;
	private LinearLayout phoneLayout = null;
	private LinearLayout socialLayout = null;
	@SuppressWarnings("unused")
	private TextView carText = null;
	private CircleImageView circleImage = null;
	@SuppressWarnings("unused")
	private TextView houseText = null;
	private LinearLayout creditCardLayout = null;
	private LinearLayout numberLayout = null;
	private TextView overdueText = null;
	/**
	 * Candidate top-left offsets for the floating info items, appended by createPositions and
	 * removed one by one as layoutRandomItems draws from them.
	 */
	private ArrayList<Point2> randomPositions = new ArrayList<Point2>();
	/**
	 * Every animator started by shakeView, kept so onDestroyView can cancel the infinite repeats.
	 */
	private ArrayList<ObjectAnimator> shakeAnimators = new ArrayList<ObjectAnimator>();
	private TextView tcChenhuText = null;
	
	private ReloadTipsView reloadView = null;
	private ProjectRequest presenter;
	
	private PersonDrawBean personDrawData = null;
	private View rootView;
	private View layoutNwf;
	private View lineNwf;
	
	private MarkBorrowInfoScore scoreView = null;
	
	/**
	 * Filled from the default display in onCreateView; its widthPixels sizes the header square,
	 * the score gauge and each floated item.
	 */
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	
	private TextView tcNiwooText = null;
	private int projectType;
	
	/**
	 * The bundle keys written here must match the ones init reads back; projectType later decides
	 * whether the score section is shown.
	 */
	public static LoanInfoOfPersonDrawFragment newInstance(long projectId, String borrowUserId, int projectType) {
		
		LoanInfoOfPersonDrawFragment fragment = new LoanInfoOfPersonDrawFragment();
		Bundle args = new Bundle();
		args.putLong("projectId", projectId);
		args.putString("borrowUserId", borrowUserId);
		args.putInt("projectType", projectType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_loan_info_of_personal_draw, container, false);
		// Responses to this presenter's portrait request are handled in onHandBack and onException
		// under flag 19005.
		presenter = new ProjectRequest(mediatorName);
		
		// Metrics must be read before layoutHeader and initScoreView, which size views from
		// widthPixels. init must run before loadData because the request uses mProjectId and
		// borrowUserId. initView must run before it because loadData touches borrowerLayout and
		// reloadView.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		init();
		initView(rootView);
		layoutHeader(displayMetrics);
		initScoreView(displayMetrics);
		loadData();
		
		return rootView;
	}

	private void initView(View rootView) {
		reloadView = (ReloadTipsView) rootView.findViewById(R.id.reloadview);
		reloadView.setOnReloadDataListener(this);
		borrowerLayout = (LinearLayout) rootView.findViewById(R.id.loan_info_borrower_linear);
		tcNiwooText = (TextView) rootView.findViewById(R.id.loan_info_per_tc_niwoo);
		layoutNwf = rootView.findViewById(R.id.layout_nwf);
		lineNwf = rootView.findViewById(R.id.line_nwf);
	}
	
	private void init() {
		Bundle args = getArguments();
		// With no arguments the fields keep their defaults: project id 0, borrower id null and
		// type 0.
		if (args != null) {
			mProjectId = args.getLong("projectId");
			borrowUserId = args.getString("borrowUserId");
			projectType = args.getInt("projectType", 0);
		}
	}

	@Override
	public void loadData() {
		// Both branches hide the content layout. Online it shows the loading view until onHandBack
		// or onException swaps it; offline it shows the reload view, whose callback comes back
		// here through onReload.
		if (Tools.isNetWorkAvailable()) {
			borrowerLayout.setVisibility(View.GONE);
			reloadView.showLoadingView();
			// 获取用户画像数据
			this.presenter.postUserPortrait(mProjectId, borrowUserId);
		} else {
			borrowerLayout.setVisibility(View.GONE);
			reloadView.showReloadView();
			ToastUtil.showToast(R.string.common_network_is_not_avaliable);
		}
		
	}

	@Override
	public void onHandBack(Object data, int flag) {
		dismissProgress();
		// Only flag 19005 is handled; other flags just dismiss the progress indicator.
		switch (flag) {
		case 19005: 
			ResponseInfo res = data == null ? null : (ResponseInfo) data;
			// The reply counts as valid only when it carries a PersonDrawBean; a null reply, null
			// payload or other payload type shows the reload view instead of content.
			if(res == null || res.getData() == null || !(res.getData() instanceof PersonDrawBean)){
				borrowerLayout.setVisibility(View.GONE);
				reloadView.showReloadView();
				ToastUtil.showToast("数据请求失败，请重试");
			}else{
				borrowerLayout.setVisibility(View.VISIBLE);
				reloadView.hideTipsView();
				PersonDrawBean bean = (PersonDrawBean) res.getData();
				personDrawData = bean;
				fillViews();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(int flag, int errorLevel, String errorCode,
			String detailMessage) {
		dismissProgress();
		// Only a failed portrait request switches to the reload view, but a toast appears for any
		// flag, with a fixed message when errorCode is null.
		if(flag == 19005){
			borrowerLayout.setVisibility(View.GONE);
			reloadView.showReloadView();
		}
		ToastUtil.showToast(errorCode == null ? "请求失败" : errorCode.toString());
	}

	/**
	 * 填充页面数据每个VIEW
	 */
	private void fillViews(){
		if(personDrawData == null){
			return ;
		}
		// layoutRandomItems also calls fillProfile, so the header text, avatar and item labels are
		// set before the items are positioned.
		layoutRandomItems();
		fillLoanRecord();
		fillApplyNum();
		updateScoreSection();
	}

	@Override
	public void onReload() {
		loadData();
	}
	
	/**
	 * 布局各view头像和屏幕宽度视图
	 * @param metrics 屏幕尺寸
	 */
	private void layoutHeader(DisplayMetrics metrics){
	  	tcLayout = (AbsoluteLayout) rootView.findViewById(R.id.loan_info_tc_linear);
	  	circleImage = (CircleImageView) rootView.findViewById(R.id.loan_info_circle);
	  	tcChenhuText = (TextView) rootView.findViewById(R.id.loan_info_tc_chenhu);
	  	
	  	// Example with widthPixels 1080 and density 3: the base is 90, so the circle is 180x180 at
	  	// (450, 450), centred on 540. The name label is 270x90 at (405, 630), which puts it
	  	// directly under the circle.
	  	int mLayoutWidth = metrics.widthPixels;
	  	float halfLayoutWidth = mLayoutWidth / 2.0f;
	  	
	    // The header is a square whose side is the full screen width, so the absolute offsets
	    // below are fractions of one value.
	    LinearLayout.LayoutParams lP1 = new LinearLayout.LayoutParams(mLayoutWidth, mLayoutWidth);
	    tcLayout.setLayoutParams(lP1);
	    
	    //定位在绝对位置原PCL里面的图片和文字
	    Resources resources = getResources();
	    float density = resources.getDisplayMetrics().density;
	    float circleAndWordsBaseWidth = 30 * density;
	    final int circleViewWidth = (int) (circleAndWordsBaseWidth * 2);
	    final int chenhuWeight = (int) (circleAndWordsBaseWidth * 3);
	    final int chenhuHigh = (int) (circleAndWordsBaseWidth);
	    
	   AbsoluteLayout.LayoutParams lP2 = new AbsoluteLayout.LayoutParams(
				circleViewWidth,
				circleViewWidth,
				(int) (halfLayoutWidth - circleAndWordsBaseWidth),
				(int) (halfLayoutWidth - circleAndWordsBaseWidth));
	   circleImage.setLayoutParams(lP2);
	   
	   AbsoluteLayout.LayoutParams lP3 = new AbsoluteLayout.LayoutParams(
				chenhuWeight,
				chenhuHigh,
				(int) (halfLayoutWidth - 1.5 * circleAndWordsBaseWidth),
				(int) (circleAndWordsBaseWidth + halfLayoutWidth));
	   tcChenhuText.setLayoutParams(lP3);
	   tcChenhuText.setGravity(Gravity.CENTER);
	   
	   // Appends seven points to randomPositions, once for each view creation.
	   createPositions(mLayoutWidth);

	}
	
	/**
	 * 填充放款记录
	 */
	private void fillLoanRecord(){
		  	//正常结清
		  TextView settleText = (TextView) rootView.findViewById(R.id.loan_info_Text_settle);
		  //没正常还款
		  TextView noSettleText = (TextView) rootView.findViewById(R.id.loan_info_text_nosettle);
		  //正常还款
		  TextView normalPayText = (TextView) rootView.findViewById(R.id.loan_info_text_normal_pay);
		  //进度条布局
		  MarkBorrowInfoProgress progress = (MarkBorrowInfoProgress) rootView.findViewById(R.id.loan_info_progress);
	    
	    // Both the portrait block and the loan record block must be present, although only the
	    // loan record values are shown here.
	    if(!(personDrawData == null || personDrawData.borrowUserPortraitData == null || personDrawData.belvoriaLoanRecordData == null)){
	    	PersonDrawBean.BelvoriaLoanRecordDataBean rb = personDrawData.belvoriaLoanRecordData;
	        settleText.setText(FormatUtil.formatNumSplit2V2(rb.settlementAmount) + "元");
	        noSettleText.setText(FormatUtil.formatNumSplit2V2(rb.inOverdueAmount) + "元");
	        normalPayText.setText(FormatUtil.formatNumSplit2V2(rb.inRepaymentAmount) + "元");
	        // The progress view gets the successful project count and the three amounts shown as
	        // text above.
	        progress.setData(rb.successProjectNum, rb.settlementAmount, rb.inOverdueAmount, rb.inRepaymentAmount);
	    }
	    
	}
	
	/**
	 * 填充申贷记录
	 */
	private void fillApplyNum(){
	   if(personDrawData != null && personDrawData.borrowUserPortraitData != null){
		   PersonDrawBean.BorrowUserPortraitDataBean b = personDrawData.borrowUserPortraitData;
		   TextView otherText = (TextView) rootView.findViewById(R.id.loan_info_other_record);
		   // The six-month application count is shown as the server sent it, with no formatting.
		   otherText.setText(b.m6ApplyNum);
	   }
	}
	
	/**
	 * 更新nwf分数部分
	 */
	private void updateScoreSection(){	
	    // Types 11 and 12 hide the score block and its divider. Any other type shows them, even if
	    // the portrait data is missing and the text stays unset.
	    if(isExcludedType(projectType)) {
	    	layoutNwf.setVisibility(View.GONE);
	    	lineNwf.setVisibility(View.GONE);
	    	return ;
	    }
		layoutNwf.setVisibility(View.VISIBLE);
    	lineNwf.setVisibility(View.VISIBLE);
	    
		if(personDrawData != null && personDrawData.borrowUserPortraitData != null){
		   PersonDrawBean.BorrowUserPortraitDataBean b = personDrawData.borrowUserPortraitData;
		   TextView beatView = (TextView) rootView.findViewById(R.id.loan_info_beat);
		   beatView.setText(b.beatOther);
		   // scoreView is created in initScoreView during onCreateView, so it exists before any
		   // reply arrives.
		   scoreView.setEvaluation(b.assessTime, b.score);
		}
	}

	/**
	 * 检查是否属于某个项目类型
	 * @param typeId 需要检查的类型
	 * @return 是需要排除的类型，返回true,
	 * 否则返回false
	 */
	private boolean isExcludedType(int typeId) {
		return typeId == 11 || typeId == 12;
	}
	
	/**
	 * 创建随机位置
	 * @param width 布局宽度
	 */
	private void createPositions(float width){
	  	 phoneLayout = (LinearLayout) rootView.findViewById(R.id.loan_info_phone);
	  	 creditLayout = (LinearLayout) rootView.findViewById(R.id.loan_info_credit);
	  	 socialLayout = (LinearLayout) rootView.findViewById(R.id.loan_info_social);
	  	 carText = (TextView) rootView.findViewById(R.id.loan_info_car);
	  	 houseText =  (TextView) rootView.findViewById(R.id.loan_info_house);
	  	 creditCardLayout = (LinearLayout) rootView.findViewById(R.id.loan_info_credit_card);
	  	 numberLayout = (LinearLayout) rootView.findViewById(R.id.loan_info_number);
	  	 overdueText =  (TextView) rootView.findViewById(R.id.loan_info_overdue);
		
	    // Each point is a fraction of the header width. With width 1080, the first two are (270,
	    // 90) and (600, 90), both along the top band.
	    randomPositions.add(new Point2( width / 4, width / 12) );
	    randomPositions.add(new Point2( width / 1.8f, width / 12) );
	    randomPositions.add(new Point2( width / 9.5f, width / 2.8f) );
	    randomPositions.add(new Point2( width / 6.8f, (width / 3) * 1.8f) );
	    randomPositions.add(new Point2( width / 2.4f, (width / 4) * 2.9f) );
	    randomPositions.add(new Point2( (width / 4) * 2.6f, (width / 3) * 1.9f) );
	    randomPositions.add(new Point2( (width / 3) * 2.2f, width / 2.8f) );
	}
	
	/**
	 * 初始化評分控件
	 */
	private void initScoreView(DisplayMetrics metrics){
		// Example with widthPixels 1080 and density 3: a 60 px margin each side gives a 960x480
		// gauge, with a 36 px stroke and a 90 px radius.
		LinearLayout parent = (LinearLayout) rootView.findViewById(R.id.loan_info_score);
		
		scoreView = new MarkBorrowInfoScore(context);
		
		final int p = (int) (20 * getResources().getDisplayMetrics().density);
		int viewWidth = metrics.widthPixels - p * 2;
		int viewHeight = viewWidth / 2;
		
		int strokeWidth = (int) (12 * getResources().getDisplayMetrics().density);
		int radius = (int) (30 * getResources().getDisplayMetrics().density);
		scoreView.setStroke(strokeWidth, radius);
		
		scoreView.setSize(viewWidth, viewHeight);
		
		ViewGroup.LayoutParams lP1 = new ViewGroup.LayoutParams(viewWidth, viewHeight);
		scoreView.setLayoutParams(lP1);
		
		parent.addView(scoreView);
		parent.setGravity(Gravity.CENTER);
		scoreView.setBackgroundResource(R.drawable.loan_info_score);
	}
	
	/**
	 * 从预设位置中随机取位置摆放各信息项
	 */
	private void  layoutRandomItems(){
		if(personDrawData == null || personDrawData.borrowUserPortraitData == null){
			return ;
		}
		PersonDrawBean.BorrowUserPortraitDataBean b = personDrawData.borrowUserPortraitData;
		fillProfile();
		try {
			Random r = new Random();
			
			// The bounds shrink 6, 5, 4, 3, 2, 1 as each chosen point is removed, so every draw
			// gets a distinct point. This expects the seven entries from createPositions: the
			// first draw cannot pick the seventh entry, and the single point left after six
			// removals goes to the social item.
			int index = r.nextInt(6);
			Point2 phonePoint = randomPositions.get(index);
			randomPositions.remove(index);
			
			index = r.nextInt(5);
			Point2 secondPoint = randomPositions.get(index);
			randomPositions.remove(index);
			
			index = r.nextInt(4);
			Point2 thirdPoint = randomPositions.get(index);
			randomPositions.remove(index);
			
			index = r.nextInt(3);
			Point2 overduePoint = randomPositions.get(index);
			randomPositions.remove(index);
			
			index = r.nextInt(2);
			Point2 creditCardPoint = randomPositions.get(index);
			randomPositions.remove(index);
			
			index = r.nextInt(1);
			Point2 numberPoint = randomPositions.get(index);
			randomPositions.remove(index);
			
			Point2 socialPoint = randomPositions.get(0);
			
			// The phone item is placed only when validResultStatus is "1". The overdue item is
			// always placed, and the other three need a non-empty string; hidden items use
			// INVISIBLE, so they still take up layout space.
			if("1".equals(b.validResultStatus)){
				placeView(0.2f,phonePoint,phoneLayout);
			}else{
				//隐藏此view
				phoneLayout.setVisibility(View.INVISIBLE);
			}
			
			//逾期信息 
			placeView(0.15f,overduePoint,overdueText);
			
			if(b.maxCreditQuota.length() > 0){
				placeView(0.21f,creditCardPoint,creditCardLayout);
			}else{
				//隐藏此view
				creditCardLayout.setVisibility(View.INVISIBLE);
			}
			
			if(b.phoneOnlineTime.length() > 0){
				placeView(0.2f,numberPoint,numberLayout);
			}else{
				//隐藏此view
				numberLayout.setVisibility(View.INVISIBLE);
			}
			
			if(b.socialSecurityConsMonth.length() > 0){
				placeView(0.2f,socialPoint,socialLayout);
			}else{
				//隐藏此view
				socialLayout.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			// An exception from the draws or the string checks is only logged; items not placed by
			// then keep their previous layout and visibility.
			e.printStackTrace();
		}
	}
	
	/**
	 * 填充用户画像图的头像信息
	 */
	private void fillProfile(){
		if(personDrawData == null || personDrawData.borrowUserPortraitData == null){
			return ;
		}
		PersonDrawBean.BorrowUserPortraitDataBean b = personDrawData.borrowUserPortraitData;
		tcNiwooText.setText("大数据用户画像");
		tcChenhuText.setText(personDrawData.nickName);
		String url = personDrawData.headImage;
		
		// The same avatar drawable is shown while the thumbnail loads and if loading fails.
		FinalBitmap fb = FinalBitmap.create(context);
		// 显示配置
		BitmapDisplayConfig config = fb.loadDefautConfig();
		config.setLoadingBitmapRes(R.drawable.avater);
		config.setLoadfailBitmapRes(R.drawable.avater);
        // 显示缩略图
        fb.displayThumbnail(
        		circleImage,
                StringUtil.getThumbPicturUrls(url),
                config);
        
        //分数
        TextView scoreText = (TextView) rootView.findViewById(R.id.loan_info_text_score);
		//社保  
		TextView socialText = (TextView) rootView.findViewById(R.id.loan_info_text_social);
		//信用卡
		TextView creditCardText = (TextView) rootView.findViewById(R.id.loan_info_text_credit_card);
		//手机在网时长 
		TextView phoneOnlineText = (TextView) rootView.findViewById(R.id.loan_info_text_number);
				
		scoreText.setText(b.scoreLevel);
		socialText.setText("共缴" + b.socialSecurityConsMonth + "月");
		creditCardText.setText(b.maxCreditQuota);
		phoneOnlineText.setText(b.phoneOnlineTime + "月+");
		
		// A value of "1" keeps the default background with the has-overdue text; any other value
		// switches to the no-overdue drawable and text.
		if(b.overdue.equals("1")){
			overdueText.setText("有逾期\n记录");
		}else{
			overdueText.setBackgroundResource(R.drawable.loan_info_nodue);
			overdueText.setText("无逾期\n记录");
		}
	}
	
	/**
	 * Places a square item whose side is screen width times ratio, e.g. 0.2 of 1080 gives 216 px,
	 * at the point's offsets truncated to int.
	 */
	private void placeView(float ratio, Point2 point, View view){
		Random r = new Random();
		int mWidth = (int) (displayMetrics.widthPixels * ratio);
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				mWidth,
				mWidth,
				(int) point.offsetX,
				(int) point.offsetY);
		view.setLayoutParams(lp);
		view.setVisibility(View.VISIBLE);
		// nextInt(60) gives 0..59 and % 51 folds 51..59 back to 0..8, so the float distance is
		// 10..60 px, with 10..18 twice as likely as the rest.
		shakeView(view,(float)(10 + r.nextInt(60) % 51));
	}
	
	private void shakeView(View v, float range){
		// Moves down by range and back to 0 over 2500 ms, repeating until onDestroyView cancels it.
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", 
				new float[]{ 0f, range, 0f });
		animator.setDuration(2500);
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.start();
		shakeAnimators.add(animator);
	}

	@Override
	public void onDestroyView() {
		// Cancelling before super stops the infinite animations from running on views that are
		// being torn down; clearing the list drops the references.
		for (ObjectAnimator animator : shakeAnimators) {
			animator.cancel();
		}
		shakeAnimators.clear();
		super.onDestroyView();
	}
	
	
	/**
	 * Holds a float x and y offset inside the header square; it is an inner class, and the outer
	 * class reads its private fields directly.
	 */
	public class Point2{

		private float offsetX = 0;
		private float offsetY = 0;

		public Point2(float offsetX, float offsetY) {
			super();
			this.offsetX = offsetX;
			this.offsetY = offsetY;
		}

		
	}
}
