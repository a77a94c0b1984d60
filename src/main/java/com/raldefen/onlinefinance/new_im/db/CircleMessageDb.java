/*
 * Stores circle notifications in SQLite: one red-alert row in circleRedAlert and a list of comment
 * messages in circleCommentMsg. Callers share one instance from getInstantce, which builds a new
 * one after closeDb or once the old one is closed. Each method fetches the database into the
 * inherited database field and catches exceptions from its work, so failures show up as null,
 * empty or zero results rather than being thrown. Comments written by insertCommentMsg are read
 * back newest first in pages, with their enum fields stored as integer codes.
 */
package com.raldefen.onlinefinance.new_im.db;

import EnumDefinition.E_SNS_NTF_TYPE;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.raldefen.onlinefinance.im.model.circle.CircleCommentMsg;
import com.raldefen.onlinefinance.im.model.circle.CircleRedAlert;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.db.base.ICircleMessageDb;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

public class CircleMessageDb extends ICircleMessageDb {
	/**
	 * Shared instance; rebuilt by getInstantce when null or closed, and cleared by closeDb.
	 */
	private static ICircleMessageDb mInstance = null;

	public static ICircleMessageDb getInstantce(Context context) {
		if (mInstance == null || mInstance.isOpen() == false) {
			mInstance = new CircleMessageDb(context, getDbName(context), 1);
		}
		return mInstance;
	}

	private CircleMessageDb(Context context, String name, int version) {
		super(context, name, version);
	}

	@Override
	public void closeDb() {
		close();
		// Clearing the reference makes the next getInstantce call build a new instance instead of
		// handing back this closed one.
		mInstance = null;
	}

