/*
 * Base for the app's activities that sets up the window, registers itself as a mediator and tracks
 * a coarse lifecycle state. onCreate first builds a unique mediator name and applies title and
 * fullscreen choices. It then registers with BaseApplication, lets ViewUtil set the layout and
 * bind widgets, and calls initView only when a layout id came back. Later resumes set the state
 * back to CREATE and call the showNotify hook, and onDestroy removes the mediator again.
 * Navigation helpers wrap Intent building, and commands are forwarded to the Facede singleton.
 */
package com.belvoria.frame.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.model.view.ActState;
import com.belvoria.frame.util.view.ViewUtil;
import com.belvoria.frame.view.interf.IMediator;

/**
 * 本层为通用层, 不应该存在任何特定的业务
 */
public abstract class BaseActivity extends FragmentActivity implements IMediator {

    /**
     * CREATE after onCreate or a later resume, STOP after pause or stop, DESTORY in onDestroy.
     */
    public ActState mState;

    public String mediatorName;

    /**
     * Tells the first onResume, which follows onCreate, apart from later resumes.
     */
    private boolean isCreated;

    public boolean hasTitle() {
        return true;
    }

    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Setting scaledDensity to density makes sp sizes ignore the user's font scale, so 14sp
        // draws like 14dp. onRestart applies this again.
        dm.scaledDensity = dm.density;
        isCreated = false;

        mState = ActState.CREATE;
        createMediatorName();

        // Window features must be requested before content is set, which happens in
        // ViewUtil.initWindow below.
        if (!hasTitle()) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (isFullScreen()) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        int layoutid = -1;
        try {
            // registIMeditor keys on mediatorName, so createMediatorName must run first. Any
            // exception from registration, window or widget setup is logged and leaves layoutid
            // at -1, which skips initView.
            BaseApplication.getInstance().registIMeditor(this);
            layoutid = ViewUtil.initWindow(this);

            ViewUtil.initWidget(this);

        } catch (Exception e) {
            Log.e("BaseActivity", "window or widget initialization failed", e);
            layoutid = -1;
        }
        if (layoutid != -1) {
            initView(this.getWindow().getDecorView(), savedInstanceState);
        }
        // The cast requires the manifest's application class to be a BaseApplication.
        BaseApplication app = (BaseApplication) getApplication();
        app.setTopActivity(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dm.scaledDensity = dm.density;
    }

    public void changeView(Class<? extends Activity> clazz) {
        changeView(clazz, null);
    }

    public void changeView(Class<? extends Activity> to, int flag) {
        changeView(to, null, flag);
    }

    public void changeViewForResult(Class<? extends Activity> to, int requestCode) {
        changeViewForResult(to, null, requestCode);
    }

    public void changeView(Class<? extends Activity> to, Bundle values) {
        Intent intent = new Intent(BaseActivity.this, to);
        if (values != null) {
            intent.putExtras(values);
        }
        startActivity(intent);
    }

    public void changeViewSingleTop(Class<? extends Activity> to, Bundle values) {
        Intent intent = new Intent(BaseActivity.this, to);
        if (values != null) {
            intent.putExtras(values);
        }
        startActivity(intent);
    }

    public void changeView(Class<? extends Activity> to, Bundle values, int flag) {
        Intent intent = new Intent(BaseActivity.this, to);
        if (values != null) {
            intent.putExtras(values);
        }
        // setFlags replaces all of the intent's flags rather than adding to them.
        intent.setFlags(flag);
        startActivity(intent);
    }

    public void changeViewForResult(Class<? extends Activity> to, Bundle values, int requestCode) {
        Intent intent = new Intent(BaseActivity.this, to);
        if (values != null) {
            intent.putExtras(values);
        }
        startActivityForResult(intent, requestCode);
    }

    public void changeViewForResult(Class<? extends Activity> to, Bundle values, int requestCode, int flag) {
        Intent intent = new Intent(BaseActivity.this, to);
        if (values != null) {
            intent.putExtras(values);
        }
        intent.setFlags(flag);
        startActivityForResult(intent, requestCode);
    }

    public void showToast(@NonNull String msg) {
        // Null, empty and whitespace-only messages show no toast.
        if (msg != null && msg.trim().length() >= 1) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(@StringRes int id) {
        showToast(id, Toast.LENGTH_SHORT);
    }

    public void showToast(@StringRes int id, int duration) {
        String msg = getString(id);
        if (msg != null) {
            Toast.makeText(this, msg, duration).show();
        }

    }

    @Override
    public final synchronized void createMediatorName() {
        // Class simple name plus current millis plus a random 0–999. For example, "LoginActivity",
        // 1234567890123 and 42 give "LoginActivity123456789012342".
        mediatorName = this.getClass().getSimpleName() + String.valueOf(System.currentTimeMillis())
                + (int) (Math.random() * 1000);
    }

    @Override
    public String getMediatorName() {
        return mediatorName;
    }

    @Override
    protected void onPause() {
        // Pause and stop both map to STOP, so mState cannot tell a paused activity from a stopped
        // one.
        mState = ActState.STOP;
        super.onPause();
    }

    @Override
    protected void onStop() {
        mState = ActState.STOP;
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication app = (BaseApplication) getApplication();
        app.setTopActivity(this);
        // The first resume only sets the flag. Each later resume, for example after returning from
        // another activity, resets mState and calls showNotify.
        if (!isCreated) {
            isCreated = true;
        } else {
            mState = ActState.CREATE;
            showNotify();
        }
    }

    public void showNotify() {

    }

    @Override
    protected void onDestroy() {
        mState = ActState.DESTORY;
        // Unregistering here keeps the application from holding this activity as a mediator after
        // it is destroyed.
        BaseApplication.getInstance().removeMediator(this);
        super.onDestroy();
    }

    @Override
    public void sendCommand(ICommand command) {
        // Commands go to the Facede singleton rather than being handled by the activity.
        Facede.getInstance().sendCommand(command);
    }

    @Override
    public void sendCommands(ICommand... commands) {
        Facede.getInstance().sendCommands(commands);
    }

    @Override
    public void doWithAction(int[] integers, Object data) {

    }
}
