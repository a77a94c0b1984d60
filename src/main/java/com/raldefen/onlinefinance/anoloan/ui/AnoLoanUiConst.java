/*
 * Holds a viewing-source code for loan details; only FRIEND exists.
 */
package com.raldefen.onlinefinance.anoloan.ui;

/**
 * 借条详情的查看来源
 */
public class AnoLoanUiConst {
    public static class LoanSource {
        /** 好友的借条 */
        public static final int FRIEND = 1;
    }
}
