/*
 * Shows a fixed introduction paragraph for one loan product, picked by an integer code that the
 * launching intent passes in. onCreate reads that code into loanTerm, then showIntro maps it to a
 * text and puts it in introText, so the read has to come first.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_project_introducation)
public class ProjectIntroducationActivity extends BelvoRiaBaseActivity {
    // 借款类型，intent 中未传入时为-1
    private int loanTerm;
    @EWidget(id = R.id.tv_intro)
    private TextView introText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before showIntro, because the switch there reads the loanTerm field that this
        // call sets.
        readLoanTerm();
        showIntro();
    }

    /**
     * 获取借款期限
     */
    private void readLoanTerm() {
        // If there is no intent, loanTerm keeps Java's default of 0 rather than -1, and both
        // values fall to the switch default.
        if (null != getIntent()) {
            // A missing "intentLoanTerm" extra gives -1.
            loanTerm = getIntent().getIntExtra("intentLoanTerm", -1);
        }
    }

    private void showIntro() {
        // The empty default means any unmatched code, such as 0, -1 or 7 to 9, leaves the view
        // blank.
        String intro = "";
        // Only codes 1 to 6 and 10 have text, one fixed paragraph each; for example, code 3
        // selects the property-mortgage product text.
        switch (loanTerm) {
            case 1:
                intro = "       星河理财推出的个人信用类出借产品。借款人通过正常缴纳的社保信息申请授信，主要用于住房装修、购买耐用消费品、教育、旅游等用途；借款金额相对较小，投资风险分散，门槛低。平台将精选出社保缴费年限长、基数高，工作稳定，收入来源有保障，信用记录良好的优质人群发标借款。";
                break;
            case 2:
                intro = "       星河理财推出的个人信用类出借产品。借款人通过正常使用的信用卡信息申请授信，主要用于住房装修、购买耐用消费品、教育、旅游等用途；借款金额相对较小，投资风险分散，门槛低。借款人经银行审核央行征信报告、工作证明、收入证明等个人信息后发卡，平台进而从中优选信用卡消费记录良好、工作稳定，收入来源有保障的优质人群发标借款。";
                break;
            case 3:
                intro = "       星河理财基于普惠金融战略，与鸿特信息（简称“鸿特科技”，股票代码：300176的全资子公司）合作推出的房产抵押类出借产品。该产品借款人主要为城市有房的金白领及企业主，通过专业评估机构评估房产市值予以授信，房产权证齐全并办理不动产权抵押登记，平台杜绝一房多抵。借款人经济收入较高，还款能力强。项目金额相对较大，发生轻微逾期由第三方担保公司垫付，发生严重逾期第三方担保机构将对抵押物进行处置变现保障出借人资金安全。";
                break;
            case 4:
                intro = "       星河理财基于普惠金融战略，与鸿特信息（简称“鸿特科技”，股票代码：300176的全资子公司）合作推出的车辆抵押类出借产品。该产品借款人主要为城市有车的金白领及企业主，经过专业评估车辆市值予以授信，车辆权证齐全并办理抵押登记。借款人经济收入较高，还款能力强。项目金额相对较大，发生轻微逾期由第三方担保公司垫付，发生严重逾期第三方担保机构将对抵押物进行处置变现保障出借人资金安全。";
                break;
            case 5:
                intro = "       星河理财基于普惠金融战略，与远帆资本合作推出的无抵押纯信用出借产品。该产品借款人主要为淘宝、天猫、唯品会、京东、亚马逊、ebay等知名电商平台商家，拥有较高的企业信用水平、良好的业务经营状况及稳定的上下游链条。远帆通过电商企业店铺账号授权及第三方工具协助，准确获取商家真实交易数据，严谨评估周期应收账款，并利用大数据风控对商家进行借款资质及金额审核，同时配合平台风控严审各项借款资料，一起助力优质电商企业快速融资、扩大经营。";
                break;
            case 6:
                intro = "       极速贷是星河理财推出的个人信用类出借产品。平台通过对借款人的社交行为（运营商数据、消费能力评级）与社会信用（外部负债、外部逾期）等信息维度进行分析建模作为准入和授信，筛选出信用良好、工作和收入稳定、借款用途明确合法的优质借款人，优先对出借人展示其标的。";
                break;
            case 10:
                intro = "       星河理财推出的个人信用类出借产品。借款人通过保持良好信用和消费记录而获得的较高芝麻信用分申请授信，主要用于住房装修、购买耐用消费品、教育、旅游等用途；借款金额相对较小，投资风险分散，门槛低。平台将精选出芝麻信用分高、工作稳定、收入来源有保障、消费合理的优质人群发标借款。";
                break;
            default:
                break;
        }
        // Runs even when intro is empty, so any text set in the layout is always replaced.
        introText.setText(intro);
    }
}
