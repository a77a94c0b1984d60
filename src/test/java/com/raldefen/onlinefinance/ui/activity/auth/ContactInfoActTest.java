/*
 * Exercises the reserved-contacts screen with and without the contacts permission, using a
 * contacts provider defined here and registered in setUp under the ContactsContract authority. The
 * provider checks READ_CONTACTS on every query and otherwise returns two fixed rows, so the phone
 * book screen can list them only when the permission has been granted. fill() sets a row's
 * relation, name and phone by tapping through the relation dialog and the phone book screen, and
 * hands the picked entry back by hand. The first test saves and reopens the screen to compare; the
 * second checks that the book is empty, the screen stays open and nothing is posted.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.ui.activity.AddPhoneContactActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.util.ContactInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/**
 * Reserved contacts, opened as the salaried basic info opens them: each contact's phone is taken
 * from the phone book; with the contacts permission they are saved and shown again when reopened,
 * without it the phone book is empty and a contact without a phone is not saved.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactInfoActTest extends StandInTest {

    /** The phone's contacts app: it answers only callers holding READ_CONTACTS. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // When the permission is denied this throws SecurityException, and the second test
            // then expects the phone book to show empty.
            getContext().enforceCallingOrSelfPermission(Manifest.permission.READ_CONTACTS, "contacts");
            // The columns are whatever projection the caller asks for; addRow throws
            // IllegalArgumentException unless the projection has exactly two columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Stored with spaces and dashes; after picking, the tests expect 13900000002, with
            // only the digits left.
            cursor.addRow(new Object[]{"李四", "139 0000 0002"});
            cursor.addRow(new Object[]{"王五", "139-0000-0003"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is stored on insert, update or delete; update and delete report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // Queries against the contacts authority now reach PhoneBook, for this test only.
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        // the phone book the app read in an earlier test is forgotten
        ContactInfoUtil.setPhoneContactInfos(null);
    }

    private static Activity open() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), ContactInfoAct.class);
        // Role 3, identity 2 and the false flags are the extras the salaried basic info passes.
        intent.putExtra("role", 3);
        intent.putExtra("identity", 2);
        intent.putExtra("isChangeMarry", false);
        intent.putExtra("boolean_key", false);
        intent.putExtra("IS_CAN_EDIT_IMAGE", true);
        final ActivityController<ContactInfoAct> controller = Robolectric.buildActivity(ContactInfoAct.class, intent).setup();
        // Both tests fill rows 0 and 1, so the wait is for at least two rows.
        ScreenTestUtil.waitFor(() -> rows(controller.get()).getChildCount() >= 2);
        return controller.get();
    }

    private static ViewGroup rows(Activity screen) {
        return (ViewGroup) screen.findViewById(R.id.container);
    }

    /**
     * Each row repeats the same ids, so the field is looked up inside its own row.
     */
    private static InvestigateItemView field(Activity screen, int row, int id) {
        return (InvestigateItemView) rows(screen).getChildAt(row).findViewById(id);
    }

    /** Fills one row as a user sees it: its relation, its name, and the phone-book entry chosen (none when -1). */
    private static Activity fill(Activity screen, int row, String name, int entry) throws Exception {
        // The relation item index is the row number: row 0 gets the first relation, row 1 the
        // second.
        ScreenTestUtil.tap(field(screen, row, R.id.relationShip));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(row);
        ScreenTestUtil.sized(field(screen, row, R.id.nameView)).setEdtConValue(name);
        ScreenTestUtil.tap(field(screen, row, R.id.telView));
        ShadowActivity shadow = shadowOf(screen);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AddPhoneContactActivity.class.getName(), pick.getComponent().getClassName());
        // The phone book screen is built from the started intent and reads the provider while it
        // is set up.
        Activity book = Robolectric.buildActivity(AddPhoneContactActivity.class, pick).setup().get();
        // With -1 nothing is picked and no result is returned, so the row's phone stays empty.
        if (entry >= 0) {
            ListView list = (ListView) book.findViewById(R.id.lv_list);
            shadowOf(list).performItemClick(entry);
            // The book's result code and intent are delivered to the contacts screen by hand.
            shadow.receiveResult(pick, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        }
        // The book is returned so a caller can inspect its list and empty view.
        return book;
    }

    @Test
    public void phoneBookContactsAreSavedAndShownAgain() throws Exception {
        // Granted before open(), so that the phone book's query passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity screen = open();
        fill(screen, 0, "李四", 0);
        fill(screen, 1, "王五", 1);
        // Row 0 picked entry 0, 139 0000 0002, which is shown as 13900000002.
        assertEquals("13900000002", field(screen, 0, R.id.telView).getTvConText());
        screen.findViewById(R.id.right_btn).performClick();
        final Activity saving = screen;
        ScreenTestUtil.waitFor(() -> saving.isFinishing());
        assertEquals("保存成功", ScreenTestUtil.toastText());

        Activity again = open();
        assertEquals("李四", field(again, 0, R.id.nameView).getEdtConValue());
        assertEquals("13900000002", field(again, 0, R.id.telView).getTvConText());
        assertEquals("王五", field(again, 1, R.id.nameView).getEdtConValue());
        assertEquals("13900000003", field(again, 1, R.id.telView).getTvConText());
    }

    @Test
    public void withoutPermissionThePhoneBookIsEmptyAndNothingIsSaved() throws Exception {
        // Denied before open(), so the provider's query throws and the book shows its empty view.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        Activity screen = open();
        Activity book = fill(screen, 0, "李四", -1);
        assertEquals(0, ((ListView) book.findViewById(R.id.lv_list)).getCount());
        assertEquals(View.VISIBLE, book.findViewById(R.id.tv_empty).getVisibility());

        screen.findViewById(R.id.right_btn).performClick();
        // A single wait cycle runs before the checks.
        ScreenTestUtil.waitFor(() -> true);
        assertFalse(screen.isFinishing());
        // No save_user_contacts request reached the backend.
        assertEquals(0, BackendServer.received("save_user_contacts").size());
    }
}
