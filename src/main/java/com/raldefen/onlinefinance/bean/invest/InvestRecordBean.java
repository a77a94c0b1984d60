/*
 * Holds a total record count and a list of investment entries, each with a time, an amount and the
 * investor's id, image, nickname, gender, score and channel code.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.util.List;

public class InvestRecordBean  extends BaseBean {

    public int totalRecord;
    public List<ItemsBean> items;

    public static class ItemsBean {

        public long investTime;
        public double amount;
        public String investUserId;
        public String investorHeadImage;
        public String investorNickName;
        public int investorGender;
        public int investorBelvoriaScore;
        public int channelCode;
    }
}
