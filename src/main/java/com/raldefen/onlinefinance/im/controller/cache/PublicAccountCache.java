/*
 * Keeps public account models in an in-memory list loaded lazily from PublicAccountDb and writes
 * changes back to that database. Every read or write first reloads the list when it is null or
 * empty; findById and addOrUpdate then scan it linearly by id. clearCache empties the list without
 * touching the database, so the next call reloads it.
 */
package com.raldefen.onlinefinance.im.controller.cache;

import android.text.TextUtils;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.model.PublicAccountMdl;
import com.raldefen.onlinefinance.new_im.db.PublicAccountDb;

import java.util.List;

/**
 * Description: 公众号信息缓存
 *
 */
public class PublicAccountCache implements IPublicAccountCache
{
    private static PublicAccountCache mInstance;
    //公众号信息列表
    private List<PublicAccountMdl> mDataList;

    private PublicAccountCache()
    {
        mDataList = null;
    }

    public static PublicAccountCache getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new PublicAccountCache();
        }
        return mInstance;
    }

    @Override
    public List<PublicAccountMdl> readAllPublicAccount()
    {
        // Also reloads when the list is empty, so if the database holds no accounts it is queried
        // again on every call.
        if (mDataList == null || mDataList.size() < 1)
        {
            mDataList = PublicAccountDb.getInstance(OnLineApplication.getContext()).readAllPublicAccountList();
        }
        return mDataList;
    }

    @Override
    public PublicAccountMdl findById(int id)
    {
        if (mDataList == null || mDataList.size() < 1)
        {
            mDataList = readAllPublicAccount();
        }
        for (int i = 0; i < mDataList.size(); i++)
        {
            PublicAccountMdl mdl = mDataList.get(i);
            if (mdl.getId() == id)
            {
                return mdl;
            }
        }
        return null;
    }

    @Override
    public PublicAccountMdl addOrUpdate(PublicAccountMdl mdl)
    {
        if (mDataList == null || mDataList.size() < 1)
        {
            mDataList = readAllPublicAccount();
        }
        for (int i = 0; i < mDataList.size(); i++)
        {
            PublicAccountMdl tempMdl = mDataList.get(i);
            if (tempMdl.getId() == mdl.getId())
            {
                // Only non-empty fields overwrite the cached entry; a model with a nickname but an
                // empty header URL keeps the old URL.
                if (!TextUtils.isEmpty(mdl.getNickName()))
                {
                    tempMdl.setNickName(mdl.getNickName());
                }
                if (!TextUtils.isEmpty(mdl.getHeaderImgUrl()))
                {
                    tempMdl.setHeaderImgUrl(mdl.getHeaderImgUrl());
                }
                PublicAccountDb.getInstance(OnLineApplication.getContext()).addOrUpdate(tempMdl);
                // Returns the passed-in model, not the merged cached entry, so callers see only
                // the fields they sent.
                return mdl;
            }
        }
        mDataList.add(mdl);
        PublicAccountDb.getInstance(OnLineApplication.getContext()).addOrUpdate(mdl);
        return mdl;
    }

    public void clearCache()
    {
        if(mDataList!=null) {
            mDataList.clear();
        }
    }
}
