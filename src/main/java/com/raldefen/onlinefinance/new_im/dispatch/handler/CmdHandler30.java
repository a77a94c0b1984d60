/*
 * Handles the group cmds, which reach this handler only as replies. The constructor registers the
 * six ack body classes. result turns each parsed ack into the value its caller gets, and a created
 * group is written to GroupCache on the way. onRefused sets one of two static flags on
 * ImClientState and broadcasts the error code.
 */
package com.raldefen.onlinefinance.new_im.dispatch.handler;

import EnumDefinition.E_APPLY_STATUS;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.new_im.client.state.ImClientState;
import com.raldefen.onlinefinance.new_im.constants.ImConstants;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.pb.common.user_group_summary;
import com.raldefen.onlinefinance.new_im.pb.group_mng.group_apply_ack;
import com.raldefen.onlinefinance.new_im.pb.group_mng.group_create_ack;
import com.raldefen.onlinefinance.new_im.pb.group_mng.query_groupid_from_projectid_ans;
import com.raldefen.onlinefinance.new_im.pb.group_mng.group_remove_user_ack;
import com.raldefen.onlinefinance.new_im.pb.group_mng.query_group_info_ack;
import com.raldefen.onlinefinance.new_im.pb.group_mng.query_user_group_ack;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/**
 * Cmds 3001-4000: groups (create, join, group info, members, the groups of a user, the group of a
 * project).
 */
public class CmdHandler30 extends CmdHandler {
    public static final int CMD_GROUP_APPLY = 3001;
    public static final int CMD_GROUP_APPLY_ACK = 3002;
    public static final int CMD_QUERY_GROUP_INFO = 3003;
    public static final int CMD_QUERY_GROUP_INFO_ACK = 3004;
    public static final int CMD_GROUP_REMOVE_USER = 3005;
    public static final int CMD_GROUP_REMOVE_USER_ACK = 3006;
    public static final int CMD_QUERY_USER_GROUP = 3007;
    public static final int CMD_QUERY_USER_GROUP_ACK = 3008;
    public static final int CMD_GROUP_CREATE = 3009;
    public static final int CMD_GROUP_CREATE_ACK = 3010;
    public static final int CMD_QUERY_PROJECT_GROUP = 3011;
    public static final int CMD_QUERY_PROJECT_GROUP_ACK = 3012;

    /**
     * Only ack cmds are registered; the requests themselves (3001, 3003 and so on) are sent, not
     * handled here.
     */
    public CmdHandler30() {
        response(CMD_GROUP_APPLY_ACK, group_apply_ack.class);
        response(CMD_QUERY_GROUP_INFO_ACK, query_group_info_ack.class);
        response(CMD_GROUP_REMOVE_USER_ACK, group_remove_user_ack.class);
        response(CMD_QUERY_USER_GROUP_ACK, query_user_group_ack.class);
        response(CMD_GROUP_CREATE_ACK, group_create_ack.class);
        response(CMD_QUERY_PROJECT_GROUP_ACK, query_groupid_from_projectid_ans.class);
    }

    /**
     * A refused group request: the user was removed from the group, or another group error.
     */
    @Override
    protected void onRefused(IMessage message, int errorCode) {
        // These three codes mark the user as removed from the group, and any other refusal code is
        // taken as a general group error. The flags are only ever set to true here, never cleared.
        if (errorCode == ImConstants.ResultCodes.RESULT_5033 || errorCode == ImConstants.ResultCodes.RESULT_5043
                || errorCode == ImConstants.ResultCodes.RESULT_5044) {
            ImClientState.groupRemoved = true;
        } else {
            ImClientState.groupClientError = true;
        }
        // The code is broadcast under RESULT_N1000 whichever flag was set.
        sendCommand(ImConstants.ResultCodes.RESULT_N1000, errorCode);
    }

    @Override
    protected Object result(IMessage message, Message ack) {
        if (ack instanceof group_apply_ack) {
            group_apply_ack apply = (group_apply_ack) ack;
            // A missing status is read as 0, so E_APPLY_STATUS.valueOf always gets an int.
            return E_APPLY_STATUS.valueOf(apply.status == null ? 0 : apply.status);
        } else if (ack instanceof group_create_ack) {
            // This requires that the create request carried the group_info it sent. The reply adds
            // only the new group_id, which is merged into a copy of that info before caching.
            group_info group = (group_info) message.getCarryData();
            group_info created = new group_info.Builder(group).group_id(((group_create_ack) ack).group_id).build();
            GroupCache.getInstance().insertGroupInfo(OnLineApplication.getContext(), created);
            return created;
        } else if (ack instanceof query_groupid_from_projectid_ans) {
            return ((query_groupid_from_projectid_ans) ack).group_id;
        } else if (ack instanceof group_remove_user_ack) {
            // The remove reply's own body is not used: the caller gets back whatever the request
            // carried.
            return message.getCarryData();
        } else if (ack instanceof query_user_group_ack) {
            // Each summary is widened into a group_info. owner_id is set to 0 and guid to
            // ByteString.EMPTY because the summary carries neither of them.
            List<group_info> groups = new ArrayList<group_info>();
            for (user_group_summary summary : ((query_user_group_ack) ack).user_group_info_list) {
                groups.add(new group_info.Builder().group_id(summary.group_id).group_name(summary.group_name)
                        .avatar_url(summary.group_avatar_url).group_type(summary.group_type)
                        .group_member_num(summary.group_member_num).isShield(summary.block_type)
                        .project_id(summary.project_id).owner_id(0).guid(ByteString.EMPTY).build());
            }
            return groups;
        }
        // Any other ack, such as query_group_info_ack, is passed through unchanged.
        return ack;
    }
}
