/*
 * Holds a viewer code for loan details; only MINE, value 0, exists.
 */
package com.raldefen.onlinefinance.anoloan.ui;

/**
 * 借条详情的查看者
 */
public class AnoLoanUiConstants {
    public static class DetailViewer {
        /** 借款人本人 */
        public static final int MINE = 0;
    }
}
