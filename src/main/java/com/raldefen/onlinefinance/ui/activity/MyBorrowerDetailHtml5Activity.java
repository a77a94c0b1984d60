/*
 * Rewrites the launching intent's extras, then delegates all display to the parent screen.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanDetailHtml5Activity;

/**
 * 我的借款详情（H5）。调用方传 "ProjectId"（字符串）与 "loadServerUrl"，这里换成借款详情页读取的
 * "projectId"（long）与 "url" 后交给 MyLoanDetailHtml5Activity 显示。
 */
public class MyBorrowerDetailHtml5Activity extends MyLoanDetailHtml5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String projectId = intent.getStringExtra("ProjectId");
        // Only an all-digit id is converted. A null, empty, signed or non-numeric id adds no
        // projectId. A digit string beyond long range still makes parseLong throw
        // NumberFormatException.
        if (projectId != null && projectId.matches("\\d+")) {
            intent.putExtra("projectId", Long.parseLong(projectId));
        }
        intent.putExtra("url", intent.getStringExtra("loadServerUrl"));
        // The rewrites happen before super.onCreate, so they are already in the intent when the
        // parent's setup runs.
        super.onCreate(savedInstanceState);
    }
}
