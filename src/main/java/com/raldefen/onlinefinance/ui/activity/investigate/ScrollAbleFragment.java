package com.raldefen.onlinefinance.ui.activity.investigate;

import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

/**
 * Base type for the fragments held by the pager adapter. Each subclass also implements
 * ScrollableHelper.ScrollableContainer.
 */
public abstract class ScrollAbleFragment extends BelvoRiaBaseFragment implements ScrollableHelper.ScrollableContainer {}