	/**
	 * 更新提示
	 * 
	 * @param alert
	 */
	@Override
	public void updateAlert(CircleRedAlert alert) {
		try {
			// The existing alert is read only to choose between insert and update, so the table is
			// kept to a single row.
			CircleRedAlert temp = readAlert();
			database = getDataBase();
			if (database != null) {
				ContentValues cv = new ContentValues();
				cv.put("userId", alert.userId);
				cv.put("userAvatar", alert.userAvatar);
				cv.put("nickName", alert.userNick);
				cv.put("talkId", alert.talkId);
				cv.put("time", alert.time);
				cv.put("state", alert.state);
				if (null == temp) {
					database.insert("circleRedAlert", null, cv);
				} else {
					// A null where clause updates every row, which overwrites the one stored alert
					// in place.
					database.update("circleRedAlert", cv, null, null);
				}
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
	}

	/**
	 * 读取此刻的提示
	 */
	@Override
	public CircleRedAlert readAlert() {
		Cursor cursor = null;
		try {
			database = getDataBase();
			if (database == null) {
				return null;
			}
			cursor = database.query("circleRedAlert", getAllAlertKeys(), null,
					null, null, null, null);
			// Only the first row is read; with no rows the method returns null.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				CircleRedAlert alert = new CircleRedAlert();
				alert.userId = cursor.getInt(cursor.getColumnIndex("userId"));
				alert.userAvatar = cursor.getString(cursor
						.getColumnIndex("userAvatar"));
				alert.userNick = cursor.getString(cursor
						.getColumnIndex("nickName"));
				alert.talkId = cursor.getLong(cursor.getColumnIndex("talkId"));
				alert.time = cursor.getLong(cursor.getColumnIndex("time"));
				alert.state = cursor.getInt(cursor.getColumnIndex("state"));
				return alert;
			}
			return null;
		} catch (Exception e) {
			Logs.logE(e);
		} finally {
			if (null != cursor) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		// Reached only after a caught exception, so errors also yield null.
		return null;
	}

	/**
	 * 更新提示显示状态
	 * 
	 * @param state
	 */
	@Override
	public void updataAlertState(int state) {
		try {
			database = getDataBase();
			if (database != null) {
				ContentValues values = new ContentValues();
				values.put("state", state);
				// No where clause is given, so the state changes on every row of circleRedAlert.
				database.update("circleRedAlert", values, null, null);
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
	}

	/**
	 * 获取评论信息列表
	 */
	@Override
	public List<CircleCommentMsg> readCommentList(int start, int number) {
		Cursor cursor = null;
		List<CircleCommentMsg> resultList = new ArrayList<CircleCommentMsg>();
		try {
			database = getDataBase();
			if (database == null) {
				return resultList;
			}
			// The limit string is SQLite's offset,count form: start 20 and number 10 give "20,10",
			// which skips the 20 newest comments and returns the next 10, ordered by time
			// descending.
			cursor = database
					.query("circleCommentMsg", getAllMsgKyes(), null, null,
							null, null, "time DESC", start + "," + number);
			while (cursor.moveToNext()) {
				CircleCommentMsg cmm = new CircleCommentMsg();
				cmm.id = cursor.getInt(cursor.getColumnIndex("id"));
				cmm.userId = cursor.getInt(cursor.getColumnIndex("userId"));
				cmm.userNick = cursor.getString(cursor
						.getColumnIndex("nickName"));
				cmm.userAvatar = cursor.getString(cursor
						.getColumnIndex("userAvatar"));
				cmm.talkId = cursor.getLong(cursor.getColumnIndex("talkId"));
				cmm.talkTxt = cursor.getString(cursor
						.getColumnIndex("talkContent"));

				// talkType and commentType are stored as integers by insertCommentMsg and mapped
				// back to their enum types here.
				cmm.talkType = CircleCommentMsg.TALK_MSG_TYPE
						.numberToType(cursor.getInt(cursor
								.getColumnIndex("talkType")));


				cmm.commentId = cursor.getLong(cursor
						.getColumnIndex("commentId"));
				cmm.commentTxt = cursor.getString(cursor
						.getColumnIndex("commentTxt"));
				cmm.commentType = E_SNS_NTF_TYPE.valueOf(cursor.getInt(cursor
						.getColumnIndex("commentType")));
				cmm.time = cursor.getLong(cursor.getColumnIndex("time"));
				cmm.state = cursor.getInt(cursor.getColumnIndex("state"));
				cmm.commentUserId = cursor.getInt(cursor
						.getColumnIndex("commentUserId"));
				cmm.commentUserAvatar = cursor.getString(cursor
						.getColumnIndex("commentUserAvatar"));
				cmm.commentUserNick = cursor.getString(cursor
						.getColumnIndex("commentUserNick"));
				// If reading a row throws, the loop stops and the rows already added are still
				// returned.
				resultList.add(cmm);
			}
		} catch (Exception e) {
			Logs.logE(e);
		} finally {
			if (null != cursor) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return resultList;
	}

	/**
	 * 添加新的评论信息
	 * 
	 * @param msg
	 */
	@Override
	public void insertCommentMsg(CircleCommentMsg msg) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("userId", msg.userId);
			cv.put("userAvatar", msg.userAvatar);
			cv.put("nickName", msg.userNick);
			cv.put("talkId", msg.talkId);
			cv.put("talkContent", msg.talkTxt);
			// Enum fields are written as their integer codes, matching how readCommentList decodes
			// them.
			cv.put("talkType", msg.talkType.getNumber());
			cv.put("commentId", msg.commentId);
			cv.put("commentTxt", msg.commentTxt);
			cv.put("commentType", msg.commentType.getValue());
			cv.put("time", msg.time);
			cv.put("state", msg.state);
			cv.put("commentUserId", msg.commentUserId);
			cv.put("commentUserAvatar", msg.commentUserAvatar);
			cv.put("commentUserNick", msg.commentUserNick);
			// The values are built before the database is fetched; nothing is written when it is
			// null.
			database = getDataBase();
			if (database != null) {
				database.insert("circleCommentMsg", null, cv);
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
	}

	/**
	 * 清除评论信息
	 * 
	 */
	@Override
	public void clearAllCommentMsg() {
		try {
			database = getDataBase();
			if (database != null) {
				// A null where clause and null arguments delete all comment rows.
				database.delete("circleCommentMsg", null, null);
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
	}

	/**
	 * 更新所有评论信息状态
	 * 
	 */
	@Override
	public void updateStateCommentMsg(int state) {
		try {
			database = getDataBase();
			ContentValues cv = new ContentValues();
			cv.put("state", state);
			// No where clause is passed, so the given state is set on every comment row.
			database.update("circleCommentMsg", cv, null, null);
		} catch (Exception e) {
			Logs.logE(e);
		}
	}

	/**
	 * 获取未读消息数量
	 */
	@Override
	public int getUnreadNum() {
		Cursor cursor = null;
		int number = 0;
		try {
			database = getDataBase();
			if (database == null) {
				return number;
			}
			String selection = "state = ?";
			// Counts rows whose state equals the MSG_UNREAD value; only the id column is selected
			// because just the row count is used.
			cursor = database.query("circleCommentMsg", new String[]{"id"}, selection, new String[]{String.valueOf(MessageContainer.MESSAGE_SEND_STATE.MSG_UNREAD.getValue())},null,null,null);
			number = cursor.getCount();
		} catch (Exception e) {
			Logs.logE(e);
		} finally{
			if (null != cursor) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		// Stays 0 when the database is missing or the query fails.
		return number;
	}

	/**
	 * 查询评论信息数量
	 */
	@Override
	public int readCommentMsg() {
		Cursor cursor = null;
		int num = 0;
		try {
			database = getDataBase();
			// count(*) returns exactly one row, so the cursor has to be moved onto it before
			// column 0 can be read; on failure num stays 0.
			cursor = database.rawQuery("select count(*) from circleCommentMsg",
					null);
			// 将cursor移动到它下一行
			cursor.moveToNext();
			num = cursor.getInt(0);
		} catch (Exception e) {
			Logs.logE(e);
		} finally {
			if (null != cursor) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return num;
	}

	/**
	 * Removes every comment row whose talkId equals the given taskId, so all comments on that talk
	 * go at once.
	 */
	@Override
	public void deleteCommentMsg(long taskId) {
		try {
			database = getDataBase();
			if (null != database) {
				database.delete("circleCommentMsg", "talkId=?",
						new String[]{String.valueOf(taskId)});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
