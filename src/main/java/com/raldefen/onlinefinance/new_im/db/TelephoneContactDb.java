/*
 * Keeps a copy of phone contacts in the CONTACTIONS table behind one shared instance from
 * getInstance. insertAll empties the table through clearAll and then writes the given list.
 * getAllLocalContacts reads the rows back as a map keyed by phone number. Both methods log and
 * swallow exceptions.
 */
package com.raldefen.onlinefinance.new_im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raldefen.onlinefinance.im.model.PhoneContactInfo;
import com.raldefen.onlinefinance.new_im.db.base.ITelephoneContactDb;
import com.belvoria.util.log.Logs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelephoneContactDb extends ITelephoneContactDb {

	private static ITelephoneContactDb mInstance = null;

	/**
	 * 私有的构造函数
	 * 
	 * @param context
	 * @param dbName
	 * @param dbVersion
	 */
	private TelephoneContactDb(Context context, String dbName, int dbVersion) {
		super(context, dbName, dbVersion);
	}

	/**
	 * 获取数据实例
	 * 
	 * @param context
	 * @return
	 */
	public static ITelephoneContactDb getInstance(Context context) {
		// A new helper is built when none exists or the previous one has been closed.
		if (mInstance == null || !mInstance.isOpen()) {
			mInstance = new TelephoneContactDb(context,
					ITelephoneContactDb.getDbName(context), 1);
		}
		return mInstance;
	}

	/**
	 * 关闭数据库
	 */
	@Override
	public void closeDb() {
		close();
		// Nulling the field makes getInstance reopen the database on its next use.
		mInstance = null;
	}

	@Override
	public Map<String, PhoneContactInfo> getAllLocalContacts() {
		Map<String, PhoneContactInfo> list = new HashMap<String, PhoneContactInfo>();
		Cursor cursor = null;
		try {
			database = getDataBase();
			cursor = database.query("CONTACTIONS", getAllKeys(), null, null,
					null, null, null);
			while (cursor.moveToNext()) {
				PhoneContactInfo phoneContact = new PhoneContactInfo();
				phoneContact.setName(cursor.getString(cursor
						.getColumnIndex("nick")));
				phoneContact.setPhoneNo(cursor.getString(cursor
						.getColumnIndex("telephone")));
				// Keyed by phone number, so rows with the same number collapse into one entry and
				// the later row wins.
				list.put(phoneContact.getPhoneNo(), phoneContact);
			}
		} catch (Exception e) {
			Logs.logE(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	@Override
	public void insertAll(List<PhoneContactInfo> contacts) {
		// A null or empty list returns early and leaves the existing rows in place instead of
		// clearing them.
		if (contacts == null || contacts.size() < 1) {
			return;
		}

		// 先删除
		clearAll();
		// Because clearAll runs first, a failure partway through leaves only the contacts inserted
		// before it.
		try {
			database = getDataBase();
			PhoneContactInfo phoneContact;
			for (int i = 0; i < contacts.size(); i++) {
				phoneContact = contacts.get(i);
				ContentValues values = new ContentValues();
				values.put("nick", phoneContact.getName());
				values.put("telephone", phoneContact.getPhoneNo());
				// If two contacts clash on a unique constraint of the table, the later one
				// replaces the earlier.
				database.insertWithOnConflict("CONTACTIONS", null, values,
						SQLiteDatabase.CONFLICT_REPLACE);
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
	}
}
