package com.raldefen.onlinefinance.im.controller.cache;

import com.raldefen.onlinefinance.bean.guarantee.IMGuaranteeCpyMdl;

import java.util.List;

/**
 * 担保机构公司缓存的查询、插入和删除
 */
public interface IGuaranteeCpyCache {
    /**
     * 读取所有的担保公司数据
     */
    List<IMGuaranteeCpyMdl> readAllGuaranteeCpy();

    /**
     * 根据机构Id来进行查询
     *
     * @param cpyId 公司的Id
     */
    IMGuaranteeCpyMdl findById(int cpyId);

    /**
     * 单独根据公司的creatorId，进行查询
     *
     * @param creatorId   公司创建者Id
     */
    IMGuaranteeCpyMdl findByCreatorId(String creatorId);

    /**
     * 更新或者增加一条数据
     *
     * @param iCpy 要增加的对象
     */
    IMGuaranteeCpyMdl addOrUpdate(IMGuaranteeCpyMdl iCpy);

    /**
     * 根据机构Id进行数据的删除
     *
     * @param cpyId 公司的Id
     */
    boolean deleteById(int cpyId);

}
