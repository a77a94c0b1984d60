package com.raldefen.onlinefinance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.raldefen.onlinefinance.constant.ServerConfig;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.BackendServer;

/**
 * Starts the app as a launcher would, under Robolectric, against the backend stand-in: the
 * stand-in listens on a free port of this machine and the app is pointed at it the way the
 * server-settings screen (IPCfgAct) does. For each activity shown (it follows startActivity() up
 * to 5 times, letting 5 s of clock pass on each screen) it prints the view tree and writes
 * target/screenshots/launch-N-Name.png. It asserts nothing, and its name matches none of
 * Surefire's patterns, so "mvn test" leaves it out. Run: "mvn -q test-compile exec:exec@launch".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        int port = BackendServer.start(0);
        String host = "127.0.0.1:" + port;
        ServerConfig.saveServerConfig(ServerConfig.MODE_CUSTOM, new String[] {host, host, "http://" + host, host});
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a device with its storage
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 0; intent != null && n < 5; n++) {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== " + cls.getName() + " (application " + app.getClass().getName() + ")");
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            for (int i = 0; i < 10; i++) {
                Thread.sleep(200); // the stand-in answers on its own threads
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            View root = activity.getWindow().getDecorView();
            dump(root, "");
            screenshot(root, new File("target/screenshots/launch-" + n + "-" + cls.getSimpleName() + ".png"));
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = finishGuide(activity);
            }
        }
        BackendServer.stop();
    }

    /** On the first-run guide, swipes to its last page and taps "go", as a user would. */
    static Intent finishGuide(Activity activity) {
        ViewPager guide = (ViewPager) activity.findViewById(R.id.vpGuidance);
        if (guide == null || guide.getAdapter() == null) {
            return null;
        }
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < guide.getChildCount(); i++) {
            View go = guide.getChildAt(i).findViewById(R.id.bn_go);
            if (go != null && go.getVisibility() == View.VISIBLE) {
                System.out.println("tap: " + ((TextView) go).getText());
                go.performClick();
            }
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    static void screenshot(View root, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    static void dump(View v, String indent) {
        String id = v.getId() > 0 ? " id/" + v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]"
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
