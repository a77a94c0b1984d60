/*
 * Holds one search result item, carrying only a SearchGroupBean in group_info.
 */
package com.raldefen.onlinefinance.im.model;

import com.raldefen.onlinefinance.new_im.bean.SearchGroupBean;

public class SearchItemMdl {
	public SearchGroupBean group_info;
}
