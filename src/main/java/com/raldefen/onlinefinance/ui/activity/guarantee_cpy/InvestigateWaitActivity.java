package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;

/**
 * 待尽调单界面
 */
public class InvestigateWaitActivity extends BelvoRiaBaseActivity {
}
