/*
 * Declares a PublicAccountMdl cache that is read as a full list, looked up by int id, or added or
 * updated.
 */
package com.raldefen.onlinefinance.im.controller.cache;

import com.raldefen.onlinefinance.im.model.PublicAccountMdl;

import java.util.List;

/**
 * 公众号数据缓存
 */
public interface IPublicAccountCache
{
    public List<PublicAccountMdl> readAllPublicAccount();

    public PublicAccountMdl findById(int id);

    public PublicAccountMdl addOrUpdate(PublicAccountMdl mdl);
}
