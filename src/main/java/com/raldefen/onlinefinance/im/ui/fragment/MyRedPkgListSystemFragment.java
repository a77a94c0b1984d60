package com.raldefen.onlinefinance.im.ui.fragment;

/**
 * The tab of the red packets the platform gave.
 */
public class MyRedPkgListSystemFragment extends MyRedPkgListFragment {

	public MyRedPkgListSystemFragment() {
		super(0);
	}
}
