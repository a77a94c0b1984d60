/*
 * Singleton that opens and closes every per-feature IM database helper and handles schema
 * upgrades. getInstance, openAllDb and closeAllDb each register this instance with UpdateManager.
 * When a helper's SQLiteOpenHelper.onUpgrade fires, DbHelperBase forwards it through UpdateManager
 * to the onUpgrade here. openAllDb calls initDb on each helper in a fixed order under the instance
 * lock. closeAllDb closes the helpers in the same order, and a failure stops the remaining closes.
 */
package com.raldefen.onlinefinance.new_im.db.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.db.CircleMessageDb;
import com.raldefen.onlinefinance.new_im.db.CircleMsgFailDb;
import com.raldefen.onlinefinance.new_im.db.FriendDbHelper;
import com.raldefen.onlinefinance.new_im.db.GroupDbHelper;
import com.raldefen.onlinefinance.new_im.db.GroupUserMapDb;
import com.raldefen.onlinefinance.new_im.db.GuaranteeCpyDb;
import com.raldefen.onlinefinance.new_im.db.ISessionDb;
import com.raldefen.onlinefinance.new_im.db.MessageDb;
import com.raldefen.onlinefinance.new_im.db.NewFriendDb;
import com.raldefen.onlinefinance.new_im.db.PublicAccountDb;
import com.raldefen.onlinefinance.new_im.db.SyncDb;
import com.raldefen.onlinefinance.new_im.db.TelephoneContactDb;
import com.belvoria.util.log.Logs;

public class DBManager implements DbUpdateListener {
    private static final String TAG = "DB";
    private static DBManager mInstance;

    private DBManager() {
        super();
    }

    /**
     * Every call registers the instance again and replaces whatever listener UpdateManager held
     * before.
     */
    public static DBManager getInstance() {
        if (mInstance == null) {
            mInstance = new DBManager();
        }
        UpdateManager.getInstance().registListener(mInstance);
        return mInstance;
    }


    public void openAllDb(Context context) {
        synchronized (this) {
            // Registration comes before any initDb because opening a database can trigger
            // onUpgrade, and that call must reach this class.
            UpdateManager.getInstance().registListener(this);

            GroupDbHelper.getInstance(context).initDb();
            FriendDbHelper.getInstance(context).initDb();
            GroupUserMapDb.getInstance(context).initDb();
            CircleMessageDb.getInstantce(context).initDb();
            TelephoneContactDb.getInstance(context).initDb();
            CircleMsgFailDb.getInstance(context).initDb();
            PublicAccountDb.getInstance(context).initDb();
            GuaranteeCpyDb.getInstance(context).initDb();
            ISessionDb.getDb(context).initDb();
            MessageDb.getDb(context).initDb();
            SyncDb.getDb(context).initDb();
            NewFriendDb.getDb(context).initDb();
        }
    }

    public void closeAllDb(Context context) {
        synchronized (this) {
            // A single try wraps all the closes, so an exception from one helper is logged and the
            // helpers after it stay open.
            try {
                UpdateManager.getInstance().registListener(this);
                GroupDbHelper.getInstance(context).closeDb();
                FriendDbHelper.getInstance(context).closeDb();
                GroupUserMapDb.getInstance(context).closeDb();
                CircleMessageDb.getInstantce(context).closeDb();
                TelephoneContactDb.getInstance(context).closeDb();
                CircleMsgFailDb.getInstance(context).closeDb();
                PublicAccountDb.getInstance(context).closeDb();
                GuaranteeCpyDb.getInstance(context).close();
                ISessionDb.getDb(context).closeDb();
                MessageDb.getDb(context).closeDb();
                SyncDb.getDb(context).closeDb();
                NewFriendDb.getDb(context).closeDb();
            }catch (Exception e){
                Logs.logE(e);
            }
        }

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Migrates only databases below version 13 that are moving to at most 13. For example, old
        // 12 and new 13 drops i_newfriends and removes the fixed new-friends session rows, while
        // old 13 or new 14 does nothing.
        if (oldVersion >= 1 && oldVersion < 13) {
            if (13 >= newVersion) {
                try {
                    db.execSQL("DROP TABLE IF EXISTS i_newfriends");
                    // The session type value is turned into a string because it is passed as a
                    // where-clause argument.
                    db.delete("isession", "SESSION_TYPE=?", new String[]{MessageContainer.SESSION_TYPE.SESSION_FIX_NEW_FRIENDS.getValue() + ""});
                } catch (Exception e) {
                    Logs.logE(e);
                }
            }
        }
    }
}
