/*
 * Tests the update check against a local BackendServer. The server starts on a free port and
 * ServerConfig is pointed at it in custom mode. The first appVersions row is then edited, and the
 * app is launched through ScreenTestUtil.startApp or the settings screen. The wait ends once the
 * server has received an app_version request and the update dialog is showing. The download is
 * tested by taking the service Intent the dialog started and calling
 * DownloadService.onHandleIntent directly on the test thread, then reading the cached file.
 * tearDown also clears the saved user and resets the BelvoriaNoticeReadHelper singleton, because
 * both outlive each test's application.
 */
package com.raldefen.onlinefinance.util.autoupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.setting.MySettingActivity;
import com.raldefen.onlinefinance.util.helper.BelvoriaNoticeReadHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/** The update check MainActivity makes as the app starts from its launcher, and the download of the new package. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    /**
     * The port is assigned by start(0), and it is used in both the server config and the seeded
     * download URL so that the two point at the same server.
     */
    private int port;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        port = BackendServer.start(0);
        String host = "127.0.0.1:" + port;
        ServerConfig.saveServerConfig(ServerConfig.MODE_CUSTOM, new String[]{host, host, "http://" + host, host});
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppState.finishRequests();
        // the saved user and the notices read outlive the test's application: log out
        OnLineApplication.getContext().clearAllUserData();
        // The singleton field is set to null by reflection so that the next test builds a new
        // instance bound to its own application.
        ReflectionHelpers.setStaticField(BelvoriaNoticeReadHelper.class, "mInstance", null);
    }

    /** The update dialog MainActivity shows once the check answers, or null. */
    private static Dialog updateDialog() {
        // Every shown dialog is searched, not just the latest one, and only a dialog that is still
        // showing with the update title counts; null means none matched.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = (TextView) dialog.findViewById(com.belvoria.dialog.R.id.bdialog_title);
            if (dialog.isShowing() && title != null && title.getText().toString().contains("请您更新最新版本")) {
                return dialog;
            }
        }
        return null;
    }

    private static MainActivity start() throws Exception {
        // The request count is taken before launch, so the wait ends only on a request made by
        // this start.
        final int asked = BackendServer.received("app_version").size();
        MainActivity main = ScreenTestUtil.startApp();
        ScreenTestUtil.waitFor(() -> BackendServer.received("app_version").size() > asked && updateDialog() != null);
        return main;
    }

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        // The first version row is edited in place before launch, so the check answers with these
        // values. The url points back at this test server, whose apk_download serves the "apk"
        // text.
        JSONObject version = BackendServer.table("appVersions").getJSONObject(0);
        version.put("versionCode", 591);
        version.put("versionName", "5.9.1");
        version.put("updateMessage", "修复已知问题");
        version.put("url", "http://127.0.0.1:" + port + "/civet/apk_download");
        version.put("apk", "PK-5.9.1-package");
        MainActivity main = start();

        Dialog dialog = updateDialog();
        assertNotNull(dialog);
        // The title opens with the version name from the seeded row.
        assertTrue(((TextView) dialog.findViewById(com.belvoria.dialog.R.id.bdialog_title)).getText().toString().startsWith("5.9.1"));
        // The queue of started services is drained first, so the next getNextStartedService after
        // the click returns the download service.
        while (shadowOf(main).getNextStartedService() != null) {
            // services the app started by itself (the IM service)
        }
        dialog.findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        Intent download = shadowOf(main).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // The version code reaches the service as an extra with the seeded value, 591.
        assertEquals(591, download.getIntExtra(Constants.APK_LATEST_VERSION, 0));

        // The service is created but its intent is handled on the test thread, so the file is
        // written before the next line checks it.
        DownloadService service = Robolectric.buildIntentService(DownloadService.class, download).create().get();
        // Activities the app started by itself are drained, so the next one read is the install
        // intent.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the main screen opened by itself
        }
        service.onHandleIntent(download); // as the service's worker thread does
        // The cached file name carries the version code: 591 gives belvoria_apk_591.apk.
        File apk = new File(StorageUtils.getCacheDirectory(service), "belvoria_apk_591.apk");
        // The file holds exactly the bytes the server sent for the "apk" field, read back as
        // UTF-8.
        assertEquals("PK-5.9.1-package", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Installation is requested with ACTION_VIEW and the Android package-archive MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** Settings' 检查更新 with a newer version on the server (only its number raised): the dialog, and the download. */
    @Test
    public void settingsCheckOffersTheUpdate() throws Exception {
        // Only versionCode is raised; the url and the other fields stay as the server table holds
        // them.
        BackendServer.table("appVersions").getJSONObject(0).put("versionCode", 591);
        ScreenTestUtil.loginDemoUser();
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_update).performClick();
        // The check is asynchronous, so the test polls until the latest dialog is showing and its
        // collected view texts include the update button label.
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ScreenTestUtil.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("立即更新|"));
        ShadowDialog.getLatestDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        Intent download = shadowOf(settings).getNextStartedService();
        // The service gets the seeded download URL on this test's port.
        assertEquals("http://127.0.0.1:" + port + "/civet/apk_download", download.getStringExtra(Constants.APK_DOWNLOAD_URL));
        Robolectric.buildIntentService(DownloadService.class, download).create().get().onHandleIntent(download);
        assertTrue(new File(StorageUtils.getCacheDirectory(settings), "belvoria_apk_591.apk").exists());
    }

    @Test
    public void currentVersionShowsNoDialog() throws Exception {
        // The table is left untouched, so the server reports a version that does not lead to the
        // update dialog.
        final int asked = BackendServer.received("app_version").size();
        ScreenTestUtil.startApp();
        ScreenTestUtil.waitFor(() -> BackendServer.received("app_version").size() > asked);
        // A missing dialog can only be checked after waiting. This pause of 1.5 s after the
        // request is seen gives the reply time to arrive; without it the assertion could pass
        // before the answer is handled.
        final long answered = System.currentTimeMillis() + 1500; // let the answer arrive
        ScreenTestUtil.waitFor(() -> System.currentTimeMillis() > answered);
        assertNull(updateDialog());
    }
}
