/*
 * Caches circle posts that failed to send in the CircleFailCache table, one row per local id
 * holding the post as JSON plus its send state and failure count. add assigns a local id when the
 * post has none, writes the row and returns that id for later lookup or deletion. readAllCache and
 * readMsgByLocalId both go through readListByWhere, which rebuilds each post from its JSON and
 * then restores id, state and count from their own columns. One shared instance comes from
 * getInstance and is dropped by closeDb.
 */
package com.raldefen.onlinefinance.new_im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.raldefen.onlinefinance.im.model.circle.new30.BlogMsgRequestMdl30;
import com.raldefen.onlinefinance.new_im.db.base.ICircleMsgFailDb;
import com.belvoria.frame.util.UniqueStrCreator;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CircleMsgFailDb extends ICircleMsgFailDb {
    private static final String TAG = "CircleMsgFailDb";
    /**
     * Shared instance, rebuilt by getInstance when null or closed and cleared by closeDb.
     */
    public static ICircleMsgFailDb mInstance;

    public static ICircleMsgFailDb getInstance(Context context) {
        if (mInstance == null || !mInstance.isOpen()) {
            mInstance = new CircleMsgFailDb(context, getDbName(context), 1);
        }
        return mInstance;
    }

    private CircleMsgFailDb(Context context, String dbName, int version) {
        super(context, dbName, version);
    }

    @Override
    public void closeDb() {
        close();
        mInstance = null;
    }

    @Override
    public boolean delete(@NonNull String localId) {
        boolean d;
        try {
            database = getDataBase();
            int row = database.delete("CircleFailCache", "localId=?", new String[]{localId});
            Logs.logI(TAG, "delete " + localId + " , row = " + row);
            // delete returns 0 when no row matches, so this is true whenever the call completes;
            // only an exception gives false.
            d = row >= 0;
        } catch (Exception e) {
            Logs.logE(e);
            d = false;
        }
        return d;
    }

    @Override
    public String add(@NonNull BlogMsgRequestMdl30 mdl) {
        String result = null;
        // The generated id, prefixed with Circle_, is stored on the passed model itself, so the
        // caller's object keeps it even if the insert later fails.
        if (TextUtils.isEmpty(mdl.getLocalMsgId())) {
            mdl.setLocalMsgId(UniqueStrCreator.createUniqueString("Circle_"));
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("localId", mdl.getLocalMsgId());
            cv.put("data", mdl.getJsonString(true));
            cv.put("state", mdl.getSendState());
            cv.put("failTimes", mdl.getFailTimes());
            database = getDataBase();
            // CONFLICT_REPLACE makes a write that clashes with an existing row replace that row
            // rather than fail.
            database.insertWithOnConflict("CircleFailCache", null, cv,
                    SQLiteDatabase.CONFLICT_REPLACE);
            // Set only after the insert call returns; an exception leaves the result null.
            result = mdl.getLocalMsgId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<BlogMsgRequestMdl30> readAllCache() {
        return this.readListByWhere(null, null);
    }

    @Override
    public BlogMsgRequestMdl30 readMsgByLocalId(String localId) {
        List<BlogMsgRequestMdl30> list = this.readListByWhere("localId=?", new String[]{localId});
        // Returns the first match, or null when no row has that local id.
        if (list.size() >= 1) {
            return list.get(0);
        }
        return null;
    }

    private List<BlogMsgRequestMdl30> readListByWhere(String where, String[] whereArgs) {
        Cursor cursor = null;
        List<BlogMsgRequestMdl30> result = new ArrayList<>();
        try {
            database = getDataBase();
            cursor = database.query("CircleFailCache", getKeys(), where, whereArgs, null, null, null);
            // The inner catch ends the loop at the first row that cannot be parsed, keeping the
            // posts already collected.
            try {
                while (cursor.moveToNext()) {
                    String jsonStr = cursor.getString(cursor.getColumnIndex("data"));
                    BlogMsgRequestMdl30 src = new BlogMsgRequestMdl30(new JSONObject(jsonStr));
                    // Column values override whatever the JSON held for the local id, send state
                    // and fail count.
                    src.setLocalMsgId(cursor.getString(cursor.getColumnIndex("localId")));
                    src.setSendState(cursor.getInt(cursor.getColumnIndex("state")));
                    src.setFailTimes(cursor.getInt(cursor.getColumnIndex("failTimes")));
                    result.add(src);
                }
            } catch (Exception e) {
                Logs.logE(e);
                e.printStackTrace();
            }
        } catch (Exception e) {
            Logs.logE(e);
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
}
