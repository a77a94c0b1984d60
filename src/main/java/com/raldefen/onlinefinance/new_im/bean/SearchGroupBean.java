package com.raldefen.onlinefinance.new_im.bean;

/**
 * Group part of a search result (SearchItemMdl.group_info).
 */
public class SearchGroupBean {
}
