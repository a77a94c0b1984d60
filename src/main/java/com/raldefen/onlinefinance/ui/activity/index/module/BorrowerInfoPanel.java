/*
 * A LinearLayout that shows a borrower's profile for a loan project, filled from a ProjectMdl by
 * bindProject. bindProject binds the header first, then the credit file, personal details, company
 * or college details, and finally social security. Most sections sit in ViewStubs, and identity 3
 * picks the first variant of each while any other identity picks the student variant. The TextView
 * fields are looked up only after their stub is inflated, so each binder must run after its stub
 * inflates. A stub can only inflate once, so bindProject works only once per panel instance.
 */
package com.raldefen.onlinefinance.ui.activity.index.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.ProjectBorrowerInfoMdl;
import com.raldefen.onlinefinance.bean.ProjectMdl;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

public class BorrowerInfoPanel extends LinearLayout {

	private TextView nameView;
	private TextView timeStampView;
	private TextView locationView;
	/**
	 * These public section views stay null until bindProject inflates the matching stub. Company
	 * fields stay null for students or when every company field is empty, and college fields stay
	 * null for identity 3.
	 */
	public TextView companyView;
	public TextView departmentView;
	public TextView companyAddressView;
	public TextView occupationView;
	public TextView occupationLevelView;
	public TextView companyTelView;
	public TextView workYearView;
	public TextView incomeView;
	public TextView academicView;
	public TextView collegeView;
	public TextView studyTypeView;
	public TextView collegeAddressView;
	public TextView schoolYearView;
	public TextView schoolView;
	public TextView majorityView;
	public TextView classView;
	public TextView creditScoreView;
	public TextView creditLevelView;
	public TextView creditAmountView;
	public TextView fastAmountView;
	public TextView totalLoanView;
	public TextView loanSuccessView;
	public TextView totalClearView;
	public TextView overdueCountView;
	private TextView realNameView;
	private TextView sexView;
	private TextView ageView;
	private TextView nativeView;
	private TextView mobileView;
	private TextView educationView;
	private TextView originAddressView;
	private TextView marriageView;
	private TextView childView;
	private TextView houseView;
	private TextView carView;
	private TextView liveAreaView;
	private TextView qqView;
	private TextView deadLineView;
	private TextView belvoriaScoreView;
	/**
	 * Two avatar and name sets exist because the layout has two header variants, and
	 * bindProjectHeader fills both whichever one is visible.
	 */
	private CircleImageView secondAvatar;
	private CircleImageView avatar;
	private TextView inNameView;
	private TextView inLocationView;
	/**
	 * These two header containers are found in the constructor and swapped by setBorrowHead, so
	 * only one header is visible at a time.
	 */
	private View commonHeaderView;
	private View borrowerAvatarView;
	private ViewStub companyStub;
	private ViewStub collegeStub;
	private ViewStub personalStub;
	private ViewStub personalStudentStub;
	private ViewStub socialStub;
	private ViewStub fileStub;
	private ViewStub fileStudentStub;
	
	/**
	 * The loader and its display config are built once in the constructor and shared by both
	 * avatar loads.
	 */
	private FinalBitmap imageLoader;
	private BitmapDisplayConfig displayConfig;
	
