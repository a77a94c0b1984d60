/*
 * Gates access to device contacts by probing whether the contacts provider returns any row, not by
 * checking the permission flag. On failure it shows a dialog that can open this app's system
 * settings page. On success, with the static cache empty, it starts ContactService. The static
 * list is shared process-wide, filled through setPhoneContactInfos and read through
 * getPhoneContactInfos. isContactGrant alone checks READ_CONTACTS first and then counts rows.
 */
package com.raldefen.onlinefinance.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.PermissionChecker;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.service.ContactService;
import com.raldefen.onlinefinance.im.model.PhoneContactInfo;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.view.dialog_cg.ConfirmClickListener;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoUtil {

    /**
     * Null until set or created by the getter; a null or empty list is what makes callers start
     * the service again.
     */
    public static List<PhoneContactInfo> phoneContactInfos;//手机通讯录联系人信息

    /**
     * 检查通讯录权限
     */
    public static boolean checkReadContactsPermissionGranted(Activity activity) {
        boolean isGrant = checkContactPermission(activity);
        // When the probe finds no row, only the dialog is shown and false is returned; the service
        // is not started.
        if (!isGrant) {
            dialogContactGrant(activity);
        } else {
            // Once a list with at least one contact is stored, repeated calls start nothing.
            if (phoneContactInfos == null || phoneContactInfos.size() == 0) {
                activity.startService(new Intent(activity, ContactService.class));
            }
        }
        return isGrant;
    }

    /**
     * 启动获取通讯录服务
     */
    public static void startQueryContacts(Context context) {
        // Silent form of the check above: with no readable contacts nothing happens and no dialog
        // appears, so any Context works.
        if (checkContactPermission(context)) {
            if (phoneContactInfos == null || phoneContactInfos.size() == 0) {
                context.startService(new Intent(context, ContactService.class));
            }
        }

    }

    /**
     * 获取联系人数据
     */
    public static List<PhoneContactInfo> getPhoneContactInfos() {
        if (phoneContactInfos == null) {
            // Created lazily so callers never get null; a later setPhoneContactInfos replaces this
            // list rather than filling it.
            phoneContactInfos = new ArrayList<PhoneContactInfo>();
        }
        return phoneContactInfos;
    }

    /**
     * 保存手机联系人
     */
    public static void setPhoneContactInfos(List<PhoneContactInfo> phoneContactInfos) {
        ContactInfoUtil.phoneContactInfos = phoneContactInfos;
    }

    /**
     * 校验权限是否部分获取和完全获取
     *
     * @return true 部分获取和完全获取,false 无法获取
     */
    public static boolean checkContactPermission(Context context) {
        // The context argument is unused; the result comes from the probe on the application
        // context.
        return checkAddressCanGet();
    }

    /**
     * 校验权限是否可以获取通讯录放入内存
     */
    public static boolean checkAddressCanGet() {
        Cursor cursor = null;
        // Stays false on a null cursor, an empty result or any exception, so a device with zero
        // contacts reads the same as denied access.
        boolean isCanGet = false;//true:获取通讯录成功,拥有完全获取和部分获取
        try {
            ContentResolver resolver = OnLineApplication.getContext().getContentResolver();
            // The limit clause rides on the sort-order string so at most 30 rows come back, though
            // only the first one matters.
            cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, " display_name asc limit 30 ");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    isCanGet = true;
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released even when the query throws.
            if (cursor != null) {
                cursor.close();
            }

        }
        return isCanGet;
    }


    /**
     * 用户授权通讯录
     *
     * @return true 授权
     */
    public static boolean isContactGrant(Activity activity) {
        boolean isGrant = true;
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            dialogContactGrant(activity);
            return false;
        }

        try {
            ContentResolver resolver = activity.getContentResolver();
            Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
            if (cursor == null) {
                dialogContactGrant(activity);
                isGrant = false;
            } else {
                // Zero contacts is handled like no access and also shows the dialog.
                int length = cursor.getCount();
                cursor.close();
                if (length < 1) {
                    dialogContactGrant(activity);
                    isGrant = false;
                }
            }
        } catch (Exception e1) {
            // A failing query also counts as not granted.
            dialogContactGrant(activity);
            isGrant = false;
        }
        return isGrant;
    }

    /**
     * 授权通讯录对话框
     */
    private static void dialogContactGrant(Activity context) {
        BelvoriaCommonDialog dialog = new BelvoriaCommonDialog.Builder(context).setMessage("请授权\"示例应用\"访问通讯录，成功匹配紧急联系人才可借款。").setNegativeButton("取消")
                .setPositiveButton("去授权").setTitle("授权访问通讯录").setTip("示例应用不会泄露通讯录信息，仅用于匹配紧急联系人。").setConfirmClickListener(new ConfirmClickListener() {
                    @Override
                    public void onConfirmBtnClick() {
                        try {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Opens the system app-details screen for this package so the user can
                            // grant access by hand; exceptions are only printed.
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                            intent.setData(uri);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).build();
        dialog.show();
    }
}
