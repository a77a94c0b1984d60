/*
 * Declares cache operations for group_info records, which can be found by int group id or String
 * project id, inserted singly or as a list, updated as a whole list, and listed as all, project or
 * common groups.
 */
package com.raldefen.onlinefinance.im.controller.cache;

import android.content.Context;

import com.raldefen.onlinefinance.new_im.pb.common.group_info;

import java.util.List;

public interface IGroupCache {

    void updateGroupUserCount(Context context, int groupId, int userCount);

    group_info findGroupById(Context context, int id);

    group_info findGroupByProjectId(String projectId);

    void insertGroupList(Context context, List<group_info> grouplist);
    void insertGroupInfo(Context context, group_info group);

    void updateAll(Context context, List<group_info> grouplist);

    /**
     * The real flag here and in updateBaseGroupInfo gets its meaning only from the implementing
     * class.
     */
    void clearGroupData(Context context, boolean real);

    void updateBaseGroupInfo(Context context, group_info group, boolean real);

    void updateBizType(int groupId, group_info group);

    void deleteGroup(Context context, int groupId);

    List<group_info> findAllProjGroupList(Context context);

    List<group_info> findAllCommonGroupList(Context context);

    List<group_info> findAllGroupList(Context context);

    void clearCache();
}
