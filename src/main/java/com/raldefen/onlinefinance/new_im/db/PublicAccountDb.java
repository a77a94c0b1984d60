/*
 * Keeps public account id, name and icon in the "public_account" table through one PublicAccountDb
 * instance. getInstance recreates the instance once it is closed, and closeDb discards it. Every
 * read goes through readByWhere, which maps each row to a PublicAccountMdl. The writes,
 * addOrUpdate and deleteById, each lock the database object for their statement.
 */
package com.raldefen.onlinefinance.new_im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.raldefen.onlinefinance.im.model.PublicAccountMdl;
import com.raldefen.onlinefinance.new_im.db.base.IPublicAccountDb;

import java.util.ArrayList;
import java.util.List;

public class PublicAccountDb
  extends IPublicAccountDb
{
  private static PublicAccountDb mInstance = null;
  
  private PublicAccountDb(Context context, String dbName, int version)
  {
    super(context, dbName, version);
  }
  
  public static PublicAccountDb getInstance(Context context)
  {
    if ((mInstance == null) || (!mInstance.isOpen())) {
      mInstance = new PublicAccountDb(context, getDbName(context), 1);
    }
    return mInstance;
  }
  
  private List<PublicAccountMdl> readByWhere(String whereClause, String[] whereArgs)
  {
    List<PublicAccountMdl> list = new ArrayList<PublicAccountMdl>();
    this.database = getDataBase();
    if (this.database != null)
    {
      Cursor cursor = null;
      synchronized (this.database)
      {
        // Only the query holds the lock. The rows are walked and the cursor is closed after the
        // lock is released.
        cursor = this.database.query("public_account", getAllKeys(), whereClause, whereArgs, null, null, null);
      }
      while (cursor.moveToNext())
      {
        PublicAccountMdl mdl = new PublicAccountMdl();
        mdl.setId(cursor.getInt(cursor.getColumnIndex("public_account_id")));
        mdl.setHeaderImgUrl(cursor.getString(cursor.getColumnIndex("public_account_icon")));
        mdl.setNickName(cursor.getString(cursor.getColumnIndex("public_account_name")));
        list.add(mdl);
      }
      cursor.close();
    }
    return list;
  }
  
  @Override
  public List<PublicAccountMdl> readAllPublicAccountList()
  {
    // A null selection means every stored account is returned.
    return readByWhere(null, null);
  }
  
  @Override
  public PublicAccountMdl findById(int accountId)
  {
    // Returns a model only when exactly one row matches; no match or several matches give null.
    List<PublicAccountMdl> list = readByWhere("public_account_id=?", new String[] { "" + accountId });
    PublicAccountMdl findMdl = null;
    if (list.size() == 1) {
      findMdl = list.get(0);
    }
    return findMdl;
  }
  
  @Override
  public PublicAccountMdl addOrUpdate(PublicAccountMdl mdl)
  {
    if (mdl != null)
    {
      ContentValues cv = new ContentValues();
      cv.put("public_account_id", Integer.valueOf(mdl.getId()));
      cv.put("public_account_name", mdl.getNickName());
      cv.put("public_account_icon", mdl.getHeaderImgUrl());
      this.database = getDataBase();
      if (this.database != null) {
        synchronized (this.database)
        {
          // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row clashing on a unique
          // constraint replaces the stored one. A null model is returned unchanged without
          // touching the database.
          this.database.insertWithOnConflict("public_account", null, cv, 5);
        }
      }
    }
    return mdl;
  }
  
  @Override
  public boolean deleteById(int accountId)
  {
    // true means the delete ran, not that a row existed: an unknown id still gives true, and only
    // a missing database gives false.
    boolean rtn = true;
    this.database = getDataBase();
    if (this.database == null) {
      return false;
    }
    synchronized (this.database)
    {
      if (this.database != null) {
        this.database.delete("public_account", "public_account_id=?", new String[] { "" + accountId });
      } else {
        rtn = false;
      }
    }
    return rtn;
  }
  
  @Override
  public void closeDb()
  {
    close();
    mInstance = null;
  }
}
