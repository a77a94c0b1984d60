package com.contrarywind.listener;

/**
 * 条目选中监听器
 */
public interface OnItemSelectedListener {

    /**
     * 当item被选择的时候
     * @param index  选择项索引
     */
    void onItemSelected(int index);
}
