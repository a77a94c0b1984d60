/*
 * Keeps an in-memory list of guarantee company records backed by GuaranteeCpyDb, reached through a
 * lazily created singleton. Every lookup and write first fills the list from the database when it
 * is null or empty, so the first call of any method loads the data. After that, reads search only
 * the list. Writes go to both the list and the database, and a delete removes the database row
 * whether or not the list held it.
 */
package com.raldefen.onlinefinance.im.controller.cache;

import android.text.TextUtils;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.guarantee.IMGuaranteeCpyMdl;
import com.raldefen.onlinefinance.new_im.db.GuaranteeCpyDb;

import java.util.List;

/**
 * 担保公司缓存
 */
public class GuaranteeCpyCache implements IGuaranteeCpyCache {
    /**
     * Created on the first getInstance call and kept for the life of the process; callers only see
     * it through the IGuaranteeCpyCache interface.
     */
    private static IGuaranteeCpyCache mInstance;

    /**
     * 缓存数据
     */
    private List<IMGuaranteeCpyMdl> mCacheList = null;

    /**
     * 私有构造函数
     */
    private GuaranteeCpyCache() {
    }

    /**
     * 单例对象
     */
    public static IGuaranteeCpyCache getInstance() {
        if (mInstance == null) {
            mInstance = new GuaranteeCpyCache();
        }
        return mInstance;
    }

    /**
     * 获取所有的数据
     */
    @Override
    public List<IMGuaranteeCpyMdl> readAllGuaranteeCpy() {
        // An empty list counts as not loaded, so while the table is empty every call queries the
        // database again.
        if (mCacheList == null || mCacheList.size() < 1) {
            mCacheList = GuaranteeCpyDb.getInstance(OnLineApplication.getContext()).readAllGuaranteeCpy();
        }
        return mCacheList;
    }

    /**
     * 查找到cache中的数据
     */
    @Override
    public IMGuaranteeCpyMdl findById(int cpyId) {
        if (mCacheList == null || mCacheList.size() < 1) {
            mCacheList = readAllGuaranteeCpy();
        }
        // Linear scan that returns the first record whose cpyId matches, or null when none does.
        for (int i = 0; i < mCacheList.size(); i++) {
            if (mCacheList.get(i).getCpyId() == cpyId) {
                return mCacheList.get(i);
            }
        }
        return null;
    }

    @Override
    public IMGuaranteeCpyMdl findByCreatorId(String creatorId) {
        // A null or empty creatorId returns null at once, without loading the cache.
        if (!TextUtils.isEmpty(creatorId)) {
            if (mCacheList == null || mCacheList.size() < 1) {
                mCacheList = readAllGuaranteeCpy();
            }
            for (int i = 0; i < mCacheList.size(); i++) {
                // creatorId is the receiver of equals, so records whose creator id is null are
                // skipped rather than matched.
                if (creatorId.equals(mCacheList.get(i).getCpyCreatorId())) {
                    return mCacheList.get(i);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * 更新，增加一个担保公司的信息
     */
    @Override
    public IMGuaranteeCpyMdl addOrUpdate(IMGuaranteeCpyMdl iCpy) {
        if (mCacheList == null || mCacheList.size() < 1) {
            mCacheList = readAllGuaranteeCpy();
        }
        int index = 0;
        for (index = 0; index < mCacheList.size(); index++) {
            IMGuaranteeCpyMdl item = mCacheList.get(index);
            // On a match, only non-empty name, avatar URL and address fields overwrite the cached
            // item; empty ones keep the old value. For example, updating id 5 with name "A" and an
            // empty address changes the name only.
            if (item.getCpyId() == iCpy.getCpyId()) {
                if (!TextUtils.isEmpty(iCpy.getCpyName())) {
                    item.setCpyName(iCpy.getCpyName());
                }
                if (!TextUtils.isEmpty(iCpy.getCpyAvatarUrl())) {
                    item.setCpyAvatarUrl(iCpy.getCpyAvatarUrl());
                }
                if (!TextUtils.isEmpty(iCpy.getCpyAddress())) {
                    item.setCpyAddress(iCpy.getCpyAddress());
                }
                GuaranteeCpyDb.getInstance(OnLineApplication.getContext()).addOrUpdate(item);
                // Returns the argument rather than the merged cached item, so the returned object
                // may lack fields that were kept from the cache.
                return iCpy;
            }
        }
        // With no match, the new record is appended as given and written to the database.
        mCacheList.add(iCpy);
        GuaranteeCpyDb.getInstance(OnLineApplication.getContext()).addOrUpdate(iCpy);
        return iCpy;
    }

    @Override
    public boolean deleteById(int cpyId) {
        boolean isSuccess = false;
        if (mCacheList == null || mCacheList.size() < 1) {
            mCacheList = readAllGuaranteeCpy();
        }
        // The database delete runs before the list search, so the row is removed even when the
        // list does not hold it.
        GuaranteeCpyDb.getInstance(OnLineApplication.getContext()).deleteById(cpyId);
        for (int i = 0; i < mCacheList.size(); i++) {
            if (mCacheList.get(i).getCpyId() == cpyId) {
                mCacheList.remove(i);
                // The result is true only when the cached list held the id, and only the first
                // match is removed.
                isSuccess = true;
                break;
            }
        }
        return isSuccess;
    }
}