	/**
	 * The visible header is chosen only by the caller's flag and is not tied to BorrowerIdentity.
	 * For example, true shows the avatar header and hides the common header.
	 */
	public void setBorrowHead(boolean isStudent) {
		if (isStudent) {
			borrowerAvatarView.setVisibility(View.VISIBLE);
			commonHeaderView.setVisibility(View.GONE);
		} else {
			borrowerAvatarView.setVisibility(View.GONE);
			commonHeaderView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inflates the base layout into this panel and keeps references to its header containers and
	 * section stubs. Views inside the stubs can't be found yet, so they are looked up later in the
	 * bind methods.
	 */
	public BorrowerInfoPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(context, R.layout.view_borrower_info, this);
		commonHeaderView=findViewById(R.id.in_borrower_common_header);
		borrowerAvatarView=findViewById(R.id.in_borrower_info_avatar1);
		companyStub = (ViewStub) findViewById(R.id.view_stub_company);
		collegeStub = (ViewStub) findViewById(R.id.view_stub_collage);
		personalStub = (ViewStub) findViewById(R.id.view_stub_personal);
		personalStudentStub = (ViewStub) findViewById(R.id.view_stub_personal_student);
		socialStub = (ViewStub) findViewById(R.id.view_stub_Social);
		fileStub = (ViewStub) findViewById(R.id.view_stub_file);
		fileStudentStub = (ViewStub) findViewById(R.id.view_stub_file_student);

		// The same avatar drawable is used while loading and on failure, and avatars are drawn
		// with 6px corners.
		imageLoader = FinalBitmap.create(context);
		displayConfig = imageLoader.loadDefautConfig();
		displayConfig.setCornerPx(6);
		displayConfig.setLoadfailBitmapRes(R.drawable.avater);
		displayConfig.setLoadingBitmapRes(R.drawable.avater);

	}

	/**
	 * Delegates with defStyle 0, so all setup happens in the three-argument constructor.
	 */
	public BorrowerInfoPanel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BorrowerInfoPanel(Context context) {
		this(context, null);
	}

	/**
	 * Looks up both header variants. bindProjectHeader calls this right before writing to these
	 * views.
	 */
	private void initHeaderViews() {
		avatar=(CircleImageView) findViewById(R.id.ivAvater);
		nameView = (TextView) findViewById(R.id.tvName);
		timeStampView = (TextView) findViewById(R.id.tvTimeStamp);
		locationView = (TextView) findViewById(R.id.tvLocation);
		deadLineView = (TextView) findViewById(R.id.tvDeadLine);
		belvoriaScoreView = (TextView) findViewById(R.id.tv_niwoo_score);
		secondAvatar=(CircleImageView) findViewById(R.id.in_ivAvater);
		inNameView = (TextView) findViewById(R.id.in_tvName);
		inLocationView = (TextView) findViewById(R.id.in_tvLocation);
	}
	
	/**
	 * Identity 3 inflates the full credit file and finds its credit amount, score and level views.
	 * Any other value, for example 2, inflates the student file and leaves those three fields
	 * null. That is why bindLoanAmounts null-checks them.
	 */
	private void bindFileInfo(ProjectBorrowerInfoMdl borrowerInfo) {
		// 实际学生和普通借款人
		if(borrowerInfo.BorrowerIdentity == 3){
			fileStub.inflate();
			creditAmountView = (TextView) findViewById(R.id.tvCreditAmount);
			creditScoreView = (TextView) findViewById(R.id.tv_niwoo_credit_score);
			creditLevelView = (TextView) findViewById(R.id.tv_niwoo_credit_level);
			
		} else {//学生
			fileStudentStub.inflate();
			
		}
		//学生和普通借款人相同
		fastAmountView = (TextView) findViewById(R.id.tvFastAmount);
		totalLoanView = (TextView) findViewById(R.id.tvTotalLoan);
		loanSuccessView = (TextView) findViewById(R.id.tvLoanSuccess);
		totalClearView = (TextView) findViewById(R.id.tvTotalClear);
		overdueCountView = (TextView) findViewById(R.id.tvOverdueCount);
	}
	
	/**
	 * Works like bindFileInfo. Only identity 3 gets the education, marriage, child, house and car
	 * views, so those stay null for students and bindBasicInfo writes them only for identity 3.
	 */
	private void bindPersonalInfo(ProjectBorrowerInfoMdl borrowerInfo) {
		//实际学生和普通借款人
		if(borrowerInfo.BorrowerIdentity == 3){//普通借款人
			personalStub.inflate();
			educationView = (TextView) findViewById(R.id.tv_education);
			marriageView = (TextView) findViewById(R.id.tv_marriage);
			childView = (TextView) findViewById(R.id.tv_child);
			houseView = (TextView) findViewById(R.id.tv_house);
			carView = (TextView) findViewById(R.id.tv_car);
			
		} else {//学生
			personalStudentStub.inflate();
			
		}
		//普通借款人和学生相同的
		realNameView = (TextView) findViewById(R.id.tv_real_name);
		sexView = (TextView) findViewById(R.id.tv_sex);
		ageView = (TextView) findViewById(R.id.tv_age);
		nativeView = (TextView) findViewById(R.id.tv_native);
		mobileView = (TextView) findViewById(R.id.tv_mobile);
		liveAreaView = (TextView) findViewById(R.id.tvLiveArea);
		originAddressView = (TextView) findViewById(R.id.tv_origin_address);
		
		
	}
	
	/**
	 * The social section is shown only when the social security company is non-empty. Otherwise
	 * the stub stays uninflated and the social fields stay null. socialSecurityInfo itself is
	 * dereferenced without a check.
	 */
	private void bindSocialSecurity(ProjectBorrowerInfoMdl borrowerInfo){

		// 有社保单位时才显示社保信息
		if (!StringUtil.isEmpty(borrowerInfo.socialSecurityInfo.SocialSecurityCompany)) {
			socialStub.inflate();
			socialInformationView = (TextView) findViewById(R.id.tvSocialInformation);
			socialCompanyView = (TextView) findViewById(R.id.tvSocialCompany);
			socialAddressView = (TextView) findViewById(R.id.tvSocialAddress);
			socialStatusView = (TextView) findViewById(R.id.tvSocialStatus);
			socialPeriodsView = (TextView) findViewById(R.id.tvSocialPeriods);
			socialMonthView = (TextView) findViewById(R.id.tvSocialMonth);
			
			socialCompanyView.setText(borrowerInfo.socialSecurityInfo.SocialSecurityCompany);
			socialAddressView.setText(borrowerInfo.socialSecurityInfo.SocialSecurityCity);
			socialStatusView.setText(borrowerInfo.socialSecurityInfo.SocialSecurityState);
			socialPeriodsView.setText(borrowerInfo.socialSecurityInfo.SocialSecurityRadix);
			socialMonthView.setText(borrowerInfo.socialSecurityInfo.SocialSecurityMonths);
			
			// Puts the social security logo on the left and the validated badge on the right, 5dp
			// apart.
			socialInformationView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shebao_logo, 0,
					R.drawable.investigate_isvalidate, 0);
			socialInformationView.setCompoundDrawablePadding(Tools.dip2px(5));
		}
		
	}
	
