package com.raldefen.onlinefinance.bean_cg.credit_loan;

import java.io.Serializable;
import java.util.List;

public class GuaranteeListBean implements Serializable {

    public List<GuaranteeProjectInfoBean> items;
    public int totalPage;
}
