/*
 * Keeps NewFriendsBean records in the "i_newfriends" table through a single NewFriendDb instance.
 * getDb recreates the instance once it is closed, and closeDb discards it. insert maps a bean to
 * columns and getAllNewFriends maps rows back, newest displayTime first. The other methods delete
 * or flag rows by msgId, by user and group, or by message type and user. Each write fetches the
 * database through getDataBase, stores it in the shared database field and runs under a lock on
 * that object. Failures are logged rather than thrown.
 */
package com.raldefen.onlinefinance.new_im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.raldefen.onlinefinance.new_im.bean.NewFriendsBean;
import com.raldefen.onlinefinance.new_im.db.base.BaseNewFriendDb;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

public class NewFriendDb extends BaseNewFriendDb {
	/**
	 * Cached instance, replaced by getDb whenever it is null or closed.
	 */
	private static NewFriendDb policyThirdImage;

	private NewFriendDb(Context context, String dbName, int version) {
		super(context, dbName, version);
	}

	public static NewFriendDb getDb(Context context) {
		if (policyThirdImage == null || !policyThirdImage.isOpen()) {
			policyThirdImage = new NewFriendDb(context,
					getDbName(context), 1);
		}
		return policyThirdImage;
	}

	@Override
	public void closeDb() {
		close();
		policyThirdImage = null;
	}

	@Override
	public void insert(NewFriendsBean bean) {
		try {
			ContentValues values = new ContentValues();
			// msgId is the key that deleteBean and the first changeInValid overload match on.
			values.put("msgId", new Long(bean.getMsgId()));
			values.put("msgType", new Integer(bean.getType()));
			values.put("displayTime", new Long(bean.getTime()));
			values.put("leaveMsg", bean.getMsg());
			values.put("displayMsg", bean.getExtensStr());
			values.put("userId", new Integer(bean.getUserId()));
			// Empty nickname and avatar are left out, so getAllNewFriends reads those columns back
			// as null rather than as empty strings.
			if (!TextUtils.isEmpty(bean.getNickName())) {
				values.put("userName", bean.getNickName());
			}
			if (!TextUtils.isEmpty(bean.getUserAvatar())) {
				values.put("userAvatar", bean.getUserAvatar());
			}
			values.put("userIdentity", new Integer(bean.getUserIdentity()));
			values.put("userSex", new Integer(bean.getUserSex()));
			values.put("inviteUserId", new Integer(bean.getInviteUserId()));
			values.put("groupId", bean.getgId());
			if (!TextUtils.isEmpty(bean.getgName())) {
				values.put("groupName", bean.getgName());
			}
			if (!TextUtils.isEmpty(bean.getgAvatar())) {
				values.put("groupAvatar", bean.getgAvatar());
			}
			// The flag is stored as 1 or 0, and getAllNewFriends treats only 1 as invalid.
			values.put("invalid", Integer.valueOf(bean.isInvalid() ? 1 : 0));
			database = getDataBase();
			if (database != null) {
				synchronized (database) {
					// Conflict algorithm 4 is SQLiteDatabase.CONFLICT_IGNORE, so a row that
					// clashes with a unique constraint leaves the stored row as it was.
					database.insertWithOnConflict("i_newfriends", null, values, 4);
				}
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
	}

	@Override
	public List<NewFriendsBean> getAllNewFriends() {
		List<NewFriendsBean> beans =  new ArrayList<>();
		NewFriendsBean bean = null;
		Cursor cursor = null;
		try {
			database = getDataBase();
			if (database != null) {
				// Ordered by displayTime descending. Unlike the writes, the query runs without the
				// lock on the database.
				cursor = database.query("i_newfriends", getAllKeys(), null,
						null, null, null, "displayTime DESC");
				while (cursor.moveToNext()) {
					bean = new NewFriendsBean();
					bean.setMsgId(cursor.getLong(cursor.getColumnIndex("msgId")));
					bean.setType(cursor.getInt(cursor.getColumnIndex("msgType")));
					bean.setTime(cursor.getLong(cursor.getColumnIndex("displayTime")));
					bean.setMsg(cursor.getString(cursor.getColumnIndex("leaveMsg")));
					bean.setExtensStr(cursor.getString(cursor.getColumnIndex("displayMsg")));
					bean.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
					bean.setNickName(cursor.getString(cursor.getColumnIndex("userName")));
					bean.setUserAvatar(cursor.getString(cursor.getColumnIndex("userAvatar")));
					bean.setUserIdentity(cursor.getInt(cursor.getColumnIndex("userIdentity")));
					bean.setUserSex(cursor.getInt(cursor.getColumnIndex("userSex")));
					bean.setInviteUserId(cursor.getInt(cursor.getColumnIndex("inviteUserId")));
					bean.setgId(cursor.getInt(cursor.getColumnIndex("groupId")));
					bean.setgName(cursor.getString(cursor.getColumnIndex("groupName")));
					bean.setgAvatar(cursor.getString(cursor.getColumnIndex("groupAvatar")));
					bean.setInvalid(cursor.getInt(cursor.getColumnIndex("invalid"))== 1);
					beans.add(bean);
				}
			}
		} catch (Exception e) {
			// After an exception, the beans read so far are still returned, and the finally block
			// closes the cursor in either case.
			Logs.logE(e);
		} finally {
			if ((cursor != null) && (!cursor.isClosed()))
				cursor.close();
		}
		return beans;
	}

	@Override
	public void deleteBean(long msgId) {
		try {
			database = getDataBase();
			if (database != null) {
				synchronized (database) {
					database.delete("i_newfriends", "msgId=?",
							new String[] { String.valueOf(msgId) });
				}
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
	}

	@Override
	public void changeInValid(boolean invalid, long msgId) {
		try {
			ContentValues values = new ContentValues();
			values.put("invalid", Integer.valueOf(invalid ? 1 : 0));
			database = getDataBase();
			if (database != null) {
				synchronized (database) {
					database.update("i_newfriends", values,
							"msgId=?", new String[] { String.valueOf(msgId) });
				}
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
	}

	@Override
	public void changeInValid(boolean invalid, int groupId, int userId) {
		try {
			ContentValues values = new ContentValues();
			values.put("invalid", Integer.valueOf(invalid ? 1: 0));
			database = getDataBase();
			if (database != null) {
				synchronized (database) {
					database.update("i_newfriends", values,"groupId=? and userId=? ", new String[] {
							String.valueOf(groupId), String.valueOf(userId) });
				}
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
	}

	@Override
	public void deleteAttentionRepeat(int userId) {
		try {
			database = getDataBase();
			if (database != null) {
				synchronized (database) {
					// Removes only rows of msgType 101 for this user, leaving the user's other
					// entries in place.
					database.delete("i_newfriends", "msgType=? and userId=? ", new String[] { 101 + "", String.valueOf(userId) });
				}
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
	}

	@Override
	public void deleteRequestRepeat(int userId) {
		try {
			database = getDataBase();
			if (database != null) {
				synchronized (database) {
					// Same as deleteAttentionRepeat, but for msgType 505.
					database.delete("i_newfriends", "msgType=? and userId=? ", new String[] { "505",
							String.valueOf(userId) });
				}
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
	}

	@Override
	public void deleteApplyRepeat(int userId, int groupId) {
		try {
			database = getDataBase();
			if (database != null) {
				synchronized (database) {
					// Unlike the two methods above, this has no type filter: every row for that
					// user and group is removed, whatever its msgType.
					database.delete("i_newfriends",
							"userId=? and groupId =? ", new String[] {
									String.valueOf(userId),
									String.valueOf(groupId) });
				}
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
	}
}