	/**
	 * These are set only inside bindSocialSecurity and only when a social security company is
	 * present.
	 */
	private TextView  socialInformationView;
	private TextView socialCompanyView;
	private TextView socialAddressView;
	private TextView socialStatusView;
	private TextView socialPeriodsView;
	private TextView socialMonthView;
	
	
	/**
	 * Called only from bindCompanyInfo. It shares qqView with initCollegeViews, and only one of
	 * them runs per bind, so qqView points into whichever section was inflated.
	 */
	private void initCompanyViews() {
		companyStub.inflate();
		companyView = (TextView) findViewById(R.id.tvCompany);
		companyAddressView = (TextView) findViewById(R.id.tvCompanyAddress);
		occupationView = (TextView) findViewById(R.id.tvOccupation);
		occupationLevelView = (TextView) findViewById(R.id.tvOccupationLevel);
		workYearView = (TextView) findViewById(R.id.tvWorkYear);
		incomeView = (TextView) findViewById(R.id.tvIncome);
		departmentView = (TextView) findViewById(R.id.tvDepartment);
		companyTelView = (TextView) findViewById(R.id.tvCompanyTel);
		qqView = (TextView) findViewById(R.id.tvQQ);

	}

	/**
	 * Called only from bindCollegeInfo. Unlike the company section, it always inflates for non-3
	 * identities.
	 */
	private void initCollegeViews() {
		collegeStub.inflate();
		academicView = (TextView) findViewById(R.id.tvAcademic);
		collegeView = (TextView) findViewById(R.id.tvCollege);
		studyTypeView = (TextView) findViewById(R.id.tvStudyType);
		collegeAddressView = (TextView) findViewById(R.id.tvCollegeAddress);
		schoolYearView = (TextView) findViewById(R.id.tvSchoolYear);
		schoolView = (TextView) findViewById(R.id.tvSchool);
		majorityView = (TextView) findViewById(R.id.tvMajority);
		classView = (TextView) findViewById(R.id.tvClass);
		qqView = (TextView) findViewById(R.id.tvQQ);
	}

