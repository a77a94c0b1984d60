/*
 * Groups the data for an investigation list: the guarantor's rank code, a total count, an
 * InvestigationInfo summary, the helper project items, and the reasons offered for giving up an
 * investigation. Both lists start as empty ArrayLists, so they are non-null until a setter
 * replaces them. InvestigationInfo stays null until set.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.options;

import com.raldefen.onlinefinance.bean.InvestigationInfo;

import java.util.ArrayList;
import java.util.List;

public class InvestigateListInfo {

    /**
     * 等级
     */
    private String GuarantorRankCode;
    /**
     * 总数
     */
    private int AllCount;

    /**
     * The field shares its simple name with its type. Inside this class the name resolves to the
     * field in expressions, so referring to the type there needs its qualified name.
     */
    private InvestigationInfo InvestigationInfo;
    /**
     * 辅助列表
     */
    private List<InvestigateListItemInfo> HelperProjectList = new ArrayList<InvestigateListItemInfo>();

    private List<QuitReasonInfo> GiveupInvestigationReasons = new ArrayList<QuitReasonInfo>();

    public InvestigationInfo getInvestigationInfo() {
        return InvestigationInfo;
    }

    public void setInvestigationInfo(InvestigationInfo investigationInfo) {
        InvestigationInfo = investigationInfo;
    }

    public int getAllCount() {
        return AllCount;
    }

    public void setAllCount(int allCount) {
        AllCount = allCount;
    }

    public String getGuarantorRankCode() {
        return GuarantorRankCode;
    }

    public void setGuarantorRankCode(String guarantorRankCode) {
        GuarantorRankCode = guarantorRankCode;
    }

    public List<InvestigateListItemInfo> getHelperProjectList() {
        return HelperProjectList;
    }

    public void setHelperProjectList(List<InvestigateListItemInfo> helperProjectList) {
        HelperProjectList = helperProjectList;
    }

    public List<QuitReasonInfo> getGiveupInvestigationReasons() {
        return GiveupInvestigationReasons;
    }

    public void setGiveupInvestigationReasons(List<QuitReasonInfo> giveupInvestigationReasons) {
        GiveupInvestigationReasons = giveupInvestigationReasons;
    }
}
