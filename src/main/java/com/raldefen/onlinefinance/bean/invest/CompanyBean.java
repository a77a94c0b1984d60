/*
 * Company borrower details, whose getter returns the contact-person list ordered by each entry's
 * order number.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;
import com.raldefen.onlinefinance.bean.userdata.LinkManInfoListBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CompanyBean extends BaseBean {
    public List<LinkManInfoListBean> linkManInfoList;         //	json数组	负责人信息
    public String organizationName;         //	String	单位（公司）名称
    public String registerTime;         //	String	公司注册时间
    public String representative;         //	String	法定代表人姓名
    public String telephoneNumber;         //	String	联系电话号码
    public String officeAddress;         //	String	单位办公地址
    public String operatingAge;         //	String	经营年限
    public String description;         //	String	公司说明

    /**
     * Sorts the stored list in place on every call, ascending by getOrderNo, so the field itself
     * stays reordered; order numbers 3, 1, 2 come back as 1, 2, 3. A null or empty list is
     * returned unchanged, and Collections.sort keeps entries with equal order numbers in their
     * existing order.
     */
    public List<LinkManInfoListBean> getLinkManInfoList() {
        if (null != linkManInfoList && linkManInfoList.size() > 0) {
            Collections.sort(linkManInfoList, new Comparator<LinkManInfoListBean>() {
                @Override
                public int compare(LinkManInfoListBean lhs, LinkManInfoListBean rhs) {
                    return lhs.getOrderNo() - rhs.getOrderNo();
                }
            });
        }
        return linkManInfoList;
    }
}
