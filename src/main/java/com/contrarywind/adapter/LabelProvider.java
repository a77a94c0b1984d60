package com.contrarywind.adapter;

/**
 * label提供者
 */
public interface LabelProvider {

    /**
     * 获取label
     *
     * @return label
     */
    String getLabel();
}