	/**
	 * Skips the whole company section when all nine values are empty. For example, a borrower with
	 * no company data and no QQ leaves the company stub uninflated.
	 */
	private void bindCompanyInfo(ProjectBorrowerInfoMdl borrowerInfo) {
		if(!StringUtil.isAllEmpty(borrowerInfo.CompanyName,borrowerInfo.CompanyTel,borrowerInfo.Department,borrowerInfo.Position,
				borrowerInfo.PositionLever,borrowerInfo.WorkYear,borrowerInfo.MonthIncome,borrowerInfo.CompanyAddress,borrowerInfo.QQ)){
			initCompanyViews();//普通借款人时初始化，学生时，不填写
			companyView.setText(borrowerInfo.CompanyName);
			companyTelView.setText(borrowerInfo.CompanyTel);
			departmentView.setText(borrowerInfo.Department);
			occupationView.setText(borrowerInfo.Position);
			occupationLevelView.setText(borrowerInfo.PositionLever);
			workYearView.setText(borrowerInfo.WorkYear);
			incomeView.setText(borrowerInfo.MonthIncome);
			companyAddressView.setText(borrowerInfo.CompanyAddress);
			qqView.setText(borrowerInfo.QQ);
		}
	}
	/**
	 * Inflates and fills the college section without any emptiness check. QQ is shown here for
	 * students, as it is in the company section for identity 3.
	 */
	private void bindCollegeInfo(ProjectBorrowerInfoMdl borrowerInfo) {
		initCollegeViews();
		academicView.setText(borrowerInfo.Degree);
		collegeView.setText(borrowerInfo.StudentSchool);
		schoolYearView.setText(borrowerInfo.StudentEntryDate);
		studyTypeView.setText(borrowerInfo.StudentType);
		schoolView.setText(borrowerInfo.StudentDepartment);
		majorityView.setText(borrowerInfo.StudentProfessional);
		classView.setText(borrowerInfo.StudentGrade);
		qqView.setText(borrowerInfo.QQ);
		collegeAddressView.setText(borrowerInfo.SchoolAddress);
	}

	/**
	 * A null project or null BorrowerInfo leaves the panel untouched. Identity 3 gets the company
	 * section, and every other value is treated as a student. ProjectInfo is used without a check
	 * in bindProjectHeader.
	 */
	public void bindProject(ProjectMdl project) {
		if (project != null &&  project.BorrowerInfo != null) {
			ProjectBorrowerInfoMdl borrowerInfo = project.BorrowerInfo;
			// The header comes first. The section binders then inflate the stubs they need before
			// writing, and each identity-3 branch relies on fields set earlier in the same call.
			bindProjectHeader(project);
			bindLoanAmounts(borrowerInfo);
			bindBasicInfo(borrowerInfo);
			if(borrowerInfo.BorrowerIdentity == 3){//普通借款人，填写职业信息
				bindCompanyInfo(borrowerInfo);
			} else {//学生，填写学校信息
				bindCollegeInfo(borrowerInfo);
			}
			
			bindSocialSection(borrowerInfo);
		}
	}
	
	/**
	 * Wraps bindSocialSecurity so the section step in bindProject has one entry point.
	 */
	private void bindSocialSection(ProjectBorrowerInfoMdl borrowerInfo){
		bindSocialSecurity(borrowerInfo);
	}

