package com.raldefen.onlinefinance.ui.activity.investigate;

import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.cpoopc.scrollablelayoutlib.a_2;

/**
 * Base type for the fragments held by the pager adapter. Each subclass also implements a_2.a_3.
 */
public abstract class ScrollAbleFragment extends BelvoRiaBaseFragment implements a_2.a_3 {}
