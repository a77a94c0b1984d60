/*
 * Abstract SQLite helper for a local phone-contact table with an auto-numbered id, a unique
 * telephone and a nickname. createTabs joins CREATE TABLE IF NOT EXISTS, the table name and the
 * column suffix, then runs the statement, logging any failure instead of throwing. Subclasses
 * supply the bulk insert and the read that returns contacts as a map. clearAll reuses the base
 * class's cached connection to delete every row.
 */
package com.raldefen.onlinefinance.new_im.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raldefen.onlinefinance.im.model.PhoneContactInfo;
import com.raldefen.onlinefinance.new_im.db.core.DbHelperBase;
import com.belvoria.util.log.Logs;

import java.util.List;
import java.util.Map;

public abstract class ITelephoneContactDb extends DbHelperBase {
    public static final String KEY_ID = "id";
    public static final String KEY_TELEPHONE = "telephone";
    public static final String KEY_NICK = "nick";
    public static final String TAB_LOCAL_CONTACT = "CONTACTIONS";
    /**
     * The suffix starts with a space so it can follow the table name directly; the UNIQUE
     * constraint rejects a second row with the same telephone.
     */
    public static final String CREATE_TABLES_SQL = " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "telephone VARCHAR(20) UNIQUE, " +
            "nick TEXT);";

    public ITelephoneContactDb(Context context, String dbName, int version) {
        super(context, dbName, version);
    }

    public abstract void insertAll(List<PhoneContactInfo> list);

    public abstract Map<String, PhoneContactInfo> getAllLocalContacts();

    @Override
    public void createTabs(SQLiteDatabase database) {
        String sql = createSqlCreateTabByCreate(TAB_LOCAL_CONTACT, CREATE_TABLES_SQL);
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    /**
     * id is left out because AUTOINCREMENT assigns it.
     */
    public String[] getAllKeys() {
        return new String[]{KEY_TELEPHONE, KEY_NICK};
    }

    /**
     * Checks only the cached field, so this is false before the first open and after close()
     * clears the field.
     */
    public boolean isOpen() {
        if (database == null || !database.isOpen())
            return false;
        return true;
    }

    protected void clearAll() {
        try {
            // getDataBase returns null when opening fails; the delete then throws, and that
            // exception is logged, so clearAll never throws.
            database = getDataBase();
            database.delete(TAB_LOCAL_CONTACT, null, null);
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

}