	/**
	 * Fills both header variants from ProjectInfo. The score comes from BorrowerInfo, with "0" as
	 * the fallback when the string is empty, followed by 分.
	 */
	private void bindProjectHeader(ProjectMdl mdl) {
		initHeaderViews();
		imageLoader.displayThumbnail(avatar, mdl.ProjectInfo.HeadImg, displayConfig);
		nameView.setText(mdl.ProjectInfo.NickName);
		// Sex 1 adds the male icon and sex 2 the female icon. Any other value passes 0, which sets
		// no drawable.
		nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, mdl.ProjectInfo.Sex == 1 ? R.drawable.icon_sex_male_2
				: mdl.ProjectInfo.Sex == 2 ? R.drawable.icon_sex_female_2 : 0, 0);
		timeStampView.setText(mdl.ProjectInfo.AddDate);
		locationView.setText(FormatUtil.formatDistance(mdl.ProjectInfo.Distance));
		// Despite the view name, this shows City and Area joined by a single space.
		deadLineView.setText(mdl.ProjectInfo.City+" "+mdl.ProjectInfo.Area);
		belvoriaScoreView.setText(StringUtil.doEmpty(String.valueOf(mdl.BorrowerInfo.BelvoRiaScore), "0") + "分");
		//第二个借款人头像的view
		imageLoader.displayThumbnail(secondAvatar, mdl.ProjectInfo.HeadImg, displayConfig);
		inNameView.setText(mdl.ProjectInfo.NickName);
		inNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, mdl.ProjectInfo.Sex == 1 ? R.drawable.icon_sex_male_2
				: mdl.ProjectInfo.Sex == 2 ? R.drawable.icon_sex_female_2 : 0, 0);
		inLocationView.setText(mdl.ProjectInfo.City+" "+mdl.ProjectInfo.Area);
	}

	/**
	 * bindPersonalInfo must run first because it inflates the layout and sets every view written
	 * here. The identity-3 fields are only non-null for that identity.
	 */
	private void bindBasicInfo(ProjectBorrowerInfoMdl borrowerInfo) {
		bindPersonalInfo(borrowerInfo);//学生和普通借款人分开
		if(borrowerInfo.BorrowerIdentity == 3){//普通借款人才有学历，婚姻等信息
			educationView.setText(borrowerInfo.Degree);
			// The audited icon appears only when the flag equals 1. Any other value clears the
			// right drawable. The same rule applies to identity and mobile below.
			educationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, borrowerInfo.IsValidateDegree == 1 ? R.drawable.icon_audited : 0, 0);

			marriageView.setText(borrowerInfo.Marriage);
			childView.setText(borrowerInfo.IsHaveChildren);
			houseView.setText(borrowerInfo.HaveHouse);
			carView.setText(borrowerInfo.HaveCar);
		}
		realNameView.setText(borrowerInfo.RealName);//学生和普通借款人都有
		sexView.setText(borrowerInfo.Gender);
		ageView.setText(borrowerInfo.Age);
		nativeView.setText(borrowerInfo.IsNative);
		mobileView.setText(borrowerInfo.MobileNo);

		realNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				borrowerInfo.IsValidateIdentity == 1 ? R.drawable.icon_audited : 0, 0);
		mobileView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				borrowerInfo.IsValidateMobile == 1 ? R.drawable.icon_audited : 0, 0);

		originAddressView.setText(borrowerInfo.OriginAddress);
		liveAreaView.setText(borrowerInfo.LivingAddress);
	}

	/**
	 * bindFileInfo runs first to inflate the right file layout and find its views. The identity-3
	 * credit views are null-checked before use.
	 */
	private void bindLoanAmounts(ProjectBorrowerInfoMdl borrowerInfo) {
		bindFileInfo(borrowerInfo);//学生和普通借款人的信用档案不同，布局加载方式不一样
		if(borrowerInfo.BorrowerIdentity == 3){//普通借款人才有信用评分和信用等级,信用总额
			if (creditAmountView != null) {
				// Amounts go through FormatUtil.formatNumberSplitNoPoint and get the 元 suffix. The
				// shared amount views below are formatted the same way.
				creditAmountView.setText(FormatUtil.formatNumberSplitNoPoint(borrowerInfo.CreditTotalAmount) + "元");

			}
			if (creditScoreView != null) {
				creditScoreView.setText(StringUtil.doEmpty(String.valueOf(borrowerInfo.BelvoRiaScore), "0") + "分");
			}
			if (creditLevelView != null) {
				// A missing score level falls back to an empty string through doEmpty, not a
				// placeholder.
				creditLevelView.setText(StringUtil.doEmpty(borrowerInfo.BelvoRiaScoreLevel, ""));
			}
		}
		//学生和普通借款人都有
		fastAmountView.setText(FormatUtil.formatNumberSplitNoPoint(borrowerInfo.SpeedLoanCreditTotalAmount) + "元");
		totalLoanView.setText(FormatUtil.formatNumberSplitNoPoint(borrowerInfo.BorrowedAmount) + "元");
		// Counts are concatenated as-is. Loans and repayments get 笔, and overdue instalments get
		// 期.
		loanSuccessView.setText(borrowerInfo.SuccessCount + "笔");
		totalClearView.setText(borrowerInfo.CompleteCount + "笔");
		overdueCountView.setText(borrowerInfo.OverdueCount + "期");

	}

}
