package com.raldefen.onlinefinance.util;

import com.raldefen.onlinefinance.base.OnLineApplication;

public class BelvoriaScoreRedHelper {

    public static final String BELVORIA_CREDIT_SCORE = "creditScore_isHot";

    //系统最新的分数
    private static final String BELVORIA_NEW_SCORE = "belvoria_new_score";

    //用户已查看过的分数
    private static final String BELVORIA_SCORE = "belvoria_score";

    private static BelvoriaScoreRedHelper mInstance;

    public static BelvoriaScoreRedHelper getmInstance() {
        if (mInstance == null) {
            mInstance = new BelvoriaScoreRedHelper();
        }
        return mInstance;
    }

    public void saveBelvoriaScore(int score) {
        if (OnLineApplication.isBusinessLogin()) {
            AdvancedSP.getInstance().saveIntegerPref(OnLineApplication.getUser_2().getUserId() + BELVORIA_NEW_SCORE, score);
            if (!AdvancedSP.getInstance().isExistsKey(OnLineApplication.getUser_2().getUserId() + BELVORIA_SCORE)) {
                AdvancedSP.getInstance().saveIntegerPref(OnLineApplication.getUser_2().getUserId() + BELVORIA_SCORE, score);
            }
        }
    }

    public void refreshBelvoriaScore() {
        if (OnLineApplication.isBusinessLogin()) {
            int newScore = AdvancedSP.getInstance().loadIntegerPref(OnLineApplication.getUser_2().getUserId() + BELVORIA_NEW_SCORE, 0);
            AdvancedSP.getInstance().saveIntegerPref(OnLineApplication.getUser_2().getUserId() + BELVORIA_SCORE, newScore);
        }
    }

    public boolean isShowRed() {
        if (OnLineApplication.isBusinessLogin()) {
            int newScore = AdvancedSP.getInstance().loadIntegerPref(OnLineApplication.getUser_2().getUserId() + BELVORIA_NEW_SCORE, 0);
            int score = AdvancedSP.getInstance().loadIntegerPref(OnLineApplication.getUser_2().getUserId() + BELVORIA_SCORE, 0);
            return newScore > score;
        }
        return false;
    }
}
