/*
 * Caches the group_info rows from GroupDbHelper in a single list. Most writes change the database
 * first and then reload the whole list, so the cache matches the stored rows. updateGroupUserCount
 * and updateBizType instead replace the matching cached entry and write only the changed field.
 * Reads load the list when it is null or empty. The common and project group queries go straight
 * to the database.
 */
package com.raldefen.onlinefinance.im.controller.cache;

import android.content.Context;
import android.text.TextUtils;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.new_im.db.GroupDbHelper;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.ByteStrUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupCache implements IGroupCache {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static IGroupCache instance = null;
    // 群信息
    private List<group_info> cacheList;

    public static IGroupCache getInstance() {
        if (instance == null) {
            instance = new GroupCache();
        }
        return instance;
    }

    private GroupCache() {
    }

    /**
     * 插入群
     */
    @Override
    public void insertGroupInfo(Context context, group_info groupInfo) {
        if (!CacheManager.isLogon() || groupInfo == null) {
            return;
        }
        // Inserted into the database first, then the whole list is reloaded so the cache includes
        // the new row.
        GroupDbHelper.getInstance(context).insertGroupInfo(groupInfo);
        cacheList = GroupDbHelper.getInstance(context).findAllGroupList();
    }

    @Override
    public void insertGroupList(Context context, List<group_info> groupList) {
        if (cacheList == null) {
            cacheList = new ArrayList<>();
            if (groupList != null) {
                cacheList.addAll(groupList);
            }
        }
        // Every stored group is deleted first, with cleardb false so the in-memory list survives
        // until the reload below. A null groupList therefore leaves the database with no groups.
        // This method has no login check.
        getInstance().clearGroupData(context, false);
        if (groupList != null) {
            for (int i = 0; i < groupList.size(); i++) {
                GroupDbHelper.getInstance(context).insertGroupInfo(
                        groupList.get(i));
            }
        }
        cacheList = GroupDbHelper.getInstance(context).findAllGroupList();
    }

    /**
     * 删除群
     */
    @Override
    public void deleteGroup(Context context, int groupId) {
        // The database changes first, then the cached list is reloaded from it.
        GroupDbHelper.getInstance(context).deleteGroup(groupId);
        cacheList = GroupDbHelper.getInstance(context).findAllGroupList();
    }

    /**
     * 获取所有群
     */
    @Override
    public List<group_info> findAllGroupList(Context context) {
        if (!CacheManager.isLogon()) {
            return new ArrayList<group_info>();
        }
        // An empty list is treated as not loaded, so an empty table is queried again on every
        // call.
        if (cacheList == null || cacheList.size() == 0) {
            cacheList = GroupDbHelper.getInstance(context).findAllGroupList();
        }
        return cacheList;
    }

    /**
     * 获取所有常用类型群
     */
    @Override
    public List<group_info> findAllCommonGroupList(Context context) {
        // Read from the database on each call, with no cache and no login check.
        return GroupDbHelper.getInstance(context).findAllCommonGroupList();
    }

    /**
     * 获取所有项目群
     */
    @Override
    public List<group_info> findAllProjGroupList(Context context) {
        return GroupDbHelper.getInstance(context).findAllProjGroupList();
    }

    /**
     * 根据 GroupId 查找群
     */
    @Override
    public group_info findGroupById(Context context, int groupId) {
        if (!CacheManager.isLogon()) {
            return null;
        }
        if (cacheList == null || cacheList.size() == 0) {
            cacheList = GroupDbHelper.getInstance(context).findAllGroupList();
        }

        for (int i = 0; i < cacheList.size(); i++) {
            // Entries with a null group_id are skipped; the first match is returned.
            if (cacheList.get(i).group_id != null && groupId == cacheList.get(i).group_id.intValue()) {
                return cacheList.get(i);
            }
        }
        return null;
    }

    /**
     * 更新群（批量更新）
     */
    @Override
    public void updateAll(Context context, List<group_info> gl) {
        if (!CacheManager.isLogon()) {
            return;
        }
        // A null list is passed on as an empty list.
        if (gl == null) {
            gl = new ArrayList<>();
        }
        GroupDbHelper.getInstance(context).updateAll(gl);
        cacheList = GroupDbHelper.getInstance(context).findAllGroupList();
    }

    /**
     * 更新群
     */
    @Override
    public void updateBaseGroupInfo(Context context, group_info groupInfo, boolean isHeart) {
        if (!CacheManager.isLogon() || groupInfo == null) {
            return;
        }
        if (cacheList == null) {
            cacheList = GroupDbHelper.getInstance(context).findAllGroupList();
        }

        // The database is written only when the group is already in the cached list, so a group
        // missing from the list is not updated. The list is reloaded in either case.
        for (int i = 0; i < cacheList.size(); i++) {
            if (cacheList.get(i).group_id != null
                    && cacheList.get(i).group_id.intValue() == groupInfo.group_id.intValue()) {
                GroupDbHelper.getInstance(context).updateBaseGroupInfo(groupInfo, isHeart);
            }
        }
        cacheList = GroupDbHelper.getInstance(context).findAllGroupList();
    }

    /**
     * 更新群人数
     */
    @Override
    public void updateGroupUserCount(Context context, int count, int groupId) {
        if (!CacheManager.isLogon()) {
            return;
        }

        if (cacheList == null) {
            cacheList = GroupDbHelper.getInstance(context).findAllGroupList();
        }
        for (int i = 0; i < cacheList.size(); i++) {
            if (groupId == cacheList.get(i).group_id.intValue()) {
                // A copy is built with the new member count and put back at the same index, and
                // only the count is written to the database. The list is not reloaded.
                group_info.Builder temp = new group_info.Builder(cacheList.get(i));
                temp.group_member_num = count;
                cacheList.remove(i);
                cacheList.add(i, temp.build());
                GroupDbHelper.getInstance(context)
                        .updateGroupUserSize(count, groupId);
            }
        }
    }

    @Override
    public void updateBizType(int bizType, group_info groupInfo) {
        if (!CacheManager.isLogon()) {
            return;
        }
        if (cacheList == null) {
            cacheList = GroupDbHelper.getInstance(OnLineApplication.getContext()).findAllGroupList();
        }
        for (int i = 0; i < cacheList.size(); i++) {
            // The cached entry is replaced with the groupInfo exactly as passed in. The bizType
            // argument is written only to the database row.
            if (groupInfo.intValue(groupInfo.group_id) == cacheList.get(i).group_id.intValue()) {
                cacheList.remove(i);
                cacheList.add(i, groupInfo);
                GroupDbHelper.getInstance(OnLineApplication.getContext())
                        .updateBizTypeByGroupId(groupInfo.intValue(groupInfo.group_id), bizType);
            }
        }
    }

    @Override
    public void clearCache() {
        // Null makes the next read reload the list from the database.
        cacheList = null;
    }

    /**
     * 清空数据库中的群数据
     *
     * @param cleardb true 时同时清空内存中的群缓存
     */
    @Override
    public void clearGroupData(Context context, boolean cleardb) {
        GroupDbHelper.getInstance(context).clearAllGroup();
        if (cacheList != null && cleardb) {
            cacheList.clear();
        }
    }

    @Override
    public group_info findGroupByProjectId(String projectId) {
        if (CacheManager.isLogon() && !TextUtils.isEmpty(projectId)) {
            if (cacheList == null) {
                cacheList = GroupDbHelper.getInstance(OnLineApplication.getContext()).findAllGroupList();
            }
            for (int i = 0; i < cacheList.size(); i++) {
                // avoidNull is applied to project_id before the comparison; the first exact match
                // is returned.
                if (projectId.equals(ByteStrUtil.avoidNull(cacheList.get(i).project_id))) {
                    return cacheList.get(i);
                }
            }
        }
        return null;
    }
}
