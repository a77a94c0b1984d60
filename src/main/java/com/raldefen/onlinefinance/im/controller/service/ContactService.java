/*
 * Each start command runs the read on its own background thread and stops the service for that
 * start id when the thread ends, whether the read succeeded or threw. readContacts checks the
 * contacts permission and queries one row per phone number. It then hands the same list to
 * TelephoneContactDb and to ContactInfoUtil. Each step and failure is reported as text through
 * log, which does nothing unless mTestCallback is set.
 */
package com.raldefen.onlinefinance.im.controller.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import com.raldefen.onlinefinance.im.model.PhoneContactInfo;
import com.raldefen.onlinefinance.new_im.db.TelephoneContactDb;
import com.raldefen.onlinefinance.util.ContactInfoUtil;
import com.raldefen.onlinefinance.util.autocheck.callback.AutoCheckLogCallback;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts into the account's contact table and the in-memory list the contact
 * screens use, then stops. A check screen may follow the steps through mTestCallback.
 */
public class ContactService extends Service {
    /**
     * Static and read from the worker thread. log copies it into a local before the null check, so
     * the field can be cleared in between without a crash.
     */
    public static AutoCheckLogCallback mTestCallback;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread("contact-service") {
            @Override
            public void run() {
                try {
                    readContacts();
                } catch (Exception e) {
                    Logs.logE(e);
                    log("读取通讯录失败");
                } finally {
                    // stopSelf(startId) stops the service only if no later start has arrived, so
                    // an earlier read that finishes does not cut off a later one.
                    stopSelf(startId);
                }
            }
        }.start();
        // If the process is killed, the service is not restarted until something starts it again.
        return START_NOT_STICKY;
    }

    private void readContacts() {
        // Without the permission nothing is passed on, and the table and the in-memory list keep
        // their old contents.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            log("没有读取通讯录的权限");
            return;
        }
        log("开始读取通讯录");
        List<PhoneContactInfo> contacts = new ArrayList<PhoneContactInfo>();
        // The phone data URI gives one row per number, so a contact with two numbers becomes two
        // entries. Columns 0 and 1 follow the projection order, name then number.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    PhoneContactInfo info = new PhoneContactInfo();
                    info.setName(cursor.getString(0));
                    // A null number becomes "", and spaces are removed, so "123 456" is stored as
                    // "123456".
                    info.setPhoneNo(cursor.getString(1) == null ? "" : cursor.getString(1).replace(" ", ""));
                    contacts.add(info);
                }
            } finally {
                cursor.close();
            }
        }
        // A null cursor still reaches this point with an empty list, which is passed on like any
        // other.
        TelephoneContactDb.getInstance(getApplicationContext()).insertAll(contacts);
        ContactInfoUtil.setPhoneContactInfos(contacts);
        log("通讯录读取完成：" + contacts.size() + "条");
    }

    private static void log(String text) {
        AutoCheckLogCallback callback = mTestCallback;
        if (callback != null) {
            callback.logCallback(text);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
