/*
 * Shows the loaded investigation report for one borrower's project, and lets the user confirm it,
 * give it up, chat with the borrower or call them. initView reads the list item and the quit
 * reasons from the intent extras, then asks InvestigatePresenter to load the report. The result
 * arrives in onHandBack, which stores it in investigationInfo and runs fillAll. fillAll records
 * the identity first, then fills the user, work, family, ability and credit sections, and finally
 * applies identity-based visibility. All image grids share one onItemClick handler, which opens
 * the tapped set of images in MyImageActivity. Commands 12345 and 2000001 close the screen.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.report;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.PersonalCreditBean;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.CreditHistoryPanel;
import com.raldefen.onlinefinance.ui.activity.investigate.InvestigatePresenter;
import com.raldefen.onlinefinance.ui.activity.investigate.QuitInvestigateReasonActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.ConfirmInvestigateCreditInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.ConfirmInvestigateFamilyInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.ConfirmInvestigateImplementationAbility;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.ConfirmInvestigateWorkInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateImage;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateListItemInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateUserInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigationInformation;
import com.raldefen.onlinefinance.ui.activity.investigate.options.QuitReasonInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateImageAdapter;
import com.raldefen.onlinefinance.ui.activity.investigate.view.ItemLabelView;
import com.raldefen.onlinefinance.ui.fragment.guide.GuideHelper;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ExpandableLayout;
import com.raldefen.onlinefinance.view.ScrollViewGridView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//查看借款信息
@ELayout(Layout = R.layout.investigate_bid_confirm)
public class BidConfirmInvestigateActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Identity value compared against investigationInfo.getIdentity(). When it matches, the family
     * section shows the living-cost giver and home address, and the ability section is labelled
     * income proof instead of bank statement.
     */
    private static final int IDENTITY_BORROWER = 1;
    /**
     * Created in initView with mediatorName. Requests made through it come back to onHandBack or
     * onException rather than returning a value.
     */
    private InvestigatePresenter investigatePresenter;
    @EWidget(id = R.id.gvContractualCapacity)
    private ScrollViewGridView contractualView; //流水图片
    @EWidget(id = R.id.gvConfirmWork)
    private ScrollViewGridView workView;//工作证明
    @EWidget(id = R.id.gv_society_insurance)
    private ScrollViewGridView insuranceView;//个人社保缴纳证明
    @EWidget(id = R.id.gvConfirmCardPhones)
    private ScrollViewGridView cardPhonesView;
    //借款人基本信息
    @EWidget(id = R.id.inComfirmBorrowUserName)
    private ItemLabelView userNameView;
    @EWidget(id = R.id.inComfirmBorrowAge)
    private ItemLabelView ageView;
    @EWidget(id = R.id.inComfirmBorrowSex)
    private ItemLabelView sexView;  //性别
    @EWidget(id = R.id.inCondition)
    private ItemLabelView assetsView; //资产情况
    //征信记录
    @EWidget(id = R.id.noInCome)
    private TextView noIncomeView;   //无收入证明
    @EWidget(id = R.id.noCreditHistory)
    private TextView noCreditHistoryView;  //无征信记录
    @EWidget(id = R.id.tvChecked)
    private TextView checkedView;  //审核员建议
    @EWidget(id = R.id.tvCheckResult)
    private TextView checkResultView;  //审核结果
    @EWidget(id = R.id.bigDataDes)
    private TextView bigDataDesView;
    @EWidget(id = R.id.onLineBorrow)
    private TextView onLineBorrowView;
    @EWidget(id = R.id.borrowPhone)
    private TextView borrowPhoneView;
    @EWidget(id = R.id.noIdentity)
    private TextView noIdentityView;   //无身份证明
    /**
     * Stays null until event 10002 delivers a non-null payload. The phone-dial click and
     * showHoursDialog check for null so they do nothing before loading succeeds.
     */
    private InvestigationInformation investigationInfo;
    /**
     * Each adapter field below is assigned only when its image list is non-empty, so a null
     * adapter in onItemClick means that grid has no images to open.
     */
    private InvestigateImageAdapter contractualAdapter; //收入证明适配器
    private InvestigateImageAdapter insuranceAdapter;//个人社保缴纳
    private InvestigateImageAdapter workAdapter;    //工作证明
    private InvestigateImageAdapter creditHistoryAdapter;
    /**
     * Read from the "borrwoer_userId" extra. It supplies the borrower user id and project id for
     * loading, chat, the hours dialog and the quit screen.
     */
    private InvestigateListItemInfo listItemInfo;
    private InvestigateImageAdapter cardPhonesAdapter;


    @EWidget(id = R.id.noWork)
    private TextView noWorkView;
    /**
     * 身份：identity = 1 时隐藏工作信息与征信记录
     */
    private int identity = -1;
    @EWidget(id = R.id.inEducationLevel)
    private ItemLabelView educationView;
    @EWidget(id = R.id.inNativePerson)
    private ItemLabelView nativeView;
    @EWidget(id = R.id.inComfirmBorrowArea)
    private ItemLabelView areaView;
    @EWidget(id = R.id.inComfirmBorrowPhone)
    private ItemLabelView phoneView;
    @EWidget(id = R.id.inmaritalStatus)
    private ItemLabelView maritalView;
    @EWidget(id = R.id.existsChild)
    private ItemLabelView childView;
    @EWidget(id = R.id.incompanyName)
    private ItemLabelView companyNameView;
    @EWidget(id = R.id.incompanyLevel)
    private ItemLabelView companyLevelView;
    @EWidget(id = R.id.incompanyAddress)
    private ItemLabelView companyAddressView;
    @EWidget(id = R.id.incompanyPhone)
    private ItemLabelView companyPhoneView;
    @EWidget(id = R.id.incomeCertificate)
    private ItemLabelView incomeCertificateView;
    /**
     * Read from the "quit_reason" extra and handed on, unchanged, to QuitInvestigateReasonActivity
     * when the user confirms giving up.
     */
    private List<QuitReasonInfo> reasonList;
    @EWidget(id = R.id.invesgateHistory)
    private ItemLabelView creditHistoryLabelView;
    @EWidget(id = R.id.creditPanel)
    private CreditHistoryPanel creditHistoryPanel;
    @EWidget(id = R.id.drive7)
    private View dividerView;
    @EWidget(id = R.id.line1)
    private View lineView;
    @EWidget(id = R.id.rlConfirmWorkInfo)
    private ExpandableLayout workInfoLayout;
    @EWidget(id = R.id.grCreditHistory)
    private ScrollViewGridView creditHistoryView;
    @EWidget(id = R.id.right_img_1, parentId = R.id.titleView)
    private ImageView helperImage;
    @EWidget(id = R.id.giveUpInvesigate)
    private Button giveUpButton;
    @EWidget(id = R.id.confirmInvesigates)
    private Button confirmButton;
    /**
     * Taken from listItemInfo; an empty value makes loadData skip the request.
     */
    private String projectId;

    /**
     * Builds the presenter before initListeners and the extras reads, so it exists before loadData
     * uses it. Loading, the progress indicator and the guide only start when the list item extra
     * is present; otherwise the screen stays empty.
     */
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        investigatePresenter = new InvestigatePresenter(mediatorName);
        initListeners();
        this.reasonList = (List<QuitReasonInfo>) (this.getIntent().getExtras().getSerializable("quit_reason"));
        listItemInfo = (InvestigateListItemInfo) this.getIntent().getExtras().getSerializable("borrwoer_userId");
        if (listItemInfo != null) {
            projectId = listItemInfo.getProjectId();
            // The progress shown here is dismissed in onHandBack or onException, whichever the
            // presenter calls.
            showProgress(null);
            loadData();
            // The guide is anchored on the title-bar helper image and the content view, keyed by
            // "confirmInvestigate".
            GuideHelper guideHelper = new GuideHelper(this, helperImage, this.getWindow().getDecorView().findViewById(R.id.content), "confirmInvestigate");
            guideHelper.show();
        }
    }

    //listener
    private void initListeners() {
        giveUpButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        onLineBorrowView.setOnClickListener(this);
        borrowPhoneView.setOnClickListener(this);
        cardPhonesView.setOnItemClickListener(this);
        workView.setOnItemClickListener(this);

        insuranceView.setOnItemClickListener(this);

        contractualView.setOnItemClickListener(this);
        creditHistoryView.setOnItemClickListener(this);
        // The title bar's right image becomes the helper entry point; a click on it goes to
        // toHelperChat through onClick.
        helperImage.setBackgroundResource(R.drawable.icon_investigate_helper_right_top);
        helperImage.setVisibility(View.VISIBLE);
        helperImage.setOnClickListener(this);
    }


    //加载后台数据
    private void loadData() {
        // Guards against a missing list item or project id, so the presenter is never called with
        // an empty project id.
        if (listItemInfo == null || TextUtils.isEmpty(projectId)) {
            return;
        }
        investigatePresenter.loadBidInvestigateInfo(listItemInfo.getBorrowerUserId(), projectId);
    }

    @Override
    public void onException(int eventid, int networkid, String message, String errorDesc) {
        super.onException(eventid, networkid, message, errorDesc);
        dismissProgress();
        showToast(message);
    }

    @Override
    public void onHandBack(Object object, int eventId) {
        super.onHandBack(object, eventId);
        ResponseInfo response;
        dismissProgress();
        switch (eventId) {
            case 10002:
                response = object == null ? null : (ResponseInfo) object;
                if (response == null) {
                    return;
                }
                investigationInfo = (InvestigationInformation) response.getData();
                if (investigationInfo == null) {
                    return;
                }
                fillAll();
                break;
            default:
                break;
        }
    }


    //填充各项调查信息
    private void fillAll() {
        InvestigateUserInfo info = investigationInfo.getInfo();
        identity = investigationInfo.getIdentity();
        if (info != null) {
            fillUserInfo(info);
            fillWorkInfo(investigationInfo.getWorkInfo());
            fillFamilyInfo(investigationInfo.getFamilyInfo());
            fillAbilityInfo(investigationInfo.getImplementationAbility());
            fillCreditInfo(investigationInfo.getCreditInfo());
            // This runs after every fill method, so on a reload its identity-based settings
            // override the visibility that fillWorkInfo chose for the work layout, and for
            // IDENTITY_BORROWER also what fillCreditInfo chose for the divider and credit-history views.
            updateVisibility();
        }
    }


    //各数据看是否可见
    private void updateVisibility() {
        // The literal 1 here means the same as IDENTITY_BORROWER: the work layout and the
        // credit-history views are hidden for that identity. For every other they are shown,
        // and the credit fill then decides the credit-history views again.
        if (identity == 1) {
            workInfoLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            creditHistoryLabelView.setVisibility(View.GONE);
            creditHistoryView.setVisibility(View.GONE);
            noCreditHistoryView.setVisibility(View.GONE);
        } else {
            workInfoLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            creditHistoryLabelView.setVisibility(View.VISIBLE);
            creditHistoryView.setVisibility(View.VISIBLE);
            noCreditHistoryView.setVisibility(View.VISIBLE);
            fillCreditInfo(investigationInfo.getCreditInfo());
        }
    }


    //1.借款人基本信息
    private void fillUserInfo(InvestigateUserInfo info) {
        userNameView.setContentText(info.getName());
        userNameView.getRigthImg().setImageResource(info.isValidateIdentity() ? R.drawable.investigate_certification : 0);
        ageView.setContentText(info.getAge() + "");
        areaView.setContentText(info.getPresentAddress());
        // Sex code 1 shows 男, 2 shows 女, and any other value, such as 0, shows 未设置.
        if (info.getSex() == 1) {
            sexView.setContentText("男");
        } else if (info.getSex() == 2) {
            sexView.setContentText("女");
        } else {
            sexView.setContentText("未设置");
        }
        educationView.setContentText(info.getEducationName());
        // Education check 0 shows the validated badge, 1 shows the invalid badge, and any other
        // value keeps 0 so the badge is cleared.
        int eduImg = 0;
        if (info.getEducationChecked() == 0) {
            eduImg = R.drawable.investigate_isvalidate;
        } else if (info.getEducationChecked() == 1) {
            eduImg = R.drawable.icon_invalidate;
        }
        educationView.getRigthImg().setImageResource(eduImg);
        String nativString = "";
        // Only 1 counts as native and shows 是; every other value, including unset, shows 否.
        if (info.getIsNative() == 1) {
            nativString = "是";
        } else {
            nativString = "否";
        }
        nativeView.setContentText(nativString);
        phoneView.setContentText(info.getTelNo());
        // A validated mobile number makes the badge visible and sets its icon. Otherwise only the
        // icon is cleared and the badge visibility is left unchanged.
        if (info.getIsValidateMobileNo() == 1) {
            phoneView.getRigthImg().setVisibility(View.VISIBLE);
            phoneView.getRigthImg().setImageResource(R.drawable.investigate_isvalidate);
        } else {
            phoneView.getRigthImg().setImageResource(0);
        }

        List<InvestigateImage> investigateImages = info.getInvestigateImages();
        // The grid is shown first and hidden again only when there are no images, in which case
        // the placeholder text appears instead.
        cardPhonesView.setVisibility(View.VISIBLE);
        if (investigateImages != null && investigateImages.size() > 0) {
            cardPhonesAdapter = new InvestigateImageAdapter(investigateImages, this);
            cardPhonesView.setAdapter(cardPhonesAdapter);
            noIdentityView.setVisibility(View.GONE);
        } else {
            noIdentityView.setVisibility(View.VISIBLE);
            cardPhonesView.setVisibility(View.GONE);
            noIdentityView.setText("借款人暂未上传身份证明信息");
        }
    }


    //2.借款人工作信息
    private void fillWorkInfo(ConfirmInvestigateWorkInfo info) {
        if (info != null) {
            companyNameView.setContentText(info.getCompanyName());
            companyLevelView.setContentText(info.getPosition());
            companyAddressView.setContentText(info.getCompanyAddress());
            companyPhoneView.setContentText(info.getCompanyTel());
            //工作证明
            List<InvestigateImage> investigateImages = info.getInvestigateImages();
            // With images, a fresh adapter replaces any previous one and the placeholder is
            // hidden. Without images, the grid is hidden and "not uploaded" text is shown.
            if (investigateImages != null && investigateImages.size() > 0) {
                workAdapter = new InvestigateImageAdapter(investigateImages, this);
                workView.setVisibility(View.VISIBLE);
                workView.setAdapter(workAdapter);
                noWorkView.setVisibility(View.GONE);
            } else {
                workView.setVisibility(View.GONE);
                noWorkView.setText("借款人暂未上传工作证明信息");
                noWorkView.setVisibility(View.VISIBLE);
            }

            if (identity == IDENTITY_BORROWER) {
                workView.setVisibility(View.GONE);
                insuranceView.setVisibility(View.GONE);
            }
            //个人社保缴纳证明
            List<InvestigateImage> insuranceImages = info.getInsuranceImages();
            // When there are no insurance images, the section's label is also hidden through
            // findViewById, because it is not one of the injected fields.
            if (insuranceImages != null && insuranceImages.size() > 0) {
                insuranceAdapter = new InvestigateImageAdapter(insuranceImages, this);
                insuranceView.setVisibility(View.VISIBLE);
                insuranceView.setAdapter(insuranceAdapter);
            } else {
                insuranceView.setVisibility(View.GONE);
                findViewById(R.id.label_society_insurance).setVisibility(View.GONE);
            }
        }
    }

    //大数据风控信息与征信记录
    private void fillCreditInfo(ConfirmInvestigateCreditInfo info) {
        if (info != null) {
            bigDataDesView.setText(info.getBigDateAdvise());

            // An empty or null auditor advice hides its label, its text and the separator line
            // together. The text is still set afterwards, so a hidden view holds the empty value.
            if (TextUtils.isEmpty(info.getAuditorAdvise())) {
                checkedView.setVisibility(View.GONE);
                checkResultView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            } else {
                checkedView.setVisibility(View.VISIBLE);
                checkResultView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            }
            checkResultView.setText(info.getAuditorAdvise());

            // Credit type -1 hides every credit-history view, including the divider. Types 2 and 1
            // are handled below, and any other type leaves visibilities as they were.
            if (info.getCreditType() == -1) {
                noCreditHistoryView.setVisibility(View.GONE);
                creditHistoryPanel.setVisibility(View.GONE);
                creditHistoryView.setVisibility(View.GONE);
                creditHistoryLabelView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            } else if (info.getCreditType() == 2) { //显示征信报告
                creditHistoryLabelView.setVisibility(View.GONE);
                creditHistoryPanel.setVisibility(View.VISIBLE);
                creditHistoryView.setVisibility(View.GONE);
                PersonalCreditBean bean = info.getJsonCreditReport();
                // A missing report and a report without a real name are both shown the same way:
                // the bold 18sp "白户，无征信记录" message replaces the panel.
                if (bean == null) {
                    noCreditHistoryView.setVisibility(View.VISIBLE);
                    noCreditHistoryView.setText("白户，无征信记录");
                    noCreditHistoryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                    noCreditHistoryView.setTextColor(Color.parseColor("#4A4E52"));
                    TextPaint tp = noCreditHistoryView.getPaint();
                    creditHistoryPanel.setVisibility(View.GONE);
                    tp.setFakeBoldText(true);
                } else {
                    if (TextUtils.isEmpty(bean.getRealName())) {
                        noCreditHistoryView.setVisibility(View.VISIBLE);
                        noCreditHistoryView.setText("白户，无征信记录");
                        noCreditHistoryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                        noCreditHistoryView.setTextColor(Color.parseColor("#4A4E52"));
                        TextPaint tp = noCreditHistoryView.getPaint();
                        creditHistoryPanel.setVisibility(View.GONE);
                        tp.setFakeBoldText(true);
                    } else {
                        noCreditHistoryView.setVisibility(View.GONE);
                        // Only a report with a real name is bound to the panel, and only then is
                        // the placeholder hidden.
                        creditHistoryPanel.bindCreditBean(bean);
                    }
                }
            } else if (info.getCreditType() == 1) {
                creditHistoryPanel.setVisibility(View.GONE);
                creditHistoryView.setVisibility(View.VISIBLE);
                List<InvestigateImage> investigateImages = info.getInvestigateImages();
                if (investigateImages != null && investigateImages.size() > 0) {
                    creditHistoryView.setVisibility(View.VISIBLE);
                    creditHistoryLabelView.setVisibility(View.VISIBLE);
                    creditHistoryAdapter = new InvestigateImageAdapter(investigateImages, this);
                    creditHistoryView.setAdapter(creditHistoryAdapter);
                    noCreditHistoryView.setVisibility(View.GONE);
                } else {
                    creditHistoryLabelView.setVisibility(View.GONE);
                    noCreditHistoryView.setVisibility(View.VISIBLE);
                    creditHistoryView.setVisibility(View.GONE);
                    noCreditHistoryView.setText("借款人暂未上传征信报告");
                    noCreditHistoryView.setTextColor(Color.parseColor("#4A4E52"));
                    // Clears the bold that the type-2 branch may have set on the same view in an
                    // earlier fill.
                    noCreditHistoryView.getPaint().setFakeBoldText(false);

                }

            }
        }

    }


    //4.履约能力信息：收入证明/银行流水、资产情况
    private void fillAbilityInfo(ConfirmInvestigateImplementationAbility ability) {
        if (ability != null) {
            if (identity == IDENTITY_BORROWER) {
                incomeCertificateView.setLabelText("收入证明");
            } else {
                incomeCertificateView.setLabelText("银行流水");
            }

            //资产情况
            if (TextUtils.isEmpty(ability.getAssetsInfo())) {
                assetsView.setVisibility(View.GONE);
            } else {
                assetsView.setVisibility(View.VISIBLE);
                assetsView.setContentText(ability.getAssetsInfo());
            }

            //流水图片
            List<InvestigateImage> investigateImages = ability.getInvestigateImages();
            if (investigateImages != null && investigateImages.size() > 0) {
                contractualView.setVisibility(View.VISIBLE);
                contractualAdapter = new InvestigateImageAdapter(investigateImages, this);
                contractualView.setAdapter(contractualAdapter);
                noIncomeView.setVisibility(View.GONE);
            } else {
                contractualView.setVisibility(View.GONE);
                noIncomeView.setVisibility(View.VISIBLE);
                if (identity == IDENTITY_BORROWER) {
                    noIncomeView.setText("借款人暂未上传收入证明信息");
                } else {
                    noIncomeView.setText("借款人暂未上传银行流水信息");
                }
            }
        }
    }


    //3.借款人家庭信息
    private void fillFamilyInfo(ConfirmInvestigateFamilyInfo info) {
        if (info != null) {
            if (identity == IDENTITY_BORROWER) {
                maritalView.setLabelText("生活费给予人");
                childView.setLabelText("家庭地址");
                maritalView.setContentText(info.getPeople());
                childView.setContentText(info.getFamilyAddress());
            } else {
                maritalView.setLabelText("婚姻状况");
                childView.setLabelText("有无子女");
                maritalView.setContentText(info.getIsMarried());
                childView.setContentText(info.getHaveChild());
            }
        }
    }


    //监听
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.onLineBorrow:
                // Chat is started only when the borrower user id is non-empty.
                if (!TextUtils.isEmpty(listItemInfo.getBorrowerUserId())) {
                    businessIdToSingleChat(listItemInfo.getBorrowerUserId());
                }
                break;
            case R.id.borrowPhone:
                // Dials the telephone number from the loaded user info; before loading succeeds,
                // the click is ignored.
                if (investigationInfo != null && investigationInfo.getInfo() != null) {
                    Tools.dialNumber(this, investigationInfo.getInfo().getTelNo());
                }
                break;
            case R.id.confirmInvesigates:
                showHoursDialog();
                break;
            case R.id.giveUpInvesigate:
                DialogUtil.showTwoButtonDialog(this,
                        null,
                        listItemInfo.getGiveupInvestigationAlert(),
                        "取消",
                        "确定",
                        new DialogUtil.OnNewConfirmListener() {
                            @Override
                            public void confirm(String value) {
                                Intent intent = new Intent(BidConfirmInvestigateActivity.this,
                                        QuitInvestigateReasonActivity.class);
                                intent.putExtra("projectId",
                                        listItemInfo.getProjectId());
                                // The List is cast to Serializable so it can travel as an intent
                                // extra under the same "quit_reason" key that initView reads.
                                intent.putExtra("quit_reason", (Serializable) reasonList);
                                startActivity(intent);
                            }

                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void dismissed() {

                            }
                        });
                break;
            case R.id.right_img_1:
                toHelperChat();
                break;
        }
    }

    /**
     * Opens the hours dialog with the loaded investigation hours, using 48 when the server sends
     * 0. For example, 0 becomes 48 and 24 stays 24.
     */
    private void showHoursDialog() {
        // 调查信息尚未加载成功时不弹出
        if (investigationInfo == null) {
            return;
        }
        InvestigateHoursDialog investigateHoursDialog =
                new InvestigateHoursDialog(this, listItemInfo, investigationInfo.getInvestigationHours() == 0 ? 48 : investigationInfo.getInvestigationHours());
        // Dialog width is four fifths of the screen width using integer division first. For
        // example, 1080 / 5 = 216 and 216 * 4 = 864, while 1082 also gives 864.
        investigateHoursDialog.setAttribute(Tools.getScreenPixelsWidth(this) / 5 * 4, WindowManager.LayoutParams.WRAP_CONTENT);
        investigateHoursDialog.setCanceledOnTouchOutside(true);
        investigateHoursDialog.show();
    }

    @Override
    public int[] registerReceiveCmdId() {
        return new int[]{12345, 2000001};
    }

    @Override
    public void onHandCommand(int cmd, Object obj) {
        // Both registered commands are handled the same way: the screen closes.
        super.onHandCommand(cmd, obj);
        switch (cmd) {
            case 12345:
            case 2000001:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gvContractualCapacity:  //收入证明/银行流水
                if (contractualAdapter != null && contractualAdapter.getImageList() != null && contractualAdapter.getCount() > 0) {
                    Intent intent = new Intent(BidConfirmInvestigateActivity.this, MyImageActivity.class);
                    intent.putExtra("object", toPictureInfos(contractualAdapter.getImageList()));
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
                break;
            case R.id.gv_society_insurance://个人社保缴纳证明
                if (insuranceAdapter != null && insuranceAdapter.getImageList() != null && insuranceAdapter.getCount() > 0) {
                    Intent intent = new Intent(BidConfirmInvestigateActivity.this, MyImageActivity.class);
                    intent.putExtra("object", toPictureInfos(insuranceAdapter.getImageList()));
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
                break;
            case R.id.gvConfirmWork:   //工作证明
                if (workAdapter != null && workAdapter.getImageList() != null && workAdapter.getCount() > 0) {
                    Intent intent = new Intent(BidConfirmInvestigateActivity.this, MyImageActivity.class);
                    intent.putExtra("object", toPictureInfos(workAdapter.getImageList()));
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
                break;
            case R.id.grCreditHistory: //征信记录
                if (creditHistoryAdapter != null && creditHistoryAdapter.getImageList() != null && creditHistoryAdapter.getCount() > 0) {
                    Intent intent = new Intent(BidConfirmInvestigateActivity.this, MyImageActivity.class);
                    intent.putExtra("object", toPictureInfos(creditHistoryAdapter.getImageList()));
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
                break;
            case R.id.gvConfirmCardPhones: //身份证明信息
                if (cardPhonesAdapter != null && cardPhonesAdapter.getImageList() != null && cardPhonesAdapter.getCount() > 0) {
                    Intent intent = new Intent(BidConfirmInvestigateActivity.this, MyImageActivity.class);
                    intent.putExtra("object", toPictureInfos(cardPhonesAdapter.getImageList()));
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Converts each investigation image to a PictureInfo carrying only its small image URL,
     * keeping the list order so the passed position still points at the tapped image. An empty
     * list gives an empty ArrayList; a null list would throw when the loop starts, which is why
     * callers check getImageList() first.
     */
    public ArrayList<PictureInfo> toPictureInfos(List<InvestigateImage> investigateImages) {
        ArrayList<PictureInfo> pictureInfos = new ArrayList<PictureInfo>();
        for (InvestigateImage investigateImage : investigateImages) {
            PictureInfo pictureInfo = new PictureInfo();
            pictureInfo.setPicServiceUrl(investigateImage.getSmallImageUrl());
            pictureInfos.add(pictureInfo);
        }
        return pictureInfos;
    }
}
