package com.raldefen.onlinefinance.new_im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Access to the token table. Every call opens the connection and closes it again in finally, even
 * when the operation throws, except that Query leaves it open for the cursor it returns.
 */
public class UserEx extends BaseEx {

	private static final String TABLENAME = "token";

	public UserEx(Context context) {
		super(context);
	}

	@Override
	public void Add(ContentValues values) {
		try {
			openDBConnect();
			getDb().insert(TABLENAME, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDBConnect();
		}
	}

	@Override
	public void Update(ContentValues values, String whereClause,
			String[] whereArgs) {
		try {
			openDBConnect();
			getDb().update(TABLENAME, values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDBConnect();
		}
	}

	@Override
	public void Delete(String whereClause, String[] whereArgs) {
		try {
			openDBConnect();
			getDb().delete(TABLENAME, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDBConnect();
		}
	}

	@Override
	public Cursor Query(String[] columns, String whereClause,
			String[] whereArgs, String groupBy, String having, String orderBy) {
		// Stays null when the query throws.
		Cursor cursor = null;
		try {
			openDBConnect();
			cursor = getDb().query(TABLENAME, columns, whereClause, whereArgs,
					groupBy, having, orderBy);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor == null)
				closeDBConnect();
		}
		return cursor;
	}

}
