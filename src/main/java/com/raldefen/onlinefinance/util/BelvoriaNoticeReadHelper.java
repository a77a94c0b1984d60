package com.raldefen.onlinefinance.util;

import android.app.Activity;
import android.content.Intent;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.operate.NoticeListBean;
import com.raldefen.onlinefinance.ui.activity.BelvoriaNoticeListActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;

public class BelvoriaNoticeReadHelper {

    public static final String KEY_BELVORIA_NOTICE_NEWST_ID = "belvoria_notice_newst_id";

    public static final String KEY_BELVORIA_NOTICE_CLICK_ID = "belvoria_notice_click_id";


    private static BelvoriaNoticeReadHelper mInstance;

    private String mNewstBelvoriaNoticeId = null;

    private String mClickBelvoriaNoticeId = null;

    private BelvoriaNoticeReadHelper() {
    }

    public static BelvoriaNoticeReadHelper getInstace() {
        if (mInstance == null) {
            mInstance = new BelvoriaNoticeReadHelper();
        }
        return mInstance;
    }

    public boolean isRead(String noticeId) {
        return false;
    }

    public void readNoticeDetail(Activity act, NoticeListBean.NoticeBean noticeBean) {
        Intent intent = new Intent(act, NWWebViewActivity.class);
        intent.putExtra("title", act.getString(R.string.belvoria_notice_detail_title));
        intent.putExtra("url", noticeBean.getNoticeURL());
        act.startActivity(intent);
    }

    public void readNoticeList(Activity act) {
        saveClickBelvoriaNoticeId(getNewstBelvoriaNotice());
        act.startActivity(new Intent(act, BelvoriaNoticeListActivity.class));
    }

    public void saveNewstBelvoriaNoticeId(String noticeId) {
        if (StringUtil.isEmpty(noticeId) || noticeId.equals(mNewstBelvoriaNoticeId))
            return;
        mNewstBelvoriaNoticeId = noticeId;
        AdvancedSP.getInstance().saveStringPref(KEY_BELVORIA_NOTICE_NEWST_ID, noticeId);
    }

    public void saveClickBelvoriaNoticeId(String noticeId) {
        if (StringUtil.isEmpty(noticeId) || noticeId.equals(mClickBelvoriaNoticeId))
            return;
        mClickBelvoriaNoticeId = noticeId;
        AdvancedSP.getInstance().saveStringPref(KEY_BELVORIA_NOTICE_CLICK_ID, mClickBelvoriaNoticeId);
    }

    public String getNewstBelvoriaNotice() {
        if (mNewstBelvoriaNoticeId == null)
            mNewstBelvoriaNoticeId = AdvancedSP.getInstance().loadStringPref(KEY_BELVORIA_NOTICE_NEWST_ID, "");
        return mNewstBelvoriaNoticeId;
    }

    public String getClickBelvoriaNotice() {
        if (mClickBelvoriaNoticeId == null)
            mClickBelvoriaNoticeId = AdvancedSP.getInstance().loadStringPref(KEY_BELVORIA_NOTICE_CLICK_ID, "");
        return mClickBelvoriaNoticeId;
    }

    /**
     * 是否有未读的公告
     */
    public boolean hasNewstNoticeNeedRead() {
        String newstNotice = getNewstBelvoriaNotice();
        return !StringUtil.isEmpty(newstNotice) && !newstNotice.equals(getClickBelvoriaNotice());
    }

}
