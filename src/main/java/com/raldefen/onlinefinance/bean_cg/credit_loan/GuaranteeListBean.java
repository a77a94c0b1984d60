/*
 * Serializable page of guarantee entries: the items as GuaranteeListNew objects plus a total page
 * count, both public fields.
 */
package com.raldefen.onlinefinance.bean_cg.credit_loan;

import com.raldefen.onlinefinance.bean.guarantee.GuaranteeListNew;

import java.io.Serializable;
import java.util.List;

public class GuaranteeListBean implements Serializable {

    public List<GuaranteeListNew> items;
    public int totalPage;
}
